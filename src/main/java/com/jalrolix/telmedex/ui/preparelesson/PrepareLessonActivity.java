/*
 * Screen that, when created, only inflates the activity_prepare_lesson layout, with no state,
 * listeners or data loading of its own.
 */
package com.jalrolix.telmedex.ui.preparelesson;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalrolix.telmedex.teacher.R;

public class PrepareLessonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_lesson);
    }
}
