/*
 * Static helpers, each of which gets the greenDAO session from DbManager with the given Context
 * and runs one FileDownInfo operation on it. They keep no state of their own.
 */
package com.pelnevo.pressmart.db;

import android.content.Context;

import com.pelnevo.pressmart.bean.db.FileDownInfo;
import com.pelnevo.pressmart.http.dao.FileDownInfoDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class FileDownInfoDaoImpl {

    public static void insertData(Context context, FileDownInfo item) {
        DbManager.getDaoSession(context).getFileDownInfoDao().insert(item);
    }

    /**
     * With greenDAO, save inserts when the entity's key is null and updates the row otherwise,
     * whereas insert on its own fails on a key that already exists.
     */
    public static void saveData(Context context, FileDownInfo item) {
        DbManager.getDaoSession(context).getFileDownInfoDao().save(item);
    }

    public static void deleteByKeyData(Context context, long key) {
        DbManager.getDaoSession(context).getFileDownInfoDao().deleteByKey(key);
    }

    public static void deleteData(Context context, FileDownInfo item) {
        DbManager.getDaoSession(context).getFileDownInfoDao().delete(item);
    }

    public static void deleteAllData(Context context) {
        DbManager.getDaoSession(context).getFileDownInfoDao().deleteAll();
    }

    public static void updateData(Context context, FileDownInfo item) {
        DbManager.getDaoSession(context).getFileDownInfoDao().update(item);
    }

    /**
     * A null courseUrl is matched as the empty string, so a row stored with a null bookUrl is
     * never found this way. unique() returns null when no row matches and throws when more than
     * one row matches.
     */
    public static FileDownInfo queryFileDownInfo(Context context, String userId, String jigouId, String courseId, String courseUrl) {
        QueryBuilder<FileDownInfo> mQueryBuilder = DbManager.getDaoSession(context).getFileDownInfoDao().queryBuilder();
        return mQueryBuilder.where(FileDownInfoDao.Properties.UserId.eq(userId),
                FileDownInfoDao.Properties.JigouId.eq(jigouId),
                FileDownInfoDao.Properties.BookId.eq(courseId),
                FileDownInfoDao.Properties.BookUrl.eq(courseUrl == null ? "" : courseUrl))
                .build().unique();
    }

}
