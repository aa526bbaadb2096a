/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.bean;

public class TitleItemBean {
}
