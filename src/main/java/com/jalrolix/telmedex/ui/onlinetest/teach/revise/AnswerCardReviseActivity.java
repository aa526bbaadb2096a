/*
 * Shows a student's answer card for one corrected paper as a five-column grid and lets the teacher
 * jump to a question. start packs the student, the record list, the current index and the paper
 * name into the intent. onCreate reads them back, sets the title, header picture and name, and
 * builds the grid with the current index selected. Tapping a cell posts a PageChangeEvent with
 * that index on the default EventBus and closes the screen.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach.revise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.AnswerCardReviseAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.model.entity.CorrectStudentRecordReviseBean;
import com.library.model.entity.CorrectStudentReviseBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AnswerCardReviseActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_header)
    ImageView imgHeader;
    @Bind(R.id.tv_student_name)
    TextView tvStudentName;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private CorrectStudentReviseBean student;
    private AnswerCardReviseAdapter mAdapter;
    private int position;
    private String paperName;
    private ArrayList<CorrectStudentRecordReviseBean> data;

    /**
     * data goes in as a parcelable list, so its elements must be Parcelable. position is the
     * record index that starts highlighted.
     */
    public static void start(Context context, CorrectStudentReviseBean student, ArrayList<CorrectStudentRecordReviseBean> data,
                             int position, String paperName){
        Intent intent = new Intent(context,AnswerCardReviseActivity.class);
        intent.putExtra("student",student);
        intent.putParcelableArrayListExtra("data", data);
        intent.putExtra("position",position);
        intent.putExtra("paperName",paperName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card_revise);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        student = getIntent().getParcelableExtra("student");
        data = getIntent().getParcelableArrayListExtra("data");
        // A missing extra falls back to index 0, which highlights the first cell.
        position = getIntent().getIntExtra("position",0);
        paperName = getIntent().getStringExtra("paperName");
        getSupportActionBar().setTitle(paperName);
        // Without a student, the header image and name keep their layout defaults, but the grid is
        // still built.
        if(student != null){
            Glide.with(this).load(student.getHeadPic()).into(imgHeader);
            tvStudentName.setText(student.getTrueName());
        }
        initRecycleView();
    }

    private void initRecycleView() {
        // The grid has five cells per row, so twelve records fill two full rows and two cells of a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new AnswerCardReviseAdapter(data);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position is the tapped cell's index, which shadows the field holding the
                // starting index.
                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
                // Tell the record pager which question to show, then close the card
                EventBus.getDefault().post(new PageChangeEvent(position));
                finish();
            }
        });
        // Marks the cell passed in by start before any tap, and notifyDataSetChanged redraws so
        // the highlight appears.
        mAdapter.setSelectPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
