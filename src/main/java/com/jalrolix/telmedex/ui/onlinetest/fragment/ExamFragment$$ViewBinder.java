/*
 * Binds an ExamFragment's view fields to views in its inflated layout, then clears them again.
 * bind looks up each view by resource id through the Finder, casts it and stores it on the target;
 * the quoted field name is passed along with each lookup. unbind sets the same four fields back to
 * null.
 */
package com.jalrolix.telmedex.ui.onlinetest.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class ExamFragment$$ViewBinder<T extends com.jalrolix.telmedex.ui.onlinetest.fragment.ExamFragment>
  implements ButterKnife.ViewBinder<T>
{
  public ExamFragment$$ViewBinder()
  {
  }

  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.layout_option1, "field 'layoutOption'");
    target.layoutOption = ((LinearLayout)finder.castView(view, R.id.layout_option1, "field 'layoutOption'"));
    view = (View)finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = ((WebView)finder.castView(view, R.id.webView, "field 'webView'"));
    view = (View)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = ((RecyclerView)finder.castView(view, R.id.recycler_view, "field 'recyclerView'"));
    // Gathers the four option views into one array in A, B, C, D order, so textViews[0] is always
    // the A option.
    target.textViews = ButterKnife.Finder.arrayOf(new TextView[] { (TextView)finder.findRequiredView(source, R.id.tv_A, "field 'textViews'"), (TextView)finder.findRequiredView(source, R.id.tv_B, "field 'textViews'"), (TextView)finder.findRequiredView(source, R.id.tv_C, "field 'textViews'"), (TextView)finder.findRequiredView(source, R.id.tv_D, "field 'textViews'") });
  }

  public void unbind(T target)
  {
    target.layoutOption = null;
    target.webView = null;
    target.recyclerView = null;
    target.textViews = null;
  }
}
