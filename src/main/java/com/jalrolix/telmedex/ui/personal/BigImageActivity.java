/*
 * Full-screen viewer for the current user's avatar, with a toolbar. open starts it with no extras,
 * and onCreate inflates the teacher layout, binds the views, sets up the toolbar and loads the
 * avatar URL from FastData into the image. If Glide fails to load the avatar, it shows the
 * launcher icon instead.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldero.R;
import com.bumptech.glide.Glide;
import com.library.base.BaseActivity;
import com.library.common.FastData;

public class BigImageActivity extends BaseActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, BigImageActivity.class);
        context.startActivity(intent);
    }


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the teacher R class, while the bound ids come from com.veldero.R,
        // so both must refer to the same views.
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_bigimage);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        Glide.with(this)
                .load(FastData.getUserAvatar())
                .error(com.velbelia.smarthomews.R.mipmap.ic_launcher)
                .into(image);
    }
}
