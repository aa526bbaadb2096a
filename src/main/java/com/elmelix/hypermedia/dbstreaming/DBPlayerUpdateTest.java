/*
 * Opens a content folder or archive in an MTopLayout viewer, first checking a server for updates
 * when a server URL is given. onCreate works out the folder path and name from the intent. It then
 * either extracts a .zip/.dbz directly, opens the folder offline, downloads other.zip when no
 * document file is present, or asks ContentsUpdate for a version check and downloads and extracts
 * when the server is newer. Extraction runs in the inner AsyncTask, which writes entries under
 * contentsPath/<folder>, rejects entries that resolve outside it, deletes the archive on success
 * and then opens the folder. The back key and the close listener both ask for confirmation before
 * tearing down the layout and stopping downloads.
 */
package com.elmelix.hypermedia.dbstreaming;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DownLoad_Util;
import android.os.Environment;
import android.os.ProgressCallback;
import android.os.SuccessCallback;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.elmelix.hypermedia.core.CoreLib;
import com.elmelix.hypermedia.core.MTopLayout;
import com.elmelix.hypermedia.core.VideoManager;
import com.elmelix.hypermedia.dreambookplayer.R;
import com.elmelix.hypermedia.interfaces.OnCloseListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class DBPlayerUpdateTest extends Activity{
	/**
	 * SELECT_CONTENTS names a folder or archive under the default contentsPath; when it is empty,
	 * CONTENT_ROOT_PATH supplies a full path that is split into parent and name; a non-empty
	 * CONTENT_SERVER_URL turns on the update check.
	 */
	public static final String SELECT_CONTENTS = "select_contents";
	public static final String CONTENT_ROOT_PATH = "content_root_path";
	public static final String CONTENT_SERVER_URL = "content_server_url";	
    /**
     * A folder holding any one of these three document files counts as already extracted; with
     * none of them present it is handled as a first run.
     */
    private static final String DOC_FILE_DBPLAYER = "document.dbplayer";
    private static final String DOC_FILE_ST = "document.st";
    private static final String DOC_FILE_DBX = "document.dbx";

    private MTopLayout mLayout;
    private Context context = this;
    private ProgressDialog progressDialog_Download;
    /**
     * Folder or archive name relative to contentsPath; each extract task copies it when created to
     * choose its output folder.
     */
    private String contents_name = "";
    /**
     * Extraction dialog, created in onPreExecute and advanced once per entry in unzipFile.
     */
    private ProgressDialog progressDialog;
    private ContentsUpdate mUpdate;
 
	/**
	 * Default parent folder; onCreate replaces it when the name comes from CONTENT_ROOT_PATH.
	 */
	private String contentsPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/update_test_local";
    @Override
    protected void onCreate(final Bundle icicle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(icicle);
        final Intent i = getIntent();
        // The caller gets RESULT_OK with its own intent however this activity ends.
        setResult(RESULT_OK, i);
        contents_name = i.getStringExtra(SELECT_CONTENTS);
        if(TextUtils.isEmpty(contents_name))
        {
	        String content_root_path = i.getStringExtra(CONTENT_ROOT_PATH);
	        // Splits at the last slash: /sdcard/books/math gives contentsPath /sdcard/books and
	        // contents_name math.
	        int index = content_root_path.lastIndexOf("/");
	        contentsPath = content_root_path.substring(0, index);
	        contents_name = content_root_path.substring(index+1);

        }
        // Reset first because the field is static and can keep a value from an earlier launch; an
        // empty extra leaves it null, which selects the offline path below.
        ContentsUpdate.SERVER_URL = null;
        String content_server_url = i.getStringExtra(CONTENT_SERVER_URL);        
        if(!TextUtils.isEmpty(content_server_url)){
        	ContentsUpdate.SERVER_URL = content_server_url;
        }
        mLayout = new MTopLayout(context);
        mLayout.setOnCloseListener(new OnCloseListener() {
        	@Override
        	public void onClose() {
        		new AlertDialog.Builder(DBPlayerUpdateTest.this)
        		.setTitle(R.string.notification)
        		.setMessage(R.string.really_quit)
        		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				uninitDB();
        				finish();
        			}
        		})
        		.setNegativeButton(R.string.no, null)
        		.show();
        	}
        });
        mUpdate = new ContentsUpdate(contents_name);
        if(!TextUtils.isEmpty(ContentsUpdate.SERVER_URL))
        {
            MTopLayout.setResDownloadURL(ContentsUpdate.SERVER_URL);
    		
        }
        // Archives skip the update check entirely: they are extracted into a folder named without
        // the extension and opened from there.
        if(contents_name.endsWith(".zip") || contents_name.endsWith(".dbz"))
        {
    		File contentsDir_zip = new File(contentsPath+"/"+contents_name);
    		(new ExtractZipFileTaskInSdcard(contentsDir_zip)).execute();
        }else{
        
		File contentsDir = new File(contentsPath+"/"+contents_name);
		
		// The folder is created first so the marker file and any download below have somewhere to
		// go.
		if(!contentsDir.exists())
		{
			contentsDir.mkdirs();		
		}

    	if(TextUtils.isEmpty(ContentsUpdate.SERVER_URL))
    	{
    		mLayout.openContent(contentsPath+"/"+contents_name);
    		setContentView(mLayout);
    	}
    	else
    	{
			File other_file = new File(contentsPath+"/"+contents_name+"/"+ContentsUpdate.CONTENTS_OTHER);
			// Created empty if absent; an IOException here is only logged and the flow continues.
			File download_info_file = new File(contentsPath+"/"+contents_name+"/"+ContentsUpdate.DOWNLOAD_INFO);
			
			if(!download_info_file.exists())
			{
				try {
					download_info_file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			
	    	// The spinner covers the check; every branch below dismisses it before showing another
	    	// dialog or moving on.
	    	progressDialog_Download = showProgressDialog("检查更新中，请稍等...",ProgressDialog.STYLE_SPINNER);
			// Shows the download percentage in the current progress dialog
			final ProgressCallback progressCallback = new ProgressCallback(){
				@Override
				public void progress(int progress) {
		    		// Reads the field at call time, so it moves whichever dialog is current, which
		    		// is the horizontal one shown just before each download.
		    		progressDialog_Download.setProgress(progress);
				}
			};
			final File st_file = new File(contentsPath+"/"+contents_name+"/"+DOC_FILE_ST);
			final File dbx_file = new File(contentsPath+"/"+contents_name+"/"+DOC_FILE_DBX);
			final File player_file = new File(contentsPath+"/"+contents_name+"/"+DOC_FILE_DBPLAYER);
			// No document file means the content was never extracted: an other.zip already on disk
			// is extracted without a version check, otherwise it is downloaded first.
			if(!st_file.exists()&&!dbx_file.exists()&&!player_file.exists())
			{
				if (other_file.exists())
				{
					progressDialog_Download.dismiss();
		        	(new ExtractZipFileTaskInSdcard(other_file)).execute();    						
				}
				else
				{
					progressDialog_Download.dismiss();

					progressDialog_Download = showProgressDialog("此书有更新，请稍等...",ProgressDialog.STYLE_HORIZONTAL);

					{
						// On failure the activity closes; on success other.zip is extracted into
						// this same folder, because the task's output folder stays contents_name
						// when the name has no archive extension.
						mUpdate.downloadContents(contentsPath+"/"+contents_name,new SuccessCallback<Boolean>() {
							@Override
							public void success(final Boolean isSuccess) {								
								progressDialog_Download.dismiss();
			    				if (isSuccess)
			    				{
						        	(new ExtractZipFileTaskInSdcard(other_file)).execute();
			    				}
			    				else{
			    					Toast.makeText(context, "false Download", Toast.LENGTH_LONG).show();
			    					finish();
			    				}

			    							}
			    						},progressCallback);
					}
				}
			}
			else
			{
				// Any result other than NOT_MATCH, including a failed download or a missing local
				// version file, takes the else branch: a leftover other.zip is extracted,
				// otherwise the folder opens as it is.
				mUpdate.versionChecked(contentsPath+"/"+contents_name,new SuccessCallback<String>() {
					@Override
					public void success(String msg)
					{
						if(ContentsUpdate.VERSIONCHECK_NOT_MATCH.equals(msg))
						{
							progressDialog_Download.dismiss();
					    	progressDialog_Download = showProgressDialog("此书有更新，请稍等...",ProgressDialog.STYLE_HORIZONTAL);
		
							{
								mUpdate.downloadContents(contentsPath+"/"+contents_name,new SuccessCallback<Boolean>() {
									@Override
									public void success(final Boolean isSuccess) {								
										progressDialog_Download.dismiss();
					    				if (isSuccess)
					    				{

								        	(new ExtractZipFileTaskInSdcard(other_file)).execute();
								        	// Promoted only after a successful download, so a
								        	// failed download keeps the old version and the next
								        	// launch compares against it again.
								        	mUpdate.versionRename(contentsPath+"/"+contents_name);
					    				}
					    				else{
					    					Toast.makeText(context, "false Download", Toast.LENGTH_LONG).show();
					    					finish();
					    				}

					    							}
					    						},progressCallback);
							}
						}
						else
						{	
							progressDialog_Download.dismiss();
							if (other_file.exists())
							{
					        	(new ExtractZipFileTaskInSdcard(other_file)).execute();
							}
							else
							{
								mLayout.openContent(contentsPath+"/"+contents_name);
								setContentView(mLayout);
							}
						}
					
					}
				});

			}
    	}
        } 
	}
    
    /**
     * Touching outside does not close the dialog; a released back key is routed to onKeyDown so
     * the quit confirmation still appears while the dialog is up, and ACTION_UP alone is handled
     * so one press triggers it once.
     */
    private ProgressDialog showProgressDialog(String msg,int style)
    {
    	ProgressDialog progressDialog_Download = new ProgressDialog(context);
    	progressDialog_Download.setMessage(msg);
    	progressDialog_Download.setProgressStyle(style);
    	progressDialog_Download.setCanceledOnTouchOutside(false);
		progressDialog_Download.show();
		progressDialog_Download.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				 if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
			       return onKeyDown(keyCode,event);
					 }
				return false;
			}
		});
		return progressDialog_Download;
    }
	 
    @Override
    protected void onPause() {
        super.onPause();
        // mLayout is null after uninitDB, so lifecycle calls after teardown skip the layout.
        if (mLayout != null)
            mLayout.onPause();
     }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (mLayout != null)
            mLayout.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uninitDB();
    }

    /**
     * The null check makes repeat calls do nothing: confirming quit runs this and then onDestroy
     * runs it again, and only the first tears down the layout and stops downloads.
     */
    private void uninitDB() {
        if (mLayout != null) {
            mLayout.onDestroy();
            mLayout = null;
            DownLoad_Util.stopDownload();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves a fullscreen video if one is playing; otherwise, or with no layout, it
        // asks for confirmation. The back key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayout != null) {
                if (VideoManager.isPlayingFullscreenVideo()) {
                    VideoManager.stopVideo();
                }
                else{

                	new AlertDialog.Builder(DBPlayerUpdateTest.this)
                	.setTitle(R.string.notification)
                	.setMessage(R.string.really_quit)
                	.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                		public void onClick(DialogInterface dialog, int which) {
                			uninitDB();
                			finish();
                		}
                	})
                	.setNegativeButton(R.string.no, null)
                	.show();
                }
            }
            else {
            	new AlertDialog.Builder(DBPlayerUpdateTest.this)
            	.setTitle(R.string.notification)
            	.setMessage(R.string.really_quit)
            	.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            		public void onClick(DialogInterface dialog, int which) {
            			uninitDB();
            			finish();
            		}
            	})
            	.setNegativeButton(R.string.no, null)
            	.show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 handles a picked image: it is decoded at full size, retried on
        // OutOfMemoryError with inSampleSize 4 (each side divided by 4), then re-encoded as JPEG
        // quality 100 into a fixed file whose path goes to CoreLib.
        if (requestCode == 111 && data != null) {
            Bitmap selPhoto = null;
            Uri selPhotoUri = data.getData();
            try {
                AssetFileDescriptor afd = getContentResolver().openAssetFileDescriptor(selPhotoUri, "r");
                BitmapFactory.Options opt = new BitmapFactory.Options();
                try {
                    opt.inSampleSize = 1;
                    selPhoto = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, opt);
                } catch (OutOfMemoryError e) {
                    // retry with a smaller sample to save memory
                    try {
                        Log.e("test", "retry decode Image File in onActivityResult");
                        opt.inSampleSize = 4;
                        selPhoto = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, opt);
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                        Toast.makeText(getBaseContext(), "Image File need too large memory.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If both decodes failed, selPhoto is still null, so compress throws
            // NullPointerException, which is caught, and CoreLib is not given a path.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/player4uxCameraCapture.jpg");
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                selPhoto.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                FileOutputStream outStream = new FileOutputStream(file);
                outStream.write(byteArray);
                outStream.close();
                Log.e("test", file.getPath());
                CoreLib.photoSetFileName(file.getPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == MTopLayout.QUESTION_CAMERA) {
            // resultCode is not checked here; whether the capture file exists decides between its
            // path and an empty string.
            File question_path = new File(mLayout.getQuestionCameraPath());
            if (question_path.exists()) {
                CoreLib.setQuestionPhotoPath(question_path.getPath());
            } else {
                CoreLib.setQuestionPhotoPath("");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Extracts one archive on a worker thread behind a horizontal dialog; doInBackground returns
     * "Success" or "Fail", and onPostExecute acts on that string.
     */
    private class ExtractZipFileTaskInSdcard extends AsyncTask<String, Void, String> {
		private static final long INTERVAL = 500;

		private File zipFile;

		private int entryCount = 0;
		/**
		 * Output folder name: copied from contents_name when the task is created, then stripped of
		 * its extension in onPreExecute for archive names.
		 */
		private String contents_name_zipdir = contents_name;
		private long lastCall = 0;

		public ExtractZipFileTaskInSdcard(File zipFile) {
			this.zipFile = zipFile;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();		
			 progressDialog = new ProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setMessage("解压中，请稍等...");
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			if(contents_name.endsWith(".zip") || contents_name.endsWith(".dbz"))
			{
				// The last dot decides: math.dbz gives folder math, and book.v2.zip gives book.v2.
				contents_name_zipdir = contents_name.substring(0,contents_name.lastIndexOf("."));
				File contents_dir_File = new File(contentsPath+"/"+contents_name_zipdir);
				if(!contents_dir_File.exists())
				{
					contents_dir_File.mkdirs();		
				}
			}
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// The archive is deleted on success, so the same other.zip is not extracted again next
			// launch; if the layout was torn down meanwhile, nothing opens.
			if(result.contentEquals("Success"))			{
				zipFile.delete();
				if (mLayout != null) {
					mLayout.openContent(contentsPath+"/"+contents_name_zipdir);
					setContentView(mLayout);
				}
			}else{
				Toast.makeText(DBPlayerUpdateTest.this, "Unziping fail", Toast.LENGTH_LONG).show();
				finish();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				createDocumentFileInSdCard(zipFile);
				return "Success";
			} catch (Exception e) {
				e.printStackTrace();
				return "Fail";
			}
		}
		/**
		 * other.zip fills the whole 0–100 bar; any other archive takes 0–50, and an other.zip it
		 * unpacks into the output folder then takes 50–100 and is deleted.
		 */
		private void createDocumentFileInSdCard(File zipFile) throws Exception {
			if(zipFile.getName().equals(ContentsUpdate.CONTENTS_OTHER)){
				unzipFile(zipFile,0,100);
			}
			else
			{
				unzipFile(zipFile,0,50);
				File otherFile = new File(contentsPath+"/"+contents_name_zipdir+"/"+ContentsUpdate.CONTENTS_OTHER);
				if(otherFile.exists())
				{
					unzipFile(otherFile,50,50);
					otherFile.delete();
				}
			}
		}
		/**
		 * percent = index*percentCount/entryCount+start with integer division: entry 3 of 12 with
		 * start 50 and count 50 gives 150/12 = 12, plus 50 = 62. An empty archive never enters the
		 * loop, so the division by a zero count never runs.
		 */
		private void unzipFile(File zipFile,int start,int percentCount) throws Exception {
			ZipFile rarFile = new ZipFile(zipFile);
			entryCount = rarFile.size();
			// The ZipFile only supplies the entry count; the entries themselves are read in order
			// through the ZipInputStream.
			ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry ze = null;
			FileOutputStream fout;
			String zipFile_parent = zipFile.getParent();
			int temp = 0;

			int index =0;
			while ((ze = zip.getNextEntry()) != null) {
				String path = ze.getName();
				// Checked before anything is written, so an entry such as ../x throws, and the
				// task reports Fail.
				File entryFile = resolveEntryFile(path);
				index++;
				int percent = index*percentCount/ entryCount+start ;
				// Parent folders are made for any entry path with a slash, since an archive need
				// not list a directory entry before the files inside it.
				if(ze.getName().indexOf("/")!=-1)
				{
					File file = entryFile;
			        File parent = new File(file.getParent());
			        if (!parent.exists() && !parent.mkdirs()) {
			            throw new IOException("Unable to create folder " + parent);
			        }
				}
				temp = path.split("\\.").length;
				  if(!ze.isDirectory())
			      {             
					if(zipFile_parent.startsWith("/data")){
						fout = new FileOutputStream(entryFile);
					}else{
				       fout = new FileOutputStream(entryFile);
					}
		    		byte[] buffer = new byte[2048];
				    BufferedOutputStream out = new BufferedOutputStream(fout);
				    int bufferCount = 0;
				    // read returns -1 at the end of the current entry, not the whole archive, so
				    // each output file gets only its own bytes.
				    while ((bufferCount = zip.read(buffer)) != -1) {
						out.write(buffer, 0, bufferCount);
						callPublishProgress(false);
				    }
				    zip.closeEntry();
				    out.close();
				    fout.close();
			      } else {
			    	  File unzip_dir = entryFile;
			    	  if(!unzip_dir.exists())
			    		  unzip_dir.mkdirs();	
			          zip.closeEntry();
			      }
				  progressDialog.setProgress(percent);

			      callPublishProgress(true);
			}   
		}
		/**
		 * Canonical paths resolve .. segments and links; adding the separator to the prefix stops
		 * a sibling folder such as math2 from passing as inside base math.
		 */
		private File resolveEntryFile(String path) throws IOException {
			File baseDir = new File(contentsPath+"/"+contents_name_zipdir);
			File file = new File(contentsPath+"/"+contents_name_zipdir+"/"+path);
			String basePath = baseDir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
				throw new IOException("Invalid zip entry " + path);
			}
			return file;
		}
		/**
		 * Only updates lastCall: it does so when a file completes or when more than INTERVAL (500
		 * ms) has passed since the last recorded time, and changes nothing else.
		 */
		private void callPublishProgress(boolean isFileCompleted) {
			long current = System.currentTimeMillis();
			if (isFileCompleted || current > lastCall + INTERVAL) {
				lastCall = current;
			}
		}
	}
}
