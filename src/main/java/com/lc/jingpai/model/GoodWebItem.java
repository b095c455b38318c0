/*
 * An adapter row holding a single url string that starts with a preset value.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class GoodWebItem extends AppRecyclerAdapter.Item {
    public String url = "http://shop.example/index.php/mobile/web_show/modify/id/";
}
