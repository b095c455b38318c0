/*
 * One bid record, usable as a recycler adapter row because it extends AppRecyclerAdapter.Item;
 * every field, the bid price included, is a string.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class BidRecordItem extends AppRecyclerAdapter.Item {
    public String id;
    public String user_name;
    public String bid_price;
    public String title;
    public String location;
    public String create_time;
    public String avatar;
}
