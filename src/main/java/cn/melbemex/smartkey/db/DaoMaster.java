/*
 * Creates and opens the app's greenDAO database with three tables: WARN, NOTICE and RUN_STATS.
 * OpenHelper builds or replaces the tables, and the DaoMaster constructor registers each DAO class
 * so newSession can hand out DAOs bound to that database. The table list in createAllTables,
 * dropAllTables and the constructor must stay the same.
 */
package cn.melbemex.smartkey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import cn.melbemex.smartkey.db.app.RunStatsDao;
import cn.melbemex.smartkey.db.message.NoticeDao;
import cn.melbemex.smartkey.db.message.WarnDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs (WarnDao, NoticeDao, RunStatsDao).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes OpenHelper.onUpgrade run on existing installs, which deletes every stored
     * warning, notice and run-stats row.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        WarnDao.createTable(db, ifNotExists);
        NoticeDao.createTable(db, ifNotExists);
        RunStatsDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        WarnDao.dropTable(db, ifExists);
        NoticeDao.dropTable(db, ifExists);
        RunStatsDao.dropTable(db, ifExists);
    }

    /**
     * Creates the tables on first open; an upgrade drops and recreates them.
     */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false gives a plain CREATE TABLE. That is enough here because onCreate only runs on
            // an empty database, or right after onUpgrade has dropped the tables.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // true adds IF EXISTS, so a table missing from an older schema does not make the drop
            // fail before the recreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WarnDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(RunStatsDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * With IdentityScopeType.None, for example, every load returns a new object instead of the
     * session-cached one.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
