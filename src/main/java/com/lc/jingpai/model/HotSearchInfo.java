/*
 * Wraps a list of HotKey entries, starting as an empty list.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class HotSearchInfo {
    public List<HotKey> list = new ArrayList<>();
}
