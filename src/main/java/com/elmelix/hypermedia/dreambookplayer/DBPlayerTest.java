/*
 * Opens a player book named by the launching Intent, first getting its content onto local storage.
 * A zip or dbz archive is extracted beside itself, or into the app's files folder on a second SD
 * card, by a background task. A document file or folder is opened directly, and a stream URL is
 * handed to MTopLayout for online caching. Once content is in place, onCreate, onPostExecute or
 * onStreamFinish calls openContent on the shared MTopLayout and shows it. The activity also turns
 * stream error codes into toasts through a main-thread Handler, and saves photos picked or taken
 * for the layout's questions.
 */
package com.elmelix.hypermedia.dreambookplayer;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.elmelix.hypermedia.core.CoreLib;
import com.elmelix.hypermedia.core.MTopLayout;
import com.elmelix.hypermedia.core.VideoManager;
import com.elmelix.hypermedia.interfaces.OnCloseListener;
import com.elmelix.hypermedia.interfaces.OnQuestionJsonListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Implements the layout's stream callbacks. onStreamError and onStreamFinish both pass their work
 * to the main thread, through the handler or runOnUiThread, before showing anything.
 */
public class DBPlayerTest extends Activity implements MTopLayout.OnStreamListener {
    /**
     * Shared player view, created in onCreate and set to null by uninitDB. After that, the
     * callbacks that check it skip their work.
     */
    private MTopLayout mLayout;
    /**
     * Marker files. If any one of these three exists in the content folder, the archive counts as
     * already extracted and is opened without unzipping.
     */
    public static final String DOC_FILE_DBPLAYER = "document.dbplayer";
    private static final String DOC_FILE_DBX = "document.dbx";
    private static final String DOC_FILE_ST = "document.st";

    public static final String EXTRA_FILE_SEARCH = "file_search";   //文件查找路径
    /**
     * Its ending picks the open path in onCreate: archive, document file, or otherwise a stream
     * source or content folder.
     */
    public static final String EXTRA_CONTENTS_PATH = "content_root_path";   //打开内容路径
    public static final String EXTRA_STREAM_PATH = "content_stream_path";   //离线化缓存路径
    public static final String STREAM_URL = "stream_url";   //URL地址
    public static final String ISOPENMENU = "isopenmenu";    //菜单开关

    private Context context = this;
    private ProgressDialog progressDialog;
    private ProgressDialog downloadProgress; // 在线缓存的进度

    /**
     * Folder that archives are extracted into and that is then opened. For a .zip or .dbz it is
     * the archive path without its extension; for a folder it is the folder itself.
     */
    private String contentsPath = "";
    private String contentsPathDir = "";
    private static final String ASSET_FILE = "document.zip";

