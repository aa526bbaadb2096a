/*
 * Shows one image in a zoomable PhotoView, loaded by Glide from either a local File or a URL
 * string. Each start overload stores its source under its own extra key. onCreate reads both keys
 * back and uses the file whenever it is present.
 */
package com.drararo.selectfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.library.base.BaseActivity;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class BigPicSingleActivity extends BaseActivity {


    /**
     * 使用本地文件
     *
     * @param context
     * @param file
     */
    public static void start(Context context, File file) {
        Intent intent = new Intent(context, BigPicSingleActivity.class);
        intent.putExtra("file", file);
        context.startActivity(intent);
    }

    /**
     * 使用网络文件
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BigPicSingleActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic_single);

        if (getIntent() != null) {
            // A File travels as a Serializable extra, so it comes back through
            // getSerializableExtra and needs the cast.
            File file = (File) getIntent().getSerializableExtra("file");
            String url = getIntent().getStringExtra("url");

            PhotoView photoView = (PhotoView) findViewById(R.id.photoView);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setupToolbar(toolbar);

            // Only the local branch asks for thumbnail(0.2f), a copy at 20% of full size that
            // shows until the full image is ready. If neither extra was set, the else branch runs
            // with a null url.
            if (file != null) {
                //本地
                Glide.with(this).load(file).thumbnail(0.2f).fitCenter().into(photoView);
            } else {
                Glide.with(this).load(url).into(photoView);
            }
        }

    }
}
