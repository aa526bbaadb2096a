/*
 * Shows the summary and extraMap string extras of the launching intent as one block of text in the
 * layout's text view.
 */
package com.jalrolix.telmedex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;

public class MessageActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        if(getIntent() != null){
            TextView textView = (TextView)findViewById(com.telmedex.weibo.R.id.textView);
            String summary = getIntent().getStringExtra("summary");
            String extraMap = getIntent().getStringExtra("extraMap");
            // Example: summary "Hi" and extraMap "{}" give "summary\nHi\nextraMap{}", because the
            // extraMap label and its value are joined with no separator.
            String msg = "summary".concat("\n").concat(summary).concat("\n").concat("extraMap").concat(extraMap);
            textView.setText(msg);
        }
    }
}
