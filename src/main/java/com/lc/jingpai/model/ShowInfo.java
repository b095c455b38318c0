/*
 * Holds one page of ShowItem rows; ShowFragment stops loading more once its page passes allpage.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class ShowInfo {
    public int current_page;
    public int allpage;
    public int total;
    public int per_page;
    public List<ShowItem> list = new ArrayList<>();
}
