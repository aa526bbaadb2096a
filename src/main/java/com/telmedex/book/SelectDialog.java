package com.telmedex.book;

/**
 * 按图书分类与借阅状态筛选的对话框（BookCaseSelectDialog 的图书分类模式）
 */
public class SelectDialog extends BookCaseSelectDialog {
}
