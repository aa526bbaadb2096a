/*
 * Binds the fragment's view fields to the views in its inflated layout and clears them again
 * afterwards. bind looks up each required view in source by resource id and casts it into the
 * matching field on target, then gathers the four option labels into one array. unbind nulls the
 * same fields, so the fragment does not keep views after its view is torn down. The quoted field
 * name in each call only labels the finder's error when a view cannot be found.
 */
package com.jalrolix.telmedex.ui.onlinetest.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TestNoteFragment$$ViewBinder<T extends TestNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so every id listed here must
    // exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.html_view, "field 'htmlView'");
    target.htmlView = finder.castView(view, R.id.html_view, "field 'htmlView'");
    view = finder.findRequiredView(source, R.id.et_my_answer, "field 'etAnswer'");
    target.etAnswer = finder.castView(view, R.id.et_my_answer, "field 'etAnswer'");
    view = finder.findRequiredView(source, R.id.layout_answer, "field 'layoutAnswer'");
    target.layoutAnswer = finder.castView(view, R.id.layout_answer, "field 'layoutAnswer'");
    view = finder.findRequiredView(source, R.id.tv_solve, "field 'tvSolve'");
    target.tvSolve = finder.castView(view, R.id.tv_solve, "field 'tvSolve'");
    view = finder.findRequiredView(source, R.id.img_upload_photo, "field 'imgUploadPhoto'");
    target.imgUploadPhoto = finder.castView(view, R.id.img_upload_photo, "field 'imgUploadPhoto'");
    view = finder.findRequiredView(source, R.id.img_display, "field 'imgDisplay'");
    target.imgDisplay = finder.castView(view, R.id.img_display, "field 'imgDisplay'");
    // The delete icon resolves its id through the other R class, matching the @Bind on the
    // fragment's delete field.
    view = finder.findRequiredView(source, com.telmedex.weibo.R.id.iv_delete, "field 'delete'");
    target.delete = finder.castView(view, com.telmedex.weibo.R.id.iv_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.layout_upload, "field 'layoutUpload'");
    target.layoutUpload = finder.castView(view, R.id.layout_upload, "field 'layoutUpload'");
    view = finder.findRequiredView(source, R.id.layout_option1, "field 'layoutOption'");
    target.layoutOption = finder.castView(view, R.id.layout_option1, "field 'layoutOption'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_most_one, "field 'tvMostOne'");
    target.tvMostOne = finder.castView(view, R.id.tv_most_one, "field 'tvMostOne'");
    // Array order is A, B, C, D. The fragment iterates this array to restore, toggle and read the
    // selected option.
    target.textViews = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.tv_A, "field 'textViews'"), finder.<TextView>findRequiredView(source, R.id.tv_B, "field 'textViews'"), finder.<TextView>findRequiredView(source, R.id.tv_C, "field 'textViews'"), finder.<TextView>findRequiredView(source, R.id.tv_D, "field 'textViews'"));
  }

  @Override
  public void unbind(T target) {
    // Runs from the fragment's onDestroyView, after the WebView has been destroyed there.
    target.htmlView = null;
    target.etAnswer = null;
    target.layoutAnswer = null;
    target.tvSolve = null;
    target.imgUploadPhoto = null;
    target.imgDisplay = null;
    target.delete = null;
    target.layoutUpload = null;
    target.layoutOption = null;
    target.webView = null;
    target.tvMsg = null;
    target.tvMostOne = null;
    target.textViews = null;
  }
}
