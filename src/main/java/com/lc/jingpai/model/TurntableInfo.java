/*
 * Wraps a list of Turntable entries, starting as an empty list.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class TurntableInfo {
    public List<Turntable> list = new ArrayList<>();
}
