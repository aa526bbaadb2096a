package com.jalrolix.telmedex.ui.ipadpackage.obj;

/**
 * 成绩详情：本次考试记录中一名学生的一行（PadGradeDetailObj.content 的元素）
 */
public class PadStudentGradeDetailObj {
}
