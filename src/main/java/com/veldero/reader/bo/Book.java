/*
 * Holds one book's catalogue, download, reading-position and lending data as a serializable bean
 * made mostly of fields with getters and setters. It also builds per-user file names from
 * FastData.getUserId() and the book id, and a cover folder path bucketed in ranges of ten thousand
 * ids. It has an expiry check for monthly titles that compares fourteen-digit timestamps as
 * numbers. Identity is bookid alone: equals and hashCode ignore every other field, and clone makes
 * a field-by-field copy.
 */
package com.veldero.reader.bo;

import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.StringUtil;
import com.library.common.FastData;

import java.io.Serializable;
import java.util.Date;

/**
 * 书籍
 */
public class Book implements Serializable,Cloneable  {

	public static final int BOOK_STORAGE_TYPE_REMOTE = 1;// 远程WEB文件
	public static final int BOOK_STORAGE_TYPE_LOCAL = 2;// 本地文件


	public static final int BOOK_TYPE_EPUB = 4137;
	
	public static final int BOOK_TYPE_PDF = 0;

	/**
	 * Numbered 0 to 5 in the same order as the codes described on the status field.
	 */
	public static final int BOOK_STATUS_INIT = 0;
	public static final int BOOK_STATUS_DOWNING = 1;
	public static final int BOOK_STATUS_COMPLETE = 2;
	public static final int BOOK_STATUS_DELETE = 3;
	public static final int BOOK_STATUS_PAUSE = 4;
	public static final int BOOK_STATUS_ERROR = 5;

	public static final String BOOK_SOURCE_PERSONAL = "bookshelf";
	public static final String BOOK_SOURCE_MONTHBOOK = "packageshelf";
	public static final String BOOK_SOURCE_ORGANIZE = "organizeshelf";

	public static final int BOOK_BORROW_NO = 0;
	public static final int BOOK_BORROW_YES = 1;
	
	
	/**
	 * Suffixes appended by the name helpers below: Suffix by getFileName, VELDERO_Suffix by
	 * getVeldeRoFileName, and PIC_Suffix by the cover names.
	 */
	public static final String Suffix = ".tbfm";
	public static final String VELDERO_Suffix = ".bfm";
	public static final String EPUB_Suffix = ".epub";
	public static final String PIC_Suffix = ".png";
	/**
	 * Only BOOK_CONSUME_TYPE_MONTH changes behaviour in this class, by letting isExpired look at
	 * expire_datetime.
	 */
	public final static int BOOK_CONSUME_TYPE_FREE = 1;
	public final static int BOOK_CONSUME_TYPE_MONTH = 2;
	/**
	 * Fixed so that serialized Books keep their class identity. Changing it makes previously
	 * serialized instances fail to deserialize with InvalidClassException.
	 */
	private final static long serialVersionUID = -8611465305095330519L;
	private static String TAG = "Book";
	/**
	 * The only key for equals and hashCode, and part of every file, folder and cover name built
	 * here.
	 */
	private long bookid;/* 书籍的唯一ID标识 */;
	/**
	 * Used instead of bookid for the local cover name.
	 */
	private String bookMd5Id;//用于本地存储
	private String bookName;
	private String sortKey;
	private int bookImgId;
	private int pageCount;
	private int bookSource;
	private int bookType;
	/**
	 * Has a fixed default value, so getCoverUrl returns non-null until a caller sets null.
	 */
	private String coverUrl = "http://image.shelf.example/book/1-10000/1/cover/small.png";
	private String author;
	private String publish_date;
	private String publish_version;
	private String publish_name;
	private String isbn;
	private String category_name;
	private String category_id;
	private String introduction;
	private String author_introduction;
	private String electron_price;
	/**
	 * A new Book counts as free until setFree(false) is called.
	 */
	private boolean isFree =true;
	private int bookStorageType;
	private String local_path;// 本地的路径地址
	private long user_id;// 用户ID
	private long down_location = 0;// 下载的位置
	private long file_size = 0;// 文件的大小
	private int status = 0;// 当前图书的状态 0:表示初始化,1:表示下载中,2:表示完成下载,3:表示删除，4:表示暂停,5:下载出错
	private String create_datetime; 
	private String update_datetime;
	private String last_read_time;
	/**
	 * Reading position starts at page 1 and screen 1, not 0.
	 */
	private int last_read_page=1;
	private int last_read_screen = 1;
	private String note;
	private String ext1;
	private String ext2;
	private String ext3;
	private String remark_1;
	private String remark_2;
	private String extend_name;
	private String url;
	private int consume_type;
	/**
	 * Must hold only digits in yyyyMMddHHmmss form, because isExpired parses it with Long.valueOf.
	 */
	private String expire_datetime;
	private int read_status;
	private int fontSize ;
	private int isCurrentBorrow;
	private int isBeforeBorrow;
	private int availableCopyCount;
	private int completeCopyCount;
	private String borrowExpireTime;
	private String sourceTag;
	
	
	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	

