/*
 * Shows the user's books in one of several shelves (institution library, store, recent reads,
 * current loans, loan history, reservations, personal shelf, a child's loans), and lets the user
 * switch shelf, category, sort order and search keyword. At start the user id from the launching
 * intent is posted as userLogin. The reply sets the child login state, which decides the menu and
 * first shelf, and then a LoginTask registers the device in the background. Each shelf loader
 * posts one request, parses the JSON into the static books list and calls a filter method. That
 * method copies matching books into filterbooks, the data set of the single adapter shared by the
 * list and grid views. After every load the category list is fetched into SessionManager, where
 * the category popup reads it.
 */
package com.veldero.reader.ui.action;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldero.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.BookCategory;
import com.veldero.reader.bo.BookShelfCategory;
import com.veldero.reader.bo.BookshelfStruct;
import com.veldero.reader.bo.DeviceInfo;
import com.veldero.reader.bo.Organize;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.ConstantHelper;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.db.DBManager;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.PrivilegeManager;
import com.veldero.reader.service.SessionManager;
import com.veldero.reader.service.SwitchManager;
import com.veldero.reader.service.impl.ResponseResult.BookShelfResult;
import com.veldero.reader.service.impl.ResponseResult.UserResult;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.action.views.XListView;
import com.veldero.reader.ui.adpater.BookAssortAdpater;
import com.veldero.reader.ui.adpater.BookShelfCatAdpater;
import com.veldero.reader.ui.adpater.BookShelfListViewAdapter;
import com.veldero.reader.ui.adpater.BookSortAdpater;
import com.veldero.reader.ui.widget.BookItemView;
import com.veldero.reader.ui.widget.HCBounceListView;
import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.DomUtil;
import com.veldero.reader.util.FileUtil;
import com.veldero.reader.util.HttpUtil;
import com.veldero.reader.util.JsonUtil;
import com.veldero.reader.util.PinYin;
import com.veldero.reader.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Activity : 书架
 */
@SuppressLint("InflateParams")
public class BookShelfActivity extends BaseActivity implements View.OnClickListener,AbsListView.OnScrollListener,GestureDetector.OnGestureListener,XListView.IXListViewListener {
	private static final String TAG = "BookSelfActivity";
	/**
	 * Values passed to setViewMode and saved through sessionManager; any value other than
	 * VIEW_MODE_LIST shows the grid.
	 */
	private static int VIEW_MODE_GRID=1;
	private static  int VIEW_MODE_LIST=2;
	/**
	 * Current shelf, one of the BOOKSHELF_TYPE_* codes. It is static so the sort comparators, the
	 * loaders and the popup handlers all read the same value, and it decides which loader
	 * doSearchMethod, loadListData and the sync button call.
	 */
	public static int bookshelf_type=0;

	//书架分类
	public static final int BOOKSHELF_TYPE_ORGANIZE=0;	//机构书库
	public static final int BOOKSHELF_TYPE_BOOKCITY=1;	//书城
	public static final int BOOKSHELF_TYPE_RECENTLYREAD=2;	//最近阅读
	public static final int BOOKSHELF_TYPE_MYLIBIARY=3;		//我的借阅
	public static final int BOOKSHELF_TYPE_HISTORYLIBIARY=4; //我的借阅历史
	public static final int BOOKSHELF_TYPE_MYORDER=5;		//我的预约
	public static final int BOOKSHELF_TYPE_PERSONALBOOKSHELF=6;//个人书架
	public static final int BOOKSHELF_TYPE_MYCHILDLIBIARY=7; //孩子借阅

	private Button btnBookSelf_catlog;	//左边
	private Button btnSortSelect;
	private Button btnBookSelf_logout;	//右边 注销
	private Button btnBookSelf_edit;	//编辑 平板
	private Button btnBookSelf_edit_phone;//编辑 手机

	/**
	 * listView_grid1 is the grid shown in grid mode; listView_grid is configured there but stays
	 * hidden in both modes, and listView_list is the pull-to-refresh list.
	 */
	private GridView listView_grid1;
	private ListView listView_grid;
	private XListView listView_list;
	private ImageButton imgbtn_ic_list;
	private ImageButton imgbtn_ic_grid;
	
	//list and grid 空白提示
	private RelativeLayout list_empty;

	/**
	 * One adapter over filterbooks, set on the list view and, in grid mode, on the grid as well,
	 * so both views show the same filtered and sorted books.
	 */
	private static BookShelfListViewAdapter adapter_listview;
	
	private LinearLayout layout_toolbar24;
	/**
	 * settingWindow, sortItemWindow and bookShelfCatWindow are built on first use and reused,
	 * while sortCatWindow is rebuilt on every opening.
	 */
	private PopupWindow settingWindow;
	private PopupWindow bookShelfCatWindow;
	private HCBounceListView listView_bookShelfCat;
	private BookShelfCatAdpater adapter_bookShelfCat;
	private ArrayList<BookShelfCategory> bookShelfCats;

	/**
	 * Scale factors computed by startOpenBookAnimation and reused by startCloseBookAnimation, so
	 * the open animation has to run first.
	 */
	private float xscale, yscale;
	private Animation openBookAnimation, closeBookAnimation;

	private PopupWindow sortCatWindow;
	private HCBounceListView listView_cat;
	private BookAssortAdpater adapter_assort;//分类
	private ArrayList<BookCategory> cats;

	private PopupWindow sortItemWindow;
	private HCBounceListView listView_sortItem;
	private BookSortAdpater adapter_sort;
	/**
	 * Labels of the sort popup, rebuilt on every popSortItemWindow call for the current shelf; the
	 * chosen label is copied into strSortName.
	 */
	private static ArrayList<String> sortItems=new ArrayList<String>();
	
	private RelativeLayout layout_toolbar_sort;
	private RelativeLayout layout_toolbar_bookshelf_cat;
	/**
	 * Raw books of the current shelf: cleared when page 1 is requested and appended to by every
	 * page received, so after load-more it holds all pages fetched so far.
	 */
	private static ArrayList<Book> books = new ArrayList<Book>();
	/**
	 * Books that pass the search and category filters, in display order; each filter method clears
	 * and refills this same list in place because the adapter holds it.
	 */
	private static ArrayList<Book> filterbooks = new ArrayList<Book>();
	public static BookShelfActivity bookShelfActivity;
	private ImageView top_logo;
	private ImageView imgMask;
	
