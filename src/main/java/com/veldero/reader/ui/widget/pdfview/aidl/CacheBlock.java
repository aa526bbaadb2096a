/*
 * Describes one pooled bitmap block. Each block holds an ARGB_8888 bitmap of the given size, an
 * idle or in-use status, a creation time in milliseconds and a process-wide sequence number.
 * writeToParcel writes the flag, width and height in exactly the order the Parcel constructor
 * reads them, so the receiving side allocates a new blank bitmap and gets no pixels.
 */
package com.veldero.reader.ui.widget.pdfview.aidl;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldero.reader.common.BaseTrace;

import java.lang.ref.WeakReference;

/**
 * 缓存Bitmap块信息<br>
 * 在缓存池中存在的一块图片区域
 */
public class CacheBlock implements Parcelable {

    // 还没有被使用过
    public final static int CACHE_STATUS_IDLE = 2;

    // 正在使用
    public final static int CACHE_STATUS_INUSE = 1;

    /**
     * Both constructors take the current value and then increment it, so numbers start at 0 in
     * each process.
     */
    public static int SEQ_CACHE_SEQ_NO = 0;

    public Bitmap bitmap;

    private int status;

    private String specialFlag;

    private long updateDate;

    private int width;

    private int height;

    private int allocWidth;

    private int allocHeight;

    private int seqNo;

    private String TAG = "CacheBlock";

    private Object refObj;

    private WeakReference<Bitmap> bitmapRef;

    private byte[] lock1 = new byte[1];

    public CacheBlock(Parcel parcel) {
        specialFlag = parcel.readString();
        this.seqNo = SEQ_CACHE_SEQ_NO++;
        // In the Parcel constructor, width and height are read from the parcel after the flag.
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        // ARGB_8888 uses 4 bytes per pixel, so a 256x256 block allocates 262,144 bytes.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapRef = new WeakReference<Bitmap>(bitmap);
        status = CACHE_STATUS_IDLE;
        // nanoTime divided by 1,000,000 gives milliseconds from an arbitrary origin, so the value
        // can only be compared with other times in the same process.
        updateDate = System.nanoTime() / (1000 * 1000);
    }

    public CacheBlock(String specialFlag, Object refObj, int width, int height) {
        BaseTrace.e(TAG, "==>new :seqNo=" + SEQ_CACHE_SEQ_NO);

        this.specialFlag = specialFlag;
        this.refObj = refObj;
        this.seqNo = SEQ_CACHE_SEQ_NO++;

        this.width = width;
        this.height = height;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapRef = new WeakReference<Bitmap>(bitmap);
        status = CACHE_STATUS_IDLE;
        updateDate = System.nanoTime() / (1000 * 1000);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialFlag);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
