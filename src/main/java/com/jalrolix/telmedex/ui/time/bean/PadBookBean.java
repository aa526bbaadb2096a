/*
 * Holds one book record that Gson parses from JSON, and passes it between Android components as a
 * Parcelable. Gson fills each field from the JSON key with the same name. The exceptions are
 * haspbook and hasebook, which go through the nested IntTypeAdapter so that numbers, booleans and
 * the strings "true", "false", "1" and "0" all become an int. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with the same types. The static CREATOR rebuilds instances through that constructor.
 */
package com.jalrolix.telmedex.ui.time.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The getters and setters store and return values unchanged, and no field is validated or derived
 * from another.
 */
public class PadBookBean implements Parcelable{

    private String id;
    /**
     * bookid and bookId are separate fields, and so are bookurl and bookUrl below. Gson matches
     * keys case-sensitively under its default naming, so a payload that sends "bookid" leaves
     * bookId null, and the reverse. Code that reads the id must check the field its source
     * actually fills.
     */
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
    /**
     * The two flag fields are decoded by IntTypeAdapter, not by Gson's default int handling. A
     * JSON true becomes 1, a string "false" becomes 0, and a string such as "2" also becomes 0.
     */
    @JsonAdapter(IntTypeAdapter.class)
    private int haspbook;
    @JsonAdapter(IntTypeAdapter.class)
    private int hasebook;
    private float score;
    private String shareUrl;
    private String shareUrlForDigital;
    private String shareUrlForElectronic;
    private String bookUrl;
    private String bookurl;
    private String bookUrlTrial;
    private String pdfsdurl; //电子课本url
    private String pdfurl; //纸质课本url
    private String pdftoc; //目录url
    private String preview_url; //书籍预览url

