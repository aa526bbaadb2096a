/*
 * Empty class with no fields or methods.
 */
package com.jalrolix.telmedex.ui.view.treerecyclerview.item;

public class TitleViewGroup{}
