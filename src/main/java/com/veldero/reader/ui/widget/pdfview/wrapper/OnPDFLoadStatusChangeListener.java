/*
 * Callbacks that receive a PDFImage when it is loaded, landscape-loaded, zoomed or region-zoomed.
 */
package com.veldero.reader.ui.widget.pdfview.wrapper;

public interface OnPDFLoadStatusChangeListener {
	void onLoaded(PDFImage image);
	
	void onLandLoaded(PDFImage image);
	
	void onZoomed(PDFImage image);
	
	void onRegionZoomed(PDFImage image);
}
