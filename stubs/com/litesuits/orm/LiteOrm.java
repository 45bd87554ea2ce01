// Stand-in for LiteOrm 1.9.2 (com.litesuits:lite-orm, not served): stores entities in Android's SQLite.
// Each class's table (@Table) is created on first use; every non-static, non-transient field of the class and
// its superclasses is a column (@Column name, else the field name). Numbers and booleans are INTEGER/REAL,
// strings TEXT, other values (lists, nested objects, @Mapping fields) JSON text via Gson. The @PrimaryKey
// field (or a field on column "_id"/"id") is an INTEGER PRIMARY KEY AUTOINCREMENT: a key of 0 lets SQLite
// assign it, and the assigned row id is written back to the object.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.internal.UnsafeAllocator;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Conflict;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteOrm {
    private static final Gson GSON = new Gson();

    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, Entity> entities = new HashMap<>();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** The stand-in logs no SQL, so the flag has no effect. */
    public void setDebugged(boolean debugged) {
    }

    /** Inserts the object, replacing a row with the same key or unique column; returns the row id or -1. */
    public long save(Object entity) {
        return write(helper.getWritableDatabase(), entity, true);
    }

    /** Inserts every object in one transaction; returns the number of rows inserted. */
    public int insert(Collection<?> collection) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (Object entity : collection) {
                if (write(db, entity, false) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public int deleteAll(Class<?> cls) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.delete(entity(db, cls).table, null, null);
    }

    public <T> ArrayList<T> query(Class<T> cls) {
        return query(new QueryBuilder<T>(cls));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Entity entity = entity(db, builder.getQueryClass());
        Object[] values = builder.getWhereArgs();
        String[] args = null;
        if (values != null) {
            args = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                Object v = values[i];
                args[i] = v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v);
            }
        }
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.query(entity.table, null, builder.getWhere(), args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T object = newInstance(builder.getQueryClass());
                for (int i = 0; i < entity.fields.size(); i++) {
                    Field field = entity.fields.get(i);
                    int index = cursor.getColumnIndex(entity.columns.get(i));
                    if (index < 0) {
                        continue;
                    }
                    Object value = read(cursor, index, field);
                    if (value != null || !field.getType().isPrimitive()) {
                        set(field, object, value);
                    }
                }
                list.add(object);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private long write(SQLiteDatabase db, Object object, boolean replace) {
        Entity entity = entity(db, object.getClass());
        ContentValues values = new ContentValues();
        for (int i = 0; i < entity.fields.size(); i++) {
            Field field = entity.fields.get(i);
            Object value = get(field, object);
            if (field == entity.key && (value == null || ((Number) value).longValue() == 0)) {
                continue;
            }
            put(values, entity.columns.get(i), value);
        }
        long id = replace ? db.replace(entity.table, null, values) : db.insert(entity.table, null, values);
        if (id != -1 && entity.key != null) {
            Class<?> type = entity.key.getType();
            set(entity.key, object, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
        }
        return id;
    }

    private synchronized Entity entity(SQLiteDatabase db, Class<?> cls) {
        Entity entity = entities.get(cls);
        if (entity != null) {
            return entity;
        }
        Table table = cls.getAnnotation(Table.class);
        entity = new Entity(table != null ? table.value() : cls.getName().replaceAll("\\W", "_"));
        Field fallbackKey = null;
        StringBuilder sql = new StringBuilder();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Column column = field.getAnnotation(Column.class);
                String name = column != null ? column.value() : field.getName();
                entity.fields.add(field);
                entity.columns.add(name);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    entity.key = field;
                } else if (name.equals("_id") || name.equals("id")) {
                    fallbackKey = field;
                }
            }
        }
        if (entity.key == null) {
            entity.key = fallbackKey;
        }
        for (int i = 0; i < entity.fields.size(); i++) {
            Field field = entity.fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('`').append(entity.columns.get(i)).append("` ");
            if (field == entity.key) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                continue;
            }
            sql.append(sqlType(field.getType()));
            if (field.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
            }
            Conflict conflict = field.getAnnotation(Conflict.class);
            if (conflict != null) {
                sql.append(" ON CONFLICT ").append(conflict.value().name());
            }
        }
        // Only creates a table that is missing; unlike LiteOrm, which adds columns for fields new
        // to a class, an existing table keeps its columns here, and query skips any field that has
        // no column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + entity.table + "` (" + sql + ")");
        entities.put(cls, entity);
        return entity;
    }

    private static boolean isInteger(Class<?> t) {
        return t == long.class || t == Long.class || t == int.class || t == Integer.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class;
    }

    private static String sqlType(Class<?> t) {
        if (isInteger(t)) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return t == byte[].class ? "BLOB" : "TEXT";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, GSON.toJson(value));
        }
    }

    private static Object read(Cursor cursor, int index, Field field) {
        Class<?> t = field.getType();
        if (cursor.isNull(index)) {
            return null;
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == String.class) {
            return cursor.getString(index);
        } else if (t == byte[].class) {
            return cursor.getBlob(index);
        }
        return GSON.fromJson(cursor.getString(index), field.getGenericType());
    }

    /** Uses the no-argument constructor when there is one, else allocates without a constructor. */
    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            try {
                return UnsafeAllocator.create().newInstance(cls);
            } catch (Exception ex) {
                throw new RuntimeException("cannot create " + cls, ex);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + cls, e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static final class Entity {
        final String table;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field key;

        Entity(String table) {
            this.table = table;
        }
    }
}
