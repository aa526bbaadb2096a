/*
 * A key and value wrapper over the app's private preferences file, holding login, device,
 * organisation and display settings behind one shared instance. Each save overload writes one key
 * and commits it before returning, and the typed getters fall back to fixed defaults. The named
 * helpers pair a save with a get around the key constants. close clears both the shared instance
 * and this object's preferences, so later calls on that object throw NullPointerException, while
 * Instance builds a new one.
 */
package com.veldero.reader.common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;

import com.veldero.reader.bo.Organize;
import com.veldero.reader.bo.User;

/**
 * Key and value store backed by the private preferences file "veldero". Missing keys read as "", 0,
 * 0L, 0f, or true for booleans.
 */
public class XmlDB {
	private SharedPreferences sharedPreferences = null;
	/**
	 * Every constructor call assigns this field, so the most recently built XmlDB becomes the one
	 * Instance returns.
	 */
	private static XmlDB sInstance = null;
	public final static String Pref_Name = "veldero";
	public static final String OrgId = "orgId";
	public static final String OrgType = "orgType";
	public static final String OrgName = "orgName";
	public static final String Username = "username";
	public static final String Password = "pwd";
	public static final String CookieID = "cookieId";
	public static final String UserID ="userId";
	public static final String SecretKey ="sercretKey";
	public static final String Photo ="photo";
	
	public static final String Md5UserId = "md5_user_Id";
	
	public static final String DeviceID = "deviceId";
	public static final String DeviceType = "DeviceType";
	public static final String AutoLogin ="autoLogin";
	public static final String IsOffline ="isoffline";
	public static final String Fontsize = "fontsize";

	public XmlDB(Context context) {
		sharedPreferences = context.getSharedPreferences(Pref_Name, Context.MODE_PRIVATE);
		sInstance = this;
	}

	/**
	 * The context is used only when no instance exists yet; later calls ignore it.
	 */
	public static XmlDB Instance(Context context) {
		if (sInstance == null) {
			sInstance = new XmlDB(context);
		}
		return sInstance;
	}
	
	public void save(String key, String value) {
		// commit writes to disk synchronously before returning, so a read made right after a save
		// sees the new value.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void save(String key, int value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public void save(String key, boolean value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public void save(String key, float value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}
	
	public void setSyncBookShelfFlag(User user, int value){
		// The key is prefixed with the user's id, so each user has a separate count. For example,
		// user id 42 gives "42_sync_bookshelf_count".
		String key = user.getUserId() + "_sync_bookshelf_count";
		save(key, value);
	}
	
	public int getSyncBookShelfFlag(User user){
		String key = user.getUserId() + "_sync_bookshelf_count";
		
		return sharedPreferences.getInt(key, 0);
	}
	
	public void save(String key, long value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();		
	}

	public String getString(String key) {
		return sharedPreferences.getString(key, "");
	}

	public int getInt(String key) {
		return sharedPreferences.getInt(key, 0);
	}

	/**
	 * Missing keys read as true, so isAutoLogin and getIsOffline both report true until a value
	 * has been saved.
	 */
	public boolean getBoolean(String key) {
		return sharedPreferences.getBoolean(key, true);
	}
	
	public boolean getBoolean(String key, boolean defaultvalue) {
		return sharedPreferences.getBoolean(key, defaultvalue);
	}
	
	public float getFloat(String key){
		return sharedPreferences.getFloat(key,0);
	}

	public long getLong(String key){
		return sharedPreferences.getLong(key, 0);
	}
	

	public void del(String key) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * After this call, this object's save and get methods throw NullPointerException because
	 * sharedPreferences is null.
	 */
	public void close() {
		sInstance = null;
		sharedPreferences = null;
	}
	
	public void saveLogInfo(String name, String pass){
		saveUsername(name);
		savePassword(pass);
	}
	
	public void getLogInfo(EditText name, EditText pass){
		// Fills both fields from storage and writes empty text when nothing has been stored.
		name.setText(TextUtils.isEmpty(getUsername()) ? "" : getUsername());
		pass.setText(TextUtils.isEmpty(getPassword()) ? "" : getPassword());
	}
	
	public void saveAutoLogin(boolean isAutoLogin){
		save(AutoLogin, isAutoLogin);
	}

	public boolean isAutoLogin() {
		return getBoolean(AutoLogin);
	}
	
	public void saveDeviceID(String deviceID){
		save(DeviceID, deviceID);
	}
	
	public String getDeviceID() {
		return getString(DeviceID);
	}
	
	public void saveDeviceType(String deviceType){
		save(DeviceType, deviceType);
	}
	
	public String getDeviceType() {
		return getString(DeviceType);
	}
	
	public void saveUsername(String username){
		save(Username, username);
	}
	
	public void saveOrg(Organize org){
		save(OrgId, org.getOrgId());
		save(OrgType, org.getOrgType());
		save(OrgName, org.getOrgName());
	}
	
	/**
	 * OrgId and OrgType are read with getInt, so they must be stored as ints. Missing keys produce
	 * an Organize with ids 0 and an empty name.
	 */
	public Organize getOrg(){
		Organize org = new Organize();
		org.setOrgId(getInt(OrgId));
		org.setOrgType(getInt(OrgType));
		org.setOrgName(getString(OrgName));
		return org;
	}
	
	public void saveMd5UserId(String md5UserId){
		save(Md5UserId, md5UserId);
	} 
	
	public String getUsername(){
		return getString(Username);
	}
	
	public void savePassword(String password){
		save(Password, password);
	}

	public String getPassword(){
		return getString(Password);
	}
	
	public String getMd5UserId(){
		return getString(Md5UserId);
	}
	
	public void saveSecretKey(String secretKey){
		save(SecretKey, secretKey);
	}
	
	public String getSeceetKey(){
		return getString(SecretKey);
	}
	
	public void saveCookieId(String cookeId){
		save(CookieID, cookeId);
	}
	
	public String getCookieId(){
		return getString(CookieID);
	}
	
	/**
	 * The id is stored through the long overload, so it must be read with getUserId or getLong,
	 * because getInt on this key throws ClassCastException.
	 */
	public void saveUserId(long userId){
		save(UserID, userId);
	}
	
	public long getUserId(){
		return getLong(UserID);
	}
	
	public void savePhoto(String photoUrl){
		save(Photo, photoUrl);
	}
	
	public String getPhoto(){
		return getString(Photo);
	}
	
	public void saveIsOffline(boolean isOffline){
		save(IsOffline, isOffline);
	}
	
	public boolean getIsOffline(){
		return getBoolean(IsOffline);
	}
	
	public void saveFontsize(int fontsize){
		save(Fontsize, fontsize);
	}
	
	/**
	 * Returns 0 when no font size has been saved.
	 */
	public int getFontsize(){
		return getInt(Fontsize);
	}
}
