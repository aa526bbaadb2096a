/*
 * Lists the user's registered devices and logs the checked ones out, then logs in again with the
 * credentials it was started with. onCreate parses the intent's "deviceListStr" JSON into
 * devicelist, the same list shown by DeviceListAdapter. The button starts DeviceLogoutTask, which
 * sends the adapter's checklist to PrivilegeManager.deviceLogout. Only a logout-success code, with
 * a non-empty username and password, starts RegistDeviceTask. That task finishes the activity when
 * the server reports the device as registered.
 */
package com.veldero.reader.ui.action;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.veldero.R;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.service.PrivilegeManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.adpater.DeviceListAdapter;
import com.veldero.reader.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceOutActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnDeviceOut;
	private ListView listview_devicelist;
	private DeviceListAdapter deviceListAdapter;
	private ArrayList<DeviceInfo> devicelist;
	DeviceLogoutTask deviceLogoutTask;
	RegistDeviceTask registDeviceTask;
	
	private String username;
	private String password;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_activity_device_out);

		listview_devicelist = (ListView) findViewById(R.id.listview_devicelist);

		// The adapter holds a reference to this list, so filling it later only needs
		// notifyDataSetChanged.
		devicelist = new ArrayList<DeviceInfo>();
		deviceListAdapter = new DeviceListAdapter(context);
		deviceListAdapter.setDataSet(devicelist);
		listview_devicelist.setAdapter(deviceListAdapter);
		
		btnDeviceOut = (Button) findViewById(R.id.btnDeviceOut);
		btnDeviceOut.setOnClickListener(this);
		
		// The credentials come from the intent and are kept only for the login that follows a
		// logout. If either is empty, no login is attempted.
		username = getIntent().getStringExtra("username");
		password = getIntent().getStringExtra("password");
		
		String deviceListStr = getIntent().getStringExtra("deviceListStr");
		if(deviceListStr != null) {
			try {
				// Expects an object with a "deviceList" array. A missing array leaves the list
				// empty, and missing keys take the opt defaults of an empty string or 0.
				JSONObject jsonobj = new JSONObject(deviceListStr);
				JSONArray deviceArray = jsonobj.optJSONArray("deviceList");
				if(deviceArray != null) {
					devicelist.clear();
					for(int i =0; i< deviceArray.length() ; i++ ) {
						JSONObject jo = deviceArray.optJSONObject(i);
						DeviceInfo device = new DeviceInfo();
						device.setDeviceId(jo.optString("deviceId")) ;
				        device.setVersionCode(jo.optInt("versionCode")) ;
				        device.setVersionName(jo.optString("versionName"));
				        device.setOsType(jo.optString("osType"));
				        device.setResolution(jo.optString("resolution"));
				        device.setDeviceType(jo.optString("deviceType"));
				        device.setDeviceName(jo.optString("deviceName"));
				        devicelist.add(device);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		if (StringUtils.isNotEmptyList(devicelist))
			deviceListAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId() == R.id.btnDeviceOut){
			deviceLogoutTask = new DeviceLogoutTask();
			deviceLogoutTask.execute();
		}
	}
	
	/**
	 * Logs out the devices checked in the adapter. If a logout-success code comes back, it chains
	 * the login task.
	 */
	public class DeviceLogoutTask extends
	AsyncTask<String, Integer, ResponseResult> {

	private ProgressDialog progressDialog;       
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected ResponseResult doInBackground(String... params) {
		ResponseResult rst = null;

		try {
			ArrayList<String> checklist = deviceListAdapter.getChecklist();
			rst = PrivilegeManager.deviceLogout(DeviceOutActivity.this, checklist);

		
		} catch (Exception ex) {
			rst = new ResponseResult();
			rst.stateCode = -1;
			rst.reason = ex.getMessage();
		}

		return rst;
	}

	@Override
	protected void onPostExecute(ResponseResult result) {
		if (progressDialog != null)
			progressDialog.dismiss();

		if (result == null) {
			UIHelper.showShortText(context, "客户端异常");
		} else {
			if(result.stateCode == -1)
			{
				UIHelper.showShortText(context, result.reason);
			}
			else
			{
				UIHelper.showShortText(context, result.reason);
				// The reason is shown before this check, so on success the user sees the server
				// message while the login runs.
				if (result.stateCode == ConstantHelper.StatusConstant.INFO_DEVICE_LOGOUT_SUCCESS.getCode()) {
				// 设备登出成功后，重新注册设备
				if(StringUtils.isNotEmptyString(username)
						&& StringUtils.isNotEmptyString(password))
				{
					try
					{
						registDeviceTask = new RegistDeviceTask();
						registDeviceTask.execute();
						
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
			}
		}
	}

	@Override
	protected void onCancelled() {
	}
}

/**
 * Logs in again with the stored username and password. Any of the three registration-success codes
 * closes the screen, and any other code shows the server's reason.
 */
public class RegistDeviceTask extends AsyncTask<String, Integer, ResponseResult.UserResult> {

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected ResponseResult.UserResult doInBackground(String... params) {
		ResponseResult.UserResult rst = null;
		try {
			// Login is the step that registers this device again after other devices were logged
			// out.
			rst = PrivilegeManager.login(username, password);
		} catch (Exception ex) {
			rst = new ResponseResult.UserResult();
			rst.stateCode = -1;
			rst.reason = ex.getMessage();
		}

		return rst;
	}

	@Override
	protected void onPostExecute(ResponseResult.UserResult result) {
		try
		{
			if (result == null) {

				UIHelper.showShortText(context, "客户端异常");
			} else if (result.stateCode == -1) {
				UIHelper.showShortText(context, result.reason);
			} else {
				
				if(result.stateCode == ConstantHelper.StatusConstant.INFO_NEWDEVICE_REGISTER_SUCCESS.getCode()
						|| result.stateCode == ConstantHelper.StatusConstant.INFO_DEVICE_ALREADY_REGISTER.getCode()
						|| result.stateCode == ConstantHelper.StatusConstant.INFO_OLDDEVICE_REGISTER_SUCCESS.getCode()
						) {
					// 注册成功
					DeviceOutActivity.this.finish();
				} else {
					UIHelper.showShortText(context, result.reason);
				}
			}
		}catch(Exception ex)
		{
			
		}

	}

	@Override
	protected void onCancelled() {
	}
}

}
