/*
 * Holds one bid's details as strings, except left_time, which is an int.
 */
package com.lc.jingpai.model;

public class GoodData {
    public String user_name;
    public String auction_item_id;
    public String bid_price;
    public String create_time;
    public String avatar;
    public String location;
    public int left_time;
    public String status;
}
