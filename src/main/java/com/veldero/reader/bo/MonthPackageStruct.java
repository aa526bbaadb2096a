/*
 * Builds a list of MonthPackage entries, each carrying a package id, name, category, expiry text
 * and cover URL. The source depends on the constructor: a DOM Document, a zlib-compressed XML byte
 * array, or a local directory tree. Every constructor except the no-argument one parses or scans
 * at once, so the list is ready when construction ends. getBooks exposes that list directly,
 * addBooks appends to it in place, and the paging fields are only stored and returned for callers.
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

public class MonthPackageStruct {
	private static final String TAG = "MonthPackageStruct";
	protected int bookcount;
	protected int countOfPage;
	protected int currentPage;
	protected int pageCount;
	protected int totalCount;
	protected int version;
	/**
	 * Runs before every constructor body, so constructing any instance creates the User singleton
	 * on first use.
	 */
	protected User user = User.Instance();
    protected ArrayList<MonthPackage> monthPackage;
    protected ArrayList<BookCategory> bookcategorys;
    protected RandomReader reader;
    /**
     * Callback type kept in parseListener by the parsing constructors.
     */
    public interface ParseMonthPackageListener {
    	public void onParse(MonthPackage obj);
    }
    protected String localpath;
    protected ParseMonthPackageListener parseListener;
    /**
     * Only this constructor creates bookcategorys; it parses nothing and leaves an empty package
     * list for addBooks.
     */
    public MonthPackageStruct() {
    	monthPackage = new ArrayList<MonthPackage>();
    	bookcategorys = new ArrayList<BookCategory>();
    }
    /**
     * Scans localpath immediately; exceptions from the walk propagate out of the constructor.
     */
    public MonthPackageStruct(String localpath, ParseMonthPackageListener parseListener) 
    		throws Exception {
    	this.localpath = localpath;
    	this.parseListener = parseListener;
    	scanLocalPath();
    }
    protected Document xmldoc;
    protected byte[] xmlres;
    /**
     * Parses during construction, so a non-numeric package_id or package_category_id surfaces here
     * as a NumberFormatException.
     */
    public MonthPackageStruct(Document xmldoc, ParseMonthPackageListener parseListener) 
    		throws BookshelfException, IOException {
    	this.xmldoc = xmldoc;
    	this.parseListener = parseListener;
    	monthPackage = new ArrayList<MonthPackage>();
    	parseXml();
    }
    
    /**
     * Inflates and parses xmlres during construction; the count argument is passed on unchanged.
     */
    public MonthPackageStruct(byte[] xmlres, ParseMonthPackageListener parseListener, 
			int count) throws NumberFormatException, XmlPullParserException, IOException {
		this.xmlres = xmlres;
		this.parseListener = parseListener;
		parseXmlRes(count);
	}
    
    /**
     * Replaces the list with a new empty one before walking, discarding earlier contents.
     */
    public void scanLocalPath() throws Exception {
    	monthPackage = new ArrayList<MonthPackage>();
    	File path = new File(this.localpath);
    	ListFile(path,monthPackage);
    }
    /**
     * Recurses depth first; Arrays.sort orders entries by abstract pathname, and any subdirectory
     * whose name contains "temp", such as "tempfiles", is skipped together with its subtree.
     */
    private void ListFile(File path,ArrayList<MonthPackage> tmplist) throws Exception{
    	File[] files = path.listFiles();
		// A path that is not a readable directory is skipped, because listFiles then yields null.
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
    /**
     * Pull-parses the inflated XML. A <package> start tag creates a MonthPackage, recognised child
     * tags set its fields via nextText, and </package> appends it. The list is replaced before
     * parsing, so an empty payload leaves an empty list.
     */
    protected void parseXmlRes(int count) throws XmlPullParserException, NumberFormatException, IOException {
        // Ensures the User singleton exists; the returned instance is discarded.
        User.Instance();
    	XmlPullParser parser = Xml.newPullParser();
		monthPackage = new ArrayList<MonthPackage>();
		HashMap<Integer, String> mcates = new HashMap<Integer, String>();
		// the payload is zlib-compressed XML
		InputStream bis = new ByteArrayInputStream(xmlres);
		// With nowrap false, the Inflater requires zlib-wrapped data, so raw deflate bytes or
		// uncompressed XML fail once the parser begins reading.
		InflaterInputStream iis = new InflaterInputStream(bis,new Inflater(false));
		parser.setInput(iis, "UTF-8");
				
		int eventType = parser.getEventType();
		MonthPackage mp =null;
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
					// Tag names are compared in lower case, so <PACKAGE_NAME> matches
					// "package_name".
					startTagName = parser.getName().toLowerCase();
					if ("package".equals(startTagName)) {
						mp = new MonthPackage();
					} else if ("package_id".equals(startTagName)) {
						// nextText reads the element text and stops on its end tag. If a child tag
						// arrives before any <package>, mp is null; the NullPointerException is
						// caught below and only that value is lost.
						mp.setPackageid(Integer.parseInt(parser.nextText()));
					} else if ("package_name".equals(startTagName)) {
						mp.setPackagename(parser.nextText());
					} else if ("expired_datetime".equals(startTagName)) {
						// The expiry value is kept as raw text; no date parsing happens here.
						mp.setExpired_datetime(parser.nextText());
					} else if ("package_category_id".equals(startTagName)) {
						mp.setPackagecatetoryid(Integer.parseInt(parser.nextText()));
					} else if ("package_category_name".equals(startTagName)) {
						mp.setPackagecategoryname(parser.nextText());
						
					} else if ("cover_url".equals(startTagName)) {
						mp.setCoverpath(parser.nextText());
					} 

				} catch (Exception e) {
					// malformed entries are skipped
				}

				break;
			case XmlPullParser.END_TAG:
				try {
					endTagName = parser.getName().toLowerCase();
					if ("package".equals(endTagName)) {
						if(mp != null) {
							// A package is appended even when one of its fields failed to parse,
							// leaving that field unset.
							monthPackage.add(mp);
						}
					}

				} catch (Exception e) {
					// malformed entries are skipped
				}
				break;
			default:
				break;
			}
			// Moves one event forward; where nextText already consumed a child, this steps past
			// that child's end tag.
			eventType = parser.next();
		}
		end = System.nanoTime();
		// Two integer divisions turn nanoseconds into whole milliseconds, e.g. 7,900,000 ns is
		// logged as "7ms".
		BaseTrace.e(TAG,"==>total parse xml time:" + (end - start_p_time)/1000/1000 + "ms");
    }
    protected void parseXml() {
    	user = User.Instance();
    	Element element = (Element) xmldoc.getElementsByTagName("packages").item(0);
    	// Matches <package> elements anywhere in the document; their count sets how many entries
    	// are built.
    	NodeList nodeList = xmldoc.getElementsByTagName("package");
    	int nodesize = nodeList.getLength();
    	// With no package nodes the existing list is kept.
    	if (nodesize > 0) {
    		monthPackage = new ArrayList<MonthPackage>();
    	}

    	// Each field comes from DomUtil by tag name and the current package index. A parse failure
    	// is not caught here and aborts the whole call, unlike in parseXmlRes.
    	for (int index = 0; index < nodesize; index ++) {
    		MonthPackage mp = new MonthPackage();
    		mp.setPackageid(Integer.parseInt(DomUtil.getElementValue(xmldoc, "package_id", index)));
    		mp.setPackagename(DomUtil.getElementValue(xmldoc, "package_name", index));
    		mp.setPackagecatetoryid(Integer.parseInt(DomUtil.getElementValue(xmldoc, "package_category_id", index)));	
    		mp.setPackagecategoryname(DomUtil.getElementValue(xmldoc, "package_category_name", index));
    		mp.setExpired_datetime(DomUtil.getElementValue(xmldoc, "expired_datetime", index));
    		mp.setCoverpath(DomUtil.getElementValue(xmldoc, "cover_url", index));
    		monthPackage.add(mp);
    	}

    }  
    
    /**
     * Nothing in this class assigns bookcount, so it reads 0 unless a subclass sets it.
     */
    public int getBookcount() {
		return bookcount;
	}

	/**
	 * Appends to whichever list is current, so items added before a later scan or parse are lost
	 * when that list is replaced.
	 */
	public void addBooks(ArrayList<MonthPackage> monthPackage) {
        this.monthPackage.addAll(monthPackage);
    }
	
	/**
	 * Hands out the live internal list, not a copy.
	 */
	public ArrayList<MonthPackage> getBooks() {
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
