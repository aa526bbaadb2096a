/*
 * Backs the bookshelf list by binding each Book from the data set into a recycled row. Captions,
 * visibility and three action buttons are chosen from the static shelf type in BookShelfActivity
 * and the user's organisation type. Button text serves as the dispatch key: a tap compares it with
 * string resources and, after a confirm dialog, posts a borrow, reserve, renew, return, buy or
 * detail request, and parse turns the JSON reply into a result object. Cover taps open a
 * downloaded file in a PDF or EPUB reader, or start and pause DownloadTask instances kept in a
 * static map keyed by book id. A background thread fetches cover images for bound positions, and
 * the static tempBook and index carry the chosen book and row from the click to the response
 * callbacks.
 */
package com.veldero.reader.ui.adpater;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldero.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.LocalImgInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.db.DBManager;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.common.net.HttpBase;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.ImageManager;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.service.SwitchManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.ui.widget.BookItemView;
import com.veldero.reader.ui.widget.ReadProgressBar;
import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.HttpUtil;
import com.veldero.reader.util.StringUtil;
import com.veldero.reader.util.StringUtils;
import com.veldero.reader.util.io.RandomReaderImpl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows, action callbacks and the cover thread all index into the same books list by position, so
 * any removal from that list must be followed by notifyDataSetChanged before the next bind.
 */
public class BookShelfListViewAdapter extends BaseAdapter  {

	private static final String TAG = "BookShelfListViewAdapter";
	
	private Context context;
	/**
	 * Holds the reference passed to setDataSet, not a copy. Successful borrow, buy and return
	 * responses remove entries from it directly.
	 */
	private ArrayList<Book> books;
	
	private LayoutInflater inflater;
	
	/**
	 * These three sizes feed only the rownum calculation in the constructor.
	 */
	private static int BOOK_SHELF_SPACE = 56;
	private static int BOOK_SEP	= 10;
	private static int BOOK_WIDTH_SIZE	= 90;
	
	/**
	 * Public mode values, compared with view_mode in getCount and passed to setViewMode.
	 */
	public static int VIEW_MODE_GRID = 1;
	public static int VIEW_MODE_LIST = 2;
	
	/**
	 * Static, so it is shared by every adapter instance and outlives any one of them. It maps a
	 * book id to its most recent DownloadTask. itemClick uses it to find a task to pause,
	 * getViewList uses it to avoid starting a second task for the same book, and onComplete
	 * removes the entry.
	 */
	private static HashMap<Long, DownloadTask> mapDownloadTask = new HashMap<Long, DownloadTask>();
	
	
	/**
	 * Divisor for the grid-mode row count in getCount. It keeps the value 10 unless the
	 * constructor's grid sizing runs.
	 */
	private int rownum = 10;
	/**
	 * Toggled by changeEditMode. While it is true, downloaded books show a delete flag, and a
	 * cover tap on a downloaded book does not open it.
	 */
	private boolean edit_mode = false;
	
	private int view_mode = VIEW_MODE_GRID;
	
	private BookShelfActivity bookShelfActivity;
	
	private float density;

	private DownloadCoverThread downloadCoverThread; 
	
	/**
	 * Maps a position to the cover view last bound for it. DownloadTask.updateView looks a cover
	 * up here and then checks the view's own position, because a recycled view may have moved on
	 * to another row.
	 */
	HashMap<Integer, BookItemView> mapShowView = new HashMap<Integer, BookItemView>();
	HashMap<Integer, BookItemView> mapShowViewHash = new HashMap<Integer, BookItemView>();
	
	/**
	 * Created in the constructor without a Looper argument, so its messages run on the
	 * constructing thread. A DATASET_CHANGED message refreshes the list there.
	 */
	private Handler handler;
	/**
	 * 数据集变化，刷新列表
	 */
	private static final int DATASET_CHANGED	= 0;
	
