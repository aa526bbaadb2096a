package com.veldero.reader.view.epub;
public class EpubWebView extends android.webkit.WebView {public EpubWebView(android.content.Context c){super(c);} public EpubWebView(android.content.Context c, android.util.AttributeSet a){super(c,a);}}
