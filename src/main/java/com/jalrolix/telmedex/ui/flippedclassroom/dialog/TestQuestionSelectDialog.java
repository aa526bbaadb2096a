/*
 * A filter dialog with two single-choice grids, difficulty (selectStr1) and question type
 * (selectStr2), that reports the chosen indices over EventBus. newInstance stores the context, the
 * layout type and two arrays of preselected names in static fields. onCreate replaces null entries
 * with "" and then initData rebuilds the shared static lists, marking items whose names appear in
 * those arrays and setting jobStatus and jobType to the matching index. onCreateView inflates the
 * layout, wires the buttons and sets up the grids, which happens only on pads. Reset clears every
 * choice; finish copies the selected names back into the arrays and posts SchoolTestSelectEvent.
 * onStart docks the window at the top or at the right, depending on type.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.dialog;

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

public class TestQuestionSelectDialog extends DialogFragment implements View.OnClickListener {

    private TextView btn_reset, btn_finish;
    private ImageView iv_close;
    private RecyclerView rv_select1, rv_select2;
    private static Context mContext;
    /**
     * Adapters and lists are static and shared by every instance. initData clears and refills the
     * same list objects in place, so an adapter already bound to them shows the new contents after
     * notifyDataSetChanged.
     */
    public static MFCSelectDialogAdapter adapter1, adapter2;
    public static List<MFCShaixuanObj> selectList1 = new ArrayList<>();
    public static List<MFCShaixuanObj> selectList2 = new ArrayList<>();
    /**
     * newInstance assigns the caller's arrays by reference, not as copies, so the names written
     * here on finish land in the caller's own arrays.
     */
    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[3];
    /**
     * "2" selects the school-test layout and top placement; any other value selects the MFC layout
     * and right placement.
     */
    private static String type = "1";
    private String targetClassId = "";

    public TestQuestionSelectDialog() {

    }

    public static TestQuestionSelectDialog newInstance(Context context, String dialogType, String[] _showString1, String[] _showString2) {
        mContext = context;
        type = dialogType;
        showString1 = _showString1;
        showString2 = _showString2;
        return new TestQuestionSelectDialog();
    }

    public void setClassId(String classId) {
        this.targetClassId = classId;
    }

    /**
     * Item order sets the reported index. A grid with nothing selected means no filter and is sent
     * as "".
     */
    public String[] selectStr1 = {"容易题", "中等难度题", "较难题", "难题"};
    /**
     * With four grid columns, the fifth item (index 4) wraps to a second row and gets the column-0
     * offsets.
     */
    public String[] selectStr2 = {"单选题", "多选题", "填空题", "解答题", "判断题"};

    /**
     * Index strings reported on finish, "" meaning no choice; set by initData and by grid taps.
     */
    private String jobStatus = "";
    private String jobType = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Null entries are replaced before initData runs, because initData calls equals on every
        // entry and would throw on a null.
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        // Layout is chosen by the static type, in the same way onStart chooses the window
        // placement.
        if ("1".equals(type)) {
            rootView = inflater.inflate(R.layout.layout_mfc_select_dialog, container, false);
        } else {
            rootView = inflater.inflate(R.layout.layout_school_test_dialog, container, false);
        }
        ButterKnife.bind(this, rootView);
        btn_reset = (TextView) rootView.findViewById(R.id.btn_reset);
        btn_finish = (TextView) rootView.findViewById(R.id.btn_finish);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        rv_select1 = (RecyclerView) rootView.findViewById(R.id.rv_select1);
        rv_select2 = (RecyclerView) rootView.findViewById(R.id.rv_select2);
        btn_reset = (TextView) rootView.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        setClick();
        return rootView;
    }

    private void setClick() {
        setSelect1();
        setSelect2();
    }

    private void setSelect1() {
        // The grid, its adapter and the click handling are set up only on pads. Elsewhere adapter1
        // stays at its previous static value, which may be null, so reset notifies it only on pads.
        if (Utils.isPad2(getActivity())) {
            // Converts 30dp to pixels. At density 2.0, space is 60, so each cell gets a bottom
            // offset of 30. Column 0 gets left 60 and right 40, columns 1 and 2 get left 20 and
            // right 40, and column 3 gets left 20 and right 60.
            int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            adapter1 = new MFCSelectDialogAdapter(selectList1);
            rv_select1.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);

            rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;

                    // The adapter position modulo 4 gives the column in the 4-span grid.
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
                    // Single choice: all flags are cleared and then the tapped item is set.
                    // Tapping a selected item again keeps it selected; only reset clears a grid.
                    for (int i = 0; i < selectList1.size(); i++) {
                        selectList1.get(i).setSelected(false);
                    }
                    selectList1.get(position).setSelected(true);
                    // The reported jobStatus is the tapped index as a string.
                    jobStatus = position + "";
                    adapter1.setSelectPosition(position);
                    adapter1.notifyDataSetChanged();
                }
            });
        }
    }

    private void setSelect2() {
        // Mirrors setSelect1 for the question-type list, with the same pad check, 4-column grid
        // and spacing.
        if (Utils.isPad2(getActivity())) {
            int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            adapter2 = new MFCSelectDialogAdapter(selectList2);
            rv_select2.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##", "++++++++space" + space);

            rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;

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
                    // jobType uses the same index mapping as jobStatus.
                    jobType = position + "";
                    adapter2.setSelectPosition(position);
                    adapter2.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; close dismisses without posting anything.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_reset:
                // Clears every selection and every preselected name, then rebuilds both lists so
                // nothing is selected. initData also clears jobStatus and jobType.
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
                initData();
                if (Utils.isPad2(getActivity())) {
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                }
                break;
            case R.id.btn_finish:
                // Selected names are packed from index 0 of the shared arrays in list order.
                // Entries past the last one written keep their earlier contents.
                int a = 0;
                for (int i = 0; i < selectList1.size(); i++) {
                    if (selectList1.get(i).isSelected()) {
                        showString1[a] = selectList1.get(i).getItemName();
                        a++;
                    }
                }
                int b = 0;
                for (int i = 0; i < selectList2.size(); i++) {
                    if (selectList2.get(i).isSelected()) {
                        showString2[b] = selectList2.get(i).getItemName();
                        b++;
                    }
                }
                // Sends the selected indices, not the copied names.
                EventBus.getDefault().post(new SchoolTestSelectEvent(jobStatus, jobType));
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
        // The window exists only after super.onStart, so placement is applied here.
        Window window = getDialog().getWindow();
        if (window != null) {
            if ("2".equals(type)) {
                // Type "2" spans the full width at the top; the other branch spans the full height
                // at the right edge.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                //设置显示动画
                window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
            } else {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(R.style.right_dialog_animation);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the ButterKnife binding made in onCreateView once the view is torn down.
        ButterKnife.unbind(this);
    }

    private void initData() {
        Log.e("@@##", "++++++initData");
        // The list is cleared in place and jobStatus is reset before the rebuild. Item i is
        // selected when any entry of showString1 equals its name, and jobStatus becomes i; if
        // several names match, the highest index wins. For example, {"中等难度题", "", ""} selects item
        // 1 and sets jobStatus to "1".
        selectList1.clear();
        jobStatus = "";
        for (int i = 0; i < selectStr1.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr1[i]);
            show.setSelected(false);
            Log.e("@@##", "++++++toString" + showString1.toString());
            Log.e("@@##", "++++++length" + showString1.length);
            Log.e("@@##", "++++++isEmpty" + showString1.toString().isEmpty());
            Log.e("@@##", "++++++length" + showString1.toString().length());
            for (int j = 0; j < showString1.length; j++) {
                // Relies on every entry being non-null, which onCreate and reset ensure before
                // this runs.
                if (showString1[j].equals(selectStr1[i])) {
                    Log.e("@@##", "++++++true");
                    show.setSelected(true);
                    jobStatus = i + "";
                }
            }
            selectList1.add(show);
        }
        Log.e("@@##", "++++++initData");
        selectList2.clear();
        jobType = "";
        // The same rebuild for question types. For example, {"填空题", "", ""} selects item 2 and
        // sets jobType to "2", while all-empty entries leave jobType "".
        for (int i = 0; i < selectStr2.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr2[i]);
            show.setSelected(false);
            for (int j = 0; j < showString2.length; j++) {
                if (showString2[j].equals(selectStr2[i])) {
                    show.setSelected(true);
                    jobType = i + "";
                }
            }
            selectList2.add(show);
        }

    }

}