    /**
     * Unlike the two flag fields, type uses Gson's default int handling, so a JSON boolean here
     * fails the parse.
     */
    private int type;
    private String firstKind;
    private String kind;
    private String class_code;
    private String sub_code;
    private String stage_code;
    private String createdate;
    /**
     * endtime and issuedate are longs that stay 0 when their keys are absent, while createdate
     * stays a String. The parcel carries both longs with writeLong.
     */
    private long endtime;
    private long issuedate;
    private String resourceSize;
    private String endTimeId;
    private String shareUrlForDigitalCover;
    //是否已选
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPublishing() {
        return publishing;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBookdes() {
        return bookdes;
    }

    public void setBookdes(String bookdes) {
        this.bookdes = bookdes;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getHaspbook() {
        return haspbook;
    }

    public void setHaspbook(int haspbook) {
        this.haspbook = haspbook;
    }

    public int getHasebook() {
        return hasebook;
    }

    public void setHasebook(int hasebook) {
        this.hasebook = hasebook;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareUrlForDigital() {
        return shareUrlForDigital;
    }

    public void setShareUrlForDigital(String shareUrlForDigital) {
        this.shareUrlForDigital = shareUrlForDigital;
    }

    public String getShareUrlForElectronic() {
        return shareUrlForElectronic;
    }

    public void setShareUrlForElectronic(String shareUrlForElectronic) {
        this.shareUrlForElectronic = shareUrlForElectronic;
    }

    public String getBookUrl() {
        return bookUrl;
    }

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }

    public String getBookurl() {
        return bookurl;
    }

    public void setBookurl(String bookurl) {
        this.bookurl = bookurl;
    }

    public String getBookUrlTrial() {
        return bookUrlTrial;
    }

    public void setBookUrlTrial(String bookUrlTrial) {
        this.bookUrlTrial = bookUrlTrial;
    }

    public String getPdfsdurl() {
        return pdfsdurl;
    }

    public void setPdfsdurl(String pdfsdurl) {
        this.pdfsdurl = pdfsdurl;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public void setPdfurl(String pdfurl) {
        this.pdfurl = pdfurl;
    }

    public String getPdftoc() {
        return pdftoc;
    }

    public void setPdftoc(String pdftoc) {
        this.pdftoc = pdftoc;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFirstKind() {
        return firstKind;
    }

    public void setFirstKind(String firstKind) {
        this.firstKind = firstKind;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public String getSub_code() {
        return sub_code;
    }

    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }

    public String getStage_code() {
        return stage_code;
    }

    public void setStage_code(String stage_code) {
        this.stage_code = stage_code;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public long getIssuedate() {
        return issuedate;
    }

    public void setIssuedate(long issuedate) {
        this.issuedate = issuedate;
    }

    public String getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(String resourceSize) {
        this.resourceSize = resourceSize;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getEndTimeId() {
        return endTimeId;
    }

    public void setEndTimeId(String endTimeId) {
        this.endTimeId = endTimeId;
    }

    public String getShareUrlForDigitalCover() {
        return shareUrlForDigitalCover;
    }

    public void setShareUrlForDigitalCover(String shareUrlForDigitalCover) {
        this.shareUrlForDigitalCover = shareUrlForDigitalCover;
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors. Every field
     * written is a string, number or boolean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.bookid);
        dest.writeString(this.bookId);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.coverurl);
        dest.writeString(this.cover);
        // score goes right after cover, not in declaration order. The constructor reads it at the
        // same position, so both sides must move together if it changes.
        dest.writeFloat(this.score);
        dest.writeString(this.creator);
        dest.writeString(this.publisher);
        dest.writeString(this.publishing);
        dest.writeString(this.isbn);
        dest.writeString(this.content);
        dest.writeString(this.bookdes);
        dest.writeString(this.des);
        dest.writeInt(this.haspbook);
        dest.writeInt(this.hasebook);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareUrlForDigital);
        dest.writeString(this.shareUrlForElectronic);
        dest.writeString(this.bookUrl);
        dest.writeString(this.bookurl);
        dest.writeString(this.bookUrlTrial);
        dest.writeString(this.pdfsdurl);
        dest.writeString(this.pdfurl);
        dest.writeString(this.pdftoc);
        dest.writeString(this.preview_url);
        dest.writeInt(this.type);
        dest.writeString(this.firstKind);
        dest.writeString(this.kind);
        dest.writeString(this.class_code);
        dest.writeString(this.sub_code);
        dest.writeString(this.stage_code);
        dest.writeString(this.createdate);
        dest.writeLong(this.endtime);
        dest.writeLong(this.issuedate);
        dest.writeString(this.resourceSize);
        dest.writeString(this.endTimeId);
        dest.writeString(this.shareUrlForDigitalCover);
        // The flag travels as one byte, 1 for true and 0 for false. The constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * The no-argument constructor lets Gson and callers create an empty bean whose strings are
     * null and whose numbers are 0 until set.
     */
    public PadBookBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. It is meant to be
     * called only through CREATOR, with a parcel that writeToParcel produced.
     */
    protected PadBookBean(Parcel in) {
        this.id = in.readString();
        this.bookid = in.readString();
        this.bookId = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.coverurl = in.readString();
        this.cover = in.readString();
        this.score = in.readFloat();
        this.creator = in.readString();
        this.publisher = in.readString();
        this.publishing = in.readString();
        this.isbn = in.readString();
        this.content = in.readString();
        this.bookdes = in.readString();
        this.des = in.readString();
        this.haspbook = in.readInt();
        this.hasebook = in.readInt();
        this.shareUrl = in.readString();
        this.shareUrlForDigital = in.readString();
        this.shareUrlForElectronic = in.readString();
        this.bookUrl = in.readString();
        this.bookurl = in.readString();
        this.bookUrlTrial = in.readString();
        this.pdfsdurl = in.readString();
        this.pdfurl = in.readString();
        this.pdftoc = in.readString();
        this.preview_url = in.readString();
        this.type = in.readInt();
        this.firstKind = in.readString();
        this.kind = in.readString();
        this.class_code = in.readString();
        this.sub_code = in.readString();
        this.stage_code = in.readString();
        this.createdate = in.readString();
        this.endtime = in.readLong();
        this.issuedate = in.readLong();
        this.resourceSize = in.readString();
        this.endTimeId = in.readString();
        this.shareUrlForDigitalCover = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name to rebuild PadBookBean objects from a parcel, for
     * example when a bean travels in an Intent or Bundle extra. newArray supplies typed arrays for
     * lists of beans.
     */
    public static final Parcelable.Creator<PadBookBean> CREATOR = new Parcelable.Creator<PadBookBean>() {
        @Override
        public PadBookBean createFromParcel(Parcel source) {
            return new PadBookBean(source);
        }

        @Override
        public PadBookBean[] newArray(int size) {
            return new PadBookBean[size];
        }
    };

    /**
     * Turns a JSON number, string, boolean or null into an Integer for the annotated fields, and
     * writes Integers back as JSON numbers or null.
     */
    public class IntTypeAdapter extends TypeAdapter<Integer> {

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            // A null Integer becomes JSON null. Any other value is written as a number, so a flag
            // read from a boolean or a string comes back out as 0 or 1.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            // Peeking chooses the branch by token type without consuming the token. Each case then
            // consumes exactly one value, which keeps the reader aligned for the next field.
            JsonToken jsonToken = in.peek();
            Integer value;
            switch (jsonToken) {
                case NUMBER:
                    // nextInt throws when the number has a fractional part or is out of int range,
                    // for example 1.5, so only whole numbers pass this branch.
                    value = in.nextInt();
                    break;
                case STRING:
                    // Strings go through toInteger. For example, "TRUE" gives 1, "0" gives 0, and
                    // "5" or "yes" gives 0.
                    value = toInteger(in.nextString());
                    break;
                case NULL:
                    // The null token must still be consumed with nextNull, or the reader would
                    // stay on it.
                    in.nextNull();
                    value = null;
                    break;
                case BOOLEAN:
                    // A boolean maps to 1 for true and 0 for false, the same numbers the string
                    // forms produce.
                    value = in.nextBoolean() ? 1 : 0;
                    break;
                default:
                    // Arrays and objects land here, so a flag sent as {} or [] aborts the whole
                    // parse with a JsonParseException.
                    throw new JsonParseException("Expected " + "BOOLEAN or NUMBER" + " but was " + jsonToken);
            }
            return value;
        }

        /**
         * Returns 1 only for "true" in any letter case or for exactly "1". Every other input falls
         * through to 0, including null, empty, "false", "0", " 1" and "2", so this method never
         * throws.
         */
        public int toInteger(String string) {
            int result = 0;
            // TextUtils.isEmpty is true for both null and "", so neither value reaches the equals
            // calls.
            if (!TextUtils.isEmpty(string)) {
                if (string.equalsIgnoreCase("true")) {
                    result = 1;
                } else if (string.equalsIgnoreCase("false")) {
                    result = 0;
                }else if (string.equals("1")) {
                    result = 1;
                }else if (string.equals("0")) {
                    result = 0;
                }
            }
            return result;
        }
    }
}
