/*
 * Endpoint addresses for the SOAP web services, one each for teacher pads, student pads, the
 * activity platform and the phone client, plus a video page address.
 */
package com.library;

/**
 * 接口请求
 */
public interface Api {
    /** 教师ws请求地址 */
    String SERVICE_URL_PAD_T = "http://www.edu-platform.example/services/PadForTeacherWS";
    /** 学生ws请求地址 */
    String SERVICE_URL_PAD_S = "http://www.edu-platform.example/services/PadForStudentsWS";
    /** 活动平台请求地址 */
    String SERVICE_URL_ACTIVE = "http://www.edu-platform.example/services/SchoolCultureWS";
    /** 手机版请求地址 */
    String SERVICE_URL_PHONE = "http://www.edu-platform.example/services/UserWS";

    String API_VIDEO_URL = "http://www.edu-platform.example/uploads/index.html?url=..";
}
