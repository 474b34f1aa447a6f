/*
 * Serializable record with the same sixteen public String fields as UserAddress but unrelated by
 * type, so converting between the two means copying each field.
 */
package com.altetia.stb.model;

import java.io.Serializable;

public class UserAddressListModel implements Serializable{

    public String id;
    public String user_id;
    public String user_name;
    public String user_telephone;
    public String province;
    public String city;
    public String county;
    public String type;
    public String new_address;
    public String address;
    public String edit_time;
    public String add_time;
    public String longitude;
    public String latitude;
    public String is_default;
    public String new_addressz;

}
