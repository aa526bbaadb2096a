// Stand-in for the hypermedia player's native core (libraries _core/_main that CoreLib loads): a
// Robolectric shadow, since a JVM cannot load them.
package com.elmelix.hypermedia.core;

import com.elmelix.hypermedia.data.SceneCorrectMessage;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stands in for the hypermedia player's native core (the _core/_main libraries CoreLib loads),
 * which a JVM cannot load: loads no library, accepts every call and keeps them in order (calls),
 * and keeps what the player reads back (the opened document, the page it moved to). It cannot read
 * the proprietary document: a document file that exists is taken as opened ("NO_ERROR") as one
 * page with nothing to draw; a missing one is refused through loadContent's error text. It never
 * asks the player for app objects, audio or video by itself.
 */
@Implements(value = CoreLib.class, isInAndroidSdk = false)
public class ShadowCoreLib {

    /** Every call the player made, e.g. "pressEvent(0, 10.0, 20.0, true)". */
    public static final List<String> calls = new ArrayList<>();
    /**
     * Path of the file loadContent last accepted. It is null before any load, after reset and
     * after uninit. While it is set, pageTotal and every template count return 1; while it is null
     * they return 0.
     */
    public static String document;
    /**
     * Article index last passed to magazineDocumentTemplateSceneChangeTo, or 0. Both pageIndex and
     * getMagazineDocumentTemplateCurArticle read it. Only reset clears it; uninit leaves it as it
     * is.
     */
    private static int article;
    /**
     * Scene index last passed to magazineDocumentTemplateSceneChangeTo, read back by
     * getMagazineDocumentTemplateCurScene; like article, only reset sets it back to 0.
     */
    private static int scene;

    /**
     * Robolectric runs this between tests, so each test starts with an empty call list, no
     * document and position 0/0. Without it the static list and fields would carry one test's
     * calls into the next.
     */
    @Resetter
    public static void reset() {
        calls.clear();
        document = null;
        article = 0;
        scene = 0;
    }

    /**
     * An empty body here replaces CoreLib's static initializer, so none of that class's static
     * set-up runs when the shadowed class is loaded on the JVM.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void init() {
        // Each record is the method name and its arguments joined by ", " in parentheses, so
        // methods without arguments record as, for example, "init()".
        calls.add("init(" + "" + ")");
    }

    @Implementation
    protected static void uninit() {
        calls.add("uninit(" + "" + ")");
        // Dropping the document makes pageTotal and the template counts return 0 again, while
        // article and scene keep their last values until reset.
        document = null;
    }

    @Implementation
    protected static boolean update() {
        calls.add("update(" + "" + ")");
        // It always returns false, whatever was loaded before.
        return false;
    }

    @Implementation
    protected static void draw() {
        calls.add("draw(" + "" + ")");
    }

    @Implementation
    protected static void stopStream() {
        calls.add("stopStream(" + "" + ")");
    }

    @Implementation
    protected static void pause() {
        calls.add("pause(" + "" + ")");
    }

    @Implementation
    protected static void resume() {
        calls.add("resume(" + "" + ")");
    }

    @Implementation
    protected static void getContentInfo(ContentInfo info) {
        // The info object is only recorded through its toString and never filled, so whatever
        // fields the caller set stay as they were.
        calls.add("getContentInfo(" + info + ")");
    }

    @Implementation
    protected static void onClickThumbnail() {
        calls.add("onClickThumbnail(" + "" + ")");
    }

    @Implementation
    protected static void startDocument() {
        calls.add("startDocument(" + "" + ")");
    }

    @Implementation
    protected static void refreshContent(int width, int height, float dpiScale) {
        // Floats print with Java's float formatting: width 1080, height 1920 and dpiScale 2f
        // record as "refreshContent(1080, 1920, 2.0)".
        calls.add("refreshContent(" + width + ", " + height + ", " + dpiScale + ")");
    }

    @Implementation
    protected static void initDocument() {
        calls.add("initDocument(" + "" + ")");
    }

    @Implementation
    protected static void uninitDocument() {
        calls.add("uninitDocument(" + "" + ")");
    }

    @Implementation
    protected static void clearTempMemo() {
        calls.add("clearTempMemo(" + "" + ")");
    }

    /**
     * Only the path decides the result; type, pageNum and password are recorded and otherwise
     * ignored. The call is recorded before the path is checked, so a refused load still appears in
     * calls.
     */
    @Implementation
    protected static String loadContent(String path, int type, int pageNum, String password) {
        calls.add("loadContent(" + path + ", " + type + ", " + pageNum + ", " + password + ")");
        // File.isFile is false for a directory as well as for a path that does not exist. For
        // "/tmp" the result is "Could not open file: /tmp" and document keeps its earlier value. A
        // null path makes the File constructor throw NullPointerException after the call has been
        // recorded.
        if (!new java.io.File(path).isFile()) {
            return "Could not open file: " + path;
        }
        // A second successful load replaces the path without any uninit in between.
        document = path;
        return "NO_ERROR";
    }

