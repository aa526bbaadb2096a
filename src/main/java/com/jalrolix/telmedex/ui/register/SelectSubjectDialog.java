/*
 * Shows a full-width dialog anchored to the bottom that lists subjects in a three-column grid,
 * with the current choice highlighted. Callers create it with newInstance, then call
 * setSubjectObjList and setSelectSubjectObj before showing it, because onCreateView builds the
 * adapter from those fields. Tapping a subject name updates the highlight, posts a SubjectEvent
 * carrying that subject on the default EventBus, and dismisses the dialog. The close icon only
 * dismisses, so no event is sent.
 */
package com.jalrolix.telmedex.ui.register;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.event.SubjectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.model.entity.SubjectObj;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectSubjectDialog extends DialogFragment {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private List<SubjectObj> subjectObjList;
    private SubjectObj selectSubjectObj;
    private SelectSubjectAdapter adapter;

    public SelectSubjectDialog() {

    }

    public void setSubjectObjList(List<SubjectObj> subjectObjList) {
        this.subjectObjList = subjectObjList;
    }

    public void setSelectSubjectObj(SubjectObj selectSubjectObj) {
        this.selectSubjectObj = selectSubjectObj;
    }

    public static SelectSubjectDialog newInstance() {
        return new SelectSubjectDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style must be set before super.onCreate so that the dialog is created without a
        // title bar.
        setStyle(android.app.DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_dialog, container, false);
        ButterKnife.bind(this, rootView);
        tvTitle.setText("请选择学科");
        // Three columns, and the item decoration below relies on this count in its modulo.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        adapter = new SelectSubjectAdapter(subjectObjList);
        adapter.selectSubjectObj = selectSubjectObj;

        // 15dp converted to pixels, used as the base spacing of the grid.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getActivity().getResources().getDisplayMetrics());

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Column offsets are chosen so every cell gives up the same horizontal width and
                // every gap equals space. Example with space = 45px: column 0 gets 45 left and 15
                // right, column 1 gets 30/30, column 2 gets 15/45. Each cell loses 60px, and the
                // gaps are 45px at both edges and between cells. When space is not divisible by 3,
                // integer division leaves a pixel of difference.
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 2 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Responds only to the child view that the adapter registered with addOnClickListener.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) baseQuickAdapter.getItem(position);
                // The highlight is updated before the dialog is dismissed, and SubjectEvent
                // carries the newly chosen subject, not the previous one.
                adapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new SubjectEvent(subjectObj));
                dismiss();
            }
        });

        return rootView;
    }

    @OnClick(R.id.iv_close)
    public void closeDialog(View view) {
        dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog's window exists by then. The window is made full
        // width and content height, pinned to the bottom, on a white background.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base teardown; they are bound again each time
        // onCreateView runs.
        ButterKnife.unbind(this);
    }
}
