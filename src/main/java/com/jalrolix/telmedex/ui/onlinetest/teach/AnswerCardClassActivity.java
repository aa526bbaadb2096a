/*
 * Shows an answer card as a five-column grid of questions and sends the tapped question's index
 * back through EventBus. start passes the question list as Parcelables, the index to preselect and
 * the paper name, and onCreate reads them into the title, the count and the grid. A tap highlights
 * the cell, posts a PageChangeEvent carrying its index and closes the screen, so whichever screen
 * subscribes to that event decides what happens next.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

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

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.adapters.AnswerCardAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.model.entity.OnlineAnalyzeBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 答题卡
 */
public class AnswerCardClassActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArrayList<OnlineAnalyzeBean> analyzeBeans;
    private AnswerCardAdapter mAdapter;
    private String paperName;
    /**
     * The index highlighted on opening; it is 0 when the extra is absent.
     */
    private int position;

    public static void start(Context context , ArrayList<OnlineAnalyzeBean> mList,int position,String paperName) {
        Intent mIntent = new Intent(context, AnswerCardClassActivity.class);
        mIntent.putParcelableArrayListExtra("analyzeBeans",mList);
        mIntent.putExtra("position", position);
        mIntent.putExtra("paperName", paperName);
        context.startActivity(mIntent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card_class);
        ButterKnife.bind(this);

        setupToolbar(toolbar);
        analyzeBeans = getIntent().getParcelableArrayListExtra("analyzeBeans");
        position = getIntent().getIntExtra("position",0);
        paperName = getIntent().getStringExtra("paperName");
        // The paper name becomes the action bar title; setupToolbar must run first so the action
        // bar exists.
        getSupportActionBar().setTitle(paperName);
        initRecycleView();

    }

    /**
     * The count is shown only for a non-null list; 12 questions give "共12题".
     */
    private void initRecycleView() {
        if(analyzeBeans!=null){
            tvSum.setText("共"+analyzeBeans.size()+"题");
        }
        // Five columns: 12 questions fill rows of 5, 5 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new AnswerCardAdapter(analyzeBeans);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
                // The lambda's position parameter shadows the field, so the event carries the
                // tapped index, not the one the screen opened with.
                EventBus.getDefault().post(new PageChangeEvent(position));
                finish();
            }
        });
        // The grid opens with the cell from the Intent highlighted.
        mAdapter.setSelectPosition(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
