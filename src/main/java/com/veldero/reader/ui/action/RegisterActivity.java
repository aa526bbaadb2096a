/*
 * Lets a user register an account from a name field and a password field, then opens the bookshelf
 * on success. Tapping the confirm button first checks network access, then validates the name, and
 * only then starts RegisterTask. In RegisterTask, onPreExecute shows a progress dialog,
 * doInBackground calls PrivilegeManager.register off the UI thread, and onPostExecute dismisses
 * the dialog and reports the outcome. The activity keeps the running task in a field so onDestroy
 * can cancel it and close its dialog.
 */
package com.veldero.reader.ui.action;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veldero.R;
import com.veldero.reader.bo.ResultInfo;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.service.PrivilegeManager;
import com.veldero.reader.service.SwitchManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.ui.BaseActivity;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Button mSure;
	private Button mCancel;
	private EditText mName;
	private EditText mPass;
	/**
	 * Holds the task most recently started from onClick; each confirm tap replaces it, so
	 * onDestroy reaches only the latest one.
	 */
	private RegisterTask registerTask;
	private static final String TAG = "RegisterActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_register);
		mSure = (Button) this.findViewById(R.id.mSure);
		mCancel = (Button) this.findViewById(R.id.mCancel);
		mName = (EditText) this.findViewById(R.id.mName);
		mPass = (EditText) this.findViewById(R.id.mPass);

		mName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String strEmail = mName.getText().toString();
				if (strEmail == null) {
					
				} else if (strEmail.indexOf('@') == -1) {
				} else {
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		mSure.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mSure) {
			if (!UIHelper.IsNetAvailable(context)) {
				SwitchManager.showWirelessDlg(uiHandler);
			} else if (validateInput()) {
				registerTask = new RegisterTask();
				registerTask.execute();
			}
		} else if (id == R.id.mCancel) {
			finish();
		}

	}

	/**
	 * Only the name field is checked; checkUserName fills result on failure, and its reason is
	 * shown as the field's error, which keeps the task from starting.
	 */
	private boolean validateInput() {
		ResultInfo result = new ResultInfo();
		if (!BaseFunc.checkUserName(context, mName.getText().toString(), result)) {
			mName.setError(result.getReturnReason());
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		if (registerTask != null) {
			// cancel(true) keeps onPostExecute from running, so the dialog has to be dismissed
			// here rather than by the task.
			registerTask.cancel(true);
			if (registerTask.progressDialog != null) {
				registerTask.progressDialog.dismiss();
			}
		}
		super.onDestroy();
	}
	

	public class RegisterTask extends
			AsyncTask<String, Integer, ResponseResult> {
		private ProgressDialog progressDialog;

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(RegisterActivity.this);
			progressDialog.setTitle("提示");
			progressDialog.setMessage("正在注册");
			progressDialog.setIndeterminate(true);
			// A cancelable dialog can be closed with the back key while the task keeps running.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult rst = null;
			try {
				
				String username = mName.getText().toString().trim();
				String password = mPass.getText().toString().trim();
				// The nickname is the part before the first '@': a name with '@' at index 4 gives
				// its first four characters, and a name without '@' is used whole.
				int npos = username.indexOf('@');
				String nickname;
				if (npos != -1) {
					nickname = username.subSequence(0, npos).toString();
				} else {
					nickname = username;
				}
				rst = PrivilegeManager.register(RegisterActivity.this,
						username, nickname, password);
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
				// Any exception becomes a result with stateCode -1 and the exception message as
				// its reason, so onPostExecute shows that message.
				rst = new ResponseResult.UserResult();
				rst.stateCode = -1;
				rst.reason = e.getMessage();
			}

			return rst;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Because the catch block always builds a result, null arrives here only when register
			// itself returns null.
			if (result == null) {
				UIHelper.showShortText(context, "客户端异常");
			} else {
				if (result.stateCode == -1) {
					UIHelper.showShortText(context, result.reason);
				} else {
					// Any code other than -1 and the register-success code shows the returned
					// reason.
					if (result.stateCode == ConstantHelper.StatusConstant.INFO_REGISTER_SUCCESS.getCode()) {
						switchManager.showBookShelfActivity(RegisterActivity.this);
						
					} else {
						UIHelper.showShortText(context, result.reason);
					}
				}
			}
		}

	}

}
