/*
 * Setters return this, so a key is built in one chain, e.g. new
 * DbObjectKey().setTable(t).setObjClazz(c).setSelection("id = ?", id); the getters then supply the
 * query's URI, selection, arguments and sort order.
 */
package com.cyvirel.quick.storage.persist.db;

import android.net.Uri;

import com.cyvirel.quick.storage.db.Table;
import com.cyvirel.quick.storage.persist.StorageKey;

/**
 * Locates one DbModel row for DbManager: the table, the model class, and the selection.
 */
public class DbObjectKey implements StorageKey<String> {

    private Table mTable;
    private Class<? extends DbModel> mObjClazz;
    private String mSelection;
    private String[] mSelectionArgs;

    public DbObjectKey() {
    }

    public DbObjectKey setTable(Table table) {
        mTable = table;
        return this;
    }

    public DbObjectKey setObjClazz(Class<? extends DbModel> objClazz) {
        mObjClazz = objClazz;
        return this;
    }

    /**
     * selection uses "?" placeholders filled by selectionArgs.
     */
    public DbObjectKey setSelection(String selection, String... selectionArgs) {
        mSelection = selection;
        // Called with no arguments, the varargs array is empty, not null.
        mSelectionArgs = selectionArgs;
        return this;
    }

    public Uri getTableUri() {
        // setTable must be called first, since the URI comes from the table.
        return mTable.getTableUri();
    }

    public Class<? extends DbModel> getObjClazz() {
        return mObjClazz;
    }

    public String getSelection() {
        return mSelection;
    }

    public String[] getSelectionArgs() {
        return mSelectionArgs;
    }

    /**
     * Rows come in the table's own order.
     */
    public String getSortOrder() {
        return null;
    }

    @Override
    public String getSelectionKey() {
        // Only the selection is the key, so two keys with equal selections but different arguments
        // return the same value.
        return mSelection;
    }
}
