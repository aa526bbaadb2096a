/*
 * Binds PadWeiBoFragment's views by resource id into its package-visible fields and wires the
 * publish button to goSendWeiBo. unbind later clears those fields. The toolbar and pager ids come
 * from com.veldero.R, while the other ids come from the app's own R class.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PadWeiBoFragment$$ViewBinder<T extends PadWeiBoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout, so every bound
        // view must exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.iv_fast_menu, "field 'ivFastMenu'");
        target.ivFastMenu = finder.castView(view, R.id.iv_fast_menu, "field 'ivFastMenu'");
        view = finder.findRequiredView(source, com.veldero.R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, com.veldero.R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, com.veldero.R.id.container, "field 'viewPager'");
        target.viewPager = finder.castView(view, com.veldero.R.id.container, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
        target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
        view = finder.findRequiredView(source, R.id.action_publish_homework, "method 'goSendWeiBo'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap opens the publishing
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.goSendWeiBo();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivFastMenu = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.mainContent = null;
    }
}
