/*
 * Serializable holder for one device's identity, system, screen and client version.
 * UIHelper.getDeviceInfo fills it for the running device, and ResponseParser fills one for each
 * device element in a login reply. RequestBuilder writes each field into requests, sending null
 * strings as empty text and an unset versionCode as 0.
 */
package com.veldero.reader.bo;

import java.io.Serializable;

/**
 * 设备信息：登录时上报给服务器的设备编号、类型、系统、分辨率和客户端版本。
 */
public class DeviceInfo implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable across builds as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String deviceId;
	private String deviceName;
	private String deviceType;
	private String osType;
	private String resolution;
	private int versionCode;
	private String versionName;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
