// Stand-in for Afinal's FinalDb (net.tsz.afinal): written from the app's calls, not from the library's source.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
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
 * A small object store over SQLite. An entity class is kept in a table named after the class
 * (its full name with '_' for '.'), one column per field of a plain type (String, numbers,
 * boolean, char, Date); other fields are not stored. A field named "id" (or "_id") is the key: a
 * numeric one is given by the database on save, and saveBindId writes it back into the object.
 * Values always go to SQLite as parameters; an order-by given by the app is used as given.
 */
public class FinalDb {

    private static final String DB_NAME = "afinal.db";

    /** One store per database file. */
    private static final Map<String, FinalDb> sInstances = new HashMap<>();

    private final SQLiteDatabase mDb;
    private final Set<String> mCheckedTables = new HashSet<>();
    private final Map<Class<?>, Table> mTables = new HashMap<>();

    private FinalDb(SQLiteDatabase db) {
        mDb = db;
    }

    /** The store in the app's default database file. */
    public static synchronized FinalDb create(Context context) {
        String path = context.getDatabasePath(DB_NAME).getAbsolutePath();
        FinalDb db = sInstances.get(path);
        if (db == null || !db.mDb.isOpen()) {
            db = new FinalDb(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
            sInstances.put(path, db);
        }
        return db;
    }

    /** Stores entity as a new row; its id field is left as it is. */
    public synchronized void save(Object entity) {
        insert(entity);
    }

    /** Stores entity as a new row and writes the id that the database gave it into its id field. */
    public synchronized boolean saveBindId(Object entity) {
        Table table = tableOf(entity.getClass());
        boolean unset = table.id != null && table.autoId && isUnsetId(get(table.id, entity));
        long rowId = insert(entity);
        if (unset && rowId != -1) {
            Class<?> type = table.id.getType();
            set(table.id, entity, (type == long.class || type == Long.class) ? (Object) rowId : (Object) (int) rowId);
        }
        return rowId != -1;
    }

    private long insert(Object entity) {
        Table table = tableOf(entity.getClass());
        ContentValues values = new ContentValues();
        for (Field field : table.columns) {
            if (field == table.id && table.autoId && isUnsetId(get(field, entity))) {
                continue;
            }
            putValue(values, field.getName(), get(field, entity));
        }
        return mDb.insertOrThrow(table.name, null, values);
    }

    /** Removes the row with entity's id. */
    public synchronized void delete(Object entity) {
        Table table = tableOf(entity.getClass());
        if (table.id == null) {
            throw new IllegalArgumentException(entity.getClass().getName() + " has no id field");
        }
        Object id = get(table.id, entity);
        if (id == null) {
            return;
        }
        mDb.delete(table.name, quote(table.id.getName()) + "=?", new String[]{String.valueOf(id)});
    }

    /** Every stored entity of cls, in storing order. */
    public <T> List<T> findAll(Class<T> cls) {
        return findAll(cls, null);
    }

    /** Every stored entity of cls, ordered by orderBy (an SQL ORDER BY clause, e.g. "id desc"). */
    public synchronized <T> List<T> findAll(Class<T> cls, String orderBy) {
        Table table = tableOf(cls);
        List<T> result = new ArrayList<>();
        Cursor cursor = mDb.query(table.name, null, null, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T entity = newInstance(cls);
                for (Field field : table.columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        set(field, entity, readValue(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- mapping ----

    private static class Table {
        String name;
        List<Field> columns = new ArrayList<>();
        Field id;
        boolean autoId;
    }

    private Table tableOf(Class<?> cls) {
        Table table = mTables.get(cls);
        if (table == null) {
            table = new Table();
            table.name = cls.getName().replace('.', '_').replace('$', '_');
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    table.columns.add(field);
                    if (table.id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        table.id = field;
                        Class<?> type = field.getType();
                        table.autoId = type == int.class || type == Integer.class
                                || type == long.class || type == Long.class;
                    }
                }
            }
            mTables.put(cls, table);
        }
        if (!mCheckedTables.contains(table.name)) {
            mDb.execSQL(createSql(table));
            mCheckedTables.add(table.name);
        }
        return table;
    }

    private static String createSql(Table table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        boolean first = true;
        for (Field field : table.columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field == table.id) {
                sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        if (first) {
            // A class with no storable field still gets a table, keyed by SQLite's row id.
            sql.append("\"_rowid_key\" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        return sql.append(')').toString();
    }

    /** Identifiers here come from class and field names, never from the app's values. */
    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static boolean isUnsetId(Object id) {
        return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
    }

    private static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Character) {
            values.put(key, value.toString());
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s == null || s.isEmpty() ? null : s.charAt(0);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return null;
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        if (value == null) {
            return;
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
