/*
 * Lets the user choose students from a list passed in by the caller and returns the choice as an
 * activity result. The start overload that takes two lists sends both lists and calls
 * startActivityForResult with request code 100. onCreate reads the two lists, and initView either
 * builds a 3-column grid with a select-all toggle or shows the empty state. The adapter owns the
 * working selection; item taps and the toggle change it. confirm returns it under "selectStudents"
 * with RESULT_OK.
 */
package com.jalrolix.telmedex.ui.publishtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.widget.divider.VerticalDividerItemDecoration;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.PublishStudentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.model.entity.PublishStudentObj;
import com.library.widget.StateView;

import java.util.ArrayList;

public class PublishStudentActivity extends BaseActivity {


    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    /**
     * This id is taken from the com.telmedex.weibo R class, so the layout must use the id declared
     * in that package.
     */
    @Bind(com.telmedex.weibo.R.id.tv_select_all)
    TextView tvSelectAll;

    StateView stateView;

    PublishStudentAdapter adapter;

    /**
     * Every student shown in the grid; null or empty means nothing to choose from and the empty
     * state is shown.
     */
    private ArrayList<PublishStudentObj> allStudents;
    /**
     * This list is handed to the adapter and may be replaced by it; the result sent back is read
     * from the adapter when one exists, otherwise from this field.
     */
    private ArrayList<PublishStudentObj> selectStudents;//已经选中的学生

    /**
     * Puts only a "classId" extra, which onCreate does not read, so a launch through this overload
     * has no student lists.
     */
    public static void start(Context context, String classId) {
        Intent intent = new Intent(context, PublishStudentActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    /**
     * The caller gets the result in onActivityResult with request code 100 and reads the
     * "selectStudents" extra.
     */
    public static void start(Activity context, ArrayList<PublishStudentObj> allStudents, ArrayList<PublishStudentObj> selectStudents) {
        Intent intent = new Intent(context, PublishStudentActivity.class);
        intent.putParcelableArrayListExtra("allStudents", allStudents);
        intent.putParcelableArrayListExtra("selectStudents", selectStudents);
        context.startActivityForResult(intent, 100);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulish_student);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        stateView = StateView.inject(this, true);
        allStudents = getIntent().getParcelableArrayListExtra("allStudents");
        selectStudents = getIntent().getParcelableArrayListExtra("selectStudents");
        initView();
    }

    private void initView() {
        if (allStudents != null && allStudents.size() != 0) {
            // Only the counts are compared: with 30 students and 30 selected, the label starts as
            // "取消"; with 29 selected, it starts as "全选".
            if (selectStudents != null && selectStudents.size() == allStudents.size()) {
                tvSelectAll.setText("取消");
            } else {
                tvSelectAll.setText("全选");
            }
            tvSelectAll.setVisibility(View.VISIBLE);
            // A null incoming selection becomes an empty list so the adapter always gets a list to
            // add to.
            if (selectStudents == null) {
                selectStudents = new ArrayList<>();
            }
            adapter = new PublishStudentAdapter(allStudents, selectStudents);
            // Lays the students out three per row.
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                    .colorResId(com.veldero.R.color.white)
                    .size(this.getResources().getDimensionPixelSize(com.veldero.R.dimen.dp_10))
                    .build());
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // position indexes the adapter's own data list, which starts as allStudents.
                    PublishStudentObj obj = adapter.getData().get(position);
                    adapter.addStudent(obj);
                    adapter.notifyDataSetChanged();
                }
            });
            tvSelectAll.setOnClickListener(v -> {
                // The label text itself is the toggle state, so the strings here must match those
                // set in the branch above.
                if (tvSelectAll.getText().toString().equals("全选")) {
                    // A copy is passed so the adapter's changes to the selection never alter
                    // allStudents.
                    adapter.setSelectStudents(new ArrayList<>(allStudents));
                    adapter.notifyDataSetChanged();
                    tvSelectAll.setText("取消");
                } else {
                    adapter.clearSelectStudents();
                    adapter.notifyDataSetChanged();
                    tvSelectAll.setText("全选");
                }
            });
        } else {
            // With no students, adapter stays null, so confirm returns the list it was given.
            stateView.showEmpty("暂无学生");
        }


    }


    @OnClick(R.id.btn_confirm)
    public void confirm(View v) {
        Intent intent = new Intent();
        if (adapter != null) {
            intent.putParcelableArrayListExtra("selectStudents", adapter.getSelectStudents());
        } else {
            intent.putParcelableArrayListExtra("selectStudents", selectStudents);
        }
        // The result always carries RESULT_OK; pressing back instead of confirm returns no
        // selection.
        setResult(RESULT_OK, intent);
        finish();
    }


}
