/*
 * Answer card that lists all questions of a paper in a five-column grid, with the question the
 * user came from selected. start packs the question list, the current index and the paper name
 * into the intent. onCreate reads them back, sets the toolbar title and builds the grid. Tapping
 * an item selects it, posts a PageChangeEvent with its index so the question pager jumps there,
 * and then closes the screen.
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
import com.jalrolix.telmedex.ui.onlinetest.adapters.StaleDatedCardAdapter;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.model.entity.TopicAnalyzeBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 答题卡
 */
public class StaleDatedCardActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private StaleDatedCardAdapter mAdapter;
    private ArrayList<TopicAnalyzeBean> analyzeBeans;
    private int position;
    private String paperName;

    /**
     * The list goes into the intent as a parcelable array list, so every TopicAnalyzeBean must be
     * parcelable.
     */
    public static void start(Context context, ArrayList<TopicAnalyzeBean> analyzeBeans, int position, String paperName) {
        Intent intent = new Intent(context, StaleDatedCardActivity.class);
        intent.putParcelableArrayListExtra("analyzeBeans", analyzeBeans);
        intent.putExtra("position", position);
        intent.putExtra("paperName",paperName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card_class);
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        analyzeBeans=getIntent().getParcelableArrayListExtra("analyzeBeans");
        // Falls back to the first question when no index was passed.
        position=getIntent().getIntExtra("position",0);
        paperName=getIntent().getStringExtra("paperName");
        getSupportActionBar().setTitle(paperName);
        initRecycleView();
    }

    private void initRecycleView() {
        // The count text is set only when a list came in, but the adapter is built either way.
        if (analyzeBeans!=null){
            tvSum.setText("共"+analyzeBeans.size()+"题");
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new StaleDatedCardAdapter(analyzeBeans);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
                // Posted before finish so that StaleDatedActivity's onEvent moves its pager to the
                // chosen question.
                EventBus.getDefault().post(new PageChangeEvent(position));
                finish();
            }
        });
        // The starting selection uses the index from the intent, the page the user was on.
        mAdapter.setSelectPosition(position);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
