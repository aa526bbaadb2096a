/*
 * Builds a list of Book objects from one of four sources, chosen by the constructor: a recursive
 * scan of a local directory for PDF and EPUB files, a DOM document, deflate-compressed XML bytes
 * read with a pull parser in one of two layouts, or a binary stream that is RC4-decrypted and then
 * inflated. Each source constructor stores its input in a field and immediately runs the matching
 * parser, which replaces the books list. The User singleton supplies the user id stamped on parsed
 * books and the key for the binary stream. Only the DOM path reports each book to the optional
 * ParseBookListener. The paging fields are filled only by the sectioned XML layout.
 */
package com.veldero.reader.bo;

import android.annotation.SuppressLint;
import android.util.Xml;

import com.veldero.epub.EPUBKernel;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.exception.BookshelfException;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.util.DomUtil;
import com.veldero.reader.util.io.RC4InputStream;
import com.veldero.reader.util.io.RandomReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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

/**
 * <version 1>
 * 	<p>
 * 	Header
 * 	<p>
 * 	{
 * 		short - file version (100)			 <b><2 bytes></b>
 * 		int - book count					 <b><4 bytes></b>
 * 	}
 * 	<p>
 * 	Book (repeated book count times)
 * 	{
 * 		int - book id						 <b><4 bytes></b>
 * 		short - page count					 <b><2 bytes></b>
 * 		byte - book source					 <b><1 byte ></b>
 * 		string - book name					 <b><zero-terminated></b>
 * 		string - author						 <b><zero-terminated></b>
 * 		string - category					 <b><zero-terminated></b>
 * 	}
 * 	<p>
 * 	Note: Default character encoding is UTF-8. Data is RC4 encrypted with the user's secret key and deflate compressed.
 * </version>
 */
@SuppressLint("NewApi")
public class BookshelfStruct {

	
	/**
	 * version 파싱 resource
	 */
	protected int version;
	
	/**
	 * 
	 * 1페이지에 가질 수 있는 북의 수
	 */
	protected int countOfPage;
	
	/**
	 * 
	 * 전체 북의 수
	 */
	protected int totalCount;
	
	/**
	 * 현재 페이지
	 */
	protected int currentPage;
	/**
	 * 페이지의 수
	 */
	protected int pageCount;
	
	/**
	 * bookcount
	 */
	protected int bookcount;
	/**
	 * Source for parseBinary, which seeks it to 0 and reads it to its end.
	 */
	protected RandomReader reader;
	protected ParseBookListener parseListener;
	protected Document xmldoc;
	protected byte[] xmlres;
	protected String localpath;
	/**
	 *  책 정보
	 */
	protected ArrayList<Book> books;
	/**
	 * 책의 종류 정보
	 */
	protected ArrayList<BookCategory> bookcategorys;
	
	/**
	 * Taken when the object is built; parseXml and parseBinary fetch the singleton again, while
	 * parseXmlRes(int) uses a local copy.
	 */
	protected User user = User.Instance();
	private static final String TAG = "BookshelfStruct";
	
	
	/**
	 * The only constructor that creates bookcategorys; it leaves both lists empty so that addBooks
	 * can append to them.
	 */
	public BookshelfStruct(){
		books = new ArrayList<Book>();
		bookcategorys = new ArrayList<BookCategory>();
	}

	public BookshelfStruct(RandomReader reader) throws BookshelfException, IOException {
		this.reader = reader;
		parseBinary();
	}
	
	/**
	 * Scans the directory tree under localpath right away; any exception from the scan propagates
	 * out of the constructor.
	 */
	public BookshelfStruct(String localpath, ParseBookListener parseListener) throws Exception{
		this.localpath = localpath;
		this.parseListener = parseListener;
		scanLocalPath();
	}
	
	public BookshelfStruct(Document xmldoc, ParseBookListener parseListener) throws BookshelfException, IOException{
		this.xmldoc = xmldoc;
		this.parseListener = parseListener;
		parseXml();
	}
	
