/*
 * Builds one greenDAO session over a SQLiteDatabase with its own WarnDao, NoticeDao and
 * RunStatsDao. For each DAO, the constructor copies the shared DaoConfig from the passed map, sets
 * the copy's identity scope, builds the DAO on it and registers the DAO under its entity class.
 * That registration lets the base session route generic calls by entity type. clear empties the
 * three scopes, so later loads read from the database.
 */
package cn.melbemex.smartkey.db;

import android.database.sqlite.SQLiteDatabase;

import cn.melbemex.smartkey.db.app.RunStats;
import cn.melbemex.smartkey.db.app.RunStatsDao;
import cn.melbemex.smartkey.db.message.Notice;
import cn.melbemex.smartkey.db.message.NoticeDao;
import cn.melbemex.smartkey.db.message.Warn;
import cn.melbemex.smartkey.db.message.WarnDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig warnDaoConfig;
    private final DaoConfig noticeDaoConfig;

    private final WarnDao warnDao;
    private final NoticeDao noticeDao;

    private final DaoConfig runStatsDaoConfig;
    private final RunStatsDao runStatsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each of the three DAO classes; if one is missing, get
        // returns null and clone fails. Cloning keeps this session's scope out of the shared
        // config.
        warnDaoConfig = daoConfigMap.get(WarnDao.class).clone();
        warnDaoConfig.initIdentityScope(type);

        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config's scope is set, because the DAO takes its scope
        // from the config it is given.
        warnDao = new WarnDao(warnDaoConfig, this);
        noticeDao = new NoticeDao(noticeDaoConfig, this);

        registerDao(Warn.class, warnDao);
        registerDao(Notice.class, noticeDao);

        runStatsDaoConfig = daoConfigMap.get(RunStatsDao.class).clone();
        runStatsDaoConfig.initIdentityScope(type);

        runStatsDao = new RunStatsDao(runStatsDaoConfig, this);

        registerDao(RunStats.class, runStatsDao);
    }

    public void clear() {
        warnDaoConfig.getIdentityScope().clear();
        noticeDaoConfig.getIdentityScope().clear();

        runStatsDaoConfig.getIdentityScope().clear();
    }

    public WarnDao getWarnDao() {
        return warnDao;
    }

    public NoticeDao getNoticeDao() {
        return noticeDao;
    }

    public RunStatsDao getRunStatsDao() {
        return runStatsDao;
    }

}
