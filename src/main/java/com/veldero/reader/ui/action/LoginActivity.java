/*
 * Drives a sign-in screen that, on creation, posts a fixed user ID to a sync endpoint. If the
 * server accepts it, the screen takes the user name and password from the reply and logs in with
 * them in the background. The field opmode picks what the single main button does: log in,
 * register, or log out selected devices, and the changeOpTo methods rearrange the views to match.
 * LoginTask, RegisterTask and DeviceLogoutTask each run a PrivilegeManager call off the UI thread,
 * then update the shared User and the views in onPostExecute. A successful registration or device
 * logout chains straight into a new LoginTask, and a device-list reply from login switches the
 * screen to device logout.
 */
package com.veldero.reader.ui.action;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldero.R;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.Organize;
import com.veldero.reader.bo.ResultInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.service.PrivilegeManager;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.service.SwitchManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.service.impl.ResponseResult.UserResult;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.adpater.DeviceListAdapter;
import com.veldero.reader.util.HttpUtil;
import com.veldero.reader.util.StringUtil;
import com.veldero.reader.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener, so onClick routes the main button according to the
 * current opmode.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = "LoginActivity";

	private Button btnLogin;
	private Button btnRegister;
	//操作模式 0：登录；1：注册；2：设备注销
	private int opmode = 0;
	private AutoCompleteTextView autoEdtLoginName;
	private EditText edtLoginPass;
	private EditText mPassAgain;

	private RelativeLayout relativeLayout1;
    //信息提示
	private TextView txtRegister;
	//提示信息
	private TextView txtTipInfo;
	private View sep_line;
	private View sep_line1;


	/**
	 * Credentials the background tasks read; validateInput fills them from the form, and the sync
	 * reply in onCreate fills them from the server.
	 */
	private String username;
	private String password;
	/**
	 * Each run assigns a fresh task instance, because an AsyncTask can be executed only once.
	 */
	private LoginTask loginTask;
	DeviceLogoutTask deviceLogoutTask;
	private RegisterTask registerTask;

	/**
	 * Dialog shown during the initial sync; LoginTask dismisses it, while RegisterTask and
	 * DeviceLogoutTask each use their own dialog field of the same name.
	 */
	private ProgressDialog progressDialog;

	private ListView listview_devicelist;
	private DeviceListAdapter deviceListAdapter;
	/**
	 * Handed to the adapter once in onCreate; LoginTask clears and refills this same list and then
	 * notifies the adapter, so the reference must stay the same object.
	 */
	private ArrayList<DeviceInfo> devicelist;
	/**
	 * Shared User instance into which every task writes the login outcome.
	 */
	private User user;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UIHelper.setFullScreen(this);
		// Tablets and phones get different layouts, and both must contain every view id looked up
		// below.
		if(UIHelper.isPad(context)){
			setContentView(R.layout.ebook_login);
		}else{
			setContentView(R.layout.ebook_login_phone);
		}
		user = User.Instance();
		btnLogin = (Button)findViewById(R.id.btnLogin);
		autoEdtLoginName = (AutoCompleteTextView)findViewById(R.id.autoEdtLoginName);
		edtLoginPass = (EditText)findViewById(R.id.edtLoginPass);
		relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
		txtRegister = (TextView)findViewById(R.id.txtRegister);
		txtTipInfo = (TextView)findViewById(R.id.txtTipInfo);
		listview_devicelist = (ListView)findViewById(R.id.listview_devicelist);

		mPassAgain = (EditText)findViewById(R.id.mPassAgain);

		sep_line = findViewById(R.id.sep_line);
		sep_line1 = findViewById(R.id.sep_line1);

		btnLogin.setOnClickListener(this);

		devicelist = new ArrayList<>();
		deviceListAdapter = new DeviceListAdapter(context);
		deviceListAdapter.setDataSet(devicelist);
		listview_devicelist.setAdapter(deviceListAdapter);
		//根据屏幕的大小，调整控件的位置
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)relativeLayout1.getLayoutParams();
		    // Margin is the screen height divided by density, times 0.2; for example a 1920 px
		    // height at density 3.0 gives 640, and 640 × 0.2 gives a top margin of 128.
		    int marginTop =(int) ((UIHelper.getScreenHeight(context)/UIHelper.getDensity(context))*0.2f);
		    para.setMargins(0, marginTop, 0, 0);
		    relativeLayout1.setLayoutParams(para);
		    if(UIHelper.isPad(context)){
				RelativeLayout.LayoutParams btnLogin_para = new RelativeLayout.LayoutParams(btnLogin.getLayoutParams());
				// On tablets the login button gets a fixed width of 330 pixels.
				btnLogin_para.width = 330;
				btnLogin.setLayoutParams(btnLogin_para);
			}
		// Prefills the form with whatever credentials the shared User already holds.
		autoEdtLoginName.setText(user.getUserName());
		edtLoginPass.setText(user.getPassword());
		getIntent();
		//固定的用户ID
		String userId = "71688";
		if(userId !=null && !"".equals(userId)){
			user.setUserId(StringUtils.changeStrToInt(userId, 0));
			String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
			DeviceInfo dinfo = SessionManager.Instance().getDeviceinfo();
			// Without device info in the session, no request is sent and the screen just shows the
			// prefilled form.
			if(dinfo !=null){
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("稍后，正在验证用户信息");
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.show();

				RequestParams paramsMap = new RequestParams();
				paramsMap.put("dispatch", "userLogin");
				paramsMap.put("userId", "" + user.getUserId());
				HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						JSONObject data;
						try{
							data = new JSONObject(content);
							String loginState = data.optString("loginState");
							String msg = data.optString("msg");
							// A loginState of "0" means the ID was accepted; nickname and
							// organisation go into User, and the credentials for the login that
							// follows come from this reply, not from the form.
							if("0".equals(loginState)){
								//状态验证没问题，进行下一步的登录处理
								user.setNickName(data.optString("nickname"));
								Organize org = new Organize();
								org.setOrgId(data.optInt("orgLibId"));
								org.setOrgType(data.optInt("orgLibMode"));
								user.setOrg(org);
								//设置用户名和密码
								username = data.optString("userName");
								password = data.optString("userPass");

								//直接登录
								loginTask = new LoginTask();
								loginTask.execute();
							}else{
								// Any other state only shows the server's msg as a toast.
								UIHelper.showShortText(context, msg);
							}
						}catch(JSONException e){
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error) {
						UIHelper.showShortText(context, "服务器连接异常，请稍后重试...");
					}
				});
			}
		}else{
			UIHelper.showShortText(context, "用户ID为空！");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only btnLogin has this listener, so it is the only case handled.
		int viewId = v.getId();
		switch(viewId){
		case R.id.btnLogin:
			// Without a network, the wireless dialog is shown and no task starts.
			if (!UIHelper.IsNetAvailable(context)) {
				SwitchManager.showWirelessDlg(uiHandler);
			} else {
				if(opmode==0){
					if (validateInput()) {
						loginTask = new LoginTask();
						loginTask.execute();
					}
				}else if(opmode==1){
					if (validateRegisterInput()) {
						registerTask = new RegisterTask();
						registerTask.execute();
					}
				}else  if(opmode==2){
					// Device logout needs no form validation; the task reads its selection from
					// the list adapter.
					deviceLogoutTask = new DeviceLogoutTask();
					deviceLogoutTask.execute();
				}
			}
			break;
		}
	}


	/**
	 * Builds a UserResult from a login reply: stateCode and reason always come from loginState and
	 * msg, and only a "0" state reads the user ID, device limit and then either the device list or
	 * the session fields, chosen by stateCode.
	 */
	public UserResult parse(String json) {
		UserResult rst = new UserResult();
		JSONObject data;
		try {
			data = new JSONObject(json);
			String loginState = data.optString("loginState");
			rst.stateCode = data.optInt("loginState");
			String msg = data.optString("msg");
			rst.reason = msg;
			if("0".equals(loginState)){
				rst.userId = data.optLong("userid");
				String maxCnt = data.optString("max_device_count");
				// An empty or missing count leaves maxDeviceCount at its default.
				if(!StringUtil.IsNullOrEmpty(maxCnt)){
					rst.maxDeviceCount = Integer.parseInt(maxCnt);
				}

				if(rst.stateCode==ConstantHelper.StatusConstant.INFO_VALID_DEVICE_LIST.getCode()){
					JSONArray nodeList = data.optJSONArray("device");
					rst.deviceList = new ArrayList<DeviceInfo>();
					for(int i=0;i<nodeList.length();i++){
						JSONObject jo = nodeList.optJSONObject(i);
						DeviceInfo deviceinfo = new DeviceInfo();
						deviceinfo.setDeviceId(jo.optString("device_id"));
						deviceinfo.setDeviceType(jo.optString("device_type"));
						deviceinfo.setOsType(jo.optString("os_type"));
						deviceinfo.setDeviceName(jo.optString("device_name"));
						rst.deviceList.add(deviceinfo);
					}
				} else if(rst.stateCode == ConstantHelper.StatusConstant.INFO_NEWDEVICE_REGISTER_SUCCESS.getCode() || rst.stateCode == ConstantHelper.StatusConstant.INFO_DEVICE_ALREADY_REGISTER.getCode() || rst.stateCode == ConstantHelper.StatusConstant.INFO_OLDDEVICE_REGISTER_SUCCESS.getCode()){
					//返回加密信息
					rst.secretKey = (String)data.optString("key");
					//返回的cookieid
					rst.cookieId = (String)data.optString("cookieId");
					//返回的别名
					rst.nickName = (String)data.optString("nickname");
					//返回用户头像
					rst.phoneUrl = (String)data.optString("phoneUrl");
					rst.md5UserId = data.optString("md5_user_id");
					//商店升级所需的数据信息
					rst.lastVersion=data.optString("last_version");
					rst.description =data.optString("description");
					rst.downloadUrl = data.optString("download_url");
					rst.orgId = data.optInt("orgLibId");
					rst.orgType = data.optInt("orgLibMode");
				}
			}else{
				// A rejected reply shows msg in the tip line and as a toast, and returns a result
				// holding only stateCode and reason.
				showTipInfo(msg);
				UIHelper.showShortText(context, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rst;
	}

    /**
     * Calls PrivilegeManager.login with the username and password fields; any exception becomes
     * stateCode -1 with the exception message as reason, so onPostExecute only branches on
     * stateCode.
     */
    public class LoginTask extends AsyncTask<String, Integer, UserResult> {

    	@Override
    	protected void onPreExecute() {
    	}

		@Override
		protected UserResult doInBackground(String... params) {
	    	UserResult rst;
	    	try {
	    		rst = PrivilegeManager.login(username, password);
	    	} catch(Exception e) {
	    		BaseTrace.e(TAG, e.getMessage());
	    		rst = new UserResult();
	    		rst.stateCode = -1;
	    		rst.reason = e.getMessage();
	    	}
	        return rst;
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(final UserResult result) {
			try{
		    	if(progressDialog !=null){
					progressDialog.dismiss();
				}
		    	if (result == null) {
					showTipInfo("客户端异常");
		    		UIHelper.showShortText(context, "客户端异常");
				}else if (result.stateCode == -1) {
					showTipInfo(result.reason);
					UIHelper.showShortText(context, result.reason);
				}else if (result.stateCode == ConstantHelper.StatusConstant.INFO_NEWDEVICE_REGISTER_SUCCESS.getCode()|| result.stateCode == ConstantHelper.StatusConstant.INFO_DEVICE_ALREADY_REGISTER.getCode() || result.stateCode == ConstantHelper.StatusConstant.INFO_OLDDEVICE_REGISTER_SUCCESS.getCode()) {
                    if(user.getOrg()!=null && user.getOrg().getOrgType()!=result.orgType){
                    }
					// The stored user name is the one sent in the request, not a value from the
					// reply.
					user.setUserId(result.userId);
					user.setUserName(username);
					user.setSecretKey(result.secretKey);
					user.setCookieId(result.cookieId);
					user.setNickName(result.nickName);
					user.setPhoto(result.phoneUrl);
					user.setMd5UserId(result.md5UserId);
					//存储机构信息
					Organize org = new Organize();
					org.setOrgId(result.orgId);
					org.setOrgType(result.orgType);
					BaseTrace.d(TAG, "===>orgId:" + result.orgId + " orgType:" + result.orgType);
					user.setOrg(org);
					//跳转书架
					switchManager.showBookShelfActivity(LoginActivity.this);
				} else if (result.stateCode == ConstantHelper.StatusConstant.INFO_VALID_DEVICE_LIST.getCode()) {
					showTipInfo(result.reason);
					user.setUserId(result.userId);
					UIHelper.showShortText(context, result.reason);
					//显示设备列表信息
					devicelist.clear();
					devicelist.addAll(result.deviceList);
					deviceListAdapter.notifyDataSetChanged();
					// Switching to opmode 2 makes the next button press run DeviceLogoutTask.
					changeOpToDeviceLogout(result.maxDeviceCount, result.reason);
				}else{
					showTipInfo(result.reason);
					user.setUserId(result.userId);
					UIHelper.showShortText(context,result.reason);
					//必须升级或设备超限时留在当前页面
					if(result.stateCode != ConstantHelper.StatusConstant.INFO_UPGRADE_MUST.getCode() && result.stateCode != ConstantHelper.StatusConstant.ERROR_DEVICE_EXCEED_LIMIT.getCode()){
						finish();
					}
				}
			}catch(Exception e){
				BaseTrace.e(TAG, e.getMessage());
			}
		}
    }

	/**
	 * Registers a new account with the username and password fields, deriving a nickname from the
	 * user name.
	 */
	public class RegisterTask extends AsyncTask<String, Integer, ResponseResult>{
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setTitle("提示");
            progressDialog.setMessage("正在注册");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
	    	ResponseResult rst;
	    	try {
	    		// Stores the credentials on User before the call, so changeOpToLogin can refill
	    		// the fields from User after a successful registration.
	    		user.setUserName(username);
	    		user.setPassword(password);
	    		String nickname ;
	    		// The nickname is the text before the first '@'; a name with '@' at index 3 yields
	    		// its first three characters, and a name without '@' is used whole.
	    		int npos = username.indexOf('@');
	    		if(npos !=-1){
	    			nickname = username.subSequence(0, npos).toString();
	    		}else{
	    			nickname = username;
	    		}
	    		rst = PrivilegeManager.register(LoginActivity.this, username, nickname, password);
	    	} catch(Exception e) {
	    		BaseTrace.e(TAG, e.getMessage());
	    		// The fallback is a UserResult, which the declared return type accepts, carrying
	    		// stateCode -1 and the exception message.
	    		rst = new UserResult();
	    		rst.stateCode = -1;
	    		rst.reason = e.getMessage();
	    	}
	        return rst;
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(final ResponseResult result) {
	    	if(progressDialog !=null){
				progressDialog.dismiss();
			}
 	    	if (result == null) {
				showTipInfo("客户端异常");
	    		UIHelper.showShortText(context, "客户端异常");
			}else if (result.stateCode == -1) {
				showTipInfo(result.reason);
				UIHelper.showShortText(context, result.reason);
			}else{
				// On success, switches to login mode and starts LoginTask with the same username
				// and password fields.
				if(result.stateCode == ConstantHelper.StatusConstant.INFO_REGISTER_SUCCESS.getCode()){
                    //注册成功自动登录
					changeOpToLogin();

					//在这里自动登录
					loginTask = new LoginTask();
					loginTask.execute();
				}else{
					showTipInfo(result.reason);
					UIHelper.showShortText(context,result.reason);
				}
			}
		}
	}


	
	/**
	 * Switches to opmode 1: shows the confirm-password field and the registration text, hides the
	 * tip and device list, clears all three inputs and relabels the main button.
	 */
	private void changeOpToRegister(){
		relativeLayout1.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ebook_fade_in));
		opmode = 1;
		sep_line.setVisibility(View.VISIBLE);
		sep_line1.setVisibility(View.VISIBLE);
		txtRegister.setVisibility(View.VISIBLE);
		mPassAgain.setVisibility(View.VISIBLE);
		txtTipInfo.setVisibility(View.GONE);
		listview_devicelist.setVisibility(View.GONE);
		String info = context.getResources().getString(R.string.strInfoRegNew);
		txtRegister.setText(info);
		autoEdtLoginName.setText("");
		mPassAgain.setText("");
		edtLoginPass.setText("");
		btnLogin.setText("创建账号");
	}

	/**
	 * Sets opmode 0 but hides the inputs, the device list and the main button while refilling the
	 * hidden fields from User, so the login that callers start next runs without user input.
	 */
	private void changeOpToLogin(){
		opmode = 0;
		sep_line.setVisibility(View.VISIBLE);
		sep_line1.setVisibility(View.GONE);
		mPassAgain.setVisibility(View.GONE);
		txtRegister.setVisibility(View.GONE);
		txtTipInfo.setVisibility(View.VISIBLE);
		edtLoginPass.setVisibility(View.GONE);
		autoEdtLoginName.setVisibility(View.GONE);
		listview_devicelist.setVisibility(View.GONE);

		//设置用户名和密码，但暂时禁用登录按钮(autoEdtLoginName,edtLoginPass)
		autoEdtLoginName.setText(user.getUserName());
		edtLoginPass.setText(user.getPassword());
		btnLogin.setVisibility(View.GONE);
	}

	/**
	 * Switches to opmode 2: hides the inputs, shows the device list and the caller's tip text, and
	 * relabels the main button so it runs DeviceLogoutTask.
	 */
	private void changeOpToDeviceLogout(int maxdevices,String tip){
		relativeLayout1.startAnimation(AnimationUtils.loadAnimation(context, R.anim.ebook_fade_in));
		opmode = 2;
		sep_line.setVisibility(View.GONE);
		sep_line1.setVisibility(View.GONE);
		txtRegister.setVisibility(View.VISIBLE);
		autoEdtLoginName.setVisibility(View.GONE);
		edtLoginPass.setVisibility(View.GONE);
		mPassAgain.setVisibility(View.GONE);
		txtTipInfo.setVisibility(View.GONE);
		String info = context.getResources().getString(R.string.strInfoDevLogout);
		info = String.format(context.getResources().getString(R.string.strInfoMaxDevices), maxdevices);
		txtRegister.setText(tip);
		//设置列表信息
		listview_devicelist.setVisibility(View.VISIBLE);
		btnLogin.setVisibility(View.VISIBLE);
		btnLogin.setText("注销设备");
		btnRegister.setText("取消");
	}


	/**
	 * Copies the form text into the fields and into User before checking, so they are stored even
	 * when invalid; the name is checked first and only the first error is shown.
	 */
	private boolean validateInput() {
		username = autoEdtLoginName.getText().toString();
		password = edtLoginPass.getText().toString();

		user.setUserName(username);
		user.setPassword(password);
       
		if (TextUtils.isEmpty(username)) {
			this.autoEdtLoginName.setError(getString(R.string.strNullLoginNameTip));
		} else if (TextUtils.isEmpty(password)) {
			this.edtLoginPass.setError(getString(R.string.strNullLoginPassTip));
		} else {
			return true;
		}

		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // The first, non-repeated Back press kills the whole process rather than finishing the
		  // activity.
		  if (keyCode == KeyEvent.KEYCODE_BACK
			       && event.getRepeatCount() == 0) {
			   //关闭当前程序
			   Process.killProcess(Process.myPid());
		  }
		  // Returning true for every key means no key event reaches the default handling.
		  return true;
	}

	/**
	 * Writes the message to the tip line and makes the line visible, whatever the current mode
	 * hid.
	 */
	private void showTipInfo(String info) {
		txtTipInfo.setText(info);
		txtTipInfo.setVisibility(View.VISIBLE);
	}

	/**
	 * BaseFunc checks the name, then the password against its confirmation, and fills retInfo with
	 * the reason for the first failure.
	 */
	private boolean validateRegisterInput() {
		ResultInfo retInfo = new ResultInfo();
		if (!BaseFunc.checkUserName(context,autoEdtLoginName.getText().toString(), retInfo)) {
			this.autoEdtLoginName.setError(retInfo.getReturnReason());
		} else if (!BaseFunc.checkPassword(context,edtLoginPass.getText().toString(), mPassAgain.getText().toString(), retInfo)) {
			// A password error is shown on the confirmation field.
			this.mPassAgain.setError(retInfo.getReturnReason());
		} else {
			return true;
		}

		return false;
	}

	//注销设备处理
	public class DeviceLogoutTask extends AsyncTask<String, Integer, ResponseResult> {
		/**
		 * Per-task dialog, dismissed in onPostExecute.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(LoginActivity.this);
			progressDialog.setMessage("正在注销");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult rst;
			try {
				// Sends the entries checked in the device list adapter to
				// PrivilegeManager.deviceLogout.
				ArrayList<String> checklist = deviceListAdapter.getChecklist();
				rst = (ResponseResult) PrivilegeManager.deviceLogout(LoginActivity.this,checklist);
			} catch(Exception e) {
				BaseTrace.e(TAG, e.getMessage());
				rst = new ResponseResult();
				rst.stateCode = -1;
				rst.reason = e.getMessage();
			}
			return rst;
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute(final ResponseResult result) {
			if(progressDialog !=null){
				progressDialog.dismiss();
			}
			if (result == null) {
				showTipInfo("客户端异常");
				UIHelper.showShortText(context, "客户端异常");
			}else if (result.stateCode == -1) {
				showTipInfo(result.reason);
				UIHelper.showShortText(context, result.reason);
			}else{
				// Any code other than -1 shows the server's reason; only the logout-success code
				// goes on to switch to login mode and log in again with the current username and
				// password.
				showTipInfo(result.reason);
				UIHelper.showShortText(context, result.reason);
				//注销成功，自动登录
				if(result.stateCode==ConstantHelper.StatusConstant.INFO_DEVICE_LOGOUT_SUCCESS.getCode()){
					changeOpToLogin();
					loginTask = new LoginTask();
					loginTask.execute();
				}
			}
		}
	}


}
