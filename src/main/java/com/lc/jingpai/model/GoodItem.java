/*
 * A goods row for recycler adapters. is_collection starts as "2", time as 0 and main_img as an
 * empty string, so those three are not null before being set.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class GoodItem extends AppRecyclerAdapter.Item {
    public String user_name;
    public String avatar;
    public String goods_name;
    public String auction_item_id;
    public String deal_price;
    public String left_time;
    public String is_collection = "2";
    public String goods_id;
    public int time = 0;

    public int pos;

    public String status;

    public String main_img = "";

}
