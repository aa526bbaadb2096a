/*
 * Hands out one greenDAO session over the local download database, and creates the SQLite file and
 * its FILE_DOWN_INFO table on first open.
 */
package com.pelnevo.pressmart.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnevo.pressmart.http.dao.DaoSession;
import com.pelnevo.pressmart.http.dao.FileDownInfoDao;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * 书城数据库（下载记录），整个应用共用一个会话
 */
public class DbManager {
    private static final String DB_NAME = "pelnevo_pressmart.db";
    private static DaoSession daoSession;
    private static Context appContext;

    public static synchronized DaoSession getDaoSession(Context context) {
        // The session is rebuilt when none exists or when the application context differs from the
        // cached one. Caching only the application context avoids holding on to an Activity.
        if (daoSession == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // onCreate runs only when the database file is new, so passing ifNotExists as
                    // false cannot hit an existing table.
                    FileDownInfoDao.createTable(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            // getWritableDatabase opens or creates the file on the calling thread.
            daoSession = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
        }
        return daoSession;
    }
}
