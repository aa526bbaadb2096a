/*
 * Describes one book together with its purchase, borrowing, ordering and reading state, and lets
 * it travel between Android components as a Parcelable. Plain getters and setters expose every
 * field, while getEbookBook copies four of them into a reader Book. writeToParcel and the
 * protected Parcel constructor must handle the same fields in the same order, and CREATOR rebuilds
 * instances through that constructor. Adding a field therefore means writing it and reading it
 * back at matching positions; a mismatch shifts every later value.
 */
package com.telmedex.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldero.reader.bo.Book;
import com.library.model.base.BaseObj;

public class BookObj extends BaseObj implements Parcelable {
	private String author;
	private int bookBuyAttribute;
	private String bookCover;
	private int bookFrom;
	private int bookId;
	private String bookName;
	private String bookPrice;
	private String bookType;
	private int type;
	private String borrowDate;
	private String borrowId;
	private int clickRatio;
	private String dateline;
	private int endDay;
	private int isRead;
	private String lastReadTime;
	private String orderDate;
	private int orderWaitingNum;
	private int pageSize;
	private String publisher;
	private int surplusCount;//剩余库存
	private int userBuyState;

	public String getAuthor() {
		return author;
	}
	public void setAuthor(final String author) {
		this.author = author;
	}
	public int getBookBuyAttribute() {
		return bookBuyAttribute;
	}
	public void setBookBuyAttribute(final int bookBuyAttribute) {
		this.bookBuyAttribute = bookBuyAttribute;
	}
	public String getBookCover() {
		return bookCover;
	}
	public void setBookCover(final String bookCover) {
		this.bookCover = bookCover;
	}
	public int getBookFrom() {
		return bookFrom;
	}
	public void setBookFrom(final int bookFrom) {
		this.bookFrom = bookFrom;
	}
	public int getBookId() {
		return bookId;
	}
	public void setBookId(final int bookId) {
		this.bookId = bookId;
	}
	public String getBookName() {
		return bookName;
	}
	public void setBookName(final String bookName) {
		this.bookName = bookName;
	}
	public String getBookPrice() {
		return bookPrice;
	}
	public void setBookPrice(final String bookPrice) {
		this.bookPrice = bookPrice;
	}
	public String getBookType() {
		return bookType;
	}
	public void setBookType(final String bookType) {
		this.bookType = bookType;
	}
	public String getBorrowDate() {
		return borrowDate;
	}
	public void setBorrowDate(final String borrowDate) {
		this.borrowDate = borrowDate;
	}
	public String getBorrowId() {
		return borrowId;
	}
	public void setBorrowId(final String borrowId) {
		this.borrowId = borrowId;
	}
	public int getClickRatio() {
		return clickRatio;
	}
	public void setClickRatio(final int clickRatio) {
		this.clickRatio = clickRatio;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(final String dateline) {
		this.dateline = dateline;
	}
	public int getEndDay() {
		return endDay;
	}
	public void setEndDay(final int endDay) {
		this.endDay = endDay;
	}
	public int getIsRead() {
		return isRead;
	}
	public void setIsRead(final int isRead) {
		this.isRead = isRead;
	}
	public String getLastReadTime() {
		return lastReadTime;
	}
	public void setLastReadTime(final String lastReadTime) {
		this.lastReadTime = lastReadTime;
	}
	public String getOrderDate() {
		return orderDate;
	}
	public void setOrderDate(final String orderDate) {
		this.orderDate = orderDate;
	}
	public int getOrderWaitingNum() {
		return orderWaitingNum;
	}
	public void setOrderWaitingNum(final int orderWaitingNum) {
		this.orderWaitingNum = orderWaitingNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(final String publisher) {
		this.publisher = publisher;
	}
	public int getSurplusCount() {
		return surplusCount;
	}
	public void setSurplusCount(final int surplusCount) {
		this.surplusCount = surplusCount;
	}
	public int getUserBuyState() {
		return userBuyState;
	}
	public void setUserBuyState(final int userBuyState) {
		this.userBuyState = userBuyState;
	}
	/**
	 * Must stay declared because the Parcel constructor exists; without it Java supplies no
	 * no-argument constructor.
	 */
	public BookObj() {
	}

	/**
	 * Builds a fresh Book on each call from author, bookId, bookName and bookCover (as the cover
	 * URL); all other fields, such as prices, borrowing dates and read state, are not carried
	 * over.
	 */
	public Book getEbookBook() {
		Book book = new Book();
		book.setAuthor(author);
		book.setBookid(bookId);
		book.setBookName(bookName);
		book.setCoverUrl(bookCover);
		return book;
	}
	public int getType() {
		return type;
	}
	public void setType(final int type) {
		this.type = type;
	}
	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes strings and ints in a fixed sequence that the Parcel constructor reads back one to
	 * one; writeString accepts null, so unset string fields round-trip as null.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.author);
		dest.writeInt(this.bookBuyAttribute);
		dest.writeString(this.bookCover);
		dest.writeInt(this.bookFrom);
		dest.writeInt(this.bookId);
		dest.writeString(this.bookName);
		dest.writeString(this.bookPrice);
		dest.writeString(this.bookType);
		dest.writeString(this.borrowDate);
		dest.writeString(this.borrowId);
		dest.writeInt(this.clickRatio);
		dest.writeString(this.dateline);
		dest.writeInt(this.endDay);
		dest.writeInt(this.isRead);
		dest.writeString(this.lastReadTime);
		dest.writeString(this.orderDate);
		dest.writeInt(this.orderWaitingNum);
		dest.writeInt(this.pageSize);
		dest.writeString(this.publisher);
		dest.writeInt(this.surplusCount);
		dest.writeInt(this.userBuyState);
		// type is written last even though its field is declared earlier, so it must also be read
		// last.
		dest.writeInt(this.type);
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them; for example, swapping the
	 * bookFrom and bookId reads would silently exchange their values.
	 */
	protected BookObj(Parcel in) {
		this.author = in.readString();
		this.bookBuyAttribute = in.readInt();
		this.bookCover = in.readString();
		this.bookFrom = in.readInt();
		this.bookId = in.readInt();
		this.bookName = in.readString();
		this.bookPrice = in.readString();
		this.bookType = in.readString();
		this.borrowDate = in.readString();
		this.borrowId = in.readString();
		this.clickRatio = in.readInt();
		this.dateline = in.readString();
		this.endDay = in.readInt();
		this.isRead = in.readInt();
		this.lastReadTime = in.readString();
		this.orderDate = in.readString();
		this.orderWaitingNum = in.readInt();
		this.pageSize = in.readInt();
		this.publisher = in.readString();
		this.surplusCount = in.readInt();
		this.userBuyState = in.readInt();
		this.type = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild BookObj instances from a parcel.
	 */
	public static final Parcelable.Creator<BookObj> CREATOR = new Parcelable.Creator<BookObj>() {
		@Override
		public BookObj createFromParcel(Parcel source) {
			return new BookObj(source);
		}
		@Override
		public BookObj[] newArray(int size) {
			return new BookObj[size];
		}
	};
}
