/*
 * Reuses the phone writing detail screen and changes only the launch target and the comment
 * adapter it builds.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.content.Context;

import com.jalrolix.telmedex.api.model.entity.CommonsObj;
import com.jalrolix.telmedex.ui.shcoolculture.WritingDetailActivity;
import com.jalrolix.telmedex.ui.shcoolculture.adapter.CommonsAdapter;
import com.library.model.entity.MyWritingsObj;

import java.util.ArrayList;

/**
 * iPad 端作品详情：与手机端相同，评论用宽屏布局。
 */
public class PadWritingDetailActivity extends WritingDetailActivity {

    public static void start(Context context, MyWritingsObj obj, int position) {
        // Builds the intent with the base class helper, so the extras match what the shared screen
        // reads, but targets this subclass.
        context.startActivity(intent(context, PadWritingDetailActivity.class, obj, position));
    }

    @Override
    protected CommonsAdapter createAdapter() {
        // Passes true as the adapter's second argument and starts from an empty comment list.
        return new CommonsAdapter(new ArrayList<CommonsObj>(), true);
    }
}
