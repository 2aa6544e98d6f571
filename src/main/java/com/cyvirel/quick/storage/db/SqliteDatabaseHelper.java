package com.cyvirel.quick.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvirel.quick.base_library.exception.runtime.InitializationException;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库操作
 * sql语句条件中所有的变量修改都需要自行设置参数，如果直接在sql语句条件中进行拼接，则查询结果会有问题
 */
public class SqliteDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * 创建和更新数据库时，回调接口
     */
    public interface InitializeListener
    {
        /**
         * 创建数据库回调
         * @param db 数据库
         * @param dbName 数据库名称
         */
        void onDataBaseCreate(SQLiteDatabase db,String dbName);

        /**
         * 升级数据库回调
         * @param db 数据库
         * @param oldVersion
         * @param newVersion
         * @param dbName 数据库名称
         */
        void onDataBaseUpgrade(SQLiteDatabase db,int oldVersion,int newVersion,String dbName);
    }

    /**
     * 创建和更新数据库时，回调接口实例
     */
    private InitializeListener  mInitializeListener;
    /**
     * 缓存数据，用于根据数据库名称获取对应数据库，响应回调
     */
    private static Map<String, SoftReference<SqliteDatabaseHelper>> mCacheMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * 获取数据库实例
     * @param context
     * @param dbName
     * @param dbVersion
     * @param initializeListener
     * @return
     */
    public static SqliteDatabaseHelper getInstance(Context context, String dbName, int dbVersion, InitializeListener initializeListener) {
        SqliteDatabaseHelper db = getCache(dbName);
        if (db == null) {
            synchronized (SqliteDatabaseHelper.class) {
                db = getCache(dbName);
                if (db==null){
                    db = new SqliteDatabaseHelper(context, dbName, dbVersion, initializeListener);
                    mCacheMap.put(dbName, new SoftReference<>(db));
                }
            }
        }
        return db;
    }

    private static SqliteDatabaseHelper getCache(String dbName){
        SoftReference<SqliteDatabaseHelper> sof=mCacheMap.get(dbName);
        return sof==null?null:sof.get();
    }

    /**
     * 创建数据库
     * @param context
     * @param dbName
     * @param dbVersion
     * @param initializeListener
     */
    private SqliteDatabaseHelper(Context context, String dbName, int dbVersion, InitializeListener
            initializeListener)
    {
        //默认数据库是由app维护了，不传入CursorFactory
        super(context, dbName, null, dbVersion);
        if (CheckUtils.checkParameterHasNull(context, dbName, initializeListener))
            throw new InitializationException("SqliteDatabaseHelper init error");
        this.mInitializeListener = initializeListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        LogUtils.i( "create the new database...");
        //回调，创建表
        mInitializeListener.onDataBaseCreate(db,getDatabaseName());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        LogUtils.i( "update the database...oldVersion=" + oldVersion + ",newVersion=" + newVersion);
        //回调，更新表
        mInitializeListener.onDataBaseUpgrade(db,oldVersion,newVersion,getDatabaseName());
    }

    /**
     * 查询数据
     *
     * @param table         表名 which table to query
     * @param columns       查询返回的属性名 which columns to return,returns all columns if null
     * @param selection     筛选条件 which rows to incude, an SQL string
     * @param selectionArgs 筛选条件的参数
     * @param groupBy       分组条件 how rows will be grouped, an SQL string
     * @param having        与group by 连用
     * @param orderBy       排序条件 how the rows will be orderd by,an sql string
     * @return
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        if (db != null)
        {
            cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
        return cursor;
    }

    /**
     * 查询数据
     * @param sql
     * @return
     */
    public Cursor query(String sql)
    {
        return query(sql, null);
    }

    /**
     * 查询数据
     * @param sql
     * @param args
     * @return
     */
    public Cursor query(String sql, String[] args)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        if (db != null)
        {
            cursor = db.rawQuery(sql, args);
        }
        return cursor;
    }

    /**
     * 插入数据
     * @param table
     * @param values
     * @return 新插入行的row id, -1表示插入错误
     */
    public long insert(String table, ContentValues values)
    {
        long rowId = -1;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || values == null || values.size() == 0)
        {
            return rowId;
        }
        rowId = db.insert(table, null, values);
        return rowId;
    }

    /**
     * 删除数据
     * @param table
     * @param whereClause 删除条件
     * @param whereArgs 删除的条件参数
     * @return 返回已删除的行数
     */
    public int delete(String table, String whereClause, String[] whereArgs)
    {
        SQLiteDatabase db = getWritableDatabase();
        int rows = 0;
        if (db == null)
            return rows;
        rows = db.delete(table, whereClause, whereArgs);
        return rows;
    }

    /**
     * 更新数据
     * @param table
     * @param values
     * @param whereClause 更新条件
     * @param whereArgs 更新参数
     * @return
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs)
    {
        SQLiteDatabase db = getWritableDatabase();
        int rows = 0;
        if (db == null)
            return rows;
        rows = db.update(table, values, whereClause, whereArgs);
        return rows;
    }

    /**
     * 批量插入数据
     * @param table
     * @param values
     * @return 返回实际插入的个数
     */
    public int bulkInsert(String table, ContentValues[] values)
    {
        int rows = 0;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return rows;
        db.beginTransaction();
        try
        {
            boolean isSuccess=true;
            for(ContentValues value : values){
                if(insert(table,value)!=-1){
                    rows++;
                }else {
                    isSuccess=false;
                    break;
                }
            }
            if(isSuccess){
                db.setTransactionSuccessful();
            }else {
                rows = 0;
            }
        }
        finally
        {
            db.endTransaction();
        }
        return rows;
    }

    /**
     * 执行一条sql语句
     *
     * @param sql
     */
    public boolean execSql(String sql)
    {
        boolean isSuccess=false;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null)
        {
            try{
                db.execSQL(sql);
                isSuccess=true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return isSuccess;
    }
}
