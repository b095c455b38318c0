/*
 * Joins an order's goods and price fields with its delivery address fields in one object.
 * is_address is the only int; prices, post_price and keep_time are all strings.
 */
package com.lc.jingpai.model;

public class OrderDetailInfo {
    public String id;

    public String goods_name;
    public String market_price;
    public String bid_price;
    public String deal_price;
    public String money;

    public String address_id;
    public String receiver_name;
    public String receiver_phone;
    public String user_id;
    public String area;
    public String details;
    public int is_address;
    public String post_price;
    public String keep_time;

    public String main_img;

}
