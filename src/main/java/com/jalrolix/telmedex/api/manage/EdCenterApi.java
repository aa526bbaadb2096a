/*
 * Gathers six operation names, for feedback messages, comments, class students, contacts and
 * curriculum by class, each string identical to its constant's name.
 */
package com.jalrolix.telmedex.api.manage;

public interface EdCenterApi {
    /**
     * 按页获取反馈消息列表
     */
    String getResultMsgPage = "getResultMsgPage";
    /**
     * 按家长编辑获取评论反馈列表
     */
    String getResultsFBPage = "getResultsFBPage";
    /**
     * 按页获取评论信息列表
     */
    String getCommentPage = "getCommentPage";
    
    /**
     * 获取班级学生信息
     */
    String getClassStudentsList = "getClassStudentsList";
    
    /**
     * 获取联系人列表
     */
    String getContactsList = "getContactsList";
    
    /**
     * 获取课程信息
     */
    String getCurriculumByClassId = "getCurriculumByClassId";



}
