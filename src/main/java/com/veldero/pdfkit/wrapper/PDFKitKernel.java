/*
 * Binds Java callers to a native PDF engine that is loaded when the class is first used. It keeps
 * Java copies of the open document's page count, its current page and that page's size. Opening
 * stores the native page count and sets the current page to 1. gotoPage clamps the number, moves
 * the engine and refreshes the size fields. Drawing, search and size queries go straight to native
 * methods.
 */
package com.veldero.pdfkit.wrapper;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;

public class PDFKitKernel {
	static {
		// Runs once, when the class loads; if the library can't be found, class loading fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("veldero-0.8.165");
	}

	private static String TAG = "PDFKitKernel";
	
	public int numPages;
	public int pageNum;
	public float pageWidth;
	public float pageHeight;
	private float   scale;
	
	public void openNormalFile(String filename) throws Exception{
		// A native result of 0 or less counts as failure. The file is then closed and opened once
		// more before an Exception is thrown.
		numPages = openFile(filename);
		if(numPages <= 0){
			closeFile();
			numPages = openFile(filename);
			if(numPages <= 0){
				throw new Exception("Failed to open "+filename);
			}
		}	
		pageNum = 1;
	}
	
	public void openSecDRMFile(String filename, String deviceid, String userid) throws Exception{
		numPages = openDRMFile(filename, deviceid, userid);
		if(numPages <= 0){
			closeFile();
			numPages = openDRMFile(filename, deviceid, userid);
			if(numPages <= 0){
				throw new Exception("Failed to open "+filename);
			}
		}
		pageNum = 1;
	}
		
	public int getMaxPages()
	{
		return numPages;
	}
	
	public int gotoPage(int pagenum)
	{
		// Clamps into 1..numPages: with 10 pages, 15 becomes 10 and 0 becomes 1. With numPages 0,
		// any positive number becomes 0 and is passed on, because the else-if is skipped.
		if (pagenum > numPages )
			pagenum = numPages;
		else if (pagenum < 1 )
			pagenum = 1;
		
		try {
			gotoPageInternal(pagenum);
			pageNum = pagenum;
			pageWidth = getPageWidth();
			pageHeight = getPageHeight();
		} catch(Exception e) {
			Log.e(TAG, "PDFReader gotoPage exception:" + e);
		}

		return pageNum;
	}

	public native float getScalePageWidth(float scale);

	public native float getScalePageHeight(float scale);
	
	public native float getPageWidth();

	public native float getPageHeight();
	
	public native void readerPage(int[] show_pxlor, float scale, boolean paint);
	
	public native void draw(Bitmap show_pxlor, float scale, boolean paint);
	
	public native void drawRegion(Bitmap show_pxlor, int x, int y, int width, int height,float scale, boolean paint);

	private native void drawPage(Bitmap bitmap, int leftPt, int topPt,int canvasWidth, int canvasHeight, int pageWidth, int pageHeight);

	private native void gotoPageInternal(int localPageNum);
	
	private native int openFile(String filename);
	
	private native int openDRMFile(String filename, String deviceid, String userid);

	public native int closeFile();
	
	public native ArrayList<PDFSearchResult> search(String searchkey, boolean firstsearch, int startpage, int pagenum);
	
	public native String textTest(String searchkey, int pageno);
}
