/*
 * Holds the current reader's identity and session values as a single shared object obtained
 * through Instance(). The constructor seeds the user id, name, password and id string from
 * FastData storage. The other fields start empty and are filled through setters. The organization
 * is not kept on the object: getOrg builds a new Organize from FastData on each call.
 */
package com.veldero.reader.bo;

import com.library.common.FastData;

/**
 * User object, representing a reader of books.
 */
public class User{
	private long childOrgId;
    public long getChildOrgId() {
		return childOrgId;
	}

	public void setChildOrgId(long childOrgId) {
		this.childOrgId = childOrgId;
	}

	public long getChildId() {
		return childId;
	}

	public void setChildId(long childId) {
		this.childId = childId;
	}

	public String getChildLoginState() {
		return childLoginState;
	}

	public void setChildLoginState(String childLoginState) {
		this.childLoginState = childLoginState;
	}
	private long childId;
	
	private String childLoginState;
    private long userId;
    private String md5UserId;
    
    private String userName;
    private String password;
    private String nickName; 
    private String secretKey;
    private String cookieId;
    private String deviceId;
    private boolean isOffline;
    
    private ImgInfo photo;
    private DeviceInfo deviceInfo;
    
    
    private Organize org;
    private static User sInstance;
    


	
	/**
	 * Runs once per process through Instance(); if the stored user id is not a valid long,
	 * Long.parseLong throws NumberFormatException, which escapes Instance().
	 */
	public User() {
		userId = 0;
		userId=Long.parseLong(FastData.getUserId());
		userName = ""; 
		userName=FastData.getUserTrueName();
		
		password = "";
		password=FastData.getUserPassword();
		
		nickName = ""; 
		secretKey = "";
		cookieId = ""; 
		deviceId = ""; 
		// A new user counts as offline until setOffline(false) is called.
		isOffline = true;
		photo=null;
		
		md5UserId="";
		// md5UserId holds the same stored string that userId was parsed from; nothing is computed
		// here.
		md5UserId=FastData.getUserId();
	}

   

	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getSecretKey() {
		return secretKey;
	}
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
	public String getCookieId() {
		return cookieId;
	}
	public void setCookieId(String cookieId) {
		this.cookieId = cookieId;
	}
	public ImgInfo getPhoto() {
		return photo;
	}
	/**
	 * Replaces the photo with a new ImgInfo built from the URL.
	 */
	public void setPhoto(String imgUrl) {
		this.photo = new ImgInfo(imgUrl,1);
	}
	public boolean isOffline() {
		return isOffline;
	}
	public void setOffline(boolean isOffline) {
		this.isOffline = isOffline;
	}
    public String getMd5UserId() {
        return md5UserId;
    }
    public void setMd5UserId(String md5UserId) {
        this.md5UserId = md5UserId;
    }
    /**
     * Returns a new Organize on every call, so changes made to the returned object are not kept.
     */
    public Organize getOrg() {
        Organize organize = new Organize();
        organize.setOrgId(FastData.getOrgId());
        return organize;
    }
    /**
     * Does nothing; the organization is always read from FastData.
     * @param org
     */
    public void setOrg(Organize org) {
    }
    
    /**
     * Synchronized so that concurrent first calls create only one User; later calls return that
     * same instance.
     */
    public static synchronized User Instance() {
        if(sInstance == null)
            sInstance = new User();
        return sInstance;
    }
}
