package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :步骤一输出实体对象
 */
public class Step1Obj {
}
