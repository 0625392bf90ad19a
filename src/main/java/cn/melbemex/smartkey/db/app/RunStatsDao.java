/*
 * Maps RunStats objects to the RUN_STATS table: an autoincrement id, SAFE_START_TIME as an integer
 * and IMEI as text. greenDAO calls bindValues to insert or update, readKey and readEntity to load
 * rows, and updateKeyAfterInsert to copy the new row id into the object. loadByIMEI adds a lookup
 * by device.
 */
package cn.melbemex.smartkey.db.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.melbemex.smartkey.db.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table RUN_STATS.
 */
public class RunStatsDao extends AbstractDao<RunStats, Long> {

    public static final String TABLENAME = "RUN_STATS";

    public static class Properties {
        /**
         * Ordinals 0 to 2 are column positions: bindValues binds at ordinal + 1 and readEntity
         * reads at offset + ordinal. Adding a column means changing these, both methods and the
         * CREATE TABLE together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Safe_start_time = new Property(1, Long.class, "safe_start_time", false, "SAFE_START_TIME");
        public final static Property Imei = new Property(2, String.class, "imei", false, "IMEI");
    }

    public RunStatsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'RUN_STATS' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'SAFE_START_TIME' INTEGER," +
                "'IMEI' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RUN_STATS'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RunStats entity) {
        // The statement is reused, so clearing first makes a null field store NULL instead of the
        // value bound for the previous entity.
        stmt.clearBindings();
        if (entity.getId() != null) {
            // Leaving _id unbound on insert stores NULL, so SQLite assigns the next autoincrement
            // value.
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getSafe_start_time() != null) {
            stmt.bindLong(2, entity.getSafe_start_time());
        }
        if (entity.getImei() != null) {
            stmt.bindString(3, entity.getImei());
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected RunStats readEntity(Cursor cursor, int offset) {
        RunStats entity = new RunStats();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, RunStats entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSafe_start_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // getString already returns null for a NULL column. The Long columns need isNull because
        // getLong would give 0 instead.
        entity.setImei(cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(RunStats entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(RunStats entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 该设备的统计记录, 没有时为null
     */
    public RunStats loadByIMEI(String imei) {
        // limit 1 keeps unique from failing when several rows share the IMEI: it returns the first
        // match, or null when none match.
        return queryBuilder().where(Properties.Imei.eq(imei)).limit(1).unique();
    }
}