	public int getLast_read_screen() {
		return last_read_screen;
	}

	public void setLast_read_screen(int last_read_screen) {
		this.last_read_screen = last_read_screen;
	}

	/**
	 * Joins the user id, a dot, bookid and Suffix. User 7 with book 42 gives 7.42.tbfm, so the
	 * same book gets a separate file for each user.
	 */
	public String getFileName() {
		return FastData.getUserId()+"."+bookid + Book.Suffix;
	}

	/**
	 * Same pattern as getFileName but with VELDERO_Suffix; user 7 with book 42 gives 7.42.bfm.
	 */
	public String getVeldeRoFileName() {
		return FastData.getUserId()+"."+bookid + Book.VELDERO_Suffix;
	}
	
	/**
	 * Static form for callers that hold only an id. It must build the same name as the instance
	 * getFileName.
	 */
	public static String getFileName(long bookid) {
		return FastData.getUserId()+"."+bookid + Book.Suffix;
	}

	/**
	 * Depends on bookid only, not on the user: book 42 gives 42.png.
	 */
	public String getCoverName() {
		return bookid + Book.PIC_Suffix;
	}

	/**
	 * A null bookMd5Id gives null.png, because string concatenation prints null as text.
	 */
	public String getLocalCoverName() {
		return bookMd5Id + Book.PIC_Suffix;
	}
	
	/**
	 * The file-name prefix without any suffix; user 7 with book 42 gives 7.42.
	 */
	public String getEpubTempDir() {
		return FastData.getUserId()+"."+bookid;
	}

	public static String getCoverName(long bookid) {
		return bookid + Book.PIC_Suffix;
	}
	
	/**
	 * Lists only catalogue fields; paths, status, reading position and lending data are left out.
	 */
	public String toString() {
		return "bookid=" + bookid + ",isFree=" + isFree + ",bookName="
				+ bookName + ",author=" + author + ",publish_date="
				+ publish_date + ",publish_version=" + publish_version
				+ ",isbn=" + isbn + ",book_category_name=" + category_name
				+ ",introduction=" + introduction + ",author_introduction="
				+ author_introduction + ",electron_price="
				+ electron_price;
	}
	
	public String getWebUrl(){
		// Integer division buckets ids by ten thousand. Bookid 12345 gives folderIndex 1, so the
		// folder is 10001-20000/12345; bookid 9999 gives folderIndex 0 and the range 1-10000.
		long folderIndex = bookid / 10000L;
		String imageFolder = (folderIndex * 10000L + 1) + "-" + ((folderIndex + 1) * 10000L) + "/" + bookid;
		
		return "http://203.0.113.10:8080/book/" + imageFolder + "/cover/small.png";
		
	}
	
	public void deleteBookFile(){
	}
	
