/*
 * Plain data holder for one address record, with its contact name and phone, province, city and
 * area each paired with an int code, the street address, an int default flag, timestamps and a
 * status.
 */
package com.syrotra.www.module.me.vo;

import com.sky.wrapper.core.model.BaseVo;

public class AddressBean extends BaseVo {

    public int id;
    public int user_id;
    public String name;
    public String province;
    public int province_code;
    public String city;
    public int city_code;
    public String area;
    public int area_code;
    public String address;
    public String phone;
    public int is_default;
    public String update_time;
    public String create_time;
    public int status;
}
