/*
 * Previews a local file inside the app with Tencent TBS's TbsReaderView, and falls back to an
 * error panel with retry and open-with-another-app buttons. viewFile launches the screen with the
 * path as an extra. onCreate titles the toolbar with the file name, inserts the reader view and
 * calls displayFile, which chooses between the reader and the panel. The reader is stopped in
 * onDestroy.
 */
package com.jalrolix.telmedex.ui.openfiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 用腾讯 TBS 的文档组件在应用内预览下载好的文件（doc、ppt、xls、pdf、txt）；
 * 组件打不开的文件，给出重试和“用其他应用打开”。
 */
public class TBSFileViewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    private TbsReaderView mTbsReaderView;
    private View errorHandleLayout;
    private String filePath;

    /**
     * 打开预览页；下载服务在它的工作线程上调用，所以另开任务栈
     */
    public static void viewFile(Context context, String filePath) {
        Intent intent = new Intent(context, TBSFileViewActivity.class);
        intent.putExtra("filePath", filePath);
        // Starting an activity from a non-Activity context, such as a service, needs
        // FLAG_ACTIVITY_NEW_TASK; otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_file_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        filePath = getIntent().getStringExtra("filePath");
        // A missing or empty path gives an empty title, and displayFile then shows the error panel
        // for the same reason.
        toolbar.setTitle(TextUtils.isEmpty(filePath) ? "" : new File(filePath).getName());
        setupToolbar(toolbar);

        FrameLayout content = (FrameLayout) findViewById(R.id.rl_content);
        mTbsReaderView = new TbsReaderView(this, this);
        // Index 0 puts the reader first in the frame, behind the views already declared in the
        // layout, such as the error panel.
        content.addView(mTbsReaderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        errorHandleLayout = findViewById(R.id.ll_error_handle);
        findViewById(R.id.btn_retry_with_tbs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFile(filePath);
            }
        });
        findViewById(R.id.btn_view_with_other_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same stored path as the retry button, so both buttons act on the file
                // this screen was opened with.
                FileViewerUtils.viewFile4_4(v.getContext(), filePath);
            }
        });
        displayFile(filePath);
    }

    /**
     * preOpen 说明组件能否显示这种扩展名；不能时隐藏组件，显示出错面板
     */
    private void displayFile(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", getCacheDir().getPath());
        // The empty check runs first, so parseFormat never receives a null or empty path. preOpen
        // then decides from the extension alone whether openFile is attempted.
        boolean result = !TextUtils.isEmpty(path) && mTbsReaderView.preOpen(parseFormat(path), false);
        if (result) {
            mTbsReaderView.openFile(bundle);
            mTbsReaderView.setVisibility(View.VISIBLE);
            errorHandleLayout.setVisibility(View.GONE);
        } else {
            mTbsReaderView.setVisibility(View.GONE);
            errorHandleLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_message)).setText("无法在应用内预览此文件");
        }
    }

    /**
     * 扩展名，不带点，如 "a/b.pdf" 为 "pdf"
     */
    private String parseFormat(String path) {
        // With no dot, lastIndexOf gives -1 and the whole path is returned: "readme" stays
        // "readme", and preOpen then judges that as an extension.
        return path.substring(path.lastIndexOf('.') + 1);
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }
}
