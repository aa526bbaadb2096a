/*
 * Checks a content folder's numeric version against the server's copy and downloads the folder's
 * content archive. versionChecked downloads the server's Version.txt as Version.txt.tmp beside the
 * local one and reports one of four status strings through the callback. versionRename then
 * promotes that temp file to Version.txt. downloadContents fetches other.zip into the folder and
 * hands its Boolean result on. SERVER_URL is static and shared, so it must be set before any call
 * builds a URL.
 */
package com.elmelix.hypermedia.dbstreaming;

import android.os.DownLoad_Util;
import android.os.Files_Util;
import android.os.ProgressCallback;
import android.os.SuccessCallback;

import java.io.File;

public class ContentsUpdate{
	/**
	 * Shared by every instance and read each time a URL is built; the activity sets it from its
	 * intent before creating requests.
	 */
	public static String SERVER_URL = null;
	private String contents_name = "";
	public static final String VERSION_FILE = "Version.txt";
	public static final String VERSION_FILE_OLD = "Version_old.txt";
	public static final String VERSIONCHECK_MATCH = "versioncheck_match";
	public static final String VERSIONCHECK_NOT_MATCH = "versioncheck_not_match";
	public static final String VERSIONCHECK_ERROR = "versioncheck_error";
	public static final String VERSIONCHECK_FAULT_DONWLOAD = "versioncheck_fault_download";
	public static final String DOWNLOAD_INFO = "downloadinfo.tmp";
	public static final String CONTENTS_OTHER = "other.zip";
	public ContentsUpdate(String contentsName)
	{
		contents_name= contentsName;
	}
	
	/**
	 * Versions compare as integers: a server file holding 12 against a local 9 gives 12 > 9, so
	 * NOT_MATCH; an equal or lower server value gives MATCH. A missing local Version.txt gives
	 * ERROR even after a successful download, and a failed download gives the download-fault
	 * constant without reading either file.
	 */
	public void versionChecked(final String contentsPath,final SuccessCallback<String> callback)
	{
		
		 // The download goes to a .tmp name so the local Version.txt stays unchanged until
		 // versionRename runs.
		 DownLoad_Util.downloadFile(SERVER_URL+"/" + VERSION_FILE, contentsPath+"/" + VERSION_FILE+".tmp", 
				new SuccessCallback<Boolean>() {
					
					@Override
					public void success(Boolean isSuccess) {	
						File version_temp = new File(contentsPath+"/"+VERSION_FILE+".tmp");
						File version_File = new File(contentsPath+"/"+VERSION_FILE);
						if(isSuccess)
						{
							if(!version_File.exists())
							{
								callback.success(VERSIONCHECK_ERROR);
							}
							else
							{
								String version_new = Files_Util.readTextFile(version_temp);
								String version = Files_Util.readTextFile(version_File);								
								if(Integer.valueOf(version_new) > Integer.valueOf(version))
								{
									callback.success(VERSIONCHECK_NOT_MATCH);
								}
								else
								{
									callback.success(VERSIONCHECK_MATCH);
								}
							}
						}
						else
							callback.success(VERSIONCHECK_FAULT_DONWLOAD);
					}
				});
		
	}
	/**
	 * Deleting the current version file first frees the name for the rename; the activity calls
	 * this only after the content download succeeds.
	 */
	public void versionRename(final String contentsPath)
	{
		File version_tmp = new File(contentsPath+"/"+VERSION_FILE+".tmp");
		File version_File = new File(contentsPath+"/"+VERSION_FILE);
		Files_Util.deleteFile(version_File);
		Files_Util.reNameFile(version_tmp, version_File);
		Files_Util.deleteFile(version_tmp);
		
	}

	/**
	 * Saves other.zip under the folder; the untyped callback receives the download's Boolean
	 * unchanged, and progressCallback is passed straight through.
	 */
	public void downloadContents(final String contents_Path, final SuccessCallback callback,ProgressCallback progressCallback)
	{
		DownLoad_Util.downloadFile(SERVER_URL+"/" + CONTENTS_OTHER,contents_Path+"/" + CONTENTS_OTHER, 
				new SuccessCallback<Boolean>() {
					@Override
					public void success(Boolean result) {
						callback.success(result);
					}
				}, progressCallback);
	}
}
