package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :学习详情列表中的一项
 */
public class FragmentStudyObj {
}
