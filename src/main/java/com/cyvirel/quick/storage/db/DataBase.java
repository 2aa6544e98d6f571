/*
 * Groups a set of Table wrappers under one database name and version, and passes SQLite create and
 * upgrade callbacks on to them. The constructor builds the content provider authority from the
 * application id and the provider class's simple name and checks the name from getDbName. It then
 * asks the subclass for its tables through provideTables and indexes them by table name. onCreate
 * and onUpgrade walk the tables in the order provideTables added them.
 */
package com.cyvirel.quick.storage.db;

import android.database.sqlite.SQLiteDatabase;

import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.exception.runtime.InitializationException;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据表封装类（可通过uri来访问数据表，数据表名称可自定义，但数据库名称和内容提供者类名称必须唯一）
 */
public abstract class DataBase
{
    /**
     * 日志tag
     */
    protected String            mTag           = getClass().getSimpleName();
    /**
     * 键：表名称；值：封装表类
     */
    private Map<String, Table>  mTableMap      = new HashMap<>();
    /**
     * 存放所有封装表类
     */
    private List<Table>         mTableList     = new ArrayList<>();
    /**
     * 内容提供者参数
     */
    private String              mAauthorities  ;

    /**
     * 初始化数据库
     *
     * @param providerClazz 数据库内容提供者
     * @throws InitializationException 内容提供者为null，或数据库名为null
     */
    public DataBase(Class<? extends DbContentProvider> providerClazz)
    {
        if(providerClazz==null)
            throw new InitializationException("providerClazz must not be null");
        // For example, application id "a.b" and provider class MyProvider give the authority
        // "a.b.MyProvider"; every Table of this database builds its URIs from it.
        mAauthorities = ContextHolder.APPLICATION_ID+"."+providerClazz.getSimpleName();
        // getDbName and provideTables run inside this constructor, before the subclass's own field
        // initializers, so they must not depend on subclass instance fields.
        if(CheckUtils.checkStrHasEmpty(getDbName()))
            throw new InitializationException("db name must not be null");
        initTables();
    }

    /**
     * 初始化
     */
    private void initTables(){
        //需要实现类提供
        provideTables(mTableList);
        for (Table table:mTableList){
            // A repeated table name replaces the earlier entry in the map while the list keeps
            // both, so getTable and the create and upgrade loops can disagree.
            mTableMap.put(table.getTableName(),table);
        }
    }

    /**
     * 获取内容提供者参数
     * @return
     */
    public String getAauthorities(){
        return mAauthorities;
    }

    /**
     * 需要实现类提供数据表
     * @param tables
     */
    public abstract void provideTables(List<Table> tables);

    /**
     * 根据表名称，获取数据表封装类
     * @param tableName 表名称
     * @return null，表示实现类没有提供该表名称
     */
    public Table getTable(String tableName){
        return mTableMap.get(tableName);
    }

    /**
     * 获取所有数据表封装类
     * @return
     */
    public List<Table> getTableList(){
        return mTableList;
    }

    /**
     * 获取数据库名称
     * @return
     */
    public abstract String getDbName();

    /**
     * 获取数据库版本
     * @return
     */
    public abstract int getDbVersion();

    /**
     * 创建数据库时，SqliteDatabaseHelper回调，提供给该类进行管理
     * @param dataBase
     * @param db_name 回调的数据库名称
     */
    public final void onCreate(SQLiteDatabase dataBase,String db_name)
    {
        //系统根据数据库名称来获取对应数据库，只需要通知下面的数据表封装类创建对应的表即可
        for(Table table:mTableList)
        {
            table.onCreate(dataBase,db_name);
        }
    }

    /**
     * 数据库升级时，SqliteDatabaseHelper回调，提供给该类进行管理
     * @param dataBase
     * @param oldVersion
     * @param newVersion
     * @param db_name 回调的数据库名称
     */
    public final void onUpgrade(SQLiteDatabase dataBase, int oldVersion, int newVersion,String db_name)
    {
        //当版本变化时，update方法只会执行一次，所以需要循环调用
        for(int i=oldVersion+1;i<=newVersion;i++)
        {
            //系统根据数据库名称来获取对应数据库，只需要通知下面的数据表封装类升级即可
            for(Table table:mTableList)
            {
                // Each version step is applied to all tables before the next: oldVersion 1 to
                // newVersion 3 calls every table with 2, then with 3; nothing runs when newVersion
                // is not above oldVersion.
                table.onUpgrade(dataBase, i,db_name);
            }
        }
    }
}
