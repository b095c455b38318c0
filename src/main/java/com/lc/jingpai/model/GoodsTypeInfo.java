/*
 * Wraps the list of FenLeiLeft categories, starting as an empty list.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeInfo {
    public List<FenLeiLeft> list = new ArrayList<>();
}
