/*
 * Stand-in for afinal's net.tsz.afinal.FinalDb (yangfuhai/afinal ORM), which no public registry
 * serves. A small object store over SQLite (android.database.sqlite): each bean class is a table
 * named after the class (its full name with '.' as '_'), created on first use; its fields of
 * plain types (String, numbers, boolean, char, Date) are the columns, and the field named "id"
 * (or "_id") is the primary key: int/long ids are given by the database (and written back into
 * a saved bean whose id was 0), other ids are taken from the bean. All values go in as SQL
 * parameters.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps bean classes to SQLite tables by reflection: tableOf builds and caches each class's key and
 * columns and creates its table once, and save, findAll and delete go through it, with put and
 * read converting values. One instance is shared per database name. Only save, findAll, delete,
 * deleteAll and getDb are offered here, fewer than the library's finders and update methods.
 */
public class FinalDb {
    private static final String TAG = "FinalDb";
    private static final Map<String, FinalDb> instances = new HashMap<>();

    /** Told when the database on disk has an older version than the one asked for. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteOpenHelper helper;
    private final boolean debug;
    private final Set<Class<?>> checkedTables = new HashSet<>();
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private FinalDb(Context context, String dbName, boolean debug, int dbVersion, final DbUpdateListener listener) {
        this.debug = debug;
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made when a class is first used.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                } else {
                    dropAllTables(db);
                }
            }
        };
    }

    /**
     * The store for database dbName (one object per name). Without an upgrade listener an upgrade
     * drops all tables.
     */
    public static synchronized FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                              DbUpdateListener dbUpdateListener) {
        FinalDb db = instances.get(dbName);
        if (db == null) {
            db = new FinalDb(context, dbName, isDebug, dbVersion, dbUpdateListener);
            instances.put(dbName, db);
        }
        return db;
    }

    public SQLiteDatabase getDb() {
        return helper.getWritableDatabase();
    }

    /** Inserts the bean as a new row. */
    public void save(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field field : table.columns) {
            put(values, field.getName(), get(field, entity));
        }
        Object id = get(table.id, entity);
        boolean generated = table.autoId && (id == null || ((Number) id).longValue() == 0);
        if (!generated) {
            put(values, table.id.getName(), id);
        }
        log("INSERT INTO " + table.name + " " + values);
        // The id column stands in for an empty row (a bean with no other columns).
        long rowId = getDb().insertOrThrow(table.name, table.id.getName(), values);
        // This stub writes the id the database gave back into the bean on save; in afinal, plain
        // save leaves it unset and saveBindId does that.
        if (generated) {
            set(table.id, entity, rowId);
        }
    }

    /** Every row of the bean's table, as beans. */
    public <T> List<T> findAll(Class<T> clazz) {
        TableInfo table = tableOf(clazz);
        List<T> list = new ArrayList<>();
        log("SELECT * FROM " + table.name);
        try (Cursor cursor = getDb().query(table.name, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T bean;
                try {
                    java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    bean = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(clazz.getName() + " needs a no-argument constructor", e);
                }
                read(cursor, table.id, bean);
                for (Field field : table.columns) {
                    read(cursor, field, bean);
                }
                list.add(bean);
            }
        }
        return list;
    }

    /** Deletes the bean's row (found by its id). */
    public void delete(Object entity) {
        TableInfo table = tableOf(entity.getClass());
        Object id = get(table.id, entity);
        if (id == null) {
            throw new IllegalArgumentException("cannot delete " + entity.getClass().getName() + ": id is null");
        }
        log("DELETE FROM " + table.name + " WHERE " + table.id.getName() + "=" + id);
        getDb().delete(table.name, "\"" + table.id.getName() + "\"=?", new String[]{String.valueOf(id)});
    }

    /** Deletes every row of the class's table. */
    public void deleteAll(Class<?> clazz) {
        TableInfo table = tableOf(clazz);
        log("DELETE FROM " + table.name);
        getDb().delete(table.name, null, null);
    }

    // ------------------------------------------------------------------ mapping

    private static final class TableInfo {
        String name;
        Field id;
        boolean autoId;
        final List<Field> columns = new ArrayList<>();
    }

    private synchronized TableInfo tableOf(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            table = new TableInfo();
            table.name = clazz.getName().replace('.', '_');
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (table.id == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                        table.id = field;
                    } else {
                        table.columns.add(field);
                    }
                }
            }
            if (table.id == null) {
                throw new IllegalArgumentException("the class[" + clazz.getName() + "] has no id field");
            }
            Class<?> idType = table.id.getType();
            table.autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
            tables.put(clazz, table);
        }
        if (checkedTables.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (\"")
                    .append(table.id.getName()).append("\" ")
                    .append(table.autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
            for (Field field : table.columns) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
            sql.append(")");
            log(sql.toString());
            getDb().execSQL(sql.toString());
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static Object get(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object bean, Object value) {
        try {
            Class<?> type = field.getType();
            if (value instanceof Number) {
                Number n = (Number) value;
                if (type == int.class || type == Integer.class) {
                    value = n.intValue();
                } else if (type == long.class || type == Long.class) {
                    value = n.longValue();
                }
            }
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Character) {
            values.put(column, String.valueOf(value));
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static void read(Cursor cursor, Field field, Object bean) {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        Object value;
        if (type == String.class) {
            value = cursor.getString(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            value = s.isEmpty() ? '\0' : s.charAt(0);
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == java.sql.Date.class) {
            value = new java.sql.Date(cursor.getLong(index));
        } else {
            value = new Date(cursor.getLong(index));
        }
        set(field, bean, value);
    }

    private static void dropAllTables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND name<>? AND name NOT LIKE ?",
                new String[]{"table", "android_metadata", "sqlite_%"})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        for (String name : names) {
            db.execSQL("DROP TABLE IF EXISTS \"" + name.replace("\"", "\"\"") + "\"");
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
