/*
 * Keeps the PDFKitKernel it is given, and its readerPage always returns false.
 */
package com.veldero.pdfkit.wrapper;

public class PDFDocWrapper {
	private PDFKitKernel pdfkitkernel;
	
	public PDFDocWrapper(PDFKitKernel pdfkitkernel){
		this.pdfkitkernel = pdfkitkernel;
	}

	public boolean readerPage(){
		return false;
	}
	
}