    @Implementation
    protected static boolean readTextFeatures(String path) {
        // It always returns false, whichever path is given.
        calls.add("readTextFeatures(" + path + ")");
        return false;
    }

    @Implementation
    protected static void pressEvent(int ptrId, float posX, float posY, boolean moveDirect) {
        calls.add("pressEvent(" + ptrId + ", " + posX + ", " + posY + ", " + moveDirect + ")");
    }

    @Implementation
    protected static void pressEvent2(int ptrId0, float posX0, float posY0, float posX1, float posY1) {
        // The two-pointer variants record only the first pointer's id, followed by both points'
        // coordinates.
        calls.add("pressEvent2(" + ptrId0 + ", " + posX0 + ", " + posY0 + ", " + posX1 + ", " + posY1 + ")");
    }

    @Implementation
    protected static void releaseEvent(int ptrId, float posX, float posY) {
        // Example: releaseEvent(1, 5.5f, 0f) records "releaseEvent(1, 5.5, 0.0)".
        calls.add("releaseEvent(" + ptrId + ", " + posX + ", " + posY + ")");
    }

    @Implementation
    protected static void releaseEvent2(int ptrId0, float posX0, float posY0, float posX1, float posY1) {
        calls.add("releaseEvent2(" + ptrId0 + ", " + posX0 + ", " + posY0 + ", " + posX1 + ", " + posY1 + ")");
    }

    @Implementation
    protected static void moveEvent(int ptrId, float posX, float posY) {
        calls.add("moveEvent(" + ptrId + ", " + posX + ", " + posY + ")");
    }

    @Implementation
    protected static void moveEvent2(int ptrId0, float posX0, float posY0, float posX1, float posY1) {
        calls.add("moveEvent2(" + ptrId0 + ", " + posX0 + ", " + posY0 + ", " + posX1 + ", " + posY1 + ")");
    }

    @Implementation
    protected static void photoSaveComplete() {
        calls.add("photoSaveComplete(" + "" + ")");
    }

    @Implementation
    protected static void checkSupportInfo(SupportInfo supportInfo) {
        // The supportInfo passed in is only recorded, never filled.
        calls.add("checkSupportInfo(" + supportInfo + ")");
    }

    @Implementation
    protected static boolean checkUserType() {
        calls.add("checkUserType(" + "" + ")");
        // It returns false for every call.
        return false;
    }

    @Implementation
    protected static void checkAppObjectInfo(long ObjectId, AppObjectInfo appObjectInfo) {
        calls.add("checkAppObjectInfo(" + ObjectId + ", " + appObjectInfo + ")");
    }

    @Implementation
    protected static void setDownloadDirectory(String path) {
        calls.add("setDownloadDirectory(" + path + ")");
    }

    @Implementation
    protected static void startStream(String path) {
        calls.add("startStream(" + path + ")");
    }

