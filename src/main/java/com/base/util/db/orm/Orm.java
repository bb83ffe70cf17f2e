/*
 * Maps model classes to SQLite by reflection: fields picks the stored fields, column names them,
 * and createTable, insert and query all walk that same list. String maps to TEXT and float and
 * double to REAL. int, long and boolean map to INTEGER, with booleans stored as 1 or 0. Only
 * fields declared on the class itself count; inherited fields are not stored.
 */
package com.base.util.db.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.base.util.db.orm.annotation.DbColumn;
import com.base.util.db.orm.annotation.DbTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores plain model objects in SQLite: the table is named by the class's @DbTable, each
 * non-static, non-transient field of type String, int, long, boolean, float or double is a column
 * named by its @DbColumn or, without one, by the field name. Each table also gets an
 * auto-numbered _id.
 */
public class Orm {

    public static String table(Class<?> type) {
        // The class must carry @DbTable.
        return type.getAnnotation(DbTable.class).name();
    }

    public static String column(Class<?> type, String fieldName) {
        try {
            // Works for any declared field, stored or not; an unknown name throws
            // IllegalArgumentException carrying that name.
            return column(type.getDeclaredField(fieldName));
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(fieldName);
        }
    }

    public static void createTable(SQLiteDatabase db, Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(type)) {
            Class<?> t = f.getType();
            // e.g. @DbTable(name = "msg") with String text, long time and boolean read gives
            // CREATE TABLE IF NOT EXISTS msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT,
            // time INTEGER, read INTEGER).
            String kind = t == String.class ? "TEXT" : (t == float.class || t == double.class) ? "REAL" : "INTEGER";
            sql.append(", ").append(column(f)).append(' ').append(kind);
        }
        // IF NOT EXISTS makes a repeat call a no-op, so fields added to the class later do not
        // reach an existing table.
        db.execSQL(sql.append(')').toString());
    }

    public static long insert(SQLiteDatabase db, Object row) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(row.getClass())) {
                Object v = f.get(row);
                String c = column(f);
                // Only a String field can be null here; primitive fields arrive boxed.
                if (v == null) {
                    values.putNull(c);
                } else if (v instanceof Boolean) {
                    values.put(c, (Boolean) v ? 1 : 0);
                } else if (v instanceof String) {
                    values.put(c, (String) v);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(c, ((Number) v).doubleValue());
                } else {
                    // int and long values both go in as long.
                    values.put(c, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Returns SQLiteDatabase.insert's new row id, or -1 when the insert fails.
        return db.insert(table(row.getClass()), null, values);
    }

    /**
     * Rows matching where (with ? bound to args), in orderBy order; needs a no-argument
     * constructor.
     */
    public static <T> List<T> query(SQLiteDatabase db, Class<T> type, String where, String[] args, String orderBy) {
        List<T> list = new ArrayList<T>();
        List<Field> fields = fields(type);
        // A null column list selects every column; the cursor is closed in finally even when
        // building a row throws.
        Cursor c = db.query(table(type), null, where, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                T row = type.newInstance();
                for (Field f : fields) {
                    // Columns are looked up by name, so column order in the table need not match
                    // field order.
                    int i = c.getColumnIndex(column(f));
                    // A missing or NULL column leaves whatever value the no-argument constructor
                    // gave the field.
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(row, c.getString(i));
                    } else if (t == int.class) {
                        f.setInt(row, c.getInt(i));
                    } else if (t == long.class) {
                        f.setLong(row, c.getLong(i));
                    } else if (t == boolean.class) {
                        // Reads back the 1 or 0 that insert stored.
                        f.setBoolean(row, c.getInt(i) != 0);
                    } else if (t == float.class) {
                        f.setFloat(row, c.getFloat(i));
                    } else if (t == double.class) {
                        f.setDouble(row, c.getDouble(i));
                    }
                }
                list.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // A class without an accessible no-argument constructor ends up here.
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    private static String column(Field f) {
        DbColumn c = f.getAnnotation(DbColumn.class);
        return c != null ? c.name() : f.getName();
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            Class<?> t = f.getType();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                    || !(t == String.class || t == int.class || t == long.class || t == boolean.class
                    || t == float.class || t == double.class)) {
                continue;
            }
            // Lets private fields be read and written.
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }
}
