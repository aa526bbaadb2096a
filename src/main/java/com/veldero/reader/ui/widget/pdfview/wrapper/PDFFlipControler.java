package com.veldero.reader.ui.widget.pdfview.wrapper;
public class PDFFlipControler {}
