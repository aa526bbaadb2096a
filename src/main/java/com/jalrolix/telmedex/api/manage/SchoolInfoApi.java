/*
 * Collects thirty-four operation names for school information. They cover news, announcements,
 * resource files, micro-class and courseware reviews, follows, activities, writings, homework
 * publishing and status, subjects, class notices, personal pages, comment templates and replies,
 * job details and message sessions. Each value is its field's own name. Some pairs differ by one
 * character, such as getTodayHomeWorkInfos and getTodayHomeWorkInfo, and stay distinct strings, so
 * picking the wrong one names another operation.
 */
package com.jalrolix.telmedex.api.manage;

/**
 * All fields are implicitly public static final compile-time constants, so their values are fixed
 * once any caller is compiled.
 */
public interface SchoolInfoApi {

    /**
     * 加载教育资讯
     */
    String getNewsPage = "getNewsPage";
    /**
     * Differs from getNewsPage only by the trailing "1". The two are separate strings and never
     * compare equal.
     */
    String getNewsPage1 = "getNewsPage1";

    /**
     * 加载通知公告
     */
    String getAnnouncementPage = "getAnnouncementPage";

    /**
     * 加载资源文件列表
     */
    String getResourcesFilePage = "getResourcesFilePage";

    /**
     * 微课评论
     */
    String microclassReview = "microclassReview";

    /**
     * 获得微课评论
     */
    String getMicroclassReview = "getMicroclassReview";

    /**
     * 关注老师
     */
    String attentionTo = "attentionTo";

    /**
     * 课件评论
     */
    String prePackageReview = "prePackageReview";

    /**
     * 获得课件评论
     */
    String getPackageReview = "getPackageReview";

    /**
     * 加载活动列表
     */
    String getActivityPage = "getActivityPage";

    /**
     * 加入活动
     */
    String joniActivity = "joniActivity";

    /**
     * 判断活动状态
     */
    String judgeActivityJoin = "judgeActivityJoin";


    /**
     * 获取教育局作文 或 我要作文
     */
    String getWritingList = "getWritingList";

    /**
     * 点赞
     */
    String favourWriting = "favourWriting";

    /**
     * 获取家庭作业
     */
    String getHomeWorkByTime = "getHomeWorkByTime";

    /**
     * 老师获得作业列表
     */
    String getWorkList = "getWorkList";

    /**
     * 获得科目列表
     */
    String getSubjectList = "getSubjectList";

    /**
     * 老师发布作业
     */
    String publishWorks = "publishWorks";

    /**
     * 获得班级当日作业
     */
    String getHomeWorkDetails = "getHomeWorkDetails";

    /**
     * 添加班级通知
     */
    String addClassNotice = "addClassNotice";

    /**
     * 获取个人主页
     */
    String getPersonalHomePage = "getPersonalHomePage";

    /**
     * 获取评论模板 type： 0表示评论反馈 ， 1表示评论留言
     */
    String getCommentTempletPage = "getCommentTempletPage";

    /**
     * 添加评论
     */
    String addStudentComment = "addStudentComment";

    /**
     *  老师获取当日作业
     */
    String getTodayHomeWorkInfos = "getTodayHomeWorkInfos";


    /*** 编辑一日作业*/
    String getTodayHomeWorkInfo = "getTodayHomeWorkInfo";
    /**
     * 添加当日作业
     */
    String addTodayHomeWork = "addTodayHomeWork";
    /**
     * 更新作业状态
     */
    String updateHomeWorkState = "updateHomeWorkState";

    //发布日常评论
    String addWriteReview = "addWriteReview";
    //删除班级通知
    String delClassNotice = "delClassNotice";

    /**
     * 获得作文评论
     */
    String getWriteReviewPage = "getWriteReviewPage";


    //发布活动评论
    String addActivityReview = "addActivityReview";
    //获取活动评论分页
    String getActivityReviewPage = "getActivityReviewPage";

    /**
     * 根据id获取JOB 的详细信息
     */
    String getJobDetails = "getJobDetails";

    /**
     * Written without spaces around "=", which changes nothing. Its value is also a separate
     * string from every constant in PrivateLetterApi.
     */
    String deleteMessageSessionInfo="deleteMessageSessionInfo";

}
