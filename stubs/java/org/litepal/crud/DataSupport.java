// Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal is not served): the base class of
// the app's tables and the static queries on them. Each subclass is a table named after the class
// in the SQLite database "litepal.db" of LitePalApplication.getContext(), created on first use,
// with an "id" key column and one column per non-static, non-transient field of type String, int,
// long, boolean, float or double (or their boxed types). An int or long field named id holds the
// row id. Conditions are a where clause followed by its arguments, which are bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePalApplication;

/**
 * Unlike LitePal, which takes its mapped classes and a schema version from litepal.xml, creates
 * all mapped tables when the database is made and alters them when that version rises, this stub
 * makes a table only when its class is first used and never changes it after, so a field added to
 * a model later has no column and saving a new row of that model returns false.
 */
public class DataSupport {

    private static final Map<Class<?>, String> SQL_TYPES = new HashMap<>();

    static {
        SQL_TYPES.put(String.class, "TEXT");
        for (Class<?> type : Arrays.<Class<?>>asList(int.class, Integer.class, long.class, Long.class,
                boolean.class, Boolean.class)) {
            SQL_TYPES.put(type, "INTEGER");
        }
        for (Class<?> type : Arrays.<Class<?>>asList(float.class, Float.class, double.class, Double.class)) {
            SQL_TYPES.put(type, "REAL");
        }
    }

    private static SQLiteDatabase database;
    private static Context databaseContext;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    private long baseObjId;

    /** Inserts this object as a new row, or updates its row once it has been saved or found. */
    public boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = database(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(modelClass)) {
                if (!isId(field)) {
                    put(values, quote(field.getName()), field.get(this));
                }
            }
        } catch (IllegalAccessException e) {
            // LitePal's save catches any exception and returns false, while here a reflection
            // failure is rethrown as a RuntimeException.
            throw new RuntimeException(e);
        }
        if (baseObjId > 0) {
            return db.update(table(modelClass), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table(modelClass), "id", values);
        if (id == -1) {
            return false;
        }
        setId(this, id);
        return true;
    }

    /** Deletes this object's row; afterwards the object counts as unsaved. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = database(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static ClusterQuery select(String... columns) {
        ClusterQuery query = new ClusterQuery();
        query.columns = columns;
        return query;
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "id asc", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "id desc", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null, null);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return DatabaseUtils.queryNumEntries(database(modelClass), table(modelClass),
                clause(conditions), arguments(conditions)) > 0;
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return database(modelClass).update(table(modelClass), values, clause(conditions), arguments(conditions));
    }

    /** Without conditions every row of the table is deleted. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(table(modelClass), clause(conditions), arguments(conditions));
    }

    /** Rows as model objects; the id column is always read, whatever columns are chosen. */
    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = database(modelClass);
        if (columns != null && !Arrays.asList(columns).contains("id")) {
            columns = Arrays.copyOf(columns, columns.length + 1);
            columns[columns.length - 1] = "id";
        }
        Map<String, Field> fields = new HashMap<>();
        for (Field field : fields(modelClass)) {
            fields.put(field.getName().toLowerCase(Locale.ROOT), field);
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.query(table(modelClass), columns, clause(conditions), arguments(conditions),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T row = newInstance(modelClass);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = fields.get(cursor.getColumnName(i).toLowerCase(Locale.ROOT));
                    if (cursor.getColumnName(i).equalsIgnoreCase("id")) {
                        setId((DataSupport) row, cursor.getLong(i));
                    } else if (field != null) {
                        read(cursor, i, field, row);
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** Opens the database of the current app context and creates the model's table if needed. */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (database == null || context != databaseContext) {
            if (database != null) {
                database.close();
            }
            // LitePal names its database in litepal.xml and opens it through an SQLiteOpenHelper;
            // here the name is always litepal.db, and the file is reopened, with the record of
            // made tables cleared, whenever LitePalApplication holds another context.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            databaseContext = context;
            createdTables.clear();
        }
        if (createdTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                if (!isId(field)) {
                    sql.append(", ").append(quote(field.getName())).append(' ').append(SQL_TYPES.get(field.getType()));
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    /**
     * Fields of any other type are skipped and get no column; LitePal also maps types such as
     * Date, and turns fields holding other models, or lists of them, into associations with
     * foreign keys, none of which this stub stores or loads.
     */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = modelClass; type != DataSupport.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && SQL_TYPES.containsKey(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isId(Field field) {
        Class<?> type = field.getType();
        return field.getName().equalsIgnoreCase("id")
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    private static void setId(DataSupport row, long id) {
        row.baseObjId = id;
        try {
            for (Field field : fields(row.getClass())) {
                if (isId(field)) {
                    Class<?> type = field.getType();
                    field.set(row, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static void read(Cursor cursor, int i, Field field, Object row) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(i)) {
            if (!type.isPrimitive()) {
                field.set(row, null);
            }
        } else if (type == String.class) {
            field.set(row, cursor.getString(i));
        } else if (type == int.class || type == Integer.class) {
            field.set(row, cursor.getInt(i));
        } else if (type == long.class || type == Long.class) {
            field.set(row, cursor.getLong(i));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(row, cursor.getInt(i) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(row, cursor.getFloat(i));
        } else {
            field.set(row, cursor.getDouble(i));
        }
    }

    /**
     * Builds an object through its constructor with the fewest parameters, passing zero values,
     * empty strings and (recursively) built objects, so field initialisers run as in the app.
     */
    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> chosen = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (chosen == null || constructor.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = constructor;
            }
        }
        if (chosen == null) {
            throw new InstantiationException(type.getName());
        }
        Class<?>[] parameters = chosen.getParameterTypes();
        Object[] arguments = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i].isPrimitive()) {
                arguments[i] = Array.get(Array.newInstance(parameters[i], 1), 0);
            } else if (parameters[i] == String.class) {
                arguments[i] = "";
            } else {
                try {
                    arguments[i] = newInstance(parameters[i]);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    arguments[i] = null;
                }
            }
        }
        chosen.setAccessible(true);
        return type.cast(chosen.newInstance(arguments));
    }

    private static String table(Class<?> modelClass) {
        return quote(modelClass.getSimpleName());
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] arguments(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
