/*
 * Builds the sync, save and delete endpoint URLs for bookmarks and user notes. Each appends a path
 * to the server URL read once from the NetworkUtil singleton when the class initializes.
 */
package org.geometerplus.zlibrary.core.network;

public class NetworkUrl {
    /**
     * Declared first because static initializers run in text order; the URLs below would otherwise
     * concatenate a null base.
     */
    private static String API_SERVER_URL = NetworkUtil.getInstance().getServerUrl();
    //读书进度同步接口
    public static String BOOKMARK_SYNCHRONOUS_URL = API_SERVER_URL +"/mobile/userBookMark/synchronous";
    //笔记同步接口
    public static String USERNOTE_SYNCHRONOUS_URL = API_SERVER_URL +"/mobile/userNote/synchronous";
    //书签上传接口
    public static String BOOKMARK_SAVE_URL = API_SERVER_URL+ "/mobile/userBookMark/save";
    //书签删除接口
    public static String BOOKMARK_DELETE_URL = API_SERVER_URL+ "/mobile/userBookMark/delete";
    //笔记上传接口
    public static String USERNOTE_SAVE_URL = API_SERVER_URL +"/mobile/userNote/save";
    //笔记删除接口
    public static String USERNOTE_DELETE_URL = API_SERVER_URL + "/mobile/userNote/delete";

}
