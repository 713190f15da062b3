/*
 * Builds the greenDAO session for UserDTO. The constructor clones the UserDTODao config from the
 * map, gives the clone an identity scope of the requested type, creates the DAO on it and
 * registers it for UserDTO, so the session's generic calls can find it.
 */
package com.pelvovex.imberry.gen;

import com.pelvovex.imberry.dto.UserDTO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDTODaoConfig;

    private final UserDTODao userDTODao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userDTODaoConfig = daoConfigMap.get(UserDTODao.class).clone();
        userDTODaoConfig.initIdentityScope(type);

        userDTODao = new UserDTODao(userDTODaoConfig, this);

        registerDao(UserDTO.class, userDTODao);
    }
    
    /**
     * Empties the identity scope, so later loads read rows from the database again instead of
     * returning cached entities.
     */
    public void clear() {
        userDTODaoConfig.getIdentityScope().clear();
    }

    public UserDTODao getUserDTODao() {
        return userDTODao;
    }

}
