package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :步骤三输出实体对象
 */
public class Step3Obj {
}
