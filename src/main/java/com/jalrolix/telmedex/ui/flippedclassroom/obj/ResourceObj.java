package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :课时的同步资源
 */
public class ResourceObj {
}
