/*
 * Tests the storage library's SQLite layer under Robolectric with a plain Application. setUp
 * registers TestContentProvider and takes carinfo_table from TestDataBase. The tests then work
 * through ContentResolver, reject unknown URIs at the provider, and map plain objects with
 * DbUtils. They also save, restore and clean a StorageObject through DbManager. In both models,
 * @DbField names the column a field maps to. CarInfo is found by its car name, while Reading gives
 * no where or args.
 */
package com.cyvirel.quick.storage;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.storage.db.Table;
import com.cyvirel.quick.storage.db.config.DbField;
import com.cyvirel.quick.storage.persist.StorageManager;
import com.cyvirel.quick.storage.persist.StorageObject;
import com.cyvirel.quick.storage.persist.UnSerializable;
import com.cyvirel.quick.storage.persist.db.DbManager;
import com.cyvirel.quick.storage.persist.db.DbModel;
import com.cyvirel.quick.storage.persist.db.DbObjectKey;
import com.cyvirel.quick.storage.test.db.TestContentProvider;
import com.cyvirel.quick.storage.test.db.TestDataBase;
import com.cyvirel.quick.storage.test.db.TestTable;
import com.cyvirel.quick.storage.utils.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The storage library's SQLite layer: TestContentProvider reached by a ContentResolver, and a
 * model kept through DbManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbStorageTest {

    private Table mTable;
    private TestContentProvider mProvider;

    @Before
    public void setUp() {
        // The provider's authority is APPLICATION_ID + ".TestContentProvider".
        ContextHolder.getInstance().initContext(RuntimeEnvironment.getApplication()).initDebug("com.brimevo.goalon", false);
        // The provider is registered under the same authority the table URI uses, which is what
        // lets the resolver calls below reach it.
        mProvider = Robolectric.setupContentProvider(TestContentProvider.class, "com.brimevo.goalon.TestContentProvider");
        // The table is looked up by name in the provider's database, and its URI is what the
        // resolver calls target.
        mTable = new TestDataBase(TestContentProvider.class).getTable("carinfo_table");
    }

    @Test
    public void contentResolverInsertsQueriesAndDeletesRows() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = mTable.getTableUri();
        assertEquals("content://com.brimevo.goalon.TestContentProvider/test/carinfo_table", uri.toString());

        ContentValues values = new ContentValues();
        values.put(TestTable.CAR_NAME, "Clio");
        values.put(TestTable.PRICE, "9000");
        // insert returns the new row's URI, whose last segment is the row id used in the delete
        // below.
        Uri row = resolver.insert(uri, values);
        assertNotNull(row);

        // The selection argument binds "Clio" to the ?, and only the price column is asked for.
        Cursor cursor = resolver.query(uri, new String[]{TestTable.PRICE}, TestTable.CAR_NAME + "=?", new String[]{"Clio"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("9000", cursor.getString(0));
        cursor.close();

        // Deleting by _id with the inserted row's id removes exactly that one row.
        assertEquals(1, resolver.delete(uri, Table.COLUMN_ID + "=?", new String[]{row.getLastPathSegment()}));
        cursor = resolver.query(uri, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void rowUriDeletesOnlyItsRowAndObserversHearEachChange() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = mTable.getTableUri();
        // An array, so the anonymous observer can change the count.
        final int[] changes = {0};
        // With notifyForDescendants set to true, changes made through row URIs, as well as the
        // table URI, notify this observer.
        resolver.registerContentObserver(uri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        ContentValues values = new ContentValues();
        values.put(TestTable.CAR_NAME, "Clio");
        Uri first = resolver.insert(uri, values);
        resolver.insert(uri, values);
        values.put(TestTable.PRICE, "9000");
        // An update with a null where applies to every row of the table.
        resolver.update(uri, values, null, null);

        // Deleting by a row URI removes only that row, not the second insert.
        assertEquals(1, resolver.delete(first, null, null));
        // The four changes are two inserts, one update and one delete.
        assertEquals(4, changes[0]);
        // One row is left, and the table-wide delete removes it.
        assertEquals(1, resolver.delete(uri, null, null));
    }

    @Test
    public void unknownOrShortUrisAreRejectedAsUnknown() {
        // A path segment other than "test" is rejected.
        assertThrows(IllegalArgumentException.class,
                () -> mProvider.getType(Uri.parse("content://com.brimevo.goalon.TestContentProvider/other/carinfo_table")));
        // A URI with no table segment is rejected too.
        assertThrows(IllegalArgumentException.class,
                () -> mProvider.delete(Uri.parse("content://com.brimevo.goalon.TestContentProvider/test"), null, null));
    }

    @Test
    public void dbUtilsKeepsLongsFractionsAndNullFields() {
        Uri uri = mTable.getTableUri();
        Reading reading = new Reading();
        // 5000000000 is above the int maximum of 2147483647, so it survives only if the column is
        // read back as a long.
        reading.msg_id = 5000000000L;
        reading.price = 12.5;
        // insert returns the new row's id, which is positive.
        assertTrue(DbUtils.insert(uri, reading) > 0);

        Reading item = DbUtils.queryItem(uri, Reading.class, null, null, null);
        // queryItem and query each map the same single row back to a Reading.
        for (Reading read : new Reading[]{item, DbUtils.query(uri, Reading.class, null, null, null).get(0)}) {
            assertEquals(5000000000L, read.msg_id);
            assertEquals(12.5, read.price, 0);
            // car_name was never set, so it stays null after the round trip.
            assertNull(read.car_name);
        }
        // Deleting by the model object removes its one row.
        assertEquals(1, DbUtils.delete(uri, reading));
    }

    @Test
    public void dbManagerSavesRestoresAndCleansAModel() {
        CarInfo car = new CarInfo();
        car.car_name = "Ibiza";
        car.msg_id = 7;
        car.price = "12000";
        assertTrue(car.save());
        car.price = "11000";
        // Saved twice under the same key, car name "Ibiza"; the restore below reads the later
        // price, 11000.
        assertTrue(car.save());

        CarInfo restored = new CarInfo();
        restored.car_name = "Ibiza";
        // note is set before restore and compared after, to see whether restore touches it.
        restored.note.set("mine");
        // restore finds the row through getKey, so car_name must be set first.
        restored.restore();
        assertTrue(restored.isRestoreStae());
        assertEquals(7, restored.msg_id);
        assertEquals("11000", restored.price);
        // note keeps "mine" because an UnSerializable field is not part of what is stored or
        // restored.
        assertEquals("mine", restored.note.get());

        assertTrue(restored.clean());
        // clean empties the mapped fields, but note keeps its value.
        assertNull(restored.price);
        assertEquals("mine", restored.note.get());
        // With the row already removed, cleaning the same key again returns false.
        assertFalse(DbManager.getInstance().clean(car.getKey()));
    }

    /**
     * A row of carinfo_table, found by its car name.
     */
    public static class CarInfo extends StorageObject<DbObjectKey, StorageObject> implements DbModel {
        @DbField(TestTable.CAR_NAME)
        String car_name;
        @DbField(TestTable.MSG_ID)
        int msg_id;
        @DbField(TestTable.PRICE)
        String price;
        /**
         * The UnSerializable wrapper keeps this field out of storage.
         */
        UnSerializable<String> note = new UnSerializable<>(null);
        /**
         * Not annotated; the library reads and writes the row id through get_Id and set_Id.
         */
        long _id;

        @Override
        public DbObjectKey getKey() {
            // The key combines the table, the class and the selection CAR_NAME=? with car_name, so
            // each car name addresses one model.
            return new DbObjectKey().setTable(new TestDataBase(TestContentProvider.class).getTable("carinfo_table"))
                    .setObjClazz(CarInfo.class).setSelection(TestTable.CAR_NAME + "=?", car_name);
        }

        @Override
        public StorageManager<DbObjectKey, StorageObject> getStorageManager() {
            return DbManager.getInstance();
        }

        @Override
        public long get_Id() {
            return _id;
        }

        @Override
        public long set_Id(long id) {
            // Returns the id it assigns.
            return _id = id;
        }

        @Override
        public String[] getSelectionArgs() {
            // The single argument matches the one ? in getWhere.
            return new String[]{car_name};
        }

        @Override
        public String getWhere() {
            // Uses the same selection as getKey.
            return TestTable.CAR_NAME + "=?";
        }
    }

    /**
     * A row of carinfo_table read through DbUtils, with a long, a fractional and a text column.
     */
    public static class Reading implements DbModel {
        @DbField(TestTable.CAR_NAME)
        String car_name;
        /**
         * Mapped as a long, so row values beyond the int range keep their value.
         */
        @DbField(TestTable.MSG_ID)
        long msg_id;
        @DbField(TestTable.PRICE)
        double price;
        /**
         * Row id, reached by the library through get_Id and set_Id.
         */
        long _id;

        @Override
        public long get_Id() {
            return _id;
        }

        @Override
        public long set_Id(long id) {
            return _id = id;
        }

        @Override
        public String[] getSelectionArgs() {
            // Gives no selection arguments, and getWhere gives no where clause.
            return null;
        }

        @Override
        public String getWhere() {
            return null;
        }
    }
}
