package com.veldero.pdfkit.demo;

import android.app.Activity;
import android.os.Bundle;

import com.veldero.R;

/**
 * Minimal activity that only lists the demo's app names.
 */
public class DemoActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfkit_demo);
    }
}
