/*
 * Wraps an inflated layout holding two overlapping panels: a loading indicator and a retry panel
 * with a button. enableLoading shows the loading panel, and disableLoading or handleException
 * shows the retry panel. The isLoading flag is tracked apart from visibility: only enableLoading
 * sets it and only cancelLoading clears it.
 */
package com.veldero.reader.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldero.R;

public class LoadingView {
	private LayoutInflater inflater;
	private LinearLayout loadingView;
	private LinearLayout retryView;
	private View loading;
	private Button btnRetry;
	/**
	 * Starts true although no panel visibility is set at construction; the layout's own defaults
	 * decide what shows first.
	 */
	private boolean isLoading=true;	//是否加载中

	public LoadingView(Context context,View.OnClickListener onClickListener) {		
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the caller must add getView() to a container for it to
		// appear.
		loading = inflater.inflate(R.layout.ebook_loading_item, null);
		loadingView = (LinearLayout) loading.findViewById(R.id.loadingView);
		retryView = (LinearLayout) loading.findViewById(R.id.retryView);
		btnRetry=(Button) loading.findViewById(R.id.btnRetry);		
		// Retry clicks go straight to the caller's listener, which is expected to call
		// enableLoading again if it restarts loading.
		btnRetry.setOnClickListener(onClickListener);
	}

	public View getView()
	{
		return loading;
	}
		
	/**
	 * 设置为加载状态
	 */
	public void enableLoading()
	{
		isLoading=true;
		loadingView.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the hidden panel's space in the layout, so switching panels does not
		// shift the surrounding views.
		retryView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 取消加载状态
	 */
	public void cancelLoading()
	{
		// Changes only the flag; whichever panel is visible stays visible.
		isLoading=false;
	}
	
	/**
	 * 设置为非加载状态
	 */
	public void disableLoading()
	{
		// Leaves isLoading unchanged, so isLoading() can still return true while the retry panel
		// is showing.
		loadingView.setVisibility(View.INVISIBLE);
		retryView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 检测是否在加载状态
	 */
	public boolean isLoading()
	{
		return isLoading; 
	}
	
	/**
	 * 错误处理
	 */
	public void handleException() {
		disableLoading();
	}
}
