package com.veldero.reader.ui.widget.pdfview;
public class PDFScrollView extends android.widget.ScrollView {public PDFScrollView(android.content.Context c){super(c);} public PDFScrollView(android.content.Context c, android.util.AttributeSet a){super(c,a);}}
