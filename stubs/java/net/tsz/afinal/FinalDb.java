// Stand-in for afinal's net.tsz.afinal.FinalDb (not served by any registry).
// Reads rows of the app's own database into objects: table = class simple name,
// fields filled by reflection from the columns of the same names.
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

    private final String path;

    private FinalDb(String path) {
        this.path = path;
    }

    public static FinalDb create(Context context, String dbName) {
        return new FinalDb(context.getDatabasePath(dbName).getPath());
    }

    public <T> List<T> findAll(Class<T> clazz) {
        // The table name is the class's simple name here, while afinal takes the name from a
        // @Table annotation or else uses the full class name with dots turned into underscores.
        return query(clazz, "SELECT * FROM " + clazz.getSimpleName());
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, "SELECT * FROM " + clazz.getSimpleName() + " WHERE " + strWhere);
    }

    private <T> List<T> query(Class<T> clazz, String sql) {
        List<T> list = new ArrayList<>();
        // The file is opened read-only and nothing is created, whereas afinal creates the database
        // and any missing table before it queries.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery(sql, null);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = findField(clazz, cursor.getColumnName(i));
                    if (field == null || cursor.isNull(i)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(item, cursor.getInt(i));
                    } else if (type == long.class || type == Long.class) {
                        field.set(item, cursor.getLong(i));
                    } else if (type == double.class || type == Double.class) {
                        field.set(item, cursor.getDouble(i));
                    } else if (type == String.class) {
                        field.set(item, cursor.getString(i));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 看父类
            }
        }
        return null;
    }
}
