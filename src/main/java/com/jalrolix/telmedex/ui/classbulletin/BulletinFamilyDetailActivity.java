/*
 * Shows one class notice that arrives whole in the intent. The title and content are URL-decoded,
 * the date is formatted by DateUtil.transformDate, and the notice's images fill a RecyclerView
 * through ImageAdapter. The first start overload packs the notice as a Parcelable together with
 * the class id, and onCreate reads them back. The second start overload opens
 * BulletinDetailActivity instead of this screen. The EventBus handler closes the screen whenever
 * an UpDataBulletinEvent arrives.
 */
package com.jalrolix.telmedex.ui.classbulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.UpDataBulletinEvent;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.DateUtil;
import com.library.okhttp.model.ClassNotice;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.Subscribe;

public class BulletinFamilyDetailActivity extends BaseActivity implements IEventBus {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(com.telmedex.weibo.R.id.tv_title)
    TextView tvTitle;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_date)
    TextView tvDate;
    @Bind(com.dovar.dtoast.R.id.tv_content)
    TextView tvContent;
    @Bind(com.jalrolix.telmedex.teacher.R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Class id from the intent, or 0 when the extra is absent.
     */
    private int classId;
    private ClassNotice notice;
    /**
     * Taken from the notice itself, not from the intent.
     */
    private int realclassId;

    /**
     * Both extras go into one Bundle, and data must be a Parcelable ClassNotice for onCreate's
     * getParcelableExtra.
     */
    public static void start(Context context, ClassNotice data, int classId) {
        Intent intent = new Intent(context, BulletinFamilyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putParcelable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This screen shows only a notice passed whole, so a notice known by its ids opens in
     * BulletinDetailActivity, which loads it from the server.
     */
    public static void start(Context context, String classId, String noticeId) {
        Intent intent = new Intent(context, BulletinDetailActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("noticeId", noticeId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_bulletin_famil_detail);
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        if (getIntent() != null) {
            // The notice is null when the screen is started without the data extra, and then none
            // of the views below are filled.
            notice = (ClassNotice) getIntent().getParcelableExtra("data");
            if (notice != null) {
                realclassId = notice.getRealclassId();
            }
            classId = getIntent().getIntExtra("classId", 0);
        }

        FastData.getUserType();

        if (notice != null) {
            try {
                // A null title shows as empty text, while a null content leaves the content view
                // unchanged.
                tvTitle.setText(notice.getNoticeTitle() == null ? "" : URLDecoder.decode(notice.getNoticeTitle(), "UTF-8"));
                if (notice.getNoticeContent() != null) {
                    // The content is prefixed with four tab characters as an indent.
                    tvContent.setText("\t\t" + "\t\t" + URLDecoder.decode(notice.getNoticeContent(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A null or empty date leaves the date view unchanged.
            if (!TextUtils.isEmpty(notice.getNoticeDate())) {
                tvDate.setText(DateUtil.transformDate(notice.getNoticeDate()));
            }


            if (notice.getNoticeContent() != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
            }

            recyclerView.setAdapter(new ImageAdapter(notice.getImages()));
            // Takes the image list out of nested scrolling, so it does not scroll on its own
            // inside an enclosing scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }



    /**
     * Any UpDataBulletinEvent closes this screen.
     */
    @Subscribe
    public void onEvent(UpDataBulletinEvent event) {
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
