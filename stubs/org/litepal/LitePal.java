package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.litepal.crud.LitePalSupport;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * STAND-IN for LitePal (org.litepal.guolindev:core, not served by the registry): the static API the app
 * calls, over android.database.sqlite. Reads assets/litepal.xml (dbname, version, mapping list); one table
 * per mapped class named by its simple name, one column per field named by the field name in lower case,
 * an "id" integer primary key (a model field called id mirrors it). Dates are stored as epoch millis, a
 * null Date as Long.MAX_VALUE; booleans as 0/1.
 */
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final List<Class<?>> mapped = new ArrayList<>();
    /** A model's column fields, read once per class. */
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (helper != null) helper.close();   // a new Application (each Robolectric test makes one)
        helper = null;
        mapped.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            String name;
            int version;
            // Only dbname, version and the mapping list are read. The storage setting that LitePal
            // also takes from this file is ignored, so the database always sits in the app's
            // default database folder.
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                name = ((Element) d.getElementsByTagName("dbname").item(0)).getAttribute("value");
                version = Integer.parseInt(((Element) d.getElementsByTagName("version").item(0)).getAttribute("value"));
                NodeList m = d.getElementsByTagName("mapping");
                for (int i = 0; i < m.getLength(); i++) {
                    String mapping = ((Element) m.item(i)).getAttribute("class");
                    try {
                        mapped.add(Class.forName(mapping));
                    } catch (ClassNotFoundException e) {
                        Log.w("LitePal", "mapped class not in the build, no table: " + mapping);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, name + ".db", null, version) {
                @Override public void onCreate(SQLiteDatabase db) { for (Class<?> c : mapped) db.execSQL(createSql(c)); }
                // An upgrade here only creates tables that are missing. LitePal compares each
                // mapped class with its table and adds or drops columns. Here a field added to an
                // existing model gets no column, so inserting it fails and reading leaves it at
                // its default.
                @Override public void onUpgrade(SQLiteDatabase db, int from, int to) { onCreate(db); }
            };
        }
        return helper.getWritableDatabase();
    }

    // ---- mapping (used by LitePalSupport and FluentQuery) ----

    public static String table(Class<?> c) { return c.getSimpleName(); }

    /** The model's own id field, or null. */
    public static Field idField(Class<?> c) {
        for (Field f : fields(c)) if (f.getName().equalsIgnoreCase("id")) return f;
        return null;
    }

    /** Persistent fields without the id. */
    public static List<Field> columns(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Field f : fields(c)) if (!f.getName().equalsIgnoreCase("id")) out.add(f);
        return out;
    }

    private static List<Field> fields(Class<?> c) {
        return FIELDS.computeIfAbsent(c, LitePal::readFields);
    }

    private static List<Field> readFields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class && !k.getName().startsWith("org.litepal."); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == boolean.class || t == Integer.class
                || t == Long.class || t == Short.class || t == Boolean.class || t == Date.class) return "integer";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "real";
        if (t == String.class || t == char.class || t == Character.class) return "text";
        // Fields holding other models or lists get no column and no association here. LitePal maps
        // such fields as associations between tables.
        return null;   // other types (lists, models) are not columns
    }

    static String createSql(Class<?> c) {
        StringBuilder sb = new StringBuilder("create table if not exists " + table(c) + " (id integer primary key autoincrement");
        for (Field f : columns(c)) sb.append(", ").append(f.getName().toLowerCase()).append(' ').append(sqlType(f.getType()));
        return sb.append(')').toString();
    }

    /**
     * Column values of a model. A field named in toDefault is written as its type's default (null, 0, false).
     * With onlyChanged, any other field holding that default is left out, as LitePal's update does.
     */
    public static ContentValues values(Object o, boolean onlyChanged, Set<String> toDefault) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(o.getClass())) {
                String k = f.getName().toLowerCase();
                Object v = toDefault.contains(k) ? typeDefault(f.getType()) : f.get(o);
                boolean isDefault = v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0)
                        || (v instanceof Character && (Character) v == 0);
                if (onlyChanged && isDefault && !toDefault.contains(k)) continue;
                if (v == null) {
                    if (f.getType() == Date.class) cv.put(k, Long.MAX_VALUE); else cv.putNull(k);
                } else if (v instanceof Date) cv.put(k, ((Date) v).getTime());
                else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Double || v instanceof Float) cv.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
                else cv.put(k, v.toString());
            }
        } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        return cv;
    }

    private static Object typeDefault(Class<?> t) {
        if (!t.isPrimitive()) return null;
        if (t == boolean.class) return false;
        if (t == char.class) return (char) 0;
        return t == float.class || t == double.class ? (Object) 0d : (Object) 0L;
    }

    public static <T> T fromCursor(Cursor cur, Class<T> c) {
        try {
            java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            T o = ctor.newInstance();
            for (Field f : columns(c)) {
                int i = cur.getColumnIndex(f.getName().toLowerCase());
                if (i < 0 || cur.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) f.set(o, cur.getInt(i));
                else if (t == long.class || t == Long.class) f.set(o, cur.getLong(i));
                else if (t == short.class || t == Short.class) f.set(o, cur.getShort(i));
                else if (t == boolean.class || t == Boolean.class) f.set(o, cur.getInt(i) != 0);
                else if (t == double.class || t == Double.class) f.set(o, cur.getDouble(i));
                else if (t == float.class || t == Float.class) f.set(o, cur.getFloat(i));
                else if (t == Date.class) f.set(o, cur.getLong(i) == Long.MAX_VALUE ? null : new Date(cur.getLong(i)));
                else if (t == char.class || t == Character.class) f.set(o, cur.getString(i).charAt(0));
                else f.set(o, cur.getString(i));
            }
            long id = cur.getLong(cur.getColumnIndexOrThrow("id"));
            setId(o, id);
            if (o instanceof LitePalSupport) ((LitePalSupport) o).assignBaseObjId(id);
            return o;
        } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    /** Mirrors the row id into the model's own id field, if it has one. */
    public static void setId(Object o, long id) {
        Field f = idField(o.getClass());
        if (f == null) return;
        try {
            if (f.getType() == int.class || f.getType() == Integer.class) f.set(o, (int) id); else f.set(o, id);
        } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
    }

    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    /** One value of the first column of a query, read as the given type; an empty or NULL result gives 0. */
    @SuppressWarnings("unchecked")
    static <T> T single(String sql, String[] args, Class<T> type) {
        try (Cursor cur = getDatabase().rawQuery(sql, args)) {
            boolean has = cur.moveToFirst() && !cur.isNull(0);
            Object v;
            if (type == long.class || type == Long.class) v = has ? cur.getLong(0) : 0L;
            else if (type == float.class || type == Float.class) v = has ? cur.getFloat(0) : 0f;
            else if (type == double.class || type == Double.class) v = has ? cur.getDouble(0) : 0d;
            else if (type == String.class) v = has ? cur.getString(0) : null;
            else v = has ? cur.getInt(0) : 0;
            return (T) v;
        }
    }

    // ---- the static API the app calls ----

    public static FluentQuery where(String... conditions) { return new FluentQuery().where(conditions); }

    public static FluentQuery order(String column) { return new FluentQuery().order(column); }

    public static <T> T find(Class<T> modelClass, long id) {
        return new FluentQuery().where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) { return new FluentQuery().find(modelClass); }

    public static Cursor findBySQL(String... sql) { return getDatabase().rawQuery(sql[0], args(sql)); }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return new FluentQuery().where(conditions).count(modelClass) > 0;
    }

    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        return single("select max(" + columnName + ") from " + table(modelClass), null, columnType);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(table(modelClass), values, clause(conditions), args(conditions));
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T m : models) m.save();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
