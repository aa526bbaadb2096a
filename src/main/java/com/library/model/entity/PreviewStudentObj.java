package com.library.model.entity;

/**
 * 预习提交名单中的学生，与 StudentPreviewObj 相同
 */
public class PreviewStudentObj extends StudentPreviewObj {
}
