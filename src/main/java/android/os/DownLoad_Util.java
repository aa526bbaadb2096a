/*
 * Downloads a URL to a file path, either blocking on the calling thread or through an AsyncTask
 * that writes to "<path>.tmp" and then moves that file over the target. Each async task sits in
 * the static tasks list from execution until it finishes or is cancelled, which lets stopDownload
 * cancel every task still running. Both paths first create the target's parent directory, then
 * copy the stream in 1024-byte chunks with a 30-second connect and read timeout. Async results
 * reach the caller through SuccessCallback, with optional percentage updates through
 * ProgressCallback.
 */
package android.os;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownLoad_Util {

    /**
     * Thirty seconds in milliseconds, used as both the connect and the read timeout.
     */
    private static final int TIMEOUT_VALUE = 30 * 1000;

    /**
     * Holds tasks started by the four-argument downloadFile; a task leaves the list in
     * onPostExecute or onCancelled.
     */
    private static List<DownLoadFileTask> tasks = new ArrayList<>();

    /**
     * cancel(true) interrupts the worker, and each task also checks isCancelled before every
     * chunk, so a running download stops and returns false.
     */
    public static void stopDownload() {
        for (DownLoadFileTask task : tasks) {
            task.cancel(true);
        }
    }

    /**
     * Same as the four-argument form, with no progress listener.
     */
    public static void downloadFile(final String urlStr, final String filePath, SuccessCallback<Boolean> callback) {
        downloadFile(urlStr, filePath, callback, null);
    }

    public static void downloadFile(final String urlStr, final String filePath, SuccessCallback<Boolean>callback, ProgressCallback progressCallback) {
        DownLoadFileTask downLoadFileTask;
        downLoadFileTask = new DownLoadFileTask(urlStr, filePath, callback, progressCallback);
        downLoadFileTask.execute();
        // The task is registered after execute so that stopDownload can reach it while it runs.
        tasks.add(downLoadFileTask);
    }

    /**
     * Blocking download straight into filePath with no callbacks; any exception, including one
     * thrown while closing a stream, deletes the partly written file.
     */
    public static void downloadFile(final String urlStr, final String filePath) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection httpURLConnection;
        boolean hasException = false;
        int start = 0;

        // The directory is everything before the last "/", so "/sdcard/a/b.png" gives "/sdcard/a";
        // a path with no "/" gives index -1, and substring throws before the try is reached.
        int index = filePath.lastIndexOf("/");
        String dirPath = filePath.substring(0, index);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // A source starting with "/" is a local path, nothing to download
            if (urlStr.indexOf("/") == start) {
                return;
            }
            URL url = new URL(urlStr);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(TIMEOUT_VALUE);
            httpURLConnection.setReadTimeout(TIMEOUT_VALUE);
            input = httpURLConnection.getInputStream();
            byte[] b = new byte[1024];
            output = new FileOutputStream(filePath);
            // start is reused to hold the byte count of each read; -1 marks the end of the stream.
            while ((start = input.read(b)) != -1) {
                output.write(b, 0, start);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasException = true;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    hasException = true;
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    hasException = true;
                }
            }

            // The early return for "/" sources also passes through here with hasException false,
            // so the local file is left alone.
            if (hasException) {
                File downloadFile = new File(filePath);
                downloadFile.delete();
            }
        }

    }

    /**
     * Background download whose Boolean result says whether the temp file was written completely;
     * onPostExecute then runs on the main thread to put the file in place and report the result.
     */
    private static class DownLoadFileTask extends AsyncTask<Void, Integer, Boolean> {

        private SuccessCallback<Boolean> mCallback;
        private ProgressCallback mProgressCallback;
        private String mUrlStr;
        private String mFilePath;
        /**
         * mFilePath plus ".tmp", for example "a/b.apk.tmp"; the target path is only touched once
         * the download is done.
         */
        private String mTempPath;

        public DownLoadFileTask(String urlStr, String filePath, SuccessCallback<Boolean> callback, ProgressCallback progressCallback) {
            mUrlStr = urlStr;
            mFilePath = filePath;
            mTempPath = mFilePath + ".tmp";
            mCallback = callback;
            mProgressCallback = progressCallback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection httpURL;
            long totalLength;
            long currentLength = 0;

            try {
                int index = mFilePath.lastIndexOf("/");
                String dirPath = mFilePath.substring(0, index);
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                URL url = new URL(mUrlStr);
                httpURL = (HttpURLConnection) url.openConnection();
                httpURL.setConnectTimeout(TIMEOUT_VALUE);
                httpURL.setReadTimeout(TIMEOUT_VALUE);
                input = httpURL.getInputStream();
                // Server-reported byte count, used as the denominator for the percentage.
                totalLength = httpURL.getContentLength();
                byte[] b = new byte[1024];
                output = new FileOutputStream(mTempPath);
                int start;
                while ((start = input.read(b)) != -1) {
                    // Checked before each write, so a cancelled task stops within one 1024-byte
                    // chunk.
                    if (isCancelled()) {
                        return false;
                    }
                    output.write(b, 0, start);
                    currentLength += start;
                    // Dividing by a double keeps the fraction from being truncated: after 512 of
                    // 2048 bytes, 512 / 2048.0 * 100 = 25.
                    publishProgress((int) ((currentLength / (double) totalLength) * 100));
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // A return from this finally block replaces the try's result, so a failed close
                // turns a finished download into false.
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The listener is optional; values[0] is the single percentage sent by each
            // publishProgress call.
            if (mProgressCallback != null) {
                mProgressCallback.progress(values[0]);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the task has to
            // leave tasks here.
            tasks.remove(this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            File tempFile = new File(mTempPath);
            File downLoadFile = new File(mFilePath);
            // On failure the temp file is dropped and any existing target file is kept.
            if (!success) {
                tempFile.delete();
            }
            // Replace the target file with the downloaded temp file
            if (success && downLoadFile.exists()) {
                downLoadFile.delete();
            }
            // renameTo's boolean result is ignored, so the callback reports only the download
            // result, not whether the move worked.
            tempFile.renameTo(downLoadFile);
            // mCallback must be non-null; unlike mProgressCallback, it is called without a check.
            mCallback.success(success);
            tasks.remove(this);
        }
    }
}
