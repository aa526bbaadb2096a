package com.veldero.reader.ui.adpater;
public class BookShelfCatAdpater {}
