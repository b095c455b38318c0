/*
 * Binds History entities to the table named history, with name given as its delete field.
 */
package com.lc.jingpai.db;

import com.fenrilio.helper.db.SQLiteTable;
import com.fenrilio.helper.db.SQLiteTableInit;

@SQLiteTableInit(name = "history", delete_field = "name")
public class HistoryTable extends SQLiteTable<History> {
}
