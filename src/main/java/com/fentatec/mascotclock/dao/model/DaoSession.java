/*
 * Builds this session's single ClockDao. It clones the ClockDao config from the map, gives the
 * copy an identity scope of the requested type, and registers the DAO for Clock. The map must hold
 * a ClockDao.class entry, or get returns null and the clone call throws.
 */
package com.fentatec.mascotclock.dao.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The app's database session: holds the DAO of each entity.
 */
public class DaoSession extends AbstractDaoSession {

    private final ClockDao clockDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig clockDaoConfig = daoConfigMap.get(ClockDao.class).clone();
        clockDaoConfig.initIdentityScope(type);
        clockDao = new ClockDao(clockDaoConfig, this);
        registerDao(Clock.class, clockDao);
    }

    public ClockDao getClockDao() {
        return clockDao;
    }
}
