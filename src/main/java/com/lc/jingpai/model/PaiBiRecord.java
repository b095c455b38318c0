/*
 * A currency record row for recycler adapters, with currency_num, currency_type, create_time and
 * log all as strings.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class PaiBiRecord extends AppRecyclerAdapter.Item {
    public String id;
    public String currency_num;
    public String create_time;
    public String currency_type;
    public String log;
}
