/*
 * Serialises DeviceInfo objects into a JSON string with org.json, one object per device under the
 * deviceList key.
 */
package com.veldero.reader.util;

import com.veldero.reader.bo.DeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 转换。
 */
public class JsonUtil {

	/**
	 * 设备列表转为 {"deviceList":[{...}]}，由 DeviceOutActivity 读回
	 */
	public static String formatListDeviceToJson(ArrayList<DeviceInfo> devices) {
		JSONObject obj = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			// A null list still yields {"deviceList":[]}.
			if (devices != null) {
				for (DeviceInfo d : devices) {
					JSONObject jo = new JSONObject();
					// org.json's put drops the key when the value is null, so a null getter leaves
					// that field out of the device's object.
					jo.put("deviceId", d.getDeviceId());
					jo.put("versionCode", d.getVersionCode());
					jo.put("versionName", d.getVersionName());
					jo.put("osType", d.getOsType());
					jo.put("resolution", d.getResolution());
					jo.put("deviceType", d.getDeviceType());
					jo.put("deviceName", d.getDeviceName());
					array.put(jo);
				}
			}
			obj.put("deviceList", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
