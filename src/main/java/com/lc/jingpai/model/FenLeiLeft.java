/*
 * A category entry holding its FenLeiRight sub-entries, a type_id, a title and an isCheck
 * selection flag.
 */
package com.lc.jingpai.model;

import java.util.ArrayList;
import java.util.List;

public class FenLeiLeft {
    public List<FenLeiRight> list = new ArrayList<>();
    public String type_id;
    public String title;
    public boolean isCheck;

    public FenLeiLeft() {
    }
}
