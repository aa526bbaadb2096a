/*
 * Tablet version of the student picker. It receives all students, the current selection and an
 * optional className through start, which calls startActivityForResult with request code 100.
 * initView sets the title from className, builds a 4-column grid with custom spacing, and wires
 * the select-all row. That row's state is kept in isAllSelect and shown through iv_all_select's
 * icon. confirm returns the adapter's selection under "selectStudents" with RESULT_OK.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.PublishStudentPadAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.model.entity.PublishStudentObj;
import com.library.widget.StateView;

import java.util.ArrayList;

public class PublishStudentPadActivity extends BaseActivity {


    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.rl_select_all)
    RelativeLayout rl_select_all;

    @Bind(R.id.iv_all_select)
    ImageView iv_all_select;

    StateView stateView;

    PublishStudentPadAdapter adapter;

    /**
     * Select-all state: set in initView by comparing the sizes of the two incoming lists, and
     * flipped by each click on rl_select_all.
     */
    private boolean isAllSelect=false;

    private ArrayList<PublishStudentObj> allStudents;
    private ArrayList<PublishStudentObj> selectStudents;//已经选中的学生
    /**
     * Optional; when null or empty, the title set up in onCreate is left as it is.
     */
    private String  className;

    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, PublishStudentPadActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    public static void start(Activity context, ArrayList<PublishStudentObj> allStudents, ArrayList<PublishStudentObj> selectStudents) {
        Intent intent = new Intent(context, PublishStudentPadActivity.class);
        intent.putParcelableArrayListExtra("allStudents", allStudents);
        intent.putParcelableArrayListExtra("selectStudents", selectStudents);
        context.startActivityForResult(intent, 100);
    }
    /**
     * Same as the two-list overload, plus a "className" extra that initView shows as the title.
     */
    public static void start(Activity context, ArrayList<PublishStudentObj> allStudents, ArrayList<PublishStudentObj> selectStudents,String className) {
        Intent intent = new Intent(context, PublishStudentPadActivity.class);
        intent.putParcelableArrayListExtra("allStudents", allStudents);
        intent.putParcelableArrayListExtra("selectStudents", selectStudents);
        intent.putExtra("className",className);
        context.startActivityForResult(intent, 100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulish_student_pad);
        ButterKnife.bind(this);
        // initHead runs before initView, which writes to titletext.
        initHead();
        stateView = StateView.inject(this, true);
        allStudents = getIntent().getParcelableArrayListExtra("allStudents");
        selectStudents = getIntent().getParcelableArrayListExtra("selectStudents");
        className =getIntent().getStringExtra("className");
        initView();
    }

    private void initView() {

        if (allStudents != null && allStudents.size() != 0) {
            if(!TextUtils.isEmpty(className)){
                titletext.setText(className);
            }
            // The listener is attached before adapter is assigned below, but it only runs on a
            // later click, when initView has finished and adapter exists.
            rl_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isAllSelect){
                        iv_all_select.setImageResource(R.mipmap.icon_fabu_select_default);
                        isAllSelect=false;
                        adapter.clearSelectStudents();
                        adapter.notifyDataSetChanged();
                    }else {
                        iv_all_select.setImageResource(R.mipmap.icon_fabu_select_all);
                        isAllSelect=true;
                        // The adapter gets a copy, so clearing or changing its selection leaves
                        // allStudents intact.
                        adapter.setSelectStudents(new ArrayList<>(allStudents));
                        adapter.notifyDataSetChanged();
                    }

                }
            });
            // Only the sizes are compared, so any selection of the same length as allStudents
            // counts as all selected.
            if (selectStudents != null && selectStudents.size() == allStudents.size()) {
                isAllSelect=true;
            } else {
                isAllSelect=false;
            }
            if (selectStudents == null) {
                selectStudents = new ArrayList<>();
            }
            adapter = new PublishStudentPadAdapter(allStudents, selectStudents);
            // 30dp converted to pixels for the current screen; at density 2.0 this gives 60.
            final int space = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            // Four columns; the spacing below uses position % 4 as the column because every item
            // spans one cell.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##","++++++++space"+space);
            // Spacing for a 4-column grid: wider outer margins on the first and last columns
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // With space = 60: every item gets 30 below; column 0 gets 60 left and 40
                    // right, columns 1 and 2 get 20 left and 40 right, and column 3 gets 20 left
                    // and 60 right.
                    outRect.bottom = space/2;
                    if(parent.getChildAdapterPosition(view)%4==0){
                        outRect.left = space;
                        outRect.right =space*2/3;
                    } else if(parent.getChildAdapterPosition(view)%4 == 1){
                        // Integer arithmetic: space*1/3 and space*2/3 multiply first, so with
                        // space = 45 they give 15 and 30.
                        outRect.left = space*1/3;
                         outRect.right =space*2/3;
                    }else if(parent.getChildAdapterPosition(view)%4 == 2){
                        outRect.left = space*1/3;
                        outRect.right =space*2/3;
                    }else{
                        outRect.left = space/3;
                        outRect.right = space;
                    }
                }

                 } );
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // position indexes the adapter's data list, which is allStudents.
                    PublishStudentObj obj = adapter.getData().get(position);
                    adapter.addStudent(obj);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            stateView.showEmpty("暂无学生");
        }


    }


    /**
     * Run through the generated binder's debounced listener on btn_confirm; it closes the screen
     * with RESULT_OK.
     */
    @OnClick(R.id.btn_confirm)
    public void confirm(View v) {
        Intent intent = new Intent();
        // With no students, adapter was never created, so an empty selection is returned instead.
        intent.putParcelableArrayListExtra("selectStudents", adapter != null ? adapter.getSelectStudents() : new ArrayList<PublishStudentObj>());
        setResult(RESULT_OK, intent);
        finish();
    }


}
