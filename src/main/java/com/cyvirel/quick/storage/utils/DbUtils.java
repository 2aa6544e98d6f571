/*
 * Moves DbModel objects between their fields and a content provider through the ContentResolver of
 * the context that ContextHolder holds. Writes turn each @DbField-annotated field declared on the
 * model's class into a ContentValues entry keyed by the annotation's column name. Reads build a
 * projection from the same annotation map, create each model through its no-argument constructor
 * and fill its fields column by column. Rows are matched either by the model's id in
 * Table.COLUMN_ID or, in the selection variants, by the model's own where clause and arguments.
 * Query paths close their cursor before returning.
 */
package com.cyvirel.quick.storage.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.exception.check.ResolveException;
import com.cyvirel.quick.base_library.exception.runtime.ConstructException;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.android.TableUtils;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;
import com.cyvirel.quick.base_library.utils.java.ReflectionUtils;
import com.cyvirel.quick.storage.db.Table;
import com.cyvirel.quick.storage.db.config.DbField;
import com.cyvirel.quick.storage.persist.db.DbModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DbUtils {

    /**
     * 插入DbModel
     *
     * @param tableUri
     * @param model
     * @return
     */
    public static int insert(@NonNull Uri tableUri, @NonNull DbModel model) {

        // Stays 0 when the parameter check fails, when the provider returns no uri, or when the
        // uri's last segment isn't a number.
        int id = 0;
        // The write runs only when checkParameterHasNull returns false for model and uri.
        if (!CheckUtils.checkParameterHasNull(model, tableUri)) {
            ContentValues values = transDbModel2ContentValue(model);
            Uri uri = ContextHolder.getInstance().getContext().getContentResolver().insert(tableUri, values);
            // The model's id is set after this block even when no uri comes back, so a failed
            // insert overwrites any earlier id with 0.
            if (null != uri) {
                try {
                    // The returned uri is read as ending in the new row id; for example, a uri
                    // ending in /5 gives id 5. A null or non-numeric segment, or a value above
                    // Integer.MAX_VALUE, throws inside Integer.valueOf and leaves id at 0.
                    id = Integer.valueOf(uri.getLastPathSegment());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 保存ID
            model.set_Id(id);
        }
        return id;
    }

    /**
     * 批量插入DbModel
     *
     * @param tableUri
     * @param list
     * @return
     */
    public static int insert(@NonNull Uri tableUri, @NonNull List<? extends DbModel> list) {

        // Returns the provider's bulkInsert count, or 0 when the list check or the uri check stops
        // the write; unlike the single insert, no ids are written back into the models.
        int count = 0;
        if (!CheckUtils.checkCollectionIsEmpty(list) && !CheckUtils.checkParameterHasNull(tableUri)) {
            // Builds one ContentValues entry per model in list order; a model with no @DbField
            // fields leaves a null entry.
            ContentValues[] values = new ContentValues[list.size()];
            for (int i = 0; i < list.size(); i++) {
                values[i] = transDbModel2ContentValue(list.get(i));
            }
            count = ContextHolder.getInstance().getContext().getContentResolver().bulkInsert(tableUri, values);
        }
        return count;
    }

    /**
     * 修改DbModel
     *
     * @param tableUri
     * @param model
     * @return
     */
    public static int update(@NonNull Uri tableUri, @NonNull DbModel model) {
        // Matches the row by Table.COLUMN_ID against the model's current id, so the model needs
        // the id from an earlier insert or query. For example, id 7 gives the selection
        // COLUMN_ID=? with the argument "7". Returns the number of rows the provider reports as
        // updated.
        int count = 0;
        if (!CheckUtils.checkParameterHasNull(model, tableUri)) {
            ContentValues values = transDbModel2ContentValue(model);
            count = ContextHolder.getInstance().getContext().getContentResolver().
                    update(tableUri, values, Table.COLUMN_ID + "=?", new String[]{String.valueOf(model.get_Id())});
        }
        return count;
    }

    /**
     * 修改DbModel
     *
     * @param tableUri
     * @param model
     * @return
     */
    public static int updateWtihSelections(@NonNull Uri tableUri, @NonNull DbModel model) {
        // Reads the model's where clause and arguments before update runs its null check, so a
        // null model throws a NullPointerException here.
        return update(tableUri, model, model.getWhere(), model.getSelectionArgs());
    }

    /**
     * 修改DbModel
     *
     * @param tableUri
     * @param model
     * @param where
     * @param selArgs
     * @return
     */
    public static int update(@NonNull Uri tableUri, @NonNull DbModel model, String where, String[] selArgs) {
        // Writes every @DbField column from the model, null fields included as NULL, to the rows
        // the caller's where clause selects; the model's id plays no part in the match.
        int count = 0;
        if (!CheckUtils.checkParameterHasNull(model, tableUri)) {
            ContentValues values = transDbModel2ContentValue(model);
            count = ContextHolder.getInstance().getContext().getContentResolver().
                    update(tableUri, values, where, selArgs);
        }
        return count;
    }

    /**
     * 插入或者修改DbModel
     *
     * @param tableUri
     * @param model
     * @return
     */
    public static boolean insertOrUpdateWithSelection(@NonNull Uri tableUri,
                                                      @NonNull DbModel model) {
        // 执行插入或更新方法
        return insertOrUpdate(tableUri, model, model.getWhere(), model.getSelectionArgs());
    }

    /**
     * 插入或者修改DbModel
     *
     * @param tableUri
     * @param model
     * @return
     */
    public static boolean insertOrUpdate(@NonNull Uri tableUri,
                                         @NonNull DbModel model, String where, String[] selArgs) {

        // Queries only Table.COLUMN_ID with the given clause to learn whether any row matches,
        // then either updates the matching rows or inserts a new one. Returns true when the update
        // touched a row or the insert got back an id above 0.
        boolean flag = false;
        if (!CheckUtils.checkParameterHasNull(model, tableUri)) {
            boolean isExist = false;
            Cursor c = ContextHolder.getInstance().getContext().getContentResolver().
                    query(tableUri, new String[]{Table.COLUMN_ID},
                            where, selArgs, null);
            // A null cursor or one with no rows counts as no match, so the method falls back to
            // inserting.
            if (null != c && c.getCount() > 0) {
                isExist = true;
            }
            // 关闭游标
            TableUtils.closeCursor(c);
            // The cursor is already closed here, so it isn't held open during the write that
            // follows.
            if (isExist) {
                // The same where clause is used for the update, so every matching row gets the
                // model's values and the model's own id stays unchanged.
                flag = update(tableUri, model, where, selArgs) > 0;
            } else {
                // The insert ignores where and selArgs; when nothing matches, the model becomes a
                // new row and its id is set from the returned uri.
                flag = insert(tableUri, model) > 0;
            }
        }
        return flag;
    }


    /**
     * 删除指定DbModel
     *
     * @param tableUri
     * @param model
     * @return
     */
    public static int delete(@NonNull Uri tableUri, @NonNull DbModel model) {

        // Deletes by the model's id, using the same COLUMN_ID=? selection as update.
        int count = 0;
        if (!CheckUtils.checkParameterHasNull(tableUri, model)) {
            count = delete(tableUri, Table.COLUMN_ID + "=?", new String[]{String.valueOf(model.get_Id())});
        }
        return count;
    }

    /**
     * 删除指定DbModel
     *
     * @param tableUri
     * @param model
     * @return
     */
    public static int deleteWithSelection(@NonNull Uri tableUri,
                                          @NonNull DbModel model) {

        // Reads the model's where clause and arguments with no null check, so a null model throws
        // a NullPointerException here.
        return delete(tableUri, model.getWhere(),
                model.getSelectionArgs());
    }

    /**
     * 删除指定DbModel
     *
     * @param tableUri
     * @param where
     * @return
     */
    public static int delete(@NonNull Uri tableUri,
                             String where, String[] selArgs) {
        // Only the uri is checked here; a null where clause and its arguments are passed to the
        // provider as they are.
        int count = 0;
        if (null != tableUri) {
            count = ContextHolder.getInstance().getContext().getContentResolver().
                    delete(tableUri, where, selArgs);
        }
        return count;
    }

    public static <T extends DbModel> ArrayList<T> query(@NonNull Uri tableUri, @NonNull Class<T> modelClazz,
                                                         String selection, String[] selectionArgs, String sortOrder) {

        ArrayList list = new ArrayList<T>();
        if (!CheckUtils.checkParameterHasNull(tableUri, modelClazz)) {
            // Maps each column name to its field name, for example "car_name" to a field named
            // carName.
            Map<String, String> fieldMap = getDbModelDbFields(modelClazz);
            if (!CheckUtils.checkMapIsEmpty(fieldMap)) {
                // HashMap key order is unspecified, so the projection's column order can vary;
                // columns are later looked up by name, so the order doesn't matter.
                String[] projection = new String[fieldMap.size()];
                fieldMap.keySet().toArray(projection);
                // 查询数据
                Cursor cursor = ContextHolder.getInstance().getContext().
                        getContentResolver().query(tableUri, projection, selection, selectionArgs, sortOrder);
                // A null or empty cursor skips the loop; the cursor is then closed and the empty
                // list returned.
                if (null != cursor && cursor.getCount() > 0) {
                    T object;
                    while (cursor.moveToNext()) {
                        try {
                            // If the constructor fails, the cursor is closed, a ConstructException
                            // is logged and the rows built so far are returned.
                            object = modelClazz.newInstance();
                        } catch (Exception e) {
                            // 关闭游标
                            TableUtils.closeCursor(cursor);
                            LogUtils.logException(new ConstructException(modelClazz.getSimpleName() + ".class must have public constructor(){ }"));
                            return list;
                        }

                        for (String column : projection) {
                            // If a column is missing from the cursor, getColumnIndexOrThrow throws
                            // at every step below, so that field keeps its default value and a
                            // ResolveException is logged.
                            String fieldName = fieldMap.get(column);
                            // 赋值
                            try {
                                // Each column is tried with String, double, float, long, int, blob
                                // and then boolean readers. The first value the setter accepts
                                // wins; a field takes no narrower number than its own type, so
                                // longs keep their range and floats and doubles their fractions.
                                ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                        cursor.getString(cursor.getColumnIndexOrThrow(column)), object);
                            } catch (Exception e1) {
                                try {
                                    ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                            cursor.getDouble(cursor.getColumnIndexOrThrow(column)), object);
                                } catch (Exception e3) {
                                    try {
                                        ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                                cursor.getFloat(cursor.getColumnIndexOrThrow(column)), object);
                                    } catch (Exception e4) {
                                        try {
                                            ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                                    cursor.getLong(cursor.getColumnIndexOrThrow(column)), object);
                                        } catch (Exception e5) {
                                            try {
                                                ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                                        cursor.getInt(cursor.getColumnIndexOrThrow(column)), object);
                                            } catch (Exception e6) {
                                                try {
                                                    ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                                            cursor.getBlob(cursor.getColumnIndexOrThrow(column)), object);
                                                } catch (Exception e7) {
                                                    // Boolean 类型包含了 true或 false，可以直接插入字符串，再转成布尔值
                                                    boolean result = false;
                                                    // As the last step, parseBoolean gives true only for
                                                    // the text "true" in any letter case and false
                                                    // otherwise, including for null; for example, "1"
                                                    // gives false.
                                                    try {
                                                        result = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(column)));
                                                        ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName, result, object);
                                                    } catch (Exception e) {
                                                        // The error is only logged, and filling goes on with
                                                        // the next column; the row is still added to the
                                                        // list with this field at its default.
                                                        LogUtils.logException(new ResolveException(
                                                                "query database fill to List<DbModle>:" + modelClazz.getSimpleName()));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // 添加
                        list.add(object);

                    }
                }
                // 关闭游标
                TableUtils.closeCursor(cursor);
            }
        }
        return list;
    }

    /**
     * 查询
     *
     * @param tableUri
     * @param modelClazz
     * @param <T>
     * @return
     */
    public static <T extends DbModel> T queryItem(@NonNull Uri tableUri, @NonNull Class<T> modelClazz,
                                                  String selection, String[] selectionArgs, String sortOrder) {

        // Fills fields the same way as query but reads only the first cursor row, so sortOrder
        // decides which row is returned. Returns null when the check fails, the class has no
        // @DbField fields, no row matches, or construction fails.
        T object = null;
        if (!CheckUtils.checkParameterHasNull(tableUri, modelClazz)) {
            Map<String, String> fieldMap = getDbModelDbFields(modelClazz);
            if (!CheckUtils.checkMapIsEmpty(fieldMap)) {
                String[] projection = new String[fieldMap.size()];
                fieldMap.keySet().toArray(projection);
                // 查询数据
                Cursor cursor = ContextHolder.getInstance().getContext().
                        getContentResolver().query(tableUri, projection, selection, selectionArgs, sortOrder);
                // moveToNext moves from before the first row onto the first row; any later rows
                // are ignored.
                if (null != cursor && cursor.getCount() != 0 && cursor.moveToNext()) {
                    try {
                        object = modelClazz.newInstance();

                    } catch (Exception e) {
                        // 关闭游标
                        TableUtils.closeCursor(cursor);
                        LogUtils.logException(new ConstructException(modelClazz.getSimpleName() + ".class must have public constructor(){ }"));
                        // object is still null here, so a failed construction returns null.
                        return object;
                    }

                    for (String column : projection) {
                        String fieldName = fieldMap.get(column);
                        // 赋值
                        try {
                            ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                    cursor.getString(cursor.getColumnIndexOrThrow(column)), object);
                        } catch (Exception e1) {
                            try {
                                ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                        cursor.getDouble(cursor.getColumnIndexOrThrow(column)), object);
                            } catch (Exception e3) {
                                try {
                                    ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                            cursor.getFloat(cursor.getColumnIndexOrThrow(column)), object);
                                } catch (Exception e4) {
                                    try {
                                        ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                                cursor.getLong(cursor.getColumnIndexOrThrow(column)), object);
                                    } catch (Exception e5) {
                                        try {
                                            ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                                    cursor.getInt(cursor.getColumnIndexOrThrow(column)), object);
                                        } catch (Exception e6) {
                                            try {
                                                ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName,
                                                        cursor.getBlob(cursor.getColumnIndexOrThrow(column)), object);
                                            } catch (Exception e7) {
                                                // Boolean 类型包含了 true或 false，可以直接插入字符串，再转成布尔值
                                                boolean result = false;
                                                try {
                                                    // parseBoolean gives true only for the text "true"
                                                    // in any letter case; any other text or null gives
                                                    // false.
                                                    result = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow(column)));
                                                    ReflectionUtils.setFieldValueThrowException(modelClazz, fieldName, result, object);
                                                } catch (Exception e) {
                                                    // The field keeps its default value and the
                                                    // remaining columns are still filled.
                                                    LogUtils.logException(new ResolveException(
                                                            "query database fill to DbModle:" + modelClazz.getSimpleName()));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // 关闭游标
                TableUtils.closeCursor(cursor);
            }
        }
        return object;
    }


    /**
     * 转换为SQL能识别的值对象
     *
     * @param model
     * @return
     */
    private static ContentValues transDbModel2ContentValue(@NonNull DbModel model) {

        // Returns null when the model's class declares no @DbField field, so writes for such a
        // model pass null values to the provider.
        ContentValues result = null;
        Class<? extends DbModel> objClazz = model.getClass();
        if (null != objClazz) {
            // getDeclaredFields returns only fields declared on the model's own class, private
            // ones included, and none from its superclasses.
            Field[] fields = objClazz.getDeclaredFields();
            result = new ContentValues();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                if (field.isAnnotationPresent(DbField.class)) {
                    DbField dbField = field.getAnnotation(DbField.class);
                    // Every value is stored as its toString() text, whatever the field's type; a null
                    // field is stored as NULL.
                    result.put(dbField.value(), Objects.toString(ReflectionUtils.getFieldValue(model.getClass(),
                            field.getName(), model), null));
                }
            }
            if (result.size() <= 0) {
                result = null;
            }
        }
        return result;
    }


    /**
     * 获取带DbField注解的列名与字段名的对应关系
     *
     * @param clazz
     * @return
     */
    private static <T extends DbModel> Map<String, String> getDbModelDbFields(@NonNull Class<T> clazz) {

        // Returns null, not an empty map, when no declared field carries @DbField.
        Map<String, String> map = null;
        if (null != clazz) {
            boolean has = false;
            Field[] fields = clazz.getDeclaredFields();
            map = new HashMap<String, String>();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                if (field.isAnnotationPresent(DbField.class)) {
                    DbField anno = field.getAnnotation(DbField.class);
                    // If two fields name the same column, the one later in getDeclaredFields order
                    // replaces the earlier one, and that order is not specified.
                    map.put(anno.value(), field.getName());
                    has = true;
                }
            }
            if (!has) {
                map = null;
            }
        }
        return map;
    }

}
