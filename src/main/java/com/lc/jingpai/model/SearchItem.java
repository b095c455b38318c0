/*
 * A search result row for recycler adapters. left_time is an int, and every other field,
 * deal_price included, is a string.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class SearchItem extends AppRecyclerAdapter.Item {
    public String auction_item_id;
    public String goods_name;
    public String main_img;
    public String deal_price;
    public String status;
    public String goods_id;
    public int left_time;

    public String user_name;
}
