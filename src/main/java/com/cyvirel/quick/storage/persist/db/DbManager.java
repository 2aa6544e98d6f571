/*
 * Database-backed storage manager: one lazily created instance turns each DbObjectKey (table URI,
 * entity class, selection, arguments, sort order) into a DbUtils query, upsert or delete. Saved
 * objects must also be DbModel instances, and clearing everything is left to subclasses.
 */
package com.cyvirel.quick.storage.persist.db;

import com.cyvirel.quick.base_library.exception.runtime.AbstractException;
import com.cyvirel.quick.base_library.exception.runtime.ImplementsException;
import com.cyvirel.quick.storage.persist.StorageManager;
import com.cyvirel.quick.storage.persist.StorageObject;
import com.cyvirel.quick.storage.utils.DbUtils;

public class DbManager implements StorageManager<DbObjectKey, StorageObject> {

    private static DbManager db;

    /**
     * The null check and creation both run under the class lock, so callers that arrive together
     * on first use share one instance.
     */
    public static DbManager getInstance() {
        synchronized (DbManager.class) {
            if (db == null) {
                db = new DbManager();
            }
        }
        return db;
    }

    @Override
    public StorageObject get(DbObjectKey key) {
        return (StorageObject) DbUtils.queryItem(key.getTableUri(), key.getObjClazz(), key.getSelection(), key.getSelectionArgs(), key.getSortOrder());
    }

    @Override
    public boolean save(DbObjectKey key, StorageObject data) {
        // Data that is not a DbModel is rejected before DbUtils runs, so nothing is written.
        if (!(data instanceof DbModel)) {
            throw new ImplementsException(data.getClass().getSimpleName() + " must be implement DbModel");
        }
        return DbUtils.insertOrUpdate(key.getTableUri(), (DbModel) data, key.getSelection(), key.getSelectionArgs());
    }

    @Override
    public boolean clean(DbObjectKey key) {
        int count = DbUtils.delete(key.getTableUri(), key.getSelection(), key.getSelectionArgs());
        // True only when at least one row matched the selection and was deleted.
        return (count > 0);
    }

    @Override
    public boolean cleanAll() {
        // Always throws, so callers must override this to clear a table.
        throw new AbstractException("This method of not calling the parent class requires you to implement" +
                " it yourself.");
    }
}
