/*
 * Holds one order record: its ids, order no, price as a string, status, timestamps, and the
 * recipient's name, phone, province, city, area and address.
 */
package com.syrotra.www.module.shop.vo;

import com.sky.wrapper.core.model.BaseVo;

public class CommitGoodsOrderVo extends BaseVo {

    public int id;
    public int user_id;
    public String no;
    public String price;
    public String create_time;
    public String update_time;
    public int status;
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
}
