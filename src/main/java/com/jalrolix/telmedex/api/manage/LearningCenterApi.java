/*
 * Lists eighteen learning-center operation names as string constants. They span micro-class and
 * courseware paging, live and weekly class schedules, resource lists, workbooks, homework
 * completion, scores and exam papers. Every value matches its field name character for character,
 * case included, and String equality is case-sensitive, so a lookup by name must keep that case.
 */
package com.jalrolix.telmedex.api.manage;

/**
 * Since the values are compile-time constants, they can serve as case labels in a switch on a
 * String.
 */
public interface LearningCenterApi {
    /**
     * 获取步骤列表
     */
    String getStepListByStepId = "getStepListByStepId";

    /**
     * 按页获取微课件列表
     */
    String getMicroClassListPage = "getMicroClassListPage";
    /**
     * 获得微课说明
     */
    String microClassDetailInfo = "microClassDetailInfo";

    /**
     * 通过parentId得到对应的微课件列表
     */
    String getMicroClassPageByParentId = "getMicroClassPageByParentId";

    /**
     * 名师课堂按版块加载名称
     */
    String getOnlineClassPage = "getOnlineClassPage";
    /**
     * 按页获取子课件包列表
     */
    String qryChildrenPrePackagePage = "qryChildrenPrePackagePage";


    /**
     * 得到实时课堂
     */
    String getNetWorkClassRoom = "getNetWorkClassRoom";
    /**
     * 获得教育资源列表
     */
    String qryMarketMicroclass = "qryMarketMicroclass";
    /**
     * 查询对应条件的资源信息列表
     */
    String findClassroomInfoResourcePage = "findClassroomInfoResourcePage";
    /**
     * 获得课程资源列表
     */
    String getPrePackagePage = "getPrePackagePage";

    /**
     * 获得周授课计划表
     */
    String getWeekClassInfoList = "getWeekClassInfoList";

    /**
     * 按页获得各种扩展信息列表
     */
    String getPreparationFilePage = "getPreparationFilePage";
    /**
     * 根据练习册关联id获得当前作业标题列表
     */
    String getWorkByParentId = "getWorkByParentId";

    /**
     * 通过课堂id加载练习册列表
     */
    String getPrepackageItem = "getPrepackageItem";

    /**
     * 作业完成情况
     */
    String getHomeWorkComplete = "getHomeWorkComplete";


    /**
     * 成绩查询列表
     */
    String getMarkQueryInfo = "getMarkQueryInfo";

    //根据id获取试卷列表

    String findOnlineJobPaperListById = "findOnlineJobPaperListById";

    /**
     * Like the rest, its value is its own name.
     */
    String getWorkDetailsByParentId = "getWorkDetailsByParentId";
}
