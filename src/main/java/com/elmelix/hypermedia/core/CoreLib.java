/*
 * Declares the Java face of the native player core as static native methods and, in its static
 * block, loads the native libraries behind them. The class keeps no state of its own; everything
 * lives on the native side. Callers drive it in set orders: MGLSurfaceView calls refreshContent
 * with the surface size before initDocument, calls uninitDocument before uninit, and asks update
 * whether a frame is needed separately from draw. Several methods take a caller-created object in
 * place of a return value, and list data is fetched by index into reusable objects.
 */
package com.elmelix.hypermedia.core;

import android.util.Log;

import com.elmelix.hypermedia.data.SceneCorrectMessage;

public class CoreLib
{
    /**
     * init and uninit bracket the core as a whole; MGLSurfaceView.onDestroy calls uninitDocument
     * before uninit, so the document goes before the core that holds it.
     */
    public static native void init();

    public static native void uninit();

    /**
     * Returns true when the core has something new to draw; MGLSurfaceView.update hands this back
     * as its needDraw result, except on the first update after a surface change, which forces true
     * without calling here.
     */
    public static native boolean update();

    public static native void draw();

    public static native void stopStream();

    public static native void pause();

    public static native void resume();

    /**
     * Takes a caller-created ContentInfo and returns nothing; checkSupportInfo, frontMemosCheck,
     * checkAppObjectInfo, checkTextEditObjectInfo and getSceneCorrectMessage have the same shape.
     */
    public static native void getContentInfo(ContentInfo info);

    public static native void onClickThumbnail();

    public static native void startDocument();

    /**
     * Gets the surface size in pixels and the dpi scale given to the view's constructor;
     * MGLSurfaceView calls it from surfaceChanged just before initDocument, and only while its
     * content-loaded flag is set.
     */
    public static native void refreshContent(int width, int height, float dpiScale);

    public static native void initDocument();

    public static native void uninitDocument();

    public static native void clearTempMemo();

    public static native String loadContent(String path, int type, int pageNum, String password);

    public static native boolean readTextFeatures(String path);

    /**
     * The single-pointer events carry one id and one position; the ...2 variants carry one id and
     * two positions.
     */
    public static native void pressEvent(int ptrId, float posX, float posY, boolean moveDirect);

    public static native void pressEvent2(int ptrId0, float posX0, float posY0, float posX1, float posY1);

    public static native void releaseEvent(int ptrId, float posX, float posY);

    public static native void releaseEvent2(int ptrId0, float posX0, float posY0, float posX1, float posY1);

    public static native void moveEvent(int ptrId, float posX, float posY);

    public static native void moveEvent2(int ptrId0, float posX0, float posY0, float posX1, float posY1);

    /**
     * MGLSurfaceView calls this after each screen capture is written as a JPEG and passed to the
     * media scanner.
     */
    public static native void photoSaveComplete();

    public static native void checkSupportInfo(SupportInfo supportInfo);

    public static native boolean checkUserType();

    public static native void checkAppObjectInfo(long ObjectId, AppObjectInfo appObjectInfo);

    public static native void setDownloadDirectory(String path);

    public static native void startStream(String path);

    public static native String getBKGround();

    public static native void setStopLoading(boolean stopLoading);

    public static native void changePage();

    public static native int pageTotal();

    public static native int pageIndex();

    public static native void onClickHome();

    public static native void onClickContentsList();

    public static native void onClickBookmarkList();

    public static native void moveToSearch(boolean is_animated, int index);

    public static native void deleteMemoList(int deleteIndex);

    public static native void frontMemosCheck(SupportInfo info);

    public static native void deleteMemo();

    public static native boolean checkSelectedMemos(boolean check);

    public static native void initThumbFileName();

    public static native String getThumbFileName(int index);

    public static native void thumbailDecode(String path);

    public static native void clearTextSelect();

    public static native int getMemos();

    /**
     * Each list getter takes an object of its own return type plus an index; the matching
     * ...DataInit calls and getMemos are separate int-returning calls.
     */
    public static native MemoListData getMemosListData(MemoListData thumbnailListData, int index);

    public static native SearchListData getSearchsListData(SearchListData thumbnailListData, int index);

    public static native ContentsListData getContentsListData(ContentsListData contentsListData, int index);

    public static native ContentsArticleListData getContentsArticleListData(ContentsArticleListData contentsArticleData,
                                                                            int index);

    public static native int getContentsListDataInit();

    public static native int getBookmarksListDataInit();

    public static native int getBookmarksThumbnailListDataInit();

    public static native int getContentsArticlesListDataInit();

    public static native BookmarkListData getBookmarksListData(BookmarkListData bookmarkListData, int num);

    public static native boolean pageHasBookmark(int articleIndex, int pageIndex);

    public static native void setMemo(String memoText, int articleIndex, int pageIndex, int startPositionX,
                                      int startPositionY);

