/*
 * Shows a bottom-sheet dialog listing PhaseObj items three per row and reports the tapped one over
 * EventBus. The caller creates it with newInstance, then passes the list and the current choice
 * through the two setters. onCreateView builds a RegisterSelectPhaseAdapter from these and marks
 * the current choice. A tap stores the new choice on the adapter, posts a PhaseEvent to the
 * default EventBus and dismisses, so whoever is subscribed to PhaseEvent gets the result. onStart
 * stretches the window to full width at the bottom of the screen.
 */
package com.jalrolix.telmedex.ui.register;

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
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.event.PhaseEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.model.entity.PhaseObj;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部弹出的学段选择，选中后以 PhaseEvent 发出并关闭（与 SelectSubjectDialog 同样的弹窗）
 */
public class SelectPhaseDialog extends DialogFragment {

    /**
     * Kept only in fields and read in onCreateView, so both setters have to run before the
     * dialog's view is created.
     */
    private List<PhaseObj> phaseObjList;
    private PhaseObj selectPhaseObj;
    private RegisterSelectPhaseAdapter adapter;

    public static SelectPhaseDialog newInstance() {
        return new SelectPhaseDialog();
    }

    public void setPhaseObjList(List<PhaseObj> phaseObjList) {
        this.phaseObjList = phaseObjList;
    }

    public void setSelectPhaseObj(PhaseObj selectPhaseObj) {
        this.selectPhaseObj = selectPhaseObj;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle has to run before the dialog itself is built in onCreateDialog; STYLE_NO_TITLE
        // drops the title bar, and 0 keeps the default theme.
        setStyle(android.app.DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_dialog, container, false);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("请选择学段");
        // The close icon dismisses without posting any event, so the earlier choice stays in
        // effect.
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new RegisterSelectPhaseAdapter(phaseObjList);
        adapter.selectPhaseObj = selectPhaseObj;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) baseQuickAdapter.getItem(position);
                // The new choice is drawn on the adapter before the event is posted and the dialog
                // closes.
                adapter.selectPhaseObj = phaseObj;
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new PhaseEvent(phaseObj));
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart because the dialog and its window exist by then; they are
        // applied again on every start.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
