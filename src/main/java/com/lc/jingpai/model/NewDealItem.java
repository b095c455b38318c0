/*
 * A deal row for recycler adapters, carrying the user's name and avatar, deal and market prices,
 * deal_time, main_img and per, all as strings.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class NewDealItem extends AppRecyclerAdapter.Item {
    public String auction_item_id;
    public String goods_id;
    public String user_name;
    public String avatar;
    public String deal_price;
    public String market_price;
    public String deal_time;
    public String main_img;
    public String per;
}
