/*
 * Maps annotated entity classes to SQLite rows through reflection. A class's Table annotation
 * names its table, and each Column annotation on a field gives a column name and a type code from
 * 1 to 7 that picks how the value is read or written. Insert, update, delete and query each lock
 * on the schema object, open the database through the helper, do one operation and close it again,
 * so the database field is null between calls. Upsert chains a query with an insert or an update
 * under the same lock. Database failures are caught and printed or reported rather than thrown.
 */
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
    /**
     * Holds one schema instance per schema class, filled lazily by getInstance. Each DAO locks on
     * its schema, so DAOs built from the same cached instance serialize their database work.
     */
    private static Map<Class<? extends DbSchema>, DbSchema> schemas = new HashMap();
    /**
     * The database stays open only for one operation. Each public method closes it and sets it
     * back to null in its finally block, and the open helpers reuse it only while it is non-null.
     */
    private SQLiteDatabase database;
    /**
     * Stays null if building it threw. Opening the database then fails inside readableDatabase or
     * writableDatabase, the failure is caught there, and the operation does nothing.
     */
    private OpenHelper helper;
    private DbSchema schema;

    /**
     * Synchronized so that two threads asking for the same class get the same instance. The class
     * needs a no-argument constructor for newInstance, and its failures are thrown to the caller.
     */
    public static synchronized DbSchema getInstance(Class<? extends DbSchema> clazz) throws IllegalAccessException, InstantiationException {
        if (schemas.get(clazz) == null) {
            schemas.put(clazz, clazz.newInstance());
        }
        return schemas.get(clazz);
    }

    public EntityDao(Context context, DbSchema dbSchema) {
        try {
            // Any failure here is only printed and leaves the helper null.
            this.helper = new OpenHelper(context.getApplicationContext(), dbSchema.getDatabaseName(), null, dbSchema.getDatabaseVersion(), dbSchema);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Set even when building the helper failed, because every method synchronizes on it. A
        // null schema would make those synchronized blocks throw.
        this.schema = dbSchema;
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
                // Only later entries get an extra string before their key. Entries follow the
                // map's key iteration order.
                stringBuilder.append(str).append(StringDecryptor.decrypt("")).append(map.get(str)).append(StringDecryptor.decrypt(""));
            } else {
                stringBuilder.append(StringDecryptor.decrypt("")).append(str).append(StringDecryptor.decrypt("")).append(map.get(str)).append(StringDecryptor.decrypt(""));
            }
        }
        return stringBuilder.toString();
    }

    public <T> void delete(String str, Class<T> cls) {
        synchronized (this.schema) {
            // A class with no Table annotation gives a null name, and the call then does nothing.
            String tableName = tableName(tableOf(cls));
            if (!TextUtils.isEmpty(tableName)) {
                this.database = writableDatabase(false);
                if (this.database != null) {
                    try {
                        // The selection goes to SQLite as the where clause with no arguments, so a
                        // null selection deletes every row of the table.
                        this.database.delete(tableName, str, null);
                    } catch (Throwable th) {
                        // Errors are reported, not thrown. The finally block still closes the
                        // database, so the next call opens a fresh one.
                        CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    } finally {
                        if (this.database != null) {
                            this.database.close();
                            this.database = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag z only changes how a failed update is handled: when true it is printed instead of
     * reported. writableDatabase reports its own open failures either way.
     */
    public <T> void update(String str, Object obj, boolean z) {
        synchronized (this.schema) {
            if (obj != null) {
                Table table = tableOf(obj.getClass());
                String tableName = tableName(table);
                if (!TextUtils.isEmpty(tableName)) {
                    // Every annotated field is written, so matching rows get all mapped columns
                    // overwritten, not only the changed ones.
                    ContentValues contentValues = toContentValues(obj, table);
                    if (contentValues != null) {
                        this.database = writableDatabase(z);
                        if (this.database != null) {
                            try {
                                // A null selection updates every row of the table.
                                this.database.update(tableName, contentValues, str, null);
                            } catch (Throwable th) {
                                if (z) {
                                    th.printStackTrace();
                                } else {
                                    CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                }
                            } finally {
                                if (this.database != null) {
                                    this.database.close();
                                    this.database = null;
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
        // The lookup, the choice and the write all run under one lock. Java locks are reentrant,
        // so the nested query, insert and update calls take it again, and another thread using the
        // same schema cannot write in between.
        synchronized (this.schema) {
            // Uses the same selection as the update, so the update touches exactly the rows found
            // here. A failed query also yields an empty list and so leads to an insert.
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
        synchronized (this.schema) {
            // Errors from opening the database are reported whatever z is, and insert failures are
            // always reported.
            this.database = writableDatabase(z);
            if (this.database != null) {
                try {
                    insertRow(this.database, t);
                } catch (Throwable th) {
                    CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } finally {
                    if (this.database != null) {
                        this.database.close();
                        this.database = null;
                    }
                }
            }
        }
    }

    private <T> void insertRow(SQLiteDatabase sQLiteDatabase, T t) {
        Table table = tableOf(t.getClass());
        String tableName = tableName(table);
        // Classes with no Table annotation are skipped without any report.
        if (!TextUtils.isEmpty(tableName) && t != null) {
            if (sQLiteDatabase != null) {
                ContentValues contentValues = toContentValues(t, table);
                if (contentValues != null) {
                    sQLiteDatabase.insert(tableName, null, contentValues);
                }
            }
        }
    }

    // When z is true, errors are not reported.
    public <T> List<T> query(String str, Class<T> cls, boolean z) {
        // Always returns a list, never null. It is empty when the class has no Table annotation,
        // the selection is null, the database cannot be opened or the query fails at once. A
        // failure partway through returns the rows read so far.
        synchronized (this.schema) {
            List<T> arrayList = new ArrayList<>();
            Table table = tableOf(cls);
            String tableName = tableName(table);
            // Unlike the write paths, a selection is required here. A null selection returns an
            // empty list without opening the database.
            if (this.database == null && !TextUtils.isEmpty(tableName) && str != null) {
                this.database = readableDatabase(z);
            }
            if (this.database != null) {
                if (!TextUtils.isEmpty(tableName)) {
                    if (str != null) {
                        Cursor cursor = null;
                        try {
                            // Selects all columns. toObject looks up each mapped column by name.
                            cursor = this.database.query(tableName, null, str, null, null, null, null);
                            if (cursor == null) {
                                this.database.close();
                                this.database = null;
                                return arrayList;
                            }
                            while (cursor.moveToNext()) {
                                // Each row becomes a new instance. One failing row ends the loop,
                                // and the remaining rows are not read.
                                arrayList.add(toObject(cursor, cls, table));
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
                            // Closed even on success, so every query opens the database anew.
                            if (this.database != null) {
                                try {
                                    this.database.close();
                                    this.database = null;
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

    /**
     * Builds each object through the class's no-argument constructor, which may be private because
     * it is made accessible first. Then fills every field that carries a Column annotation from
     * the cursor column with the same name.
     */
    private <T> T toObject(Cursor cursor, Class<T> cls, Table classTag) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // The annotation's boolean goes to fieldsOf. When it is true, only fields declared by the
        // superclass are filled.
        Field[] fields = fieldsOf(cls, classTag.b());
        Constructor<T> declaredConstructor = cls.getDeclaredConstructor(new Class[0]);
        declaredConstructor.setAccessible(true);
        T newInstance = declaredConstructor.newInstance(new Object[0]);
        for (Field field : fields) {
            field.setAccessible(true);
            if (isPresent(field.getAnnotation(Column.class))) {
                Column column = field.getAnnotation(Column.class);
                int type = column.type();
                int columnIndex = cursor.getColumnIndex(column.name());
                // The type codes map as 1 short, 2 int, 3 float, 4 double, 5 long, 6 String and 7
                // byte array. Any other code leaves the field at its default value.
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

    /**
     * Reverses toObject's mapping with the same type codes, here choosing the Field getter that
     * reads the object's value.
     */
    private void putColumn(Object obj, Field field, ContentValues contentValues) {
        if (isPresent(field.getAnnotation(Column.class))) {
            Column column = field.getAnnotation(Column.class);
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
                        // A null String or byte array is stored as an SQL NULL.
                        contentValues.put(column.name(), (String) field.get(obj));
                        return;
                    case 7:
                        contentValues.put(column.name(), (byte[]) field.get(obj));
                        return;
                    default:
                        return;
                }
            } catch (IllegalAccessException e) {
                // An inaccessible field is only printed, and its column is left out of the values.
                e.printStackTrace();
            }
        }
    }

    private ContentValues toContentValues(Object obj, Table classTag) {
        // Gets one entry per annotated field, keyed by column name. Fields without the annotation
        // add nothing.
        ContentValues contentValues = new ContentValues();
        for (Field field : fieldsOf(obj.getClass(), classTag.b())) {
            field.setAccessible(true);
            putColumn(obj, field, contentValues);
        }
        return contentValues;
    }

    // Fields declared by the class itself, or by its superclass when z is true.
    private Field[] fieldsOf(Class<?> cls, boolean z) {
        Field[] fieldArr = null;
        if (cls != null) {
            // With z true, the class's own fields are not included. A class that extends Object
            // directly gets no fields, since Object declares none.
            fieldArr = z ? cls.getSuperclass().getDeclaredFields() : cls.getDeclaredFields();
        }
        return fieldArr;
    }

    private SQLiteDatabase readableDatabase(boolean z) {
        try {
            // Reuses a database that is already open. A null helper or a failure to open leaves
            // the field null, which callers treat as nothing to do.
            if (this.database == null) {
                this.database = this.helper.getReadableDatabase();
            }
        } catch (Throwable th) {
            if (z) {
                th.printStackTrace();
            } else {
                CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return this.database;
    }

    private SQLiteDatabase writableDatabase(boolean z) {
        try {
            // A database that is open read-only is closed and replaced by a writable one. One that
            // is already writable is reused.
            if (this.database == null || this.database.isReadOnly()) {
                if (this.database != null) {
                    this.database.close();
                }
                this.database = this.helper.getWritableDatabase();
            }
        } catch (Throwable th) {
            // Unlike readableDatabase, open failures here are always reported, whatever z is.
            CrashReporter.reportException(th, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return this.database;
    }

    private boolean isPresent(Annotation annotation) {
        return annotation != null;
    }

    private <T> String tableName(Table classTag) {
        // Null when the class has no Table annotation. Callers test the name with
        // TextUtils.isEmpty, so an empty name is skipped as well.
        return classTag == null ? null : classTag.name();
    }

    // Table annotation of the entity class, or null when it has none.
    private <T> Table tableOf(Class<T> cls) {
        Table classTag = null;
        Annotation annotation = cls.getAnnotation(Table.class);
        if (isPresent(annotation)) {
            classTag = (Table) annotation;
        }
        return classTag;
    }

    // opens the schema's database and hands creation and upgrades to the schema
    private static class OpenHelper extends SQLiteOpenHelper {
        private final DbSchema schema;

        /**
         * SQLiteOpenHelper uses this name and version on the first getReadableDatabase or
         * getWritableDatabase call. It calls onCreate for a new file and onUpgrade when the stored
         * version is lower. A lower version than the stored one reaches the default onDowngrade,
         * which throws, and the open methods catch that.
         */
        OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DbSchema schema) {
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
