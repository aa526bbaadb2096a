/*
 * Book record shared by several endpoints. It is filled from JSON by the Gson converter that
 * HttpManager installs and passed between screens as a Parcelable. Where an endpoint uses a twin
 * spelling, the caller must read the field that endpoint fills, because the other one stays null.
 * There are only getters, so an instance is changed only by Gson or by the Parcel constructor. The
 * Parcel constructor and writeToParcel must list the fields in the same order and with the same
 * types.
 */
package com.pelnevo.pressmart.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 书籍（数字教材、电子图书），各接口的字段名不同，如 bookid/bookId、bookurl/bookUrl
 */
public class BookBean implements Parcelable {
    private String id;
    private String bookid;
    private String bookId;
    private String code;
    private String name;
    private String title;
    private String coverurl;
    private String cover;
    private String creator;
    private String publisher;
    private String publishing;
    private String isbn;
    private String content;
    private String bookdes;
    private String des;
    private int hasebook; // 是否有电子书：1 为 epub，其他为 pdf
    /**
     * The detail page feeds this value to both the RatingBar and the score text.
     */
    private float score;
    /**
     * Base address: the detail page appends preview_url to it to build the resource package
     * download address.
     */
    private String shareUrl;
    private String shareUrlForDigital;
    private String shareUrlForElectronic;
    /**
     * Base address for the cover image: the detail page loads shareUrlForDigitalCover followed
     * directly by cover, with no separator added.
     */
    private String shareUrlForDigitalCover;
    private String bookUrl;
    private String bookurl;
    private String bookUrlTrial;
    private String pdfsdurl; // 试读 pdf 路径
    private String pdfurl; // 借阅 pdf 路径
    private String pdftoc; // pdf 目录
    private String preview_url; // 数字教材资源包路径
    private int type; // 书籍类型：1 电子图书，2 数字教材
    private String firstKind;
    private String kind;
    private String class_code;
    private String sub_code;
    private String stage_code;
    private long issuedate; // 出版日期（毫秒）
    /**
     * The detail page sends this value, not the book id, as "bookid" when it records the last read
     * time.
     */
    private String endTimeId; // 阅读记录ID

    public String getId() {
        return id;
    }

    public String getBookid() {
        return bookid;
    }

    public String getBookId() {
        return bookId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getCover() {
        return cover;
    }

    public String getCreator() {
        return creator;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getPublishing() {
        return publishing;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getContent() {
        return content;
    }

    public String getBookdes() {
        return bookdes;
    }

    public String getDes() {
        return des;
    }

    public int getHasebook() {
        return hasebook;
    }

    public float getScore() {
        return score;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareUrlForDigital() {
        return shareUrlForDigital;
    }

    public String getShareUrlForElectronic() {
        return shareUrlForElectronic;
    }

    public String getShareUrlForDigitalCover() {
        return shareUrlForDigitalCover;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public String getBookurl() {
        return bookurl;
    }

    public String getBookUrlTrial() {
        return bookUrlTrial;
    }

    public String getPdfsdurl() {
        return pdfsdurl;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public String getPdftoc() {
        return pdftoc;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public int getType() {
        return type;
    }

    public String getFirstKind() {
        return firstKind;
    }

    public String getKind() {
        return kind;
    }

    public String getClass_code() {
        return class_code;
    }

    public String getSub_code() {
        return sub_code;
    }

    public String getStage_code() {
        return stage_code;
    }

    public long getIssuedate() {
        return issuedate;
    }

    public String getEndTimeId() {
        return endTimeId;
    }

    /**
     * Leaves every field at its default (null, 0, 0f, 0L); Gson builds instances through this
     * no-argument constructor.
     */
    public BookBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. One field out of place,
     * or a String read where an int was written, shifts every later value, so add or move fields
     * in both methods together.
     */
    protected BookBean(Parcel in) {
        id = in.readString();
        bookid = in.readString();
        bookId = in.readString();
        code = in.readString();
        name = in.readString();
        title = in.readString();
        coverurl = in.readString();
        cover = in.readString();
        creator = in.readString();
        publisher = in.readString();
        publishing = in.readString();
        isbn = in.readString();
        content = in.readString();
        bookdes = in.readString();
        des = in.readString();
        hasebook = in.readInt();
        score = in.readFloat();
        shareUrl = in.readString();
        shareUrlForDigital = in.readString();
        shareUrlForElectronic = in.readString();
        shareUrlForDigitalCover = in.readString();
        bookUrl = in.readString();
        bookurl = in.readString();
        bookUrlTrial = in.readString();
        pdfsdurl = in.readString();
        pdfurl = in.readString();
        pdftoc = in.readString();
        preview_url = in.readString();
        type = in.readInt();
        firstKind = in.readString();
        kind = in.readString();
        class_code = in.readString();
        sub_code = in.readString();
        stage_code = in.readString();
        issuedate = in.readLong();
        endTimeId = in.readString();
    }

    /**
     * Writes every field, nulls included; writeString accepts null and readString gives it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bookid);
        dest.writeString(bookId);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(coverurl);
        dest.writeString(cover);
        dest.writeString(creator);
        dest.writeString(publisher);
        dest.writeString(publishing);
        dest.writeString(isbn);
        dest.writeString(content);
        dest.writeString(bookdes);
        dest.writeString(des);
        dest.writeInt(hasebook);
        dest.writeFloat(score);
        dest.writeString(shareUrl);
        dest.writeString(shareUrlForDigital);
        dest.writeString(shareUrlForElectronic);
        dest.writeString(shareUrlForDigitalCover);
        dest.writeString(bookUrl);
        dest.writeString(bookurl);
        dest.writeString(bookUrlTrial);
        dest.writeString(pdfsdurl);
        dest.writeString(pdfurl);
        dest.writeString(pdftoc);
        dest.writeString(preview_url);
        dest.writeInt(type);
        dest.writeString(firstKind);
        dest.writeString(kind);
        dest.writeString(class_code);
        dest.writeString(sub_code);
        dest.writeString(stage_code);
        dest.writeLong(issuedate);
        dest.writeString(endTimeId);
    }

    /**
     * 0 means no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this creator by name to rebuild a BookBean from a Parcel; newArray lets it
     * build typed BookBean arrays.
     */
    public static final Creator<BookBean> CREATOR = new Creator<BookBean>() {
        @Override
        public BookBean createFromParcel(Parcel in) {
            return new BookBean(in);
        }

        @Override
        public BookBean[] newArray(int size) {
            return new BookBean[size];
        }
    };
}
