/*
 * Builds and rebuilds the reader's SQLite schema from the table definitions it inherits by
 * implementing SQL, and separately opens a database file at a fixed path on external storage.
 * onCreate creates all eleven tables inside one transaction and stamps DB_VERSION. onUpgrade
 * leaves a version 1 database as it is, and for any other old version drops and recreates every
 * table, which discards their rows. createTables and dropTables list the same eleven tables, so a
 * table added to one belongs in the other as well.
 */
package com.veldero.reader.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.veldero.reader.common.BaseTrace;

import java.io.File;
import java.io.IOException;

public class DBHelper extends SQLiteOpenHelper implements SQL {

	private static final String TAG = "DBHelper";

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);

	}

	/**
	 * Opens a database file at a fixed path on external storage, outside the helper's own managed
	 * file, so onCreate and onUpgrade never run for it. Returns null when the file cannot be
	 * created.
	 */
	public SQLiteDatabase getSdCardDatabase() {

		SQLiteDatabase database = null;
		File fDbPath = new File(Environment.getExternalStorageDirectory(), "TimeEBO2/data/");
		File fDbFile = new File(fDbPath, "TimeEBO2.db");
		// Creating the directories first lets createNewFile succeed; if storage is unavailable,
		// the exists check tries once more.
		fDbPath.mkdirs();
		if (!fDbPath.exists()) {
			fDbPath.mkdirs();
		}
		// If the file is missing and cannot be created, the method returns null, so callers must
		// handle null as well as an open database.
		if (!fDbFile.exists()) {
			try {
				fDbFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		database = SQLiteDatabase.openOrCreateDatabase(fDbFile.getAbsoluteFile().toString(), null);
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		BaseTrace.d(TAG, "Enter OnCreate");
		db.beginTransaction();
		createTables(db);

		// Writes DB_VERSION into the file's user_version inside the same transaction, so the
		// tables and the version number are committed together.
		db.setVersion(DB_VERSION);

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		BaseTrace.d(TAG, "Enter OnUpdate");
		db.beginTransaction();

		// With oldVersion 1, only a log line is written and the data stays. For example,
		// oldVersion 3 leads to dropTables and then createTables, and every stored row is lost.
		switch (oldVersion) {
		case 1:
			BaseTrace.d(TAG, "Hi, I'm version 1");
			break;
		default:
			dropTables(db);
			createTables(db);
			break;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		// The version is written after the transaction ends, so it lands outside the schema
		// change.
		db.setVersion(newVersion);
	}

	private void createTables(SQLiteDatabase db) {
		// create new tables
		// user
		db.execSQL(Create_User);

		db.execSQL(Create_Books);
		db.execSQL(Create_Org_Books);
		db.execSQL(Create_Audios);
		db.execSQL(Create_Vedios);
		db.execSQL(Create_Bookmarks);
		db.execSQL(Create_Catalog);
		db.execSQL(Create_Category);
		db.execSQL(Create_Comments);
		db.execSQL(Create_DownloadFileInfo);
		db.execSQL(Create_ReadRecord);

	}

	/**
	 * Each DROP_TABLE uses IF EXISTS, so a database that lacks some tables still passes through
	 * the upgrade.
	 */
	private void dropTables(SQLiteDatabase db) {
		db.execSQL(String.format(DROP_TABLE, T_User));
		db.execSQL(String.format(DROP_TABLE, T_Book));
		db.execSQL(String.format(DROP_TABLE, T_OrgBook));
		db.execSQL(String.format(DROP_TABLE, T_Audios));
		db.execSQL(String.format(DROP_TABLE, T_Vedios));
		db.execSQL(String.format(DROP_TABLE, T_Bookmarks));
		db.execSQL(String.format(DROP_TABLE, T_Catalog));
		db.execSQL(String.format(DROP_TABLE, T_Category));
		db.execSQL(String.format(DROP_TABLE, T_Comments));
		db.execSQL(String.format(DROP_TABLE, T_DownloadFileInfo));
		db.execSQL(String.format(DROP_TABLE, T_ReadRecord));
	}

}
