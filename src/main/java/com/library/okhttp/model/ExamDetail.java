package com.library.okhttp.model;

public class ExamDetail {
}
