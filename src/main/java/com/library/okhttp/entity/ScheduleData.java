package com.library.okhttp.entity;

public class ScheduleData {
}
