/*
 * Maps FileDownInfo download records to and from the FILE_DOWN_INFO table for greenDAO. Column
 * position is the contract shared by Properties, createTable, values, bindValues and readEntity:
 * ordinal 0 is the auto-incremented _id and ordinal 12 is STATE_INTE. All five must change
 * together. On insert, a null id is left for SQLite to fill, and the new row id is copied back
 * into the entity.
 */
package com.pelnevo.pressmart.http.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnevo.pressmart.bean.db.FileDownInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 下载表 FILE_DOWN_INFO 的 DAO
 */
public class FileDownInfoDao extends AbstractDao<FileDownInfo, Long> {

    public static final String TABLENAME = "FILE_DOWN_INFO";

    /**
     * 表的列，ordinal 为列的位置
     */
    public static class Properties {
        /**
         * The fourth argument marks _id as the primary key, and the last argument is the SQL
         * column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadId = new Property(1, Long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property JigouId = new Property(3, String.class, "jigouId", false, "JIGOU_ID");
        public final static Property BookId = new Property(4, String.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(5, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookUrl = new Property(6, String.class, "bookUrl", false, "BOOK_URL");
        public final static Property BookPath = new Property(7, String.class, "bookPath", false, "BOOK_PATH");
        public final static Property BookSuffix = new Property(8, String.class, "bookSuffix", false, "BOOK_SUFFIX");
        public final static Property BreakPoint = new Property(9, Long.class, "breakPoint", false, "BREAK_POINT");
        public final static Property StartBytes = new Property(10, Long.class, "startBytes", false, "START_BYTES");
        public final static Property TotalBytes = new Property(11, Long.class, "totalBytes", false, "TOTAL_BYTES");
        /**
         * Primitive int, matching the only NOT NULL column, so it is never bound as null.
         */
        public final static Property StateInte = new Property(12, int.class, "stateInte", false, "STATE_INTE");
    }

    public FileDownInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table over an existing one throws; DbManager calls
        // this only from onCreate.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_DOWN_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DOWNLOAD_ID\" INTEGER," +
                "\"USER_ID\" TEXT," +
                "\"JIGOU_ID\" TEXT," +
                "\"BOOK_ID\" TEXT," +
                "\"BOOK_NAME\" TEXT," +
                "\"BOOK_URL\" TEXT," +
                "\"BOOK_PATH\" TEXT," +
                "\"BOOK_SUFFIX\" TEXT," +
                "\"BREAK_POINT\" INTEGER," +
                "\"START_BYTES\" INTEGER," +
                "\"TOTAL_BYTES\" INTEGER," +
                "\"STATE_INTE\" INTEGER NOT NULL );");
    }

    /**
     * Values are in column order, so array index i binds to SQL parameter i + 1.
     */
    private static Object[] values(FileDownInfo entity) {
        return new Object[]{entity.getId(), entity.getDownloadId(), entity.getUserId(), entity.getJigouId(),
                entity.getBookId(), entity.getBookName(), entity.getBookUrl(), entity.getBookPath(),
                entity.getBookSuffix(), entity.getBreakPoint(), entity.getStartBytes(), entity.getTotalBytes(),
                entity.getStateInte()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileDownInfo entity) {
        // Clearing first leaves null values unbound, and SQLite stores them as NULL, so a null id
        // lets AUTOINCREMENT assign the key. Strings bind as text, and the Long and int values
        // bind as integers through longValue.
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v instanceof String) {
                stmt.bindString(i + 1, (String) v);
            } else if (v instanceof Number) {
                stmt.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    /**
     * Same binding for a raw SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileDownInfo entity) {
        stmt.clearBindings();
        Object[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (v instanceof String) {
                stmt.bindString(i + 1, (String) v);
            } else if (v instanceof Number) {
                stmt.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's columns; a NULL _id reads as null instead
        // of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected FileDownInfo readEntity(Cursor cursor, int offset) {
        FileDownInfo entity = new FileDownInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, FileDownInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor, and each column sits at
        // offset plus its ordinal; for example, offset 0 puts BOOK_ID at index 4.
        entity.setId(getLong(cursor, offset));
        entity.setDownloadId(getLong(cursor, offset + 1));
        entity.setUserId(cursor.getString(offset + 2));
        entity.setJigouId(cursor.getString(offset + 3));
        entity.setBookId(cursor.getString(offset + 4));
        entity.setBookName(cursor.getString(offset + 5));
        entity.setBookUrl(cursor.getString(offset + 6));
        entity.setBookPath(cursor.getString(offset + 7));
        entity.setBookSuffix(cursor.getString(offset + 8));
        entity.setBreakPoint(getLong(cursor, offset + 9));
        entity.setStartBytes(getLong(cursor, offset + 10));
        entity.setTotalBytes(getLong(cursor, offset + 11));
        // STATE_INTE is NOT NULL, so getInt needs no null check here.
        entity.setStateInte(cursor.getInt(offset + 12));
    }

    /**
     * isNull is checked first, so a NULL column maps to a null Long instead of whatever getLong
     * returns for it.
     */
    private static Long getLong(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(FileDownInfo entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity, so the entity has a key for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FileDownInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FileDownInfo entity) {
        // A null id means the entity has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls, which match the row by _id.
        return true;
    }
}
