/*
 * Connects SelectSectionCheckboxActivity to its layout. bind looks up each required view by id,
 * casts it into the matching activity field, and wires the two buttons to the activity's click
 * methods. unbind clears the three view fields again. The activity calls ButterKnife.bind in
 * onCreate and ButterKnife.unbind in onDestroy, so the two methods run in that order.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.veldero.R;

public class SelectSectionCheckboxActivity$$ViewBinder<T extends SelectSectionCheckboxActivity>
    implements ButterKnife.ViewBinder<T>
{

    public SelectSectionCheckboxActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // The quoted text names the field in the error raised when the id is not found in the
        // layout.
        View view = (View) finder.findRequiredView(source, R.id.tv_action_title, "field 'tv_action_title'");
        target.tv_action_title = (TextView)finder.castView(view, R.id.tv_action_title, "field 'tv_action_title'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout)finder.castView(view, R.id.container, "field 'container'");
        view = (View) finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)finder.castView(view, com.jalrolix.telmedex.teacher.R.id.recycler_view, "field 'recyclerView'");
        ((View)finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.reset_txt, "method 'clickPre'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                // The listener only forwards the tapped view to clickPre, which closes the screen.
                target.clickPre(view);
            }

        });
        ((View)finder.findRequiredView(source, com.jalrolix.telmedex.teacher.R.id.next_text, "method 'clickNext'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.clickNext(view);
            }

        });
    }

    @Override
    public void unbind(T target)
    {
        // Only the view fields are cleared here; the click listeners set in bind stay attached to
        // their views.
        target.tv_action_title = null;
        target.container = null;
        target.recyclerView = null;
    }
}
