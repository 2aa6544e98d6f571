/*
 * Describes a database named "test" at version 1 that holds one table, TestTable, and ties it to
 * the content provider class passed in.
 */
package com.cyvirel.quick.storage.test.db;

import com.cyvirel.quick.storage.db.DataBase;
import com.cyvirel.quick.storage.db.DbContentProvider;
import com.cyvirel.quick.storage.db.Table;

import java.util.List;

public class TestDataBase extends DataBase {

    /**
     * TestTable returns this number as its table code.
     */
    public static final int TABLE_CAR_INFO = 1;

    public TestDataBase(Class<? extends DbContentProvider> providerClazz) {
        super(providerClazz);
    }

    @Override
    public String getDbName() {
        return "test";
    }

    @Override
    public int getDbVersion() {
        return 1;
    }

    @Override
    public void provideTables(List<Table> tableList) {
        tableList.add(new TestTable(this));
    }
}