	/**
	 * A mode of 100 selects the flat layout parsed by parseXmlRes(); any other value selects the
	 * sectioned layout of parseXmlRes(int), and the value itself is not used further.
	 */
	public BookshelfStruct(byte[] xmlres, ParseBookListener parseListener, int mode) throws NumberFormatException, XmlPullParserException, IOException{
		this.xmlres = xmlres;
		this.parseListener = parseListener;
		if(mode == 100){
			parseXmlRes();
		}else{
			parseXmlRes(mode);
		}
	}
	
	
	/**
	 * 로컬 경로에 있는 파일을 스캔한다
	 * @throws Exception
	 */
	public void scanLocalPath() throws Exception{
		// Starts a fresh list on each call, so a rescan replaces the earlier results instead of
		// adding to them.
		books = new ArrayList<Book>();
		File path = new File(this.localpath);
		ListFile(path,books);
	}
	 /**
	  * Walks the tree depth-first and appends a Book for each .pdf or .epub file. Directories
	  * whose name contains "temp" are skipped, which keeps the EPUB unpack directory (book path
	  * plus "/temp") out of the results when it lies inside the scanned tree.
	  */
	 private void ListFile(File dir,ArrayList<Book> tmplist) throws Exception {
	        File[] files = dir.listFiles();
	   
	        // listFiles returns null when the path is missing, is not a directory or cannot be
	        // read; such a directory is skipped.
	        if (files == null)
	        	return;
	        // Sorting by pathname gives a stable order, so the same tree always yields the same
	        // list order.
	        Arrays.sort(files);
	        for (int i = 0; i < files.length; i++) {
	            if (files[i].isDirectory()) { // 判断是文件还是文件夹
	            	if(files[i].getName().indexOf("temp")!=-1 )
	            		continue;
	                ListFile(files[i],tmplist);
	            } else {
	                String strFilePath = files[i].toString();
	                // The lowered path is the MD5 input, so the same file keeps the same id even if
	                // its path case changes; the stored local path keeps the file's own case.
	                strFilePath=strFilePath.toLowerCase();
	                String strFile=files[i].getName();
	                // The extension test runs on the lowered path, so names such as "A.PDF" match
	                // as well.
	                if (strFilePath.endsWith(".pdf")){ // 判断文件名是否以.pdf结尾
	                	Book book = new Book();
	                	book.setBookName(strFile);
	                	book.setLocal_path(files[i].toString());
	                	book.setBookStorageType(2);
	                	book.setBookType(0);//pdf로 판단
	                	book.setCategory_name("本地文件");
	                	// The id is the MD5 of the lowered path's bytes. Two files whose paths
	                	// differ only by case therefore get the same id.
	                	book.setBookMd5Id(BaseFunc.md5ByteArray(strFilePath.getBytes()));
	                	book.setUser_id(user.getUserId());
	                	tmplist.add(book);
	                }else if (strFilePath.endsWith(".epub")){
	                    //解析EPUB文件
	                	Book book = new Book();
	                	book.setBookName(strFile);
	                	book.setLocal_path(files[i].toString());
	                	book.setBookStorageType(2);
	                	book.setBookType(4137); //EPUB
	                	book.setCategory_name("EPUB");
	                	book.setBookMd5Id(BaseFunc.md5ByteArray(strFilePath.getBytes()));
	                	book.setUser_id(user.getUserId());
	                	// An EPUB is unpacked into the temp directory, opened, and its title and
	                	// creator metadata replace the file name and author. The book is added
	                	// only when every step succeeds; any exception prints its stack trace and
	                	// leaves the file out of the list.
	                	try {
	                		File epubfile=new File(book.getLocal_path());
	                		EPUBKernel epubKernel= new EPUBKernel();
	                		epubKernel.init(epubfile.getParentFile().toString(), BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).toString() + "/temp");
	                		epubKernel.unpackEpubFile(book.getLocal_path(),book.getBookMd5Id());
	                		epubKernel.openFile(book.getLocal_path(),book.getBookMd5Id());
	                		book.setBookName(epubKernel.getMetadataMap().get("title"));
	                		book.setAuthor(epubKernel.getMetadataMap().get("creator"));
	                		tmplist.add(book);
	                	} catch (Exception e) {
	                		e.printStackTrace();
	                	}
	                }
	            }
	        }
	    }   
	
	
	
	/**
	 * Builds a category id-to-name map first, then one Book per <book> element. Uncategorized
	 * books get a fixed default name. A missing <categorys> element makes item(0) return null, and
	 * the next call throws.
	 */
	protected void parseXml(){
		int nodesize;
		int index;
		
		user = User.Instance();
		
		HashMap<Long,String> mapCat = new HashMap<Long,String>();
		
		Element tempel = (Element)xmldoc.getElementsByTagName("categorys").item(0);
		NodeList catnodeList = tempel.getElementsByTagName("category");
		nodesize = catnodeList.getLength();
		for(index=0;index<nodesize;index++){
			// If a category id appears twice, the later name overwrites the earlier one in the
			// map.
			mapCat.put(Long.parseLong(DomUtil.getElementValue(xmldoc, "category_id", index)), DomUtil.getElementValue(xmldoc, "category_name", index));
		}
		
		Element element = (Element)xmldoc.getElementsByTagName("books").item(0);
		NodeList nodeList = xmldoc.getElementsByTagName("book");
		nodesize = nodeList.getLength();
		// The list is replaced even when there are no <book> elements, so it is never null after
		// construction from XML.
		books = new ArrayList<Book>();
		for (index = 0; index < nodesize; index++) {
			
			final Book book = new Book();
			
			book.setBookid(Long.parseLong(DomUtil.getElementValue(xmldoc, "book_id", index)));
			book.setBookName(DomUtil.getElementValue(xmldoc, "book_name", index));
			book.setBookSource(0);
			
			// The category id is read from the index-th <book> element's own first <category_id>
			// child and trimmed first. A non-numeric value throws NumberFormatException.
			Long catid = Long.parseLong(((Element)nodeList.item(index)).getElementsByTagName("category_id").item(0).getTextContent().trim());
			
			// Ids of 0 or less, and ids whose name is absent or empty in the map, fall back to the
			// default label. For example, a book with category 7 gets the default when no
			// <category> has id 7.
			if(catid > 0){
				String catname = mapCat.get(catid);
				if(catname == null || catname.equals("")){
					book.setCategory_name("未分类");
				}else{
					book.setCategory_name(mapCat.get(catid));	
				}
			}else{
				book.setCategory_name("未分类");
			}
			
			book.setCoverUrl(DomUtil.getElementValue(xmldoc, "cover_url", index));
			book.setUser_id(user.getUserId());
			book.setPageCount(Integer.parseInt(DomUtil.getElementValue(xmldoc, "page_count", index)));
			
			// The listener sees each book before it is appended, so it may still change the book's
			// fields.
			if(this.parseListener != null){
				this.parseListener.onParse(book);
			}
			
			books.add(book);
		}
	}
	
	/**
	 * Parses the flat layout. The bytes are inflated and read as UTF-8. A <book> start tag creates
	 * a new Book, known child tags (matched case-insensitively) fill it, and </book> appends it.
	 * Both category_id/categoryid and category_name/categoryname set the same fields.
	 */
	protected void parseXmlRes() throws XmlPullParserException, NumberFormatException, IOException {
		User.Instance();
		XmlPullParser parser = Xml.newPullParser();
		books = new ArrayList<Book>();
		HashMap<Long, String> mapCat = new HashMap<Long, String>();
		InputStream bis = new ByteArrayInputStream(xmlres);
		// An Inflater built with nowrap false expects zlib-wrapped data with a header and
		// checksum, not raw deflate.
		InflaterInputStream iis = new InflaterInputStream(bis,
				new Inflater(false));
		parser.setInput(iis, "UTF-8");
		int eventType;
		Book book = null;
		long start_p_time = System.nanoTime();
		@SuppressWarnings("unused")
		long end_p_time = System.nanoTime();
		for (eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
				.next()) {
			switch (eventType) {

			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:

				try {
					String startTagName = parser.getName().toLowerCase();
					
					if ("book".equals(startTagName)) {
						book = new Book();
						// The continue jumps straight to parser.next(), which has the same effect
						// as the break.
						continue;
 					} else if ("book_id".equals(startTagName)) {
						// nextText leaves the parser on the child's end tag, so that end tag is
						// consumed here and never reaches the END_TAG case.
						book.setBookid(Long.parseLong(parser.nextText()));
					} else if ("book_name".equals(startTagName)) {
						book.setBookName(parser.nextText());
					} else if ("publisher".equals(startTagName)) {
						book.setPublish_name(parser.nextText());
					}  else if ("price".equals(startTagName)) {
						book.setElectron_price(parser.nextText());
					} else if ("author".equals(startTagName)) {
						book.setAuthor(parser.nextText());
 
					} else if ("category_id".equals(startTagName)) {
						book.setCategory_id(parser.nextText());
					} else if ("category_name".equals(startTagName)) {
						book.setCategory_name(parser.nextText());
					} else if ("categoryid".equals(startTagName)) {
						book.setCategory_id(parser.nextText());
					} else if ("categoryname".equals(startTagName)) {
						book.setCategory_name(parser.nextText());
					} else if ("page_count".equals(startTagName)) {
						book.setPageCount(Integer.parseInt(parser
								.nextText()));
					} else if ("cover_url".equals(startTagName)) {
						book.setCoverUrl(parser.nextText());
					}

				} catch (final Exception e) {
				}
				break;

			case XmlPullParser.END_TAG:
				try {
					String endTagName = parser.getName().toLowerCase();
					if ("book".equals(endTagName)) {
						if (book != null) {
							books.add(book);
						}
					}
				} catch (final Exception e) {
				}
				break;
			}
		}

		end_p_time = System.nanoTime();
		// Converts the elapsed nanoseconds to whole milliseconds by integer division, so
		// 12,500,000 ns is logged as 12 ms.
		BaseTrace.e(TAG, "==>total parse xml time:"
				+ ((end_p_time - start_p_time) / 1000 / 1000)
				+ "ms");
	}
	
	/**
	 * Parses the sectioned layout. node_type records the last section start tag seen: 1 for
	 * <categorys>, 2 for <book>, 3 for <pagination>. It stays set until another of these tags
	 * opens, so a tag is read according to the most recent section. Before any section opens,
	 * node_type is 0 and tags are ignored.
	 */
	protected void parseXmlRes(int mode) throws XmlPullParserException, NumberFormatException, IOException {
		User user = User.Instance();
		XmlPullParser parser = Xml.newPullParser();
		books = new ArrayList<Book>();
		InputStream bis = new ByteArrayInputStream(xmlres);
		InflaterInputStream iis = new InflaterInputStream(bis,
				new Inflater(false));
		parser.setInput(iis, "UTF-8");
		int eventType;
		Book book = null;
		long start_p_time = System.nanoTime();
		@SuppressWarnings("unused")
		long end_p_time = System.nanoTime();
		int node_type = 0;
		for (eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
				.next()) {
			switch (eventType) {

			case XmlPullParser.START_DOCUMENT:
				break;

			case XmlPullParser.START_TAG:

				try {
					String startTagName = parser.getName().toLowerCase();
					if("book".equals(startTagName)){
						node_type = 2;
					}
					else if("categorys".equals(startTagName)){
						node_type = 1;
					}
					else if("pagination".equals(startTagName)){
						node_type = 3;
					}
					if(node_type == 2){
						if ("book".equals(startTagName)) {
							book = new Book();
							// Defaults are set before the children are read. A book without a
							// category name, or one with an empty name, keeps the default label.
							book.setBookStorageType(1); //전자책으로 지정	
							book.setCategory_name("未分类");
							book.setUser_id(user.getUserId()); //사용자 ID 설정
							continue;
	 					} else if ("book_id".equals(startTagName)) {
							book.setBookid(Long.parseLong(parser.nextText()));
						} else if ("book_name".equals(startTagName)) {
							book.setBookName(parser.nextText());
						} else if ("cover_url".equals(startTagName)) {
							book.setCoverUrl(parser.nextText());
						} else if ("page_count".equals(startTagName)) {
							book.setPageCount(Integer.parseInt(parser.nextText()));
						} else if ("extend_name".equals(startTagName)) {
							book.setExtend_name(parser.nextText());
						} else if ("consume_type".equals(startTagName)) {
							book.setConsume_type(Integer.parseInt(parser.nextText()));
						} else if ("expire_datetime".equals(startTagName)) {
							book.setExpire_datetime(parser.nextText());
						} else if ("read_status".equals(startTagName)) {
							book.setRead_status(Integer.parseInt(parser.nextText()));
						} else if ("update_datetime".equals(startTagName)) {
							book.setUpdate_datetime(parser.nextText());
						} else if ("is_current_borrow".equals(startTagName)) {
							book.setIsCurrentBorrow(Integer.parseInt(parser.nextText()));
						} else if ("is_before_borrow".equals(startTagName)) {
							book.setIsBeforeBorrow(Integer.parseInt(parser.nextText()));
						} else if ("available_copy_count".equals(startTagName)) {
							book.setAvailableCopyCount(Integer.parseInt(parser.nextText()));
						} else if ("complete_copy_count".equals(startTagName)) {
							book.setCompleteCopyCount(Integer.parseInt(parser.nextText()));
						} else if ("borrow_expire_time".equals(startTagName)) {
							book.setBorrowExpireTime(parser.nextText());
						} else if ("url".equals(startTagName)) {
							book.setUrl(parser.nextText());
						} else if ("remark_1".equals(startTagName)) {
							book.setRemark_1(parser.nextText());
						} else if ("remark_2".equals(startTagName)) {
							book.setRemark_2(parser.nextText());
						} else if ("last_page_number".equals(startTagName)) {
							book.setLast_read_page(Integer.parseInt(parser
									.nextText()));
						} else if ("last_read_time".equals(startTagName)) {
							book.setLast_read_time(parser.nextText());
						} else if ("book_type".equals(startTagName)) {
							String type = parser.nextText();
							// An empty book_type becomes 0 rather than reaching Integer.parseInt
							// and throwing.
							if("".equals(type)){
								book.setBookType(0);
							}else{
								book.setBookType(Integer.parseInt(type));
							}
						} else if ("book_category_id".equals(startTagName)) {
							// Both the book_category_* and the category_* tags write the same
							// fields, so whichever appears later in a book wins.
							book.setCategory_id(parser.nextText());
						} else if ("book_category_name".equals(startTagName)) {
							String cname = parser.nextText();
							if("".equals(cname)){
								book.setCategory_name("未分类");
							}else{
								book.setCategory_name(cname);
							}							
						} else if ("category_id".equals(startTagName)) {
							book.setCategory_id(parser.nextText());
						} else if ("category_name".equals(startTagName)) {
							String cname = parser.nextText();
							if("".equals(cname)){
								book.setCategory_name("未分类");
							}else{
								book.setCategory_name(cname);
							}							
						}
					}

					else if(node_type == 1){
						//category
						if ("category_id".equals(startTagName)) {
							Long.parseLong(parser.nextText());
						}else if ("category_name".equals(startTagName)) {
							parser.nextText();
						}						
					}
					else if(node_type == 3){
						//pagination
						if("page".equals(startTagName)){
							// Only the pagination tags present in the data are written. The rest
							// keep their earlier values, which are 0 on a new object.
							this.currentPage = Integer.parseInt(parser.nextText());
						}else if("count".equals(startTagName)){
							this.countOfPage = Integer.parseInt(parser.nextText());
						}else if("page_count".equals(startTagName)){
							this.pageCount = Integer.parseInt(parser.nextText());
						}else if("total_count".equals(startTagName)){
							this.totalCount = Integer.parseInt(parser.nextText());
						}
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
				break;
				
			case XmlPullParser.END_TAG:
				try {
					String endTagName = parser.getName().toLowerCase();
					// A book is appended only while the book section is current, so a </book> met
					// after <pagination> has opened is ignored.
					if(node_type == 2){
						if ("book".equals(endTagName)) {
							if (book != null) {
								books.add(book);
							}
						}
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}

		end_p_time = System.nanoTime();
		BaseTrace.e(TAG, "==>total parse xml time:"
				+ ((end_p_time - start_p_time) / 1000 / 1000)
				+ "ms");
	}


	
	/**
	 * Reads the whole reader into memory, RC4-decrypts it with the user's secret key, and inflates
	 * the result. It then reads a little-endian header (version, count) followed by the records
	 * described in the class comment.
	 */
	protected void parseBinary() throws BookshelfException, IOException{

		user = User.Instance();
		
		byte[] buf = new byte[1024];
		byte[] bytes = new byte[0];
		
		int length;
		int len;
		String key;
		
		// Rewinding first makes the read independent of wherever the reader was left.
		reader.seek(0);
		
		// The buffer grows by each chunk read. The loop stops when read returns 0 or less.
		while((length = reader.read(buf)) > 0){
			
			len = bytes.length;
			bytes = Arrays.copyOf(bytes, len + length);
			System.arraycopy(buf, 0, bytes, len, length);
		}
		
		ByteArrayInputStream mis = new ByteArrayInputStream(bytes);
		// The key string's bytes use the platform default charset.
		key = user.getSecretKey();
		RC4InputStream rcis = new RC4InputStream(mis, key.getBytes());
		InflaterInputStream unis = new InflaterInputStream(rcis, new Inflater(false));

		try{
			byte[] buffer = new byte[1024];
	
			// version
			readFully(unis, buffer, 2);
			// Two bytes, little-endian and unsigned. For example, 0x64 0x00 gives 100.
			version = (buffer[0] & 0xFF) | (buffer[1] & 0xFF) << 8;
			
			// Only version 100 is accepted; any other value aborts the parse.
			if(version != 100){
				throw new BookshelfException("Application version is 1.0.0 but bookshelf version is " + version + ".");
			}
			
			// book count
			readFully(unis, buffer, 4);
			// Four bytes, little-endian. If the high bit is set the count is negative, the loop
			// does not run, and the list stays empty.
			bookcount = (buffer[0] & 0xFF) | (buffer[1] & 0xFF) << 8 | (buffer[2] & 0xFF) << 16 | (buffer[3] & 0xFF) << 24;
			books = new ArrayList<Book>();
			
			Book book;
			int i, c;
			for(i = 0; i < bookcount; i++){
				
				book = new Book();
				// End of stream before the full id is read throws an IOException.
				readFully(unis, buffer, 4);
				book.setBookid((buffer[0] & 0xFF) | (buffer[1] & 0xFF) << 8 | (buffer[2] & 0xFF) << 16 | (buffer[3] & 0xFF) << 24);
				
				readFully(unis, buffer, 2);
				// The page count is unsigned 16-bit, from 0 to 65535. For example, 0x10 0x27 gives
				// 10000.
				book.setPageCount((buffer[0] & 0xFF) | (buffer[1] & 0xFF) << 8);
				
				// read() returns -1 at end of stream, so a truncated record gets source -1 here
				// instead of an exception.
				book.setBookSource(unis.read());
				
				book.setBookName(readString(unis));
				
				book.setAuthor(readString(unis));
				
				book.setCategory_name(readString(unis));
				book.setUser_id(user.getUserId()); //사용자 ID 설정
				
				books.add(book);
			}
		}catch(IOException e){
			throw new BookshelfException("Bookshelf data format error.");
		}finally{
			// The stream is always closed. A close failure throws from finally, which replaces any
			// exception already leaving the try block.
			try{
				unis.close();
			}catch(IOException e){
				throw new BookshelfException();
			}
		}
	}
	
	
	/**
	 * Collects bytes until a zero terminator or end of stream (read returns -1) and decodes them
	 * as UTF-8. The terminator is not included, and an immediate zero yields "".
	 */
	private static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int c;
		while((c = in.read()) > 0){
			out.write(c);
		}
		return out.toString("UTF-8");
	}
	
	/**
	 * Loops because one read may return fewer bytes than asked. End of stream before len bytes
	 * throws. len must not exceed buf.length.
	 */
	private static void readFully(InputStream in, byte[] buf, int len) throws IOException {
		int off = 0;
		int n;
		while(off < len){
			if((n = in.read(buf, off, len - off)) < 0){
				throw new IOException("Unexpected end of bookshelf data.");
			}
			off += n;
		}
	}
	
	/**
	 * Set only by parseBinary; it stays 0 for objects built from other sources.
	 */
	public int getBookcount() {
		return bookcount;
	}

	public void addBooks(ArrayList<Book> books){
		// Fails with a NullPointerException if the list was never set.
		this.books.addAll(books);
	}
	
	public ArrayList<Book> getBooks() {
		return books;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through getBooks.
	 */
	public void setBooks(ArrayList<Book> books) {
		this.books = books;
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

	
	/**
	 * parseXml calls this once for each parsed book, before the book is added.
	 */
	public static interface ParseBookListener{
		
		/***
		 * 책 정보를 파싱 하면 호출되는 Listener
		 * @param book
		 */
		void onParse(Book book);
	}
}