	private TextView txtTitle;
	private TextView sortinfo;
	private Button btnClearSession;
	private Button btnDelDownLoad;
	private RadioButton rBSelfLoadYes;
	private RadioButton rBSelfLoadNo;
	private TextView textSelfLoad;
	private ProgressBar bookshelf_loadprogress;
	private TextView sortinfoCat;
	/**
	 * Set in onCreate; LoginTask starts DeviceOutActivity from it.
	 */
	public static BookShelfActivity activity;
	private Button btnLoginOut;
	private TextView txtloginName;
	private ProgressDialog progressDialog;
	/**
	 * Credentials received in loadUserInfo or read back in deviceVerification; LoginTask sends
	 * them and DeviceOutActivity receives them as extras.
	 */
	private String username;
	private String password;
	private User user;
	private LoginTask loginTask;
	/**
	 * Page the next loader call requests. Loaders set it to their page argument and add one after
	 * issuing the request; organizeMaxPage is reset to 1000 by every loader and page numbers above
	 * it only get a toast.
	 */
	private int organizeCurrentPage=1;
	private int organizeMaxPage=1;
	/**
	 * Auto-download setting, "1" or "0", mirrored from the userInfo preferences by
	 * adjustSelfLoading and by the radio buttons in the settings popup.
	 */
	public static String selfLoading="0";
	/**
	 * Query state sent with every shelf request and also applied locally: searchKey comes from the
	 * search intent, strCategory and strCategoryId from the category popup ("0" means all
	 * categories and is sent as an empty categoryid), orderby is derived from strSortName by each
	 * loader.
	 */
	private String searchKey="";
	private String strCategory="";
	private String strCategoryId="0";
	private String orderby="";
	private String strSortName="";
	private ImageButton btnSearch;
	private ImageButton btnSetting;
	private RelativeLayout layout_toolbar_bookshelf_back;
	private ImageButton btnBookSelf_sync;
	/**
	 * Set to 1 when a shelf is picked in the shelf popup; the next filter method then sets the
	 * adapter on the list again before refilling and resets it to 0.
	 */
	private int isRefreshBook=0;
	/**
	 * While true, filterBookShopBook notifies the adapter once more before its final notification.
	 */
	public boolean isRefreshList=true;
	/**
	 * Posts the delayed onLoad calls after refresh and load-more.
	 */
	private Handler mHandler;
	private ImageView imgUpArrow;
	private View v_toolbar_control;
	/**
	 * Number of books in the most recently received page, or 0 when that page was empty.
	 */
	private int mCurrentItemCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebook_bookshelf);
		user=User.Instance();
		activity=this;
		layout_toolbar_sort=(RelativeLayout) findViewById(R.id.layout_toolbar_sort);
		sortinfo=(TextView) findViewById(R.id.sortinfo);
		v_toolbar_control=findViewById(R.id.v_toolbar_control);
		layout_toolbar24=(LinearLayout) findViewById(R.id.layout_toolbar24);
		btnSortSelect=(Button) findViewById(R.id.btnSortSelect);
		imgUpArrow=(ImageView) findViewById(R.id.imgUpArrow);
		listView_list=(XListView) findViewById(R.id.listview_list);
		// Turns on load-more and routes the XListView's pull events to onRefresh and onLoadMore.
		listView_list.setPullLoadEnable(true);
		listView_list.setXListViewListener(this);
		mHandler=new Handler();
		listView_grid =(ListView) findViewById(R.id.listview_grid);
		listView_grid1 =(GridView) findViewById(R.id.listview_grid1);
		top_logo=(ImageView) findViewById(R.id.imgtop_logo);
		bookshelf_loadprogress=(ProgressBar) findViewById(R.id.bookshelf_loadprogress);
		imgbtn_ic_list=(ImageButton) findViewById(R.id.imgbtn_ic_list);
		imgbtn_ic_grid=(ImageButton) findViewById(R.id.imgbtn_ic_grid);
		layout_toolbar_bookshelf_cat=(RelativeLayout) findViewById(R.id.layout_toolbar_bookshelf_cat);
		sortinfoCat=(TextView) findViewById(R.id.sortinfoCat);
		btnBookSelf_sync=(ImageButton) findViewById(R.id.btnBookSelf_sync);
		btnBookSelf_edit=(Button) findViewById(R.id.btnBookSelf_edit);
		btnBookSelf_edit_phone=(Button) findViewById(R.id.btnBookSelf_edit_phone);
		btnBookSelf_logout=(Button) findViewById(R.id.btnBookSelf_logout);
		btnBookSelf_catlog=(Button) findViewById(R.id.btnBookSelf_catlog);
		txtTitle=(TextView) findViewById(R.id.txtTitle);
		imgMask=(ImageView) findViewById(R.id.imgMask);
		list_empty=(RelativeLayout) findViewById(R.id.list_empty);
		list_empty.setVisibility(View.GONE);
		btnBookSelf_catlog.setVisibility(View.GONE);
		// Phones hide the logo, both edit buttons and the title; tablets show the logo but still
		// hide the phone edit button.
		if(!UIHelper.isPad(context)){
			top_logo.setVisibility(View.GONE);
			btnBookSelf_edit.setVisibility(View.GONE);
			btnBookSelf_edit_phone.setVisibility(View.GONE);
			txtTitle.setVisibility(View.GONE);
		}else{
			top_logo.setVisibility(View.VISIBLE);
			btnBookSelf_edit_phone.setVisibility(View.GONE);
		}
		sortinfo.setOnClickListener(this);
		layout_toolbar_sort.setOnClickListener(this);
		btnBookSelf_logout.setOnClickListener(this);
		layout_toolbar24.setOnClickListener(this);
		btnSortSelect.setOnClickListener(this);
		imgUpArrow.setOnClickListener(this);
		if(layout_toolbar_bookshelf_cat!=null){
			layout_toolbar_bookshelf_cat.setOnClickListener(this);
		}
		v_toolbar_control.setOnClickListener(this);
		imgbtn_ic_list.setOnClickListener(this);
		imgbtn_ic_grid.setOnClickListener(this);
		btnBookSelf_sync.setOnClickListener(this);
		btnBookSelf_edit.setOnClickListener(this);
		btnBookSelf_edit_phone.setOnClickListener(this);
		btnBookSelf_catlog.setOnClickListener(this);
		// Default sort labels; "时间" (time) is preselected, which orders by last read time, newest
		// first.
		sortItems.add("书名");
		sortItems.add("时间");
		sortItems.add("已下载");
		strSortName="时间";
		btnSortSelect.setText(strSortName);
		// Books stored in the local database are loaded into books before any network data;
		// filterbooks, which the adapter shows, stays untouched until a filter method runs.
		books.clear();
		books=dbManager.getBooks();
		adapter_listview=new BookShelfListViewAdapter(context, this);
		adapter_listview.setDataSet(filterbooks);
		listView_list.setAdapter(adapter_listview);
		// Default shelf; loadUserInfo may switch it to the personal shelf once the server reports
		// the account's child login state.
		bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE; //默认为原机构的
		btnSetting=(ImageButton) findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);
		adjustSelfLoading();  //读取自动下载设置
		adjustWifi();          //Wifi提示
		btnSearch=(ImageButton) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		layout_toolbar_bookshelf_back=(RelativeLayout) findViewById(R.id.layout_toolbar_bookshelf_back);
		layout_toolbar_bookshelf_back.setOnClickListener(this);
		btnLoginOut=(Button) findViewById(R.id.btnLoginOut);
		btnLoginOut.setOnClickListener(this);
		// Runs last because it reads the user id from the intent and finishes the activity at once
		// when that id is missing.
		loadUserInfo();
	}
	
	//按当前书架重新加载数据
	private void doSearchMethod(){
		// Reloads page 1 of the current shelf. The child loan shelf goes through executeMyLibiary,
		// which swaps in the child's ids, and the personal shelf loader takes no page because it
		// always loads in full.
		if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE){
			executeOrignBook(1);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY){
			executeBookCity(1);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF){
			executePersonalBook();
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_RECENTLYREAD){
			executeRecentlyRead(1);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYLIBIARY){
			executeMyLibiary(1);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_HISTORYLIBIARY){
			executeHistoryLibiary(1);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYORDER){
			executeMyOrder(1);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYCHILDLIBIARY){
			executeMyLibiary(1);
		
		}
	}
	//刷新视图
	public void refreshView(){
		// Re-applies the search and category filters to the books already held, without any
		// network request.
		filterPersonalBook();
	}
	
	public void hideImgMask(){
		imgMask.setVisibility(View.GONE);
	}

	/**
	 * Covers the tapped item with imgMask showing its cover and scales the mask from its top-left
	 * corner by the screen size in pixels, e.g. on a 1080×1920 screen xscale is 1080.0 and yscale
	 * 1920.0. The view has to be a BookItemView or the cast throws. FillAfter keeps the enlarged
	 * mask on screen when the 400 ms animation ends, and the listener tells the caller when that
	 * happens.
	 */
	public void startOpenBookAnimation(View view, Animation.AnimationListener listener) {

		imgMask.setVisibility(View.VISIBLE);
		BookItemView v=(BookItemView) view;
		imgMask.setImageBitmap(v.getImageSrc());
		xscale = UIHelper.getScreenWidth(context) / 1.0f;
		yscale = UIHelper.getScreenHeight(context) / 1.0f;
		openBookAnimation = new ScaleAnimation(1.0f, xscale, 1.0f, yscale, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		openBookAnimation.setDuration(400);
		openBookAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
		openBookAnimation.setAnimationListener(listener);
		openBookAnimation.setFillAfter(true);
		imgMask.setAnimation(openBookAnimation);
		openBookAnimation.startNow();
	}

	public void startCloseBookAnimation(Bitmap bmp) {
		// Runs the open scale backwards in 1 ms with the saved factors; the mask stays visible
		// until hideImgMask hides it.
		closeBookAnimation = new ScaleAnimation(xscale, 1.0f, yscale, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		closeBookAnimation.setDuration(1);
		closeBookAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
		closeBookAnimation.setFillAfter(true);
		imgMask.setAnimation(closeBookAnimation);
		closeBookAnimation.startNow();
	}

	@Override
	public void onClick(View v) {
		// One handler for every click listener set in onCreate; popups, view mode, sync, settings,
		// search and exit are all chosen by view id.
		int id = v.getId();
		if (id == R.id.sortinfo || id == R.id.layout_toolbar_sort || id == R.id.imgDown_more) {
			popSortCatWindow(v);
		} else if (id == R.id.btnBookSelf_logout) {
			PrivilegeManager.logout(BookShelfActivity.this, user);
			switchManager.showLoginActivity(BookShelfActivity.this);
		} else if (id == R.id.imgbtn_ic_list) {
			setViewMode(VIEW_MODE_LIST);
		} else if (id == R.id.imgbtn_ic_grid) {
			setViewMode(VIEW_MODE_GRID);
		} else if (id == R.id.btnBookSelf_sync) {
			// The sync button reloads page 1 of the current shelf like doSearchMethod, but checks
			// the network first and only shows a toast when it is down.
			if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE){
				if (!UIHelper.IsNetAvailable(context)) {
					Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}else{
					executeOrignBook(1);
				}
			}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY){
				if (!UIHelper.IsNetAvailable(context)) {
					Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}else{
					executeBookCity(1);
				}
			}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF){//个人书架
				if (!UIHelper.IsNetAvailable(context)) {
					Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}else{
					executePersonalBook();
				}
			}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_RECENTLYREAD){
				if (!UIHelper.IsNetAvailable(context)) {
					Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}else{
					executeRecentlyRead(1);
				}
			}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYLIBIARY){
				if (!UIHelper.IsNetAvailable(context)) {
					Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}else{
					executeMyLibiary(1);
				}
			}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_HISTORYLIBIARY){
				if (!UIHelper.IsNetAvailable(context)) {
					Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}else{
					executeHistoryLibiary(1);
				}
			}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYORDER){
				if (!UIHelper.IsNetAvailable(context)) {
					Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}else{
					executeMyOrder(1);
				}
			}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYCHILDLIBIARY){
				if (!UIHelper.IsNetAvailable(context)) {
					Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
				}else{
					executeMyLibiary(1);
				}
			
			}
		} else if (id == R.id.layout_toolbar24 || id == R.id.imgUpArrow || id == R.id.btnSortSelect) {
			popSortItemWindow(v);
		} else if (id == R.id.layout_toolbar_bookshelf_cat || id == R.id.sortinfoCat || id == R.id.imgDownCat_more) {
			popbookShelfCatWindow(v);
		} else if (id == R.id.btnSetting) {
			popSettingWindow(v);
		} else if (id == R.id.btnSearch) {
			onSearchRequested();
		} else if (id == R.id.layout_toolbar_bookshelf_back || id == R.id.btnLoginOut) {
			dialogOut();
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	/**
	 * Saves the mode in the session and swaps the visible view. List mode shows only the
	 * XListView; grid mode shows listView_grid1 with the same adapter, so switching keeps the same
	 * filtered books. listView_grid gets a divider, colour and long-click toast but stays hidden.
	 */
	private void setViewMode(int viewmode) {
		
		sessionManager.setBookselfViewMode(viewmode);
		if (viewmode == VIEW_MODE_LIST) {
			listView_list.setVisibility(View.VISIBLE);
			listView_grid.setVisibility(View.GONE);
			listView_grid1.setVisibility(View.GONE);
			listView_list.scrollBy(0, 0);
		} else {
			listView_list.setVisibility(View.GONE);
			listView_grid.setVisibility(View.GONE);
			listView_grid.setDividerHeight(0);
			listView_grid.setCacheColorHint(Color.BLACK);
			listView_grid.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View arg0) {
					UIHelper.showShortText(context, "long click");
					return true;
				}
			});
			listView_grid1.setAdapter(adapter_listview);
			listView_grid1.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Returns true when no search key is set. Otherwise the key is quoted, so regex symbols in it
	 * match literally, and searched case-insensitively in the book name, then its pinyin, and only
	 * if both fail, in the category name; e.g. the key "java" matches the name "Thinking in Java".
	 */
	private boolean filterSearchKey(Book book) {
		boolean result = true;
		if (searchKey != null && !searchKey.trim().equals("")) {
			result = false;

			String strPattern = "(?i).*" + Pattern.quote(searchKey) + ".*";
			Pattern pattern = Pattern.compile(strPattern);

			Matcher matcherBookName = pattern.matcher(book.getBookName());
			if (matcherBookName.find()) {
				result = true;
			}
			Matcher matcherPYBookName = pattern.matcher(PinYin.getPingYin(book.getBookName()));
			if (matcherPYBookName.find()) {
				result = true;
			}
			if (!result) {
				Matcher matcherCategoryName = pattern.matcher(book.getCategory_name() == null ? "" : book.getCategory_name());
				if (matcherCategoryName.find()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * A blank category or "所有分类" (all categories) accepts every book, "本地文件" (local files) accepts
	 * only books whose storage type is 2, and any other value must equal the book's category name,
	 * ignoring case.
	 */
	private boolean filterCategory(Book book) {
		boolean result = false;
		if (strCategory == null || strCategory.trim().equals("")) {
			result = true;
		} else if (strCategory.equals("所有分类")) {
			result = true;
		} else if (strCategory.equals("本地文件")) {
			result = (book.getBookStorageType() == 2);
		} else if (strCategory.equalsIgnoreCase(book.getCategory_name())) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Sorts filterbooks in place according to strSortName and then notifies the adapter; a sort
	 * name with no branch below leaves the order unchanged.
	 */
	private void sortFilterBook(){
		if (strSortName.equals("时间")) {
			try {
				// Newest last read first. A blank read time is written back into the Book as
				// "1900-01-01 00:00:00", so such books sort last and keep that value afterwards.
				Collections.sort(filterbooks, new Comparator() {
					@Override
					public int compare(Object lhs, Object rhs) {
						Book l = (Book) lhs;
						Book r = (Book) rhs;
		
						if (l.getLast_read_time() == null || l.getLast_read_time().equals("")) {
							l.setLast_read_time("1900-01-01 00:00:00");
						}
						if (r.getLast_read_time() == null || r.getLast_read_time().equals("")) {
							r.setLast_read_time("1900-01-01 00:00:00");
						}
						Date dt_l = DateTime.formatDateTime("yyyy-MM-dd HH:mm:ss", l.getLast_read_time());
						Date dt_r = DateTime.formatDateTime("yyyy-MM-dd HH:mm:ss", r.getLast_read_time());
						return dt_r.compareTo(dt_l);
					}
				});
			} catch (Exception e) {
			}
		}
		// 书名排序
		if (strSortName.equals("书名")) {
			try {
				Collections.sort(filterbooks, new Comparator() {
					// Names are lower-cased and compared with the Chinese-locale collator, so
					// Chinese titles follow that locale's ordering rules rather than raw character
					// codes.
					private RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance(Locale.CHINA);

					@Override
					public int compare(Object lhs, Object rhs) {
						Book l = (Book) lhs;
						Book r = (Book) rhs;
						String lname = l.getBookName().toLowerCase();
						String rname = r.getBookName().toLowerCase();
						return collator.compare(lname, rname);
					}
				});
			} catch (Exception e) {
			}

		}
		// 已下载
		if (strSortName.equals("已下载")) {

			try {
				Collections.sort(filterbooks, new Comparator() {
					@Override
					public int compare(Object lhs, Object rhs) {
						Book l = (Book) lhs;
						Book r = (Book) rhs;

						// Books whose file exists in the current shelf's book folder come before
						// books without one; when both or neither have a file, the
						// newest-read-first rule decides. If the folder cannot be resolved, the
						// SDCardException is printed and the time rule alone applies.
						try {
							String lname = BaseFunc.getBookPath(bookshelf_type).getAbsolutePath() + "/"
									+ Book.getFileName(l.getBookid());
							String rname = BaseFunc.getBookPath(bookshelf_type).getAbsolutePath() + "/"
									+ Book.getFileName(r.getBookid());
							if (new File(lname).exists() && !new File(rname).exists()) {
								return -1;
							} else if (!new File(lname).exists() && new File(rname).exists()) {
								return 1;
							}
						} catch (SDCardException e) {
							e.printStackTrace();
						}
						if (l.getLast_read_time() == null || l.getLast_read_time().equals("")) {
							l.setLast_read_time("1900-01-01 00:00:00");
						}
						if (r.getLast_read_time() == null || r.getLast_read_time().equals("")) {
							r.setLast_read_time("1900-01-01 00:00:00");
						}
						Date dt_l = DateTime.formatDateTime("yyyy-MM-dd HH:mm:ss", l.getLast_read_time());
						Date dt_r = DateTime.formatDateTime("yyyy-MM-dd HH:mm:ss", r.getLast_read_time());

						return dt_r.compareTo(dt_l);
					}
				});
			} catch (Exception e) {
			}

		}

		adapter_listview.notifyDataSetChanged();
	}
	/**
	 * Display step of the personal shelf. Books are copied unchanged when neither a category
	 * (other than blank or "所有") nor a search key is set; otherwise each must pass both filters.
	 * The popups set "所有分类", not "所有", so that value takes the loop, where filterCategory accepts
	 * everything and only the key narrows the list. Local sorting runs only when
	 * organizeCurrentPage reads 1 at that moment.
	 */
	public void filterBookShopBook(){
		
		if(isRefreshBook==1)
			listView_list.setAdapter(adapter_listview);
		if(filterbooks!=null)
			filterbooks.clear();
		//过滤搜索的数据
		if ((strCategory != null && !strCategory.trim().equals("") && !strCategory.trim().equals("所有")) 
				|| (searchKey != null && !searchKey.trim().equals(""))) {
			for (Book book : books) {
				if (filterSearchKey(book) && filterCategory(book)) {
					filterbooks.add(book);
				}
			}
		} else {
			filterbooks.addAll(books);
		}
		if(organizeCurrentPage==1)
			sortFilterBook();
		if(isRefreshList)
			adapter_listview.notifyDataSetChanged();
		sortByDownLoad();
		adapter_listview.notifyDataSetChanged();
		isRefreshBook=0;
	}
	/**
	 * 
	 *  以机构的书库
	 */
	public void filterOrganizeBook(){
		if(isRefreshBook==1)
			listView_list.setAdapter(adapter_listview);
		
		if(filterbooks!=null)
			filterbooks.clear();
		//过滤搜索的数据
		if (((strCategory != null && !strCategory.trim().equals("")) 
				&& (!strCategory.trim().equals("所有")&&!strCategory.trim().equals("已借阅"))) 
				|| (searchKey != null && !searchKey.trim().equals(""))) {
			for (Book book : books) {
				if (filterSearchKey(book) && filterCategory(book)) {
					filterbooks.add(book);
				}
			}
		} else {
			filterbooks.addAll(books);
		}
		if(organizeCurrentPage==1)
			adapter_listview.notifyDataSetChanged();
		else
			adapter_listview.notifyDataSetChanged();
		sortFilterBook();
		sortByDownLoad();
		adapter_listview.notifyDataSetChanged();
		isRefreshBook=0;
	}
	/**
	 * Filters like filterOrganizeBook; local sorting runs only when organizeCurrentPage reads 1
	 * when this method runs, otherwise rows stay in the order received.
	 */
	public void filterBookCity(){
		if(isRefreshBook==1)
			listView_list.setAdapter(adapter_listview);
		if(filterbooks!=null)
			filterbooks.clear();
		//过滤搜索的数据
		if ((strCategory != null && !strCategory.trim().equals("") && (!strCategory.trim().equals("所有")&&!strCategory.trim().equals("已借阅"))) 
				|| (searchKey != null && !searchKey.trim().equals(""))) {
			for (Book book : books) {
				if (filterSearchKey(book) && filterCategory(book)) {
					filterbooks.add(book);
				}
			}
		} else {
			filterbooks.addAll(books);
		}
		if(organizeCurrentPage==1){
			adapter_listview.notifyDataSetChanged();
			sortFilterBook();
		}
		else
			adapter_listview.notifyDataSetChanged();
		sortByDownLoad();
		adapter_listview.notifyDataSetChanged();
		isRefreshBook=0;
	}
	/*
	 * 最近阅读
	 */
	public void filterRecentlyRead(){	
		if(isRefreshBook==1)
			listView_list.setAdapter(adapter_listview);
		if(filterbooks!=null)
			filterbooks.clear();
		//过滤搜索的数据
		if ((strCategory != null && !strCategory.trim().equals("") && (!strCategory.trim().equals("所有")&&!strCategory.trim().equals("已借阅"))) 
				|| (searchKey != null && !searchKey.trim().equals(""))) {
			for (Book book : books) {
				if (filterSearchKey(book) && filterCategory(book)) {
					filterbooks.add(book);
				}
			}
		} else {
			filterbooks.addAll(books);
		}
		if(organizeCurrentPage==1){
			adapter_listview.notifyDataSetChanged();
			sortFilterBook();
		}
		else
			adapter_listview.notifyDataSetChanged();
		sortByDownLoad();
		adapter_listview.notifyDataSetChanged();
		isRefreshBook=0;
	}
	/*
	 * 我的借阅
	 */
	public void filterMyLibiary(){	
		if(isRefreshBook==1)
			listView_list.setAdapter(adapter_listview);
		if(filterbooks!=null)
			filterbooks.clear();
		//过滤搜索的数据
		if ((strCategory != null && !strCategory.trim().equals("") && (!strCategory.trim().equals("所有")&&!strCategory.trim().equals("已借阅"))) 
				|| (searchKey != null && !searchKey.trim().equals(""))) {
			for (Book book : books) {
				if (filterSearchKey(book) && filterCategory(book)) {
					filterbooks.add(book);
				}
			}
		} else {
			filterbooks.addAll(books);
		}
		if(organizeCurrentPage==1){
			adapter_listview.notifyDataSetChanged();
			sortFilterBook();
		}
		else
			adapter_listview.notifyDataSetChanged();
		sortByDownLoad();
		adapter_listview.notifyDataSetChanged();
		isRefreshBook=0;
	}
	/**
	 * Called by executeDownload after books has been replaced by the institution books stored in
	 * the database.
	 */
	public void filterDownLoad(){	
		if(isRefreshBook==1)
			listView_list.setAdapter(adapter_listview);
		if(filterbooks!=null)
			filterbooks.clear();
		//过滤搜索的数据
		if ((strCategory != null && !strCategory.trim().equals("") && (!strCategory.trim().equals("所有")&&!strCategory.trim().equals("已借阅"))) 
				|| (searchKey != null && !searchKey.trim().equals(""))) {
			for (Book book : books) {
				if (filterSearchKey(book) && filterCategory(book)) {
					filterbooks.add(book);
				}
			}
		} else {
			filterbooks.addAll(books);
		}
		if(organizeCurrentPage==1){
			adapter_listview.notifyDataSetChanged();
			sortFilterBook();
		}
		else
			adapter_listview.notifyDataSetChanged();
		sortByDownLoad();
		adapter_listview.notifyDataSetChanged();
		isRefreshBook=0;
	}
	/*
	 * 过滤个人书架
	 */
	public void filterPersonalBook(){	
		listView_list.setAdapter(adapter_listview);
		if(filterbooks!=null)
			filterbooks.clear();
		for (Book book : books) {
			if (filterSearchKey(book) && filterCategory(book)) {
				filterbooks.add(book);
			}
		}
		sortByDownLoad();
		adapter_listview.notifyDataSetChanged();
		adapter_listview.notifyDataSetChanged();
		sortFilterBook();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, on its first press and not as a repeat, closes the activity through dialogOut;
		// returning true marks every key event as handled, so other keys are consumed without
		// action.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			dialogOut();
		}
		return true;
	}

	/**
	 * Closes the activity without confirmation; back, the exit buttons, a missing user id and some
	 * login results all end here.
	 */
	protected void dialogOut() {
		finish();
	}

	/**
	 * Rebuilds the sort labels for the current shelf (time and popularity for the store; name,
	 * time and downloaded otherwise) and resets strSortName to time on each opening. The window
	 * and its list are built only on first use, and choosing an item restarts the current shelf at
	 * page 1 with that order.
	 */
	private void popSortItemWindow(View parent) {
		float density = UIHelper.getDensity(context);

		sortItems.clear();
		if (bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY) {
			sortItems.add("时间");
			sortItems.add("热度");
			strSortName="时间";
		}else{
			sortItems.add("书名");
			sortItems.add("时间");
			sortItems.add("已下载");
			strSortName="时间";
		}
		if (sortItemWindow == null) {
			btnSortSelect.setText(strSortName);
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.ebook_book_sort, null);
			listView_sortItem = (HCBounceListView)v.findViewById(R.id.listview_cat);
			adapter_sort = new BookSortAdpater(context);
			adapter_sort.setDataSet(sortItems);
			listView_sortItem.setAdapter(adapter_sort);
			listView_sortItem.setScrollbarFadingEnabled(true);

			listView_sortItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// position indexes the static sortItems list as rebuilt at the latest opening.
					strSortName= sortItems.get(position);
					btnSortSelect.setText(strSortName);
					if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE){
						organizeCurrentPage=1;
						executeOrignBook(1);
					}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY){
						organizeCurrentPage=1;
						executeBookCity(1);
					}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF){
						organizeCurrentPage=1;
						executePersonalBook();
					}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_RECENTLYREAD){
						organizeCurrentPage=1;
						executeRecentlyRead(1);
					}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYLIBIARY){
						organizeCurrentPage=1;
						executeMyLibiary(1);
					}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_HISTORYLIBIARY){
						organizeCurrentPage=1;
						executeHistoryLibiary(1);
					}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYORDER){
						organizeCurrentPage=1;
						executeMyOrder(1);
					}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYCHILDLIBIARY){
						organizeCurrentPage=1;
						executeMyLibiary(1);
					}
					
					sortItemWindow.dismiss();
				}
			});

			// Fixed 100×100 dp popup, e.g. 200×200 px at density 2.0.
			sortItemWindow = new PopupWindow(v, (int)(100 * density), (int)(100 * density));
			sortItemWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_popwin_bg));
		}

		sortItemWindow.setOutsideTouchable(true);
		sortItemWindow.setFocusable(true);
		sortItemWindow.update();
		sortItemWindow.showAsDropDown(btnSortSelect);
	}
	
	
	@SuppressWarnings("deprecation")
	//书架下拉菜单
	private void popbookShelfCatWindow(View parent){
		int screenwidth=UIHelper.getScreenWidth(this);//获取分辨率宽
		int screenheight=UIHelper.getScreenHeight(this);
		float density = UIHelper.getDensity(context);//屏幕密度
		strSortName="时间";
		btnSortSelect.setText(strSortName);
		
		if (bookShelfCatWindow == null) {
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.ebook_book_sort, null);
			listView_bookShelfCat = (HCBounceListView)v.findViewById(R.id.listview_cat);

			adapter_bookShelfCat = new BookShelfCatAdpater(context);
			listView_bookShelfCat.setAdapter(adapter_bookShelfCat);
			listView_bookShelfCat.setScrollbarFadingEnabled(true);

			bookShelfCats = new ArrayList<BookShelfCategory>();

			// Both conditions are tested separately, so a child login state other than "1" or "0"
			// leaves the menu empty.
			if("1".equals(user.getChildLoginState())){
				BookShelfCategory catOrg = new BookShelfCategory();
				catOrg.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE);
				catOrg.setCategoryName("云图书馆");
				bookShelfCats.add(catOrg);
				
				BookShelfCategory bookCity = new BookShelfCategory();
				bookCity.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY);
				bookCity.setCategoryName("云中书城");
				bookShelfCats.add(bookCity);
				
				BookShelfCategory recentlyRead = new BookShelfCategory();
				recentlyRead.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_RECENTLYREAD);
				recentlyRead.setCategoryName("最近阅读");
				bookShelfCats.add(recentlyRead);
				
				if(user.getOrg().getOrgType()==1){
					BookShelfCategory myLibiary = new BookShelfCategory();
					myLibiary.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_MYLIBIARY);
					myLibiary.setCategoryName("当前借阅");
					bookShelfCats.add(myLibiary);
					
					BookShelfCategory historyLibiary = new BookShelfCategory();
					historyLibiary.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_HISTORYLIBIARY);
					historyLibiary.setCategoryName("历史借阅");
					bookShelfCats.add(historyLibiary);
					
					BookShelfCategory myOrder = new BookShelfCategory();
					myOrder.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_MYORDER);
					myOrder.setCategoryName("当前预约");
					bookShelfCats.add(myOrder);
				}
				BookShelfCategory personalBookShelf = new BookShelfCategory();
				personalBookShelf.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF);
				personalBookShelf.setCategoryName("个人书橱");
				bookShelfCats.add(personalBookShelf);
			}if("0".equals(user.getChildLoginState())){
				BookShelfCategory personalBookShelf = new BookShelfCategory();
				personalBookShelf.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF);
				personalBookShelf.setCategoryName("个人书橱");
				bookShelfCats.add(personalBookShelf);
				
				BookShelfCategory bookCity = new BookShelfCategory();
				bookCity.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY);
				bookCity.setCategoryName("云中书城");
				bookShelfCats.add(bookCity);
				
				BookShelfCategory myLibiary = new BookShelfCategory();
				myLibiary.setCategoryId(BookShelfActivity.BOOKSHELF_TYPE_MYCHILDLIBIARY);
				myLibiary.setCategoryName("孩子借阅");
				bookShelfCats.add(myLibiary);
				
			}
			
			adapter_bookShelfCat.setDataSet(bookShelfCats);

			// Positions are mapped back to shelves with the same branching used to build the list,
			// so the two must change together; e.g. with state "1" and org type 2 the fourth row
			// (position 3) is the personal shelf, while with org type 1 it is current loans.
			listView_bookShelfCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					String strCatName =bookShelfCats.get(position).getCategoryName();
					sortinfoCat.setText(strCatName);
					//清除数据,初始化数据
					searchKey="";
					strCategory="所有分类";
					strCategoryId="0";
					sessionManager.setCurCategory("所有分类");
					sortinfo.setText("所有分类");
					if("1".equals(user.getChildLoginState())){
						if(user.getOrg().getOrgType()==1){
							if(position==0){   //0 云图书馆
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE;
								hideCategoryView(false);//显示分类部分
								// For the institution library the wireless dialog shows only when
								// the org type is above 3 and the network is down; otherwise the
								// load is tried and executeOrignBook reports a missing network
								// itself. In this org-type-1 branch the first test is false, so
								// the load is always tried.
								if (user.getOrg().getOrgType()>3&&!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeOrignBook(1);
								}
							}else if(position==1){  //1 云中书城
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY;  
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeBookCity(1);
								}
								
							}else if(position==2){   //2 最近阅读
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_RECENTLYREAD; 
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeRecentlyRead(1);
								}
							}else if(position==3){   //3 当前借阅
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_MYLIBIARY; 
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeMyLibiary(1);
								}
							}else if(position==4){   //4 历史借阅
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_HISTORYLIBIARY; 
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeHistoryLibiary(1);
								}								
							}else if(position==5){   //5 当前预约
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_MYORDER; 
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeMyOrder(1);
								}
							}else if(position==6){   //6 个人书橱
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF; 
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executePersonalBook();
								}
							}
							
						}else{
							if(position==0){ //0 云图书馆
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE;
								hideCategoryView(false);//显示分类部分
								if (user.getOrg().getOrgType()>3&&!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeOrignBook(1);
								}
							}else if(position==1){  //1 云中书城
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY;  
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeBookCity(1);
								}
							}else if(position==2){   //2 最近阅读
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_RECENTLYREAD; 
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executeRecentlyRead(1);
								}
							}else if(position==3){   //3 个人书橱
								bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF; 
								hideCategoryView(false);
								if (!UIHelper.IsNetAvailable(context)) {
									SwitchManager.showWirelessDlg(uiHandler);
								}else{
									isRefreshBook=1;
									organizeCurrentPage=1;
									executePersonalBook();
								}
							}	
						}
						
					}if("0".equals(user.getChildLoginState())){
						if(position==0){
							bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF; 
							hideCategoryView(false);
							if (!UIHelper.IsNetAvailable(context)) {
								SwitchManager.showWirelessDlg(uiHandler);
							}else{
								isRefreshBook=1;
								organizeCurrentPage=1;
								executePersonalBook();
							}
						}else if(position==1){
							bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY;  
							hideCategoryView(false);
							if (!UIHelper.IsNetAvailable(context)) {
								SwitchManager.showWirelessDlg(uiHandler);
							}else{
								isRefreshBook=1;
								organizeCurrentPage=1;
								executeBookCity(1);
							}
						
						}else if(position==2){
							bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_MYCHILDLIBIARY; 
							hideCategoryView(false);
							if (!UIHelper.IsNetAvailable(context)) {
								SwitchManager.showWirelessDlg(uiHandler);
							}else{
								isRefreshBook=1;
								organizeCurrentPage=1;
								executeMyLibiary(1);
							}
						}
					}
					// Downloads running for the previous shelf are stopped before the popup
					// closes.
					adapter_listview.stopAllDownloadTask();
					bookShelfCatWindow.dismiss();
				}
			});

			// Tablets get a popup 30% of screen width times density wide and 300 dp high, e.g. 800
			// × 2.0 × 0.3 = 480 px; phones get full width and half the screen height.
			if (UIHelper.isPad(context)) {
				bookShelfCatWindow = new PopupWindow(v, (int)(screenwidth * density*0.3), (int)(300 * density));
				bookShelfCatWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_popwin_bg));
			} else {
				bookShelfCatWindow = new PopupWindow(v, screenwidth, (int) (screenheight*0.5));
				bookShelfCatWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_popwin_bg));
			}
		}
		
		bookShelfCatWindow.setOutsideTouchable(true);
		bookShelfCatWindow.setFocusable(true);
		bookShelfCatWindow.update();
		// Shifts the popup left by half the tablet width so it sits roughly centred under the
		// label; the same shift is applied on phones.
		bookShelfCatWindow.showAsDropDown(sortinfoCat,0-(int)(screenwidth*density*0.3f/2), 0); //w/2
	}
	/**
	 * true hides the category and sort toolbar, false shows it; each call in this class passes
	 * false.
	 */
	private void hideCategoryView(boolean bol){
		
		layout_toolbar_sort=(RelativeLayout) findViewById(R.id.layout_toolbar_sort);
		if(bol){
			layout_toolbar_sort.setVisibility(View.GONE);
		}else{
			layout_toolbar_sort.setVisibility(View.VISIBLE);
		}
		
	}
	//个人书橱
	public void executePersonalBook(){
		sortinfoCat.setText("个人书橱");	
		bookshelf_loadprogress.setVisibility(View.GONE);	
		bookshelf_loadprogress.setVisibility(View.VISIBLE);
		BookShelfResult rst = new BookShelfResult();
		rst.bookshelfStruct = new BookshelfStruct();
 		BookManger bookManger = new BookManger();
		try {
			books.clear();
			if("时间".equals(strSortName)){
				orderby="last_read_time";
			}else if("书名".equals(strSortName)){
				orderby="book_name";
			}else if("已下载".equals(strSortName)){
				orderby="last_read_time";
			}
			//组合查询
			if(UIHelper.IsNetAvailable(context)){
				String reqUrl=ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
				DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
				// The request is sent only when SessionManager holds device info.
				if (deviceInfo != null) {
					RequestParams paramsMap = new RequestParams();
					paramsMap.put("dispatch", "bookUpdateByUser");
					paramsMap.put("userid", user.getUserId() + "");
					if(!"0".equals(strCategoryId)){
						paramsMap.put("categoryid",strCategoryId);
					}else{
						paramsMap.put("categoryid","");
					}
					paramsMap.put("orderby",orderby);
					paramsMap.put("keyword", searchKey);
					HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
						public void onSuccess(String content) {
							BookShelfResult remoteRst = parse(content);
							if (StringUtils.isNotEmptyList(remoteRst.bookList)) {
								books.addAll(remoteRst.getBookList());
								if(organizeCurrentPage==1)
									mCurrentItemCount=0;
								mCurrentItemCount=remoteRst.getBookList().size();
							}else{
								mCurrentItemCount=0;
							}
							filterBookShopBook();
							bookshelf_loadprogress.setVisibility(View.GONE);
							if(remoteRst.stateCode==0){
								remoteRst.reason="同步个人书橱成功";
							}
							UIHelper.showShortText(context, remoteRst.reason);
							// Storing runs after the list is shown, and its failures are only
							// printed, so the displayed books stay even when syncing fails.
							try {
								syncLocationData(remoteRst);
							} catch (Exception e) {
								e.printStackTrace();
							}
							executeBookClassList("0");
						}
						public void onFailure(Throwable arg0) {
							bookshelf_loadprogress.setVisibility(View.GONE);
							UIHelper.showShortText(context, "同步失败,未同步个人书橱");
						};
					});
				}
			}else{
				books.addAll(dbManager.getBooks());
				rst.setBookList(dbManager.getBooks());
				rst.stateCode = -1;
				rst.reason="网络连接不可用,未同步个人书橱";
				filterBookShopBook();
				bookshelf_loadprogress.setVisibility(View.GONE);
				UIHelper.showShortText(context, rst.reason);
				syncLocationData(rst);
			}

		} catch (Exception e) {
			BaseTrace.e(TAG, e.getMessage());
			rst.stateCode = -1;
			rst.reason=e.getMessage();
		}   
		
	}
	/**
	 * 同步本地数据
	 * @param rst
	 * @throws Exception 
	 */
	@SuppressWarnings("resource")
	private void syncLocationData(BookShelfResult rst) throws Exception{
		BookManger bookManger = new BookManger();
		if(new File(BaseFunc.getBookPath(-1)+"//books.xml").exists()){
			//生成文档输入流
			InputStream biss = new ByteArrayInputStream(FileUtil.readFileByBytes(BaseFunc.getAppBookPath(-1)+"//books.xml"));
			ArrayList<Book> books= bookManger.parseXmlRes(biss);
			dbManager.addBooks(books);
		}else{
			String path=BaseFunc.getBookPath(-1)+"//books.zip";
			File zipFile=new File(path);
			if(zipFile.exists()){
				FileUtil.unzipFile(BaseFunc.getBookPath(-1)+"//tblocalbook", zipFile);
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Entity references in the package XML are left unexpanded while parsing.
				factory.setExpandEntityReferences(false);
				DocumentBuilder db = factory.newDocumentBuilder();
				InputStream bis = new ByteArrayInputStream(FileUtil.readFileByBytes(BaseFunc.getBookPath(-1)+"//tblocalbook//books.xml"));
				Document doc = db.parse(bis);
				String deviceid = DomUtil.getElementValue(doc, "device_id",0);
				long userid = Long.parseLong(DomUtil.getElementValue(doc, "user_id",0));
				String deviceId = "";
				DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
				if (deviceInfo != null) {
					deviceId = deviceInfo.getDeviceId();
				}
				long userId = user.getUserId();
				// Device id and user id must both match; a package from another device is skipped,
				// though its books.xml is still copied to the app book folder and tblocalbook
				// removed.
				if(deviceid.equals(deviceId)&&userid==userId){
					InputStream biss = new ByteArrayInputStream(FileUtil.readFileByBytes(BaseFunc.getBookPath(-1)+"//tblocalbook//books.xml"));
					ArrayList<Book> books= bookManger.parseXmlRes(biss);
					dbManager.addBooks(books);
					File fileList  = new File(BaseFunc.getBookPath(-1)+"//tblocalbook");
					if(fileList.isDirectory()){
						String folderPath = BaseFunc.getAppBookPath(6);
						File[] files = fileList.listFiles();
						for(int i=0,len = files.length;i<len;i++){
							if(!files[i].getName().endsWith(".xml")){
								String filePath=BaseFunc.getBookPath(-1)+"//tblocalbook//"+files[i].getName();
								String fileName = userid+"."+files[i].getName()+".tbfm";
								FileUtil.copyFileToFolderAndRename(filePath, folderPath,fileName);
							}
						}
					}
					// Each imported book gets status 2 and the current time as last read, then
					// parseDownBookFile is tried and the download progress is saved; a failed
					// parse is printed and the progress is still saved.
					for(int i=0;i<books.size();i++){
						Book book = books.get(i);
						book.setStatus(2);
						book.setLast_read_time(DateTime.getCurrentTimeCompact());
						try {
							bookManger.parseDownBookFile(book);
						} catch (Exception e) {
							e.printStackTrace();
						}
						DBManager.Instance(context).updateBookDownProgress(book);
					}
				}
				FileUtil.copyFileToFolderAndRename(BaseFunc.getBookPath(-1)+"//tblocalbook//books.xml",BaseFunc.getAppBookPath(-1),"books.xml");
				FileUtil.delFolder(BaseFunc.getBookPath(-1)+"//tblocalbook");
			}
		}
		// clearBookList followed by addBooks with rst's list runs on every path, after any package
		// import above.
		dbManager.clearBookList();
		dbManager.addBooks(rst.getBookList());
	}
	//同步原始机构的书库
	private void executeOrignBook(int page){
		organizeCurrentPage=page;
		organizeMaxPage=1000;
		// Hiding and then showing leaves the progress bar visible; the response callbacks hide it
		// again.
		bookshelf_loadprogress.setVisibility(View.GONE);	
		bookshelf_loadprogress.setVisibility(View.VISIBLE);	
		if(organizeCurrentPage==1){
			books.clear();
		}
		// organizeMaxPage was just set to 1000, so only page numbers above 1000 reach the max-page
		// toast.
		if(organizeCurrentPage<=organizeMaxPage){
			try {
				if(UIHelper.IsNetAvailable(context)){
					if("时间".equals(strSortName)){
						orderby="last_read_time";
					}else if("书名".equals(strSortName)){
						orderby="book_name";
					}else if("已下载".equals(strSortName)){
						orderby="last_read_time";
					}
					String reqUrl=ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
					DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
					if (deviceInfo != null) {
						RequestParams paramsMap = new RequestParams();
						if(user.getOrg().getOrgType()==1){
							paramsMap.put("dispatch", "bookUpdateByOrgBak");
						}else{
							paramsMap.put("dispatch", "bookUpdateByOrg");						
						}
						paramsMap.put("userid", user.getUserId() + "");
						/* 分页查询 */
						paramsMap.put("page", String.valueOf(page));
						
						if(!"0".equals(strCategoryId)){
							paramsMap.put("categoryid",strCategoryId);
						}else{
							paramsMap.put("categoryid","");
						}
						paramsMap.put("orderby",orderby);
						paramsMap.put("keyword", searchKey);
						
						HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
							public void onSuccess(String content) {
								BookShelfResult remoteRst = parse(content);
								if (StringUtils.isNotEmptyList(remoteRst.bookList)) {
									books.addAll(remoteRst.getBookList());
									if(organizeCurrentPage==1)
										mCurrentItemCount=0;
									mCurrentItemCount=remoteRst.getBookList().size();
								}else{
									mCurrentItemCount=0;
								}
								filterOrganizeBook();
								bookshelf_loadprogress.setVisibility(View.GONE);
								if(remoteRst.stateCode==0){
									remoteRst.reason="同步云图书馆成功";
								}
								UIHelper.showShortText(context, remoteRst.reason);
								executeBookClassList("2");
							}
							public void onFailure(Throwable arg0) {
								bookshelf_loadprogress.setVisibility(View.GONE);
								UIHelper.showShortText(context, "同步失败,未同步云图书馆");
							};
						});
					}
					
				}else{
					UIHelper.showShortText(context, "网络连接不可用,未同步云图书馆");
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
			}
			// Advanced right after the request is issued, whatever happens to it, so the next
			// load-more asks for the following page; e.g. executeOrignBook(1) leaves it at 2.
			organizeCurrentPage++;
		}else{
			UIHelper.showShortText(context, "已达到最大页");
		}
	}
	//同步云中书城
	private void executeBookCity(int page){
		organizeCurrentPage=page;
		organizeMaxPage=1000;
		bookshelf_loadprogress.setVisibility(View.GONE);	
		bookshelf_loadprogress.setVisibility(View.VISIBLE);	
		if(organizeCurrentPage==1){
			books.clear();
		}
		if(organizeCurrentPage<=organizeMaxPage){
			try {
				if(UIHelper.IsNetAvailable(context)){
					if("时间".equals(strSortName)){
						orderby="new";
					}else if("热度".equals(strSortName)){
						orderby="hot";
					}
					String reqUrl=ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
					DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
					if (deviceInfo != null) {
						RequestParams paramsMap = new RequestParams();
						paramsMap.put("dispatch", "bookShopUpdateByOrg");
						paramsMap.put("userid", user.getUserId() + "");
						/* 分页查询 */
						paramsMap.put("page", String.valueOf(page));
						
						if(!"0".equals(strCategoryId)){
							paramsMap.put("categoryid",strCategoryId);
						}else{
							paramsMap.put("categoryid","");
						}
						paramsMap.put("orderby",orderby);
						paramsMap.put("keyword", searchKey);
						
						HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
							public void onSuccess(String content) {
								BookShelfResult remoteRst = parse(content);
								if (StringUtils.isNotEmptyList(remoteRst.bookList)) {
									books.addAll(remoteRst.getBookList());
									if(organizeCurrentPage==1)
										mCurrentItemCount=0;
									mCurrentItemCount=remoteRst.getBookList().size();
								}else{
									mCurrentItemCount=0;
								}
								filterBookCity();
								bookshelf_loadprogress.setVisibility(View.GONE);
								if(remoteRst.stateCode==0){
									remoteRst.reason="同步云中书城成功";
								}
								UIHelper.showShortText(context, remoteRst.reason);
								executeBookClassList("3");
							};
							public void onFailure(Throwable arg0) {
								bookshelf_loadprogress.setVisibility(View.GONE);
								UIHelper.showShortText(context, "同步失败,未同步云中书城");
							};
						});
					}
					
				}else{
					UIHelper.showShortText(context, "网络连接不可用,未同步云图书馆云中书城");
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
			}
			organizeCurrentPage++;
		}else{
			UIHelper.showShortText(context, "已达到最大页");
		}
	}
	//最近阅读
	private void executeRecentlyRead(int page){
		organizeCurrentPage=page;
		organizeMaxPage=1000;
		bookshelf_loadprogress.setVisibility(View.GONE);	
		bookshelf_loadprogress.setVisibility(View.VISIBLE);
		if(organizeCurrentPage==1){
			books.clear();
		}
		if(organizeCurrentPage<=organizeMaxPage){
			try {
				if(UIHelper.IsNetAvailable(context)){
					if("时间".equals(strSortName)){
						orderby="last_read_time";
					}else if("书名".equals(strSortName)){
						orderby="book_name";
					}else if("已下载".equals(strSortName)){
						orderby="last_read_time";
					}
					String reqUrl=ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
					DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
					if (deviceInfo != null) {
						RequestParams paramsMap = new RequestParams();
						paramsMap.put("dispatch", "getLatestReaded");
						paramsMap.put("libId", user.getOrg().getOrgId() + "");
						paramsMap.put("userId", user.getUserId() + "");
						/* 分页查询 */
						paramsMap.put("page", String.valueOf(page));
						
						if(!"0".equals(strCategoryId)){
							paramsMap.put("categoryid",strCategoryId);
						}else{
							paramsMap.put("categoryid","");
						}
						paramsMap.put("orderby",orderby);
						paramsMap.put("keyword", searchKey);
						HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
							public void onSuccess(String content) {
								BookShelfResult remoteRst = parse(content);
								if (StringUtils.isNotEmptyList(remoteRst.bookList)) {
									books.addAll(remoteRst.getBookList());
									if(organizeCurrentPage==1)
										mCurrentItemCount=0;
									mCurrentItemCount=remoteRst.getBookList().size();
								}else{
									mCurrentItemCount=0;
								}
								filterRecentlyRead();
								bookshelf_loadprogress.setVisibility(View.GONE);
								if(remoteRst.stateCode==0){
									remoteRst.reason="同步最近阅读成功";
								}
								UIHelper.showShortText(context, remoteRst.reason);
								executeBookClassList("5");
							};
							public void onFailure(Throwable arg0) {
								bookshelf_loadprogress.setVisibility(View.GONE);
								UIHelper.showShortText(context, "网络连接不可用,未同步最近阅读");
							};
						});
					}
					
				}else{
					UIHelper.showShortText(context, "网络连接不可用,未同步最近阅读");
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
			}
			organizeCurrentPage++;
		}else{
			UIHelper.showShortText(context, "已达到最大页");
		}
	}
	//同步我的借阅
	private void executeMyLibiary(int page){
		organizeCurrentPage=page;
		organizeMaxPage=1000;
		bookshelf_loadprogress.setVisibility(View.GONE);	
		bookshelf_loadprogress.setVisibility(View.VISIBLE);
		if(organizeCurrentPage==1){
			books.clear();
		}
		if(organizeCurrentPage<=organizeMaxPage){
			try {
				if(UIHelper.IsNetAvailable(context)){
					if("时间".equals(strSortName)){
						orderby="last_read_time";
					}else if("书名".equals(strSortName)){
						orderby="book_name";
					}else if("已下载".equals(strSortName)){
						orderby="last_read_time";
					}
					String reqUrl=ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
					DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
					if (deviceInfo != null) {
						RequestParams paramsMap = new RequestParams();
						paramsMap.put("dispatch", "getBorrowing");
						paramsMap.put("libId", user.getOrg().getOrgId() + "");
						paramsMap.put("userId", user.getUserId() + "");
						// put replaces the earlier libId and userId, so a child-shelf request
						// carries only the child's org and user ids.
						if("0".equals(user.getChildLoginState())&&bookshelf_type==BOOKSHELF_TYPE_MYCHILDLIBIARY){ //孩子借阅
							paramsMap.put("libId", user.getChildOrgId() + "");
							paramsMap.put("userId", user.getChildId() + "");
						}
						// 分页查询 
						paramsMap.put("page", String.valueOf(page));

						if(!"0".equals(strCategoryId)){
							paramsMap.put("categoryid",strCategoryId);
						}else{
							paramsMap.put("categoryid","");
						}
						paramsMap.put("orderby",orderby);
						paramsMap.put("keyword", searchKey);
						HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
							public void onSuccess(String content) {
								BookShelfResult remoteRst = parse(content);
								if (StringUtils.isNotEmptyList(remoteRst.bookList)) {
									books.addAll(remoteRst.getBookList());
									if(organizeCurrentPage==1)
										mCurrentItemCount=0;
									mCurrentItemCount=remoteRst.getBookList().size();
								}else{
									mCurrentItemCount=0;
								}
								filterRecentlyRead();
								bookshelf_loadprogress.setVisibility(View.GONE);
								if(remoteRst.stateCode==0){
									if("0".equals(user.getChildLoginState())&&bookshelf_type==BOOKSHELF_TYPE_MYCHILDLIBIARY){ //孩子借阅
										remoteRst.reason="同步孩子借阅成功";
									}else{
										remoteRst.reason="同步当前借阅成功";
									}									
								}
								UIHelper.showShortText(context, remoteRst.reason);
								executeBookClassList("4");
							};
							public void onFailure(Throwable arg0) {
								bookshelf_loadprogress.setVisibility(View.GONE);
								if("0".equals(user.getChildLoginState())&&bookshelf_type==BOOKSHELF_TYPE_MYCHILDLIBIARY){ //孩子借阅
									UIHelper.showShortText(context, "网络连接不可用,未同步孩子借阅");									
								}else{
									UIHelper.showShortText(context, "网络连接不可用,未同步当前借阅");
								}
							};
						});
					}
					
				}else{
					if("0".equals(user.getChildLoginState())&&bookshelf_type==BOOKSHELF_TYPE_MYCHILDLIBIARY){ //孩子借阅
						UIHelper.showShortText(context, "网络连接不可用,未同步孩子借阅");									
					}else{
						UIHelper.showShortText(context, "网络连接不可用,未同步当前借阅");
					}
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
			}
			organizeCurrentPage++;
		}else{
			UIHelper.showShortText(context, "已达到最大页");
		}
	}
	//同步我的借阅历史
	private void executeHistoryLibiary(int page){
		organizeCurrentPage=page;
		organizeMaxPage=1000;
		bookshelf_loadprogress.setVisibility(View.GONE);	
		bookshelf_loadprogress.setVisibility(View.VISIBLE);
		if(organizeCurrentPage==1){
			books.clear();
		}
		if(organizeCurrentPage<=organizeMaxPage){
			try {
				if(UIHelper.IsNetAvailable(context)){
					if("时间".equals(strSortName)){
						orderby="last_read_time";
					}else if("书名".equals(strSortName)){
						orderby="book_name";
					}else if("已下载".equals(strSortName)){
						orderby="last_read_time";
					}
					String reqUrl=ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
					DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
					if (deviceInfo != null) {
						RequestParams paramsMap = new RequestParams();
						paramsMap.put("dispatch", "getBorrowed");
						paramsMap.put("libId", user.getOrg().getOrgId() + "");
						paramsMap.put("userId", user.getUserId() + "");
						/* 分页查询 */
						paramsMap.put("page", String.valueOf(page));
						
						if(!"0".equals(strCategoryId)){
							paramsMap.put("categoryid",strCategoryId);
						}else{
							paramsMap.put("categoryid","");
						}
						paramsMap.put("orderby",orderby);
						paramsMap.put("keyword", searchKey);
						HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
							public void onSuccess(String content) {
								BookShelfResult remoteRst = parse(content);
								if (StringUtils.isNotEmptyList(remoteRst.bookList)) {
									books.addAll(remoteRst.getBookList());
									if(organizeCurrentPage==1)
										mCurrentItemCount=0;
									mCurrentItemCount=remoteRst.getBookList().size();
								}else{
									mCurrentItemCount=0;
								}
								filterRecentlyRead();
								bookshelf_loadprogress.setVisibility(View.GONE);
								if(remoteRst.stateCode==0){
									remoteRst.reason="同步历史借阅成功";
								}
								UIHelper.showShortText(context, remoteRst.reason);
								executeBookClassList("5");
							};
							public void onFailure(Throwable arg0) {
								bookshelf_loadprogress.setVisibility(View.GONE);
								UIHelper.showShortText(context, "网络连接不可用,未同步历史借阅");
							};
						});
					}
					
				}else{
					UIHelper.showShortText(context, "网络连接不可用,未同步历史借阅");
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
			}
			organizeCurrentPage++;
		}else{
			UIHelper.showShortText(context, "已达到最大页");
		}
	}
	//同步我的预约
	private void executeMyOrder(int page){
		organizeCurrentPage=page;
		organizeMaxPage=1000;
		bookshelf_loadprogress.setVisibility(View.GONE);	
		bookshelf_loadprogress.setVisibility(View.VISIBLE);
		if(organizeCurrentPage==1){
			books.clear();
		}
		if(organizeCurrentPage<=organizeMaxPage){
			try {
				if(UIHelper.IsNetAvailable(context)){
					if("时间".equals(strSortName)){
						orderby="last_read_time";
					}else if("书名".equals(strSortName)){
						orderby="book_name";
					}else if("已下载".equals(strSortName)){
						orderby="last_read_time";
					}
					String reqUrl=ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
					DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
					if (deviceInfo != null) {
						RequestParams paramsMap = new RequestParams();
						paramsMap.put("dispatch", "getOrdering");
						paramsMap.put("libId", user.getOrg().getOrgId() + "");
						paramsMap.put("userId", user.getUserId() + "");
						/* 分页查询 */
						paramsMap.put("page", String.valueOf(page));
						
						if(!"0".equals(strCategoryId)){
							paramsMap.put("categoryid",strCategoryId);
						}else{
							paramsMap.put("categoryid","");
						}
						paramsMap.put("orderby",orderby);
						paramsMap.put("keyword", searchKey);
						HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
							public void onSuccess(String content) {
								BookShelfResult remoteRst = parse(content);
								if (StringUtils.isNotEmptyList(remoteRst.bookList)) {
									books.addAll(remoteRst.getBookList());
									if(organizeCurrentPage==1)
										mCurrentItemCount=0;
									mCurrentItemCount=remoteRst.getBookList().size();
								}else{
									mCurrentItemCount=0;
								}
								filterRecentlyRead();
								bookshelf_loadprogress.setVisibility(View.GONE);
								if(remoteRst.stateCode==0){
									remoteRst.reason="同步当前预约成功";
								}
								UIHelper.showShortText(context, remoteRst.reason);
								executeBookClassList("6");
							};
							public void onFailure(Throwable arg0) {
								bookshelf_loadprogress.setVisibility(View.GONE);
								UIHelper.showShortText(context, "网络连接不可用,未同步当前预约");
							};
						});
					}
					
				}else{
					UIHelper.showShortText(context, "网络连接不可用,未同步当前预约");
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
			}
			organizeCurrentPage++;
		}else{
			UIHelper.showShortText(context, "已达到最大页");
		}
	}
	@SuppressWarnings("deprecation")
	private void popSortCatWindow(View parent) {

		int screenwidth=UIHelper.getScreenWidth(this);//获取分辨率宽
		int screenheight=UIHelper.getScreenHeight(this);
		float density = UIHelper.getDensity(context);//屏幕密度
		
		LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = lay.inflate(R.layout.ebook_book_sort, null);
		listView_cat = (HCBounceListView)v.findViewById(R.id.listview_cat);
		adapter_assort = new BookAssortAdpater(context);
		listView_cat.setAdapter(adapter_assort);
		listView_cat.setScrollbarFadingEnabled(true);
		cats = new ArrayList<BookCategory>();
		HashMap<String, BookCategory> map= sessionManager.getBookCategorys();
		Iterator<Map.Entry<String, BookCategory>> it = map.entrySet().iterator();
		long total_book =0;
		{
			BookCategory cat = new BookCategory();
			cat.setCategoryId("0");
			cat.setCategoryName("所有分类");
			cat.setBooknum(total_book);
			cats.add(cat);
		}		
		while (it.hasNext()) {
			Map.Entry<String, BookCategory> entry = it.next();
			BookCategory value = entry.getValue();
			if (value.getCategoryName() != null && !value.getCategoryName().equals("")&&!value.getCategoryName().equals("已借阅")) {
				total_book+=value.getBooknum();
				cats.add(value);
			}
		}
		for(int i=0;i<cats.size();i++){
			if("0".equals(cats.get(i).getCategoryId())){
				cats.get(i).setBooknum(total_book);
			}
		}		
		
		adapter_assort.setDataSet(cats);

		listView_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Stores the chosen name and id, shows "name count" in the label and reloads page
				// 1 of the current shelf with that filter.
				strCategory= cats.get(position).getCategoryName();
				strCategoryId= cats.get(position).getCategoryId();
				sessionManager.setCurCategory(cats.get(position).getCategoryName());
				sortinfo.setText(cats.get(position).getCategoryName()+" "+cats.get(position).getBooknum());
				if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE){
					organizeCurrentPage=1;
					executeOrignBook(1);
				}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY){
					organizeCurrentPage=1;
					executeBookCity(1);
				}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF){
					organizeCurrentPage=1;
					executePersonalBook();

				}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_RECENTLYREAD){
					organizeCurrentPage=1;
					executeRecentlyRead(1);

				}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYLIBIARY){
					organizeCurrentPage=1;
					executeMyLibiary(1);

				}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_HISTORYLIBIARY){
					organizeCurrentPage=1;
					executeHistoryLibiary(1);

				}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYORDER){
					organizeCurrentPage=1;
					executeMyOrder(1);

				}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYCHILDLIBIARY){
					organizeCurrentPage=1;
					executeMyLibiary(1);
				}
				
				
				sortCatWindow.dismiss();
			}
		});

		// Sized like the shelf popup, except that phones get 45% of the screen height.
		if (UIHelper.isPad(context)) {
			sortCatWindow = new PopupWindow(v, (int)(screenwidth * density*0.3), (int)(300 * density));
			sortCatWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_popwin_bg));
		} else {
			sortCatWindow = new PopupWindow(v, screenwidth,(int) (screenheight*0.45));
			sortCatWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_popwin_bg));
		}
		sortCatWindow.setOutsideTouchable(true);
		sortCatWindow.setFocusable(true);
		sortCatWindow.update();
		sortCatWindow.showAsDropDown(sortinfo,0-(int)(screenwidth*density*0.3f/2), 0); //w/2
	}
	
	
	/**
	 * Turns a server reply into a BookShelfResult. resultStatus becomes stateCode through
	 * StringUtils.changeStrToInt, and msg is kept as the reason only when resultStatus is "1".
	 * Each BookArray entry becomes a Book with status 0; empty copies or ableCopies become 0, and
	 * isCurrentBorrow is 1 only for the text "true". On a JSONException the partly filled result
	 * is returned without book or category lists, since both are set only at the end.
	 */
	public static BookShelfResult parse(String content) {
		BookShelfResult remoteRst = new BookShelfResult();

		try {
			JSONObject dataJson = new JSONObject(content);
			String resultStatus = dataJson.optString("resultStatus");
			String msg="";
			if("1".equals(resultStatus)){
				msg = dataJson.optString("msg");
			}
			remoteRst.stateCode =  StringUtils.changeStrToInt(resultStatus,1);
			remoteRst.reason = msg;
			
			ArrayList<Book> books = new ArrayList<Book>();
			JSONArray BookArray = dataJson.optJSONArray("BookArray");
			if(null != BookArray){
				for (int i = 0; i < BookArray.length(); i++) {
					JSONObject jo = BookArray.optJSONObject(i);
					Book book = new Book();
					book.setStatus(0);
					book.setAuthor(jo.optString("author"));
					book.setBookName(jo.optString("title"));
					book.setBookid(jo.optLong("bookid"));
					book.setLast_read_page(jo.optInt("last_read_page"));
					book.setPageCount(jo.optInt("pagecount"));
					book.setPublish_name(jo.optString("publisher"));
					book.setLast_read_time(jo.optString("last_read_time"));
					book.setCategory_name(jo.optString("book_category_name"));
					book.setCompleteCopyCount(jo.optString("copies").equals("")?0:Integer.parseInt(jo.optString("copies")));
					book.setAvailableCopyCount(jo.optString("ableCopies").equals("")?0:Integer.parseInt(jo.optString("ableCopies")));
					book.setCreate_datetime(jo.optString("create_datetime"));
					String borrowedFlag = jo.optString("borrowingFalg");
					book.setIsCurrentBorrow(0);
					if("true".equals(borrowedFlag)){
						book.setIsCurrentBorrow(1);
					}
					book.setBorrowExpireTime(jo.optString("endTime"));
					book.setElectron_price(jo.optString("ebookNowPrice"));
					books.add(book);
				}
			}

			ArrayList<BookCategory> bookClasss = new ArrayList<BookCategory>();
			JSONArray BookClassArray = dataJson.optJSONArray("BookClassArray");
			if(null != BookClassArray){
				for (int i = 0; i < BookClassArray.length(); i++) {
					// Each category takes its id from code, its name from name and its count from
					// bookNum.
					JSONObject jo = BookClassArray.getJSONObject(i);
					BookCategory bc = new BookCategory();
					bc.setCategoryId(jo.optString("code"));
					bc.setCategoryName(jo.optString("name"));
					bc.setBooknum(jo.optLong("bookNum"));
					bookClasss.add(bc);
				}
			}
			remoteRst.setBookList(books);
			remoteRst.setBookClassList(bookClasss);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return remoteRst;
	}

	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		// A long press puts the adapter into edit mode and a single tap leaves it; the other
		// gesture callbacks do nothing, and onScroll reports the scroll as consumed.
		BaseTrace.e(TAG, "==>listView_list onLongPress");
		adapter_listview.changeEditMode(true);
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		adapter_listview.changeEditMode(false);
		return false;
	}

	/**
	 * Switches the adapter into edit mode, as a long press does.
	 */
	public void listviewOnLongClick() {
		adapter_listview.changeEditMode(true);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Stops the XListView's refresh and load-more indicators and shows the current local time
		// as "yyyy-MM-dd HH:mm:ss".
		listView_list.stopRefresh();
		listView_list.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		Date curDate    =   new    Date(System.currentTimeMillis());
		String   str   =   formatter.format(curDate); 
		listView_list.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts the current shelf at page 1; the indicators stop after a fixed
		// 2000 ms rather than when the reply arrives.
		organizeCurrentPage=1;
		loadListData();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Requests organizeCurrentPage, which the previous loader call already advanced, e.g. 2
		// after page 1 was requested.
		loadListData();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				onLoad();
			}
		}, 2000);
	}
	/**
	 * Loads organizeCurrentPage of the current shelf; the personal shelf ignores the page and
	 * reloads in full.
	 */
	public void loadListData(){
		if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE){
			executeOrignBook(organizeCurrentPage);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_BOOKCITY){
			executeBookCity(organizeCurrentPage);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF){
			executePersonalBook();
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_RECENTLYREAD){
			executeRecentlyRead(organizeCurrentPage);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYLIBIARY){
			executeMyLibiary(organizeCurrentPage);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_HISTORYLIBIARY){
			executeHistoryLibiary(organizeCurrentPage);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYORDER){
			executeMyOrder(organizeCurrentPage);
		}else if(bookshelf_type==BookShelfActivity.BOOKSHELF_TYPE_MYCHILDLIBIARY){
			executeMyLibiary(organizeCurrentPage);
		}
	}

	@SuppressWarnings("deprecation")
	private void popSettingWindow(View parent) {
		float density = UIHelper.getDensity(context);//屏幕密度
		if(settingWindow==null){
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.ebook_setting, null);
			txtloginName=(TextView) v.findViewById(R.id.txtloginName);
			if (UIHelper.isPad(context)) {
								
				settingWindow = new PopupWindow(v, (int)(400 * density), (int)(500 * density));
				settingWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_popwin_bg));
			} else {
				// Phones get full screen width and the screen height minus 120 px.
				settingWindow = new PopupWindow(v, UIHelper.getScreenWidth(context), UIHelper.getScreenHeight(context)-120);
				settingWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebook_popwin_bg));
			}
			btnClearSession=(Button) v.findViewById(R.id.btnClearSession);
			btnClearSession.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					btnClearSessionFunc();
				}
			});
			btnDelDownLoad=(Button) v.findViewById(R.id.btnDelDownLoad);
			btnDelDownLoad.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					btnDelDownLoadFunc();
				}
			});
			
			txtloginName.setText(user.getUserName());
			
			textSelfLoad=(TextView) v.findViewById(R.id.textSelfLoad);
			rBSelfLoadYes=(RadioButton) v.findViewById(R.id.rBSelfLoadYes);
			rBSelfLoadNo=(RadioButton) v.findViewById(R.id.rBSelfLoadNo);
			// Mode 0 is Context.MODE_PRIVATE; when the key was never written the default "0"
			// checks the "否" (no) button.
			SharedPreferences settings = getSharedPreferences("userInfo", 0);
			String selfLoading=settings.getString("selfLoading", "0");
			if("1".equals(selfLoading)){
				rBSelfLoadYes.setChecked(true);
				rBSelfLoadNo.setChecked(false);
				textSelfLoad.setText("是");
			}else{
				rBSelfLoadYes.setChecked(false);
				rBSelfLoadNo.setChecked(true);
				textSelfLoad.setText("否");
			}
			rBSelfLoadYes.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					rBSelfLoadYes.setChecked(true);
					rBSelfLoadNo.setChecked(false);
					textSelfLoad.setText("是");
					SharedPreferences userDetails = getSharedPreferences("userInfo", 0);        	    
					SharedPreferences.Editor edit = userDetails.edit();
					edit.putString("selfLoading", "1");
					edit.commit();
					
					BookShelfActivity.selfLoading="1";
				}
			});
			rBSelfLoadNo.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					rBSelfLoadYes.setChecked(false);
					rBSelfLoadNo.setChecked(true);
					textSelfLoad.setText("否");
					SharedPreferences userDetails = getSharedPreferences("userInfo", 0);        	    
					SharedPreferences.Editor edit = userDetails.edit();
					edit.putString("selfLoading", "0");
					edit.commit();
					
					BookShelfActivity.selfLoading="0";
				}
			});
		
		}
		settingWindow.setOutsideTouchable(true);
		settingWindow.setFocusable(true);
		settingWindow.update();
		settingWindow.showAsDropDown(btnSetting);
	}
	
	// 删除图书
	private void btnDelDownLoadFunc() {
		// After confirmation, clears the book table through cleanAllBooks and removes the current
		// shelf's book folder with all its contents; if the folder cannot be resolved, the
		// SDCardException is only printed.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要删除所有下载吗?");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dbManager.cleanAllBooks();
				try {
					String filename = BaseFunc.getBookPath(bookshelf_type).getAbsolutePath()+"/";
					deleteFile(new File(filename));
				} catch (SDCardException e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();		
	}
	//递归删除文件或目录
	public void deleteFile(File file) {  
	    // Deletes depth-first: files directly, a directory only after all its contents, since a
	    // non-empty directory cannot be deleted; a path that does not exist is ignored.
	    if (file.exists()) { 
	        if (file.isFile()) {  
	            file.delete();  
	        }else if (file.isDirectory()) {  
	            File[] files = file.listFiles();  
	            for (int i = 0; i < files.length; i++) {  
	                deleteFile(files[i]);  
	            }  
	        }  
	        file.delete();  
	    }  
	}
	// 清除缓存
	private void btnClearSessionFunc() {
		// After confirmation, calls cleanApplicationData; cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要清除缓存吗?");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dbManager.cleanApplicationData();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	//读取自动下载设置
	private void adjustSelfLoading(){
		// Falls back to "0" when the preference has never been written.
		SharedPreferences settings = getSharedPreferences("userInfo", 0);
		selfLoading=settings.getString("selfLoading", "0");
	}
	private void adjustWifi(){  //Wifi提示
		// With an active network that is not Wi-Fi, it warns that mobile data is charged; with no
		// active network, it reports the failed connection. Both dialogs only offer a close
		// button.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService (CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
	    if (networkInfo != null) {
	        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        if (!mWifi.isConnected()) {
	        	new AlertDialog.Builder(this)
				.setTitle("网络提示")
				.setMessage("您正在使用3g网络，会产生流量费用")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setNegativeButton("确定", null).show();
	        }
	    }else{
	    	new AlertDialog.Builder(this)
			.setTitle("网络提示")
			.setMessage("您的网络连接失败")
			.setIcon(android.R.drawable.ic_dialog_info)
			.setNegativeButton("确定",null).show();
	    }
	}
   
   /**
    * 已下载的机构图书
    */
  public void executeDownload(){
		// Replaces the books reference with the institution books from the database and shows them
		// through filterDownLoad, without any network request.
		books=dbManager.getOrgBooks();
		filterDownLoad();	  
  }

  //获取图书分类
  private void executeBookClassList(String channel){
	  String reqUrl = ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
	  DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
	  if (deviceInfo != null) {
		  RequestParams paramsMap = new RequestParams();
		  paramsMap.put("dispatch", "getBookClassList");
		  paramsMap.put("channel", channel);
		  paramsMap.put("userid", user.getUserId() + "");
		  paramsMap.put("libId", user.getOrg().getOrgId() + "");
		  if("0".equals(user.getChildLoginState())&&bookshelf_type==BOOKSHELF_TYPE_MYCHILDLIBIARY){ //孩子借阅
			  paramsMap.put("userid", user.getChildId() + "");
			  paramsMap.put("libId", user.getChildOrgId() + "");
		  }
		  HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
			  public void onSuccess(String content) {
				  // 清空所有分类
				  sessionManager.clearAllBookCategory();
				  BookShelfResult remoteRst = parse(content);
				  if (StringUtils.isNotEmptyList(remoteRst.bookClassList)) {
					  long total_num = 0;
					  for ( int i = 0; i < remoteRst.bookClassList.size(); i++ ) {
						  BookCategory bc = remoteRst.bookClassList.get(i);
						  // 图书分类
						  sessionManager.addBookCategory(bc);
						  // 当前所有
						  total_num += bc.getBooknum();
					  }
					  // Only the all-categories state, id "0", updates the label, so a chosen
					  // category keeps its label and count.
					  if("0".equals(strCategoryId)){
						  sortinfo.setText("所有分类 " + total_num);
					  }
				  } else {
					  sortinfo.setText("所有分类 " + "0");
				  }
				  
				  bookshelf_loadprogress.setVisibility(View.GONE);
			  }

			public void onFailure(Throwable arg0) {
				bookshelf_loadprogress.setVisibility(View.GONE);
				UIHelper.showShortText(context, "加载图书分类失败");
			};
		  });
	  }    	  
  }
  /**
   * Returns the given text when StringUtils reports it non-empty, otherwise an empty string.
   */
  public String setCategoryNum(String categoryStr){
	  
	  	String res="";
	  
	  	if(StringUtils.isNotEmptyString(categoryStr)){
	  		
	  		 res=categoryStr;
	  		 
	  	}
	  	return res;
  }
