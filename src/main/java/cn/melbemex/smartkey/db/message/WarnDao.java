/*
 * Maps Warn objects to the WARN table and adds the list, count and latest-item queries. greenDAO
 * drives inserts and updates through bindValues and loading through readKey and readEntity. The
 * Properties ordinals, the bind positions (ordinal + 1), the cursor offsets and the column order
 * in createTable must stay aligned. String columns may be NULL, while latitude, longitude and read
 * are NOT NULL because the entity holds them as primitives. The custom queries order by id, so a
 * higher id means a later insert.
 */
package cn.melbemex.smartkey.db.message;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.melbemex.smartkey.db.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table WARN.
 */
public class WarnDao extends AbstractDao<Warn, Long> {

    public static final String TABLENAME = "WARN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property Timestamp = new Property(5, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "LONGITUDE");
        public final static Property Imei = new Property(8, String.class, "imei", false, "IMEI");
        /**
         * A boolean property, so conditions on it compare against the stored 0 or 1;
         * Read.eq(false) matches READ = 0.
         */
        public final static Property Read = new Property(9, boolean.class, "read", false, "READ");
    }

    public WarnDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing ids after a delete, which keeps the newest-first
        // order of loadAllDesc and loadLastWarn true.
        db.execSQL("CREATE TABLE " + constraint + "'WARN' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'TYPE' TEXT," +
                "'TITLE' TEXT," +
                "'CONTENT' TEXT," +
                "'VALUE' TEXT," +
                "'TIMESTAMP' TEXT," +
                "'LATITUDE' REAL NOT NULL ," +
                "'LONGITUDE' REAL NOT NULL ," +
                "'IMEI' TEXT," +
                "'READ' INTEGER NOT NULL );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'WARN'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Warn entity) {
        // Needed because null strings are skipped rather than bound. Without it, a null title
        // would keep the title bound for the previous entity.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindString(stmt, 2, entity.getType());
        bindString(stmt, 3, entity.getTitle());
        bindString(stmt, 4, entity.getContent());
        bindString(stmt, 5, entity.getValue());
        bindString(stmt, 6, entity.getTimestamp());
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        bindString(stmt, 9, entity.getImei());
        // Stored as 1 for read and 0 for unread.
        stmt.bindLong(10, entity.getRead() ? 1L : 0L);
    }

    /** A null value stays unbound, which stores NULL. */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Warn readEntity(Cursor cursor, int offset) {
        Warn entity = new Warn();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Warn entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setType(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setContent(cursor.getString(offset + 3));
        entity.setValue(cursor.getString(offset + 4));
        entity.setTimestamp(cursor.getString(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
        entity.setImei(cursor.getString(offset + 8));
        // Any non-zero value counts as read: a stored 1 gives true and 0 gives false.
        entity.setRead(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(Warn entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Warn entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 全部消息, 最新的在前
     */
    public List<Warn> loadAllDesc() {
        // Sorting by id rather than TIMESTAMP keeps insertion order, since TIMESTAMP is a text
        // field taken as-is from the push payload.
        return queryBuilder().orderDesc(Properties.Id).list();
    }

    /**
     * 该设备的未读消息数
     */
    public long countUnRead(String imei) {
        // The two conditions are joined with AND. For example, with three warnings for this IMEI,
        // one of them read, the result is 2; warnings for other IMEIs are not counted.
        return queryBuilder().where(Properties.Imei.eq(imei), Properties.Read.eq(false)).count();
    }

    /**
     * 最新的一条消息, 没有时为null
     */
    public Warn loadLastWarn() {
        // The same order as loadAllDesc cut to one row, so this equals the first element of that
        // list. limit 1 keeps unique from failing when there are many rows.
        return queryBuilder().orderDesc(Properties.Id).limit(1).unique();
    }
}
