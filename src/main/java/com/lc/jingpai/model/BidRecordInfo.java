/*
 * Holds one page of BidRecordItem rows, together with total, allpage, current_page and per_page.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class BidRecordInfo {
    public List<BidRecordItem> list = new ArrayList<>();
    public int total;
    public int allpage;
    public int current_page;
    public int per_page;
}
