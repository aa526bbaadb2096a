package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :课时的拓展资源
 */
public class MaterialObj {
}
