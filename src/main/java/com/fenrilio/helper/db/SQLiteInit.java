/*
 * Type annotation giving the database file name and schema version read by the SQLite constructor;
 * raising the version leads to onUpgrade.
 */
package com.fenrilio.helper.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库文件名和版本
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SQLiteInit {
    String name();

    int version();
}
