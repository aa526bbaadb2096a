package com.veldero.reader.ui.action.views;
public class XListView extends android.widget.ListView {public XListView(android.content.Context c){super(c);} public XListView(android.content.Context c, android.util.AttributeSet a){super(c,a);}}
