/*
 * Combines paging counters, a Banner list, goods fields and a bid count for one item. list is
 * typed as the base AppRecyclerAdapter.Item, so it can hold rows of any Item subclass.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailInfo {
    public int current_page;
    public int allpage;
    public int total;
    public int per_page;
    public List<Banner> bannerList = new ArrayList<>();
    public String status;
    public int bid_num;
    public String goods_id;
    public String goods_name;
    public String market_price;
    public String init_price;
    public String cost;
    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();
}
