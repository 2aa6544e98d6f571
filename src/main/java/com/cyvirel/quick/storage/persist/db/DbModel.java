/*
 * Row contract: numeric id accessors plus a where clause and its arguments.
 */
package com.cyvirel.quick.storage.persist.db;

/**
 * description：DbModel 数据库模型接口
 */
public interface DbModel {

    long get_Id();

    long set_Id(long id);

    String[] getSelectionArgs();

    String getWhere();
}