    /**
     * Last error code forwarded by onStreamError. A repeat of the same code is dropped until a
     * different one arrives.
     */
    private int old_error = 0;
    /**
     * Created as a field while the activity is built on the main thread, so the no-argument
     * constructor binds it to the main looper. Messages sent from onStreamError's worker threads
     * are therefore handled there. Code 0 resumes the core main loop, the listed codes show a
     * toast, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                // 0：继续主循环
                MTopLayout.mRunMainLoop = true;
            } else if (what == 1) {
                Toast.makeText(DBPlayerTest.this, "设置下载路径不能为空", Toast.LENGTH_LONG).show();
            } else if (what == 2) {
                Toast.makeText(DBPlayerTest.this, "设置下载路径失败", Toast.LENGTH_LONG).show();
            } else if (what == 3) {
                Toast.makeText(DBPlayerTest.this, "无效下载路径", Toast.LENGTH_LONG).show();
            } else if (what == 4) {
                Toast.makeText(DBPlayerTest.this, "创建本地文件夹失败", Toast.LENGTH_LONG).show();
            } else if (what == 5) {
                Toast.makeText(DBPlayerTest.this, "下载所需书籍文件失败", Toast.LENGTH_LONG).show();
            } else if (what == 16) {
                Toast.makeText(DBPlayerTest.this, "jni调用错误", Toast.LENGTH_LONG).show();
            } else if (what == 7) {
                Toast.makeText(DBPlayerTest.this, "网络连接异常，请检查网络设置", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hardware acceleration is turned on only above API level 21, and it is set before
        // super.onCreate and before any content view is added.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);

        mLayout = new MTopLayout(context);

        downloadProgress = new ProgressDialog(this);

        // A close request from inside the player asks for confirmation. Yes tears down the layout
        // through uninitDB before finishing.
        mLayout.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                new AlertDialog.Builder(DBPlayerTest.this).setTitle(R.string.notification).setMessage(R.string.really_quit).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        uninitDB();
                        finish();
                    }
                }).setNegativeButton(R.string.no, null).show();
            }
        });

        Intent i = getIntent();
        // The launching Intent is returned as the result with RESULT_OK at once, whatever happens
        // afterwards.
        setResult(RESULT_OK, i);
        String filePath = i.getStringExtra(EXTRA_CONTENTS_PATH);
        String streamUrl = i.getStringExtra(STREAM_URL);
        // 不赋值时默认为true
        MTopLayout.isMenuOpen = i.getBooleanExtra(ISOPENMENU, true);
        // Archive case. Example: /sdcard/books/a.zip gives contentsPath /sdcard/books/a. The same
        // file under the second volume root R gives R/Android/data/<package>/files/a, the app's
        // own folder on that volume.
        if (filePath.endsWith(".zip") || filePath.endsWith(".dbz")) {   //校验path路径是否zip包
            File zipFile = new File(filePath);
            if (null != getSecondaryStoragePath() && filePath.startsWith(getSecondaryStoragePath())) {  // If in second SD card.
                contentsPath = getSecondaryStoragePath() + "/Android/data/" + getPackageName() + "/files/" + zipFile.getName();
                contentsPath = contentsPath.substring(0, contentsPath.lastIndexOf("."));
                getExternalFilesDir(null).getAbsolutePath();
            } else {
                int pos = filePath.lastIndexOf(".");
                contentsPath = filePath.substring(0, pos);
            }

            // 需要解压的情况
            if (!new File(contentsPath + "/" + DOC_FILE_ST).exists() &&   //路径+“/document.st”校验path路径下是否已解压好
                    !new File(contentsPath + "/" + DOC_FILE_DBX).exists() &&  //路径+“/document.dbx”校验path路径下是否已解压好
                    !new File(contentsPath + "/" + DOC_FILE_DBPLAYER).exists()) { //路径+“/document.dbplayer”校验path路径下是否已解压好
                // mkdir creates only the final folder level.
                new File(contentsPath).mkdir();
                //判断sd卡空间
                StatFs stat = new StatFs(FileSearchActivity.root);
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Free bytes are the block size times the available blocks on
                // FileSearchActivity.root, compared with the archive's size on disk. For example,
                // 4096-byte blocks times 1000 free blocks gives 4,096,000 bytes, so a 5 MB archive
                // is refused and the activity closes.
                long totalSDCardUseMemorySize = blockSize * availableBlocks;
                if (totalSDCardUseMemorySize < zipFile.length()) {
                    Toast
                            .makeText(DBPlayerTest.this,
                                    "SDcard is out of memory.",
                                    Toast.LENGTH_LONG).show();
                    finish();
                } else{
                    // Extraction runs on an AsyncTask. The layout is opened and shown only in
                    // onPostExecute, after the task succeeds.
                    new ExtractZipFileTaskInSdcard(zipFile).execute();}

            } else {  // 不需要解压的情况
                mLayout.openContent(contentsPath);
                setContentView(mLayout);
            }
        } else if (filePath.endsWith(".dbx")||filePath.endsWith(".st")
                ||filePath.endsWith(".dbplayer")) {// Open player by file
            // A document file is opened through its parent, so the player loads the folder that
            // holds it.
            File file = new File(filePath);
            mLayout.openContent(file.getParent());
            setContentView(mLayout);
        }  else if (streamUrl != null) {   //用于在线文件
            // Online case. The layout streams and reports back through this activity's
            // OnStreamListener methods, and the spinner stays up until onStreamFinish dismisses
            // it.
            mLayout.streamInit(this, filePath, streamUrl);
            if (!downloadProgress.isShowing()) {
                downloadProgress.setMessage("正在加载");
                downloadProgress.setCancelable(false);
                downloadProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                downloadProgress.show();
            }
            if (downloadProgress != null) {
                // Back while loading stops the stream and closes the activity. Returning false
                // leaves the key event unconsumed.
                downloadProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (downloadProgress.isShowing())
                                downloadProgress.dismiss();
                            mLayout.stopStream();
                            finish();
                        }
                        return false;
                    }
                });
            }

        } else {
            // Any other path is treated as a content folder. An other.zip inside it is extracted
            // into that same folder and deleted before the content is opened; without one, the
            // folder opens at once.
            File zipFile = new File(filePath, "other.zip");
            contentsPath = filePath;
            if (zipFile.exists())
                new ExtractZipFileTaskInSdcard(zipFile).execute();
            else {
                mLayout.openContent(filePath);
                setContentView(mLayout);
            }
        }

        //获取问答题用户答案
        mLayout.setOnQuestionJsonListener(new OnQuestionJsonListener() {
            @Override
            public void onQuestionJsonToString(String JSonString) {
                Log.e("test", "JSonString = " + JSonString);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = true;
        // Back is always consumed. With no layout, or with no fullscreen video playing, it asks to
        // quit; during fullscreen video it only stops the video. Other keys get the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mLayout == null) {
                    new AlertDialog.Builder(this).setTitle(R.string.notification).setMessage(R.string.really_quit).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            uninitDB();
                            finish();
                        }
                    }).setNegativeButton(R.string.no, null).show();
                } else if (VideoManager.isPlayingFullscreenVideo()) {
                    VideoManager.stopVideo();
                } else {
                    new AlertDialog.Builder(this).setTitle(R.string.notification).setMessage(R.string.really_quit).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            uninitDB();
                            finish();
                        }
                    }).setNegativeButton(R.string.no, null).show();
                }
                break;
            default:
                retVal = super.onKeyDown(keyCode, event);
        }

        return retVal;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLayout != null) {
            mLayout.onPause();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (mLayout != null) {
            mLayout.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uninitDB();
    }

    /**
     * Synchronized and clears the field, so calls from the quit dialogs and from onDestroy destroy
     * the layout at most once.
     */
    private synchronized void uninitDB() {
        if (mLayout != null) {
            mLayout.onDestroy();
            mLayout = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery pick (request 111): the image is decoded at full size first. On OutOfMemoryError
        // it is decoded again with inSampleSize 4, which reads a quarter of each dimension, so
        // 4000×3000 becomes 1000×750.
        if (requestCode == 111 && data != null) { //获取相册选中照片返回操作
            Bitmap selPhoto = null;
            Uri selPhotoUri = data.getData();
            try {
                AssetFileDescriptor afd = getContentResolver().openAssetFileDescriptor(selPhotoUri, "r");
                BitmapFactory.Options opt = new BitmapFactory.Options();
                try {
                    opt.inSampleSize = 1;
                    selPhoto = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, opt);
                } catch (OutOfMemoryError e) {
                    try {
                        Log.e("test", "retry decode Image File in onActivityResult");
                        opt.inSampleSize = 4;
                        selPhoto = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, opt);
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                        Toast.makeText(this.getBaseContext(), "Image File need too large memory.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // The decoded image is re-encoded as JPEG at quality 100 into a fixed file at the
            // external storage root, overwritten on each pick. Its path is then handed to
            // CoreLib.photoSetFileName.
            File player4uxCaptureFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/player4uxCameraCapture.jpg");
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                selPhoto.compress(Bitmap.CompressFormat.JPEG, 100, bos);                         //实现压缩
                byte[] bitmapData = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(player4uxCaptureFile);
                fos.write(bitmapData);
                fos.close();
                CoreLib.photoSetFileName(player4uxCaptureFile.getPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (requestCode == MTopLayout.QUESTION_CAMERA) {//获取问答题拍照返回操作，保存至本地相册，同时路径回传给引擎
            // Question camera: the core gets the photo's path, or an empty string when no file
            // exists. The photo is also added to the media store, and a scan broadcast refreshes
            // the gallery.
            File file = new File(mLayout.getQuestionCameraPath());
            if (file.exists()) {
                CoreLib.setQuestionPhotoPath(file.getPath());
                Bitmap bitmap = BitmapFactory.decodeFile(mLayout.getQuestionCameraPath());
                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, mLayout.getQuestionCameraPath(), null);
                //通知图库更新
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                scannerIntent.setData(uri);
                sendBroadcast(scannerIntent);
                Toast.makeText(this, "相册保存成功", Toast.LENGTH_SHORT).show();
                System.out.println("相册保存成功");
            } else {
                CoreLib.setQuestionPhotoPath("");
            }
        } else if (requestCode == MTopLayout.CAMERA) {
            // A plain camera capture is saved to the gallery the same way, but nothing is passed
            // to CoreLib.
            System.out.println("imagepath:" + mLayout.getPathCamera());
            File file = new File(mLayout.getPathCamera());
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(mLayout.getPathCamera());
                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, mLayout.getPathCamera(), null);
                //通知图库更新
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                scannerIntent.setData(uri);
                sendBroadcast(scannerIntent);
                Toast.makeText(this, "相册保存成功", Toast.LENGTH_SHORT).show();
                System.out.println("相册保存成功");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStreamError(final int error) {
        // Each error is handled on a fresh thread that compares it with old_error and sends it to
        // the handler. For example, codes 7, 7, 5, 7 produce three messages, because the second 7
        // is dropped.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = error;
                    if (old_error != error) {
                        old_error = error;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void getPageNum(int pageNum) {

    }

    @Override
    public void onStreamProgress(int speed, int progress) {
        Log.e("onProgress", "speed:" + speed);
    }

    @Override
    public void onStreamFinish(final String playerPath) {
        // Runs on the main thread. It closes the loading spinner, then opens the folder holding
        // the downloaded player file unless uninitDB has already cleared the layout.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (downloadProgress.isShowing())
                    downloadProgress.dismiss();

                //// 处理在线流程
                File playerFile = new File(playerPath);
                if (mLayout != null) {
                    mLayout.openContent(playerFile.getParent());
                    setContentView(mLayout);
                }
            }
        });
    }

    /**
     * 获取第二个sd卡的路径
     */
    public String getSecondaryStoragePath() {
        String path = null;
        try {
            StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is reached by reflection, and its second entry is taken as the second
            // card. Null comes back when there is at most one volume or the call throws.
            Method mt = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) mt.invoke(sm);
            path = paths.length <= 1 ? null : paths[1];
        } catch (Exception e) {
            Log.e("CrashHandler", "getSecondaryStoragePath() failed", e);
        }
        return path;
    }

    /**
     * Unzips into contentsPath off the main thread while a non-cancelable horizontal progress
     * dialog is shown. It reports Success or Fail, so onPostExecute either opens the content or
     * shows a toast and finishes.
     */
    private class ExtractZipFileTaskInSdcard extends AsyncTask<String, Void, String> {
        /**
         * Entry total of the archive being unzipped, used as the divisor for the percent.
         */
        private int entryCount = 0;
        /**
         * Time of the last progress tick in milliseconds, advanced by callPublishProgress.
         */
        private long lastCall = 0;
        private static final long INTERVAL = 500;
        private File zipFile;

        public ExtractZipFileTaskInSdcard(File zipFile) {
            this.zipFile = zipFile;
        }

        protected String doInBackground(String... dirs) {
            String result = null;
            try {
                // Any exception, including a rejected entry name or an I/O error, turns the result
                // into Fail.
                createDocumentFileInSdCard(zipFile);
                result = "Success";
            } catch (Exception e) {
                e.printStackTrace();
                result = "Fail";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("解压中，请稍等...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            if (!(result.contentEquals("Success"))) {
                Toast.makeText(DBPlayerTest.this, "解压失败", Toast.LENGTH_LONG).show();
                finish();
            } else if (mLayout != null) {
                mLayout.openContent(contentsPath);
                setContentView(mLayout);
            }
        }

        /**
         * An archive named other.zip fills the whole 0–100 bar and is deleted afterwards. Any
         * other archive fills 0–50; then a nested other.zip at the top of contentsPath fills
         * 50–100 and is deleted too. Without a nested archive the bar stops at 50.
         */
        private void createDocumentFileInSdCard(File file) throws Exception {
            if (file.getName().equals("other.zip")) {
                unzipFile(file, 0, 100);
                file.delete();
            } else {
                unzipFile(file, 0, 50);
                File other_file = new File(contentsPath + "/other.zip");
                if (other_file.exists()) {
                    unzipFile(other_file, 50, 50);
                    other_file.delete();
                }
            }
        }

        private void unzipFile(File file, int beginPercent, int precentCount) throws Exception {
            // ZipFile is opened only to read the entry count from the central directory. The
            // entries themselves are read in order through a separate ZipInputStream.
            ZipFile zip_file = new ZipFile(file);
            entryCount = zip_file.size();
            ZipInputStream zipis = new ZipInputStream(new FileInputStream(file));
            ZipEntry ze;
            FileOutputStream fout = null;
            int countFile = 0;
            String zipParentPath = file.getParent();
            while ((ze = zipis.getNextEntry()) != null) {
                int percent = 0;
                String fpath = ze.getName();
                // Runs before anything is written for this entry, so one bad name aborts the whole
                // extraction.
                checkEntryPath(fpath);
                countFile++;
                // Integer percent within this archive's share of the bar. For example, the 5th of
                // 20 entries with a share of 50 starting at 50 gives 5*50/20 + 50 = 62.
                percent = (countFile * precentCount) / entryCount + beginPercent;
                // Entries with a folder part get their parent folders made first, since a zip need
                // not list directory entries before the files inside them.
                if (ze.getName().indexOf("/") != -1) {
                    // 创建文件所在的父文件夹
                    File txt_file = new File(contentsPath + "/" + fpath);
                    File par_file = new File(txt_file.getParent());
                    if (!par_file.exists()) {
                        if (!par_file.mkdirs())
                            ;
                    }
                }

                // A directory entry becomes a folder under contentsPath, and every other entry is
                // written as a file.
                if (!ze.isDirectory()) {
                    // Entries are written under contentsPath whether or not the archive sits
                    // under /data.
                    if (zipParentPath.startsWith("/data")) {
                        fout = new FileOutputStream(contentsPath + "/" + fpath);
                    } else {
                        fout = new FileOutputStream(contentsPath + "/" + fpath);
                        Log.e("file", "" + contentsPath + "/" + fpath);
                    }

                    // Copies the current entry in 2048-byte chunks. read returns -1 at the end of
                    // this entry, not at the end of the archive.
                    byte[] buffer = new byte[2048];
                    int length;
                    BufferedOutputStream bos = new BufferedOutputStream(fout);
                    while ((length = zipis.read(buffer)) != -1) {
                        bos.write(buffer, 0, length);

                        callPublishProgress(false);
                    }
                    // closeEntry moves the stream on to the next entry. The buffered stream is
                    // closed before fout so that its remaining bytes are flushed.
                    zipis.closeEntry();
                    bos.close();
                    fout.close();
                } else {
                    File fdir = new File(contentsPath + "/" + fpath);
                    if (!fdir.exists()) {
                        fdir.mkdirs();
                    }
                    zipis.closeEntry();
                }

                System.out.println("unzip percent===========" + percent);
                progressDialog.setProgress(percent);
                callPublishProgress(true);
            }
        }

        /**
         * Both paths are made canonical, so ".." parts and symbolic links are resolved. With
         * contentsPath /sdcard/book, entry ../x resolves to /sdcard/x, which is neither the base
         * nor under /sdcard/book/, so IOException is thrown and the task reports Fail. The
         * separator suffix also rejects a sibling such as /sdcard/book2.
         */
        private void checkEntryPath(String entryName) throws IOException {
            File base = new File(contentsPath).getCanonicalFile();
            File target = new File(base, entryName).getCanonicalFile();
            if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
                throw new IOException("Invalid zip entry: " + entryName);
            }
        }

        /**
         * Moves lastCall to now when a file has just finished, or when more than INTERVAL (500 ms)
         * has passed since the last tick.
         */
        private void callPublishProgress(boolean isFileCompleted) {
            long time = System.currentTimeMillis();
            if (isFileCompleted || time > lastCall + INTERVAL) {// 当前文件处理完成或当前时间离上一次已经大于INTERVAL毫秒
                lastCall = time;
            }
        }

        // 读取assets/document.zip结尾处记录的文件条目个数
        private int getZipEntryCount() throws IOException {
            FileInputStream fis = getAssets().openFd(ASSET_FILE).createInputStream();
            int size = fis.available();
            long skipNum = fis.skip(size - 12);
            if (skipNum != size - 12) {
                throw new IOException("file skip fail");
            }
            int l1 = fis.read(); // 低字节
            if (l1 == -1) {
                throw new IOException("read fail");
            }
            int l2 = fis.read(); // 高字节
            if (l2 == -1) {
                throw new IOException("read fail");
            }
            int entryCount = (l2 << 8 | l1) & 0xffff; // 文件条目个数
            return entryCount;
        }
    }
}
