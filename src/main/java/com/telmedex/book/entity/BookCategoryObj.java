/*
 * Carries a category id and name and can be written to and read back from a Parcel.
 */
package com.telmedex.book.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图书分类：分类ID与名称
 */
public class BookCategoryObj implements Parcelable {
	private int categoryId;
	private String categoryName;

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public BookCategoryObj() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them, int then string; changing one order
	 * without the other mixes up the values.
	 */
	protected BookCategoryObj(Parcel in) {
		categoryId = in.readInt();
		categoryName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(categoryId);
		dest.writeString(categoryName);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
	 */
	public static final Creator<BookCategoryObj> CREATOR = new Creator<BookCategoryObj>() {
		@Override
		public BookCategoryObj createFromParcel(Parcel in) {
			return new BookCategoryObj(in);
		}

		@Override
		public BookCategoryObj[] newArray(int size) {
			return new BookCategoryObj[size];
		}
	};
}
