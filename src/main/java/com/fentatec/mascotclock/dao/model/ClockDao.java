/*
 * Maps Clock entities to rows of the CLOCK table for greenDAO. createTable and dropTable handle
 * the schema. bindValues writes an entity into a statement by 1-based parameter index, and
 * readEntity fills an entity from a cursor by 0-based offset. All of these follow the order in
 * Properties, so adding or moving a column means changing the schema string, the binder and the
 * reader together. WakeUpType is stored as its constant name, and booleans are stored as 1 or 0 in
 * INTEGER columns.
 */
package com.fentatec.mascotclock.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLOCK": one row a clock, the wake-up type stored by its name.
 */
public class ClockDao extends AbstractDao<Clock, Long> {

    public static final String TABLENAME = "CLOCK";

    /**
     * The clock's columns, in the order of its full constructor.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal is the column's offset from the start in readEntity, and one less than its bind
         * index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WakeUpType = new Property(1, String.class, "wakeUpType", false, "WAKE_UP_TYPE");
        public final static Property Days = new Property(2, String.class, "days", false, "DAYS");
        public final static Property Remarks = new Property(3, String.class, "remarks", false, "REMARKS");
        public final static Property LazyModeEnable = new Property(4, boolean.class, "lazyModeEnable", false, "LAZY_MODE_ENABLE");
        public final static Property LazyTimes = new Property(5, int.class, "lazyTimes", false, "LAZY_TIMES");
        public final static Property Hour = new Property(6, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(7, int.class, "minute", false, "MINUTE");
        public final static Property Volume = new Property(8, int.class, "volume", false, "VOLUME");
        public final static Property GameId = new Property(9, String.class, "gameId", false, "GAME_ID");
        public final static Property RepeatEnable = new Property(10, boolean.class, "repeatEnable", false, "REPEAT_ENABLE");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        /**
         * The field and column are spelled ENALE; any change must keep this column name,
         * createTable and Clock's accessors in step.
         */
        public final static Property EnaleClock = new Property(12, boolean.class, "enaleClock", false, "ENALE_CLOCK");
    }

    public ClockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id declared as INTEGER PRIMARY KEY is SQLite's rowid, so a row inserted without an id
        // gets one assigned. Primitive fields are NOT NULL; the String columns and _id are not.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CLOCK\" ("
                + "\"_id\" INTEGER PRIMARY KEY,\"WAKE_UP_TYPE\" TEXT,\"DAYS\" TEXT,\"REMARKS\" TEXT,"
                + "\"LAZY_MODE_ENABLE\" INTEGER NOT NULL,\"LAZY_TIMES\" INTEGER NOT NULL,\"HOUR\" INTEGER NOT NULL,"
                + "\"MINUTE\" INTEGER NOT NULL,\"VOLUME\" INTEGER NOT NULL,\"GAME_ID\" TEXT,"
                + "\"REPEAT_ENABLE\" INTEGER NOT NULL,\"CREATE_TIME\" INTEGER NOT NULL,\"ENALE_CLOCK\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite raise an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Clock entity) {
        // Null fields below are skipped rather than bound. Clearing first makes them NULL instead
        // of a value left from an earlier use of the statement.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id on insert.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // Stored by name(), so VIBRATE becomes the text "VIBRATE"; readEntity turns it back with
        // valueOf.
        bindText(stmt, 2, entity.getWakeUpType() == null ? null : entity.getWakeUpType().name());
        bindText(stmt, 3, entity.getDays());
        bindText(stmt, 4, entity.getRemarks());
        // true binds 1 and false binds 0, matching the != 0 test in readEntity.
        stmt.bindLong(5, entity.getLazyModeEnable() ? 1L : 0L);
        stmt.bindLong(6, entity.getLazyTimes());
        stmt.bindLong(7, entity.getHour());
        stmt.bindLong(8, entity.getMinute());
        stmt.bindLong(9, entity.getVolume());
        bindText(stmt, 10, entity.getGameId());
        stmt.bindLong(11, entity.getRepeatEnable() ? 1L : 0L);
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getEnaleClock() ? 1L : 0L);
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        // A null value stays unbound, and so NULL after clearBindings.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Clock entity) {
        // Wraps the platform statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at the _id column; a NULL there maps to a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Clock readEntity(Cursor cursor, int offset) {
        Clock entity = new Clock();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Clock entity, int offset) {
        entity.setId(readKey(cursor, offset));
        // valueOf throws IllegalArgumentException if the text is not the name of a current
        // WakeUpType constant, for example after a constant is renamed while old rows still hold
        // the old name.
        entity.setWakeUpType(cursor.isNull(offset + 1) ? null : WakeUpType.valueOf(cursor.getString(offset + 1)));
        entity.setDays(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemarks(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NOT NULL columns are read without a null check, and any nonzero value counts as true.
        entity.setLazyModeEnable(cursor.getShort(offset + 4) != 0);
        entity.setLazyTimes(cursor.getInt(offset + 5));
        entity.setHour(cursor.getInt(offset + 6));
        entity.setMinute(cursor.getInt(offset + 7));
        entity.setVolume(cursor.getInt(offset + 8));
        entity.setGameId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRepeatEnable(cursor.getShort(offset + 10) != 0);
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setEnaleClock(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Clock entity, long rowId) {
        // Writes SQLite's row id back into the entity so it carries its key after insert, and
        // returns that id as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Clock entity) {
        // A null entity gives a null key here.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Clock entity) {
        // This method reads entity directly, so it expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
