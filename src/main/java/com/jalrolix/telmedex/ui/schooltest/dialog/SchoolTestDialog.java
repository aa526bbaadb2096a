/*
 * Shows a two-group filter sheet whose first group sets a job status and whose second sets a job
 * type, then broadcasts the choice. newInstance puts the context, a layout type and two
 * caller-owned label arrays into static fields; these arrays hold the previously chosen labels.
 * onCreate turns nulls in them into "" and initData rebuilds both option lists, marking any option
 * whose label appears in the arrays. On tablets each group is a 4-column single-choice grid.
 * Finish copies the chosen labels back into the same arrays, posts a SchoolTestSelectEvent on the
 * default EventBus and dismisses. Because all of this state is static, every instance and the
 * caller share it.
 */
package com.jalrolix.telmedex.ui.schooltest.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MFCSelectDialogAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.MFCShaixuanObj;
import com.jalrolix.telmedex.ui.schooltest.obj.SchoolTestSelectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.common.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolTestDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only by newInstance and used for dimension lookups and grid layout managers, so
     * newInstance must run before the dialog is created.
     */
    private static Context mContext;
    private RecyclerView rv_select1;
    private RecyclerView rv_select2;
    public static MFCSelectDialogAdapter adapter1;
    public static MFCSelectDialogAdapter adapter2;
    private TextView btn_reset, btn_finish;
    private ImageView iv_close;
    /**
     * "1" picks layout_mfc_select_dialog in onCreateView and any other value picks the school-test
     * layout. onStart instead tests for "2" to dock the window at the top, and any other value
     * docks it at the right.
     */
    private static String type = "1";
    /**
     * Option models for the two grids. initData clears and refills these same list objects, so
     * adapters built on them stay in step without being recreated.
     */
    public static List<MFCShaixuanObj> selectList1 = new ArrayList<>();
    public static List<MFCShaixuanObj> selectList2 = new ArrayList<>();
    /**
     * Labels remembered between openings. newInstance swaps in the caller's arrays, so writes made
     * here by Finish and Reset also change the caller's arrays.
     */
    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[3];
    private String targetClassId = "";


    /**
     * State goes into static fields instead of the fragment's arguments, so the most recent call
     * decides what every instance shows.
     */
    public static SchoolTestDialog newInstance(Context context, String type, String[] strings1, String[] strings2) {
        SchoolTestDialog mfcSelectDialog = new SchoolTestDialog();
        mContext = context;
        SchoolTestDialog.type = type;
        showString1 = strings1;
        showString2 = strings2;
        return mfcSelectDialog;
    }

    public void setClassId(String classId){
        this.targetClassId = classId;
    }

    /**
     * The array index doubles as the filter code. Index 0 ("全部") maps to "" and every other index
     * maps to its own number as a string. For example, "已批改" at index 2 gives jobStatus "2".
     */
    public String[] selectStr1 = {"全部", "待批改", "已批改",};
    public String[] selectStr2 = {"全部", "作业", "试卷"};
    /**
     * An empty string means no filter. These codes, not the labels, are what the posted event
     * carries.
     */
    private String jobStatus = "";
    private String jobType = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Nulls must be replaced before initData runs, because it calls equals on every element of
        // both arrays.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Log.e("@@##", "++++++onCreate");
        Log.e("@@##", "++++++showString1.length" + showString1.length);
        for (int i = 0; i < showString1.length; i++) {
            Log.e("@@##", "++++++showString1[i]" + showString1[i]);
            if (showString1[i] == null) {
                showString1[i] = "";
            }
        }
        for (int i = 0; i < showString2.length; i++) {
            if (showString2[i] == null) {
                showString2[i] = "";
            }
        }
        initData();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view ;
        if ("1".equals(type)) {
            view = inflater.inflate(R.layout.layout_mfc_select_dialog, container, false);
        }else {
            view = inflater.inflate(R.layout.layout_school_test_dialog, container, false);
        }

        // ButterKnife binding is paired with the unbind in onDestroyView; the views below are also
        // looked up by hand.
        ButterKnife.bind(this, view);
        btn_reset = (TextView) view.findViewById(R.id.btn_reset);
        btn_finish = (TextView) view.findViewById(R.id.btn_finish);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rv_select1 = (RecyclerView) view.findViewById(R.id.rv_select1);
        rv_select2 = (RecyclerView) view.findViewById(R.id.rv_select2);
        btn_reset = (TextView) view.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Grids are built only after all views are found. Each setup step does nothing on
        // non-tablets, so no adapter is attached there.
        setClick();
        return view;
    }

    private void setClick() {
        setSelect1();
        setSelect2();
    }

    private void setSelect1() {
        if (Utils.isPad2(getActivity())) {
            // Converts 30dp to pixels; at density 2.0 this gives space = 60.
            final int space = (int) TypedValue
                    .applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            30,
                            mContext.getResources().getDisplayMetrics());
            adapter1 = new MFCSelectDialogAdapter(selectList1);
            rv_select1.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Offsets keep gaps even across the 4 columns. With space = 60, the four
                    // columns get left/right of 60/40, 20/40, 20/40 and 20/60. Neighbouring items
                    // are then 40+20 = 60 apart, and both outer edges are also 60, with a bottom
                    // gap of 30.
                    outRect.bottom = (space / 2);
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });

            rv_select1.setAdapter(adapter1);
            rv_select1.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    // Single choice: every flag is cleared before the tapped one is set. Tapping
                    // position 1 sets jobStatus to "1", while position 0 sets it to "".
                    for (int i = 0; i < selectList1.size(); i++) {
                        selectList1.get(i).setSelected(false);
                    }
                    selectList1.get(position).setSelected(true);
                    jobStatus = position + "";
                    if(position==0){
                        jobStatus = "";
                    }
                    // The adapter's selected position is kept in step with the model flags, and
                    // the whole list is redrawn so the old highlight disappears.
                    adapter1.setSelectPosition(position);
                    adapter1.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Works like the first group but on the second list and grid, and produces jobType instead of
     * jobStatus.
     */
    private void setSelect2() {
        if (Utils.isPad2(getActivity())) {
            final int space = (int) TypedValue
                    .applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            30,
                            mContext.getResources().getDisplayMetrics());
            adapter2 = new MFCSelectDialogAdapter(selectList2);
            rv_select2.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);
            rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = (space / 2);
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });

            rv_select2.setAdapter(adapter2);
            rv_select2.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);

                    for (int i = 0; i < selectList2.size(); i++) {
                        selectList2.get(i).setSelected(false);
                    }
                    selectList2.get(position).setSelected(true);
                    // For example, tapping position 2 ("试卷") gives jobType "2".
                    jobType = position + "";
                    if(position==0){
                        jobType = "";
                    }
                    adapter2.setSelectPosition(position);
                    adapter2.notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish://完成
                // j packs selected labels from slot 0. With single choice at most one slot is
                // written and the other slots keep their earlier values, and the caller's array
                // needs at least one slot.
                int j = 0;
                for (int i = 0; i < selectList1.size(); i++) {
                    if (selectList1.get(i).isSelected()) {
                        showString1[j] = selectList1.get(i).getItemName();
                        j++;
                    }
                }
                j = 0;
                for (int i = 0; i < selectList2.size(); i++) {
                    if (selectList2.get(i).isSelected()) {
                        showString2[j] = selectList2.get(i).getItemName();
                        j++;
                    }
                }
                // Subscribers receive only the two codes; the labels stay in the static arrays for
                // the next opening.
                SchoolTestSelectEvent event = new SchoolTestSelectEvent(jobStatus,jobType);
                EventBus.getDefault().post(event);
                dismiss();
                break;
            case R.id.btn_reset://重置
                // Reset clears flags, remembered labels and codes. initData then rebuilds both
                // lists from the now-empty labels, leaving nothing selected.
                for (int i = 0; i < selectList1.size(); i++) {
                    selectList1.get(i).setSelected(false);
                }
                for (int i = 0; i < selectList2.size(); i++) {
                    selectList2.get(i).setSelected(false);
                }
                for (int i = 0; i < showString1.length; i++) {
                    showString1[i] = "";
                }
                for (int i = 0; i < showString2.length; i++) {
                    showString2[i] = "";
                }
                jobStatus = "";
                jobType = "";
                initData();
                // Adapters exist only on tablets, so only there are the grids redrawn with the
                // rebuilt lists.
                if (Utils.isPad2(getActivity())) {
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                }
                break;
            case R.id.iv_close://关闭
                dismiss();
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist by onStart, which makes this the point where window
        // size, gravity and animation can be applied.
        Window win = this.getDialog().getWindow();
        if (win != null) {
            if("2".equals(type)){
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                win.setGravity(Gravity.TOP);
                win.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // This animation style comes from a different module's R class than the other
                // resources here.
                win.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
            }else {
                win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                win.setGravity(Gravity.RIGHT);
                win.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                win.setWindowAnimations(R.style.right_dialog_animation);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Each label becomes a fresh model. It is marked selected if it matches any slot of the
     * remembered array, and its index sets the code. If several labels match, the last match wins.
     * For example, showString1 = {"待批改","",""} selects index 1 and sets jobStatus to "1". When
     * nothing matches, the code keeps its current value.
     */
    private void initData() {
        Log.e("@@##", "++++++initData");
        // Clearing instead of replacing keeps the list object that the adapters and click handlers
        // refer to.
        selectList1.clear();
        for (int i = 0; i < selectStr1.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr1[i]);
            show.setSelected(false);
            Log.e("@@##", "++++++" + "toString" + showString1.toString());
            Log.e("@@##", "++++++" + "length" + showString1.length);
            Log.e("@@##", "++++++" + "isEmpty" + showString1.toString().isEmpty());
            Log.e("@@##", "++++++" + "length" + showString1.toString().length());
            for (int j = 0; j < showString1.length; j++) {
                if (showString1[j].equals(selectStr1[i])){
                    Log.e("@@##", "++++++" + "true");
                    show.setSelected(true);
                    jobStatus = i == 0 ? "" : i + "";
                }
            }
            selectList1.add(show);
        }
        Log.e("@@##", "++++++initData");
        selectList2.clear();
        for (int i = 0; i < selectStr2.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr2[i]);
            show.setSelected(false);
            for (int j = 0; j < showString2.length; j++) {
                if (showString2[j].equals(selectStr2[i])) {
                    show.setSelected(true);
                    jobType = i == 0 ? "" : i + "";
                }
            }
            selectList2.add(show);
        }
    }

}
