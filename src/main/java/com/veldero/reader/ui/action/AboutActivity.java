/*
 * Displays the about screen: after the base class sets up shared managers, it inflates the
 * ebook_about layout and does nothing else.
 */
package com.veldero.reader.ui.action;

import android.os.Bundle;
import android.webkit.WebView;

import com.veldero.R;
import com.veldero.reader.ui.BaseActivity;

/**
 * 关于对话框
 * 
 */
public class AboutActivity extends BaseActivity {
	private WebView browser;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ebook_about);
	}
}
