/*
 * Base for a database holder that reads the file name and version from @SQLiteInit on the subclass
 * and builds one SQLiteOpenHelper. It gives that helper to every table returned by
 * createSQLiteTables. onCreate creates all tables, and onUpgrade drops and recreates each one, so
 * stored rows are lost on a version change.
 */
package com.fenrilio.helper.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrilio.helper.util.UtilApp;

/**
 * 按 @SQLiteInit 打开数据库, 把 createSQLiteTables 的各表接到它上面.
 * 升级时删表重建.
 */
public abstract class SQLite {

    public SQLite() {
        SQLiteInit init = getClass().getAnnotation(SQLiteInit.class);
        // Called from this constructor, before any subclass field initializers have run, so an
        // override should not rely on subclass fields.
        final SQLiteTable[] tables = createSQLiteTables();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(UtilApp.context(), init.name(), null, init.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (SQLiteTable table : tables) {
                    table.create(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (SQLiteTable table : tables) {
                    table.drop(db);
                    table.create(db);
                }
            }
        };
        // No database is opened here; SQLiteOpenHelper opens it and runs onCreate or onUpgrade on
        // a table's first getReadableDatabase or getWritableDatabase call.
        for (SQLiteTable table : tables) {
            table.helper = helper;
        }
    }

    protected abstract SQLiteTable[] createSQLiteTables();

}
