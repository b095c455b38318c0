/*
 * Wraps a list of Banner entries, starting empty rather than null.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class BannerInfo {
    public List<Banner> list = new ArrayList<>();
}
