package com.cyvirel.quick.storage.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvirel.quick.base_library.utils.android.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库内容提供者
 * DbContentProvider并不是一个传统意义上的数据库，而是一个介于数据库和上层应用程序的一个中间层。
 * 这样设计的好处：
 *  1. 存储方式对上层无感知（有可能内部通过文件存储，有可能是通过android提供的数据库等），
 *  如果没有这一层，开发者须要针对不同的存储方式去设计并且编写代码
 *  2. 上层无须维护数据的关系约束
 *  3. 上层调用也无须再去辨别哪些数据发生了改变，因为通知的时候是根据URI，
 *  而这个URI锁定的是一片范围，这样上层只需告知UI刷新数据就行（没有比较的情况下）
 */
public abstract class DbContentProvider extends ContentProvider implements SqliteDatabaseHelper.InitializeListener
{
    /**
     * 日志TAG
     */
    protected String                            mTag              = this.getClass().getSimpleName();
    /**
     * 键：数据库名称；值：DataBase实例
     */
    private Map<String, DataBase>               mDataBaseMap      = new HashMap<>();
    /**
     * 存放所有封装数据库类DataBase
     */
    private List<DataBase>                      mDataBaseList     = new ArrayList<>();
    /**
     * 用于验证传入的URI
     */
    private UriMatcher                          mUriMatcher;


    public DbContentProvider()
    {
        // provideDataBase runs during construction, before subclass field initializers, and the
        // matcher below is filled from its result.
        initDataBase();
        mUriMatcher=new UriMatcher(UriMatcher.NO_MATCH);
        for(DataBase db : mDataBaseList)
        {
            for(Table table : db.getTableList())
            {
                //这里保存的路径为（dbName）/（tableName)
                mUriMatcher.addURI(table.getAauthorities(), table.getPath(), table.getTableCode());
            }
        }
    }

    /**
     * 初始化数据库
     */
    private void initDataBase(){
        //需要子类进行实现并提供数据库
        provideDataBase(mDataBaseList);
        for (DataBase db : mDataBaseList) {
            // A later DataBase with the same name replaces the earlier one in this map, though the
            // tables of both stay registered in the matcher.
            mDataBaseMap.put(db.getDbName(),db);
        }
    }

    /**
     * 需要子类提供数据库
     * @param dataBases
     */
    protected abstract void provideDataBase(List<DataBase> dataBases);

    @Override
    public void onDataBaseCreate(SQLiteDatabase db, String dbName) {
        final DataBase dataBase=mDataBaseMap.get(dbName);
        if(dataBase!=null){
            dataBase.onCreate(db,dbName);
        }else {
            LogUtils.e("init db fail %s",dbName);
        }
    }

