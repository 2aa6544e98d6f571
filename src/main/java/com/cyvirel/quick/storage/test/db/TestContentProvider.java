/*
 * Registers one TestDataBase, built with this provider's own class, as the database this content
 * provider serves.
 */
package com.cyvirel.quick.storage.test.db;

import com.cyvirel.quick.storage.db.DataBase;
import com.cyvirel.quick.storage.db.DbContentProvider;

import java.util.List;

public class TestContentProvider extends DbContentProvider {

    @Override
    protected void provideDataBase(List<DataBase> dataBases) {
        dataBases.add(new TestDataBase(getClass()));
    }
}
