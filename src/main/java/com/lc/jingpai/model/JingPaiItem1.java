/*
 * An auction row for recycler adapters. left_time is an int, while the prices, bid_times and every
 * other field are strings.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class JingPaiItem1 extends AppRecyclerAdapter.Item {
    public String goods_name;
    public String market_price;
    public String bid_times;
    public String user_name;
    public String deal_price;
    public String main_img;
    public String auction_item_id;
    public int left_time;
    public String status;
    public String goods_id;

}
