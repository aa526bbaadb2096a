/*
 * Wraps the reader's server calls and its local book-file handling. Each network method packs its
 * arguments with RequestBuilder, posts the bytes to the URL that ConstantHelper gives for one
 * function key, hands the reply to ResponseParser, and casts the result to the type that method
 * returns. Every network call except downloadBook makes its own HttpBase. downloadBook runs on the
 * shared httpBase field, the only one stopDownloadBook can reach. After a download,
 * parseDownBookFile reads the file header to set the book type and writes the converted file that
 * isVeldeRoFileExists looks for, while parseXmlRes turns a categories-and-books XML stream into
 * Book objects.
 */
package com.veldero.reader.service;

import android.app.Activity;
import android.util.Xml;

import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookDataParse;
import com.veldero.reader.bo.Bookmark;
import com.veldero.reader.bo.BookshelfStruct;
import com.veldero.reader.bo.MonthPackageStruct;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.common.net.HttpBase;
import com.veldero.reader.service.impl.RequestBuilder;
import com.veldero.reader.service.impl.ResponseParser;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.util.DomUtil;
import com.veldero.reader.util.io.RandomReaderImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 图书管理
 * 
 */
public class BookManger {

    /**
     * Log tag for the parse-time trace in parseXmlRes.
     */
    private static final String TAG = "BookManger";
    /**
     * Lives as long as this BookManger. downloadBook transfers through it, so the flag that
     * stopDownloadBook clears reaches that download, but not the HttpBase objects made inside the
     * other methods.
     */
    HttpBase httpBase = new HttpBase();

