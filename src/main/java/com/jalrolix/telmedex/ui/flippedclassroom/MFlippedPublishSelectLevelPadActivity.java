/*
 * Lets the user pick a phase, then a grade and a subject from that phase, in three RecyclerView
 * lists, and reports the choice over EventBus. start stores the phase data, caller name and three
 * preset selections in static fields and builds the adapters. onCreate needs those adapters and
 * closes at once if any is missing. It fills the grade and subject lists for a preset phase,
 * initData lists the phases, and requestData wires each list. A phase click clears the grade and
 * subject choices and refills both lists from that phase, and the OK button posts the three
 * current selections and closes the screen.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.PublishSelectLevelEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MFCSelectDialogNewAdapter;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 年级学科选择界面
 */
public class MFlippedPublishSelectLevelPadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held statically because start fills them before any instance exists; onCreate and the click
     * listeners then read and replace them.
     */
    private static RecyclerView rv_select3, rv_select4, rv_select5;
    public static MFCSelectDialogNewAdapter adapter3, adapter4, adapter5;
    public static RelativeLayout ok_button;
    public static Context mContext;
    private static List<PhaseObj> phaseObjList;
    /**
     * Caller name passed to start. "SelectPointIpadFragment" hides the grade list, and the name is
     * sent back unchanged in the event.
     */
    public static String activityName = "";
    /**
     * Backing lists for the phase, grade and subject adapters. Being static, they keep their
     * entries across openings, so each is cleared before it is refilled.
     */
    public static List<DictObj> selectList3 = new ArrayList<DictObj>();
    public static List<DictObj> selectList4 = new ArrayList<DictObj>();
    public static List<DictObj> selectList5 = new ArrayList<DictObj>();
    /**
     * Row index of the last clicked phase, used to index phaseObjList when grades and subjects are
     * refilled.
     */
    private int phasePosition = 0;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    /**
     * 启动选择界面，并设置学段、年级、学科的初始选中项
     */
    public static void start(Context context, DictObj selectDictObj3, DictObj selectDictObj4, DictObj selectDictObj5, String aActivityName, List<PhaseObj> mPhaseObjs) {
        // onCreate reads the static fields set below. startActivity only posts the launch, so
        // assigning them afterwards still precedes onCreate when start runs on the main thread.
        Intent starter = new Intent(context, MFlippedPublishSelectLevelPadActivity.class);
        context.startActivity(starter);
        phaseObjList = mPhaseObjs;
        activityName = aActivityName;
        /**
         * 对应年级学科的选择适配器
         */
        adapter3 = new MFCSelectDialogNewAdapter(com.jalrolix.telmedex.teacher.R.layout.ipad_publish_step3_item, selectList3, "2");
        // Each call builds fresh adapters over the shared static lists, and the preset selections
        // go into their selectDictObj fields.
        adapter4 = new MFCSelectDialogNewAdapter(com.jalrolix.telmedex.teacher.R.layout.ipad_publish_step3_item, selectList4, "2");
        adapter5 = new MFCSelectDialogNewAdapter(com.jalrolix.telmedex.teacher.R.layout.ipad_publish_step3_item, selectList5, "2");
        adapter3.selectDictObj = selectDictObj3;
        adapter4.selectDictObj = selectDictObj4;
        adapter5.selectDictObj = selectDictObj5;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened without start having built the adapters, the screen has nothing to show and
        // closes before inflating its layout.
        if (adapter3 == null || adapter4 == null || adapter5 == null) {
            finish();
            return;
        }
        // Kept for the show methods, which convert dp to px through its resources.
        mContext = this;
        Log.e("@@##", "+++++++ispad+++mfc");

        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_ipad_publish_select_level);
        // Fills tv_action_title through the generated binder.
        ButterKnife.bind(this);
        rv_select3 = (RecyclerView) findViewById(com.jalrolix.telmedex.teacher.R.id.rv_select3);
        rv_select4 = (RecyclerView) findViewById(com.jalrolix.telmedex.teacher.R.id.rv_select4);
        rv_select5 = (RecyclerView) findViewById(com.jalrolix.telmedex.teacher.R.id.rv_select5);

        initHead();
        Log.e("@@##", "+++++++adapter4.selectDictObj" + adapter4.selectDictObj);
        if (adapter3.selectDictObj != null) {
            rv_select3.setVisibility(View.VISIBLE);
        }
        // Index of the preset phase in phaseObjList; it stays 0 when no phase is preset or nothing
        // matches, so subjects then come from the first phase.
        int position = 0;
        // A preset grade needs its phase's grades listed. Every phase whose id matches the preset
        // phase code appends its grades, and position ends at the last match.
        if (adapter4.selectDictObj != null) {
            rv_select4.setVisibility(View.VISIBLE);
            if (selectList4.size() > 0) {
                selectList4.clear();
            }
            for (int index = 0; index < phaseObjList.size(); index++) {
                if (adapter3.selectDictObj.getCode().equals(phaseObjList.get(index).getPhaseId())) {
                    position = index;
                    for (int i = 0; i < phaseObjList.get(index).getGradeObjs().size(); i++) {
                        Log.e("@@##", "+++++++++i" + i);
                        DictObj dictObj = new DictObj();
                        dictObj.setName(phaseObjList.get(index).getGradeObjs().get(i).getGradeName());
                        dictObj.setCode(phaseObjList.get(index).getGradeObjs().get(i).getGradeId());
                        selectList4.add(dictObj);
                    }
                }

            }

        }
        // A preset subject reads phaseObjList.get(position), so it needs a non-empty phase list.
        if (adapter5.selectDictObj != null) {
            rv_select5.setVisibility(View.VISIBLE);
            if (selectList5.size() > 0) {
                selectList5.clear();
            }
            // Without a preset grade, position is looked up here from the preset phase.
            if (adapter4.selectDictObj == null && adapter3.selectDictObj != null) {
                for (int index = 0; index < phaseObjList.size(); index++) {
                    if (adapter3.selectDictObj.getCode().equals(phaseObjList.get(index).getPhaseId())) {
                        position = index;
                    }
                }
            }
            // Example: with phases [A, B] and preset phase B, position is 1, so B's subjects are
            // listed. With no match, A's are listed.
            for (int i = 0; i < phaseObjList.get(position).getSubjects().size(); i++) {
                Log.e("@@##", "+++++++++i" + i);
                DictObj dictObj = new DictObj();
                dictObj.setName(phaseObjList.get(position).getSubjects().get(i).getSubjectName());
                dictObj.setCode(phaseObjList.get(position).getSubjects().get(i).getSubjectId());
                selectList5.add(dictObj);
            }

        }
        tv_action_title.setText("请选择");
        ok_button = (RelativeLayout) findViewById(com.pelnevo.pressmart.R.id.ok_button);
        ok_button.setOnClickListener(this);
        // For this caller the grade header and list are hidden, and the event then carries
        // whatever grade selection adapter4 holds.
        if ("SelectPointIpadFragment".equals(activityName)) {
            TextView tv_grade=(TextView) findViewById(com.jalrolix.telmedex.teacher.R.id.tv_grade);
            tv_grade.setVisibility(View.GONE);
            rv_select4.setVisibility(View.GONE);
        }
        // The lists are filled before requestData hands them to the adapters through replaceData.
        initData();

        requestData();
    }


    /**
     * 初始化界面
     */
    private void initData() {
        // A null or empty phase list leaves selectList3 untouched and logs only.
        if (phaseObjList != null && phaseObjList.size() > 0) {
            Log.e("@@##", "+++++++++visible");
            rv_select3.setVisibility(View.VISIBLE);
            if (selectList3.size() > 0) {
                selectList3.clear();
            }
            for (int i = 0; i < phaseObjList.size(); i++) {
                Log.e("@@##", "+++++++++i" + i);
                DictObj dictObj = new DictObj();
                dictObj.setName(phaseObjList.get(i).getPhaseName());
                dictObj.setCode(phaseObjList.get(i).getPhaseId());
                selectList3.add(dictObj);
                Log.e("@@##", "+++++++++selectList3" + selectList3.get(i).getName());
            }
        } else {
            Log.e("@@##", "+++++++++gone");
        }
    }

    /**
     * 初始化学段、年级、类型的选择列表
     */
    private void requestData() {
        /*选择学段*/
        showSelectLevelAdapter();
        /*选择年级*/
        showSelectGradeAdapter();
        /*选择类型*/
        showSelectTypeAdapter();
    }

    /**
     * Sets up the phase list. A click there drives the grade and subject lists, since both are
     * rebuilt from the clicked phase.
     */
    public void showSelectLevelAdapter() {
        // 获取自定义大小（px）
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rv_select3.setLayoutManager(new LinearLayoutManager(this));
        // 设置间隔
        rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only top, left and right are set, so the bottom stays 0 and row gaps come from
                // the top offset alone.
                outRect.top = space;
                outRect.left = space;
                outRect.right = space;
            }
        });
        rv_select3.setAdapter(adapter3);
        //选择学段后刷新年级和类型列表
        rv_select3.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++position+++adapter3" + position);
                // Valid as an index into phaseObjList because initData builds selectList3 in the
                // same order as phaseObjList.
                MFlippedPublishSelectLevelPadActivity.this.phasePosition = position;
                DictObj dictObj = (DictObj) adapter.getItem(position);
                adapter3.selectDictObj = dictObj;
                Log.e("@@##", "+++++++++111");
                // Grade and subject choices belonged to the previous phase, so both are dropped.
                if (adapter4 != null) {
                    if (adapter4.selectDictObj != null) {
                        adapter4.selectDictObj = null;
                    }

                }
                if (adapter5 != null) {
                    if (adapter5.selectDictObj != null) {
                        adapter5.selectDictObj = null;
                    }
                    // Empties the shown subject list before it is rebuilt below.
                    adapter5.replaceData(new ArrayList<DictObj>());
                }
                Log.e("@@##", "+++++++++222");
                if (selectList4.size() > 0) {
                    selectList4.clear();
                }
                // Rebuilds the grade list from the clicked phase's grade objects, name and id
                // mapped to DictObj.
                for (int i = 0; i < phaseObjList.get(phasePosition).getGradeObjs().size(); i++) {
                    Log.e("@@##", "+++++++++i" + i);
                    DictObj dictObj4 = new DictObj();
                    dictObj4.setName(phaseObjList.get(phasePosition).getGradeObjs().get(i).getGradeName());
                    dictObj4.setCode(phaseObjList.get(phasePosition).getGradeObjs().get(i).getGradeId());
                    selectList4.add(dictObj4);
                }
                Log.e("@@##", "+++++++++333");
                // Rebinds the phase rows so they reflect the new selectDictObj.
                adapter3.notifyDataSetChanged();
                adapter4.replaceData(selectList4);
                Log.e("@@##", "+++++++++444");
                // The subject choice was just cleared, so confirming is hidden until a subject is
                // picked again.
                ok_button.setVisibility(View.GONE);
                rv_select5.setVisibility(View.VISIBLE);
                if (selectList5.size() > 0) {
                    selectList5.clear();
                }
                for (int i = 0; i < phaseObjList.get(phasePosition).getSubjects().size(); i++) {
                    Log.e("@@##", "+++++++++i" + i);
                    DictObj dictObj3 = new DictObj();
                    Log.e("@@##", "+++++++++name" + phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectName());

                    dictObj3.setName(phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectName());
                    dictObj3.setCode(phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectId());
                    selectList5.add(dictObj3);
                }
                adapter5.replaceData(selectList5);
            }
        });
        Log.e("@@##", "+++++++++555");

        adapter3.replaceData(selectList3);

    }

    /**
     * 显示选择年级界面
     */
    public void showSelectGradeAdapter() {
        // 获取自定义大小（px）
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rv_select4.setLayoutManager(new LinearLayoutManager(this));
        // 设置间隔
        rv_select4.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                outRect.left = space;
                outRect.right = space;
            }
        });
        rv_select4.setAdapter(adapter4);

        // A grade click changes only the grade choice. Subjects depend on the phase alone, so they
        // stay as they are.
        rv_select4.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++position+++rv_select4" + position);
                DictObj dictObj = (DictObj) adapter.getItem(position);
                adapter4.selectDictObj = dictObj;
                // Rebinds all grade rows so the new selection is drawn.
                adapter4.notifyDataSetChanged();
            }
        });

        if (selectList4 != null) {
            adapter4.replaceData(selectList4);
        }
    }

    /**
     * 显示选择类型界面
     */
    public void showSelectTypeAdapter() {
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rv_select5.setLayoutManager(new LinearLayoutManager(this));
        // 设置间隔
        rv_select5.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                outRect.left = space;
                outRect.right = space;
            }
        });
        rv_select5.setAdapter(adapter5);
        rv_select5.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++position" + position);
                DictObj dictObj = (DictObj) adapter.getItem(position);
                adapter5.selectDictObj = dictObj;
                adapter5.notifyDataSetChanged();
                // Shows the confirm button again after a phase click hid it.
                ok_button.setVisibility(View.VISIBLE);
            }
        });
        if (selectList5 != null) {
            adapter5.replaceData(selectList5);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case com.pelnevo.pressmart.R.id.ok_button:
                // Sends the three current selections with the caller name, then closes the screen.
                // Any selection still unset goes out as null.
                EventBus.getDefault().post(new PublishSelectLevelEvent(adapter3.selectDictObj, adapter4.selectDictObj, adapter5.selectDictObj, activityName));
                finish();
                break;
            default:
                break;
        }

    }
}
