/*
 * Wraps one PDFKitKernel, created by the public constructor, and adds the page number it last sent
 * to the kernel. Opening first closes any current file, then opens through the kernel and resets
 * that page to 0. Most methods lock on the kernel object, so drawing, navigation and search from
 * several threads run one at a time. getPageWidth, getPageHeight and getMaxPages read without the
 * lock. drawRegion uses the stored page to skip a kernel gotoPage when the requested page is
 * already current.
 */
package com.veldero.pdfkit.wrapper;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PDFFileWrapper {
	private PDFKitKernel pdfkitkernel;
	/**
	 * Last page number given to the kernel through this wrapper. It is 0 after an open, so the
	 * first drawRegion for page 1 or higher moves the kernel.
	 */
	private int page;
	public PDFFileWrapper() {
		pdfkitkernel = new PDFKitKernel();
	}
	
	private PDFFileWrapper(String filename) throws Exception{
		
	}
	
	private PDFFileWrapper(String filename, String deviceid, String userid) throws Exception{
		
	}
	
	public boolean openFile(String filename)throws Exception {
		// Any open document is closed before the new one opens, even if the new open then throws.
		closeFile();
		synchronized (pdfkitkernel) {
			pdfkitkernel.openNormalFile(filename);
			this.page = 0;
			return true;
		}
	}

	public boolean openDRMFile(String filename, String deviceid, String userid)throws Exception {
		closeFile();
		synchronized (pdfkitkernel) {
			pdfkitkernel.openSecDRMFile(filename, deviceid, userid);
			this.page = 0;
			return true;
		}
	}	
		
	public boolean closeFile() {
		synchronized (pdfkitkernel) {
			if(pdfkitkernel != null){
				pdfkitkernel.closeFile();
			}
			return true;
		}
	}
	
	public int getScalePageWidth(float scale) {
		synchronized (pdfkitkernel) {
			int width = 0;
			if(pdfkitkernel != null){
				// The int cast truncates toward zero, so a scaled width of 595.9 becomes 595.
				width = (int)pdfkitkernel.getScalePageWidth(scale);
			}
			return width;
		}
	}
	
	public int getScalePageHeight(float scale) {
		synchronized (pdfkitkernel) {
			int height = 0;
			if(pdfkitkernel != null){
				height = (int)pdfkitkernel.getScalePageHeight(scale);
			}
			return height;
		}
	}
	
	public int getPageWidth() {
		int width = 0;
		if(pdfkitkernel != null){
			width = (int)pdfkitkernel.getPageWidth();
		}
		return width;
	}
	
	public int getPageHeight() {
		int height = 0;
		if(pdfkitkernel != null){
			height = (int)pdfkitkernel.getPageHeight();
		}
		return height;
	}

	public void drawRegion(int page, Bitmap bitmap, int x, int y,
			int width, int height, float scale, boolean isSearch) {
		synchronized (pdfkitkernel) {
			if(pdfkitkernel != null){
				// The kernel page changes only when the requested page differs from the stored
				// one, so drawing four tiles of page 4 in a row issues one gotoPage.
				if(this.page != page){
					pdfkitkernel.gotoPage(page);
					this.page = page;
				}
				pdfkitkernel.drawRegion(bitmap, x, y, width, height, scale, isSearch);
			}
		}
	}
	
	public void draw(Bitmap bitmap, float scale, boolean isSearch) {
		synchronized (pdfkitkernel) {
			if(pdfkitkernel != null){
				pdfkitkernel.draw(bitmap, scale, isSearch);
			}
		}
	}

	public int getMaxPages() {
		return pdfkitkernel != null?pdfkitkernel.getMaxPages():0;
	}

	public int gotoPage(int page) {
		synchronized (pdfkitkernel) {
			int pagenum = 0;
			if(pdfkitkernel != null){
				// Stores the requested number while the kernel clamps it to 1..page count, so
				// gotoPage(15) on a 10-page file keeps 15 here and returns 10.
				this.page = page;
				pagenum = pdfkitkernel.gotoPage(page);
			}
			return pagenum;
		}
	}
	
	public ArrayList<PDFSearchResult> search(String searchkey, boolean firstsearch, int startpage, int pagenum){
		synchronized (pdfkitkernel) {
			if(pdfkitkernel != null){
				return pdfkitkernel.search(searchkey, firstsearch, startpage, pagenum); 
			}
			return null;
		}
	}
	
	public String textTest(String searchkey, int pageno){
		synchronized (pdfkitkernel) {
			return pdfkitkernel.textTest(searchkey, pageno); 
		}
	}
}
