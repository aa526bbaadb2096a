/*
 * Shows the teacher's classes in a three-column grid inside a dialog docked to the right edge, and
 * reports the picked class id over EventBus. Tapping a grid item sets the adapter's selected
 * position, Reset clears it, and Finish reads the class id at that position, posts it in a
 * SelectClassEvent and closes the dialog. The classId field and the adapter's selected position
 * are the shared state, and -1 in either means nothing is chosen.
 */
package com.jalrolix.telmedex.ui.shcoolculture.dialog;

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
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.SelectClassEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.shcoolculture.adapter.ClassAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectClassDialog extends DialogFragment{

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.btn_reset)
    Button btnReset;

    @Bind(R.id.btn_finish)
    Button btnFinish;

    private ClassAdapter adapter;

    /**
     * -1 stands for no class chosen; Reset puts it back to -1.
     */
    private int classId = -1;

    public static SelectClassDialog newInstance() {
        return new SelectClassDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle only takes effect if called before the dialog is built; STYLE_NO_TITLE drops
        // its title bar.
        setStyle(STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_class_dialog,container,false);
        ButterKnife.bind(this,view);
        // With no classes the adapter stays null and the grid stays empty. The buttons still work,
        // and Finish then posts the current classId, which is -1 unless it was set before.
        List<ClassObj> data = FastData.getClassObj();
        if (data!=null&&data.size()!=0){
            adapter = new ClassAdapter(data);
            recyclerView.setAdapter(adapter);

            GridLayoutManager manager = new GridLayoutManager(getActivity(),3);
            recyclerView.setLayoutManager(manager);

            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    adapter.setSelectPosition(position);
                }
            });
        }
        setClick();
        return view;
    }


    private void setClick(){
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                classId = -1;
                if (adapter!=null){
                    adapter.setSelectPosition(-1);
                }
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected position of 0 or more picks a class. For example, position 4 in the
                // three-column grid is the middle cell of the second row, and its class id is
                // posted.
                if (adapter!=null&&adapter.getSelectPosition()>=0){
                    classId = (int)adapter.getData().get(adapter.getSelectPosition()).getClassId();
                }
                EventBus.getDefault().post(new SelectClassEvent(classId));
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        // show as a full-height panel sliding in from the right edge
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the generated binder, so the fragment keeps no views
        // after its view is destroyed.
        ButterKnife.unbind(this);
    }
}
