/*
 * Holds one page of GoodItem rows with current_page, allpage, total and per_page counters.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class HomeInfo {
    public int current_page;
    public int allpage;
    public int total;
    public int per_page;
    public List<GoodItem> list = new ArrayList<>();
}
