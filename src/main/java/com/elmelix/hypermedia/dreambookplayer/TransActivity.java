/*
 * Shows the string from the launching intent's SearchManager.QUERY extra in a vertical layout
 * built in code, with a button that sends that string to any activity handling ACTION_TRANSLATE,
 * and shows a short toast when no such activity exists.
 */
package com.elmelix.hypermedia.dreambookplayer;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the text selected in a book (SearchManager.QUERY) and hands it to a translation app.
 */
public class TransActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the intent carries no query, so text may be null from
        // here on.
        final String text = getIntent().getStringExtra(SearchManager.QUERY);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels while setTextSize(18) takes sp, so the padding does not
        // scale with screen density but the text does.
        root.setPadding(32, 32, 32, 32);
        TextView tv = new TextView(this);
        // Only the displayed text falls back to an empty string; the click handler passes text as
        // received, null included.
        tv.setText(text == null ? "" : text);
        tv.setTextSize(18);
        Button translate = new Button(this);
        translate.setText("翻译");
        translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_TRANSLATE);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // startActivity throws ActivityNotFoundException when nothing installed handles
                // ACTION_TRANSLATE; catching it keeps this activity open and shows the toast
                // instead.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(TransActivity.this, "没有可用的翻译应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(tv);
        root.addView(translate);
        setContentView(root);
    }
}
