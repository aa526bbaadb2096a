package com.veldero.pdfkit.demo;

import android.app.Activity;
import android.os.Bundle;

import com.veldero.R;

/**
 * Minimal activity that only sets a content view from the resource reference below.
 */
public class DemoActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.array.arrayAppNames);
    }
}
