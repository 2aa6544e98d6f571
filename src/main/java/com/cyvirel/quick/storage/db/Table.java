/*
 * Base for one table of a DataBase: subclasses name the table, give it a matcher code and create
 * or upgrade it, while this class derives the table's content URI, path and MIME type from the
 * owning database. The path dbName/tableName built here is what DbContentProvider registers and
 * later splits back into database and table.
 */
package com.cyvirel.quick.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cyvirel.quick.base_library.exception.runtime.InitializationException;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;

/**
 * 数据表和数据库提供者之间的适配器
 * 1. 表名必须唯一
 */
public abstract class Table
{
    /**
     * 日志
     */
    protected String        mTag        = this.getClass().getSimpleName();
    /**
     * id
     * 用于ContentProvider对数据库进行增删改关键性操作
     */
    public static final String COLUMN_ID    ="_id";
    /**
     * 该数据表所在的数据库
     */
    private DataBase        mDataBase;

    public Table(DataBase dataBase)
    {
        if (dataBase == null)
            throw new InitializationException("db must not be null");
        mDataBase = dataBase;
        // getTableName runs inside this constructor, before subclass field initializers, so its
        // value must not depend on subclass instance fields; the table is not added to the
        // database here but must be added in provideTables.
        if (CheckUtils.checkStrHasEmpty(getTableName()))
            throw new InitializationException("table name must not be null");
    }

    /**
     * 获取表名称
     * @return
     */
    public abstract String getTableName();

    /**
     * 获取表编码
     * @return
     */
    public abstract int getTableCode();

    /**
     * 创建表
     * @param db
     * @param db_name 回调的数据库名称
     */
    protected abstract void onCreate(SQLiteDatabase db,String db_name);

    /**
     * 升级表
     * 1.子类如果不做任何改变，则在该方法内不处理
     * 2.如果要对同一个表进行n次处理（修改表内容、表列、表名称等），
     * 通过判断upgradeVersion是否等于某个版本号，则执行相应的处理逻辑，
     * 这样就可以保证每次修改，对于之前已经修改的版本不做修改，而对当前修改的版本进行修改
     *
     * @param db             数据库
     * @param upgradeVersion 本次升级的目标版本
     * @param db_name 回调的数据库名称
     */
    protected void onUpgrade(SQLiteDatabase db,int upgradeVersion,String db_name)
    {
        // Only logs by default; DataBase.onUpgrade calls this once per version step, e.g. 1 to 3
        // gives upgradeVersion 2 then 3, so overrides act on the step equal to their change.
        LogUtils.i("%s on upgrade table %s db:%s,upgradeVersion =%s", mTag, getTableName(), db, upgradeVersion);
    }

    /**
     * @return 查询返回值类型
     */
    public final String getQueryResutlType()
    {
        return "vnd.android.cursor.dir/" + getTableName();
    }

    /**
     * 获取表操作uri
     * @return
     */
    public final Uri getTableUri(){
        return Uri.parse("content://" + mDataBase.getAauthorities() + "/" + getPath());
    }

    /**
     * 获取内容提供者参数
     * @return
     */
    public final String getAauthorities(){
        return mDataBase.getAauthorities();
    }

    /**
     * 相对路径（dbName)/(tableName)
     * @return
     */
    public final String getPath(){
        return mDataBase.getDbName()+"/"+getTableName();
    }

    /**
     * 删除表
     *
     * @param dataBase
     */
    protected void dropTable(SQLiteDatabase dataBase)
    {
        // IF EXISTS makes dropping an absent table a no-op instead of an SQL error.
        dataBase.execSQL("DROP TABLE IF EXISTS " + getTableName());
    }
}
