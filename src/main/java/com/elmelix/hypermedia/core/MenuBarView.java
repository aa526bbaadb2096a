/*
 * Builds and runs the reader's overlay menu: a dim layer, a top toolbar of buttons, and a
 * slide-out side panel whose single ListView switches between contents, bookmarks, search results
 * and memos. init must run first: it inflates the layout through resource-name lookups, wires
 * every listener, measures the natural widths and creates the three self-reposting runnables that
 * step toolbar_dX toward open or closed. Button and tab clicks lead into setSideMenuSelect, which
 * restyles the tabs, reloads the chosen list from CoreLib and swaps the adapter. Text search runs
 * CoreLib.search on an AsyncTask and fills searchList. The four adapters read the outer lists
 * directly, and a row tap closes the panel and posts a short delayed jump through CoreLib.
 */
package com.elmelix.hypermedia.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.ViewLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmelix.hypermedia.dreambookplayer.MyLocationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/***************************************************************************************
**메뉴바
***************************************************************************************/
public class MenuBarView {
	final String TAG = "MenuBarView";
	private Activity mActivity;
	/**
	 * Host layout that receives the dim and toolbar views and supplies resources, screen size and
	 * content info. It is paused while the side panel is fully open and resumed when the panel
	 * closes.
	 */
	private MTopLayout mTopLayout;
	
	/**
	 * Indicator views, one per tab. setSideMenuSelect makes only the selected tab's view VISIBLE
	 * and sets the other three to GONE.
	 */
	private View sideMenuContentsView;
	private View sideMenuBookmarksView;
	private View sideMenuSearchView;
	private View sideMenuMemoView;
	private TextView sideMenuContentsTextView;
	private TextView sideMenuBookmarksTextView;
	private TextView sideMenuSearchTextView;
	private TextView sideMenuMemoTextView;
	/**
	 * All four adapters are created once in setSideMenuLayout and swapped into sideListView. Each
	 * reads its outer list field on every call, so replacing or refilling a list only needs
	 * notifyDataSetChanged afterwards.
	 */
	private ContentsAdapter contentsAdapter;
	private BookmarksAdapter bookmarksAdapter;
	private SearchAdapter searchAdapter;
	private MemosAdapter memosAdapter;
	private ListView sideListView;
	private EditText editText_search;
	private ImageView imageView_search_clean;
	
	private TextView tv_search_num;
	
	/**
	 * Static, so one dim view is shared by every MenuBarView instance; each call to init creates a
	 * new one and replaces the reference.
	 */
	private static ImageView dim;
	
	/**
	 * Used only by openSearchKeyboard and closeSearchKeyboard, with editText_search as the target
	 * view and its window token.
	 */
	private InputMethodManager imm;

	private View toolbarLayoutView;
	private View toolbar;
	private View toolbar_side;
	
	/**
	 * Natural widths taken from the unspecified measure pass in init. setToolbarOpen reads them
	 * again, so they then reflect the latest measure pass. The slide step sizes and the open/close
	 * threshold are derived from these widths.
	 */
	private int toolbarLayoutViewWidth;
	private int toolbarWidth;
	private int toolbar_sideWidth;
	
	/**
	 * Each runnable passes itself to its step method, which reposts the same runnable every 5 ms
	 * until the slide ends. setToolbarSideOpen and setToolbarSideClose remove all three, so no
	 * pending step can move a panel that has already settled.
	 */
	private Runnable runnableToolbarSide;
	private Runnable runnableToolbarSideOpen; 
	private Runnable runnableToolbarSideClose;
	
	/**
	 * Slide offset of the side panel in pixels: 0 when closed and toolbar_sideWidth when fully
	 * open. It can also be written from outside through setToolbarDX, and runableToolbarSide uses
	 * it to decide which way to settle.
	 */
	private int toolbar_dX = 0;
	
	/**
	 * setToolbarSideOpen sets both flags, while setToolbarSideClose clears only the side flag, so
	 * the toolbar stays up after the panel closes. setToolbarOpen and setToolbarClose always clear
	 * the side flag.
	 */
	private boolean openToolbar_side = false;
	private boolean openToolbar = false;

	/**
	 * Tab last chosen. setCurentSideMenu re-applies it on every toolbar or panel open and close,
	 * so the list and the icons always match it.
	 */
	private SELECT_SIDE_MENU curentSelectmenu;
	
	/**
	 * Backing lists for the four adapters. After a search with no hits, searchList holds a single
	 * null entry as a placeholder. After a search with hits, the field is replaced by the
	 * deduplicated result list.
	 */
	private ArrayList<ContentsArticleListData> contentsList = new ArrayList();
	private ArrayList<BookmarkListData> bookmarksList = new ArrayList();
	private ArrayList<SearchListData> searchList = new ArrayList();
	private ArrayList<MemoListData> memosList = new ArrayList();
	
	/**
	 * Set after the first CONTENTS selection loads the article list. Nothing in this class resets
	 * it, so later selections reuse the list loaded the first time.
	 */
	private boolean contentsListInit = false;
	/**
	   * 现在正在进行的搜索的关键字(全局变量)
	   */
		private String searchingKeyword = "";
	
	/**
	 * Records whether this class asked for the soft keyboard. openSearchKeyboard and
	 * closeSearchKeyboard act only when the flag changes, and the touch listeners check it to
	 * dismiss the keyboard.
	 */
	private boolean isOpenSearchKeyboard = false;
	
	/**
	 * Side-panel tabs; each one maps to one adapter and one backing list in setSideMenuSelect.
	 */
	public enum SELECT_SIDE_MENU {
		CONTENTS, BOOKMARKS, SEARCH, MEMO
	}
	
	public MenuBarView(Activity activity, MTopLayout layout) {
		mActivity = activity;
		mTopLayout = layout;
	}
	/**
	 * Every layout, id, drawable, anim and string in this class is looked up by name through these
	 * resources and the activity's package name.
	 */
	private Resources getResources() {
		return mTopLayout.getResources();
	}
	public View getDim() {
		return dim;
	}
	public int getToolbarLayoutViewWidth() {
		return toolbarLayoutViewWidth;
	}
	public int getToolbarWidth() {
		return toolbarWidth;
	}
	public int getToolbarSideWidth() {
		return toolbar_sideWidth;
	}
	public boolean getToolbarOpen() {
		return openToolbar;
	}
	public boolean getToolbarSideOpen() {
		return openToolbar_side;
	}
	public void setToolbarDX(int dX) {
		toolbar_dX = dX;	
	}
	public int getToolbarDX() {
		return toolbar_dX;	
	}
	public Runnable getRunnableToolbarSide() {
		return runnableToolbarSide;	
	}
	