    @Implementation
    protected static String getBKGround() {
        calls.add("getBKGround(" + "" + ")");
        return "";
    }

    @Implementation
    protected static void setStopLoading(boolean stopLoading) {
        calls.add("setStopLoading(" + stopLoading + ")");
    }

    @Implementation
    protected static void changePage() {
        calls.add("changePage(" + "" + ")");
    }

    @Implementation
    protected static int pageTotal() {
        calls.add("pageTotal(" + "" + ")");
        // The count does not depend on the path or on the position; any loaded file counts as one
        // page.
        return document == null ? 0 : 1;
    }

    @Implementation
    protected static int pageIndex() {
        calls.add("pageIndex(" + "" + ")");
        // It returns the stored article index, not a page within it. After
        // magazineDocumentTemplateSceneChangeTo(2, 5) it returns 2 while pageTotal still returns
        // 1.
        return article;
    }

    @Implementation
    protected static void onClickHome() {
        calls.add("onClickHome(" + "" + ")");
    }

    @Implementation
    protected static void onClickContentsList() {
        calls.add("onClickContentsList(" + "" + ")");
    }

    @Implementation
    protected static void onClickBookmarkList() {
        calls.add("onClickBookmarkList(" + "" + ")");
    }

    @Implementation
    protected static void moveToSearch(boolean is_animated, int index) {
        calls.add("moveToSearch(" + is_animated + ", " + index + ")");
    }

    @Implementation
    protected static void deleteMemoList(int deleteIndex) {
        calls.add("deleteMemoList(" + deleteIndex + ")");
    }

    @Implementation
    protected static void frontMemosCheck(SupportInfo info) {
        calls.add("frontMemosCheck(" + info + ")");
    }

    @Implementation
    protected static void deleteMemo() {
        calls.add("deleteMemo(" + "" + ")");
    }

    @Implementation
    protected static boolean checkSelectedMemos(boolean check) {
        // It returns false whether check is true or false.
        calls.add("checkSelectedMemos(" + check + ")");
        return false;
    }

    @Implementation
    protected static void initThumbFileName() {
        calls.add("initThumbFileName(" + "" + ")");
    }

    @Implementation
    protected static String getThumbFileName(int index) {
        calls.add("getThumbFileName(" + index + ")");
        // It returns an empty name for every index, with no range check.
        return "";
    }

    @Implementation
    protected static void thumbailDecode(String path) {
        calls.add("thumbailDecode(" + path + ")");
    }

    @Implementation
    protected static void clearTextSelect() {
        calls.add("clearTextSelect(" + "" + ")");
    }

    @Implementation
    protected static int getMemos() {
        calls.add("getMemos(" + "" + ")");
        // A memo count of 0 fits getMemosListData below, which fills nothing.
        return 0;
    }

    /**
     * The same object that came in is returned, unchanged, so the caller's holder keeps whatever
     * it held before the call.
     */
    @Implementation
    protected static MemoListData getMemosListData(MemoListData thumbnailListData, int index) {
        calls.add("getMemosListData(" + thumbnailListData + ", " + index + ")");
        return thumbnailListData;
    }

    @Implementation
    protected static SearchListData getSearchsListData(SearchListData thumbnailListData, int index) {
        calls.add("getSearchsListData(" + thumbnailListData + ", " + index + ")");
        return thumbnailListData;
    }

    @Implementation
    protected static ContentsListData getContentsListData(ContentsListData contentsListData, int index) {
        calls.add("getContentsListData(" + contentsListData + ", " + index + ")");
        return contentsListData;
    }

    @Implementation
    protected static ContentsArticleListData getContentsArticleListData(ContentsArticleListData contentsArticleData, int index) {
        calls.add("getContentsArticleListData(" + contentsArticleData + ", " + index + ")");
        return contentsArticleData;
    }

