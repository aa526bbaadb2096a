/*
 * Holds the shared schema version, the table and column names, and the SQL text that DBHelper gets
 * by implementing this interface. The CREATE statements wrap identifiers in square brackets and
 * build table names from the T_ constants. DROP_TABLE and the query strings are String.format
 * templates with positional placeholders: %1$s takes text and %1$d or %2$d takes an integer.
 * Values are spliced straight into the SQL, and text values sit between single quotes.
 */
package com.veldero.reader.common.db;

/**
 * define sql for database
 */
public interface SQL {
	/**
	 * onCreate writes this number into the database as its version.
	 */
	int DB_VERSION = 1;
	// table
	String T_User = "Users";
	String T_Book = "Books";
	String T_OrgBook = "OrgBooks";
	String T_Audios = "Audios";
	String T_Vedios = "Vedios";
	String T_Bookmarks = "Bookmarks";
	String T_Catalog = "Catalog";
	String T_Category = "Category";
	String T_Comments = "Comments";
	String T_DownloadFileInfo = "DownloadFileInfo";
	String T_ReadRecord = "ReadRecord";

	// Fields
	// comments
	String F_Id = "id";
	String F_Page = "page";
	// catalog
	String F_Name = "name";
	// category
	String F_CategoryName = "category_name";
	// book
	String F_PublishName = "publish_name";
	String F_Author = "author";
	String F_SortKey = "sort_key";

	/**
	 * %1$s receives a table name. For example, String.format(DROP_TABLE, T_Book) gives "DROP TABLE
	 * IF EXISTS Books".
	 */
	String DROP_TABLE = "DROP TABLE IF EXISTS %1$s";
	// create sql command
	String Create_User = "CREATE TABLE ["
			+ T_User
			+ "] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "[user_id] INTEGER, "
			+ "[md5_user_id] INTEGER, "
			+ "[name] TEXT UNIQUE ON CONFLICT ABORT,"
			+ " [password] TEXT,"
			+ " [nickname] TEXT,"
			+ " [is_default] BOOLEAN DEFAULT (0))";

	/**
	 * Books and OrgBooks have the same column list. A column change in one of the two strings does
	 * not reach the other.
	 */
	String Create_Books = "CREATE TABLE [" + T_Book + "] (" + "[_id] INTEGER PRIMARY KEY AUTOINCREMENT," // Primary Key
			+ "[book_id] INTEGER,"
			+ "[book_md5_id] TEXT,"
			+ "[book_name] TEXT,"
			+ " [author] TEXT,"
			+ " [isbn] TEXT,"
			+ " [local_path] TEXT,"
			+ " [cover_url] TEXT,"
			+ " [page_count] INTEGER,"
			+ " [book_type] INTEGER,"
			+ " [book_storage_type] INTEGER,"
			+ " [publish_date] TEXT,"
			+ " [publish_name] TEXT,"
			+ " [publish_version] TEXT,"
			+ " [category_name] TEXT,"
			+ "[user_id] INTEGER,"
			+ " [file_size] INTEGER,"
			+ "[extend_name] TEXT,"
			+ "[consume_type] INTEGER,"
			+ "[expire_datetime] TEXT,"
			+ "[read_status] INTEGER,"
			+ "[update_datetime] TEXT,"
			+ "[url] TEXT,"
			+ "[down_location] INTEGER,"
			+ "[create_datetime] TEXT,"
			+ "[status] INTEGER,"
			+ "[sort_key] TEXT,"
			+ "[last_read_time] TEXT,"
			+ "[last_read_page] INTEGER,"
			+ "[last_read_screen] INTEGER,"
			+ "[price] INTEGER,"
			+ "[remark_1] TEXT,"
			+ "[remark_2] TEXT,"
			+ "[note] TEXT,"
			+ "[ext1] TEXT,"
			+ "[ext2] TEXT,"
			+ "[ext3] TEXT,"
			+ "[font_size] INTEGER)";

	String Create_Org_Books = "CREATE TABLE [" + T_OrgBook + "] (" + "[_id] INTEGER PRIMARY KEY AUTOINCREMENT," // Primary Key
			+ "[book_id] INTEGER,"
			+ "[book_md5_id] TEXT,"
			+ "[book_name] TEXT,"
			+ " [author] TEXT,"
			+ " [isbn] TEXT,"
			+ " [local_path] TEXT,"
			+ " [cover_url] TEXT,"
			+ " [page_count] INTEGER,"
			+ " [book_type] INTEGER,"
			+ " [book_storage_type] INTEGER,"
			+ " [publish_date] TEXT,"
			+ " [publish_name] TEXT,"
			+ " [publish_version] TEXT,"
			+ " [category_name] TEXT,"
			+ "[user_id] INTEGER,"
			+ " [file_size] INTEGER,"
			+ "[extend_name] TEXT,"
			+ "[consume_type] INTEGER,"
			+ "[expire_datetime] TEXT,"
			+ "[read_status] INTEGER,"
			+ "[update_datetime] TEXT,"
			+ "[url] TEXT,"
			+ "[down_location] INTEGER,"
			+ "[create_datetime] TEXT,"
			+ "[status] INTEGER,"
			+ "[sort_key] TEXT,"
			+ "[last_read_time] TEXT,"
			+ "[last_read_page] INTEGER,"
			+ "[last_read_screen] INTEGER,"
			+ "[price] INTEGER,"
			+ "[remark_1] TEXT,"
			+ "[remark_2] TEXT,"
			+ "[note] TEXT,"
			+ "[ext1] TEXT,"
			+ "[ext2] TEXT,"
			+ "[ext3] TEXT,"
			+ "[font_size] INTEGER)";

