package com.altetia.logisticsShipper.model;

/**
 * A picked region (province, city or district): its id and name.
 */
public class AddrItemBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