	public long getBookid() {
		return bookid;
	}
	public void setBookid(long bookid) {
		this.bookid = bookid;
	}
	public String getBookMd5Id() {
		return bookMd5Id;
	}
	public void setBookMd5Id(String bookMd5Id) {
		this.bookMd5Id = bookMd5Id;
	}
	public String getBookName() {
		return bookName;
	}
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	
	public int getBookImgId() {
		return bookImgId;
	}
	public void setBookImgId(int bookImgId) {
		this.bookImgId = bookImgId;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public int getBookSource() {
		return bookSource;
	}
	public void setBookSource(int bookSource) {
		this.bookSource = bookSource;
	}
	public int getBookType() {
		return bookType;
	}
	public void setBookType(int bookType) {
		this.bookType = bookType;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getPublish_date() {
		return publish_date;
	}
	public void setPublish_date(String publishDate) {
		publish_date = publishDate;
	}
	public String getPublish_version() {
		return publish_version;
	}
	public void setPublish_version(String publishVersion) {
		publish_version = publishVersion;
	}
	public String getPublish_name() {
		return publish_name;
	}
	public void setPublish_name(String publishName) {
		publish_name = publishName;
	}
	public String getIsbn() {
		return isbn;
	}
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String categoryName) {
		category_name = categoryName;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getAuthor_introduction() {
		return author_introduction;
	}
	public void setAuthor_introduction(String authorIntroduction) {
		author_introduction = authorIntroduction;
	}
	public String getElectron_price() {
		return electron_price;
	}
	public void setElectron_price(String electronPrice) {
		electron_price = electronPrice;
	}
	public String getLocal_path() {
		return local_path;
	}
	public void setLocal_path(String localPath) {
		local_path = localPath;
	}
	public long getUser_id() {
		return user_id;
	}
	public void setUser_id(long userId) {
		user_id = userId;
	}
	
	public long getDown_location() {
		return down_location;
	}
	public void setDown_location(long downLocation) {
		down_location = downLocation;
	}
	public long getFile_size() {
		return file_size;
	}
	public void setFile_size(long fileSize) {
		file_size = fileSize;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCreate_datetime() {
		return create_datetime;
	}
	public void setCreate_datetime(String createDatetime) {
		create_datetime = createDatetime;
	}

	public String getLast_read_time() {
		return last_read_time;
	}

	public void setLast_read_time(String lastReadTime) {
		last_read_time = lastReadTime;
	}

	public int getLast_read_page() {
		return last_read_page;
	}
	public void setLast_read_page(int lastReadPage) {
		last_read_page = lastReadPage;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getExt1() {
		return ext1;
	}
	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}
	public String getExt2() {
		return ext2;
	}
	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
	public String getExt3() {
		return ext3;
	}
	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}
	public int getBookStorageType() {
		return bookStorageType;
	}
	public void setBookStorageType(int bookStorageType) {
		this.bookStorageType = bookStorageType;
	}
	public boolean isFree() {
		return isFree;
	}
	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}
	public String getRemark_1() {
		return remark_1;
	}
	public void setRemark_1(String remark_1) {
		this.remark_1 = remark_1;
	}
	public String getRemark_2() {
		return remark_2;
	}
	public void setRemark_2(String remark_2) {
		this.remark_2 = remark_2;
	}
	public String getExtend_name() {
		return extend_name;
	}
	public void setExtend_name(String extendName) {
		extend_name = extendName;
	}
	
	public int getConsume_type() {
		return consume_type;
	}
	public void setConsume_type(int consumeType) {
		consume_type = consumeType;
	}
	public String getExpire_datetime() {
		return expire_datetime;
	}
	public void setExpire_datetime(String expireDatetime) {
		expire_datetime = expireDatetime;
	}
	public int getRead_status() {
		return read_status;
	}
	public void setRead_status(int readStatus) {
		read_status = readStatus;
	}

	public String getUpdate_datetime() {
		return update_datetime;
	}

	public void setUpdate_datetime(String updateDatetime) {
		update_datetime = updateDatetime;
	}
	

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * Only monthly titles with a non-empty expire_datetime can expire; every other book reports
	 * false.
	 */
	public boolean isExpired() {
		boolean result = false;
		if (this.consume_type == BOOK_CONSUME_TYPE_MONTH) {
			if (!StringUtil.IsNullOrEmpty(this.expire_datetime)) {
				// Long.valueOf throws NumberFormatException if the stored text is not a plain
				// number, and isExpired passes that on.
				long expireDate = Long.valueOf(this.expire_datetime);

				// The yyyyMMddHHmmss pattern orders fields from year down to second, so two such
				// fourteen-digit numbers compare in time order. expire_datetime must use the same
				// pattern.
				long nowDate = Long.valueOf(DateTime.formatDateTime(
						"yyyyMMddHHmmss", new Date()));
				// The comparison is strict: a book that expires at the current second is not yet
				// expired.
				if (expireDate < nowDate) {
					result = true;
				}
			}
		}
		return result;
	}

	
	
	
	
	public int getIsCurrentBorrow() {
		return isCurrentBorrow;
	}

	public void setIsCurrentBorrow(int isCurrentBorrow) {
		this.isCurrentBorrow = isCurrentBorrow;
	}

	public int getIsBeforeBorrow() {
		return isBeforeBorrow;
	}

	public void setIsBeforeBorrow(int isBeforeBorrow) {
		this.isBeforeBorrow = isBeforeBorrow;
	}
	

	public int getAvailableCopyCount() {
		return availableCopyCount;
	}

	public void setAvailableCopyCount(int availableCopyCount) {
		this.availableCopyCount = availableCopyCount;
	}


	public int getCompleteCopyCount() {
		return completeCopyCount;
	}

	public void setCompleteCopyCount(int completeCopyCount) {
		this.completeCopyCount = completeCopyCount;
	}


	public String getBorrowExpireTime() {
		return borrowExpireTime;
	}

	public void setBorrowExpireTime(String borrowExpireTime) {
		this.borrowExpireTime = borrowExpireTime;
	}

	
	public String getSourceTag() {
		return sourceTag;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}
	

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	@Override
	public Object clone() {
		// Object.clone copies each field, and the fields here are primitives and Strings, so the
		// copy shares no mutable state with the original.
		Book cloneObj = null;
		try {
			cloneObj = (Book) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return cloneObj;
	}

	@Override
	public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means a subclass instance never equals a plain Book with the
        // same id.
        if (o == null || getClass() != o.getClass()) return false;
        Book book = (Book) o;
        // Only bookid is compared. Two Books with the same id but different names or paths are
        // equal, so a HashSet keeps just one of them.
        if(bookid!=book.bookid){
        	return false;
        }else{
            return true;
        }
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low 32 bits as Long.hashCode does. Bookid 4294967297
		// (2^32 + 1) hashes to 0, the same as bookid 0.
		return (int) (bookid ^ (bookid >>> 32));
	}
	
	
}
