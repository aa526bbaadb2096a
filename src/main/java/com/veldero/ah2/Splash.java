/*
 * Full-screen splash activity that moves its main layout down by a fifth of the screen height. It
 * starts an AsyncTask that only sleeps briefly in the background, then opens the bookshelf screen
 * through switchManager when the task finishes.
 */
package com.veldero.ah2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.veldero.R;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.ui.BaseActivity;

import java.io.File;

public class Splash extends BaseActivity {


	private static final String TAG = "Splash";
	private InitTask initTask;
	private RelativeLayout relativeLayout1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		UIHelper.setFullScreen(this);
		setContentView(R.layout.ebook_splash);
		relativeLayout1=(RelativeLayout)findViewById(R.id.relativeLayout1);
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)relativeLayout1.getLayoutParams(); 
		// The height is divided by density, then multiplied by 0.2; for example, a height of 1920
		// with density 3 gives 1920/3*0.2 = 128 as the top margin.
		int y=(int)(UIHelper.getScreenHeight(context)/UIHelper.getDensity(context)*0.2f);
		para.setMargins(0, y, 0, 0); 
		relativeLayout1.setLayoutParams(para); 
		
		UIHelper.getDeviceId(context);
		
		initTask = new InitTask();
		initTask.execute();
	}

	/**
	 * 删除目录或文件
	 */
	public void deleteFile(File file) {
		// Directories are emptied recursively, children first; the final delete then removes the
		// emptied directory or, for a plain file, repeats the delete.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				if (files != null) {
					for (int i = 0; i < files.length; i++) {
						this.deleteFile(files[i]);
					}
				}
			}
			file.delete();
		}
	}

	/**  
	 * 系统初始化
	 * @throws InterruptedException 
	 */

	private void sysInit() throws InterruptedException
	{   
		Thread.sleep(100);
	}



	public class InitTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			try {
				sysInit();
			} catch (InterruptedException e) {
				BaseTrace.e(TAG, e.getMessage());
				
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			switchManager.showBookShelfActivity(Splash.this);

		}

		@Override
		protected void onCancelled() {
		}

	}

}
