/*
 * Builds a list of MonthPackageBook entries from one of three sources, chosen by constructor: a
 * DOM Document read through DomUtil, a zlib-compressed XML byte array read with a pull parser, or
 * a local directory tree walked recursively. Each parsing constructor does its work at once, so
 * the object is populated when construction returns. getBooks hands out the same list object that
 * addBooks extends in place. The paging counters are plain fields that callers set and read;
 * nothing here computes them.
 */
package com.veldero.reader.bo;

import android.util.Xml;

import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.exception.BookshelfException;
import com.veldero.reader.util.DomUtil;
import com.veldero.reader.util.io.RandomReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MonthPackageBookStruct {
	private static final String TAG = "MonthPackageBookStruct";
	protected int bookcount;
	protected int countOfPage;
	protected int currentPage;
	protected int pageCount;
	protected int totalCount;
	protected int version;
	/**
	 * Field initializers run before every constructor body, so the first instance built also
	 * creates the shared User singleton, which reads stored credentials.
	 */
	protected User user = User.Instance();
    protected ArrayList<MonthPackageBook> monthPackage;
    protected ArrayList<BookCategory> bookcategorys;
    protected RandomReader reader;
    /**
     * Callback type that the parsing constructors store in parseListener.
     */
    public interface ParseMonthPackageBookListener {
    	public void onParse(MonthPackageBook obj);
    }
    protected String localpath;
    protected ParseMonthPackageBookListener parseListener;
    /**
     * Only this constructor creates bookcategorys; it parses nothing and leaves an empty book list
     * for addBooks to fill.
     */
    public MonthPackageBookStruct() {
    	monthPackage = new ArrayList<MonthPackageBook>();
    	bookcategorys = new ArrayList<BookCategory>();
    }
    /**
     * Walks localpath immediately; any exception from the walk escapes the constructor.
     */
    public MonthPackageBookStruct(String localpath, ParseMonthPackageBookListener parseListener) 
    		throws Exception {
    	this.localpath = localpath;
    	this.parseListener = parseListener;
    	scanLocalPath();
    }
    protected Document xmldoc;
    protected byte[] xmlres;
    /**
     * Parses the document during construction, so a non-numeric book_id reaches the caller as a
     * NumberFormatException from Integer.parseInt.
     */
    public MonthPackageBookStruct(Document xmldoc, ParseMonthPackageBookListener parseListener) 
    		throws BookshelfException, IOException {
    	this.xmldoc = xmldoc;
    	this.parseListener = parseListener;
    	monthPackage = new ArrayList<MonthPackageBook>();
    	parseXml();
    }
    
    /**
     * Inflates and parses xmlres during construction; count is forwarded unchanged.
     */
    public MonthPackageBookStruct(byte[] xmlres, ParseMonthPackageBookListener parseListener, 
			int count) throws NumberFormatException, XmlPullParserException, IOException {
		this.xmlres = xmlres;
		this.parseListener = parseListener;
		parseXmlRes(count);
	}
    
    /**
     * Starts from a fresh empty list, dropping anything parsed or added earlier.
     */
    public void scanLocalPath() throws Exception {
    	monthPackage = new ArrayList<MonthPackageBook>();
    	File path = new File(localpath);
    	ListFile(path,monthPackage);
    }
    /**
     * Depth-first walk; Arrays.sort orders siblings by abstract pathname, and a subdirectory whose
     * name contains "temp" anywhere, such as "temp1" or "mytemp", is not entered, together with
     * its whole subtree.
     */
    private void ListFile(File path,ArrayList<MonthPackageBook> tmplist) throws Exception{
    	File[] files = path.listFiles();
		// listFiles returns null when the path is missing or not a directory; such a directory is
		// skipped.
		if (files == null)
			return;
		Arrays.sort(files);
    	for(int i = 0; i < files.length; i++){
    		if(files[i].isDirectory()){
    			if(files[i].getName().indexOf("temp")==-1){
    				ListFile(files[i],tmplist);
    			}
    		}else{
    			String strFilePath = files[i].toString();
    			strFilePath=strFilePath.toLowerCase();
    			String strFileName = files[i].getName();
    		}
    	}
	}
    
    
    protected void parseXml() {
    	user = User.Instance();
    	Element element = (Element) xmldoc.getElementsByTagName("books").item(0);
    	// getElementsByTagName searches the whole document, so every <book> element at any depth
    	// counts toward nodesize.
    	NodeList nodeList = xmldoc.getElementsByTagName("book");
    	int nodesize = nodeList.getLength();
    	// With no book nodes the existing list is kept.
    	if (nodesize > 0) {
    		monthPackage = new ArrayList<MonthPackageBook>();
    	}

    	// Each field is looked up through DomUtil by tag name and this book's index. Unlike
    	// parseXmlRes, a failure here is not caught and aborts the whole parse.
    	for (int index = 0; index < nodesize; index ++) {
    		MonthPackageBook mp = new MonthPackageBook();
    		// Category fields are not read on this path, though parseXmlRes reads them.
    		mp.setBook_id(Integer.parseInt(DomUtil.getElementValue(xmldoc, "book_id", index)));
    		mp.setBook_name(DomUtil.getElementValue(xmldoc, "book_name", index));
    		mp.setCoverpath(DomUtil.getElementValue(xmldoc, "cover_url", index));
    		monthPackage.add(mp);
    		
    	}

    }  
    
    /**
     * Streams the inflated XML event by event instead of building a DOM. A <book> start tag opens
     * a new entry, recognised child tags fill it through nextText, and </book> appends it. The
     * list is replaced first, so a payload with no books still yields an empty list.
     */
    protected void parseXmlRes(int count) throws XmlPullParserException, NumberFormatException, IOException  {
        // Called only so that the User singleton exists; the returned instance is not kept.
        User.Instance();
    	XmlPullParser parser = Xml.newPullParser();
		monthPackage = new ArrayList<MonthPackageBook>();
		HashMap<Integer, String> mcates = new HashMap<Integer, String>();
		// the payload is zlib-compressed XML
		InputStream bis = new ByteArrayInputStream(xmlres);
		// Inflater(false) expects a zlib header and checksum, so raw deflate bytes or plain XML
		// fail once the parser starts reading.
		InflaterInputStream iis = new InflaterInputStream(bis,new Inflater(false));
		parser.setInput(iis, "UTF-8");
		int eventType = parser.getEventType();
		MonthPackageBook mpb =null;
		long start_p_time = System.nanoTime();
		String startTagName;
		String endTagName;
		long end = System.nanoTime();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				try {
					// Lower-casing makes tag matching case-insensitive, so <Book_ID> is treated
					// like <book_id>.
					startTagName = parser.getName().toLowerCase();
					if ("book".equals(startTagName)) {
						mpb = new MonthPackageBook();
					} else if ("book_id".equals(startTagName)) {
						// nextText consumes the element text and leaves the parser on its end tag.
						// A child tag seen before any <book> finds mpb null; the
						// NullPointerException is caught below and only that value is lost.
						mpb.setBook_id(Integer.parseInt(parser.nextText()));
					} else if ("book_name".equals(startTagName)) {
						mpb.setBook_name(parser.nextText());
					} else if ("category_id".equals(startTagName)) {
						mpb.setCatetoryid(Integer.parseInt(parser.nextText()));
					} else if ("category_name".equals(startTagName)) {
						mpb.setCategoryname(parser.nextText());
						
					} else if ("cover_url".equals(startTagName)) {
						mpb.setCoverpath(parser.nextText());
					} 

				} catch (Exception e) {
					// malformed entries are skipped
				}

				break;
			case XmlPullParser.END_TAG:
				try {
					endTagName = parser.getName().toLowerCase();
					if ("book".equals(endTagName)) {
						if(mpb != null) {
							// A book is still appended when one of its fields failed to parse;
							// that field stays unset.
							monthPackage.add(mpb);
						}
					}

				} catch (Exception e) {
					// malformed entries are skipped
				}
				break;
			default:
				break;
			}
			// Advances one event; after nextText has consumed a child, this steps past that
			// child's end tag.
			eventType = parser.next();
		}
		end = System.nanoTime();
		// Elapsed nanoseconds are divided by 1000 twice to give whole milliseconds, e.g.
		// 25,400,000 ns logs as "25ms".
		BaseTrace.e(TAG,"==>total parse xml time:" + (end - start_p_time)/1000/1000 + "ms");
    }

    /**
     * Nothing in this class assigns bookcount, so this returns 0 unless a subclass sets it.
     */
    public int getBookcount() {
		return bookcount;
	}

	/**
	 * Throws NullPointerException if the list was never created.
	 */
	public void addBooks(ArrayList<MonthPackageBook> monthPackage) {
        this.monthPackage.addAll(monthPackage);
    }
	
	/**
	 * Returns the live internal list rather than a copy, so a later scan or parse replaces what
	 * callers hold.
	 */
	public ArrayList<MonthPackageBook> getBooks() {
		return monthPackage;
	}

	public int getVersion() {
		return version;
	}
	
	public int getCurrentPage() {
		return currentPage;
	}
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	public int getCountOfPage() {
		return countOfPage;
	}
	
	public void setCountOfPage(int countOfPage) {
		this.countOfPage = countOfPage;
	}
	
	public int getPageCount() {
		return pageCount;
	}
	
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	
}
