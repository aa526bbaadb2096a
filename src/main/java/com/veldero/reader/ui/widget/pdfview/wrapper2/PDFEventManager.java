/*
 * Holds the reader view it was created for, fixed at construction and returned by getView.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper2;

import com.veldero.reader.ui.widget.pdfview.PDFReaderView;

/**
 * 阅读视图的事件管理，持有它所服务的阅读视图。
 */
public class PDFEventManager {
	private final PDFReaderView view;

	public PDFEventManager(PDFReaderView view) {
		this.view = view;
	}

	public PDFReaderView getView() {
		return view;
	}
}
