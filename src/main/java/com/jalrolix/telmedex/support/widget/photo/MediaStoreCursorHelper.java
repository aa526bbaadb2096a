/*
 * Groups the image rows of MediaStore by bucket into MediaStoreBucket objects and returns them
 * through an RxJava Observable. The query runs on whichever thread subscribes, each time someone
 * subscribes.
 */
package com.jalrolix.telmedex.support.widget.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Reads the device's photo folders from MediaStore.
 */
public class MediaStoreCursorHelper {

    /**
     * The order of these columns matters, because call reads the bucket id, the display name and
     * the file path by index 0, 1 and 2.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };

    /**
     * Emits dataList refilled with one bucket per photo folder, newest photos first, each with
     * its photo count; the query runs when subscribed.
     */
    public static Observable<ArrayList<MediaStoreBucket>> getPhotoBuckets(final Context context, final ArrayList<MediaStoreBucket> dataList) {
        return Observable.fromCallable(new Callable<ArrayList<MediaStoreBucket>>() {
            @Override
            public ArrayList<MediaStoreBucket> call() {
                // LinkedHashMap keeps buckets in the order they are first met. Rows arrive newest
                // first, so folders are ordered by their newest photo, and the first row of each
                // folder supplies its cover path.
                Map<String, MediaStoreBucket> buckets = new LinkedHashMap<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                // A null cursor gives an empty result, and dataList is still cleared.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(0);
                            MediaStoreBucket bucket = buckets.get(id);
                            if (bucket == null) {
                                buckets.put(id, new MediaStoreBucket(id, cursor.getString(1), cursor.getString(2), 1));
                            } else {
                                // Later rows of a known folder only raise its count. A folder with
                                // three photos ends with a count of 3 and its newest path as the
                                // cover.
                                bucket.addOne();
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // The caller's own list is refilled in place and emitted, so any reference to it
                // held elsewhere sees the new content.
                dataList.clear();
                dataList.addAll(buckets.values());
                return dataList;
            }
        });
    }
}
