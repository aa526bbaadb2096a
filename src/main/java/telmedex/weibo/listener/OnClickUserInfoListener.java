/*
 * Callback interface that receives a userId string and an auther string.
 */
package telmedex.weibo.listener;

public interface  OnClickUserInfoListener {
    void clickUserInfo(String userId,String auther);
}