    public static native void setHighlight(int lineTop, int lineLeft, int lineRight, int lineBottom);

    public static native void removeHighlight();

    public static native int search(String searchText);

    public static native void gotoSearch(int articleIndex, int pageIndex);

    public static native void removeBookmark(int articleIndex, int pageIndex);

    public static native void gotoMemo(int memoIndex);

    public static native void getSceneCorrectMessage(SceneCorrectMessage Message, int index);

    public static native int getSceneCorrectMessageCount();

    public static native float getAudioVolume(int AudioChanID);

    /**
     * Returns an array from the native side; existsAppObjectOperations and
     * existsTextEditObjectOperations are separate boolean queries for the same kinds of
     * operations.
     */
    public static native AppObjectOperation[] checkAppObjectOperations();

    public static native boolean existsAppObjectOperations();

    public static native TextEditObjectOperation[] checkTextEditObjectOperations();

    public static native boolean existsTextEditObjectOperations();

    /**
     * Takes accelerometer values as ints, not floats, so any fraction must be scaled or dropped by
     * the caller.
     */
    public static native void setAccelerometer(int accX, int accY, int accZ);

    public static native String getDocumentTempletType();

    public static native int getSelectedTextPosX();

    public static native int getSelectedTextPosY();

    public static native int getSelectedTextBoundStartPositionX();

    public static native int getSelectedTextBoundStartPositionY();

    public static native int getSelectedTextBoundEndPositionX();

    public static native int getSelectedTextBoundEndPositionY();

    public static native int getSelectedTextObjectStartPositionX();

    public static native int getSelectedTextObjectStartPositionY();

    public static native int getSelectedTextObjectEndPositionX();

    public static native int getSelectedTextObjectEndPositionY();

    public static native int getSelectedTextBottomPosX();

    public static native int getSelectedTextBottomPosY();

    public static native int getTextMaxLength();

    public static native boolean getCheckedSelectedTextLine();

    public static native void textEditUpdate(String text);

    public static native void checkTextEditObjectInfo(long ObjectId, TextEditObjectInfo textEditObjectInfo);

    public static native void setTextEditObjTextString(String str);

    public static native void onClickBookmark();

    /**
     * checkAudioPlayerOperations returns an array and existsAudioPlayerOperations is its boolean
     * query; the notifyAudio calls below report state changes back by channel id.
     */
    public static native AudioPlayerOperation[] checkAudioPlayerOperations();

    public static native void notifyAudioPlayed(int channelID);

    public static native void notifyAudioStopped(int channelID);

    public static native void notifyAudioPaused(int channelID);

    public static native void notifyAudioResumed(int channelID);

    public static native void setCoreCameraState(boolean state);

    public static native void photoSetFileName(String fileName);

    /**
     * Video notifications take the video id, except notifyVideoStopped, which takes none;
     * videoSeekedEvent gives the new position as a float percent.
     */
    public static native void notifyVideoPause(int videoId);

    public static native void notifyVideoResume(int videoId);

    public static native void notifyVideoStopped();

    public static native void notifyVideoPlayed(int videoId);

    public static native void notifyVideoStoppedById(int videoId);

    public static native void videoSeekedEvent(int videoId, float percent);

    public static native void onClickAspect();

    public static native boolean existsAudioPlayerOperations();

    public static native void setQuestionPhotoPath(String str);

    public static native int getMagazineDocumentTemplateTotalArticles();

    public static native int getMagazineDocumentTemplateTotalScenes();

    public static native int getMagazineDocumentTemplateArticlePages(int articleIndex);

    public static native int getMagazineDocumentTemplateCurArticle();

    public static native int getMagazineDocumentTemplateCurScene();

    public static native int getMagazineDocumentTemplateCurArticlePageCount();

    public static native void magazineDocumentTemplateSceneChangeTo(int articleIndex, int sceneIndex);

    public static native void readMemoryPreviousPage(String path);

    public static native void saveMemoryPreviousPage();

    /**
     * MGLSurfaceView.init calls this on every EGL setup: true only when antialiasing is on and the
     * coverage-sampling config spec, the second one tried, was the one chosen.
     */
    public static native void setIsTegra(boolean is_tegra);

    /**
     * Runs once when the class is initialized, which always happens before any static native
     * method here can be called, so the libraries are in place first; it then logs two fixed
     * strings under the DBPlayer tag.
     */
    static
    {
        // Libraries load in the order listed; if one cannot be loaded, loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("_curl");
        System.loadLibrary("_json");
        System.loadLibrary("_core_external");
        System.loadLibrary("_core");
        System.loadLibrary("_main");

        Log.i("DBPlayer", "Core Ver = " + "679");
        Log.i("DBPlayer", "Android player Ver = " + "3.5.46.35" + " ");
    }
}