    /**
	 * 同步书架
	 * @param activity
	 * @param user
	 * @param parseListener
	 * @return
	 * @throws Exception
	 */
    public ResponseResult.BookShelfResult syncBookShelf(Activity activity, User user, BookshelfStruct.ParseBookListener parseListener)
            throws Exception {
        
    	//打包
    	byte[] requestData = RequestBuilder.syncBookShelf(user);
    	
    	// 发送请求，收到返回
    	HttpBase http = new HttpBase();
    	// The same function key chooses the endpoint here and the reply format in ResponseParser
    	// below, so the two must stay in step.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.bookshelf);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	// The parser returns a general result. The cast assumes this key yields a
        	// BookShelfResult and would throw ClassCastException otherwise. The listener goes to
        	// the parser together with the bytes.
        	return (ResponseResult.BookShelfResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.bookshelf, parseListener);
        } else {
        	// A missing reply becomes an exception, so callers never get null back from this
        	// method.
        	throw new Exception("responseData is null");
        }
    }

    /**
	 * 列出月租包内的图书
	 * @param activity
	 * @param user
	 * @param parseListener
	 * @return
	 * @throws Exception
	 */
    public ResponseResult.BookShelfResult syncMonthPackageBook(Activity activity, User user, BookshelfStruct.ParseBookListener parseListener,Integer packageid)
            throws Exception {
        
    	//打包
    	byte[] requestData = RequestBuilder.syncMonthPackageBook(user,packageid);
    	
    	// 发送请求，收到返回
    	HttpBase http = new HttpBase();
    	// Same flow as syncBookShelf; only the month-package-book key and the package id packed
    	// into the request differ.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.monthPackageBook);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	return (ResponseResult.BookShelfResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.monthPackageBook, parseListener);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
	 * 同步机构书架
	 * @param activity
	 * @param user
	 * @param parseListener
	 * @return
	 * @throws Exception
	 */
    public ResponseResult.BookShelfResult syncOrganizeBookShelf(Activity activity, User user, BookshelfStruct.ParseBookListener parseListener,int page, String categoryid,String orderby, String keyword)
            throws Exception {
    	//打包
    	byte[] requestData = RequestBuilder.syncOrgBookShelf(user,page,categoryid,orderby,keyword);
    	
    	// 发送请求，收到返回
    	HttpBase http = new HttpBase();
    	// page, categoryid, orderby and keyword reach the server only through the packed request;
    	// this method does no paging or filtering itself.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.syncOrgBookshelf);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	// Parsed under the organisation-shelf key, yet cast to the same BookShelfResult as the
        	// personal shelf.
        	return (ResponseResult.BookShelfResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.syncOrgBookshelf, parseListener);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
	 * 列出最近阅读
	 * @param activity
	 * @param user
	 * @param parseListener
	 * @return
	 * @throws Exception
	 */
    public ResponseResult.BookShelfResult syncRecentlyRead(Activity activity, User user, BookshelfStruct.ParseBookListener parseListener,int page, String categoryid,String orderby, String keyword)
            throws Exception {
        
    	//打包
    	byte[] requestData = RequestBuilder.syncRecentlyRead(user,page,categoryid,orderby,keyword);
    	
    	// 发送请求，收到返回
    	HttpBase http = new HttpBase();
    	// Takes the same four query arguments, in the same order, as syncOrganizeBookShelf, but
    	// under the recently-read key.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.syncRecentlyRead);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	return (ResponseResult.BookShelfResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.syncRecentlyRead, parseListener);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
	 * 我的藏书
	 * @param activity
	 * @param user
	 * @param parseListener
	 * @return
	 * @throws Exception
	 */
    public ResponseResult.BookShelfResult syncMyLibiary(Activity activity, User user, BookshelfStruct.ParseBookListener parseListener,int page, String categoryid,String orderby, String keyword)
            throws Exception {
        
    	//打包
    	byte[] requestData = RequestBuilder.syncMyLibiary(user,page,categoryid,orderby,keyword);
    	
    	// 发送请求，收到返回
    	HttpBase http = new HttpBase();
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.syncMyLibiary);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	// The request goes to the syncMyLibiary endpoint, but the reply is parsed under the
        	// syncRecentlyRead key, so the parser reads it in that key's format.
        	return (ResponseResult.BookShelfResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.syncRecentlyRead, parseListener);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * 同步商店图书
     * @param activity
     * @param user
     * @param parseListener
     * @return
     * @throws Exception
     */
    public ResponseResult.BookShelfResult syncShopBookShelf(Activity activity,
            User user, BookshelfStruct.ParseBookListener parseListener,int page,
            String orderby, String strCategoryId,String keyword) throws Exception {
        //打包
        byte[] requestData = RequestBuilder.syncShopBookShelf(user,page,orderby,strCategoryId,keyword);
        
        // 发送请求，收到返回
        HttpBase http = new HttpBase();
    	// Argument order differs from the other shelf queries: orderby comes before the category
    	// id here and in the RequestBuilder call above.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.syncShopBookshelf);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	return (ResponseResult.BookShelfResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.syncShopBookshelf, parseListener);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * 列出包月包
     * @param activity
     * @param user
     * @param parseListener
     * @return
     * @throws Exception
     */
    public ResponseResult.MonthPackageResult syncMonthPackage(Activity activity,User user, MonthPackageStruct.ParseMonthPackageListener parseListener,int page)throws Exception {
    	//打包
        byte[] requestData = RequestBuilder.syncMonthPackage(user,page);
        
        // 发送请求，收到返回
        HttpBase http = new HttpBase();
    	// Month-package listing takes only a page number besides the user, and pairs with a
    	// MonthPackageStruct listener rather than a book listener.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.monthPackage);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	// Cast to MonthPackageResult; a reply parsed into any other result type would fail
        	// here with ClassCastException.
        	ResponseResult.MonthPackageResult result = 
        	(ResponseResult.MonthPackageResult) ResponseParser.parse(responseData,ConstantHelper.Function.monthPackage, parseListener);
        	return result;
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
	 * 得到机构图书分类
     * @param activity 
	 * @param user
	 * @param parseListener
	 * @return
	 * @throws Exception
	 */
    public ResponseResult.OrganizeBookCategoryResult syncOrganizeBookCategory(Activity activity, User user, BookshelfStruct.ParseBookListener parseListener,int channel) throws Exception {
        
    	//打包
    	byte[] requestData = RequestBuilder.syncOrganizeBookCategory(user,channel);
    	
    	// 发送请求，收到返回
    	HttpBase http = new HttpBase();
    	// channel is the only query argument. The book listener is passed to the parser even
    	// though the result is a category result, not a shelf.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.organizeBookCategory);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	return (ResponseResult.OrganizeBookCategoryResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.organizeBookCategory, parseListener);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * 借阅图书
     * @param activity
     * @param user
     * @param book
     * @return
     * @throws Exception
     */
    public ResponseResult.OrganizeBookOperateResult borrowBook(Activity activity, User user, Book book)
            throws Exception {
        //打包
        byte[] requestData = RequestBuilder.borrowBook(user,book);
        
        // 发送请求，收到返回
        HttpBase http = new HttpBase();
    	// The book operations from here to buyBook share one shape: the user and book are packed,
    	// and the reply is parsed without a listener.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.borrowBook);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);
        String strin=new String(responseData);

        // 解析返回的响应
        if (responseData != null) {
        	// Cast to OrganizeBookOperateResult, the result type all five book operations share.
        	ResponseResult.OrganizeBookOperateResult result = (ResponseResult.OrganizeBookOperateResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.borrowBook);
        	return result;
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * 预约图书
     * @param activity
     * @param user
     * @param book
     * @return
     * @throws Exception
     */
    public ResponseResult.OrganizeBookOperateResult reserveBook(Activity activity, User user, Book book)
            throws Exception {
        //打包
        byte[] requestData = RequestBuilder.reserveBook(user,book);
        
        // 发送请求，收到返回
        HttpBase http = new HttpBase();
    	// Reserve uses its own key but returns the same operation result as borrowing.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.reserveBook);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	return (ResponseResult.OrganizeBookOperateResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.reserveBook);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * 续借图书
     * @param activity
     * @param user
     * @param book
     * @return
     * @throws Exception
     */
    public ResponseResult.OrganizeBookOperateResult renewBook(Activity activity, User user, Book book)
            throws Exception {
        //打包
        byte[] requestData = RequestBuilder.renewBook(user,book);
        
        // 发送请求，收到返回
        HttpBase http = new HttpBase();
    	// Renewal is keyed by renewBook; the rest mirrors borrowBook.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.renewBook);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	ResponseResult.OrganizeBookOperateResult result = (ResponseResult.OrganizeBookOperateResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.renewBook);
        	return result;
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * 还书
     * @param activity
     * @param user
     * @param book
     * @return
     * @throws Exception
     */
    public ResponseResult.OrganizeBookOperateResult revertBook(Activity activity, User user, Book book)
            throws Exception {
        //打包
        byte[] requestData = RequestBuilder.revertBook(user,book);
        
        // 发送请求，收到返回
        HttpBase http = new HttpBase();
    	// Returning a book is keyed by revertBook and otherwise follows borrowBook.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.revertBook);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	return (ResponseResult.OrganizeBookOperateResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.revertBook);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * 购买
     * @param activity
     * @param user
     * @param book
     * @return
     * @throws Exception
     */
    public ResponseResult.OrganizeBookOperateResult buyBook(Activity activity, User user, Book book)
            throws Exception {
        //打包
        byte[] requestData = RequestBuilder.buyBook(user,book);
        
        // 发送请求，收到返回
        HttpBase http = new HttpBase();
    	// Purchase goes through the same operation flow and result type as the loans above.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.buyBook);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	ResponseResult.OrganizeBookOperateResult result = (ResponseResult.OrganizeBookOperateResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.buyBook);
        	return result;
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * 图书详细
     * @param activity
     * @param user
     * @param book
     * @param parseListener
     * @return
     * @throws Exception
     */
    public ResponseResult.OrganizeBookOperateResult bookDetail(Activity activity, User user, Book book, BookshelfStruct.ParseBookListener parseListener)
            throws Exception {
        //打包
        byte[] requestData = RequestBuilder.bookDetail(user,book);
        
        // 发送请求，收到返回
        HttpBase http = new HttpBase();
    	// Unlike the other single-book calls, the detail call passes a listener to the parser.
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.bookDetail);
        byte[] responseData = http.getResponseByte(reqUrl, requestData);

        // 解析返回的响应
        if (responseData != null) {
        	// The detail reply is cast to the operation result type, not to a shelf result.
        	return (ResponseResult.OrganizeBookOperateResult) ResponseParser.parse(responseData,
                    ConstantHelper.Function.bookDetail,parseListener);
        } else {
        	throw new Exception("responseData is null");
        }
    }
    
    /**
     * Acts on the shared httpBase only, so it reaches a transfer begun by downloadBook on this
     * same BookManger instance.
     */
    public void stopDownloadBook(){
    	httpBase.setAllowTransfer(false); //关闭文件传输
    }
    
    /**
     * 同步阅读信息
     * 
     * @param activity
     * @param user
     * @param book
     * @param bookmarks
     * @return
     * @throws Exception
     */
    public ResponseResult.ReadInfoResult syncReadInfo(Activity activity, User user, Book book,
            List<Bookmark> bookmarks) throws Exception {

    	// Reading progress and bookmarks are sent as a signed form rather than as a plain byte
    	// body.
    	HttpBase http = new HttpBase();
        byte[] requestData = RequestBuilder.syncReadInfo(user, book, bookmarks);
        // The request passes through DomUtil.deflaterData first, and the signature below is
        // computed over these processed bytes. Signing must therefore follow this step, and dData
        // must be the exact bytes sent.
        byte[] dData = DomUtil.deflaterData(requestData);
        HashMap<String,Object> formData = new HashMap<String, Object>();
        // The app id used for signing must match the appid field sent with it; both are given here
        // as the same literal.
        String sign = BaseFunc.checkSign("YOUR_APP_ID", "YOUR_APP_KEY", dData);
        formData.put("appid", "YOUR_APP_ID");
        formData.put("sign", sign);
        
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.readinfo);
        // The form fields and the processed body travel together to the read-info URL.
        byte[] responseData = http.getFormResponse(reqUrl,formData,dData);

        if (responseData != null) {
            return (ResponseResult.ReadInfoResult) ResponseParser
                    .parse(responseData, ConstantHelper.Function.readinfo);
        } else {
        	throw new Exception("responseData is null");
        }
    }    

    /**
     * 扫描本地路径
     * @param path
     * @param parseListener
     * @return
     * @throws Exception
     */
    public ResponseResult.BookShelfResult scanLocalPath(String path, BookshelfStruct.ParseBookListener parseListener) throws Exception {

        // A null or empty path falls back to the app's own directory, so callers can pass "" to
        // use the default location.
        if (path == null || path.equals("")) {
            path = BaseFunc.getAppPath().toString();
        }

        // No request is made: the result is built locally from a BookshelfStruct created on the
        // path and listener.
        ResponseResult.BookShelfResult result = new ResponseResult.BookShelfResult();
        result.bookshelfStruct = new BookshelfStruct(path, parseListener);
        // State code 0 is set directly, since no server reply exists to supply one.
        result.stateCode = 0;

        return result;
    }
    
    /**
     * 下载书籍
	 * @param book
     * @param listener 
	 * @throws Exception
	 */
    public void downloadBook(Book book, HttpBase.ResponseListener listener) throws Exception { 	
    	
    	// The target is the current shelf type's book directory plus a file name derived from the
    	// book id. BookShelfActivity.bookshelf_type picks the directory, and parseDownBookFile
    	// uses the same one.
    	String filename = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getAbsolutePath() + "/" + Book.getFileName(book.getBookid());
    	BaseTrace.e("BookManger", filename); //文件绝对路径
    	
    	//如果文件已经存在，则读取文件大小
    	long startLocation = 0;
    	File outFile = new File(filename);
    	// A partial file is resumed, with its length as the start offset. For example, a
    	// 40960-byte leftover gives down_location 40960, while a missing file starts at 0.
    	if (outFile.exists()) {
    		startLocation = outFile.length();
    	}
    	// This must come before the request is packed from the book below.
    	book.setDown_location(startLocation);  //传递下载的起始位置
    	
    	//打包
    	byte[] requestData = RequestBuilder.downloadBook(book);
    	
    	// 发送请求，收到返回
    	String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.downloadBook);
    	// Runs on the shared httpBase so stopDownloadBook can reach it; the listener is passed on
    	// to that download.
    	httpBase.downloadBook(reqUrl,requestData,filename,listener);
    }
    
    /**
     * Reads the downloaded file's header to decide the book type, then has BookDataParse write the
     * converted epub or pdf under the VeldeRo file name in the same shelf directory.
     */
    public void parseDownBookFile(Book book) throws SDCardException, IOException, InterruptedException{
    	//打开文件
    	String filename = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getAbsolutePath() + "/" + book.getFileName();
    	RandomReaderImpl randomReaderImpl = new RandomReaderImpl(new File(filename));
    	if(randomReaderImpl != null){
    		BookDataParse bookInfo = new BookDataParse(book, BookShelfActivity.bookshelf_type);
    		byte[] buf = new byte[4];
    		randomReaderImpl.read(buf);
    		// 文件头第3、4字节（小端）为书籍类型，4137 表示 epub
    		int bookType=(buf[2] & 0xff) | ((buf[3] & 0xff) << 8);
    		// For example, buf[2] = 0x29 and buf[3] = 0x10 give 0x29 | 0x1000 = 0x1029 = 4137,
    		// which takes the first branch; any other value stores type 0.
    		if(bookType == 4137){
    			book.setBookType(4137);
    		}else{
    			book.setBookType(0);
    		}
    		// The same 4137 test picks the converter. Both branches write to the one VeldeRo file
    		// name, so only the output format differs.
    		if(bookType == 4137){
    			// The converted output goes to the VeldeRo file name in the same shelf directory.
    			// isVeldeRoFileExists checks that same path.
    			String epubfile = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getAbsolutePath() + "/" + book.getVeldeRoFileName();
    			bookInfo.genEpubFile(epubfile);
    		}else{
    			String pdffile = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getAbsolutePath() + "/" + book.getVeldeRoFileName();
    			bookInfo.genPdfFile(pdffile);
    		}
    	}
    }
    
    /**
     * Checks for the converted file in the current shelf directory. An SDCardException while
     * resolving that directory counts as not found, so this method never throws it.
     */
    public static boolean isVeldeRoFileExists(Book book){
    	try {
	    	String filename = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getAbsolutePath() + "/" + book.getVeldeRoFileName();
	    	File velderoFile = new File(filename);
	    	if(velderoFile.exists()){
	    		return true;
	    	}
    	} catch (SDCardException e) {
    	}
    	return false;
    }

	/**
	 * Streams the XML with a pull parser and keeps a mode flag. A books tag switches to book mode,
	 * categorys to category mode, and pagination to a mode that ignores further tags; the mode
	 * lasts until another of these tags starts.
	 */
	public ArrayList<Book> parseXmlRes(InputStream bis)
			throws XmlPullParserException,
			NumberFormatException, IOException {
		// Every parsed book is stamped with the current user's id from this singleton.
		User user = User.Instance();
		XmlPullParser parser = Xml.newPullParser();
		ArrayList<Book> books = new ArrayList<Book>();
		
		// Maps category id to name. It is filled in category mode and read when a book's
		// category_id arrives, so categories must come before the books that use them for those
		// books to get their names.
		HashMap<Long, String> mapCat = new HashMap<Long, String>();
		parser.setInput(bis, "UTF-8");
		int eventType = parser.getEventType();
		Book book = null;
		long start_p_time = System.nanoTime();
		long end_p_time = System.nanoTime();
		// 0:none 1:category 2:book 3:pagination
		int node_type = 0;
		// Current category pair, kept across tags until the next category_id or category_name
		// overwrites it.
		long category_id = 0L;
		String category_name = "未分类";
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Any exception inside a tag is swallowed and parsing moves on to the next event.
				// Examples are a non-numeric number field, or a field tag before any book tag,
				// which leaves book null.
				try {

					// Lower-casing makes tag matching case-insensitive.
					String startTagName = parser.getName().toLowerCase();
					if ("books".equals(startTagName)) {
						node_type = 2;
					} else if ("categorys".equals(startTagName)) {
						node_type = 1;
					} else if ("pagination".equals(startTagName)) {
						node_type = 3;
					}

					if (node_type == 2) {
						
						if ("book".equals(startTagName)) {
							// Each book tag starts a fresh Book stamped with storage type 1, the
							// default category name and the user id; it joins the list only at its
							// closing tag.
							book = new Book();
							book.setBookStorageType(1);
							book.setCategory_name("未分类");
							book.setUser_id(user.getUserId());
						} else if ("book_id".equals(startTagName)) {
							// nextText reads the text and leaves the parser on the element's own
							// end tag, which the parser.next() at the bottom of the loop steps
							// over. Field end tags therefore never reach the END_TAG case.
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
							book.setLast_read_page(Integer.parseInt(parser.nextText()));
						} else if ("last_read_time".equals(startTagName)) {
							book.setLast_read_time(parser.nextText());
						} else if ("book_type".equals(startTagName)) {
							book.setBookType(Integer.parseInt(parser.nextText()));
						} else if ("category_id".equals(startTagName)) {
							//如果有分类信息
							Long catid = Long.parseLong(parser.nextText());
							// Ids of zero or below, and ids whose name in mapCat is missing or
							// empty, keep the default category name. For example, id 7 gets a name
							// only if a category with id 7 was read earlier.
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
						}
					} else if (node_type == 1) {
						// Category mode records only the id and name; other tags inside it are
						// ignored.
						if ("category_id".equals(startTagName)) {
							category_id = Long.parseLong(parser.nextText());
						} else if ("category_name".equals(startTagName)) {
							category_name = parser.nextText();
						}
					}

				} catch (Exception ex) {

				}
				break;
			case XmlPullParser.END_TAG:
				try {
					String endTagName = parser.getName().toLowerCase();
					if (node_type == 2) {
						if ("book".equals(endTagName)) {
							// The null check skips a book closing tag met before any book was
							// started.
							if (null != book) {
								books.add(book);
							}
						} ;
					} else if (node_type == 1) {
						// Runs on each end tag in category mode that nextText did not consume, so
						// the pair is stored after both fields have been read; repeated puts for
						// the same id just overwrite.
						mapCat.put(category_id, category_name);
					}
				} catch (Exception ex) {

				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		end_p_time = System.nanoTime();
		// Nanoseconds divided by 1000 twice give milliseconds; for example, 25,000,000 ns logs as
		// 25ms.
		BaseTrace
				.e(TAG, "==>total parse xml time:" + (end_p_time - start_p_time)/1000/1000 + "ms");
		return books;
	}
}