    /**
     * All four list-size queries return 0, matching the list getters that hand back their holder
     * untouched.
     */
    @Implementation
    protected static int getContentsListDataInit() {
        calls.add("getContentsListDataInit(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getBookmarksListDataInit() {
        calls.add("getBookmarksListDataInit(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getBookmarksThumbnailListDataInit() {
        calls.add("getBookmarksThumbnailListDataInit(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getContentsArticlesListDataInit() {
        calls.add("getContentsArticlesListDataInit(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static BookmarkListData getBookmarksListData(BookmarkListData bookmarkListData, int num) {
        calls.add("getBookmarksListData(" + bookmarkListData + ", " + num + ")");
        return bookmarkListData;
    }

    /**
     * It returns false for every article and page; removeBookmark only records, so no bookmark
     * state ever changes.
     */
    @Implementation
    protected static boolean pageHasBookmark(int articleIndex, int pageIndex) {
        calls.add("pageHasBookmark(" + articleIndex + ", " + pageIndex + ")");
        return false;
    }

    @Implementation
    protected static void setMemo(String memoText, int articleIndex, int pageIndex, int startPositionX, int startPositionY) {
        calls.add("setMemo(" + memoText + ", " + articleIndex + ", " + pageIndex + ", " + startPositionX + ", " + startPositionY + ")");
    }

    @Implementation
    protected static void setHighlight(int lineTop, int lineLeft, int lineRight, int lineBottom) {
        calls.add("setHighlight(" + lineTop + ", " + lineLeft + ", " + lineRight + ", " + lineBottom + ")");
    }

    @Implementation
    protected static void removeHighlight() {
        calls.add("removeHighlight(" + "" + ")");
    }

    /**
     * Every search finds 0 hits, whatever the text.
     */
    @Implementation
    protected static int search(String searchText) {
        calls.add("search(" + searchText + ")");
        return 0;
    }

    @Implementation
    protected static void gotoSearch(int articleIndex, int pageIndex) {
        calls.add("gotoSearch(" + articleIndex + ", " + pageIndex + ")");
    }

    @Implementation
    protected static void removeBookmark(int articleIndex, int pageIndex) {
        calls.add("removeBookmark(" + articleIndex + ", " + pageIndex + ")");
    }

    @Implementation
    protected static void gotoMemo(int memoIndex) {
        calls.add("gotoMemo(" + memoIndex + ")");
    }

    @Implementation
    protected static void getSceneCorrectMessage(SceneCorrectMessage Message, int index) {
        // Message is only recorded, never filled; getSceneCorrectMessageCount reports 0 messages.
        calls.add("getSceneCorrectMessage(" + Message + ", " + index + ")");
    }

    @Implementation
    protected static int getSceneCorrectMessageCount() {
        calls.add("getSceneCorrectMessageCount(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static float getAudioVolume(int AudioChanID) {
        calls.add("getAudioVolume(" + AudioChanID + ")");
        // Every channel reports full volume, 1.0f, whatever was played or paused.
        return 1.0f;
    }

    @Implementation
    protected static AppObjectOperation[] checkAppObjectOperations() {
        calls.add("checkAppObjectOperations(" + "" + ")");
        // A new zero-length array is returned on each call, never null, so callers can loop over
        // it without a null check.
        return new AppObjectOperation[0];
    }

    @Implementation
    protected static boolean existsAppObjectOperations() {
        calls.add("existsAppObjectOperations(" + "" + ")");
        return false;
    }

    @Implementation
    protected static TextEditObjectOperation[] checkTextEditObjectOperations() {
        calls.add("checkTextEditObjectOperations(" + "" + ")");
        // The array is empty here as well, and existsTextEditObjectOperations returns false to
        // match.
        return new TextEditObjectOperation[0];
    }

    @Implementation
    protected static boolean existsTextEditObjectOperations() {
        calls.add("existsTextEditObjectOperations(" + "" + ")");
        return false;
    }

    @Implementation
    protected static void setAccelerometer(int accX, int accY, int accZ) {
        calls.add("setAccelerometer(" + accX + ", " + accY + ", " + accZ + ")");
    }

    @Implementation
    protected static String getDocumentTempletType() {
        calls.add("getDocumentTempletType(" + "" + ")");
        return "";
    }

    @Implementation
    protected static int getSelectedTextPosX() {
        calls.add("getSelectedTextPosX(" + "" + ")");
        // Every selected-text position and bound, X or Y, start or end, reads as 0.
        return 0;
    }

    @Implementation
    protected static int getSelectedTextPosY() {
        calls.add("getSelectedTextPosY(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextBoundStartPositionX() {
        calls.add("getSelectedTextBoundStartPositionX(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextBoundStartPositionY() {
        calls.add("getSelectedTextBoundStartPositionY(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextBoundEndPositionX() {
        calls.add("getSelectedTextBoundEndPositionX(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextBoundEndPositionY() {
        calls.add("getSelectedTextBoundEndPositionY(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextObjectStartPositionX() {
        calls.add("getSelectedTextObjectStartPositionX(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextObjectStartPositionY() {
        calls.add("getSelectedTextObjectStartPositionY(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextObjectEndPositionX() {
        calls.add("getSelectedTextObjectEndPositionX(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextObjectEndPositionY() {
        calls.add("getSelectedTextObjectEndPositionY(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextBottomPosX() {
        calls.add("getSelectedTextBottomPosX(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getSelectedTextBottomPosY() {
        calls.add("getSelectedTextBottomPosY(" + "" + ")");
        return 0;
    }

    @Implementation
    protected static int getTextMaxLength() {
        calls.add("getTextMaxLength(" + "" + ")");
        // The maximum text length is 0.
        return 0;
    }

    @Implementation
    protected static boolean getCheckedSelectedTextLine() {
        calls.add("getCheckedSelectedTextLine(" + "" + ")");
        // It returns false for every call.
        return false;
    }

    @Implementation
    protected static void textEditUpdate(String text) {
        calls.add("textEditUpdate(" + text + ")");
    }

    @Implementation
    protected static void checkTextEditObjectInfo(long ObjectId, TextEditObjectInfo textEditObjectInfo) {
        calls.add("checkTextEditObjectInfo(" + ObjectId + ", " + textEditObjectInfo + ")");
    }

    @Implementation
    protected static void setTextEditObjTextString(String str) {
        calls.add("setTextEditObjTextString(" + str + ")");
    }

    @Implementation
    protected static void onClickBookmark() {
        calls.add("onClickBookmark(" + "" + ")");
    }

    @Implementation
    protected static AudioPlayerOperation[] checkAudioPlayerOperations() {
        calls.add("checkAudioPlayerOperations(" + "" + ")");
        // The array is empty, and existsAudioPlayerOperations returns false to match.
        return new AudioPlayerOperation[0];
    }

    @Implementation
    protected static void notifyAudioPlayed(int channelID) {
        // The audio and video notifications only add to calls; none of them changes getAudioVolume
        // or any other result.
        calls.add("notifyAudioPlayed(" + channelID + ")");
    }

    @Implementation
    protected static void notifyAudioStopped(int channelID) {
        calls.add("notifyAudioStopped(" + channelID + ")");
    }

    @Implementation
    protected static void notifyAudioPaused(int channelID) {
        calls.add("notifyAudioPaused(" + channelID + ")");
    }

    @Implementation
    protected static void notifyAudioResumed(int channelID) {
        calls.add("notifyAudioResumed(" + channelID + ")");
    }

    @Implementation
    protected static void setCoreCameraState(boolean state) {
        calls.add("setCoreCameraState(" + state + ")");
    }

    @Implementation
    protected static void photoSetFileName(String fileName) {
        calls.add("photoSetFileName(" + fileName + ")");
    }

    @Implementation
    protected static void notifyVideoPause(int videoId) {
        calls.add("notifyVideoPause(" + videoId + ")");
    }

    @Implementation
    protected static void notifyVideoResume(int videoId) {
        calls.add("notifyVideoResume(" + videoId + ")");
    }

    @Implementation
    protected static void notifyVideoStopped() {
        calls.add("notifyVideoStopped(" + "" + ")");
    }

    @Implementation
    protected static void notifyVideoPlayed(int videoId) {
        calls.add("notifyVideoPlayed(" + videoId + ")");
    }

    @Implementation
    protected static void notifyVideoStoppedById(int videoId) {
        calls.add("notifyVideoStoppedById(" + videoId + ")");
    }

    @Implementation
    protected static void videoSeekedEvent(int videoId, float percent) {
        // Example: videoSeekedEvent(3, 0.5f) records "videoSeekedEvent(3, 0.5)".
        calls.add("videoSeekedEvent(" + videoId + ", " + percent + ")");
    }

    @Implementation
    protected static void onClickAspect() {
        calls.add("onClickAspect(" + "" + ")");
    }

    @Implementation
    protected static boolean existsAudioPlayerOperations() {
        calls.add("existsAudioPlayerOperations(" + "" + ")");
        return false;
    }

    @Implementation
    protected static void setQuestionPhotoPath(String str) {
        calls.add("setQuestionPhotoPath(" + str + ")");
    }

    @Implementation
    protected static int getMagazineDocumentTemplateTotalArticles() {
        calls.add("getMagazineDocumentTemplateTotalArticles(" + "" + ")");
        // With a document loaded there is one article, one scene and, below, one page per article.
        return document == null ? 0 : 1;
    }

    @Implementation
    protected static int getMagazineDocumentTemplateTotalScenes() {
        calls.add("getMagazineDocumentTemplateTotalScenes(" + "" + ")");
        return document == null ? 0 : 1;
    }

    @Implementation
    protected static int getMagazineDocumentTemplateArticlePages(int articleIndex) {
        calls.add("getMagazineDocumentTemplateArticlePages(" + articleIndex + ")");
        // articleIndex is recorded but ignored, so any index, even a negative one, gets 1 page
        // while a document is loaded.
        return document == null ? 0 : 1;
    }

    @Implementation
    protected static int getMagazineDocumentTemplateCurArticle() {
        calls.add("getMagazineDocumentTemplateCurArticle(" + "" + ")");
        return article;
    }

    @Implementation
    protected static int getMagazineDocumentTemplateCurScene() {
        calls.add("getMagazineDocumentTemplateCurScene(" + "" + ")");
        // It returns the scene index last set, with no check against
        // getMagazineDocumentTemplateTotalScenes.
        return scene;
    }

    @Implementation
    protected static int getMagazineDocumentTemplateCurArticlePageCount() {
        calls.add("getMagazineDocumentTemplateCurArticlePageCount(" + "" + ")");
        // Like the other counts, this is 1 only while document is set.
        return document == null ? 0 : 1;
    }

    @Implementation
    protected static void magazineDocumentTemplateSceneChangeTo(int articleIndex, int sceneIndex) {
        calls.add("magazineDocumentTemplateSceneChangeTo(" + articleIndex + ", " + sceneIndex + ")");
        // Both indices are stored without any range check, even with no document loaded. After (0,
        // 3), getMagazineDocumentTemplateCurScene returns 3 while the total scene count is still
        // 1.
        article = articleIndex;
        scene = sceneIndex;
    }

    @Implementation
    protected static void readMemoryPreviousPage(String path) {
        // It reads nothing from the path and leaves article and scene unchanged.
        calls.add("readMemoryPreviousPage(" + path + ")");
    }

    @Implementation
    protected static void saveMemoryPreviousPage() {
        calls.add("saveMemoryPreviousPage(" + "" + ")");
    }

    @Implementation
    protected static void setIsTegra(boolean is_tegra) {
        // The flag is only recorded and changes no later result.
        calls.add("setIsTegra(" + is_tegra + ")");
    }
}
