/*
 * Holds one page of SearchItem results with current_page, allpage, total and per_page counters.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class AuctionListInfo {
    public int current_page;
    public int allpage;
    public int total;
    public int per_page;
    public List<SearchItem> list = new ArrayList<>();
}
