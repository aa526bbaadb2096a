/*
 * Keeps a local contents folder in step with a server copy described by ResourceList.xml.
 * resListInit runs on its own thread: it parses that XML, deletes local files in four subfolders
 * whose ids the list lacks, publishes the parsed entries and then sets isInIt. curResUpdate starts
 * a chain of AsyncTasks, one for the current page's paths, then one for the stored next-page
 * paths, then one for every listed entry. Each task downloads only missing files to a .tmp file
 * and renames it into place when its size and sampled checksum match the list. The page tasks
 * verify only paths found in the list resListInit publishes, so that thread must finish before
 * their downloads can be accepted. onPause, onDestroy and each new curResUpdate cancel the tasks,
 * and a cancelled AsyncTask skips onPostExecute, so the chain stops.
 */
package com.elmelix.hypermedia.data;

import android.os.AsyncTask;
import android.os.DownLoad_Util;
import android.os.Files_Util;

import com.elmelix.hypermedia.core.CoreLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResUpdater{

    /**
     * Name of the resource list, read from the root of the contents folder.
     */
    public static final String RESOURCELIST_FILE_XML = "ResourceList.xml";
    /**
     * Log file in the contents folder; saveDownloadinfo writes one line to it per verified or
     * rejected download.
     */
    public static final String DOWNLOAD_INFO="downloadinfo.tmp";

    /**
     * Element names of the resource list: a file element carries the id as its first attribute.
     * Object_Path, Object_CheckSum and Object_FileSize hold as text the relative path, the sampled
     * checksum and the byte size.
     */
    private static final String
            TAG_MATERIALRESOURCE = "MaterialResource",
            TAG_RESOURCE = "resource",

            TAG_FILE = "file",
            TAG_OBJECT_PATH = "Object_Path",
            TAG_OBJECT_CHECKSUM = "Object_CheckSum",
            TAG_OBJECT_FILESIZE = "Object_FileSize";

    /**
     * Local root and server root; a resource path is appended to each after a slash to form the
     * local file and the download URL.
     */
    private String mContentsPath = "";
    private String mServerPath = "";

    private boolean isRunCurTask=false,isRunListTask=false;

    /**
     * Filled by resListInit's thread. mResMap maps id to path for the listed ids that had no local
     * file. mResList holds every complete entry of the list, and the tasks use it for their size
     * and checksum checks.
     */
    private LinkedHashMap<String, String> mResMap = null;
    private ArrayList<ResData> mResList = null;

    /**
     * The current-page task, the next-page task it starts, and the whole-list task that one
     * starts.
     */
    private DownLoadCurResTask downLoadCurResTask, downloadNextResTask;
    private DownLoadResListTask downLoadResListTask;
    /**
     * Holds the next-page paths until the current-page task finishes and starts the second link.
     */
    private String[] nextResList;

    /**
     * Becomes true only after resListInit's thread has published mResMap and mResList.
     */
    private boolean isInIt=false;

    public ResUpdater(String contentsPath, String serverPath){
        mContentsPath = contentsPath;
        mServerPath = serverPath;
    }

    /**
     * Cancels every pending download; a cancelled AsyncTask doesn't run onPostExecute, so no
     * further link of the chain starts.
     */
    public void onPause(){
        if(downLoadResListTask!=null) {
            downLoadResListTask.setCanceled();
            downLoadResListTask=null;
        }
        if(downLoadCurResTask!=null) {
            downLoadCurResTask.setCanceled();
            downLoadCurResTask=null;
        }
        if(downloadNextResTask!=null) {
            downloadNextResTask.setCanceled();
            downloadNextResTask=null;
        }
    }

    public void onResume(){
        // Clears the stop-loading flag that the page task sets when no server path is configured.
        CoreLib.setStopLoading(false);
    }

    /**
     * Performs the same cancellation as onPause.
     */
    public void onDestroy(){
        if(downLoadResListTask!=null) {
            downLoadResListTask.setCanceled();
            downLoadResListTask=null;
        }
        if(downLoadCurResTask!=null) {
            downLoadCurResTask.setCanceled();
            downLoadCurResTask=null;
        }
        if(downloadNextResTask!=null) {
            downloadNextResTask.setCanceled();
            downloadNextResTask=null;
        }
    }

    public boolean getIsInIt(){
        return isInIt;
    }

    /**
     * Cancels running downloads and starts downloading the resources of the current page,
     * followed by the next page's resources and then the whole resource list.
     */
    public void curResUpdate(String[] curPageResList, String[] nextResList){
        // Read only when the current-page task finishes and builds the next-page task.
        this.nextResList = nextResList;

        if(downLoadResListTask!=null) {
            downLoadResListTask.setCanceled();
            downLoadResListTask = null;
        }

        if(downloadNextResTask!=null) {
            downloadNextResTask.setCanceled();
            downloadNextResTask = null;
        }

        // The old current-page task is cancelled but not nulled. The field is overwritten below
        // when there are paths; otherwise it keeps pointing at the cancelled task.
        if(downLoadCurResTask!=null)
            downLoadCurResTask.setCanceled();

        // With an empty list no task starts, so the next-page and whole-list downloads don't run
        // for this call either.
        if(curPageResList.length>0) {
            downLoadCurResTask = new DownLoadCurResTask(curPageResList, false);
            downLoadCurResTask.execute();
        }
    }

    /**
     * Reads the resource list and deletes local resource files that are not listed in it
     * (files whose id starts with "DBRES" are kept).
     */
    public void resListInit(){
        // getIsInIt turns true only at the end of run, after the scan and any deletions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file_ResList = new File(mContentsPath+"/"+ RESOURCELIST_FILE_XML);

                LinkedHashMap<String, String> resMap = null;
                ArrayList<ResData> resList = null;

                try {
                    // If the first parse throws, the exception is printed and resMap stays null,
                    // which turns off all deletion below. If only the second throws, resList stays
                    // null.
                    resMap = readResXml_map(file_ResList);
                    resList = readResXml(file_ResList);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

                ArrayList<ResData> fileList = new ArrayList<>();

                // Only these four subfolders of the contents folder are scanned. Missing ones are
                // created first, so listFiles has a folder to list.
                String[] dir_type = {"DBR File","Font","Model","Script"};

                int i;

                for (i = 0;i<dir_type.length;i++) {
                    File dir_files = new File(mContentsPath+"/"+dir_type[i]);
                    if (!dir_files.exists()) {
                        dir_files.mkdirs();
                    }

                    File files[] = dir_files.listFiles();

                    for (int j = 0; j < files.length; j++) {

                        File file = files[j];
                        ResData resData = new ResData();
                        // The id is the file name up to the first dot; for example, 'a.b.obj'
                        // gives 'a', which is then matched against the list's ids.
                        resData.setResId(file.getName().split("\\.")[0]);
                        resData.setResPath(file.getPath());
                        resData.setChecksum(getChecksumRes(file));
                        resData.setResSize(Long.toString(file.length()));

                        fileList.add(j,resData);
                    }

                }

                // Each local file whose id is listed is dropped from fileList, and its id is
                // dropped from resMap, so one id protects one file. With 'x.obj' and 'x.png'
                // present, the second finds no key left and stays marked for deletion. i-- keeps
                // the loop from skipping the element that shifts into slot i.
                for (i=0;i<fileList.size();i++){
                    if(resMap!=null && resMap.containsKey(fileList.get(i).getResId())) {
                        resMap.remove(fileList.get(i).getResId());
                        fileList.remove(i);
                        i--;
                    }
                }

                for (i = 0;i<fileList.size();i++) {
                    File delete_ResFile = new File(fileList.get(i).getResPath());

                    // Deletion needs a parsed map and an existing list file. Ids starting with
                    // DBRES are never deleted.
                    if(resMap!=null && file_ResList.exists() && !fileList.get(i).getResId().startsWith("DBRES")) {
                        if(delete_ResFile.exists()) {
                            Files_Util.deleteFile(delete_ResFile);
                        }
                    }
                }

                // Published only after the scan. By then resMap holds just the listed ids that had
                // no matching local file.
                mResMap = resMap;
                mResList = resList;
                isInIt = true;
            }
        }).start();
    }

    public void downloadRes(String download_Path_server, String savePath){
        // Only spaces are encoded; for example, 'Model/a b.obj' becomes 'Model/a%20b.obj'. Other
        // characters reach DownLoad_Util unchanged.
        download_Path_server = download_Path_server.replace(" ","%20");
        DownLoad_Util.downloadFile(download_Path_server, savePath);
    }

    private void saveDownloadinfo(String contentsPath, String savePath, boolean isSuccess){
        File download_info_file = new File(contentsPath+"/"+DOWNLOAD_INFO);

        if(!download_info_file.exists()){
            try {
                download_info_file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Each line is the given text followed by ' || [true]' or ' || [false]'. Callers pack the
        // path, plus the expected and actual values on failure, into savePath.
        String contents =  savePath+ " || ["+isSuccess+"]\n";

        Files_Util.writeFile(download_info_file, contents);
    }

    /**
     * Reads the resource list xml into a map.
     *
     * @param fileXml
     * @return LinkedHashMap<
     * 			resource.id ,
     * 			resource.path
     * 			>
     * @throws java.io.IOException
     * @throws org.xmlpull.v1.XmlPullParserException
     */
    private LinkedHashMap<String, String> readResXml_map(File fileXml) throws IOException, XmlPullParserException{

        // Stays empty when the file is null or missing, so callers get an empty map rather than
        // null.
        LinkedHashMap<String, String> hashMap_Data = new LinkedHashMap<String, String>();

        if(fileXml!=null && fileXml.exists()){

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xpp = factory.newPullParser();

            FileInputStream fis = new FileInputStream(fileXml);

            xpp.setInput(fis,"utf-8");

            int eventType = xpp.getEventType();

            boolean isObject_Path = false;
            String Key="",
                    Data = "";

            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {

                        // Container elements are passed over, and any unknown element is ignored
                        // as well.
                        if (xpp.getName().equals(TAG_MATERIALRESOURCE) || xpp.getName().equals(TAG_RESOURCE)) {

                        } else if (xpp.getName().equals(TAG_FILE)) {
                            // The id is the file element's first attribute, whatever that
                            // attribute is named.
                            Key = xpp.getAttributeValue(0);

                        } else if (xpp.getName().equals(TAG_OBJECT_PATH)) {
                            isObject_Path = true;
                        }

                        break;
                    }
                    case XmlPullParser.TEXT: {

                        // Text is taken only inside Object_Path, so whitespace between other
                        // elements can't replace the path.
                        if (isObject_Path) {

                            Data = xpp.getText();
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        if (xpp.getName().equals(TAG_MATERIALRESOURCE) || xpp.getName().equals(TAG_RESOURCE)) {

                        } else if (xpp.getName().equals(TAG_FILE)) {
                            // An entry is stored only when both id and path are non-empty; for a
                            // repeated id the later path wins.
                            if(Key.equals("") || Data.equals("")){
                            }else{
                                hashMap_Data.put(Key, Data);
                            }
                        } else if (xpp.getName().equals(TAG_OBJECT_PATH)) {
                            isObject_Path = false;
                        }

                        break;
                    }
                }
                eventType = xpp.next();
            }
        }

        return hashMap_Data;
    }

    /**
     * Reads the resource list xml into a list of ResData.
     *
     * @param fileXml
     * @return ArrayList<ResData>
     * @throws java.io.IOException
     * @throws org.xmlpull.v1.XmlPullParserException
     */
    private ArrayList<ResData> readResXml(File fileXml) throws  IOException, XmlPullParserException{

        // Stays empty when the file is null or missing.
        ArrayList<ResData> arrayList_Data = new ArrayList<ResData>();

        if(fileXml!=null && fileXml.exists()){

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser xpp = factory.newPullParser();

            FileInputStream fis = new FileInputStream(fileXml);

            xpp.setInput(fis,"utf-8");

            int eventType = xpp.getEventType();

            boolean isObject_Path = false;
            boolean isObject_CheckSum= false;
            boolean isObject_FileSize= false;

            String ID="",Path="",CheckSum="",FileSize="";

            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {

                        if (xpp.getName().equals(TAG_MATERIALRESOURCE) || xpp.getName().equals(TAG_RESOURCE)) {

                        } else if (xpp.getName().equals(TAG_FILE)) {
                            ID = xpp.getAttributeValue(0);

                        } else if (xpp.getName().equals(TAG_OBJECT_PATH)) {
                            isObject_Path = true;
                        }else if (xpp.getName().equals(TAG_OBJECT_CHECKSUM)) {
                            isObject_CheckSum= true;
                        }else if (xpp.getName().equals(TAG_OBJECT_FILESIZE)) {
                            isObject_FileSize= true;
                        }

                        break;
                    }
                    case XmlPullParser.TEXT: {

                        // If more than one flag is set, the text goes to the first match in this
                        // order: path, checksum, size.
                        if (isObject_Path) {
                            Path = xpp.getText();
                        }else if(isObject_CheckSum){
                            CheckSum = xpp.getText();
                        }else if(isObject_FileSize){
                            FileSize = xpp.getText();
                        }

                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        if (xpp.getName().equals(TAG_MATERIALRESOURCE) || xpp.getName().equals(TAG_RESOURCE)) {

                        } else if (xpp.getName().equals(TAG_FILE)) {
                            // A file element becomes a ResData only if all four values are
                            // non-empty. The values are reset only after such an entry is added.
                            if(!ID.equals("") && !Path.equals("") && !CheckSum.equals("") && !FileSize.equals("")) {

                                ResData resData = new ResData();

                                resData.setResId(ID);
                                resData.setResPath(Path);
                                resData.setChecksum(CheckSum);
                                resData.setResSize(FileSize);

                                arrayList_Data.add(resData);

                                ID="";Path="";CheckSum="";FileSize="";
                            }
                        } else if (xpp.getName().equals(TAG_OBJECT_PATH)) {
                            isObject_Path = false;

                        }else if(xpp.getName().equals(TAG_OBJECT_CHECKSUM)){
                            isObject_CheckSum = false;

                        }else if(xpp.getName().equals(TAG_OBJECT_FILESIZE)){
                            isObject_FileSize= false;
                        }

                        break;
                    }
                }
                eventType = xpp.next();
            }
        }

        return arrayList_Data;
    }

    /**
     * Downloads, in list order, each listed resource that has no local file, using the list it was
     * given when created.
     */
    private class DownLoadResListTask extends AsyncTask<Void,Void,Void> {
        private ArrayList<ResData> mResList=null;
        private boolean isCanceled;

        public DownLoadResListTask(ArrayList<ResData> resList){
            mResList = resList;
            isCanceled = false;
        }

        /**
         * The flag is checked only between resources, so a download that has already started runs
         * to its end first.
         */
        public void setCanceled() {
            isCanceled = true;
            cancel(true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            if(mResList!=null && mResList.size()>=0) {
                String download_path_server;
                File downloadRes;
                File download_temp;

                for (int i = 0; i < mResList.size(); i++) {

                    if(isCanceled || isCancelled())
                        break;

                    // Paths with a '..' segment are skipped; for example, 'Model/../x' is never
                    // fetched.
                    if(!isWithinContents(mResList.get(i).getResPath()))
                        continue;

                    download_path_server = mServerPath + "/" + mResList.get(i).getResPath();
                    downloadRes = new File(mContentsPath+"/"+mResList.get(i).getResPath());
                    // The download goes to '<path>.tmp' beside the target, so a partial file never
                    // carries the real name.
                    download_temp = new File(mContentsPath+"/"+mResList.get(i).getResPath()+".tmp");

                    // download to a temp file, verify size and checksum, then rename it to the real file
                    if(!downloadRes.exists()){
                        // Removes a leftover .tmp from an earlier attempt before downloading
                        // again.
                        if(download_temp.exists()){
                            download_temp.delete();
                        }

                        downloadRes(download_path_server, download_temp.getPath());
                        // The size is checked before the checksum, with the listed size parsed as
                        // a long. A mismatch in either deletes the .tmp file and logs a false
                        // line.
                        if(Long.parseLong(mResList.get(i).getResSize())==download_temp.length()){
                            if(mResList.get(i).getChecksum().equals(getChecksumRes(download_temp))){
                                Files_Util.reNameFile(download_temp, downloadRes);
                                saveDownloadinfo(mContentsPath, downloadRes.getPath() + " |:: DownLoadResListTask", true);
                            }else{
                                saveDownloadinfo(mContentsPath,download_temp.getPath() + " |:: " + mResList.get(i).getChecksum() + " ::|:: " + getChecksumRes(download_temp), false);
                                download_temp.delete();
                            }

                        }else{
                            saveDownloadinfo(mContentsPath, download_temp.getPath()+" |:: "+mResList.get(i).getResSize()+" ::|:: "+download_temp.length(), false);
                            download_temp.delete();
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // isRunListTask records whether there is a list to work through.
            if(mResList==null){
                isRunListTask = false;
            }else{
                isRunListTask = true;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            isRunListTask = false;
            // Runs only when the task wasn't cancelled; it ends the chain and clears CoreLib's
            // stop-loading flag.
            CoreLib.setStopLoading(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // Runs instead of onPostExecute after a cancel, so the flag is cleared and nothing new
            // starts.
            isRunListTask=false;
        }
    }

    /**
     * Downloads the given resources; afterwards chains to the next page's resources
     * or, for those, to the whole resource list.
     */
    private class DownLoadCurResTask extends AsyncTask<Void,Void,Void> {

        /**
         * isNextRes marks the second link; when it finishes, it starts the whole-list task instead
         * of another page task.
         */
        private String[] mCurResList = null;
        private boolean isNextRes, isCanceled;

        public DownLoadCurResTask(String[] resList, boolean isNextRes){
            mCurResList = resList;
            this.isNextRes = isNextRes;
            isCanceled = false;
        }

        /**
         * Looks up the ResData with the given path in mResList.
         *
         * @param path resource path
         * @return the matching ResData, or null
         */
        private ResData getResData(String path){
            // Searches the list resListInit published, linearly and by exact path. The first match
            // wins, and null means the path isn't listed.
            ResData resData = null;

            for(int i=0; i<mResList.size(); i++){
                if(mResList.get(i).getResPath().equals(path)){
                    resData = mResList.get(i);
                    break;
                }
            }

            return resData;
        }

        public void setCanceled() {
            isCanceled = true;
            cancel(true);
        }

        @Override
        protected Void doInBackground(Void... params) {

            if(mCurResList.length>=0) {

                String server_path;
                File local_res, download_temp;

                for (int i = 0; i < mCurResList.length; i++) {

                    // Checked before each path, so a cancel takes effect at the next resource.
                    if(isCancelled() || isCanceled)
                        break;

                    // Without a server path nothing is fetched. For each remaining path, the task
                    // calls onCancelled on the field task and sets CoreLib's stop-loading flag.
                    if(mServerPath==null || mServerPath.isEmpty()){
                        downLoadCurResTask.onCancelled();
                        CoreLib.setStopLoading(true);
                    }else if(isWithinContents(mCurResList[i])){
                        server_path = mServerPath  + "/"+ mCurResList[i];
                        local_res = new File(mContentsPath+"/"+mCurResList[i]);
                        download_temp = new File(mContentsPath+"/"+mCurResList[i]+".tmp");

                        if(!local_res.exists()){
                            if(download_temp.exists()){
                                download_temp.delete();
                            }

                            downloadRes(server_path, download_temp.getPath());

                            // An unlisted path makes getResData return null, and a non-numeric
                            // size fails to parse. Both exceptions are caught here, and the .tmp
                            // file is left unrenamed.
                            try{
                                // Entries without a size stay in .tmp, neither checked nor
                                // renamed.
                                if(getResData(mCurResList[i]).getResSize()!=null) {

                                    // Uses the same size-then-checksum test as the list task; only
                                    // a full match renames the .tmp file.
                                    if (Long.parseLong(getResData(mCurResList[i]).getResSize()) == download_temp.length()) {
                                        if (getResData(mCurResList[i]).getChecksum().equals(getChecksumRes(download_temp))) {
                                            Files_Util.reNameFile(download_temp, local_res);
                                            saveDownloadinfo(mContentsPath, local_res.getPath() + " |:: DownLoadCurResTask", true);

                                        } else {
                                            saveDownloadinfo(mContentsPath, download_temp.getPath() + " |:: " + getResData(mCurResList[i]).getChecksum() + " ::|:: " + getChecksumRes(download_temp), false);
                                            download_temp.delete();
                                        }
                                    } else {
                                        saveDownloadinfo(mContentsPath, download_temp.getPath() + " |:: " + getResData(mCurResList[i]).getResSize() + " ::|:: " + download_temp.length(), false);
                                        download_temp.delete();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // With no list to check against or no paths, the stop-loading flag is cleared before
            // the background work starts.
            if(mResList==null || mCurResList==null){
                CoreLib.setStopLoading(false);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Sets the chain order: the current-page task (false) starts the next-page task with
            // nextResList, and that task (true) starts the whole-list task with mResList.
            if(isNextRes){
                downLoadResListTask = new DownLoadResListTask(mResList);
                downLoadResListTask.execute();
            }else{
                downloadNextResTask = new DownLoadCurResTask(nextResList, true);
                downloadNextResTask.execute();
            }

            // Cleared each time a link finishes without being cancelled.
            CoreLib.setStopLoading(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /** Returns whether a resource path stays inside the contents folder (no ".." segments). */
    private static boolean isWithinContents(String resPath){
        if(resPath==null)
            return false;
        for(String segment : resPath.split("[/\\\\]")){
            if(segment.equals(".."))
                return false;
        }
        return true;
    }

    /** Checksum: hex of the first and last 17 bytes, or of the whole file if it is shorter. */
    private String getChecksumRes(File resFile){

        String checksum;

        // For example, a 100-byte file yields the hex of bytes 0-16 followed by bytes 83-99, while
        // a 20-byte file yields the hex of all 20 bytes.
        if(resFile.length()>=17*2) {
            byte buf1[] = new byte[17];
            byte buf2[] = new byte[17];
            try {
                InputStream is = new FileInputStream(resFile);
                is.read(buf1);
                // After the first read, available() gives the bytes left (83 for 100 bytes), so
                // skipping that number minus 17 (66) lands on the last 17 bytes.
                is.skip(is.available() - buf2.length);
                is.read(buf2);

                is.close();
            } catch (Exception e){
                e.printStackTrace();
            }

            String buf1s = Files_Util.byteArrayToHex(buf1);
            String buf2s = Files_Util.byteArrayToHex(buf2);
            checksum = buf1s + buf2s;
        }else {
            byte buf3[] = new byte[(int) resFile.length()];
            try {
                InputStream is = new FileInputStream(resFile);
                is.read(buf3);

                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            checksum = Files_Util.byteArrayToHex(buf3);
        }

        return checksum;
    }
}
