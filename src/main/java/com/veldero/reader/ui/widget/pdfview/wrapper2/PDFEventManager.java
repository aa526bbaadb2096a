package com.veldero.reader.ui.widget.pdfview.wrapper2;
public class PDFEventManager {}
