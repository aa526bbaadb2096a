package com.veldero.reader.ui.widget.pdfview.wrapper;
public class PDFImageView extends android.widget.ImageView {public PDFImageView(android.content.Context c){super(c);} public PDFImageView(android.content.Context c, android.util.AttributeSet a){super(c,a);}}