	/**
	 * Static fields set by itemOrgBookOperateClick and the request methods, and read later by the
	 * HTTP callbacks. They always refer to the most recent action, so a second action started
	 * before the first reply arrives replaces them.
	 */
	public static Book tempBook = new Book();
	public static int index = -1;
	/**
	 * Overwritten on every getViewList call, so between binds it refers to the most recently bound
	 * row. itemClick's pause step uses it.
	 */
	ViewHolder holder;
	/**
	 * The single dialog slot used by showDialog and hiddenDialog.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Sets up the inflater and image manager, starts the cover thread and creates the refresh
	 * handler. The list is empty until setDataSet is called.
	 */
	public BookShelfListViewAdapter(Context cxt, BookShelfActivity bookShelfActivity){
				
		inflater = (LayoutInflater)cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imageManager = ImageManager.Instance(cxt);
		
		
		// view_mode is fixed to list mode before the check below, so the grid sizing does not run
		// here and rownum stays 10.
		view_mode = VIEW_MODE_LIST;
		if (view_mode != VIEW_MODE_LIST)
		{
			density = UIHelper.getDensity(cxt);
			// Example: a 720-pixel-wide screen gives w1 = 720 - (10 + 56) = 654 and w2 = 90 + 10 =
			// 100. Integer division gives 654 / 100 = 6, so there are 6 books per row.
			int w1 = UIHelper.getScreenWidth(cxt) - (BOOK_SEP + BOOK_SHELF_SPACE);
			int w2 = (BOOK_WIDTH_SIZE + BOOK_SEP);
			
			BaseTrace.e(TAG, "w1:" + w1 + " w2:" + w2);			
			
			rownum = (int) Math.floor(w1 / w2);
		}
		this.context = cxt;
		
		this.bookShelfActivity = bookShelfActivity;
		// The cover thread starts now and waits until getViewList queues positions through
		// notifyLoad.
		downloadCoverThread = new DownloadCoverThread();
		downloadCoverThread.restart();
		
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case DATASET_CHANGED:
					notifyDataSetChanged();
					break;
				}
				
			}
		};
		
	}
	
	/**
	 * Stores the list without refreshing, so the caller must call notifyDataSetChanged afterwards
	 * for the change to show.
	 */
	public void setDataSet(ArrayList<Book> bs) {
		books = bs;
		
	}
	
	public int getCount() {
		// In grid mode the count is rows: books divided by rownum, rounded down, but never fewer
		// than 11. In list mode it is the book count. Either way it is capped at the book count,
		// and 0 when books is null, because getViewList binds one book per position.
		int imgCount = 11;
		if (view_mode == VIEW_MODE_GRID) {
			imgCount = 10;
			if (books != null)
				imgCount = books.size() /rownum;
	
			if (imgCount < 11)
				imgCount = 11;
			
		} else {
			if (books != null)
				imgCount = books.size();
		}
		
		return books == null ? 0 : Math.min(imgCount, books.size());
	}
	
	/**
	 * Changing the mode changes how getCount counts rows, so the list is refreshed immediately.
	 */
	public void setViewMode(int mode) {
		view_mode = mode;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the boxed position, not the Book. Callers that need the book must read books
	 * themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * If getViewList throws SDCardException, the trace is printed and null is returned for that
	 * row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			view = getViewList(position, convertView, parent);
		} catch (SDCardException e) {
			e.printStackTrace();
		}
		
		return view;
	}
	
	
	
	/**
	 * A call made while already in edit mode always leaves edit mode, whatever the argument.
	 * Otherwise the argument is taken. Example: edit_mode true, changeEditMode(true) → false.
	 * Edit_mode false, changeEditMode(true) → true.
	 */
	public void changeEditMode(boolean _edit_mode){
		if( edit_mode ){
			edit_mode = false;
		} else {
			edit_mode = _edit_mode;
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Asks every task in the shared map to stop, but leaves the entries in place. A later bind or
	 * tap checks AsyncTask status before reusing an entry.
	 */
	public void stopAllDownloadTask(){
		Iterator<Map.Entry<Long, DownloadTask>> iter = mapDownloadTask.entrySet().iterator();
		while( iter.hasNext() ){
			Map.Entry<Long, DownloadTask> entry = iter.next();
			DownloadTask downloadTask = mapDownloadTask.get(entry.getKey());
			downloadTask.stopDownload();
		}
	}
	
	
	/**
	 * Binds one row in this order. First it inflates the layout or reuses a tagged view. Then it
	 * sets captions and buttons for the shelf type. Then it attaches listeners, loads the cover
	 * and queues a cover download. Last, it derives the download status from the file on disk and
	 * may start an automatic download.
	 */
	public View getViewList(int position, View convertView, ViewGroup parent) throws SDCardException {
		
		
		// A recycled view without a ViewHolder tag is treated like a new one, so every view handed
		// out carries a holder.
		if (convertView == null || convertView.getTag() == null) {
			// The pad and phone layouts must both define every id looked up below, or the holder
			// fields stay null.
			if(SessionManager.Instance().isPadType())
			{
				convertView = inflater.inflate(R.layout.ebook_bookshelf_item_listview, null);
			}else
			{
				convertView = inflater.inflate(R.layout.ebook_bookshelf_item_listview_phone, null);
			}
			
			holder = new ViewHolder();
			holder.item_cover = (BookItemView) convertView.findViewById(R.id.item_cover);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_expiredate = (TextView) convertView.findViewById(R.id.item_expiredate);
			holder.item_category = (TextView) convertView.findViewById(R.id.item_catalog);
			
			holder.item_read_progress = (ReadProgressBar) convertView.findViewById(R.id.item_read_progress);
			holder.layout_org_copycount = (RelativeLayout)convertView.findViewById(R.id.layout_org_copycount);
			holder.item_copycount = (TextView)convertView.findViewById(R.id.item_copycount);
			holder.item_orgexpiredate = (TextView)convertView.findViewById(R.id.item_orgexpiredate);
			
			holder.layout_toolbar_org = (LinearLayout)convertView.findViewById(R.id.layout_toolbar_org);
			holder.btnBookOpFunc1= (Button)convertView.findViewById(R.id.btnBookOpFunc1);
			holder.btnBookOpFunc2= (Button)convertView.findViewById(R.id.btnBookOpFunc2);
			holder.btnBookOpFunc3= (Button)convertView.findViewById(R.id.btnBookOpFunc3);
			
			// Records only the position the view was first created for. It is not updated when the
			// view is reused.
			holder.recNum = position;
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Relies on getCount returning at most books.size(), so position is always a valid index
		// here.
		final Book book = books.get(position);
		final int pos = position;
		final BookItemView img = holder.item_cover;
		// The cover remembers its current row, so DownloadTask.updateView can ignore covers that
		// have been recycled to another position.
		img.setPosition(pos);
		// Each shelf type picks which captions and buttons show. The button text set here is later
		// matched against string resources in itemOrgBookOperateClick to choose the action, so the
		// text determines what a tap does. A type with no branch keeps whatever the recycled view
		// showed before.
		if(BookShelfActivity.bookshelf_type == 0)//机构馆藏
		{
			holder.layout_toolbar_org.setVisibility(View.GONE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			
			// Organisation type 1 enables borrowing. For any other organisation type, only the
			// detail button is shown.
			if(User.Instance().getOrg().getOrgType()==1)//有借阅
			{
				holder.layout_toolbar_org.setVisibility(View.VISIBLE);
				// For the current borrower, the row shows the due date and Return, Renew and
				// Detail.
				if(book.getIsCurrentBorrow()==1)//本人借阅
				{
					holder.layout_org_copycount.setVisibility(View.VISIBLE);
					holder.item_copycount.setVisibility(View.GONE);
					// The due date is parsed and re-formatted as yyyy-MM-dd, which drops any time
					// part. When it is empty, the label shows only its prefix.
					String expireDtBorrow = "";
					if(!StringUtil.IsNullOrEmpty(book.getBorrowExpireTime()))
					{
						Date dtBorrow = DateTime.formatDateTime("yyyy-MM-dd", book.getBorrowExpireTime());
						expireDtBorrow = DateTime.formatDateTime("yyyy-MM-dd",dtBorrow);
					}
					holder.item_expiredate.setVisibility(View.VISIBLE);
					holder.item_expiredate.setText("到期时间："+expireDtBorrow);
					holder.item_orgexpiredate.setVisibility(View.GONE);
					holder.item_orgexpiredate.setText(expireDtBorrow);
					
					holder.btnBookOpFunc1.setText(R.string.strActionBookRevert);
					holder.btnBookOpFunc1.setVisibility(View.VISIBLE);
					holder.btnBookOpFunc2.setText(R.string.strActionBookRenew);
					holder.btnBookOpFunc2.setVisibility(View.VISIBLE);
					holder.btnBookOpFunc3.setText(R.string.strActionBookDetail);
					holder.btnBookOpFunc3.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.item_orgexpiredate.setVisibility(View.GONE);
					holder.item_expiredate.setVisibility(View.GONE);
					holder.layout_org_copycount.setVisibility(View.VISIBLE);
					holder.item_copycount.setVisibility(View.VISIBLE);
					// Shows available over total copies. Example: "0/3" leads to the reserve
					// branch below, and "2/3" to the borrow branch.
					holder.item_copycount.setText(book.getAvailableCopyCount()+"/"+book.getCompleteCopyCount());
					// In both cases Detail goes on the first button, and the third button offers
					// Reserve or Borrow.
					if(book.getAvailableCopyCount() == 0)//可借副本为0
					{
						holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
						holder.btnBookOpFunc2.setVisibility(View.GONE);
						holder.btnBookOpFunc3.setText(R.string.strActionBookReserve);
					}else//可借副本可以借阅
					{
						holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
						holder.btnBookOpFunc2.setVisibility(View.GONE);
						holder.btnBookOpFunc3.setText(R.string.strActionBookBorrow);
					}
				}
				
			}else//没有借阅的
			{
				// Organisations without borrowing get only the detail button, placed in the middle
				// slot.
				holder.layout_toolbar_org.setVisibility(View.VISIBLE);
				holder.btnBookOpFunc1.setText(R.string.strActionBookRevert);
				holder.btnBookOpFunc1.setVisibility(View.GONE);
				holder.btnBookOpFunc2.setText(R.string.strActionBookDetail);
				holder.btnBookOpFunc2.setVisibility(View.VISIBLE);
				holder.btnBookOpFunc3.setText(R.string.strActionBookDetail);
				holder.btnBookOpFunc3.setVisibility(View.GONE);
			}
		}else if(BookShelfActivity.bookshelf_type == 1)//电子书购买
		{
			holder.layout_toolbar_org.setVisibility(View.VISIBLE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.layout_org_copycount.setVisibility(View.VISIBLE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_orgexpiredate.setVisibility(View.VISIBLE);
			
			holder.item_orgexpiredate.setText("￥"+book.getElectron_price());
			
			holder.btnBookOpFunc1.setVisibility(View.VISIBLE);
			holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc2.setVisibility(View.GONE);
			holder.btnBookOpFunc2.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc3.setVisibility(View.VISIBLE);
			holder.btnBookOpFunc3.setText(R.string.strActionBookBuy);
		}else if(BookShelfActivity.bookshelf_type == 6)//个人馆藏的电子书
		{
			// The price text is set but hidden, and only the middle detail button shows.
			holder.layout_toolbar_org.setVisibility(View.VISIBLE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.layout_org_copycount.setVisibility(View.VISIBLE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			
			holder.item_orgexpiredate.setText("￥"+book.getElectron_price());
			
			holder.btnBookOpFunc1.setVisibility(View.GONE);
			holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc2.setVisibility(View.VISIBLE);
			holder.btnBookOpFunc2.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc3.setVisibility(View.GONE);
			holder.btnBookOpFunc3.setText(R.string.strActionBookBuy);
	
		}else if(BookShelfActivity.bookshelf_type == 2)//实体书购买
		{
			// The first block hides everything, then only the middle detail button is made
			// visible. The copy count is filled in but stays hidden.
			holder.layout_toolbar_org.setVisibility(View.GONE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			
			holder.layout_toolbar_org.setVisibility(View.VISIBLE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.layout_org_copycount.setVisibility(View.GONE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_copycount.setText(book.getAvailableCopyCount()+"/"+book.getCompleteCopyCount());
			
			holder.btnBookOpFunc1.setVisibility(View.GONE);
			holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc2.setVisibility(View.VISIBLE);
			holder.btnBookOpFunc2.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc3.setVisibility(View.GONE);
			holder.btnBookOpFunc3.setText(R.string.strActionBookReserve);
		}else if(BookShelfActivity.bookshelf_type == 3) //已借图书
		{
			// Borrowed books get the same due-date row and Return, Renew and Detail as a current
			// borrower on shelf type 0. This happens only when the organisation type is 1;
			// otherwise the toolbar stays hidden.
			holder.layout_toolbar_org.setVisibility(View.GONE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			
			if(User.Instance().getOrg().getOrgType()==1)//有借阅
			{
				holder.layout_toolbar_org.setVisibility(View.VISIBLE);
				holder.layout_org_copycount.setVisibility(View.VISIBLE);
				holder.item_copycount.setVisibility(View.GONE);
				String expireDtBorrow = "";
				if(!StringUtil.IsNullOrEmpty(book.getBorrowExpireTime()))
				{
					Date dtBorrow = DateTime.formatDateTime("yyyy-MM-dd", book.getBorrowExpireTime());
					expireDtBorrow = DateTime.formatDateTime("yyyy-MM-dd",dtBorrow);
				}
				holder.item_expiredate.setVisibility(View.VISIBLE);
				holder.item_expiredate.setText("到期时间："+expireDtBorrow);
				holder.item_orgexpiredate.setVisibility(View.GONE);
				holder.item_orgexpiredate.setText(expireDtBorrow);
				
				holder.btnBookOpFunc1.setText(R.string.strActionBookRevert);
				holder.btnBookOpFunc1.setVisibility(View.VISIBLE);
				holder.btnBookOpFunc2.setText(R.string.strActionBookRenew);
				holder.btnBookOpFunc2.setVisibility(View.VISIBLE);
				holder.btnBookOpFunc3.setText(R.string.strActionBookDetail);
				holder.btnBookOpFunc3.setVisibility(View.VISIBLE);
			}
		}else if(BookShelfActivity.bookshelf_type == 4) //过期图书
		{
			// Uses the same rules as shelf type 0, including the copy-count branch for books the
			// user is not borrowing.
			holder.layout_toolbar_org.setVisibility(View.GONE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			
			if(User.Instance().getOrg().getOrgType()==1)//有借阅
			{
				holder.layout_toolbar_org.setVisibility(View.VISIBLE);
				if(book.getIsCurrentBorrow()==1)//本人借阅
				{
					holder.layout_org_copycount.setVisibility(View.VISIBLE);
					holder.item_copycount.setVisibility(View.GONE);
					String expireDtBorrow = "";
					if(!StringUtil.IsNullOrEmpty(book.getBorrowExpireTime()))
					{
						Date dtBorrow = DateTime.formatDateTime("yyyy-MM-dd", book.getBorrowExpireTime());
						expireDtBorrow = DateTime.formatDateTime("yyyy-MM-dd",dtBorrow);
					}
					holder.item_expiredate.setVisibility(View.VISIBLE);
					holder.item_expiredate.setText("到期时间："+expireDtBorrow);
					holder.item_orgexpiredate.setVisibility(View.GONE);
					holder.item_orgexpiredate.setText(expireDtBorrow);
					
					holder.btnBookOpFunc1.setText(R.string.strActionBookRevert);
					holder.btnBookOpFunc1.setVisibility(View.VISIBLE);
					holder.btnBookOpFunc2.setText(R.string.strActionBookRenew);
					holder.btnBookOpFunc2.setVisibility(View.VISIBLE);
					holder.btnBookOpFunc3.setText(R.string.strActionBookDetail);
					holder.btnBookOpFunc3.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.item_orgexpiredate.setVisibility(View.GONE);
					holder.item_expiredate.setVisibility(View.GONE);
					holder.layout_org_copycount.setVisibility(View.VISIBLE);
					holder.item_copycount.setVisibility(View.VISIBLE);
					holder.item_copycount.setText(book.getAvailableCopyCount()+"/"+book.getCompleteCopyCount());
					if(book.getAvailableCopyCount() == 0)//可借副本为0
					{
						holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
						holder.btnBookOpFunc2.setVisibility(View.GONE);
						holder.btnBookOpFunc3.setText(R.string.strActionBookReserve);
					}else//可借副本可以借阅
					{
						holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
						holder.btnBookOpFunc2.setVisibility(View.GONE);
						holder.btnBookOpFunc3.setText(R.string.strActionBookBorrow);
					}
				}
				
			}else//没有借阅的
			{
				holder.layout_toolbar_org.setVisibility(View.VISIBLE);
				holder.btnBookOpFunc1.setText(R.string.strActionBookRevert);
				holder.btnBookOpFunc1.setVisibility(View.GONE);
				holder.btnBookOpFunc2.setText(R.string.strActionBookDetail);
				holder.btnBookOpFunc2.setVisibility(View.VISIBLE);
				holder.btnBookOpFunc3.setText(R.string.strActionBookDetail);
				holder.btnBookOpFunc3.setVisibility(View.GONE);
			}
		}else if(BookShelfActivity.bookshelf_type == 5) //已预约图书
		{
			// Layout matches shelf type 2: only the middle detail button shows.
			holder.layout_toolbar_org.setVisibility(View.GONE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			
			holder.layout_toolbar_org.setVisibility(View.VISIBLE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.layout_org_copycount.setVisibility(View.GONE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_copycount.setText(book.getAvailableCopyCount()+"/"+book.getCompleteCopyCount());
			
			holder.btnBookOpFunc1.setVisibility(View.GONE);
			holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc2.setVisibility(View.VISIBLE);
			holder.btnBookOpFunc2.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc3.setVisibility(View.GONE);
			holder.btnBookOpFunc3.setText(R.string.strActionBookReserve);
		}else if(BookShelfActivity.bookshelf_type == 7) //个人借阅电子书
		{
			// Shows the due date and only a detail button. The renew text is set on a hidden
			// button, so it cannot be tapped here.
			holder.layout_toolbar_org.setVisibility(View.GONE);
			holder.item_copycount.setVisibility(View.GONE);
			holder.item_expiredate.setVisibility(View.GONE);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			
			holder.layout_toolbar_org.setVisibility(View.VISIBLE);
			holder.layout_org_copycount.setVisibility(View.VISIBLE);
			holder.item_copycount.setVisibility(View.GONE);
			String expireDtBorrow = "";
			if(!StringUtil.IsNullOrEmpty(book.getBorrowExpireTime()))
			{
				Date dtBorrow = DateTime.formatDateTime("yyyy-MM-dd", book.getBorrowExpireTime());
				expireDtBorrow = DateTime.formatDateTime("yyyy-MM-dd",dtBorrow);
			}
			holder.item_expiredate.setVisibility(View.VISIBLE);
			holder.item_expiredate.setText("到期时间："+expireDtBorrow);
			holder.item_orgexpiredate.setVisibility(View.GONE);
			holder.item_orgexpiredate.setText(expireDtBorrow);
			
			holder.btnBookOpFunc1.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc1.setVisibility(View.VISIBLE);
			holder.btnBookOpFunc2.setText(R.string.strActionBookRenew);
			holder.btnBookOpFunc2.setVisibility(View.GONE);
			holder.btnBookOpFunc3.setText(R.string.strActionBookDetail);
			holder.btnBookOpFunc3.setVisibility(View.GONE);
		}
		
		// Registers this cover for the position so that progress callbacks from a DownloadTask can
		// repaint it.
		mapShowView.put(position,img);
		
		// Each listener captures pos from this bind. Because the listeners are replaced on every
		// bind, a recycled view always acts on the row it currently shows.
		holder.item_cover.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					itemClick(pos);						
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// All three buttons pass their current label, which itemOrgBookOperateClick maps back to
		// an action.
		holder.btnBookOpFunc1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Button btn = (Button)view;
				itemOrgBookOperateClick(pos, btn.getText().toString());
			}
		});
		holder.btnBookOpFunc2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Button btn = (Button)view;
				itemOrgBookOperateClick(pos, btn.getText().toString());
			}
		});
		holder.btnBookOpFunc3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Button btn = (Button)view;
				itemOrgBookOperateClick(pos, btn.getText().toString());
			}
		});
		
		// Returns false, so the long press is not reported as consumed.
		holder.item_cover.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				bookShelfActivity.listviewOnLongClick();
				return false;
			}
		});
		
		// The delete flag on the cover routes through itemDelete(int), which acts only in edit
		// mode.
		holder.item_cover.setOnDeleteBookClickListener(new BookItemView.OnDeleteBookClickListener() {
			
			@Override
			public void OnDelete(View v) {
				itemDelete(pos);
			}
		});
		
		// The progress bar shows the last read page against the page count.
		holder.item_read_progress.setPageInfo(book.getLast_read_page(), book.getPageCount());
		
		// An existing file marks the book as downloaded before the edit-mode flag and status
		// checks below.
		if(BookManger.isVeldeRoFileExists(book))
		{
			book.setStatus(2); // 下载完成
		}
		
		// Only downloaded books can show the delete flag, so there is nothing to delete for a book
		// with no file.
		if(edit_mode)
		{
			if(BookManger.isVeldeRoFileExists(books.get(position)))
			{
				holder.item_cover.setShowDeleteFlag(true);
			}else
			{
				holder.item_cover.setShowDeleteFlag(false);
			}
		}else
		{
			holder.item_cover.setShowDeleteFlag(false);
		}
		
		// 为图书加载封面图片
		if( book.getBookStorageType() == 2 ) // 本地图书
		{
			// Local books use their local cover name, and the category label carries the local
			// path in brackets, e.g. "Fiction(/x/y)". Their expiry label is always hidden,
			// overriding any shelf-type setting above.
			imageManager.loadLocalImage(holder.item_cover, new LocalImgInfo(1, books.get(position).getLocalCoverName()));
			holder.item_category.setText(books.get(position).getCategory_name() + "(" + books.get(position).getLocal_path() + ")");
			holder.item_expiredate.setVisibility(View.GONE);
		} else {
			// Consume type 1 hides the expiry label. Type 2 shows it only while the book is not
			// expired. Other types keep the visibility set by the shelf-type branch.
			if(book.getConsume_type()== 1)
			{
				holder.item_expiredate.setVisibility(View.GONE);
				
			}else if(book.getConsume_type() == 2)
			{
				if ( book.isExpired()){
					holder.item_expiredate.setVisibility(View.GONE);
				} else {
					Date dt = DateTime.formatDateTime("yyyy-MM-dd", book.getExpire_datetime());
					String expireDt = DateTime.formatDateTime("yyyy-MM-dd", dt);
					holder.item_expiredate.setText(context.getString(R.string.mExpiredDate) + ":" + expireDt); //显示过期到期日
					holder.item_expiredate.setVisibility(View.VISIBLE);
				}
			}
			imageManager.loadLocalImage(holder.item_cover, new LocalImgInfo(1, books.get(position).getCoverName()));			
			holder.item_category.setText(books.get(position).getCategory_name());
		}
		
		holder.item_name.setText(book.getBookName());
		
		// Every bind queues this position for the cover thread, so scrolling can queue the same
		// position more than once. downloadCoverImage skips files that already exist.
		downloadCoverThread.notifyLoad(position);
		
		// The status is drawn once here with the book's current status, and again at the end after
		// the file check below may have changed it.
		holder.item_cover.setBook(book);
		
		
		holder.item_cover.updateBookStatus(book);
		
		// The expected downloaded file is the shelf type's book directory plus the file name
		// derived from the book id.
		String filename = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type)
				.getAbsolutePath() + "/" + Book.getFileName(book.getBookid());
		
		
		
		File file = new File(filename);
		
		// Status codes follow the inline notes: 0 not downloaded, 1 downloading, 2 complete, 4
		// paused, 5 error. A present file is either complete or a paused partial download.
		if( file.exists() ){
			if(book.getStatus() == 2) // 下载完成
			{
				holder.item_cover.setPause(true);
				book.setStatus(2);
			}else
			{
				holder.item_cover.setPause(true);
				book.setStatus(4); // 暂停
				boolean enableBookAutoDown = false;
				// Automatic resume happens only when BookShelfActivity.selfLoading is exactly "1".
				if("1".equals(BookShelfActivity.selfLoading))
				{
					enableBookAutoDown = true;
				}
				if(enableBookAutoDown)
				{
					book.setStatus(1); // 下载中
					DownloadTask runningTask = mapDownloadTask.get(book.getBookid());
					// A new task starts only when there is none for this book or the previous one
					// has finished, so repeated binds during scrolling do not start duplicate
					// downloads.
					if (runningTask == null || runningTask.getStatus() == AsyncTask.Status.FINISHED) {
						DownloadTask downloadTask = new DownloadTask(book,position);
						downloadTask.execute();
						mapDownloadTask.put(book.getBookid(), downloadTask);
					}
				}
				
			}
		} else {
			// With no file on disk, the book is shown as not downloaded, whatever status it had
			// before.
			book.setStatus(0); // 未下载
		}
		
		holder.item_cover.updateBookStatus(book);
		
		return convertView;
	}
	
	
	
	/**
	 * Saves the row in the static index for the response callbacks, then matches the label against
	 * each action string. Every action except Detail asks for confirmation first. A label that
	 * matches none does nothing.
	 */
	private void itemOrgBookOperateClick(int position,String opFunc)
	{
		final Book tmpbook = books.get(position);
		index = position;
		BaseTrace.e(TAG, "==>itemOrgBookOperateClick:" + tmpbook.getBookid() + " :" + opFunc);
		// Comparison uses the localized resource text, so labels and resources must come from the
		// same strings.
		if(opFunc.equals(context.getResources().getString(R.string.strActionBookBorrow)))
		{
			UIHelper.showConfirmDialog(bookShelfActivity, "是否借阅?", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					borrowBook(tmpbook);
				}
			});
		}else if(opFunc.equals(context.getResources().getString(R.string.strActionBookReserve)))
		{
			UIHelper.showConfirmDialog(bookShelfActivity, "是否预约?", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					reserveBook(tmpbook);
				}
			});
		}
		else if(opFunc.equals(context.getResources().getString(R.string.strActionBookRenew)))
		{
			UIHelper.showConfirmDialog(bookShelfActivity, "是否续借?", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					renewBook(tmpbook);
				}
			});
			
		}
		else if(opFunc.equals(context.getResources().getString(R.string.strActionBookRevert)))
		{
			UIHelper.showConfirmDialog(bookShelfActivity, "是否归还?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					revertBook(tmpbook);
				}
			});
			
		}
		else if(opFunc.equals(context.getResources().getString(R.string.strActionBookDetail)))
		{
			bookDetail(tmpbook);
			
		}
		else if(opFunc.equals(context.getResources().getString(R.string.strActionBookBuy)))
		{
				UIHelper.showConfirmDialog(bookShelfActivity, "是否使用E币购买?", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					buyBook(tmpbook);
				}
			});
		}
	}
	
	/**
	 * Posts dispatch borrowBooksBak with the user id and the book id formatted as a decimal. A
	 * request is sent only when device info is present. The progress dialog shown here is
	 * dismissed only in the two response callbacks.
	 */
	private void borrowBook(Book book)
	{
		tempBook = book;
		showDialog("稍后，正在借书中...");
		String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
		
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
		if( deviceInfo != null ){
			RequestParams  paramsMap = new RequestParams();
			paramsMap.put("dispatch", "borrowBooksBak");
			paramsMap.put("userid", "" + (User.Instance().getUserId()));
			paramsMap.put("bookid", String.format("%d", tempBook.getBookid()));
			
			HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler(){
				public void onSuccess(String content) {
					// A state code of 0 means success. The displayed reason is then replaced with
					// the success text; otherwise the server's reason (possibly empty) is shown.
					ResponseResult.OrganizeBookOperateResult remoteRst = parse(content);
					if (remoteRst.stateCode == 0) {
						remoteRst.reason = "借书成功";
						book.setBorrowExpireTime(remoteRst.borrowExpireDate);
						book.setIsCurrentBorrow(1);
						// On shelf type 4, a successful borrow deletes the local file and removes
						// the row at the static index before the refresh.
						if(BookShelfActivity.bookshelf_type == 4){
							 itemDelete(tempBook);
							 books.remove(index);
						}
						notifyDataSetChanged();
					}
					UIHelper.showShortText(context, remoteRst.reason);
					hiddenDialog();
				};
				
				public void onFailure(Throwable arg0) {
					UIHelper.showShortText(context, "借书失败");
					hiddenDialog();
				}
			});
		}
	}
	
	/**
	 * Reads a reply from any of the organisation actions into one result. Missing keys give ""
	 * (optString) or 0 (optInt). If the body is not valid JSON, the trace is printed and the
	 * result keeps its default fields.
	 */
	public ResponseResult.OrganizeBookOperateResult parse(String content)
	{
		ResponseResult.OrganizeBookOperateResult obor = new ResponseResult.OrganizeBookOperateResult();
		try {
			
			JSONObject dataJson  = new JSONObject(content);
			
			// The status comes from the first non-empty value among borrowStatus, resultStatus and
			// restartStatus, so one parser serves the borrow, return and renew replies. Example:
			// {"resultStatus":"1","msg":"m"} gives status "1" and reason "m".
			String resultStatus = dataJson.optString("borrowStatus");
			if("".equals(resultStatus)){
				resultStatus = dataJson.optString("resultStatus");
			}
			if("".equals(resultStatus)){
				resultStatus = dataJson.optString("restartStatus");
			}
			
			String msg = "";
			// The server message is kept only when the status is "1". Other statuses leave the
			// reason empty, and the callers overwrite it on success.
			if("1".equals(resultStatus)){
				msg = dataJson.optString("msg");
			}
			
			// 1 is passed to changeStrToInt as its fallback argument for the state code.
			obor.stateCode = StringUtils.changeStrToInt(resultStatus, 1);
			obor.reason = msg;
			
			// The due date comes from endTime for a borrow, or from restartEndTime when endTime is
			// missing, as in a renewal reply.
			obor.borrowExpireDate = dataJson.optString("endTime"); // 借书
			if("".equals(obor.borrowExpireDate)){
				obor.borrowExpireDate = dataJson.optString("restartEndTime"); // 续借
			}
			obor.copyCount = dataJson.optInt("ableCopies");		// 还书
			
			Book oborBook = new Book();							// 图书详情
			oborBook.setAuthor(dataJson.optString("author"));
			oborBook.setBookName(dataJson.optString("title"));
			oborBook.setPublish_date(dataJson.optString("issuedate"));
			oborBook.setIsbn(dataJson.optString("realisbn"));
			String categoryid = dataJson.optString("code");
			// An empty category code becomes "0".
			if("".equals(categoryid)){
				categoryid = "0";
			}
			oborBook.setCategory_id(categoryid);
			oborBook.setCategory_name(dataJson.optString("name"));
			oborBook.setPublish_name(dataJson.optString("publisher"));
			oborBook.setElectron_price(dataJson.optString("bookPrice"));
			oborBook.setIntroduction(dataJson.optString("bookdes"));
			obor.book = oborBook;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obor;
	}
	
	/**
	 * Same request pattern as borrowBook with dispatch reserveBooksBak. Success changes no local
	 * book state; it only shows a message.
	 */
	private void reserveBook(Book book)
	{
		tempBook = book;
		showDialog("稍后，正在预约中...");
		String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
		
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
		if( deviceInfo != null ){
			RequestParams  paramsMap = new RequestParams();
			paramsMap.put("dispatch", "reserveBooksBak");
			paramsMap.put("userid", "" + (User.Instance().getUserId()));
			paramsMap.put("bookid", String.format("%d", tempBook.getBookid()));
			
			HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler(){
				public void onSuccess(String content) {
					ResponseResult.OrganizeBookOperateResult remoteRst = parse(content);
					if (remoteRst.stateCode == 0) {
						remoteRst.reason = "预约成功";
					}
					UIHelper.showShortText(context, remoteRst.reason);
					hiddenDialog();
				};
				
				public void onFailure(Throwable arg0) {
					UIHelper.showShortText(context, "预约失败");
					hiddenDialog();
				}
			});
		}
	}
	
	/**
	 * Uses dispatch restartBooksBak. On success, the new due date is written to tempBook and the
	 * list is refreshed so the row shows it.
	 */
	private void renewBook(Book book)
	{
		tempBook = book;
		showDialog("稍后，正在续借中...");
		String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
		
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
		if( deviceInfo != null ){
			RequestParams  paramsMap = new RequestParams();
			paramsMap.put("dispatch", "restartBooksBak");
			paramsMap.put("userid", "" + (User.Instance().getUserId()));
			paramsMap.put("bookid", String.format("%d", tempBook.getBookid()));
			
			HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler(){
				public void onSuccess(String content) {
					ResponseResult.OrganizeBookOperateResult remoteRst = parse(content);
					if (remoteRst.stateCode == 0) {
						remoteRst.reason = "续借成功";
						tempBook.setBorrowExpireTime(remoteRst.borrowExpireDate);
						notifyDataSetChanged();
					}
					UIHelper.showShortText(context, remoteRst.reason);
					hiddenDialog();
				};
				
				public void onFailure(Throwable arg0) {
					UIHelper.showShortText(context, "续借失败");
					hiddenDialog();
				}
			});
		}
	}
	
	/**
	 * Uses dispatch downloadBookShop. Unlike borrow and return, a success removes the row at the
	 * static index on every shelf type, after deleting any local file.
	 */
	private void buyBook(Book book)
	{
		
		showDialog("稍后，正在购买中...");
		tempBook=book;
		String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
		
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
		if( deviceInfo != null ){
			RequestParams  paramsMap = new RequestParams();
			paramsMap.put("dispatch", "downloadBookShop");
			paramsMap.put("userid", "" + (User.Instance().getUserId()));
			paramsMap.put("bookid", String.format("%d", book.getBookid()));

			HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler(){
				public void onSuccess(String content) {
					ResponseResult.OrganizeBookOperateResult remoteRst = parse(content);
					notifyDataSetChanged();
					if (remoteRst.stateCode == 0) {
						remoteRst.reason = "购书成功";
						itemDelete(tempBook);
						books.remove(index);
					}
					notifyDataSetChanged();
					UIHelper.showShortText(context, remoteRst.reason);
					hiddenDialog();
				};
				
				public void onFailure(Throwable arg0) {
					UIHelper.showShortText(context, "购书失败");
					hiddenDialog();
				}
			});
		}
		
    }
	
	/**
	 * Uses dispatch returnBooksBak. On success, the available copy count is set from the reply's
	 * ableCopies and the book is marked 2, which itemClick treats as not borrowed. On shelf type 3
	 * the row is also removed.
	 */
	private void revertBook(Book book)
	{
		tempBook = book;
		showDialog("稍后，正在还书中...");
		String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
		
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
		if( deviceInfo != null ){
			RequestParams  paramsMap = new RequestParams();
			paramsMap.put("dispatch", "returnBooksBak");
			paramsMap.put("userid", "" + (User.Instance().getUserId()));
			paramsMap.put("bookid", String.format("%d", tempBook.getBookid()));
			
			HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler(){
				public void onSuccess(String content) {
					ResponseResult.OrganizeBookOperateResult remoteRst = parse(content);
					if (remoteRst.stateCode == 0) {
						remoteRst.reason = "还书成功";
						tempBook.setAvailableCopyCount(remoteRst.copyCount);
						tempBook.setCompleteCopyCount(tempBook.getCompleteCopyCount());
						tempBook.setIsCurrentBorrow(2);
						if(BookShelfActivity.bookshelf_type == 3){
							itemDelete(tempBook);
							books.remove(index);
						}
						
						notifyDataSetChanged();
					}
					UIHelper.showShortText(context, remoteRst.reason);
					hiddenDialog();
				};
				
				public void onFailure(Throwable arg0) {
					UIHelper.showShortText(context, "还书失败");
					hiddenDialog();
				}
			});
		}
	}
	
	/**
	 * Uses dispatch getBookInfo. It does not set tempBook or index, and it opens the detail screen
	 * with a clone of the book, leaving the row's own Book unchanged.
	 */
	private void bookDetail(Book book)
	{
		showDialog("稍后，正在打开详细页面...");
		String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
		
		DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
		if( deviceInfo != null ){
			RequestParams  paramsMap = new RequestParams();
			paramsMap.put("dispatch", "getBookInfo");
			paramsMap.put("userid", "" + (User.Instance().getUserId()));
			paramsMap.put("bookid", String.format("%d", book.getBookid()));
			
			HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler(){
				public void onSuccess(String content) {
					ResponseResult.OrganizeBookOperateResult remoteRst = parse(content);
					// Remote fields are laid over the clone. The copy counts are then set back
					// from the original book, because parse never fills counts into the detail
					// book.
					Book book1 = (Book) book.clone();
					if( book1 != null ){
						book1.setBookName(remoteRst.book.getBookName());
						book1.setIntroduction(remoteRst.book.getIntroduction());
						book1.setAvailableCopyCount(remoteRst.book.getAvailableCopyCount());
						book1.setCompleteCopyCount(remoteRst.book.getCompleteCopyCount());
						book1.setAuthor(remoteRst.book.getAuthor());
						book1.setIsbn(remoteRst.book.getIsbn());
						book1.setPublish_name(remoteRst.book.getPublish_name());
						book1.setCategory_id(remoteRst.book.getCategory_id());
						book1.setCategory_name(remoteRst.book.getCategory_name());
						book1.setPublish_date(remoteRst.book.getPublish_date());
						book1.setAvailableCopyCount(book.getAvailableCopyCount());
						book1.setCompleteCopyCount(book.getCompleteCopyCount());
						book1.setElectron_price(remoteRst.book.getElectron_price());
					}
					
					SwitchManager.Instance().showBookDetailActivity(bookShelfActivity, book1);
					hiddenDialog();
				};
				
				public void onFailure(Throwable arg0) {
					UIHelper.showShortText(context, "打开详细页面失败");
					hiddenDialog();
				}
			});
		}
	}

	
	/**
	 * Performs the same actions through BookManger on a background thread, with its own progress
	 * dialog. Success codes differ by action: 501 for borrow, 507 for renew and 519 for buy.
	 */
	public class OrganizeBookOperateTask extends AsyncTask<String, Integer, ResponseResult.OrganizeBookOperateResult>
	{
		private ProgressDialog progressDialog;
		
		private Book book; 
		
		private User user;
		
		private BookManger bookManger = new BookManger();
		
		private String opFunc;
		
		/**
		 * opFunc must be one of "borrowBook", "reserveBook", "renewBook", "revertBook",
		 * "bookDetail" or "buyBook". Any other value leaves the result at its defaults.
		 */
		public OrganizeBookOperateTask(Book book,String opFunc)
		{
			this.book = book;
			this.opFunc = opFunc;
			user = User.Instance();
		}
		
		
		
		@Override
		protected void onPreExecute(){
			
			// The dialog is cancelable, but cancelling it does not cancel the task.
			progressDialog = new ProgressDialog(bookShelfActivity);
			progressDialog.setMessage("稍后,请求处理中");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	
		@Override
		protected ResponseResult.OrganizeBookOperateResult doInBackground(String... params) {
			
			ResponseResult.OrganizeBookOperateResult rst = new ResponseResult.OrganizeBookOperateResult();
			try {
				// Without a network the request is skipped and state code -1 is returned with a
				// network message.
				if (UIHelper.IsNetAvailable(context)) {
					
					if(opFunc.equals("borrowBook"))
					{
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.borrowBook(null, user, book);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
						// Book fields are updated on this worker thread, and the list is refreshed
						// through publishProgress(1).
						if(rst.stateCode== 501){
							rst.borrowExpireDate = remoteRst.borrowExpireDate;
							book.setBorrowExpireTime(remoteRst.borrowExpireDate);
							book.setIsCurrentBorrow(1);
						}
					}else if(opFunc.equals("reserveBook"))
					{
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.reserveBook(null, user, book);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
					}else if(opFunc.equals("renewBook"))
					{
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.renewBook(null, user, book);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
						if(rst.stateCode==507)
						{
							rst.borrowExpireDate = remoteRst.borrowExpireDate;
							book.setBorrowExpireTime(rst.borrowExpireDate);
						}
					}else if(opFunc.equals("revertBook"))
					{
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.revertBook(null, user, book);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
						// The copy count and borrow flag are applied and the local file deleted
						// without checking the state code.
						rst.copyCount = remoteRst.copyCount;
						book.setAvailableCopyCount(rst.copyCount);
						book.setCompleteCopyCount(book.getCompleteCopyCount());
						book.setIsCurrentBorrow(2);
						itemDelete(book);
					}
					else if(opFunc.equals("bookDetail"))
					{
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.bookDetail(null, user, book,null);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
						rst.book = remoteRst.book;
					}
					else if(opFunc.equals("buyBook"))
					{
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger.buyBook(null, user, book);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
					}					
				} else {
					rst.stateCode = -1;
					rst.reason = "网络连接不可用";
				}

				// Runs for every action, and also when the network is unavailable, so the list
				// always refreshes on the UI thread.
				publishProgress(1);
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
				rst.stateCode = -1;
				rst.reason = e.getMessage();
			}
			
			return rst;
		}

		protected void onProgressUpdate(Integer... values)
		{
			if (values[0].intValue() == 1) {
				notifyDataSetChanged();
			} else if (values[0].intValue() == 2) {
				
			}
		}
		
		/**
		 * The progress dialog is dismissed before the result is handled.
		 */
		protected void onPostExecute(ResponseResult.OrganizeBookOperateResult result){
			
			progressDialog.dismiss();
			
			if(result == null)
			{
				UIHelper.showShortText(context, "客户端异常");
			}else
			{
				// Detail results open the detail screen with a clone carrying the remote fields,
				// as in bookDetail.
				if(opFunc.equals("bookDetail"))
				{
					Book book1 = (Book) book.clone();
					if( book1 != null ){
						book1.setBookName(result.book.getBookName());
						book1.setIntroduction(result.book.getIntroduction());
						book1.setAvailableCopyCount(result.book.getAvailableCopyCount());
						book1.setCompleteCopyCount(result.book.getCompleteCopyCount());
						book1.setAuthor(result.book.getAuthor());
						book1.setIsbn(result.book.getIsbn());
						book1.setPublish_name(result.book.getPublish_name());
						book1.setCategory_id(result.book.getCategory_id());
						book1.setCategory_name(result.book.getCategory_name());
						book1.setPublish_date(result.book.getPublish_date());
					}
					
					SwitchManager.Instance().showBookDetailActivity(bookShelfActivity, book1);
				}else if (opFunc.equals("buyBook") && result.stateCode == 519)
				{
					UIHelper.showConfirmDialog(bookShelfActivity, "购买成功,是否继续?", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BookShelfActivity.bookshelf_type = 6;
							bookShelfActivity.executePersonalBook();
						}
					});
				}else
				{
					UIHelper.showShortText(context, result.reason);
				}
			}
		}
	}

	/**
	 * Reached only from the cover's delete flag. It deletes a downloaded book's file only in edit
	 * mode and then refreshes. If the SD card throws, the exception is swallowed and the status
	 * stays as it was.
	 */
	private void itemDelete(int position){
		
		Book tmpbook = books.get(position);
		
		if( edit_mode ){ // 如果处于修改模式，下一次点击效果是删除 
			if( BookManger.isVeldeRoFileExists(tmpbook) ){ // 书存在执行这里的操作
				try {
					BaseFunc.deleteBookFile(tmpbook, BookShelfActivity.bookshelf_type);
					tmpbook.setStatus(0);
				} catch (SDCardException e) {
				}
				
				notifyDataSetChanged();	// 刷新列表
			}
		}
	}
	
	/**
	 * Deletes the file and resets the status to 0 regardless of edit mode. It does not refresh;
	 * the callers refresh after also removing the row.
	 */
	private void itemDelete(Book tmpbook){
		
		if( BookManger.isVeldeRoFileExists(tmpbook) ){ // 书存在执行这里的操作
			try {
				BaseFunc.deleteBookFile(tmpbook, BookShelfActivity.bookshelf_type);
				tmpbook.setStatus(0);
			} catch (SDCardException e) {
			}
		}
	}
	
	/**
	 * Handles a tap on a cover. It first checks the borrow and purchase rules, then expiry. After
	 * that it opens local books by type, opens downloaded books by their header bytes, or toggles
	 * the download for books not on disk.
	 */
	public void itemClick(int position) throws Exception
	{
		
		Book book = books.get(position);
		// Only isCurrentBorrow 0 is caught here. A returned book has value 2 and reaches the check
		// below, which rejects any value other than 1 with a centred toast.
		if(book.getIsCurrentBorrow()==0&&BookShelfActivity.bookshelf_type==0&&User.Instance().getOrg().getOrgType()==1)//没有借阅这本书，提示请先借阅图书
		{
			UIHelper.showShortText(context,"请先借阅图书");
		}else if(BookShelfActivity.bookshelf_type == 1)//电子书购买
		{
			UIHelper.showShortText(context,"请先购买图书");
		}else
		{
			Book tmpbook = books.get(position);
			// 需要借阅
			if(tmpbook.getIsCurrentBorrow()!=1 && BookShelfActivity.bookshelf_type==0&&User.Instance().getOrg().getOrgType()==1){
					Toast toast = Toast.makeText(context,context.getString(R.string.mNotBorrow), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				
			}else if (tmpbook.isExpired()){
				// 过期的不让打开
				Toast.makeText(context,context.getString(R.string.mInfoExpired) , Toast.LENGTH_SHORT).show();

			} else {
				
				// Local books open by their stored type: 4137 for EPUB and 0 for PDF. Any other
				// type opens nothing.
				if( tmpbook.getBookStorageType() == 2 ) // 本地图书
				{
					BookShelfActivity.activity.hideImgMask();
					if(tmpbook.getBookType() == 4137)// ET为EPUB
			    	{
						SwitchManager.Instance().showEPUBReadingActivity(this.bookShelfActivity, tmpbook);
			    	} else if(tmpbook.getBookType() == 0)// FM为PDF
			    	{
			        	SwitchManager.Instance().showPDFReadingActivity(this.bookShelfActivity, tmpbook);
			    	}
				} 
				else if ( !edit_mode  || !BookManger.isVeldeRoFileExists(tmpbook) ) { // 单击模式
					// In edit mode a downloaded book is not opened. Only the delete flag acts on
					// it then.
					if( BookManger.isVeldeRoFileExists(tmpbook) ){
						
						// 打开图书
						int loadBookFlag = 0; // 加载图书的状态标志 
						
						BookShelfActivity.activity.hideImgMask();
						
						// The path uses the book's own getFileName, built against the current
						// shelf type's directory.
						String filename = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type)
								.getAbsolutePath() + "/" + tmpbook.getFileName();
						RandomReaderImpl randomReaderImpl= new RandomReaderImpl(new File(filename));
						if(randomReaderImpl!=null)
						{
							// Bytes 2 and 3 form a little-endian 16-bit value. Example:
							// buf[2]=0x29 and buf[3]=0x10 give 0x1029, which equals 4137, the same
							// EPUB value used for local books. Any other value falls back to the
							// PDF reader.
							byte[] buf=new byte[4];
							randomReaderImpl.read(buf);
							if (((buf[2]&0xff)|((buf[3]&0xff)<<8)) == 0x1029){// ET为EPUB			
								loadBookFlag = 1;
							}
						}
						
						if (loadBookFlag == 0) { // 执行打开 PDF 图书的操作
								
							SwitchManager.Instance().showPDFReadingActivity(this.bookShelfActivity, tmpbook);
							
						} else if( loadBookFlag == 1 ){ // 执行打开 Epub 图书的操作
							SwitchManager.Instance().showEPUBReadingActivity(this.bookShelfActivity, tmpbook);
						}
					} else {
							
						// A book that is downloading is paused: its task is stopped and the status
						// set to 4. If the map holds no task for it, nothing changes.
						if (tmpbook.getStatus() == 1) { // 处于下载状态，试着暂停下载
							DownloadTask downloadTask = mapDownloadTask.get(tmpbook.getBookid());
							if( downloadTask != null ){
								downloadTask.stopDownload();
								tmpbook.setStatus(4); // 暂停
								// This pauses the cover held in the holder field, which belongs to
								// the most recently bound row.
								holder.item_cover.setPause(true);
							}							
							
						} else {
							// Any other status, including paused or error, starts a fresh task.
							// Its map entry replaces any earlier task for the same book id.
							tmpbook.setStatus(1); // 下载中
							
							DownloadTask downloadTask = new DownloadTask(tmpbook,position);
							downloadTask.execute();
							
							mapDownloadTask.put(tmpbook.getBookid(), downloadTask);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Takes positions from loadList one at a time and downloads their covers at minimum priority.
	 * It waits on lock1 whenever the list is empty. The action field moves between SLEEP, RUN and
	 * DIE, and DIE ends the loop.
	 */
	private class DownloadCoverThread extends Thread {
		private boolean running = false;
		private final int SLEEP = 0;
		private final int DIE = 1;
		private final int RUN = 2;
		private int action;
		private List<Integer> loadList;
		/**
		 * A one-byte array used only as the monitor for wait and notify.
		 */
		private byte lock1[] = new byte[1];

		public DownloadCoverThread() {
			this.action = DIE;
			this.loadList = new ArrayList<Integer>();
		}

		/**
		 * action starts as DIE from the constructor, so the first call starts the thread. Later
		 * calls only set the running flag.
		 */
		public void restart() {
			if (action == DIE){
				this.setPriority(Thread.MIN_PRIORITY);
				setRunning(true);
				start();
			}else{
				setRunning(true);
			}
		}

		/**
		 * Stopping sets DIE and wakes the thread, so a waiting thread leaves its loop.
		 */
		public void setRunning(boolean r) {
			running = r;
			if (!running) {
				synchronized (lock1) {
					action = DIE;
					lock1.notify();
				}
			}
		}


		/**
		 * Called on the UI thread for each bind. It appends the position and wakes the thread
		 * unless it is already working.
		 */
		public void notifyLoad(int position){
			loadList.add(position);
			if (action != RUN) {
				synchronized (lock1) {
					lock1.notify();
				}
			}
		}

		@Override
		public void run() {	
			action = SLEEP;
			while (action != DIE) {		
				// With an empty queue the thread marks itself SLEEP and waits. After waking, it
				// goes on to check the queue again under the list lock.
				if( loadList.size() == 0 ){
					synchronized (lock1) {
						try {
							action = SLEEP;
							lock1.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
				action = RUN;
				synchronized ( loadList ) {
					try {
						if( loadList.size() != 0 ){
							int postion = loadList.get(0).intValue();
							// Positions from an older or shrunk data set are skipped by the size
							// check, but they are still removed from the queue.
							if( books != null && books.size() > 0 && postion < books.size() ){
								downloadCoverImage(books.get(postion));		
							}						
							// The head is removed even when the download fails silently, so one
							// bad cover cannot block the queue.
							loadList.remove(0);
						}
					} catch (Exception e) {
					}
				}
				
			}
		}
	}
	
	/**
	 * Downloads one book through BookManger. Listener callbacks update the book's status and size
	 * and report progress to the UI thread, where updateView repaints the row's cover if that row
	 * is still on screen.
	 */
	public class DownloadTask extends AsyncTask<String, Integer, ResponseResult>
	{
		private Book book; 
		private BookManger bookManger;
		
		private int position;
		
		public DownloadTask(Book book,int position)
		{
			this.book = book;
			this.position = position;
			bookManger = new BookManger();
		}
		
		/**
		 * Delegates to the BookManger owned by this task, so it stops only this task's download.
		 */
		public void stopDownload()
		{
			bookManger.stopDownloadBook();
		}
		
		/**
		 * Repaints only when the cover stored for this position still reports the same position.
		 * This skips covers recycled to other rows.
		 */
		private void updateView(){
			
			BookItemView bookItemView = mapShowView.get(position);
			if( bookItemView != null ){
				if( bookItemView.getPosition() == position ){
					bookItemView.updateBookStatus(book);
				}
			}
		}
		
		protected void onPreExecute(){
			
			updateView();
		}
	
		@Override
		protected ResponseResult doInBackground(String... params) {
			
			ResponseResult rst = new ResponseResult();
			try {
				HttpBase.ResponseListener listener = new HttpBase.ResponseListener() {
					// Each received chunk records the byte offset, marks the book as downloading
					// and triggers a repaint through publishProgress.
					public void onReceive(Object id, long position) {
						book.setDown_location(position);
						book.setStatus(1); // 下载中
						publishProgress(0);
					}
					
					// Knowing the total size, the book's progress is saved to the database.
					public void onGetSize(Object id, long totalsize) {
						book.setFile_size(totalsize);
						
						// 保存图书
						DBManager.Instance(context).updateBookDownProgress(book);
					}


					@Override
					public void onError(Object id, Exception e) {
						book.setStatus(5); // 出错
					}
					
					// On completion the task's map entry is removed, the status set to 2 and the
					// last read time stamped. The file is then parsed and the progress saved.
					// Parse failures are only printed, so the book stays marked complete.
					@Override
					public void onComplete(Object id, long totalsize) {
						publishProgress(360);
						
						mapDownloadTask.remove(book.getBookid());
						book.setStatus(2); // 下载完成
						book.setLast_read_time(DateTime.getCurrentTimeCompact());
						
						try {								
							bookManger.parseDownBookFile(book);
						} catch (SDCardException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}					
						DBManager.Instance(context).updateBookDownProgress(book);
						
						
						//判断当前图书是否已存在，若不存在，则添加到机构书架表中
						boolean isExistBook = false;
						// The book is added to the organisation shelf table only when no stored
						// book has the same id. The user id is parsed with 0 as the fallback.
						List<Book> bs = DBManager.Instance(context).getOrgBooks();
						for(Book b:bs)
						{
							if(b.getBookid() == book.getBookid())
							{
								isExistBook = true;
								break;
							}
						}
						if(!isExistBook)
						{
							book.setUser_id(StringUtils.changeStrToInt(""+User.Instance().getUserId(), 0));
							DBManager.Instance(context).addOrgBook(book);
						}
					} 
					
					// A break marks the book as paused and stores the break position in file_size.
					@Override
					public void onBreak(Object id, long position) {
						book.setStatus(4); // 暂停
						book.setFile_size(position);
					}
					
				};
				
				rst.stateCode = 0;
				rst.reason = "SUCCESS";
				if(BookShelfActivity.bookshelf_type==0)//机构馆藏
				{
					// Books downloaded from shelf type 0 are tagged before the download so
					// BookManger sees the source.
					book.setSourceTag("organizeshelf");
				}
				
				// This call runs on the worker thread, and the listener callbacks above report
				// progress back through it.
				bookManger.downloadBook(book,listener);
							
			} catch (Exception e) {
				// Any exception turns into state code -1 with the exception message, and the book
				// is marked 5.
				rst = new ResponseResult.UserResult();
				rst.stateCode = -1;
				rst.reason = e.getMessage();
				// The platform's missing-file message is replaced with the no-storage text shown
				// to the user.
				if( "open failed: ENOENT (No such file or directory)".equals(e.getMessage())){
					rst.reason = "无存储设备";
				}
				
				book.setStatus(5); // 出错
			}
			
			return rst;
		}

		protected void onProgressUpdate(Integer... values)
		{
			updateView();
		}
		
		@Override
		protected void onCancelled() {

		}

		/**
		 * Failures are shown as a toast. A reason equal to the invalid-device text runs
		 * deviceVerification on a newly constructed BookShelfActivity.
		 */
		protected void onPostExecute(ResponseResult result){
			
			if(result.stateCode==-1){
				UIHelper.showShortText(context,result.reason);
				if( "设备无效".equals(result.reason)){
					// 设备验证
					BookShelfActivity bookShelfActivity = new BookShelfActivity();
					bookShelfActivity.deviceVerification();
				}
			}
			updateView();
		}
	}
	
	/**
	 * Runs on the cover thread. It creates the shelf directory if needed and fetches the cover
	 * only when its file does not exist yet. Any failure is logged with its message only.
	 */
	private void downloadCoverImage(Book book){
		FileOutputStream fos;
		try {
			String path =BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getPath();
			String coverFileStr = path + "/" + book.getCoverName();
			File coverFile = new File(coverFileStr);
			File folder = new File(path);
			folder.mkdirs();	
			if (!coverFile.exists()) {				
				HttpBase httpBase = new HttpBase(null);
				setBookCoverUrl(book);
				byte[] response = httpBase
						.getResponseByte(book.getCoverUrl());
				// A null response writes no file, so the cover is fetched again on a later bind.
				if (response != null) {
					coverFile.createNewFile();
					fos = new FileOutputStream(coverFile);
					fos.write(response, 0, response.length);
					fos.close();			
				}
			}
		} catch (Exception e) {
			BaseTrace.d("BookShelfListViewAdapter", e.getMessage());
		}			
	}
	
	/**
	 * 判断当前图书的图片地址
	 * @param book
	 */
	public void setBookCoverUrl(Book book)
	{	
		// Bucket size for the cover path. Ids are grouped into ranges of 10000.
		long DIR_LIMITED = 10000;
		
		// Example: book id 12345 gives (12344/10000)*10000+1 = 10001 and (1+1)*10000 = 20000, so
		// the path is "10001-20000/12345". Id 10000 gives "1-10000/10000", because the -1 keeps
		// the bucket's upper bound inside the range.
		String idPath = String.format("%d-%d/%d",(book.getBookid()-1)/DIR_LIMITED*DIR_LIMITED+1,
				((book.getBookid()-1)/DIR_LIMITED+1)*DIR_LIMITED,
				book.getBookid());
		
		String coverUrl = "http://www.covers.example/bookdoc/"+idPath+"/cover/small.png";
		
		book.setCoverUrl(coverUrl);
	}
	
	/**
	 * Caches the row's child views, set as the view tag, so rebinding avoids repeated findViewById
	 * calls.
	 */
	static class ViewHolder{
		BookItemView item_cover;
		TextView item_name;
		TextView item_category;
		TextView 	item_expiredate; //到期日期
		int recNum = -1;
		
		ReadProgressBar item_read_progress ;
		
		RelativeLayout layout_org_copycount;
		TextView item_copycount;
		TextView item_orgexpiredate;
		
		LinearLayout layout_toolbar_org;
		Button btnBookOpFunc1;
		Button btnBookOpFunc2;
		Button btnBookOpFunc3;
	}
	
	/**
	 * Assigned in the constructor. getViewList uses it to load covers from local files.
	 */
	private ImageManager imageManager;

	
	/**
	 * Each call replaces the field with a new dialog. An earlier dialog that is still showing can
	 * then no longer be dismissed through hiddenDialog.
	 */
	public void showDialog(String message){
		progressDialog = new ProgressDialog(bookShelfActivity);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
	
	/**
	 * Dismisses only the most recently created dialog. It assumes showDialog was called first,
	 * since the field is null until then.
	 */
	public void hiddenDialog(){
		progressDialog.dismiss();
	}
	
}
