/*
 * Shared integer and string constants: visibility ranges, two user types, push message IDs and
 * menu item IDs. Fields of an interface are implicitly public, static and final, so any class
 * implementing it can use the names without qualification.
 */
package com.jalrolix.telmedex.support;

public interface TypeConstants {
    // 可见范围
    public final static int RANGE_ALL = 0;
    /**
     * The range values run from 0 to 3. Int constants from different groups here share values
     * (RANGE_ALL and MENU_ID_class_notice are both 0), so a bare number does not tell which group
     * it belongs to.
     */
    public final static int RANGE_TEACHER = 1;
    public final static int RANGE_STUDENT = 2;
    public final static int RANGE_FAMILY = 3;

    /**
     * The user types continue at 4 and 5, so they never collide with the range values 0 to 3.
     */
    public final static int USERTYPE_TEACH = 4;
    public final static int USERTYPE_FAMILY = 5;

    /**
     * Each push ID is a distinct string, so any of them can serve as a switch case or a map key
     * without ambiguity.
     */
    public final static String ID_HOMEWORK_NOTICE = "homeworkNoticePush"; // 作业/定向测试完成后发出提醒
    public final static String ID_STU_GOAL = "studentGradePush"; // 学生风采和学习目标点评通知
    public final static String ID_STU_COMMENT = "studentCommentPush"; // 学生综合评语通知

    public final static String ID_SCHOOL_NEWS = "schoolActivityPush"; // 学校新闻
    public final static String ID_SCHOOL_NEWS_CLASS = "classActivityPush"; // 班级动态
    public final static String ID_SCHOOL_LIBRARY = "libaryRemind"; // 图书馆推荐新书通知
    public final static String ID_CLASS_NOTICE = "announcementPush"; // 班级公告
    public final static String ID_PRE_LESSON = "previewPush";
    public final static String ID_ONLINE_TEST = "onlineQuizPush"; // 测试通知

    /**
     * These three values, 0x00fffffd to 0x00ffffff, sit far above the small menu IDs below, so
     * they never clash with them.
     */
    public final static int MENU_ID_smart_news = 0x00ffffff; // 校务信息中的电子报刊
    public final static int MENU_ID_resource_center = 0x00fffffd;  //学科测评
    public final static int MENU_ID_wrong_note = 0x00fffffe;  //我的错题本

    /**
     * 教师助手
     */
    public final static int MENU_ID_TEACHER_ASSISTANT = 0x00000014; //教师助手
    /**
     * The small menu IDs cover 0x00 to 0x17, with 0x13 unassigned, and are all distinct, so any
     * two can be case labels of the same switch. Their declaration order does not follow their
     * values.
     */
    public final static int MENU_ID_prepare_manage = 0x00000016;//备课管理
    public final static int MENU_ID_class_manage = 0x00000015; //班级管理
    public final static int MENU_ID_teaching_manage = 0x00000017; //教学管理
    public final static int MENU_ID_Intelligence_class = 0x0000000c; //智慧课堂
    public final static int MENU_ID_homework_notice = 0x0000000a; // 作业点评
    public final static int MENU_ID_stu_goal = 0x0000000d; // 学生点评
    public final static int MENU_ID_stu_subject = 0x0000000e; // 学科评测
    public final static int MENU_ID_school_custom = 0x0000000f; // 校务管理
    public final static int MENU_ID_school_news = 0x00000010; // 校务信息
    public final static int MENU_ID_school_library = 0x00000011; //学校图书馆
    public final static int MENU_ID_stu_comment = 0x00000012; //学生综合评语
    /**
     * 班级公告和班级动态改版后添加菜单Id
     */
    public final static int MENU_ID_contacts = 0x0000000b;
    public final static int MENU_ID_class_notice = 0x00000000; //班级公告
    public final static int MENU_ID_pre_work_reply = 0x00000009; //课后跟踪作业回复通知
    public final static int MENU_ID_pre_work_comment = 0x00000008; //作业评价通知
    public final static int MENU_ID_pre_work_favorite = 0x00000007; //作业收藏通知
    public final static int MENU_ID_pre_wei_bo_at = 0x00000006; //课后跟踪微博@通知
    public final static int MENU_ID_pre_comment_reply = 0x00000005; //课后跟踪评论回复通知
    public final static int MENU_ID_pre_wei_bo_comment = 0x00000004; //课后跟踪微博评论通知
    public final static int MENU_ID_pre_wei_bo_favorite = 0x00000003; //课后跟踪微博收藏通知
    public final static int MENU_ID_pre_lesson = 0x00000002; //授课计划复制通知
    public final static int MENU_ID_online_test = 0x00000001; //测验讨论评论通知


    /**
     * Uses a package-prefixed name, as Android action strings do, so it does not clash with
     * actions from other apps.
     */
    public static final String RUNNING_MSG_GET_ACTION = "com.jalrolix.telmedex.running_msg_get_action";
}
