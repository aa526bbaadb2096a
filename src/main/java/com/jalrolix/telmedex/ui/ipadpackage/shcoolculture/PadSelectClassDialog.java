/*
 * Shows a top-anchored class picker. It lists the classes from `FastData.getClassObj()` in a
 * four-column grid, and the `PadClassAdapter` tracks which position is selected. Tapping an item
 * moves the selection. Finish turns the selected position into a class id, posts a
 * `SelectClassEvent` on the default `EventBus` and dismisses. Reset clears both the selection and
 * `classId`, and the close image just dismisses.
 */
package com.jalrolix.telmedex.ui.ipadpackage.shcoolculture;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SelectClassEvent;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PadSelectClassDialog extends DialogFragment {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.btn_reset)
    TextView btnReset;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.shaixuan_img)
    ImageView shaixuan_img;
    private PadClassAdapter adapter;
    /**
     * -1 stands for no class chosen, and it is what finish sends when nothing is selected.
     */
    private int classId = -1;

    public static PadSelectClassDialog newInstance() {
        return new PadSelectClassDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before `super.onCreate` so the dialog is built without a title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_select_class_dialog_pad, container, false);
        ButterKnife.bind(this, rootView);
        List<ClassObj> classObjList = FastData.getClassObj();
        // With a null or empty list, no adapter is created and the grid stays empty. `adapter`
        // then remains null, which is why the reset and finish handlers check it.
        if (classObjList != null && classObjList.size() != 0) {
            adapter = new PadClassAdapter(classObjList);
            recyclerView.setAdapter(adapter);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
            recyclerView.setLayoutManager(manager);
            // The tapped position goes straight to the adapter, which holds the only record of the
            // current selection.
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                    adapter.setSelectPosition(position);
                }
            });
        }
        setClick();
        return rootView;
    }

    /**
     * `setClick` runs even when no adapter was created; only the buttons and the close image are
     * wired here.
     */
    private void setClick() {
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classId = -1;
                if (adapter != null) {
                    // Passing -1 clears the adapter's selection, so the next finish skips the
                    // lookup and posts -1.
                    adapter.setSelectPosition(-1);
                }
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // Only a non-negative position is looked up. For example, selecting position 2
                    // sends `getData().get(2)`'s class id, narrowed to `int` by the cast.
                    // Otherwise `classId` keeps its current value, -1 unless set before.
                    if (adapter.getSelectPosition() >= 0) {
                        classId = (int) adapter.getData().get(adapter.getSelectPosition()).getClassId();
                    }
                }
                EventBus.getDefault().post(new SelectClassEvent(classId));
                dismiss();
            }
        });
        // Closing this way dismisses without posting any event.
        shaixuan_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onStart() {
        super.onStart();
        // Styled in `onStart`, when the dialog's window exists. It spans the full width, wraps its
        // content height, sits at the top with a white background and uses an animation from the
        // `com.telmedex.book` R class.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the fragment's view is destroyed. `adapter` and `classId` are
        // not touched.
        ButterKnife.unbind(this);
    }

}
