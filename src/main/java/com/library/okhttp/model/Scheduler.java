package com.library.okhttp.model;

/**
 * 课表的一行（功能码接口），与 SchedulerObj 相同
 */
public class Scheduler extends com.library.model.entity.SchedulerObj {
}