    @Override
    public void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, String dbName) {
        final  DataBase dataBase=mDataBaseMap.get(dbName);
        if(dataBase!=null){
            dataBase.onUpgrade(db,oldVersion,newVersion,dbName);
        }else {
            LogUtils.e("upgrade db fail %s",dbName);
        }
    }

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Only the exact registered table URIs are accepted, so a row URI with an id segment is
        // rejected here rather than filtered by id.
        if (mUriMatcher.match(uri) == UriMatcher.NO_MATCH)
        {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        //查询条件
        SqlSelection sqlSelection = SqlSelection.create(selection, selectionArgs);
        logVerboseQueryInfo(projection, selection, selectionArgs, sortOrder);
        final String table = getTableName4Uri(uri);
        //查询操作
        final Cursor ret = getDbHelper(uri)
                .query(table, projection, sqlSelection.getSelection(), sqlSelection.getParameters(), null, null, sortOrder);
        if (ret == null)
            LogUtils.w(mTag + " query failed in database");
        else
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        return ret;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri)
    {
        Table table=getTable4Uri(uri);
        if (table == null){
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Every known table reports a directory type, e.g. table "user" gives
        // "vnd.android.cursor.dir/user", even for a URI carrying a row id.
        return table.getQueryResutlType();
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values)
    {
        final String table = getKnownTableName4Uri(uri);
        // The helper returns -1 for an SQLite failure and also for null or empty values; then no
        // row URI is returned and nothing is notified.
        final long rowID = getDbHelper(uri).insert(table, values);
        Uri ret = null;
        if (rowID == -1){
            LogUtils.w(mTag + " couldn't insert into " + table + " database");
        }else {
            ret = ContentUris.withAppendedId(uri, rowID);
            notifyContentChanged(uri);
        }
        return ret;
    }

    @Override
    public int delete(@NonNull Uri uri, String where, String[] whereArgs)
    {
        String tableName = getKnownTableName4Uri(uri);
        final SqlSelection selection = SqlSelection.create(where, whereArgs);
        // A known table whose URI does not match a registered path is treated as a row URI and its
        // third segment is ANDed in as the _id, e.g. where "name = ?" with ["a"] on
        // .../main/user/7 becomes "(name = ?) AND (_id = ?)" with ["a", "7"].
        if (mUriMatcher.match(uri) == UriMatcher.NO_MATCH)
            selection.appendClause(Table.COLUMN_ID+" = ?",getId4Uri(uri));
        final int delete = getDbHelper(uri).delete(tableName, selection.getSelection(), selection.getParameters());
        if (delete == 0){
            LogUtils.w(mTag + " couldn't delete URI " + uri);
        }else {
            notifyContentChanged(uri);
        }
        return delete;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String where, String[] whereArgs)
    {
        final String tableName = getKnownTableName4Uri(uri);
        final SqlSelection selection = SqlSelection.create(where, whereArgs);
        // Same row URI handling as in delete.
        if (mUriMatcher.match(uri) == UriMatcher.NO_MATCH)
            selection.appendClause(Table.COLUMN_ID+" = ?",getId4Uri(uri));
        final int update = getDbHelper(uri)
                .update(tableName, values, selection.getSelection(), selection.getParameters());
        if (update == 0){
			LogUtils.w(mTag + " couldn't update URI " + uri);
        }else {
            notifyContentChanged(uri);
        }
        return update;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values)
    {
        String tableName = getKnownTableName4Uri(uri);
        // The helper inserts all rows in one transaction and returns 0, rolling back, when any row
        // fails, so a notification means the whole non-empty batch was committed.
        int ret = getDbHelper(uri).bulkInsert(tableName, values);
        if (ret == 0){
            LogUtils.w(mTag + " couldn't bulkInsert URI " + uri);
        }else {
            notifyContentChanged(uri);
        }
        return ret;
    }

    /**
     * 通知URI内容改变，本地具体实现也会根据URI再次修改UI（即存在一条数据，修改为另一条数据，唯一的通知方式就是根据URI刷新数据）
     */
    private void notifyContentChanged(Uri uri){
        // No observer is excluded, so cursors registered in query on this URI are told to reload.
        getContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * 获取和uri对应的数据库操作类
     * @param uri
     * @return
     */
    private SqliteDatabaseHelper getDbHelper(Uri uri){
        final DataBase db=mDataBaseMap.get(getDbName4Uri(uri));
        // Helpers are cached by database name, so while a cached helper lives, the version and
        // listener from the first call for that name stay with it; passing this provider routes
        // its create and upgrade callbacks back here.
        return SqliteDatabaseHelper.getInstance(getContext(),db.getDbName(),db.getDbVersion(),this);
    }

    /**
     * 根据URI，获取对应数据库
     * @param uri
     * @return
     */
    private DataBase getDatabase4Uri(Uri uri){
        return mDataBaseMap.get(getDbName4Uri(uri));
    }

    /**
     * 获取表操作对象封装类
     * @param uri
     * @return
     */
    private Table getTable4Uri(Uri uri){
        final DataBase db=mDataBaseMap.get(getDbName4Uri(uri));
        // Null when either the database or the table name is unknown; getType turns that into an
        // IllegalArgumentException.
        return db == null ? null : db.getTable(getTableName4Uri(uri));
    }

    /**
     * 从URI PATH中，获取数据库名称，没有时为null
     * @param uri
     * @return
     */
    private String getDbName4Uri(Uri uri)
    {
        final List<String> segments = uri.getPathSegments();
        return segments.size() > 0 ? segments.get(0) : null;
    }

    /**
     * 从URI PATH中，获取表名称，没有时为null
     * @param uri
     * @return
     */
    private String getTableName4Uri(Uri uri)
    {
        final List<String> segments = uri.getPathSegments();
        return segments.size() > 1 ? segments.get(1) : null;
    }

    /**
     * 从URI PATH中，获取已注册的表名称
     * @param uri
     * @return
     */
    private String getKnownTableName4Uri(Uri uri)
    {
        final DataBase db = getDatabase4Uri(uri);
        final String tableName = getTableName4Uri(uri);
        // Makes insert, delete, update and bulkInsert fail with IllegalArgumentException before an
        // unknown table reaches SQLite.
        if (db == null || db.getTable(tableName) == null)
        {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return tableName;
    }

    /**
     * 从URI PATH中，获取要操作的具体ID
     * @param uri
     * @return
     */
    private String getId4Uri(Uri uri){
        // Only reached when the URI matched no registered path; in the example above this gives
        // "7".
        return uri.getPathSegments().get(2);
    }

    /**
     * 打印调试信息
     * @param clumns
     * @param selection
     * @param selectionArgs
     * @param sort
     */
    private void logVerboseQueryInfo(String[] clumns, String selection, String[] selectionArgs, String sort)
    {
        StringBuilder sb = new StringBuilder();
        // Builds one debug line listing each column, the selection, each argument and the sort
        // order, e.g. columns [a] give "clumns[0] is a; ".
        sb.append(mTag + " starting query,");
        if(clumns==null)
        {
            sb.append("clumns is null; ");
        }
        else if(clumns.length==0)
        {
            sb.append("clumns is empty; ");
        }
        else
        {
            for(int i=0;i<clumns.length;i++)
            {
                sb.append("clumns[");
                sb.append(i);
                sb.append("] is ");
                sb.append(clumns[i]);
                sb.append("; ");
            }
        }
        sb.append("selection is ");
        sb.append(selection);
        sb.append("; ");
        if(selectionArgs==null)
        {
            sb.append("selectionArgs is null; ");
        }
        else if(selectionArgs.length==0)
        {
            sb.append("selectionArgs is empty; ");
        }
        else
        {
            for(int i=0;i<selectionArgs.length;i++)
            {
                sb.append("selectionArgs[");
                sb.append(i);
                sb.append("] is ");
                sb.append(selectionArgs[i]);
                sb.append("; ");
            }
        }
        sb.append("sort is ");
        sb.append(sort);
        sb.append(".");
        LogUtils.d(sb.toString());
    }

    /**
     * SQL赛选条件封装类
     */
    private static class SqlSelection
    {
        /**
         * 筛选条件
         */
        private StringBuilder mWhereClause = new StringBuilder();
        /**
         * 筛选条件参数
         */
        private List<String>  mParameters  = new ArrayList<String>();

        /**
         * 根据筛选条件和参数创建筛选条件封装类
         */
        public static SqlSelection create(String where, String[] whereArgs)
        {
            // The caller's where clause becomes the first clause, so later appendClause calls are
            // ANDed after it.
            SqlSelection selection = new SqlSelection();
            selection.appendClause(where, whereArgs);
            return selection;
        }

        /**
         * 附加筛选条件和参数
         * @param newClause
         * @param parameters
         * @param <T>
         */
        public <T> void appendClause(String newClause, final T... parameters)
        {
            // An empty clause is skipped together with its parameters, so arguments passed without
            // a where clause are dropped.
            if (TextUtils.isEmpty(newClause))
                return;
            if (mWhereClause.length() != 0)
                mWhereClause.append(" AND ");
            // Parentheses keep an OR inside one clause from binding across the AND that joins it
            // to the next.
            mWhereClause.append("(");
            mWhereClause.append(newClause);
            mWhereClause.append(")");
            if (parameters == null || parameters.length <= 0)
                return;
            for (T parameter : parameters)
            {
                mParameters.add(parameter.toString());
            }
        }

        public String getSelection()
        {
            return mWhereClause.toString();
        }

        public String[] getParameters()
        {
            String[] array = new String[mParameters.size()];
            return mParameters.toArray(array);
        }
    }
}
