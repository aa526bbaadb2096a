/*
 * Pad variant of the avatar viewer: it uses the header title instead of a toolbar. open starts it
 * with no extras. onCreate inflates the pad layout, binds the views, sets up the header and titles
 * it "查看大图". It then loads the current user's avatar URL from FastData, falling back to the
 * launcher icon if the load fails.
 */
package com.jalrolix.telmedex.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.veldero.R;
import com.bumptech.glide.Glide;
import com.library.base.BaseActivity;
import com.library.common.FastData;

public class BigImagePadActivity extends BaseActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, BigImagePadActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.image)
    ImageView image;

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_bigimage_pad);
        ButterKnife.bind(this);
        // The header must be set up before the title text is written.
        initHead();
        tv_action_title.setText("查看大图");

        Glide.with(this)
                .load(FastData.getUserAvatar())
                .error(com.velbelia.smarthomews.R.mipmap.ic_launcher)
                .into(image);
    }
}
