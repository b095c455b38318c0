/*
 * Entity for the history table, holding a single string name field.
 */
package com.lc.jingpai.db;

import com.fenrilio.helper.entity.AppEntity;

public class History extends AppEntity {
    public String name;
}
