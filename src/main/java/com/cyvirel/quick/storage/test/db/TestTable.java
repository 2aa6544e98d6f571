/*
 * Defines the car-info table of the test database. It gives the table's name and its table code,
 * taken from TestDataBase, and creates the table with an auto-increment id column plus columns for
 * message id, car name, price, phone number, the weixin number, a description and a flag. The
 * column constants are the names other code must use when reading or writing this table.
 */
package com.cyvirel.quick.storage.test.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.storage.db.DataBase;
import com.cyvirel.quick.storage.db.Table;

public class TestTable extends Table {

    public static final String MSG_ID = "msg_id";

    public static final String CAR_NAME = "car_name";

    public static final String PRICE = "price";

    public static final String PHONE_NUMBER = "phone_number";

    public static final String WEIXIN_NUMBER = "weixin";

    public static final String DESCRIBE = "car_desc";

    public static final String FLAG = "falg";

    public TestTable(DataBase dataBase) {
        super(dataBase);
    }

    @Override
    public String getTableName() {
        return "carinfo_table";
    }

    @Override
    public int getTableCode() {
        return TestDataBase.TABLE_CAR_INFO;
    }

    @Override
    protected void onCreate(SQLiteDatabase db, String dbName) {
        StringBuilder builder = new StringBuilder();
        // IF NOT EXISTS lets this statement run on a database that already has the table without
        // raising an error.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (")
                .append(COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(MSG_ID + " INTEGER,")
                .append(CAR_NAME + " NVARCHAR,")
                .append(PRICE + " NVARCHAR,")
                .append(PHONE_NUMBER + " VARCHAR,")
                .append(WEIXIN_NUMBER + " VARCHAR,")
                .append(DESCRIBE + " NTEXT,")
                .append(FLAG + " INTEGER")
                .append(");");
        LogUtils.i(builder.toString());
        // A failed create is only logged, so onCreate still returns normally and the table may be
        // missing afterwards.
        try {
            db.execSQL(builder.toString());
        } catch (SQLException ex) {
            LogUtils.e("couldn't create table " + getTableName());
        }
    }
}
