/*
 * Type annotation on a table subclass giving the table name and the field that delete(T) matches
 * on; both are read once in the SQLiteTable constructor.
 */
package com.fenrilio.helper.db;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表名, 以及 delete(T) 按哪个字段删除
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SQLiteTableInit {
    String name();

    String delete_field();
}