public void sortByDownLoad() {}



@Override
public boolean onSearchRequested() {
	startSearch("", false, null, false);
	return true;
}

@Override
public void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	String query = intent.getStringExtra(SearchManager.QUERY);
	SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
			"com.veldero.ah2.SearchSuggestionProvider", 1);
	suggestions.saveRecentQuery(query, null);
	if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
		// 按关键字重新查询
		searchKey = query;
		organizeCurrentPage=1;
		
		doSearchMethod();
	}
}
/**
 * Needs a non-empty userId extra, or the activity closes. The id is parsed with 0 as fallback and
 * posted as userLogin. loginState "0" stores the child login state, credentials and org type (plus
 * the child's ids for state "0"), opens the institution library for "1" or the personal shelf for
 * "0", then starts LoginTask. Any other login state only shows msg.
 */
private void loadUserInfo(){
	Intent intent = getIntent();
	String userId = intent.getStringExtra("userId");
	if (userId == null || "".equals(userId)) {
		UIHelper.showShortText(context, "用户ID为空！");
		dialogOut();
		return;
	}
	
	user.setUserId(StringUtils.changeStrToInt(userId, 0));
	// 获取用户信息	
	String reqUrl=ConstantHelper.getURL(ConstantHelper.Function.SyncApp);
	DeviceInfo deviceInfo = SessionManager.Instance().getDeviceinfo();
	if (deviceInfo != null) {
		RequestParams paramsMap = new RequestParams();
		paramsMap.put("dispatch", "userLogin");
		paramsMap.put("userId", user.getUserId() + "");
		HttpUtil.post(reqUrl, paramsMap, new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				try {
					JSONObject dataJson = new JSONObject(content);
					String loginState = dataJson.optString("loginState");
					String msg = dataJson.optString("msg");
					if ("0".equals(loginState)) {
						String childLoginState = dataJson.optString("childLoginState");
						user.setChildLoginState(childLoginState);
						// 用户名 密码
						if("1".equals(childLoginState)){
							username = dataJson.optString("userName");
							password = dataJson.optString("userPass");
							user.setUserName(username);
							user.setPassword(password);
							// 机构类型
							int orgLibMode = dataJson.optInt("orgLibMode");
							Organize org=new Organize();
							org.setOrgType(orgLibMode);
							user.setOrg(org);
						}else if("0".equals(childLoginState)){
							user.setChildId(dataJson.optInt("childUserid"));
							user.setChildOrgId(dataJson.optInt("childOrgLibId"));
							username = dataJson.optString("userName");
							password = dataJson.optString("userPass");
							user.setUserName(username);
							user.setPassword(password);
							// 机构类型
							int orgLibMode = dataJson.optInt("orgLibMode");
							Organize org=new Organize();
							org.setOrgType(orgLibMode);
							user.setOrg(org);
						}
						// 启动方向判断
						if("1".equals(user.getChildLoginState())){
							bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_ORGANIZE; 
							executeOrignBook(1);
						}else if("0".equals(user.getChildLoginState())){
							bookshelf_type=BookShelfActivity.BOOKSHELF_TYPE_PERSONALBOOKSHELF; 
							executePersonalBook();
						}
						// LoginTask reads username and password, so it starts only after they are
						// set above.
						loginTask = new LoginTask();
						loginTask.execute();
					} else {
						UIHelper.showShortText(context, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
			public void onFailure(Throwable arg0) {
				UIHelper.showShortText(context, "服务器连接异常，请稍后重试...");
			};
		});
	}
	
}

/**
 * Runs PrivilegeManager.login off the UI thread with the stored username and password, then
 * applies the result to the User singleton on the UI thread.
 */
public class LoginTask extends AsyncTask<String, Integer, UserResult> {
	@Override
	protected void onPreExecute() {
	}
	@Override
	protected UserResult doInBackground(String... params) {
		UserResult rst;
		try {
			rst = PrivilegeManager.login(username,password);
		} catch (Exception e) {
            BaseTrace.e(TAG, e.getMessage() );
			rst = new UserResult();
			rst.stateCode = -1;
			rst.reason=e.getMessage();
		} 
		return rst;
	}

	@Override
	protected void onPostExecute(UserResult result) {
		try {
			if(progressDialog!=null){
				progressDialog.dismiss();
			}

			if (null == result) {
				UIHelper.showShortText(context, "客户端异常");
				return;
			}

			// stateCode -1 only shows the reason and leaves the user on the shelf.
			if(result.stateCode==-1){
				UIHelper.showShortText(context, result.reason);
				return;
			}
			else if(result.stateCode==ConstantHelper.StatusConstant.INFO_NEWDEVICE_REGISTER_SUCCESS.getCode()
			   ||result.stateCode==ConstantHelper.StatusConstant.INFO_DEVICE_ALREADY_REGISTER.getCode()
			   ||result.stateCode==ConstantHelper.StatusConstant.INFO_OLDDEVICE_REGISTER_SUCCESS.getCode()){
				// The three device-registration codes count as success: session fields are copied
				// into the User, and a new Organize with this result's org id and type replaces
				// the one built in loadUserInfo.
				user.setUserId(result.userId);
				user.setSecretKey(result.secretKey);
				user.setCookieId(result.cookieId);
				user.setNickName(result.nickName);
				user.setPhoto(result.phoneUrl);
				user.setMd5UserId(result.md5UserId);
				Organize org=new Organize();
				org.setOrgId(result.orgId);
				org.setOrgType(result.orgType);
				user.setOrg(org);
			}
			else{
				// Other codes show the reason. A valid-device-list code opens DeviceOutActivity
				// with the device list as JSON plus the credentials; forced-upgrade and
				// device-limit codes keep the activity open; any other code closes it.
				user.setUserId(result.userId);
				UIHelper.showShortText(context, result.reason);
				if(result.stateCode==ConstantHelper.StatusConstant.INFO_VALID_DEVICE_LIST.getCode()){
					Intent intent = new Intent(BookShelfActivity.activity,DeviceOutActivity.class);
					String deviceListStr= JsonUtil.formatListDeviceToJson(result.deviceList);
					intent.putExtra("deviceListStr", deviceListStr);
					intent.putExtra("username", username);
					intent.putExtra("password", password);
					BookShelfActivity.activity.startActivity(intent);
				}else if(result.stateCode==ConstantHelper.StatusConstant.INFO_UPGRADE_MUST.getCode()){
				    // 强制升级：不退出
				}else if(result.stateCode==ConstantHelper.StatusConstant.ERROR_DEVICE_EXCEED_LIMIT.getCode()){
					// 设备数超限：不退出
				}else{
					dialogOut();
				}
			}
		} catch (Exception e) {
            BaseTrace.e(TAG, e.getMessage() );
		}
	}

	@Override
	protected void onCancelled() {
	}
}
/**
 * Reruns the login with the name and password now held by the User singleton, creating a new
 * LoginTask because an AsyncTask can execute only once.
 */
public void deviceVerification(){
	user=User.Instance();
	username=user.getUserName();
	password=user.getPassword();
	loginTask = new LoginTask();
	loginTask.execute();
}
}
