/*
 * Holds twelve E博 operation names as string constants, covering paged posts, follows, circles,
 * circle members and reviews, post details, likes, publishing, replying and deleting. Each value
 * spells exactly its field name, so the field can stand wherever that literal name is expected.
 */
package com.jalrolix.telmedex.api.manage;

/**
 * Interface fields are implicitly public static final, and callers inline these values when
 * compiled, so changing a value means recompiling every user.
 */
public interface EBolgApi {

    /**
     * 按页获取e博信息列表
     */
    String getEBolgPage = "getEBolgPage";

    /**
     * 按页获得关注E博列表
     */
    String getAttentionPage = "getAttentionPage";

    /**
     * 按页获得班级E博列表
     */
    String getCircleList = "getCircleList";

    /**
     * 按页获得E博圈成员
     */
    String getCircleUsersPage = "getCircleUsersPage";

    /**
     * 获取e圈信息
     */
    String getRelaClassCirlInfo = "getRelaClassCirlInfo";

    /**
     * 按页获得评论信息
     */
    String getReviewPageInfo = "getReviewPageInfo";

    /**
     * 按id获得E博说详细信息
     */
    String getEboTalkDetails = "getEboTalkDetails";

    /**
     * 取消关注
     */
    String cancelAttention = "cancelAttention";

    /**
     * E博 赞 取消赞
     */
    String LaudOrDeleteLaud = "LaudOrDeleteLaud";

    /**
     * 发布E博说
     */
    String sendEboTalkAboutInfo = "sendEboTalkAboutInfo";

    /**
     * 回复评论
     */
    String reviewTalkAboutInfo = "reviewTalkAboutInfo";

    /**
     * 删除E博说
     */
    String delEBlog = "delEBlog";

}
