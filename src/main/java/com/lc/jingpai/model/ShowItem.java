/*
 * A shared-order row for recycler adapters, with user, goods and price strings plus a list of Icon
 * entries that each hold one img string. ShowFragment appends these rows to its adapter.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowItem extends AppRecyclerAdapter.Item {
    public String id;
    public String goods_id;
    public String auction_item_id;
    public String user_name;
    public String content;
    public String avatar;
    public String create_time;
    public String goods_name;
    public String main_img;
    public String price;
    public List<Icon> list = new ArrayList<>();
}
