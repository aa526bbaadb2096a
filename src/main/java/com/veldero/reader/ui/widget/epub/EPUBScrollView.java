package com.veldero.reader.ui.widget.epub;
public class EPUBScrollView extends android.widget.HorizontalScrollView {public EPUBScrollView(android.content.Context c){super(c);} public EPUBScrollView(android.content.Context c, android.util.AttributeSet a){super(c,a);}}
