package com.veldero.pdfkit.wrapper;
public class PDFSearchResult {}
