/*
 * Category record extending BaseCallModel: string fields for name, sort, visibility, image, level
 * and partner, plus a boolean rb_check_type flag.
 */
package com.altetia.stb.model;

import com.altetia.logisticsShipper.model.BaseCallModel;

public class AllIndustryModel extends BaseCallModel{

    public String id;
    public String add_time;
    public String category_name;
    public String category_sort;
    public String is_show;
    public String category_img;
    public String category_level;
    public String partner_id;
    public boolean rb_check_type;
}
