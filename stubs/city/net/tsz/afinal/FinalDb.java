/* Stand-in for afinal (net.tsz.afinal, not served): a small working replacement, called members only. */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores beans in SQLite as afinal does: one table per class (its full name, dots as underscores),
 * a column per instance field, the int field "id" the auto-increment key.
 */
public class FinalDb {
    private final SQLiteDatabase db;

    private FinalDb(Context context) {
        db = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
    }

    public static FinalDb create(Context context) { return new FinalDb(context.getApplicationContext()); }

    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) continue;
            f.setAccessible(true);
            out.add(f);
        }
        return out;
    }

    private String table(Class<?> c) {
        String name = c.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        // Only a field named id becomes the key here, where afinal also takes an @Id-annotated or
        // _id field.
        for (Field f : fields(c)) if (!f.getName().equals("id")) sql.append(", ").append(f.getName());
        db.execSQL(sql.append(')').toString());
        return name;
    }

    public void save(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                Object v = f.get(bean);
                if (f.getName().equals("id") || v == null) continue;
                values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insert(table(bean.getClass()), null, values);
    }

    public void deleteAll(Class<?> c) { db.delete(table(c), null, null); }

    public <T> List<T> findAll(Class<T> c) { return findAllByWhere(c, null); }

    /** where: an SQL condition on the columns, as afinal takes it. */
    public <T> List<T> findAllByWhere(Class<T> c, String where) {
        List<T> out = new ArrayList<>();
        try (Cursor cur = db.query(table(c), null, where, null, null, null, "id")) {
            while (cur.moveToNext()) {
                T bean = c.getDeclaredConstructor().newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i < 0 || cur.isNull(i)) continue;
                    Class<?> t = f.getType();
                    // Only int, long, boolean and String fields are converted here. Any other
                    // field type is handed the column's text, where afinal converts more types,
                    // such as double and Date.
                    if (t == int.class || t == Integer.class) f.set(bean, cur.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(bean, cur.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(bean, Boolean.parseBoolean(cur.getString(i)));
                    else f.set(bean, cur.getString(i));
                }
                out.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
