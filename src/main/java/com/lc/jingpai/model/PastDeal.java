/*
 * A past deal row for recycler adapters, holding the user's name and avatar, deal and market
 * prices, deal_time and per as strings.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class PastDeal extends AppRecyclerAdapter.Item {
    public String goods_id;
    public String auction_item_id;
    public String user_name;
    public String avatar;
    public String deal_price;
    public String market_price;
    public String deal_time;
    public String per;
}
