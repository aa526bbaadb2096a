/*
 * Shows a PDF one page at a time using the platform PdfRenderer. initData opens the file named by
 * the intent_pdf_path extra read-only and shows page 0; it closes the screen with a toast if the
 * file cannot be opened or has no pages. The previous and next buttons call showPage with mIndex
 * plus or minus one. showPage renders the page into a screen-wide bitmap and updates the counter
 * and button states. The renderer and descriptor stay open until onDestroy closes them.
 */
package com.pelnevo.pressmart.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.base.BaseActivity;
import com.pelnevo.pressmart.utils.ToastUtils;

import java.io.File;

/**
 * pdf 阅读：逐页显示
 */
public class ReaderPdfViewActivity extends BaseActivity {

    private TextView mTitleTv, mPageTv, mPrevBtn, mNextBtn;
    private ImageView mBackBtn, mPageImg;

    private ParcelFileDescriptor mDescriptor;
    private PdfRenderer mRenderer;
    /**
     * Zero-based index of the page on screen; it changes only after showPage has rendered a page.
     */
    private int mIndex;

    @Override
    protected int setLayoutResource() {
        return R.layout.pelnevo_ac_reader_pdf;
    }

    @Override
    protected void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_AppBar);
        mBackBtn = (ImageView) findViewById(R.id.iv_back);
        mPageImg = (ImageView) findViewById(R.id.iv_page);
        mPageTv = (TextView) findViewById(R.id.tv_page);
        mPrevBtn = (TextView) findViewById(R.id.tv_prev);
        mNextBtn = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initListener() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(mIndex - 1);
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(mIndex + 1);
            }
        });
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra("intent_pdf_path");
        // Catching Throwable covers a missing extra, because new File(null) throws, as well as
        // files that cannot be opened or parsed; any of these leaves mRenderer null.
        try {
            File file = new File(path);
            mTitleTv.setText(file.getName());
            mDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mDescriptor);
        } catch (Throwable e) {
            mRenderer = null;
        }
        if (mRenderer == null || mRenderer.getPageCount() == 0) {
            ToastUtils.show("无法打开此书");
            finish();
            return;
        }
        showPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The renderer is closed before the descriptor it reads from; the descriptor may be
        // non-null even when the renderer failed to build.
        try {
            if (mRenderer != null) {
                mRenderer.close();
            }
            if (mDescriptor != null) {
                mDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPage(int index) {
        // Out-of-range requests are ignored, so a stray previous click on page 0 or next click on
        // the last page leaves the current page on screen.
        if (mRenderer == null || index < 0 || index >= mRenderer.getPageCount()) {
            return;
        }
        PdfRenderer.Page page = mRenderer.openPage(index);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps the page's aspect ratio at full screen width: a 612 x 792 page on a 1080-pixel
        // screen gives 1080 * 792 / 612 = 1397 pixels high. The Math.max calls guard against a
        // zero width and a zero height.
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Transparent PDF backgrounds would otherwise render onto a transparent bitmap; white
        // makes them read like paper.
        bitmap.eraseColor(Color.WHITE);
        // With no destination rectangle and no transform, the page is scaled to fill the whole
        // bitmap.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so the page must be closed before the
        // next showPage call.
        page.close();
        mIndex = index;
        mPageImg.setImageBitmap(bitmap);
        mPageTv.setText((index + 1) + "/" + mRenderer.getPageCount());
        mPrevBtn.setEnabled(index > 0);
        mNextBtn.setEnabled(index < mRenderer.getPageCount() - 1);
    }
}
