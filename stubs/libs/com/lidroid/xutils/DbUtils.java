/*
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils), which no registry serves: keeps beans in
 * Android's SQLite, one table per class, one column per field, the key being the field marked
 * @Id (else one named "id"). Values go in as SQL parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> instances = new HashMap<>();
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        DbUtils dbUtils = instances.get(dbName);
        if (dbUtils == null) {
            dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            instances.put(dbName, dbUtils);
        }
        return dbUtils;
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        try {
            createTableIfNotExist(entityType);
            Field idField = idField(entityType);
            try (Cursor cursor = db.rawQuery("SELECT * FROM " + table(entityType) + " WHERE "
                    + idField.getName() + " = ?", new String[]{String.valueOf(idValue)})) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                T entity = entityType.newInstance();
                for (Field field : columns(entityType)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) continue;
                    field.set(entity, fromText(field.getType(), cursor.getString(index)));
                }
                return entity;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            createTableIfNotExist(entityType);
            db.delete(table(entityType), idField(entityType).getName() + " = ?", new String[]{String.valueOf(idValue)});
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            if (db.insert(table(entity.getClass()), null, values(entity)) == -1) {
                throw new IllegalStateException("insert failed");
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            db.insertWithOnConflict(table(entity.getClass()), null, values(entity), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> entityType) {
        Field idField = idField(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType)).append(" (");
        List<Field> columns = columns(entityType);
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(field.getName());
            // Unlike xUtils, which gives an integer id an INTEGER PRIMARY KEY AUTOINCREMENT
            // column, this stub gives the key column no type and no AUTOINCREMENT, so saving never
            // generates an id.
            if (field.equals(idField)) sql.append(" PRIMARY KEY");
        }
        db.execSQL(sql.append(")").toString());
    }

    private static String table(Class<?> entityType) {
        return entityType.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> list = new ArrayList<>();
        for (Field field : entityType.getDeclaredFields()) {
            int m = field.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()) continue;
            field.setAccessible(true);
            list.add(field);
        }
        return list;
    }

    private static Field idField(Class<?> entityType) {
        Field named = null;
        for (Field field : columns(entityType)) {
            if (field.isAnnotationPresent(Id.class)) return field;
            if (field.getName().equals("id") || field.getName().equals("_id")) named = field;
        }
        if (named == null) throw new IllegalArgumentException(entityType + " has no id field");
        return named;
    }

    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = field.get(entity);
            // Every non-null value is stored as its String.valueOf text, whereas xUtils converts
            // each field type to a typed column value. On reading, fromText restores only int,
            // long, boolean, float and double, and any other field type gets the raw String.
            values.put(field.getName(), value == null ? null : String.valueOf(value));
        }
        return values;
    }

    private static Object fromText(Class<?> type, String text) {
        if (type == int.class || type == Integer.class) return Integer.valueOf(text);
        if (type == long.class || type == Long.class) return Long.valueOf(text);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(text);
        if (type == float.class || type == Float.class) return Float.valueOf(text);
        if (type == double.class || type == Double.class) return Double.valueOf(text);
        return text;
    }
}
