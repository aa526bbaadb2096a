/*
 * Groups public flags, strings, arrays and numbers into one mutable record with no methods, so any
 * code holding a reference can read or change every field directly; nothing here sets or checks a
 * value.
 */
package com.elmelix.hypermedia.core;

class SupportInfo
{
	public boolean showUrl;
	/**
	 * Fields start at Java defaults (booleans false, numbers zero, strings and arrays null), so a
	 * reader must treat null as unset rather than as empty.
	 */
	public boolean setPreserveAspectRatio;
	public boolean preserveAspectRatio;
	public boolean setShowAppLayer;
	public boolean showAppLayer;

	public boolean showAppLaunchUrl;
	public boolean ispageName;

	public boolean showScorePopup;
	public boolean showAllQuestionPopup;
	public boolean cameraOff;
	public boolean isQuestionCameraOpen;	
	public boolean isQuestionsJsonData;	

	public String url;
	public String appLaunchUrl;
	public String pageName;
	
	/**
	 * Both arrays stay null until assigned, and nothing here enforces a length or their content.
	 */
	public String[] resourceList;
	public String[] nextResourceList;

	public String questionsJsonString;
	public boolean checkResourceList;
	public boolean checkRetrying;
	public boolean checkSceneCorrectMessage;
	
	public boolean isshareMsg;
	public String shareMsg;
	public int shareMsgtype;
	
	public float rateScorePopup;	

	public boolean photoAlbum;
	public boolean photoTakePicture;
	public boolean photoCameraOn;
	/**
	 * Each group of float coordinates is stored exactly as given, with no range or sign check.
	 */
	public float photoCameraOnX;
	public float photoCameraOnY;
	public float photoCameraOnWidth;
	public float photoCameraOnHeight;
	
	public boolean photoCameraOff;
	public boolean photoCameraSwitch;
	
	public boolean photoSave;
	public float photoSaveX;
	public float photoSaveY;
	public float photoSaveWidth;
	public float photoSaveHeight;	
	
	public boolean isVibrateAction;
	public int vibrateActionTime;
	
	public boolean showSelectedTextPart;
	public String strSelectedTextPart;
	public boolean clearSelectedTextPart;
	
	public boolean isSelectedMemo;
	public long dateSelectedMemo;
	public int colorSelectedMemo;
	public String strSelectedMemo;	
	public float selectedMemoX;
	public float selectedMemoY;	
	
	public boolean isMultiMoveEvent;	
}
