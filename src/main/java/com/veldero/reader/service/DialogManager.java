/*
 * Builds the app's stock dialogs: a no-network alert whose confirm button opens the network
 * settings, and a cancellable progress dialog that stops its AsyncTask when cancelled. The static
 * helpers need no instance; the singleton field simply holds the most recently constructed
 * DialogManager.
 */
package com.veldero.reader.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.veldero.R;

/**
 * 对话框管理
 * 
 */
public class DialogManager {

    private static DialogManager sInstance;
    
    /**
     * Returns null until a DialogManager has been constructed.
     */
    public static DialogManager Instance() {
        return sInstance;
    }

    public DialogManager() {
        sInstance = this;
    }
    
    /**
     * 创建网络不可用对话框
     * @param activity
     * @return Dialog
     */
    public static Dialog createWirelessDlg(final Activity activity) {
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setTitle(R.string.warning_nowireless_title).
				setMessage(R.string.warning_nowireless_content).
				setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						SwitchManager.Instance();
						SwitchManager.showNetSetting(activity);
					}
				}).
				setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// dismissDialog works only if the activity showed this dialog through
						// showDialog under dialog_wireless_setting; otherwise Android throws
						// IllegalArgumentException.
						activity.dismissDialog(R.id.dialog_wireless_setting);
					}
				});
		
		return alertDialogBuilder.create();
    }

    /**
     * 显示加载对话框
    * @Title: createLoadingDlg
    * @param message 显示的文字
    * @param asyncTask 取消对话框时关闭的任务
    * @param context 
    * @return ProgressDialog，message 或 asyncTask 为空时返回 null
     */
    public static ProgressDialog createLoadingDlg(final String message, final AsyncTask asyncTask, Context context) {
        ProgressDialog progressDlg = null;

        // Both message and task are required. If either is null, no dialog is made and callers
        // must handle the null return.
        if (message != null && asyncTask != null) {
            progressDlg = new ProgressDialog(context);
            progressDlg.setMessage(message);
            progressDlg.setIndeterminate(true);
            progressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface dialog) {
                    closeTask(asyncTask);
                }
            });
            // Cancelable, so the back key fires onCancel, which stops the task through closeTask.
            progressDlg.setCancelable(true);
        }

        return progressDlg;
    }

    /**
     * 关闭当前查询任务
     * @param asyncTask
     */
    public static void closeTask(final AsyncTask asyncTask) {
        // Only a RUNNING task is cancelled, with interruption allowed; pending or finished tasks
        // are left alone.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
    }
}
