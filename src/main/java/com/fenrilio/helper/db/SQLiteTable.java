/*
 * Generic table mapper whose row class comes from the subclass's type argument. The row class's
 * public non-static fields, except those declared in AppEntity, become columns, with int and long
 * types mapped to INTEGER and everything else to TEXT. create builds the schema with an
 * autoincrement id. insert, delete and the queries move values between fields and rows by
 * reflection, through the helper that SQLite assigns after construction.
 */
package com.fenrilio.helper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrilio.helper.entity.AppEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 一张表, 行类型 T 取自子类的泛型参数; T 的 public 字段就是列, id 为自增主键
 */
public abstract class SQLiteTable<T extends AppEntity> {
    /**
     * Package-private so that SQLite can set it; it stays null until then.
     */
    SQLiteOpenHelper helper;
    private Class<T> type;
    private String name;
    /**
     * Name of the row field whose value selects the rows that delete(T) removes.
     */
    private String deleteField;
    private List<Field> columns = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public SQLiteTable() {
        // Works when the concrete class directly extends SQLiteTable with a concrete row type; for
        // example, UserTable extends SQLiteTable<User> gives User.class.
        type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        SQLiteTableInit init = getClass().getAnnotation(SQLiteTableInit.class);
        name = init.name();
        deleteField = init.delete_field();
        for (Field field : type.getFields()) {
            // Excludes id, which is declared in AppEntity, because create adds it separately as
            // the primary key.
            if (!Modifier.isStatic(field.getModifiers()) && field.getDeclaringClass() != AppEntity.class) {
                columns.add(field);
            }
        }
    }

    void create(SQLiteDatabase db) {
        // Example: fields String name and int age give "CREATE TABLE IF NOT EXISTS t (id INTEGER
        // PRIMARY KEY AUTOINCREMENT, name TEXT, age INTEGER)".
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns) {
            sql.append(", ").append(field.getName()).append(isInteger(field) ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + name);
    }

    public List<T> queryAll() {
        return query("id ASC");
    }

    public List<T> queryAllByIDDesc() {
        return query("id DESC");
    }

    public void insert(T t) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns) {
                Object value = field.get(t);
                if (value != null) {
                    // Every value is stored as its string form, and SQLite's INTEGER affinity
                    // turns numeric text back into integers; null fields are left out, so those
                    // columns stay NULL.
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value is written
        // into t.id.
        t.id = helper.getWritableDatabase().insert(name, null, values);
    }

    public void delete(T t) {
        try {
            Object value = type.getField(deleteField).get(t);
            // Removes every row whose column equals the value; for example, with delete_field
            // "name", all rows sharing that name are deleted.
            helper.getWritableDatabase().delete(name, deleteField + " = ?", new String[]{String.valueOf(value)});
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(name, null, null);
    }

    private List<T> query(String orderBy) {
        List<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(name, null, null, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor on the row class.
                T t = type.newInstance();
                t.id = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    // NULL columns leave the field at its default value.
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    if (field.getType() == int.class || field.getType() == Integer.class) {
                        field.set(t, cursor.getInt(index));
                    } else if (field.getType() == long.class || field.getType() == Long.class) {
                        field.set(t, cursor.getLong(index));
                    } else {
                        // Any field type other than int, Integer, long or Long is assigned the
                        // column's string value.
                        field.set(t, cursor.getString(index));
                    }
                }
                list.add(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            // Closed in finally, so the cursor is released even when reflection fails.
            cursor.close();
        }
        return list;
    }

    private static boolean isInteger(Field field) {
        Class<?> c = field.getType();
        return c == int.class || c == Integer.class || c == long.class || c == Long.class;
    }

}
