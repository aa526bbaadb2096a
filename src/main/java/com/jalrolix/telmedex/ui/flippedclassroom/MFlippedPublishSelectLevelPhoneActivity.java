/*
 * Shows three three-column grids for choosing a phase, then a grade, then a subject, and posts the
 * three choices in a `PublishSelectLevelEvent` on confirm. `start()` must launch it: it stores the
 * phase tree, the caller's name and three adapters carrying any preselected values in static
 * fields, which `onCreate` then reads. Each phase entry supplies the grades and subjects listed
 * under it, copied into `DictObj` lists. Only one grid is visible at a time. Picking a phase
 * clears grade and subject and opens the grades, picking a grade opens the subjects, and picking a
 * subject reveals the confirm button. The header tabs only switch which grid shows.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.PublishSelectLevelEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MFCSelectDialogNewAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布课程，选择 “学段、年级、科目”
 */
public class MFlippedPublishSelectLevelPhoneActivity extends BaseActivity implements View.OnClickListener {

    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.rl_phase)
    RelativeLayout rl_phase;
    @Bind(R.id.rl_grade)
    RelativeLayout rl_grade;
    @Bind(R.id.rl_subject)
    RelativeLayout rl_subject;
    @Bind(R.id.iv_phase)
    ImageView iv_phase;
    @Bind(R.id.iv_grade)
    ImageView iv_grade;
    @Bind(R.id.iv_subject)
    ImageView iv_subject;
    @Bind(R.id.tv_phase)
    TextView tv_phase;
    @Bind(R.id.tv_grade)
    TextView tv_grade;
    @Bind(R.id.tv_subject)
    TextView tv_subject;
    @Bind(R.id.phase_text)
    TextView phase_text;
    @Bind(R.id.grade_text)
    TextView grade_text;
    @Bind(R.id.subject_text)
    TextView subject_text;

    /**
     * The grids, adapters and lists are static so `start()` can build the adapters before the
     * activity exists. Each adapter is built on its `selectList`, and later code clears and
     * refills those lists in place.
     */
    private static RecyclerView rv_select3;//选择学段类型
    public static MFCSelectDialogNewAdapter adapter3;//学段适配
    public static List<DictObj> selectList3 = new ArrayList<DictObj>();

    private static RecyclerView rv_select4;//选择年级类型
    public static MFCSelectDialogNewAdapter adapter4;//年级适配
    public static List<DictObj> selectList4 = new ArrayList<DictObj>();

    private static RecyclerView rv_select5;//选择科目类型
    public static MFCSelectDialogNewAdapter adapter5;//科目适配
    public static List<DictObj> selectList5 = new ArrayList<DictObj>();

    /**
     * Hidden again on every phase or grade pick. Only a subject pick makes it visible.
     */
    public static RelativeLayout ok_button;//学段选择器确定按钮

    /**
     * Set by `start()` and passed unchanged into the posted event.
     */
    public static String activityName = "";

    public static Context mContext;
    /**
     * Source of every list shown. Phases are copied in order, so a phase's index here equals its
     * position in `selectList3` and in the phase grid.
     */
    private static List<PhaseObj> phaseObjList;
    /**
     * Index into `phaseObjList` of the current phase. The grade-click handler reads it to choose
     * which subjects to list.
     */
    private int phasePosition=0;//记录学段的选择

    /**
     * `startActivity` only queues the launch, so the static assignments below still finish before
     * `onCreate` runs on the main thread. All three adapters share one item layout.
     */
    public static void start(Context context,DictObj phaseObj, DictObj gradeObj,DictObj subjectObj,String name,List<PhaseObj> phaseObjs) {
        Intent intent = new Intent(context, MFlippedPublishSelectLevelPhoneActivity.class);
        context.startActivity(intent);
        phaseObjList = phaseObjs;
        activityName = name;
        adapter3 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList3, "1");
        adapter4 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList4, "1");
        adapter5 = new MFCSelectDialogNewAdapter(R.layout.phone_publish_step3_item, selectList5, "1");
        // A non-null grade or subject here makes `onCreate` refill that grid for the preselected
        // phase.
        adapter3.selectDictObj = phaseObj;
        adapter4.selectDictObj = gradeObj;
        adapter5.selectDictObj = subjectObj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The adapters exist only after `start()`. Without them, for example when the activity is
        // recreated in a fresh process, it closes before any view is used.
        if (adapter3 == null || adapter4 == null || adapter5 == null) {
            finish();
            return;
        }
        mContext = this;
        Log.e("@@##", "+++++++ispad+++mfc");
        setContentView(R.layout.activity_phone_publish_select_level);
        ButterKnife.bind(this);

        // These grids are not bound by ButterKnife, so they are looked up after `setContentView`.
        rv_select3 = (RecyclerView) findViewById(R.id.rv_select3);
        rv_select4 = (RecyclerView) findViewById(R.id.rv_select4);
        rv_select5 = (RecyclerView) findViewById(R.id.rv_select5);

        initHead();

        if (MFlippedPublishSelectLevelPhoneActivity.adapter3.selectDictObj != null) {
            rv_select3.setVisibility(View.VISIBLE);
        }
        int position = 0;
        // Prefills grades for the preselected phase by matching its code against each
        // `getPhaseId`. If several entries match, the last one wins. If none match, `position`
        // stays 0 and the grade list is left empty.
        if (adapter4.selectDictObj != null) {
            if (selectList4.size() > 0) {
                selectList4.clear();
            }
            for (int j = 0; j < phaseObjList.size(); j++) {
                if (adapter3.selectDictObj.getCode().equals(phaseObjList.get(j).getPhaseId())) {
                    position = j;
                    phasePosition = j;
                    for (int i = 0; i < phaseObjList.get(j).getGradeObjs().size(); i++) {
                        Log.e("@@##", "+++++++++i"+i);
                        DictObj obj = new DictObj();
                        obj.setName(phaseObjList.get(j).getGradeObjs().get(i).getGradeName());
                        obj.setCode(phaseObjList.get(j).getGradeObjs().get(i).getGradeId());
                        selectList4.add(obj);
                    }
                }
            }
        }

        // Subjects follow `position` from the grade step. For example, if the preselected phase
        // matched entry 2, the subjects of entry 2 are listed; with no grade preselected, entry
        // 0's subjects are used.
        if (adapter5.selectDictObj != null) {
            if (selectList5.size() > 0) {
                selectList5.clear();
            }
            for (int i = 0; i < phaseObjList.get(position).getSubjects().size(); i++) {
                Log.e("@@##", "+++++++++i"+i);
                DictObj obj = new DictObj();
                obj.setName(phaseObjList.get(position).getSubjects().get(i).getSubjectName());
                obj.setCode(phaseObjList.get(position).getSubjects().get(i).getSubjectId());
                selectList5.add(obj);
            }
        }
        tv_action_title.setText("请选择");
        // The confirm button's id comes from yet another resource class, and `onClick` matches on
        // that same id.
        ok_button = (RelativeLayout) findViewById(com.pelnevo.pressmart.R.id.ok_button);
        ok_button.setOnClickListener(this);
        rl_phase.setOnClickListener(this);
        rl_grade.setOnClickListener(this);
        rl_subject.setOnClickListener(this);
        // `initData` must run first: it fills `selectList3`, which `showSelectLevelAdapter` then
        // hands to `adapter3`.
        initData();
        requestData();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no phases the phase grid is hidden and `selectList3` keeps whatever it last held.
        if (phaseObjList != null && phaseObjList.size() > 0) {
            Log.e("@@##", "+++++++++visible");
            rv_select3.setVisibility(View.VISIBLE);
            if (selectList3.size() > 0) selectList3.clear();
            // Copies name and id of each phase in order, keeping grid positions aligned with
            // `phaseObjList` indices.
            for (int i = 0; i < phaseObjList.size(); i++) {
                Log.e("@@##", "+++++++++i"+i);
                DictObj obj = new DictObj();
                obj.setName(phaseObjList.get(i).getPhaseName());
                obj.setCode(phaseObjList.get(i).getPhaseId());
                selectList3.add(obj);
                Log.e("@@##", "+++++++++selectList3"+ selectList3.get(i).getName());
            }

        } else {
            Log.e("@@##", "+++++++++gone");
            rv_select3.setVisibility(View.GONE);
        }

    }

    /**
     * Wires each grid to its layout manager, spacing, adapter and click handler. It runs once per
     * `onCreate`, since each call adds another item decoration.
     */
    private void requestData() {

        showSelectLevelAdapter();
        showSelectGradeAdapter();
        showSelectTypeAdapter();
    }

    /**
     * 学段
     */
    public void showSelectLevelAdapter() {
        // 15 dp in pixels. At density 2.0, `space` is 30, so column 0 gets left 30 and right 10,
        // column 1 gets 20 and 20, and column 2 gets 10 and 30. Every cell loses 40 px
        // horizontally and the columns stay equal width.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rv_select3.setLayoutManager(new GridLayoutManager(MFlippedPublishSelectLevelPhoneActivity.this, 3));
        rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                // The column is the adapter position modulo 3, matching the three-span grid.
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
        rv_select3.setAdapter(adapter3);
        rv_select3.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++position+++adapter3"+position);
                // The clicked position indexes `phaseObjList` directly because `initData` copied
                // phases in order.
                phasePosition = position;
                //在选择学段后,应该将对应的年级科目显示出来
                DictObj dictObj = (DictObj) adapter.getItem(position);
                adapter3.selectDictObj = dictObj;
                tv_phase.setText(dictObj.getName());
                tv_grade.setText("");
                tv_subject.setText("");
                rv_select3.setVisibility(View.GONE);
                rv_select4.setVisibility(View.VISIBLE);
                rv_select5.setVisibility(View.GONE);
                Log.e("@@##", "+++++++++111");
                // A new phase invalidates the earlier grade and subject, so both selections are
                // cleared.
                if (adapter4 != null && adapter4.selectDictObj != null) {
                    adapter4.selectDictObj = null;
                }
                if (adapter5 != null) {
                    if (adapter5.selectDictObj != null) {
                        adapter5.selectDictObj = null;
                    }
                    // Empties the subject grid until a grade is picked for the new phase.
                    adapter5.replaceData(new ArrayList<DictObj>());
                }
                Log.e("@@##", "+++++++++222");
                if (selectList4.size() > 0) {
                    selectList4.clear();
                }
                // Rebuilds grades from the clicked phase's `getGradeObjs`, replacing the previous
                // phase's list.
                for (int i = 0; i < phaseObjList.get(phasePosition).getGradeObjs().size(); i++) {
                    Log.e("@@##", "+++++++++i"+i);
                    DictObj obj = new DictObj();
                    obj.setName(phaseObjList.get(phasePosition).getGradeObjs().get(i).getGradeName());
                    obj.setCode(phaseObjList.get(phasePosition).getGradeObjs().get(i).getGradeId());
                    selectList4.add(obj);
                }
                Log.e("@@##", "+++++++++333");
                // Redraws the phase grid so it reflects the new `selectDictObj`.
                adapter3.notifyDataSetChanged();
                adapter4.replaceData(selectList4);
                Log.e("@@##", "+++++++++444");
                // Confirm stays hidden until a subject is chosen again.
                ok_button.setVisibility(View.GONE);
            }
        });
        Log.e("@@##", "+++++++++555");
        // Shows the phases `initData` prepared. This runs at setup, not on click.
        adapter3.replaceData(selectList3);
    }

    /**
     * 年级
     */
    public void showSelectGradeAdapter() {
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rv_select4.setLayoutManager(new GridLayoutManager(MFlippedPublishSelectLevelPhoneActivity.this, 3));
        rv_select4.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
        rv_select4.setAdapter(adapter4);
        // Subjects come from phasePosition, which starts at the preselected phase (or 0) and
        // changes on a phase click.
        rv_select4.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++position+++rv_select4"+position);
                //在选择年级后,应该将对应的科目显示出来
                DictObj dictObj = (DictObj) adapter.getItem(position);
                adapter4.selectDictObj = dictObj;
                tv_grade.setText(dictObj.getName());
                tv_subject.setText("");
                rv_select3.setVisibility(View.GONE);
                rv_select4.setVisibility(View.GONE);
                rv_select5.setVisibility(View.VISIBLE);
                // Subjects are rebuilt below, so any earlier subject choice is dropped.
                if (adapter5 != null && adapter5.selectDictObj != null)
                    adapter5.selectDictObj = null;

                rv_select5.setVisibility(View.VISIBLE);
                if (selectList5.size() > 0) {
                    selectList5.clear();
                }
                // Subjects depend only on the phase, so every grade in one phase gets the same
                // subject list.
                for (int i = 0; i < phaseObjList.get(phasePosition).getSubjects().size(); i++) {
                    Log.e("@@##", "+++++++++i"+i);
                    DictObj obj = new DictObj();
                    Log.e("@@##", "+++++++++name"+phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectName());
                    obj.setName(phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectName());
                    obj.setCode(phaseObjList.get(phasePosition).getSubjects().get(i).getSubjectId());
                    selectList5.add(obj);
                }
                adapter5.replaceData(selectList5);
                // Redraws the grade grid to reflect the new selection.
                adapter.notifyDataSetChanged();
                ok_button.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 科目
     */
    public void showSelectTypeAdapter() {
        // Same spacing rule as the phase grid: 15 dp, split by column.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        rv_select5.setLayoutManager(new GridLayoutManager(MFlippedPublishSelectLevelPhoneActivity.this, 3));
        rv_select5.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
        rv_select5.setAdapter(adapter5);
        rv_select5.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "+++++++position"+position);
                // Picking a subject hides no grid; the subject grid stays open.
                DictObj dictObj = (DictObj) adapter.getItem(position);
                adapter5.selectDictObj = dictObj;
                tv_subject.setText(dictObj.getName());
                adapter.notifyDataSetChanged();
                // The only place confirm becomes visible.
                ok_button.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Confirm posts and closes. The three header rows switch the visible grid and highlight
        // their own tab, using the raised icon and the `#1c89fe` text color while the other two
        // tabs get the default icon and `#333333`.
        switch (view.getId()) {
            case com.pelnevo.pressmart.R.id.ok_button:
                Log.e("@@##", "++++++adapter3.selectDictObj"+adapter3.selectDictObj.getName()+"");
                Log.e("@@##", "++++++adapter4.selectDictObj"+adapter4.selectDictObj.getName()+"");
                Log.e("@@##", "++++++adapter5.selectDictObj"+adapter5.selectDictObj.getName()+"");

                // Carries the three current selections and `activityName` to subscribers on the
                // default bus. `finish()` follows, so the result leaves only through this event.
                EventBus.getDefault().post(new PublishSelectLevelEvent(adapter3.selectDictObj, adapter4.selectDictObj, adapter5.selectDictObj, activityName));
                finish();
                break;
            // Tab clicks change visibility and highlighting only. Selections and lists stay as
            // they are, so a grid may show data from an earlier phase or grade pick.
            case R.id.rl_phase:
                rv_select3.setVisibility(View.VISIBLE);
                rv_select4.setVisibility(View.GONE);
                rv_select5.setVisibility(View.GONE);
                iv_phase.setImageResource(R.mipmap.fbkc_xdxlicon);
                iv_grade.setImageResource(R.mipmap.fbkc_xdsqicon);
                iv_subject.setImageResource(R.mipmap.fbkc_xdsqicon);
                phase_text.setTextColor(Color.parseColor("#1c89fe"));
                grade_text.setTextColor(Color.parseColor("#333333"));
                subject_text.setTextColor(Color.parseColor("#333333"));


                break;
            case R.id.rl_grade:
                rv_select3.setVisibility(View.GONE);
                rv_select4.setVisibility(View.VISIBLE);
                rv_select5.setVisibility(View.GONE);
                iv_phase.setImageResource(R.mipmap.fbkc_xdsqicon);
                iv_grade.setImageResource(R.mipmap.fbkc_xdxlicon);
                iv_subject.setImageResource(R.mipmap.fbkc_xdsqicon);
                phase_text.setTextColor(Color.parseColor("#333333"));
                grade_text.setTextColor(Color.parseColor("#1c89fe"));
                subject_text.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.rl_subject:
                rv_select3.setVisibility(View.GONE);
                rv_select4.setVisibility(View.GONE);
                rv_select5.setVisibility(View.VISIBLE);
                iv_phase.setImageResource(R.mipmap.fbkc_xdsqicon);
                iv_grade.setImageResource(R.mipmap.fbkc_xdsqicon);
                iv_subject.setImageResource(R.mipmap.fbkc_xdxlicon);
                phase_text.setTextColor(Color.parseColor("#333333"));
                grade_text.setTextColor(Color.parseColor("#333333"));
                subject_text.setTextColor(Color.parseColor("#1c89fe"));
                break;
            default:
                break;
        }
    }
}
