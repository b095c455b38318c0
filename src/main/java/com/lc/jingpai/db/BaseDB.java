/*
 * Declares the app's SQLite database, whose name and version 2 come from its annotation, and
 * registers one shared history table with it.
 */
package com.lc.jingpai.db;

import com.fenrilio.helper.db.SQLite;
import com.fenrilio.helper.db.SQLiteInit;
import com.fenrilio.helper.db.SQLiteTable;

@SQLiteInit(name = "rrd.db", version = 2)
public class BaseDB extends SQLite {

    public static HistoryTable HistoryTable = new HistoryTable();
    
    @Override
    protected SQLiteTable[] createSQLiteTables() {
        return new SQLiteTable[]{
        		HistoryTable

        };
    }
}
