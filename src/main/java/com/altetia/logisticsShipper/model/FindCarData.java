/*
 * Wraps a list of FindCarModel; the public field and its accessors share one reference.
 */
package com.altetia.logisticsShipper.model;

import java.util.List;

public class FindCarData {

    public List<FindCarModel> list;


    public List<FindCarModel> getList() {
        return list;
    }

    public void setList(List<FindCarModel> list) {
        this.list = list;
    }
}
