/*
 * An auction row for recycler adapters in which every field is a string, left_time included. It
 * covers prices, deal and keep times, mail_no, per, share and refund_currency.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class JingPaiItem2 extends AppRecyclerAdapter.Item {
    public String auction_item_id;
    public String goods_name;
    public String market_price;
    public String bid_times;
    public String user_name;
    public String left_time;
    public String deal_price;
    public String deal_time;
    public String keep_time;
    public String main_img;
    public String share;
    public String price;
    public String mail_no;
    public String status;
    public String per;
    public String refund_currency;
}
