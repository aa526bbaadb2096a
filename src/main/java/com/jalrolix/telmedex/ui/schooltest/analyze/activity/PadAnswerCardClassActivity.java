/*
 * Shows an answer card for a paper. The question list, starting position and paper name arrive
 * through the intent, the list fills a five-column grid with the starting position selected, and a
 * tap posts a PageChangeEvent carrying the tapped index on the default EventBus, then closes the
 * screen.
 */
package com.jalrolix.telmedex.ui.schooltest.analyze.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class PadAnswerCardClassActivity extends BaseActivity {

    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Starting selection read from the intent, 0 when the extra is missing; the click listener's
     * parameter of the same name shadows it.
     */
    private int position;
    private String paperName;
    private ArrayList<OnlineAnalyzeBean> analyzeBeans;
    private AnswerCardAdapter mAdapter;

    public static void start(Context context, ArrayList<OnlineAnalyzeBean> analyzeBeans, int position, String paperName) {
        Intent intent = new Intent(context, PadAnswerCardClassActivity.class);
        intent.putParcelableArrayListExtra("analyzeBeans", analyzeBeans);
        intent.putExtra("position", position);
        intent.putExtra("paperName", paperName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_answer_card_class);
        ButterKnife.bind(this);
        initHead();
        // The list is read before initRecycleView uses it, and the title is set to the paper name
        // after initHead.
        analyzeBeans = getIntent().getParcelableArrayListExtra("analyzeBeans");
        position = getIntent().getIntExtra("position", 0);
        paperName = getIntent().getStringExtra("paperName");
        titletext.setText(paperName);
        initRecycleView();
    }

    private void initRecycleView() {
        // The total label is set only for a non-null list, but the adapter is created with
        // whatever the intent held. Example: 20 questions give "共20题" and four rows of five cells.
        if (analyzeBeans != null) {
            tvSum.setText("共" + analyzeBeans.size() + "题");
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new AnswerCardAdapter(analyzeBeans, true);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is updated just before the event is posted and finish() closes the
                // activity.
                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new PageChangeEvent(position));
                finish();
            }
        });

        // The initial selection is applied after the listener is attached, so the starting
        // question is marked selected when the grid first draws.
        mAdapter.setSelectPosition(position);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // ButterKnife.unbind clears tvSum and recyclerView after the base teardown.
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
