/*
 * Sends account requests to the server through static calls that all follow one pattern. Each call
 * builds request bytes with RequestBuilder from the session's DeviceInfo, plus the current user id
 * for the device calls. It posts them with HttpBase to the URL for one ConstantHelper function,
 * then decodes the reply with ResponseParser for that same function. SessionManager must already
 * hold device info before any call. logout makes no request and only clears the local User.
 */
package com.veldero.reader.service;

import android.app.Activity;

import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.exception.LoginException;
import com.veldero.reader.common.net.HttpBase;
import com.veldero.reader.service.impl.RequestBuilder;
import com.veldero.reader.service.impl.ResponseParser;
import com.veldero.reader.service.impl.ResponseResult;

import java.util.ArrayList;

public class PrivilegeManager {
	/**
	 * The parsed result is cast to UserResult, so the parser's login branch must produce that
	 * type.
	 */
	public static ResponseResult.UserResult login(String email, String password)
			throws Exception {
		ResponseResult.UserResult result = null;
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();

		byte[] byRequest = RequestBuilder.login(email, password, deviceInfo);

		String strUrl = ConstantHelper.getURL(ConstantHelper.Function.login);
		HttpBase httpBase = new HttpBase();
		byte[] responseData = httpBase.getResponseByte(strUrl, byRequest);

		if (responseData == null) {
			// Register also throws LoginException on an empty reply, while the two device calls
			// throw a plain Exception.
			throw new LoginException("responseData is null");
		}

		result = (ResponseResult.UserResult) ResponseParser.parse(responseData,
				ConstantHelper.Function.login);

		return result;
	}

	public static ResponseResult register(Activity activity, String email,
			String nickname, String password) throws Exception {
		ResponseResult result = null;
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();

		byte[] byRequest = RequestBuilder.register(email, password, nickname,
				deviceInfo);

		String strUrl = ConstantHelper.getURL(ConstantHelper.Function.register);
		HttpBase httpBase = new HttpBase();
		byte[] responseData = httpBase.getResponseByte(strUrl, byRequest);

		if (responseData == null) {
			throw new LoginException("responseData is null");
		}

		result = ResponseParser.parse(responseData, ConstantHelper.Function.register);

		return result;
	}

	public static ResponseResult deviceLogout(Activity activity,
			ArrayList<String> checklist) throws Exception {
		ResponseResult result = null;
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
		User user = User.Instance();
		// The user id is read from the User singleton, so the user must be logged in for the
		// server to match the devices in checklist.
		byte[] byRequest = RequestBuilder.deviceLogout(user.getUserId(),
				checklist, deviceInfo);

		String strUrl = ConstantHelper.getURL(ConstantHelper.Function.devicelogout);
		HttpBase httpBase = new HttpBase();
		byte[] responseData = httpBase.getResponseByte(strUrl, byRequest);

		if (responseData == null) {
			throw new Exception("responseData is null");
		}

		result = ResponseParser.parse(responseData, ConstantHelper.Function.devicelogout);

		return result;
	}

	public static ResponseResult postDeviceInfo(Activity activity)
			throws Exception {
		ResponseResult result = null;
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
		User user = User.Instance();
		byte[] byRequest = RequestBuilder.postDeviceInfo(user.getUserId(),
				deviceInfo);

		String strUrl = ConstantHelper.getURL(ConstantHelper.Function.postDeviceInfo);
		HttpBase httpBase = new HttpBase();
		byte[] responseData = httpBase.getResponseByte(strUrl, byRequest);

		if (responseData == null) {
			throw new Exception("responseData is null");
		}

		result = ResponseParser.parse(responseData, ConstantHelper.Function.postDeviceInfo);

		return result;
	}

	/**
	 * Clears only the local fields, setting the id to 0 and the strings to empty; because the md5
	 * id becomes empty, SessionManager.hasLogined returns false afterwards.
	 */
	public static void logout(Activity activity, User user) {
		user.setUserId(0L);
		user.setSecretKey("");
		user.setCookieId("");
		user.setNickName("");
		user.setPhoto("");
		user.setMd5UserId("");
	}
}
