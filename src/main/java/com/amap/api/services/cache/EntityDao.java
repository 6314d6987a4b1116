package com.amap.api.services.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.encrypted.strings.core.runtime.StringDecryptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityDao {
    private static Map<Class<? extends DbSchema>, DbSchema> d = new HashMap();
    private SQLiteDatabase b_3;
    private bb a;
    private DbSchema c;

    public static synchronized DbSchema getInstance(Class<? extends DbSchema> clazz) throws IllegalAccessException, InstantiationException {
        if (d.get(clazz) == null) {
            d.put(clazz, (DbSchema) clazz.newInstance());
        }
        return (DbSchema) d.get(clazz);
    }

    public EntityDao(Context context, DbSchema dbSchema) {
        try {
            this.a = new bb(context.getApplicationContext(), dbSchema.getDatabaseName(), null, dbSchema.getDatabaseVersion(), dbSchema);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        this.c = dbSchema;
    }

    // Joins the keys and values of the map into one string.
    public static String toQueryString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean z = true;
        for (String str : map.keySet()) {
            if (z) {
                z = false;
                stringBuilder.append(str).append(StringDecryptor.decrypt("")).append((String) map.get(str)).append(StringDecryptor.decrypt(""));
            } else {
                stringBuilder.append(StringDecryptor.decrypt("")).append(str).append(StringDecryptor.decrypt("")).append((String) map.get(str)).append(StringDecryptor.decrypt(""));
            }
        }
        return stringBuilder.toString();
    }

    public <T> void delete(String str, Class<T> cls) {
        synchronized (this.c) {
            String tableName = a(b(cls));
            if (!TextUtils.isEmpty(tableName)) {
                this.b_3 = b(false);
                if (this.b_3 != null) {
                    try {
                        this.b_3.delete(tableName, str, null);
                    } catch (Throwable th) {
                        CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    } finally {
                        if (this.b_3 != null) {
                            this.b_3.close();
                            this.b_3 = null;
                        }
                    }
                }
            }
        }
    }

    public <T> void update(String str, Object obj, boolean z) {
        synchronized (this.c) {
            if (obj != null) {
                Table table = b(obj.getClass());
                String tableName = a(table);
                if (!TextUtils.isEmpty(tableName)) {
                    ContentValues contentValues = a(obj, table);
                    if (contentValues != null) {
                        this.b_3 = b(z);
                        if (this.b_3 != null) {
                            try {
                                this.b_3.update(tableName, contentValues, str, null);
                            } catch (Throwable th) {
                                if (z) {
                                    th.printStackTrace();
                                } else {
                                    CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                }
                            } finally {
                                if (this.b_3 != null) {
                                    this.b_3.close();
                                    this.b_3 = null;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public <T> void update(String str, Object obj) {
        update(str, obj, false);
    }

    // Updates the rows matching the selection, or inserts the object when none match.
    public void upsert(Object obj, String str) {
        synchronized (this.c) {
            List query = query(str, obj.getClass());
            if (query == null || query.size() == 0) {
                insert(obj);
            } else {
                update(str, obj);
            }
        }
    }

    public <T> void insert(T t) {
        insert(t, false);
    }

    public <T> void insert(T t, boolean z) {
        synchronized (this.c) {
            this.b_3 = b(z);
            if (this.b_3 != null) {
                try {
                    a(this.b_3, t);
                } catch (Throwable th) {
                    CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } finally {
                    if (this.b_3 != null) {
                        this.b_3.close();
                        this.b_3 = null;
                    }
                }
            }
        }
    }

    private <T> void a(SQLiteDatabase sQLiteDatabase, T t) {
        Table table = b(t.getClass());
        String tableName = a(table);
        if (!TextUtils.isEmpty(tableName) && t != null) {
            if (sQLiteDatabase != null) {
                ContentValues contentValues = a(t, table);
                if (contentValues != null) {
                    sQLiteDatabase.insert(tableName, null, contentValues);
                }
            }
        }
    }

    // When z is true, errors are not reported.
    public <T> List<T> query(String str, Class<T> cls, boolean z) {
        synchronized (this.c) {
            List<T> arrayList = new ArrayList<>();
            Table table = b(cls);
            String tableName = a(table);
            if (this.b_3 == null && !TextUtils.isEmpty(tableName) && str != null) {
                this.b_3 = a(z);
            }
            if (this.b_3 != null) {
                if (!TextUtils.isEmpty(tableName)) {
                    if (str != null) {
                        Cursor cursor = null;
                        try {
                            cursor = this.b_3.query(tableName, null, str, null, null, null, null);
                            if (cursor == null) {
                                this.b_3.close();
                                this.b_3 = null;
                                return arrayList;
                            }
                            while (cursor.moveToNext()) {
                                arrayList.add(a(cursor, cls, table));
                            }
                        } catch (Throwable th) {
                            if (!z) {
                                CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        } finally {
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable th2) {
                                    if (!z) {
                                        CrashReporter.reportException(th2, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    }
                                }
                            }
                            if (this.b_3 != null) {
                                try {
                                    this.b_3.close();
                                    this.b_3 = null;
                                } catch (Throwable th3) {
                                    if (!z) {
                                        CrashReporter.reportException(th3, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return arrayList;
        }
    }

    public <T> List<T> query(String str, Class<T> cls) {
        return query(str, cls, false);
    }

    private <T> T a(Cursor cursor, Class<T> cls, Table classTag) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Field[] fields = a(cls, classTag.b());
        Constructor<T> declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
        declaredConstructor.setAccessible(true);
        T newInstance = declaredConstructor.newInstance(new Object[0]);
        for (Field field : fields) {
            field.setAccessible(true);
            if (a(field.getAnnotation(Column.class))) {
                Column column = (Column) field.getAnnotation(Column.class);
                int type = column.type();
                int columnIndex = cursor.getColumnIndex(column.name());
                switch (type) {
                    case 1:
                        field.set(newInstance, Short.valueOf(cursor.getShort(columnIndex)));
                        break;
                    case 2:
                        field.set(newInstance, Integer.valueOf(cursor.getInt(columnIndex)));
                        break;
                    case 3:
                        field.set(newInstance, Float.valueOf(cursor.getFloat(columnIndex)));
                        break;
                    case 4:
                        field.set(newInstance, Double.valueOf(cursor.getDouble(columnIndex)));
                        break;
                    case 5:
                        field.set(newInstance, Long.valueOf(cursor.getLong(columnIndex)));
                        break;
                    case 6:
                        field.set(newInstance, cursor.getString(columnIndex));
                        break;
                    case 7:
                        field.set(newInstance, cursor.getBlob(columnIndex));
                        break;
                    default:
                        break;
                }
            }
        }
        return newInstance;
    }

    private void a(Object obj, Field field, ContentValues contentValues) {
        if (a(field.getAnnotation(Column.class))) {
            Column column = (Column) field.getAnnotation(Column.class);
            try {
                switch (column.type()) {
                    case 1:
                        contentValues.put(column.name(), Short.valueOf(field.getShort(obj)));
                        return;
                    case 2:
                        contentValues.put(column.name(), Integer.valueOf(field.getInt(obj)));
                        return;
                    case 3:
                        contentValues.put(column.name(), Float.valueOf(field.getFloat(obj)));
                        return;
                    case 4:
                        contentValues.put(column.name(), Double.valueOf(field.getDouble(obj)));
                        return;
                    case 5:
                        contentValues.put(column.name(), Long.valueOf(field.getLong(obj)));
                        return;
                    case 6:
                        contentValues.put(column.name(), (String) field.get(obj));
                        return;
                    case 7:
                        contentValues.put(column.name(), (byte[]) field.get(obj));
                        return;
                    default:
                        return;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private ContentValues a(Object obj, Table classTag) {
        ContentValues contentValues = new ContentValues();
        for (Field field : a(obj.getClass(), classTag.b())) {
            field.setAccessible(true);
            a(obj, field, contentValues);
        }
        return contentValues;
    }

    // Fields declared by the class itself, or by its superclass when z is true.
    private Field[] a(Class<?> cls, boolean z) {
        Field[] fieldArr = null;
        if (cls != null) {
            fieldArr = z ? cls.getSuperclass().getDeclaredFields() : cls.getDeclaredFields();
        }
        return fieldArr;
    }

    private SQLiteDatabase a(boolean z) {
        try {
            if (this.b_3 == null) {
                this.b_3 = this.a.getReadableDatabase();
            }
        } catch (Throwable th) {
            if (z) {
                th.printStackTrace();
            } else {
                CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return this.b_3;
    }

    private SQLiteDatabase b(boolean z) {
        try {
            if (this.b_3 == null || this.b_3.isReadOnly()) {
                if (this.b_3 != null) {
                    this.b_3.close();
                }
                this.b_3 = this.a.getWritableDatabase();
            }
        } catch (Throwable th) {
            CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return this.b_3;
    }

    private boolean a(Annotation annotation) {
        return annotation != null;
    }

    private <T> String a(Table classTag) {
        return classTag == null ? null : classTag.name();
    }

    // Table annotation of the entity class, or null when it has none.
    private <T> Table b(Class<T> cls) {
        Table classTag = null;
        Annotation annotation = cls.getAnnotation(Table.class);
        if (a(annotation)) {
            classTag = (Table) annotation;
        }
        return classTag;
    }

    // opens the schema's database and hands creation and upgrades to the schema
    private static class bb extends SQLiteOpenHelper {
        private final DbSchema schema;

        bb(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DbSchema schema) {
            super(context, name, factory, version);
            this.schema = schema;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            schema.onCreate(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            schema.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
