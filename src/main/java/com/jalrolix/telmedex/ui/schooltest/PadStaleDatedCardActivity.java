package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.telmedex.ui.onlinetest.teach.StaleDatedCardActivity;
import com.library.model.entity.TopicAnalyzeBean;

import java.util.ArrayList;

/**
 * 答题卡（pad）：the questions of a paper as a grid, as on the phone; tapping one posts a
 * PageChangeEvent with its index to the open question pager and closes the card.
 */
public class PadStaleDatedCardActivity extends StaleDatedCardActivity {

    /**
     * position is the question currently shown and paperName the card title. Only the launch
     * differs from the phone card.
     */
    public static void start(Context context, ArrayList<TopicAnalyzeBean> analyzeBeans, int position, String paperName) {
        Intent intent = new Intent(context, PadStaleDatedCardActivity.class);
        intent.putParcelableArrayListExtra("analyzeBeans", analyzeBeans);
        intent.putExtra("position", position);
        intent.putExtra("paperName", paperName);
        context.startActivity(intent);
    }
}
