package com.jalrolix.telmedex.support.events;

/**
 * 学生档案页点击添加评语的Event
 */
public class AddStudentCommonEvent {
}
