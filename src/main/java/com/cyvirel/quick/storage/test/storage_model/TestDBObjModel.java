/*
 * Ties a database storage object to the DbManager singleton as its storage manager. It implements
 * the DbModel accessors with constant returns: no key, an id of 0, no where clause and an empty
 * argument array.
 */
package com.cyvirel.quick.storage.test.storage_model;

import com.cyvirel.quick.storage.persist.StorageManager;
import com.cyvirel.quick.storage.persist.StorageObject;
import com.cyvirel.quick.storage.persist.db.DbManager;
import com.cyvirel.quick.storage.persist.db.DbModel;
import com.cyvirel.quick.storage.persist.db.DbObjectKey;

public class TestDBObjModel extends StorageObject<DbObjectKey,StorageObject> implements DbModel {

    @Override
    public DbObjectKey getKey() {
        return null;
    }

    @Override
    public StorageManager<DbObjectKey, StorageObject> getStorageManager() {
        return DbManager.getInstance();
    }

    @Override
    public long get_Id() {
        return 0;
    }

    /**
     * Ignores its argument and returns 0, so an id saved by DbUtils.insert is not kept in this
     * object.
     */
    @Override
    public long set_Id(long _id) {
        return 0;
    }

    @Override
    public String getWhere() {
        return null;
    }

    /**
     * Returns an empty array, not null, as the selection arguments.
     */
    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }
}
