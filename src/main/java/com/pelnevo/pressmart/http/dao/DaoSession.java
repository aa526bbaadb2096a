/*
 * Session that holds the single FILE_DOWN_INFO DAO over the database that DbManager opens.
 */
package com.pelnevo.pressmart.http.dao;

import com.pelnevo.pressmart.bean.db.FileDownInfo;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库会话，提供各表的 DAO
 */
public class DaoSession extends AbstractDaoSession {

    private final FileDownInfoDao fileDownInfoDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig fileDownInfoDaoConfig = new DaoConfig(db, FileDownInfoDao.class);
        // IdentityScopeType.None turns off greenDAO's entity cache, so every load builds a fresh
        // FileDownInfo instead of returning a shared instance.
        fileDownInfoDaoConfig.initIdentityScope(IdentityScopeType.None);
        fileDownInfoDao = new FileDownInfoDao(fileDownInfoDaoConfig, this);
        // Registering the DAO by entity class lets session-level calls find it.
        registerDao(FileDownInfo.class, fileDownInfoDao);
    }

    public FileDownInfoDao getFileDownInfoDao() {
        return fileDownInfoDao;
    }
}
