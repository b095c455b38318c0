package com.fenrilio.helper.entity;

/**
 * 数据库行的基类, id 为自增主键
 */
public class AppEntity {
    public long id;
}
