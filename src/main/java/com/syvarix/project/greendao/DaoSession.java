/*
 * Builds this session's DAOs from the master's configs with the chosen identity scope and
 * registers each under its entity class.
 */
package com.syvarix.project.greendao;

import com.syvarix.project.module.phonics.letter.bean.PlayPartBean;
import com.syvarix.project.module.phonics.letter.bean.ResourceDownloadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    private final ResourceDownloadBeanDao resourceDownloadBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so the scope set for this session does not touch the master's shared config; a
        // DAO missing from the map makes get return null and the clone throw NullPointerException.
        DaoConfig playPartBeanDaoConfig = daoConfigMap.get(PlayPartBeanDao.class).clone();
        playPartBeanDaoConfig.initIdentityScope(type);
        DaoConfig resourceDownloadBeanDaoConfig = daoConfigMap.get(ResourceDownloadBeanDao.class).clone();
        resourceDownloadBeanDaoConfig.initIdentityScope(type);
        // Not kept in a field; reach it through getDao(PlayPartBean.class).
        registerDao(PlayPartBean.class, new PlayPartBeanDao(playPartBeanDaoConfig, this));
        resourceDownloadBeanDao = new ResourceDownloadBeanDao(resourceDownloadBeanDaoConfig, this);
        registerDao(ResourceDownloadBean.class, resourceDownloadBeanDao);
    }

    public ResourceDownloadBeanDao getResourceDownloadBeanDao() {
        return resourceDownloadBeanDao;
    }
}
