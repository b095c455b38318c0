/*
 * Wraps a list of PaiItem options, starting as an empty list.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class BaoPeiInfo {
    public List<PaiItem> list = new ArrayList<>();
}