	/**
	 * The composite UNIQUE on voice_id and resinfo_id lets one voice_id appear under several
	 * resinfo_id values but rejects a repeated pair. Vedios follows the same rule for vedio_id.
	 */
	String Create_Audios = "CREATE TABLE [" + T_Audios + "] ("
			+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT," + " [voice_id] TEXT,"
			+ " [name] TEXT," + " [sort_key] TEXT," + " [resinfo_id] INTEGER,"
			+ " CONSTRAINT [voice_unique0] UNIQUE([voice_id], [resinfo_id]))";

	String Create_Vedios = "CREATE TABLE [" + T_Vedios + "] ("
			+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT," + " [vedio_id] TEXT,"
			+ " [name] TEXT," + " [sort_key] TEXT," + " [resinfo_id] INTEGER,"
			+ " CONSTRAINT [vedio_unique0] UNIQUE([vedio_id], [resinfo_id]))";

	String Create_Bookmarks = "CREATE TABLE [" + T_Bookmarks
			+ "] ("
			+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT," // Primary key
			+ " [book_id] INTEGER,"
			+ " [book_md5_id] TEXT,"
			+ "[bookmark_id] INTEGER,"
			+ " [title]   TEXT,"
			+ " [page_no] INTEGER,"
			+ " [anchor] INTEGER,"
			+ " [method] TEXT,"
			+ " [note] TEXT,"
			+ " [create_datetime] TEXT,"
			+ "[ext1] TEXT,"
			+ "[ext2] TEXT,"
			+ "[ext3] TEXT)" ;

	/**
	 * Catalog and Category each hold only unique names, and a duplicate name aborts the insert.
	 */
	String Create_Catalog = "CREATE TABLE [" + T_Catalog + "] ("
			+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " [name] TEXT UNIQUE ON CONFLICT ABORT)";

	String Create_Category = "CREATE TABLE [" + T_Category + "] ("
			+ "[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " [name] TEXT UNIQUE ON CONFLICT ABORT)";

	String Create_Comments = "CREATE TABLE [" + T_Comments + "] ("
			+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + " [book_id] INTEGER,"
			+ " [page_num] INTEGER," + " [title] TEXT," + " [text] TEXT)";

	String Create_DownloadFileInfo = "CREATE TABLE [" + T_DownloadFileInfo + "] ("
			+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " [res_id] INTEGER,"
			+ " [res_name] INTEGER,"
			+ " [srcPath] TEXT,"
			+ " [fileType] INTEGER,"
			+ "[fileSize] INTEGER,"
			+ "[location] INTEGER,"
			+ "[create_datetime] TEXT,"
			+ "[status] INTEGER,"
			+ " [encoding] TEXT,"
			+ " [ext1] TEXT,"
			+ "[ext2] TEXT,"
			+ "[ext3] TEXT)";

	String Create_ReadRecord = "CREATE TABLE [" + T_ReadRecord + "] ("
			+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT," + " [book_id] INTEGER," 
			+ " [book_md5_id] TEXT,"
			+ "[page_no] INTEGER," 
			+ " [url] TEXT," 
			+ " [record_type] INTEGER,"
			+ "[create_datetime] TEXT," 
			+ "[status] INTEGER," 
			+ " [ext1] TEXT,"
			+ "[ext2] TEXT,"
			+ "[ext3] TEXT)";

	// sql for insert basic data
	// insert res type

	String Add_ResType_1 = "insert into ResType values (1,'book');";

	String Add_ResType_2 = "insert into ResType values (2,'voice');";

	String Add_ResType_3 = "insert into ResType values (3,'vedio');";

	/**
	 * %1$s is a table name and %2$d a user id, so this works only with tables that have a user_id
	 * column, such as Books or OrgBooks. For example, String.format(Select_Table, T_Book, 7) gives
	 * "Select * from Books where user_id = 7".
	 */
	String Select_Table = "Select * from %1$s where user_id = %2$d";

	/**
	 * Returns no rows when no user is flagged as default, and one row per flagged user if several
	 * are flagged.
	 */
	String GetUserId = "select _id from Users where is_default = 1";

	/**
	 * The md5 id is placed between quotes. For example, the values "ab12" and 5 give "... where
	 * book_md5_id = 'ab12' and user_id = 5".
	 */
	String Select_Local_Book_ByBookMd5Id = "select * from Books where book_md5_id = '%1$s' and user_id = %2$d";

	String Select_Book_ByBookId = "select * from Books where book_id = %1$d and user_id = %2$d";

	/**
	 * Get_BookNote and Delete_Booknote use the same book_id and page_num condition, so the delete
	 * removes exactly the notes this query returns.
	 */
	String Get_BookNote = "select * from Comments where book_id = %1$d and page_num = %2$d";

	/**
	 * The first template removes one download record by its id, and the second clears the whole
	 * table.
	 */
	String Delete_DownloadFileInfo = "delete from DownloadFileInfo where id = %1$d";

	String Delete_DownloadFileInfoHis = "delete from DownloadFileInfo";

	String Delete_Booknote = "delete from Comments where book_id = %1$d and page_num = %2$d";

	/**
	 * Matches on page_no, so every bookmark on that page of that book is removed, not just one.
	 */
	String Delete_Bookmark = "delete from Bookmarks where book_id = %1$d and page_no = %2$d";

	String Delete_Bookmark_ByBookid = "delete from Bookmarks where book_id = %1$d";

	String Delete_Bookmark_Byid = "delete from Bookmarks where id = %1$d";

	/**
	 * %1$s is the new method text and is quoted; %2$d is the bookmark's id column.
	 */
	String Update_Bookmark_Method_Byid = "update Bookmarks set method='%1$s' where id = %2$d";

	/**
	 * Removes every row from the table named by %1$s and leaves the table itself in place.
	 */
	String Delete_SQL = "Delete FROM %1$s";

}