	/**
	 * Must run once before any other method, because every other method uses the views and
	 * runnables set here. The dim view is added to the host before the toolbar layout, so it comes
	 * earlier in the host's child order.
	 */
	public void init() {
		dim = new ImageView(mActivity);
		// An eight-digit hex colour is ARGB, so this is a partly transparent black. It starts GONE
		// and non-clickable, and only setToolbarSideOpen shows it.
		dim.setBackgroundColor(Color.parseColor("#77000000"));
		dim.setLayoutParams(new MTopLayout.LayoutParams(MTopLayout.LayoutParams.MATCH_PARENT, MTopLayout.LayoutParams.MATCH_PARENT, 0, 0));
		dim.setVisibility(View.GONE);
		dim.setClickable(false);
		mTopLayout.addView(dim);

		curentSelectmenu = SELECT_SIDE_MENU.CONTENTS;
		
		imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		LayoutInflater li = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		toolbarLayoutView = li.inflate(getResources().getIdentifier("dbp_side_menu_bar", "layout", mActivity.getPackageName()), null);
		toolbar_side = toolbarLayoutView.findViewById(getResources().getIdentifier("menuLayout_side", "id", mActivity.getPackageName()));
		toolbar = toolbarLayoutView.findViewById(getResources().getIdentifier("menuLayout_bar", "id", mActivity.getPackageName()));
		// Order matters: both calls read toolbarLayoutView, and setSideMenuLayout must run before
		// setSideMenuEvent because the events attach to the text views, edit box and clear button
		// it looks up.
		setMenuButtonLayout();
		setMenuButtonEvent();
		mTopLayout.addView(toolbarLayoutView);
		// The layout starts INVISIBLE. It still has a size and takes part in layout, and
		// setToolbarOpen or fadeInAnimation makes it VISIBLE.
		toolbarLayoutView.setVisibility(View.INVISIBLE);
		// Returning false lets the touch continue to the toolbar's normal handling; the listener
		// only dismisses an open search keyboard on the way.
		toolbar.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(isOpenSearchKeyboard) {
					closeSearchKeyboard();
				}
				return false;
			}});
		
		setSideMenuLayout();
		setSideMenuEvent();
		// A MeasureSpec of 0 means unspecified mode with size 0, so each view reports its natural
		// wrap-content width, which is read into the three width fields below.
		toolbarLayoutView.measure(0, 0); 
		toolbar_side.measure(0, 0); 
		toolbar.measure(0, 0); 
		toolbarLayoutViewWidth = toolbarLayoutView.getMeasuredWidth();
		toolbarWidth = toolbar.getMeasuredWidth();
		toolbar_sideWidth = toolbar_side.getMeasuredWidth();
		
		DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
		int width = mTopLayout.getScreenWidth();
		int height = mTopLayout.getScreenHeight();

		ContentInfo contentInfo = mTopLayout.getContentInfo();		
		// Orientation 1 takes the shorter screen side as the width and orientation 0 the longer
		// one. For example, a 1920x1080 screen gives 1080 for orientation 1 and 1920 for
		// orientation 0.
		if(contentInfo.getOrientation() == 1) {
			if(width >= height) {
				width = height;
			}
		}else if(contentInfo.getOrientation() == 0) {
			if(width <= height) {
				width = height;
			}
		}
		float dpi = metrics.density;
		// When the measured menu plus a 60-pixel margin does not fit, the scroll view width is set
		// to twice the menu width in dp minus the screen width in dp. For example, a 1000 px menu,
		// density 2 and a 900 px width give 500 - 450 + 500 = 550.
		if(toolbarLayoutViewWidth + 60 > width) {
			float tempWidth = toolbarLayoutViewWidth / dpi;	
			int resizeWidth =(int)(tempWidth - width/dpi + tempWidth);
			ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("horizontalScrollView_side_menu", "id", mActivity.getPackageName())), resizeWidth, -1234, -1234, -1234);
		}
		
		// The runnables are created here, after the widths are known; the step methods use them
		// through postDelayed on toolbarLayoutView.
		runnableToolbarSide = new Runnable() {public void run() {runableToolbarSide(this);}};
		runnableToolbarSideOpen = new Runnable() {public void run() {runableToolbarSideOpen(this);}};
		runnableToolbarSideClose = new Runnable() {public void run() {runableToolbarSideClose(this);}};
	}
	
	/**
	 * Sets alpha to 0 and shows the whole layout first, then posts the alpha restore and animation
	 * start to a later pass of the main looper. The new Handler binds to the calling thread's
	 * looper, so this must be called on the UI thread.
	 */
	public void fadeInAnimation(final View tv) {
		final Animation animationFadeIn = AnimationUtils.loadAnimation(mActivity,
		getResources().getIdentifier("dbp_fade_in", "anim", mActivity.getPackageName())
		);

		tv.setAlpha(0.0f) ;
		toolbarLayoutView.setVisibility(View.VISIBLE);
	
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				tv.setAlpha(1.0f);
				tv.startAnimation(animationFadeIn);
			}
		});
	}
	
	/**
	 * Plays the fade-out animation. Only when it ends does the view go to alpha 0 and the whole
	 * layout to INVISIBLE, so the buttons stay visible during the fade.
	 */
	public void fadeOutAnimation(final View tv) {
		tv.setAlpha(1.0f);
		
		final Animation animationFade = AnimationUtils.loadAnimation(mActivity,
			getResources().getIdentifier("dbp_fade_out", "anim", mActivity.getPackageName())
		);
		animationFade.setAnimationListener(new Animation.AnimationListener() { 
		    public void onAnimationStart(Animation animation) {}
		    public void onAnimationEnd(Animation animation) {
		    	tv.setAlpha(0.0f);
		    	toolbarLayoutView.setVisibility(View.INVISIBLE);		
		    }
		    public void onAnimationRepeat(Animation animation) {}
		});
		
		Handler mhandler = new Handler();
		mhandler.post(new Runnable() {
		@Override public void run() {
	    	tv.startAnimation(animationFade);
			}
		});
	}
	
	/**
	 * Sets the toolbar layout to full width and wrap-content height at position 0,0, then gives
	 * each of the seven toolbar buttons a 40 by 40 size through ViewLayout.setLayoutParam.
	 */
	private void setMenuButtonLayout() {
		
		int button_Width = 40;
		int button_Height = 40; 
		
		MTopLayout.LayoutParams layoutParam3 = new MTopLayout.LayoutParams(MTopLayout.LayoutParams.MATCH_PARENT, MTopLayout.LayoutParams.WRAP_CONTENT,0,0);
		toolbarLayoutView.setLayoutParams(layoutParam3);
				
		ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("btnHome", "id", mActivity.getPackageName())), button_Width, button_Height, -1234, -1234);			
		ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("btnContentsList", "id", mActivity.getPackageName())), button_Width, button_Height, -1234, -1234);			
		ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("btnTextSearch", "id", mActivity.getPackageName())), button_Width, button_Height, -1234, -1234);		
		ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("btnShare", "id", mActivity.getPackageName())), button_Width, button_Height, -1234, -1234);		
		ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("btnBookmark", "id", mActivity.getPackageName())), button_Width, button_Height, -1234, -1234);			
		ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("btnThumbnail", "id", mActivity.getPackageName())), button_Width, button_Height, -1234, -1234);
		ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("btnLocation", "id", mActivity.getPackageName())), button_Width, button_Height, -1234, -1234);
	}
	
	/**
	 * Most buttons first close the thumbnail view if it is showing. The exceptions are the
	 * thumbnail button, which toggles it, and the location button, which only starts an activity.
	 */
	private void setMenuButtonEvent() {
		toolbarLayoutView.findViewById(getResources().getIdentifier("btnHome", "id", mActivity.getPackageName())).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MTopLayout.getThumbnailModeView().getThumbnailView().getVisibility() == View.VISIBLE) {
						MTopLayout.getThumbnailModeView().closeThumbnailView();
					}
					closeSearchKeyboard();
					// Starts the close slide from the current offset. If the panel is already at
					// 0, the first step goes negative and calls setToolbarSideClose at once, which
					// also resumes the host if it was paused.
					runableToolbarSideClose(runnableToolbarSideClose);
					
					Handler handler = new Handler();
					// The home action runs 10 ms later, after the first close step has run.
					handler.postDelayed(new Runnable() {
					@Override
					public void run() {
					CoreLib.onClickHome();	
					}
					}, 10);
				}
			}
		);
		toolbarLayoutView.findViewById(getResources().getIdentifier("btnContentsList", "id", mActivity.getPackageName())).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MTopLayout.getThumbnailModeView().getThumbnailView().getVisibility() == View.VISIBLE) {
						MTopLayout.getThumbnailModeView().closeThumbnailView();
					}
					// The first open step runs synchronously here; later steps follow every 5 ms.
					// The tab is then selected immediately, while openToolbar_side is still false.
					if(openToolbar_side != true) {
						runableToolbarSideOpen(runnableToolbarSideOpen);
					}
					closeSearchKeyboard();			
					curentSelectmenu = SELECT_SIDE_MENU.CONTENTS;
					setSideMenuSelect(curentSelectmenu);
				}
			}
		);
		toolbarLayoutView.findViewById(getResources().getIdentifier("btnTextSearch", "id", mActivity.getPackageName())).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MTopLayout.getThumbnailModeView().getThumbnailView().getVisibility() == View.VISIBLE) {
						MTopLayout.getThumbnailModeView().closeThumbnailView();
					}
					if(openToolbar_side != true) {
						runableToolbarSideOpen(runnableToolbarSideOpen);
					}
					curentSelectmenu = SELECT_SIDE_MENU.SEARCH;
					setSideMenuSelect(curentSelectmenu);
				}
			}
			);
		toolbarLayoutView.findViewById(getResources().getIdentifier("btnShare", "id", mActivity.getPackageName())).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MTopLayout.getThumbnailModeView().getThumbnailView().getVisibility() == View.VISIBLE) {
						MTopLayout.getThumbnailModeView().closeThumbnailView();
					}
					closeSearchKeyboard();
					// Sharing is delegated to the host's listener; this class only hides the
					// thumbnail view and the keyboard first.
					mTopLayout.mOnShareListener.onShare();
				}
			}
		);
		toolbarLayoutView.findViewById(getResources().getIdentifier("btnBookmark", "id", mActivity.getPackageName())).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(MTopLayout.getThumbnailModeView().getThumbnailView().getVisibility() == View.VISIBLE) {
						MTopLayout.getThumbnailModeView().closeThumbnailView();
					}
					closeSearchKeyboard();
					// CoreLib toggles the bookmark for the current page. The list is then rebuilt
					// from CoreLib, and the button icon follows whether the current article and
					// scene now have a bookmark.
					CoreLib.onClickBookmark();
              
              bookmarksList.clear();
              int size = CoreLib.getBookmarksListDataInit();
              CoreLib.getBookmarksThumbnailListDataInit();
              for(int i = 0; i<size; i++) {
                  BookmarkListData bookmarkListData = new BookmarkListData();
                  bookmarkListData = CoreLib.getBookmarksListData(bookmarkListData, i);
                  bookmarksList.add(bookmarkListData);
              }
              bookmarkImageChanged(CoreLib.pageHasBookmark(CoreLib.getMagazineDocumentTemplateCurArticle(), 
                                                           CoreLib.getMagazineDocumentTemplateCurScene()));
              
              // The list view is refreshed only when the bookmarks tab is showing; otherwise
              // bookmarksList is reloaded again on the next BOOKMARKS selection.
              if(curentSelectmenu == SELECT_SIDE_MENU.BOOKMARKS) {
                  sideListView.setAdapter(bookmarksAdapter);
                  bookmarksAdapter.notifyDataSetChanged();
						}
				}
			}
		);
		toolbarLayoutView.findViewById(getResources().getIdentifier("btnThumbnail", "id", mActivity.getPackageName())).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeSearchKeyboard();
					// The side panel starts closing before the thumbnail view is toggled, so the
					// thumbnail view is not shown under an open panel.
					runableToolbarSideClose(runnableToolbarSideClose);
					
					if(MTopLayout.getThumbnailModeView().getThumbnailView().getVisibility() == View.VISIBLE) {
						MTopLayout.getThumbnailModeView().closeThumbnailView();
					}else {
						MTopLayout.getThumbnailModeView().openThumbnailView();
					}
				}
			}
		);
		toolbarLayoutView.findViewById(getResources().getIdentifier("btnLocation", "id", mActivity.getPackageName())).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens MyLocationActivity without closing the thumbnail view, the keyboard or
					// the panel.
					Intent i = new Intent(mActivity, MyLocationActivity.class);
					mActivity.startActivity(i);
				}
			}
		);
	}
	/**
	 * Looks up the tab views, the list, the search box and the search count view, then sets the
	 * starting state: CONTENTS highlighted, progress hidden and the contents adapter attached.
	 */
	private void setSideMenuLayout() {
		sideMenuContentsTextView = (TextView) toolbarLayoutView.findViewById(getResources().getIdentifier("textView_sidemenu_Contents", "id", mActivity.getPackageName()));
		sideMenuBookmarksTextView = (TextView) toolbarLayoutView.findViewById(getResources().getIdentifier("textView_sidemenu_Bookmarks", "id", mActivity.getPackageName()));
		sideMenuSearchTextView = (TextView) toolbarLayoutView.findViewById(getResources().getIdentifier("textView_sidemenu_Search", "id", mActivity.getPackageName()));
		sideMenuMemoTextView = (TextView) toolbarLayoutView.findViewById(getResources().getIdentifier("textView_sidemenu_Memo", "id", mActivity.getPackageName()));
		
		sideMenuContentsView = toolbarLayoutView.findViewById(getResources().getIdentifier("view_sidemenu_Contents", "id", mActivity.getPackageName()));
		sideMenuBookmarksView = toolbarLayoutView.findViewById(getResources().getIdentifier("view_sidemenu_Bookmarks", "id", mActivity.getPackageName()));
		sideMenuSearchView = toolbarLayoutView.findViewById(getResources().getIdentifier("view_sidemenu_Search", "id", mActivity.getPackageName()));
		sideMenuMemoView = toolbarLayoutView.findViewById(getResources().getIdentifier("view_sidemenu_Memo", "id", mActivity.getPackageName()));
		
		tv_search_num = (TextView) toolbarLayoutView.findViewById(getResources().getIdentifier("search_num", "id", mActivity.getPackageName()));
		
		ViewLayout.setLayoutParam(mActivity, toolbarLayoutView.findViewById(getResources().getIdentifier("searchbar_image", "id", mActivity.getPackageName())), 24, 24, -1234, -1234);
        
        // The progress row stays GONE until menubarTextSearch shows it; onPostExecute hides it
        // again.
        toolbarLayoutView.findViewById(getResources().getIdentifier("searchProgress_layout", "id", mActivity.getPackageName())).setVisibility(View.GONE);
		
		// The highlight colour used throughout is #f1994d; unselected tabs and rows use white.
		sideMenuContentsTextView.setTextColor(Color.parseColor("#f1994d"));
		sideMenuContentsView.setVisibility(View.VISIBLE);
		curentSelectmenu = SELECT_SIDE_MENU.CONTENTS;
		
		sideListView = (ListView) toolbarLayoutView.findViewById(getResources().getIdentifier("sideListView", "id", mActivity.getPackageName()));
		// Returning false keeps list scrolling and row clicks working while the touch closes an
		// open search keyboard.
		sideListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(isOpenSearchKeyboard) {
					closeSearchKeyboard();
				}
				return false;
			}});
		contentsAdapter = new ContentsAdapter();
		bookmarksAdapter = new BookmarksAdapter();
		searchAdapter = new SearchAdapter();
		memosAdapter = new MemosAdapter();
		sideListView.setAdapter(contentsAdapter);
		
		editText_search = (EditText)toolbarLayoutView.findViewById(getResources().getIdentifier("editText_searchbar", "id", mActivity.getPackageName()));
		imageView_search_clean = (ImageView)toolbarLayoutView.findViewById(getResources().getIdentifier("imageView_search_clean", "id", mActivity.getPackageName()));
		
	}

	
	/**
	 * Each tab click stores the tab and calls setSideMenuSelect. The search box opens the keyboard
	 * on touch, runs the search on Enter, and shows the clear button only while it has text.
	 */
	private void setSideMenuEvent() {
		sideMenuContentsTextView.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					curentSelectmenu = SELECT_SIDE_MENU.CONTENTS;
					setSideMenuSelect(curentSelectmenu);
				}
			}	
		);
		sideMenuBookmarksTextView.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					curentSelectmenu = SELECT_SIDE_MENU.BOOKMARKS;
					setSideMenuSelect(curentSelectmenu);
				}
			}	
		);
		sideMenuSearchTextView.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					curentSelectmenu = SELECT_SIDE_MENU.SEARCH;
					setSideMenuSelect(curentSelectmenu);
				}
			}	
		);
		sideMenuMemoTextView.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					curentSelectmenu = SELECT_SIDE_MENU.MEMO;
					setSideMenuSelect(curentSelectmenu);
				}
			}	
		);
		sideMenuContentsView = toolbarLayoutView.findViewById(getResources().getIdentifier("view_sidemenu_Contents", "id", mActivity.getPackageName()));
		sideMenuBookmarksView = toolbarLayoutView.findViewById(getResources().getIdentifier("view_sidemenu_Bookmarks", "id", mActivity.getPackageName()));
		sideMenuSearchView = toolbarLayoutView.findViewById(getResources().getIdentifier("view_sidemenu_Search", "id", mActivity.getPackageName()));
		sideMenuMemoView = toolbarLayoutView.findViewById(getResources().getIdentifier("view_sidemenu_Memo", "id", mActivity.getPackageName()));
		
		// Returns false, so the edit box still handles the touch itself (focus, cursor) after the
		// keyboard is requested.
		editText_search.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				openSearchKeyboard();
				return false;
			}
		});
		// Enter runs the search and is consumed, so the box does not receive the key; every other
		// key passes through.
		editText_search.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER){
					menubarTextSearch();
				consumed = true;
				}
				return consumed;
			}
		});
		
		TextWatcher textEditorWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			// For example, typing "a" shows the clear button, and deleting back to an empty box
			// hides it (INVISIBLE, so the layout does not shift).
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0){
					imageView_search_clean.setVisibility(View.VISIBLE);
				} else {
					imageView_search_clean.setVisibility(View.INVISIBLE);
				}
			}
		    public void afterTextChanged(Editable s) {
		    }
		};
		editText_search.addTextChangedListener(textEditorWatcher);
		imageView_search_clean.setVisibility(View.INVISIBLE);
		// Setting empty text triggers the watcher above, which hides the clear button again.
		imageView_search_clean.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				editText_search.setText("");
			}
		});
	}
	
	/**
	 * Closes the keyboard, shows the progress row and starts the frame animation taken from the
	 * progress image's background, then launches the search. The cast requires that background to
	 * be an AnimationDrawable.
	 */
	public void menubarTextSearch() {
		closeSearchKeyboard();
		
		toolbarLayoutView.findViewById(getResources().getIdentifier("searchProgress_layout", "id", mActivity.getPackageName())).setVisibility(View.VISIBLE);
		ImageView progressImageView = (ImageView)toolbarLayoutView.findViewById(getResources().getIdentifier("imageView_searchProgress", "id", mActivity.getPackageName()));
		mSearchProgressAnim = (AnimationDrawable)progressImageView.getBackground();
		mSearchProgressAnim.start();
		
		// The string argument is not read by doInBackground; the keyword comes from the edit box
		// in onPreExecute.
		new SearchTask().execute("");
	}
	/**
	 * Kept as a field so onPostExecute can stop the same animation that menubarTextSearch started.
	 */
	private AnimationDrawable mSearchProgressAnim;  
	/**
	 * Standard AsyncTask flow: onPreExecute on the UI thread, doInBackground on a worker thread,
	 * onPostExecute back on the UI thread, which is the only step that touches views.
	 */
	private class SearchTask extends AsyncTask<String, Void, ArrayList<SearchListData>> {
		/**
		 * CoreLib.search returns the hit count for the keyword. Each hit is then read by index
		 * into a new SearchListData; the loop uses the assigned return value of
		 * getSearchsListData.
		 */
		@Override
		protected ArrayList<SearchListData> doInBackground(String... params) {
			ArrayList<SearchListData> tempList = new ArrayList();
			
			int searchEA = CoreLib.search(searchingKeyword);
			for (int i = 0;i<searchEA;i++){
				SearchListData ld = new SearchListData();
				ld = CoreLib.getSearchsListData(ld,i);
				tempList.add(ld);
			}
			return tempList;
		}
		@Override
		protected void onPreExecute() {
			searchingKeyword = editText_search.getText().toString();
			searchList.clear();
		}

		@Override
		protected void onPostExecute(ArrayList<SearchListData> result) {
			searchList.clear(); 
			
		    if (result.size() <= 0) {
		    	searchList.add(null);
		    	tv_search_num.setVisibility(View.GONE);
		    }else {
		    	// searchList now refers to the deduplicated result list itself, and the count text
		    	// shows its size.
		    	searchList = removeRepetition(result);
		    	Log.e("searchText", "searchList:"+searchList.size());
		    	tv_search_num.setVisibility(View.VISIBLE);
		    	tv_search_num.setText("总共:" + searchList.size() + "个");
		    }
			
		    mSearchProgressAnim.stop();
		    
		    toolbarLayoutView.findViewById(getResources().getIdentifier("searchProgress_layout", "id", mActivity.getPackageName())).setVisibility(View.GONE);
		    
		    searchAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Marks items whose name, text and textSize match another item, removes the marked items from
	 * listData in place through removeAll (so matching relies on SearchListData.equals), and
	 * returns the same list. For example, with a matching pair at 0 and 1, i=0,j=1 marks item 0
	 * and sets x to 1; then i=1,j=0 is skipped because x equals i, so only item 1 remains.
	 */
	public ArrayList removeRepetition(ArrayList<SearchListData> listData){
	    int x = -1; 
	    ArrayList<SearchListData> newList = new ArrayList();
	    for (int i = 0; i < listData.size(); i++) { 
	        for (int j = 0; j < listData.size(); j++) { 
	            if (i != j && listData.get(i).searchListName.equals(listData.get(j).searchListName)
	            		&& listData.get(i).searchText.equals(listData.get(j).searchText) 
	            		&& listData.get(i).textSize == listData.get(j).textSize) {   
	                if(x!=i){  
	                    newList.add(listData.get(i)); 
	                }
	                x=j; 
	            } 
	        }
	    }
	    listData.removeAll(newList);
	    return listData;
	}
	
	/**
	 * Public entry that stores the tab and applies it. The toolbar open and close methods call it
	 * to re-sync the list and icons.
	 */
	public void setCurentSideMenu(SELECT_SIDE_MENU select) {
		curentSelectmenu = select;
		setSideMenuSelect(curentSelectmenu);
	}
	public SELECT_SIDE_MENU getCurentSideMenu() {
		return curentSelectmenu;
	}
	/**
	 * Always closes the search keyboard first. It then colours the chosen tab with the highlight,
	 * whites out the others, shows only the chosen indicator, sets the contents and search button
	 * icons, shows the search bar only for SEARCH, loads the tab's data and attaches its adapter.
	 */
	private void setSideMenuSelect(SELECT_SIDE_MENU select) {
		closeSearchKeyboard();
		if(select == SELECT_SIDE_MENU.CONTENTS) {
			tv_search_num.setVisibility(View.GONE);
			
			sideMenuContentsTextView.setTextColor(Color.parseColor("#f1994d"));
			sideMenuContentsView.setVisibility(View.VISIBLE);
			
			sideMenuBookmarksTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuBookmarksView.setVisibility(View.GONE);
			
			sideMenuSearchTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuSearchView.setVisibility(View.GONE);
			
			sideMenuMemoTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuMemoView.setVisibility(View.GONE);
			
			int res_contents = getResources().getIdentifier("dbp_button_menu_contents_open", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnContentsList", "id", mActivity.getPackageName()))).setImageResource(res_contents);
			int res_search = getResources().getIdentifier("dbp_button_menu_search_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnTextSearch", "id", mActivity.getPackageName()))).setImageResource(res_search);
			
			toolbarLayoutView.findViewById(getResources().getIdentifier("view_searchbar", "id", mActivity.getPackageName())).setVisibility(View.GONE);
			
			// Contents load only once. CONTENTS, unlike the bookmarks and memos tabs, does not go
			// back to CoreLib on later selections.
			if(contentsListInit == false) {
				contentsList.clear();
	          
	          int size = CoreLib.getContentsArticlesListDataInit();
				
				for(int i = 0; i<size; i++) {
					ContentsArticleListData contentlistdata = new ContentsArticleListData();
					contentlistdata = CoreLib.getContentsArticleListData(contentlistdata,i);
					contentsList.add(contentlistdata);
		        }
				contentsListInit = true;
			}
			sideListView.setAdapter(contentsAdapter);
			contentsAdapter.notifyDataSetChanged();
		}else if(select == SELECT_SIDE_MENU.BOOKMARKS) {
			tv_search_num.setVisibility(View.GONE);
			
			sideMenuContentsTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuContentsView.setVisibility(View.GONE);
			
			sideMenuBookmarksTextView.setTextColor(Color.parseColor("#f1994d"));
			sideMenuBookmarksView.setVisibility(View.VISIBLE);
			
			sideMenuSearchTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuSearchView.setVisibility(View.GONE);
			
			sideMenuMemoTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuMemoView.setVisibility(View.GONE);

			int res_contents = getResources().getIdentifier("dbp_button_menu_contents_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnContentsList", "id", mActivity.getPackageName()))).setImageResource(res_contents);
			int res_search = getResources().getIdentifier("dbp_button_menu_search_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnTextSearch", "id", mActivity.getPackageName()))).setImageResource(res_search);
			
			toolbarLayoutView.findViewById(getResources().getIdentifier("view_searchbar", "id", mActivity.getPackageName())).setVisibility(View.GONE);

			// Bookmarks are fetched again from CoreLib on every selection, so additions and
			// deletions made elsewhere appear here.
			bookmarksList.clear();
			
          int size = CoreLib.getBookmarksListDataInit();
          CoreLib.getBookmarksThumbnailListDataInit();
          for(int i = 0; i<size; i++) {
              BookmarkListData bookmarkListData = new BookmarkListData();
              bookmarkListData = CoreLib.getBookmarksListData(bookmarkListData, i);
              bookmarksList.add(bookmarkListData);
          }
          
          sideListView.setAdapter(bookmarksAdapter);
			bookmarksAdapter.notifyDataSetChanged();
		}else if(select == SELECT_SIDE_MENU.SEARCH) {
			sideMenuContentsTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuContentsView.setVisibility(View.GONE);
			
			sideMenuBookmarksTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuBookmarksView.setVisibility(View.GONE);
			
			sideMenuSearchTextView.setTextColor(Color.parseColor("#f1994d"));
			sideMenuSearchView.setVisibility(View.VISIBLE);

			sideMenuMemoTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuMemoView.setVisibility(View.GONE);
			
			int res_contents = getResources().getIdentifier("dbp_button_menu_contents_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnContentsList", "id", mActivity.getPackageName()))).setImageResource(res_contents);
			int res_search = getResources().getIdentifier("dbp_button_menu_search_open", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnTextSearch", "id", mActivity.getPackageName()))).setImageResource(res_search);
			
			toolbarLayoutView.findViewById(getResources().getIdentifier("view_searchbar", "id", mActivity.getPackageName())).setVisibility(View.VISIBLE);
			
			// The search tab re-shows the last results without searching again. The count is shown
			// only when the first entry is a real hit, not the null no-results placeholder.
			sideListView.setAdapter(searchAdapter);
			searchAdapter.notifyDataSetChanged();
			if(searchAdapter.getCount()!=0 && searchAdapter.getItem(0)!=null) tv_search_num.setVisibility(View.VISIBLE);
			  
		}else if(select == SELECT_SIDE_MENU.MEMO) {
			tv_search_num.setVisibility(View.GONE);
			
			sideMenuContentsTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuContentsView.setVisibility(View.GONE);
			
			sideMenuBookmarksTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuBookmarksView.setVisibility(View.GONE);
			
			sideMenuSearchTextView.setTextColor(Color.parseColor("#ffffff"));
			sideMenuSearchView.setVisibility(View.GONE);
			
			sideMenuMemoTextView.setTextColor(Color.parseColor("#f1994d"));
			sideMenuMemoView.setVisibility(View.VISIBLE);

			int res_contents = getResources().getIdentifier("dbp_button_menu_contents_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnContentsList", "id", mActivity.getPackageName()))).setImageResource(res_contents);
			int res_search = getResources().getIdentifier("dbp_button_menu_search_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnTextSearch", "id", mActivity.getPackageName()))).setImageResource(res_search);
			
			toolbarLayoutView.findViewById(getResources().getIdentifier("view_searchbar", "id", mActivity.getPackageName())).setVisibility(View.GONE);
			
			// Memos are reloaded from CoreLib on every selection, by count and then by index.
			memosList.clear();
			int memosEA = CoreLib.getMemos();
			Log.i("DBPlayer","memolist Ea : " + memosEA);
			
			for (int i = 0;i<memosEA;i++){
				MemoListData ld = new MemoListData();
				ld = CoreLib.getMemosListData(ld,i);
				memosList.add(ld);
			}
			
			sideListView.setAdapter(memosAdapter);
			memosAdapter.notifyDataSetChanged();
		}
		
		// While the panel is not open, both button icons are forced back to their closed images.
		// This overrides the open icon just set for CONTENTS or SEARCH.
		if(openToolbar_side != true) {
			int res_contents = getResources().getIdentifier("dbp_button_menu_contents_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnContentsList", "id", mActivity.getPackageName()))).setImageResource(res_contents);
			int res_search = getResources().getIdentifier("dbp_button_menu_search_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnTextSearch", "id", mActivity.getPackageName()))).setImageResource(res_search);
		}
	}
	/**
	 * Tap on empty space works as a three-way step. An open panel first drops the keyboard if it
	 * is up and otherwise starts the close slide; an open toolbar without a panel fades out; a
	 * closed toolbar fades in.
	 */
	public void ClickEmptySpace() {
		if(openToolbar_side) {
			if(isOpenSearchKeyboard == true) {
				closeSearchKeyboard();
			}else {
				runableToolbarSideClose(runnableToolbarSideClose);
			}
		}else if(openToolbar) {
			setToolbarClose(true);
		}else {
			setToolbarOpen(true);
		}
	}
	/**
	 * Opens the toolbar with the panel closed and the offset reset, either fading in or showing at
	 * once. It then reads the measured widths again and re-applies the current tab.
	 */
	public void setToolbarOpen(boolean useAnimeation) {
		openToolbar = true;
		openToolbar_side = false;
		toolbar_dX = 0;
		
		if(useAnimeation == true) {
			toolbar.setVisibility(View.VISIBLE);
			fadeInAnimation(toolbar);
		}else {
			toolbar.setAlpha(1.0f);
			toolbar.setVisibility(View.VISIBLE);
			toolbarLayoutView.setVisibility(View.VISIBLE);
		}
		
		toolbarLayoutViewWidth = toolbarLayoutView.getMeasuredWidth();
		toolbarWidth = toolbar.getMeasuredWidth();
		toolbar_sideWidth = toolbar_side.getMeasuredWidth();
		setCurentSideMenu(curentSelectmenu);
	}
	/**
	 * Clears both flags and the offset. With animation, the layout ends INVISIBLE after the fade;
	 * without it, toolbar and layout go GONE at once. The dim is always hidden.
	 */
	public void setToolbarClose(boolean useAnimeation) {
		openToolbar = false;
		openToolbar_side = false;
		toolbar_dX = 0;
		
		if(useAnimeation == true) {
			fadeOutAnimation(toolbar);
		}else {
			toolbar.setAlpha(0.0f);
			toolbar.setVisibility(View.GONE);
			toolbarLayoutView.setVisibility(View.GONE);
		}

		setCurentSideMenu(curentSelectmenu);
		closeSearchKeyboard();
		dim.setVisibility(View.GONE);
	}
	/**
	 * Final step of the open slide: pins the offset to the full side width, shows the dim and
	 * cancels all pending slide steps. It then pauses the host, and only if it is not already
	 * paused.
	 */
	public void setToolbarSideOpen() {
		openToolbar = true;
		openToolbar_side = true;
		
		toolbar_dX = toolbar_sideWidth;
		dim.setVisibility(View.VISIBLE);
		setCurentSideMenu(curentSelectmenu);
		
		toolbarLayoutView.removeCallbacks(runnableToolbarSideOpen);
		toolbarLayoutView.removeCallbacks(runnableToolbarSideClose);
		toolbarLayoutView.removeCallbacks(runnableToolbarSide);

		if(mTopLayout.getMTopLayoutPause()==false) {
			mTopLayout.onPause();
		}
	}
	/**
	 * Final step of the close slide: hides the dim, resets the offset, closes the keyboard and
	 * cancels pending steps. The host is resumed only if it is paused, the mirror of
	 * setToolbarSideOpen. Rows call this directly to close the panel at once.
	 */
	public void setToolbarSideClose() {
		openToolbar_side = false;
		dim.setVisibility(View.GONE);

		toolbar_dX = 0;
		setCurentSideMenu(curentSelectmenu);
		closeSearchKeyboard();
		
		toolbarLayoutView.removeCallbacks(runnableToolbarSideOpen);
		toolbarLayoutView.removeCallbacks(runnableToolbarSideClose);
		toolbarLayoutView.removeCallbacks(runnableToolbarSide);
		
		if(mTopLayout.getMTopLayoutPause()==true) {
			mTopLayout.onResume();
		}
	}
	/**
	 * Settles a partly dragged panel toward the nearer end. For example, side width 400 and
	 * toolbar width 100 give a threshold of 150, so an offset of 200 opens and 120 closes.
	 */
	public void runableToolbarSide(Runnable runnable) {
		int harfWidth = (getToolbarSideWidth()-getToolbarWidth())/2;
		if(toolbar_dX > harfWidth) {
			runableToolbarSideOpen(runnable);
		}else {
			runableToolbarSideClose(runnable);
		}
	}
	/**
	 * Ensures the host main loop is running, then advances the offset by one third of the side
	 * width per 5 ms step. For example, with width 300 it goes 0, 100, 200, 300, and 300 calls
	 * setToolbarSideOpen.
	 */
	public void runableToolbarSideOpen(Runnable runnable) {
		if(mTopLayout.getRunMainLoop() == false) {
			mTopLayout.setRunMainLoop(true);
		}
		toolbar_dX = toolbar_dX + getToolbarSideWidth()/3;
		if(toolbar_dX >= toolbar_sideWidth) {
			setToolbarSideOpen();
		}else {
			toolbarLayoutView.postDelayed(runnable,5);
		}
	}
	/**
	 * Closes in tenth-width steps, slower than opening. For example, with width 300 the offset
	 * goes 300, 270, ... down to 0 in ten steps, and 0 calls setToolbarSideClose.
	 */
	public void runableToolbarSideClose(Runnable runnable) {
		if(mTopLayout.getRunMainLoop() == false) {
			mTopLayout.setRunMainLoop(true);
		}
		toolbar_dX = toolbar_dX - getToolbarSideWidth()/10;
		if(toolbar_dX <= 0) {
			setToolbarSideClose();
		}else {
			toolbarLayoutView.postDelayed(runnable,5);
		}
	}
	
	/**
	 * Chooses the on or off bookmark icon. Callers pass CoreLib.pageHasBookmark for the current
	 * article and scene.
	 */
	public void bookmarkImageChanged(boolean isBookmark) {
		if(isBookmark == true) {
			int res = getResources().getIdentifier("dbp_button_menu_bookmark_on", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnBookmark", "id", mActivity.getPackageName()))).setImageResource(res);
		}else {
			int res = getResources().getIdentifier("dbp_button_menu_bookmark_off", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnBookmark", "id", mActivity.getPackageName()))).setImageResource(res);
		}
	}	
	
	/**
	 * Public hook that sets the thumbnail button's open or closed icon from the given mode.
	 */
	public void thumbnailImageChanged(boolean isThumnailMode) {
		if(isThumnailMode == true) {
			int res = getResources().getIdentifier("dbp_button_menu_thumbnail_open", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnThumbnail", "id", mActivity.getPackageName()))).setImageResource(res);
		}else {
			int res = getResources().getIdentifier("dbp_button_menu_thumbnail_close", "drawable", mActivity.getPackageName());
			((ImageView) toolbarLayoutView.findViewById(getResources().getIdentifier("btnThumbnail", "id", mActivity.getPackageName()))).setImageResource(res);
		}
	}
	public View getMenuView() {
		return toolbarLayoutView;
	}
	
	/**
	 * Asks for the keyboard only on the first call after a close; repeated touches while the flag
	 * is set do nothing.
	 */
	public void openSearchKeyboard() {
		if(isOpenSearchKeyboard == false) {
			isOpenSearchKeyboard = true;
			imm.showSoftInput(editText_search, 0);
		}
	}
	/**
	 * Hides the keyboard only if this class opened it, so calls from many click paths are harmless
	 * when it is already down.
	 */
	public void closeSearchKeyboard() {
		if(isOpenSearchKeyboard == true) {
			isOpenSearchKeyboard = false;
			imm.hideSoftInputFromWindow(editText_search.getWindowToken(), 0);
		}
	}
	
	public EditText getSearchEditText() {
		return editText_search;
	}
	
	/**
	 * Rounds each target size to the nearest pixel by adding 0.5 before truncating, then scales
	 * with filtering. For example, 273.2 x 153.6 becomes 273 x 154.
	 */
	public Bitmap resizeBitmapImage(Bitmap thumbnail, float width, float height) {
		int re_width = (int) (width + 0.5f); // 크기 조절할 가로 사이즈 지정 
		int re_height = (int) (height + 0.5f); // 크기 조절할 세로 사이즈 지정 
		
		return Bitmap.createScaledBitmap(thumbnail, re_width, re_height, true);
	}
	/*************************************************************************
	**** Contents
	*************************************************************************/
	public class ContentsAdapter extends BaseAdapter {
		/**
		 * Rows show each article's name and list position. The row for the current article uses
		 * the highlight colour.
		 */
		private LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		/**
		 * One holder field is reused for whichever row getView is building; each call sets it from
		 * the new view or from the recycled view's tag before use.
		 */
		private ContentsViewHolder holder;
		
		@Override
		public int getCount() {
			return contentsList.size();
		}
		@Override
		public Object getItem(int position) {
			return contentsList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public class ContentsViewHolder {
			private TextView textMain;
			private TextView textpage;
		}
		
		/**
		 * Reuses a recycled row through its tag holder or inflates a new one. The current article
		 * is read from CoreLib on each call, so a refresh re-colours the rows.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ContentsArticleListData data = contentsList.get(position);
			final int articleIndex = data.articleIndex;
			final int currentArticleIndex = CoreLib.getMagazineDocumentTemplateCurArticle();
			if (convertView == null)
			{
				convertView = inflater.inflate(getResources().getIdentifier("dbp_side_menu_contentslist_row", "layout", mActivity.getPackageName()), parent, false);
				holder = new ContentsViewHolder();
				holder.textMain = (TextView)convertView.findViewById(getResources().getIdentifier("textView_contents_name", "id", mActivity.getPackageName()));			
				holder.textpage = (TextView) convertView.findViewById(getResources().getIdentifier("textView_contents_page", "id", mActivity.getPackageName()));
				convertView.setTag(holder);
			} else {
			holder = (ContentsViewHolder)convertView.getTag();
			}
			
			String dateName = data.contentsArticleListName;
			holder.textMain.setText(dateName);
			// Shows the 1-based list position, not the article index; the first row shows 1.
			holder.textpage.setText(String.valueOf(position+1));
			
			if(articleIndex == currentArticleIndex) {
				holder.textMain.setTextColor(Color.parseColor("#f1994d"));
				holder.textpage.setTextColor(Color.parseColor("#f1994d"));
			}else {
				holder.textMain.setTextColor(Color.parseColor("#ffffff"));
				holder.textpage.setTextColor(Color.parseColor("#ffffff"));
			}
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// The panel closes at once, and 100 ms later the reader jumps to scene 0 of
					// the tapped article, but only if that article is not already current.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if(articleIndex != CoreLib.getMagazineDocumentTemplateCurArticle()) {
								CoreLib.magazineDocumentTemplateSceneChangeTo(articleIndex,0);
							}
						}
					}, 100);
					setToolbarSideClose();
				}
			});
			return convertView;
		}
	}
	/*************************************************************************
	**** Bookmarks  BookmarksList
	*************************************************************************/
	public class BookmarksAdapter extends BaseAdapter {
		/**
		 * Rows show a thumbnail, a name, an article-page label and a time. Tapping jumps to the
		 * page; a long press asks before deleting.
		 */
		private LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private BookmarksViewHolder holder;
		@Override
		public int getCount() {
			return bookmarksList.size();
		}
		@Override
		public Object getItem(int position) {
			return bookmarksList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		private class BookmarksViewHolder {
			private ImageView bookmarkThumbnail;
			private TextView bookmarkName;
			private TextView bookmarkPage;
			private TextView bookmarkTime;
		}
		
		/**
		 * Uses the same holder reuse as the contents rows. The thumbnail file is decoded from disk
		 * on each call, so every bind of a visible row reads the file again.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if (convertView == null)
			{
				convertView = inflater.inflate(getResources().getIdentifier("dbp_side_menu_bookmarklist_row", "layout", mActivity.getPackageName()), parent, false);
				holder = new BookmarksViewHolder();
				holder.bookmarkThumbnail = (ImageView)convertView.findViewById(getResources().getIdentifier("imageViewbookmark_thumbnail", "id", mActivity.getPackageName()));			
				holder.bookmarkName = (TextView) convertView.findViewById(getResources().getIdentifier("textView_bookmark_name", "id", mActivity.getPackageName()));
				holder.bookmarkPage = (TextView)convertView.findViewById(getResources().getIdentifier("textView_bookmark_page", "id", mActivity.getPackageName()));	
				holder.bookmarkTime = (TextView)convertView.findViewById(getResources().getIdentifier("textView_bookmark_time", "id", mActivity.getPackageName()));	
				convertView.setTag(holder);
			} else {
				holder = (BookmarksViewHolder)convertView.getTag();
			}
			final BookmarkListData data = bookmarksList.get(position);
			
			final int articleIndex = data.articleIndex;
			final int currentArticleIndex = CoreLib.getMagazineDocumentTemplateCurArticle();
			if(data != null) {
				// Keeps only the last path segment of the stored name and looks it up under the
				// content directory's Thumb_App folder. For example, a stored name a/b/c.png
				// becomes c.png. A missing file falls back to the none thumbnail.
				String temp_path = data.thumbnailFileName; 
				String temp_paths[] = temp_path.split("\\/"); 
				temp_path = temp_paths[temp_paths.length-1];
				
				File bookmarkImageFile = new File(MTopLayout.getContentDir() +"/Thumb_App/" + temp_path);
				if(bookmarkImageFile.exists()) {
					Bitmap thumbnailBitmap = BitmapFactory.decodeFile(bookmarkImageFile.getPath());
					Display display  = mActivity.getWindowManager().getDefaultDisplay();
					int width = display.getWidth();
					int height = display.getHeight();
					// Scales to one fifth of the display size. For example, 1080 x 1920 gives 216
					// x 384.
					holder.bookmarkThumbnail.setImageBitmap(resizeBitmapImage(thumbnailBitmap, width*0.20f, height*0.20f));
				}else {
					int thumbnail_temp = getResources().getIdentifier("dbp_thumbnail_none", "drawable", mActivity.getPackageName());
					holder.bookmarkThumbnail.setImageResource(thumbnail_temp);
				}
				String dateName = data.bookmarkListName;
				holder.bookmarkName.setText(dateName);
				// Both indexes are shown 1-based; article 2 and page 0 display as 3-1.
				holder.bookmarkPage.setText(String.valueOf(data.articleIndex+1) + "-" + String.valueOf(data.pageIndex+1));
				
				// The stored value is in seconds, multiplied by 1000 in long arithmetic for Date.
				// getYear counts from 1900 and getMonth from 0, hence the +1900 and +1 below.
				Date date = new Date(data.date*1000l);
				String amPm = "AM";
				int hour = date.getHours();
				int min = date.getMinutes();
				String hour_toString = Integer.toString(hour);
				String min_toString = Integer.toString(min);
				// Hours above 12 switch to PM and subtract 12, and single digits get a leading
				// zero, so 14:05 shows as PM 02:05 and 9:07 as AM 09:07.
				if(date.getHours()>12) {
					amPm="PM";
					hour = date.getHours()-12;
				}
				if(hour<10) {
					hour_toString = "0"+Integer.toString(hour);
				}
				if(min<10) {
					min_toString = "0"+Integer.toString(min);
				}
				String date_toString = 	Integer.toString(date.getYear()+1900) + "/" + 
									Integer.toString(date.getMonth()+1) + "/" +
									Integer.toString(date.getDate()) + " " +
									amPm+" "+hour_toString+":"+min_toString;
				holder.bookmarkTime.setText(date_toString);
				
				if(articleIndex == currentArticleIndex) {
					holder.bookmarkName.setTextColor(Color.parseColor("#f1994d"));
					holder.bookmarkPage.setTextColor(Color.parseColor("#f1994d"));
					holder.bookmarkTime.setTextColor(Color.parseColor("#f1994d"));
				}else {
					holder.bookmarkName.setTextColor(Color.parseColor("#ffffff"));
					holder.bookmarkPage.setTextColor(Color.parseColor("#ffffff"));
					holder.bookmarkTime.setTextColor(Color.parseColor("#ffffff"));
				}
			}
			
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// Unlike the long-press handler, the delayed runnable reads bookmarksList at
					// the given position when it runs, not the data captured for this row.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						BookmarkListData data = bookmarksList.get(position);
						CoreLib.magazineDocumentTemplateSceneChangeTo(data.articleIndex,data.pageIndex);
					}
					}, 100);
					setToolbarSideClose();
				}
			});
			convertView.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {
					// A non-cancelable yes/no dialog, so only a button closes it. Yes removes the
					// bookmark by article and page, refreshes the toolbar icon for the current
					// page, and rebuilds and re-attaches the list.
					AlertDialog.Builder alert_confirm = new AlertDialog.Builder(mActivity);
					String bookmarkDeleteMessage = mActivity.getString(getResources().getIdentifier("delete_bookmark_message", "string", mActivity.getPackageName()));
					alert_confirm.setMessage(bookmarkDeleteMessage).setCancelable(false).setPositiveButton(
					getResources().getIdentifier("yes", "string", mActivity.getPackageName()),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CoreLib.removeBookmark(data.articleIndex, data.pageIndex);
							bookmarkImageChanged(CoreLib.pageHasBookmark(CoreLib.getMagazineDocumentTemplateCurArticle(),
									CoreLib.getMagazineDocumentTemplateCurScene()));
							bookmarksList.clear();
							int size = CoreLib.getBookmarksListDataInit();
							CoreLib.getBookmarksThumbnailListDataInit();
							for(int i = 0; i<size; i++) {
								BookmarkListData bookmarkListData = new BookmarkListData();
								bookmarkListData = CoreLib.getBookmarksListData(bookmarkListData, i);
								bookmarksList.add(bookmarkListData);
							}
							sideListView.setAdapter(bookmarksAdapter);
							bookmarksAdapter.notifyDataSetChanged();
						}
					})
					.setNegativeButton(getResources().getIdentifier("no", "string", mActivity.getPackageName()), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					AlertDialog alert = alert_confirm.create();
					alert.show();
					// Returns true, so the long press is consumed and no click follows.
					return true;
				}
			});
			return convertView;
		}
	}
   /*************************************************************************
   **** MemoLists  MemoLists
   *************************************************************************/
	public class MemosAdapter extends BaseAdapter {
	/**
	 * Rows show the memo text, time, name and article-page label, all in the highlight colour when
	 * the memo is in the current article.
	 */
	private LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	private MemosViewHolder holder;

	@Override
	public int getCount() {
		return memosList.size();
	}
	@Override
	public Object getItem(int position) {
	return memosList.get(position);
	}
	@Override
	public long getItemId(int position) {
	return position;
	}

	private class MemosViewHolder {
	private TextView textMain;
	private TextView memodate;
  	private TextView memoName;
  	private TextView memoPage;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

	// The memo is read before the null check below; the colour check uses its article index either
	// way.
	final MemoListData data = memosList.get(position);
	final int articleIndex = data.articleIndex;
	final int currentArticleIndex = CoreLib.getMagazineDocumentTemplateCurArticle();
		if (convertView == null)
			{
				convertView = inflater.inflate(getResources().getIdentifier("dbp_side_menu_memoslist_row", "layout", mActivity.getPackageName()), parent, false);
				holder = new MemosViewHolder();
				holder.textMain = (TextView)convertView.findViewById(getResources().getIdentifier("textView_menulist_main", "id", mActivity.getPackageName()));
				holder.memodate = (TextView)convertView.findViewById(getResources().getIdentifier("textView_menulist_time", "id", mActivity.getPackageName()));
				holder.memoName = (TextView) convertView.findViewById(getResources().getIdentifier("textView_menu_name", "id", mActivity.getPackageName()));
				holder.memoPage = (TextView)convertView.findViewById(getResources().getIdentifier("textView_menu_page", "id", mActivity.getPackageName())); 
				convertView.setTag(holder);
			} else {
				holder = (MemosViewHolder)convertView.getTag();
			}

			if(data != null) {
				holder.textMain.setText(data.memoText);          
				Date date = new Date(data.date*1000l);
				String amPm = "AM";
				int hour = date.getHours();
				int min = date.getMinutes();
				String hour_toString = Integer.toString(hour);
				String min_toString = Integer.toString(min) ;
				if(date.getHours()>12) {
					amPm="PM";
					hour = date.getHours() - 12 ;
				}
				if(hour<10) {
					hour_toString = "0"+Integer.toString(hour);
				}
				if(min<10) {
				min_toString = "0"+Integer.toString(min);
				}
				String date_toString = Integer.toString(date.getYear()+1900) + "/" +Integer.toString(date.getMonth()+1) + "/" +Integer.toString(date.getDate()) + " " +amPm+" "+hour_toString+":"+min_toString;
				holder.memodate.setText(date_toString);
				String dateName = data.memoListName;
				holder.memoName.setText(dateName);
				holder.memoPage.setText(String.valueOf(data.articleIndex+1) + "-" + String.valueOf(data.pageIndex+1));
			}

			if(articleIndex == currentArticleIndex) {
					holder.textMain.setTextColor(Color.parseColor("#f1994d"));
					holder.memodate.setTextColor(Color.parseColor("#f1994d"));
					holder.memoName.setTextColor(Color.parseColor("#f1994d"));
					holder.memoPage.setTextColor(Color.parseColor("#f1994d"));
			}else {
					holder.textMain.setTextColor(Color.parseColor("#ffffff"));
					holder.memodate.setTextColor(Color.parseColor("#ffffff"));
					holder.memoName.setTextColor(Color.parseColor("#ffffff"));
					holder.memoPage.setTextColor(Color.parseColor("#ffffff"));
					}

				// Closes the panel at once; 50 ms later the text-select bar view goes to the memo
				// by its list position.
				convertView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mTopLayout.getTextSelectHandlerBarView().goToMemo(position);
					}
					}, 50);
					setToolbarSideClose();
					}
				});
				// Yes deletes by list position through CoreLib.deleteMemoList, then rebuilds
				// memosList by count and index and re-attaches the adapter.
				convertView.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View v) {
				AlertDialog.Builder alert_confirm = new AlertDialog.Builder(mActivity);
				String memoDeleteMessage = mActivity.getString(getResources().getIdentifier("delete_memo_message", "string", mActivity.getPackageName()));
				alert_confirm.setMessage(memoDeleteMessage).setCancelable(false).setPositiveButton(
				getResources().getIdentifier("yes", "string", mActivity.getPackageName()),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							CoreLib.deleteMemoList(position);
							memosList.clear();
							int memosEA = CoreLib.getMemos();
							Log.i("DBPlayer","memolist Ea : " + memosEA);
							for (int i = 0;i<memosEA;i++){
								MemoListData ld = new MemoListData();
								ld = CoreLib.getMemosListData(ld,i);
								memosList.add(ld);
							}
							sideListView.setAdapter(memosAdapter);
							memosAdapter.notifyDataSetChanged();
						}
				})
				.setNegativeButton(getResources().getIdentifier("no", "string", mActivity.getPackageName()), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
				}
				});
				AlertDialog alert = alert_confirm.create();
				alert.show();
				return true;
				}
				});
				return convertView;
	}
	}
	
	
	/*************************************************************************
	**** Search
	*************************************************************************/
	public class SearchAdapter extends BaseAdapter {
		/**
		 * Rows show a text snippet with the searched word highlighted, plus the name and
		 * article-page label. A null entry shows the no-results message.
		 */
		private LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private SearchViewHolder holder;
		
		@Override
		public int getCount() {
			return searchList.size();
		}
		@Override
		public Object getItem(int position) {
			return searchList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		private class SearchViewHolder {
			private TextView textMain;
			private TextView searchName;
			private TextView searchPage;
		}
		
		/**
		 * Uses the same holder reuse as the other adapters. Snippet and highlight come from the
		 * SearchListData at this position and from searchingKeyword.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if (convertView == null)
			{
				convertView = inflater.inflate(getResources().getIdentifier("dbp_side_menu_searchlist_row", "layout", mActivity.getPackageName()), parent, false);
				holder = new SearchViewHolder();
				holder.textMain = (TextView)convertView.findViewById(getResources().getIdentifier("textView_search_main", "id", mActivity.getPackageName()));			
				holder.searchName = (TextView) convertView.findViewById(getResources().getIdentifier("textView_search_name", "id", mActivity.getPackageName()));
				holder.searchPage = (TextView)convertView.findViewById(getResources().getIdentifier("textView_search_page", "id", mActivity.getPackageName()));	
				convertView.setTag(holder);
			} else {
				holder = (SearchViewHolder)convertView.getTag();
			}
			final SearchListData data = searchList.get(position);
			
			if(data != null) {
				searchingKeyword.length();
				data.searchText.length();
				// The snippet starts 30 characters before textSize, clamped at 0. For example,
				// textSize 45 starts at 15, and textSize 20 starts at 0.
				int temp_int = data.textSize;
				if(data.textSize<30) temp_int = 0;
				else temp_int = data.textSize-30; //显示多少索引前的内容
				if(temp_int<0)temp_int = 0;
				
				Log.i("DBPlayer",temp_int+"");
				// Builds an HTML font tag in the highlight colour around the keyword, so
				// Html.fromHtml below renders it coloured.
				String coloredString = "<font color=\"#f1994d\">";
				coloredString = coloredString+searchingKeyword;
				coloredString = coloredString+"</font>";
				
				// Replace substring by colored substring
				  String oldSource = data.searchText.substring(temp_int);
				  // Splices the coloured keyword over its first match in the snippet. For example,
				  // with keyword cat found at 17, the snippet keeps 0 to 16, inserts the tag and
				  // continues from 20.
				  int start_index=oldSource.indexOf(searchingKeyword);
				  int end_index=searchingKeyword.length()+start_index-1;
				  String splitStringBegin = oldSource.substring(0,start_index);
				  String splitStringEnd = oldSource.substring(end_index+1,oldSource.length());
				  String newSource = splitStringBegin+coloredString+splitStringEnd;
				  holder.textMain.setText(Html.fromHtml(newSource));
				
				String dateName = data.searchListName;
				holder.searchName.setText(dateName);
				holder.searchPage.setText(String.valueOf(data.articleIndex+1) + "-" + String.valueOf(data.pageIndex+1));
			}else {
				// setText with an int loads the string resource, so the placeholder row shows the
				// no-results text and blanks the name and page.
				holder.textMain.setText(getResources().getIdentifier("no_search_message", "string", mActivity.getPackageName()));
				holder.searchName.setText("");
				holder.searchPage.setText("");
			}
			
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// The panel closes at once; 100 ms later a real hit opens result number
					// position in CoreLib. The length passed comes from the edit box's current
					// text, not from searchingKeyword.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(data != null) {
							int keywordLength = editText_search.getText().toString().length();
							CoreLib.gotoSearch(position,keywordLength);
						}
					}
					}, 100);
					setToolbarSideClose();
				}
			});
			return convertView;
		}
	}
}
