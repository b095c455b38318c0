/*
 * An adapter row that carries a list of Banner entries, starting empty.
 */
package com.lc.jingpai.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OtherHeaderItem extends AppRecyclerAdapter.Item {
    public List<Banner> list = new ArrayList<>();
}
