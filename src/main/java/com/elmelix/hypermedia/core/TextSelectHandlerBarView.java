/*
 * Builds and drives a floating toolbar shown over selected text, with copy, memo, in-app search,
 * web search, translation, highlight removal and five highlight colors, plus a memo editor popup
 * tied to the same selection. The owner must call init first: it inflates both layouts hidden,
 * wires the bar's click listeners and caches the memo editor views. showSelectBar and
 * showMemoDialog then fade a view in, place it at the selection point reported by CoreLib, and
 * sync the chosen color from the numeric code (1 red to 5 yellow) kept in mTopLayout's support
 * info. Color buttons, saveMemo and cleanMemoData write highlights or memos back through CoreLib,
 * and closeSelectBar and closeMemoDialog hide the views and clear memo state.
 */
package com.elmelix.hypermedia.core;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.ViewLayout;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelix.hypermedia.dreambookplayer.TransActivity;

import java.util.Date;

public class TextSelectHandlerBarView
{
	/**
	 * The five highlight colors, each tied to a fixed four-number tuple passed to CoreLib and to a
	 * numeric code stored in the support info: red 1, blue 2, green 3, purple 4, yellow 5.
	 */
	enum selectHightLight {red, blue, green, purple, yellow};
	/**
	 * Color used for the next highlight or memo; init sets it to red, and the show methods
	 * overwrite it from the support info's code when that code is 1 to 5, otherwise the previous
	 * value is kept.
	 */
	private selectHightLight selectColor;
	
	/**
	 * Package used by every getResources().getIdentifier lookup, so views, drawables, layouts and
	 * strings are found by name at run time rather than through generated R constants; a name that
	 * does not resolve yields id 0.
	 */
	private String PACKAGE_NAME;
	private Activity mActivity;
	/**
	 * Supplies resources, display and content sizes, the GL view size, the menu bar and the shared
	 * support info that carries the selected text and memo fields.
	 */
	private MTopLayout mTopLayout;
	private Resources getResources()
	{
		return mTopLayout.getResources();
	}
	private double getDisplayHeight()
	{
		return mTopLayout.getDisplayHeight();
	}
	private double getDisplayWidth()
	{
		return mTopLayout.getDisplayWidth();
	}
	private double getContentWidth()
	{
		return mTopLayout.getContentWidth();
	}		
	private double getContentHeight()
	{
		return mTopLayout.getContentHeight();
	}
	private void addView(View v)
	{
		mTopLayout.addView(v);
	}
	private void removeView(View v)
	{
		mTopLayout.removeView(v);
	}
	
	/**
	 * Bar view inflated in init; null until init runs, so every method that touches it requires
	 * init to have been called.
	 */
	private View textselectbar;
	/**
	 * Set once the bar's natural width exceeds a display dimension in showSelectBar and never
	 * reset afterwards; while true, the color buttons are resized on each selection (80 tall
	 * unselected, 116 tall selected).
	 */
	private boolean isoverLayout = false;
	/**
	 * Shared open flag for both the bar and the memo dialog: set by showSelectBar and
	 * showMemoDialog, cleared by closeSelectBar and closeMemoDialog.
	 */
	private boolean mOpenTextSelect = false;
	private View memoDialog;
	// memo dialog info
	private EditText editTextMemoDialog;
	private TextView textViewDateMemoDialog;
	/**
	 * Local copy of the support info's memo text, loaded in showMemoDialog and emptied in
	 * cleanMemoData.
	 */
	private String strSelectedMemo;
	/**
	 * Memo timestamp in milliseconds used to format the dialog's date line; 0 after cleanMemoData.
	 */
	private long dateSelectedMemo;
	
	
	/**
	 * Used only by closeMemoDialog to hide the soft keyboard; obtained in init.
	 */
	private InputMethodManager imm;
	
	/**
	 * Only stores references; views are not created until init is called.
	 */
	public TextSelectHandlerBarView(Activity activity,MTopLayout topLayout)
	{
		mActivity = activity;
		PACKAGE_NAME = activity.getPackageName();
		mTopLayout = topLayout;
	}
		
	//show textselect_main
	public void fadeInAnimation(View tv ,boolean isMemo)
	{
		// The fade-in animation resource is looked up by name in the app package each call.
		Animation animationFadeIn = AnimationUtils.loadAnimation(mActivity, getResources().getIdentifier("dbp_fade_in", "anim", PACKAGE_NAME));

		// Alpha 0 first so the view does not flash fully drawn between becoming visible and the
		// animation starting.
		tv.setAlpha(0f);
		
		// isMemo picks which container becomes visible; tv is a child inside that container and is
		// the view that fades.
		if(isMemo)
			memoDialog.setVisibility(View.VISIBLE);
		else
			textselectbar.setVisibility(View.VISIBLE);		

		animationFadeIn.setAnimationListener(new Animation.AnimationListener(){
			
			@Override
			public void  onAnimationStart(Animation animation) {}
			@Override
			public void  onAnimationEnd(Animation animation) {}
			@Override
			public void  onAnimationRepeat(Animation animation) {}
		});
		
        // A Handler built without a looper posts to the calling thread's looper, so alpha is
        // restored and the animation started on a later pass of the message queue, after the
        // visibility change has taken effect.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                tv.setAlpha(1f);
                tv.startAnimation(animationFadeIn);
            }
        });	
	}
	//GET textselectbar
	public View getTextSelectbar()
	{
		// Returns the field whether or not it is null; before init the result is null.
		if(textselectbar != null) return textselectbar;
		return null;
	}
	
	/**
	 * Lets the owner override the shared open flag that the show and close methods also write.
	 */
	public void setTextSelectbarOpen(boolean b) {mOpenTextSelect = b;}
	public boolean getTextSelectbarOpen() {return mOpenTextSelect;}	
	
	/**
	 * Swaps the delete button's icon between the active delete drawable (true) and a disabled
	 * drawable (false); it only changes the image and does not enable or disable the click
	 * listener.
	 */
	public void setDeleteHighlightImage(boolean checkMemo)
	{
		int res;
		if(checkMemo)
		{
			res = getResources().getIdentifier("dbp_text_handle_delete", "drawable", PACKAGE_NAME);
			ImageView imageDelete = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_delete_hightlight", "id", PACKAGE_NAME));
			imageDelete.setImageResource(res);
		}
		else
		{
			res = getResources().getIdentifier("dbp_button_delete_disable", "drawable", PACKAGE_NAME);
			ImageView imageDelete = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_delete_hightlight", "id", PACKAGE_NAME));
			imageDelete.setImageResource(res);
		}	
	}
	
	public EditText getEditTextMemoDialog() { return editTextMemoDialog; }
	/**
	 * Must run once before any other method that touches a view. Order matters: the bar is
	 * inflated before textSelectBarEvent looks up its buttons, and the memo dialog is inflated
	 * before memoDialogLayout caches its EditText and date TextView. Both views start GONE and are
	 * attached to mTopLayout later by the show methods, not here.
	 */
	public void init()
	{
		// Input manager
		imm = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//memodialog
		LayoutInflater li = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout id is resolved by name; inflating with a null parent means no layout params
		// are set until showSelectBar assigns them.
		int dbp_textselect_handlerbar_views = getResources().getIdentifier("dbp_textselect_handlerbar_views", "layout", PACKAGE_NAME);
		textselectbar = li.inflate(dbp_textselect_handlerbar_views , null);	
		textselectbar.setVisibility(View.GONE);
		textSelectBarEvent();
		
		int dbp_memo_dialog = getResources().getIdentifier("dbp_memo_dialog", "layout", PACKAGE_NAME);
		memoDialog = li.inflate(dbp_memo_dialog , null);
		memoDialog.setVisibility(View.GONE);
		
		memoDialogLayout();
		//init select hightlight color		
		selectColor = selectHightLight.red;
	}

	/**
	 * Applies fixed sizes to the bar's icons (48x48), the 1x38 separators, a 638x1 bottom line and
	 * the color buttons (60x80, a dummy slot 60x116); called only from showSelectBar once
	 * isoverLayout is set. The last two arguments of each call are the same -1234 pair throughout
	 * this class.
	 */
	private void textSelectBarLayout()
	{
		// text select bar
		int imageWidth = 48;
		int imageHeight = 48;
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_text_copy", "id", PACKAGE_NAME)), imageWidth, imageHeight, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("view1", "id", PACKAGE_NAME)), 1, 38, -1234,-1234);
		
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_add_memo", "id", PACKAGE_NAME)), imageWidth, imageHeight, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("view2", "id", PACKAGE_NAME)), 1, 38, -1234,-1234);
		
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_text_search", "id", PACKAGE_NAME)), imageWidth, imageHeight, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("view3", "id", PACKAGE_NAME)), 1, 38, -1234,-1234);
		
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_web_search", "id", PACKAGE_NAME)), imageWidth, imageHeight, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("view4", "id", PACKAGE_NAME)), 1, 38, -1234,-1234);
		
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_delete_hightlight", "id", PACKAGE_NAME)), imageWidth, imageHeight, -1234,-1234);
		
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("view_bottom", "id", PACKAGE_NAME)), 638, 1, -1234,-1234);
		
		
		//color bar
		int hightlight_width = 60;
		int hightlight_height = 80;
		int hightlight_height_select = 116;
		
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_red", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_blue", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_green", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_purple", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_yellow", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
		ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_dummy", "id", PACKAGE_NAME)), hightlight_width, hightlight_height_select, -1234,-1234);
	}
	/**
	 * Registers click listeners for each bar button. Listeners read the selection from
	 * mTopLayout's support info at click time, not at registration, so the bar can be reused for
	 * each new selection.
	 */
	private void textSelectBarEvent()
	{		
		// add listener on text view
		textselectbar.findViewById(getResources().getIdentifier("imageView_text_copy", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {				
				// Uses the legacy android.text ClipboardManager, which takes plain text through
				// setText.
				ClipboardManager clipboardManager = (ClipboardManager)mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(mTopLayout.getSupportInfo().strSelectedTextPart);
				
				// Toast.makeText with an int uses it as a string resource id, resolved here by
				// name.
				Toast.makeText(mActivity, getResources().getIdentifier("text_capy_message", "string",PACKAGE_NAME), Toast.LENGTH_LONG).show();
				 
			}
		});
		
		textselectbar.findViewById(getResources().getIdentifier("imageView_add_memo", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bar is hidden before the dialog is shown so only the memo editor stays
				// visible; bringToFront afterwards keeps the dialog above its siblings.
				textselectbar.setVisibility(View.GONE);
				showMemoDialog();
				memoDialog.bringToFront();
			}
		});
		
		textselectbar.findViewById(getResources().getIdentifier("imageView_text_search", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//input search
				//showResult In Slide Page
				mTopLayout.searchSideMenuOpen();
				// After opening the search side menu, the bar is hidden and the core selection
				// cleared, but mOpenTextSelect is left as it was.
				textselectbar.setVisibility(View.GONE);
				CoreLib.clearTextSelect();
			}
		});
		
		textselectbar.findViewById(getResources().getIdentifier("imageView_web_search", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// input browser
				 try
				 {
					 // ACTION_WEB_SEARCH with the selected text as SearchManager.QUERY; if no
					 // activity handles it, startActivity throws and the exception is only
					 // printed.
					 Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
					 intent.putExtra(SearchManager.QUERY, mTopLayout.getSupportInfo().strSelectedTextPart);
					 mActivity.startActivity(intent);
				 }
				 catch (Exception e)
				 {
					 e.printStackTrace();
				 }
			}
		});
		
		textselectbar.findViewById(getResources().getIdentifier("imageView_web_trans", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// open the translation screen with the selected text
				 try
				 {
					// Opens the in-app translation activity, passing the selected text under the
					// same QUERY key; failures are only printed.
					Intent intent = new Intent(mActivity, TransActivity.class);
					intent.putExtra(SearchManager.QUERY, mTopLayout.getSupportInfo().strSelectedTextPart);
					mActivity.startActivity(intent);					
				 }
				 catch (Exception e)
				 {
					 e.printStackTrace();
				 }
			}
		});
		
		textselectbar.findViewById(getResources().getIdentifier("imageView_delete_hightlight", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Removes the highlight, refreshes the delete icon from the memo check, then
				// closes the bar and the memo dialog.
				CoreLib.removeHighlight();
				setDeleteHighlightImage(CoreLib.checkSelectedMemos(false));
				closeSelectBar();
			}
		});
		
		//Color bar click event
		textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_red", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				selectHightlight(selectHightLight.red);
				selectColor = selectHightLight.red;
				// Refreshes the support info for the current selection before the memo check below
				// reads it.
				CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
				
				if(CoreLib.checkSelectedMemos(false))
				{
					setDeleteHighlightImage(true);
					// Rewrites the existing memo with its current text and the red tuple; the 127
					// fourth value is the same in every color call.
					CoreLib.setMemo(mTopLayout.getSupportInfo().strSelectedMemo,203, 32, 33, 127);
					mTopLayout.getSupportInfo().colorSelectedMemo = 1;
					
				}
				else
				{
					cleanMemoData();
					// Repeated after cleanMemoData so the following check sees the state left
					// after the temp memo was cleared.
					CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
					CoreLib.setHighlight(203, 32, 33, 127);
					// Checked again after the highlight is applied, so the delete icon becomes
					// active when the new highlight registers as a selected item.
					if(CoreLib.checkSelectedMemos(true))
						setDeleteHighlightImage(true);
					else
						setDeleteHighlightImage(false);
				}
			}
		});
		textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_blue", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same sequence as red with the blue tuple and code 2.
				selectHightlight(selectHightLight.blue);
				selectColor = selectHightLight.blue;
				CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
				
				if(CoreLib.checkSelectedMemos(false))
				{
					setDeleteHighlightImage(true);
					CoreLib.setMemo(mTopLayout.getSupportInfo().strSelectedMemo,45, 142, 191, 127);
					mTopLayout.getSupportInfo().colorSelectedMemo = 2;
				}
				else
				{
					cleanMemoData();
					CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
					CoreLib.setHighlight(45, 142, 191, 127);
					if(CoreLib.checkSelectedMemos(true))
						setDeleteHighlightImage(true);
					else
						setDeleteHighlightImage(false);
				}
			}
		});
		textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_green", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Same sequence as red with the green tuple and code 3.
				selectHightlight(selectHightLight.green);
				selectColor = selectHightLight.green;
				CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
				
				if(CoreLib.checkSelectedMemos(false))
				{
					setDeleteHighlightImage(true);
					CoreLib.setMemo(mTopLayout.getSupportInfo().strSelectedMemo,94, 175, 98, 127);
					mTopLayout.getSupportInfo().colorSelectedMemo = 3;
				}
				else
				{
					cleanMemoData();
					CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
					CoreLib.setHighlight(94, 175, 98, 127);
					if(CoreLib.checkSelectedMemos(true))
						setDeleteHighlightImage(true);
					else
						setDeleteHighlightImage(false);
				}
			}
		});
		textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_purple", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same sequence as red with the purple tuple and code 4.
				selectHightlight(selectHightLight.purple);
				selectColor = selectHightLight.purple;
				CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
				
				if(CoreLib.checkSelectedMemos(false))
				{
					setDeleteHighlightImage(true);
					CoreLib.setMemo(mTopLayout.getSupportInfo().strSelectedMemo,103, 68, 140, 127);
					mTopLayout.getSupportInfo().colorSelectedMemo = 4;
				}
				else
				{
					cleanMemoData();
					CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
					CoreLib.setHighlight(103, 68, 140, 127);
					if(CoreLib.checkSelectedMemos(true))
						setDeleteHighlightImage(true);
					else
						setDeleteHighlightImage(false);
				}
			}
		});
		textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_yellow", "id", PACKAGE_NAME)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Same sequence as red with the yellow tuple and code 5.
				selectHightlight(selectHightLight.yellow);
				selectColor = selectHightLight.yellow;		
				CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
				
				if(CoreLib.checkSelectedMemos(false))
				{
					setDeleteHighlightImage(true);
					CoreLib.setMemo(mTopLayout.getSupportInfo().strSelectedMemo,233, 158, 21, 127);
					mTopLayout.getSupportInfo().colorSelectedMemo = 5;
				}
				else
				{
					cleanMemoData();
					CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
					CoreLib.setHighlight(233, 158, 21, 127);
					if(CoreLib.checkSelectedMemos(true))
						setDeleteHighlightImage(true);
					else
						setDeleteHighlightImage(false);
				}
			}
		});
	}
	
	/**
	 * Caches the dialog's EditText and date TextView so showMemoDialog, cleanMemoData and
	 * closeMemoDialog need no lookups; requires memoDialog to be inflated first.
	 */
	private void memoDialogLayout()
	{
		// memo dialog		
		editTextMemoDialog = (EditText) memoDialog.findViewById(getResources().getIdentifier("editText_memo_dialog", "id", PACKAGE_NAME));
		textViewDateMemoDialog = (TextView) memoDialog.findViewById(getResources().getIdentifier("textView_memo_dialog_times", "id", PACKAGE_NAME));
	}
	
	// reset all highlight buttons to the unselected state
	private void initHightlight()
	{
		//color bar
		int hightlight_width = 60;
		int hightlight_height = 80;

		int res_SlideMenu1 = getResources().getIdentifier("dbp_hightlight_red_none", "drawable", PACKAGE_NAME);
		ImageView img1 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_red", "id", PACKAGE_NAME));
		img1.setImageResource(res_SlideMenu1);
		
		int res_SlideMenu2 = getResources().getIdentifier("dbp_hightlight_blue_none", "drawable", PACKAGE_NAME);
		ImageView img2 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_blue", "id", PACKAGE_NAME));
		img2.setImageResource(res_SlideMenu2);
		
		int res_SlideMenu3 = getResources().getIdentifier("dbp_hightlight_green_none", "drawable", PACKAGE_NAME);
		ImageView img3 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_green", "id", PACKAGE_NAME));
		img3.setImageResource(res_SlideMenu3);
		
		int res_SlideMenu4 = getResources().getIdentifier("dbp_hightlight_purple_none", "drawable", PACKAGE_NAME);
		ImageView img4 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_purple", "id", PACKAGE_NAME));
		img4.setImageResource(res_SlideMenu4);
		
		int res_SlideMenu5 = getResources().getIdentifier("dbp_hightlight_yellow_none", "drawable", PACKAGE_NAME);
		ImageView img5 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_yellow", "id", PACKAGE_NAME));
		img5.setImageResource(res_SlideMenu5);
		
		if(isoverLayout)
		{
			ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_red", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
			ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_blue", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
			ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_green", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
			ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_purple", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
			ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_yellow", "id", PACKAGE_NAME)), hightlight_width, hightlight_height, -1234,-1234);
		}
	}
	
	// select hightlight
	private void selectHightlight(selectHightLight selectColor)
	{
		int hightlight_width = 60;
		int hightlight_height_select = 116;
		
		initHightlight();
		
		if(selectColor == selectHightLight.red)
		{
			//set image
			int res_SlideMenu1 = getResources().getIdentifier("dbp_hightlight_red_select", "drawable", PACKAGE_NAME);
			ImageView img1 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_red", "id", PACKAGE_NAME));
			img1.setImageResource(res_SlideMenu1);
			
			if(isoverLayout)
				ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_red", "id", PACKAGE_NAME)), hightlight_width, hightlight_height_select, -1234,-1234);
		}
		else if(selectColor == selectHightLight.blue)
		{
			//set image
			int res_SlideMenu1 = getResources().getIdentifier("dbp_hightlight_blue_select", "drawable", PACKAGE_NAME);
			ImageView img1 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_blue", "id", PACKAGE_NAME));
			img1.setImageResource(res_SlideMenu1);
			
			if(isoverLayout)
				ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_blue", "id", PACKAGE_NAME)), hightlight_width, hightlight_height_select, -1234,-1234);
		}
		else if(selectColor == selectHightLight.green)
		{
			//set image
			int res_SlideMenu1 = getResources().getIdentifier("dbp_hightlight_green_select", "drawable", PACKAGE_NAME);
			ImageView img1 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_green", "id", PACKAGE_NAME));
			img1.setImageResource(res_SlideMenu1);
			
			if(isoverLayout)
				ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_green", "id", PACKAGE_NAME)), hightlight_width, hightlight_height_select, -1234,-1234);
		}
		else if(selectColor == selectHightLight.purple)
		{
			//set image
			int res_SlideMenu1 = getResources().getIdentifier("dbp_hightlight_purple_select", "drawable", PACKAGE_NAME);
			ImageView img1 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_purple", "id", PACKAGE_NAME));
			img1.setImageResource(res_SlideMenu1);
			
			if(isoverLayout)
				ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_purple", "id", PACKAGE_NAME)), hightlight_width, hightlight_height_select, -1234,-1234);
		}
		else if(selectColor == selectHightLight.yellow)
		{
			//set image
			int res_SlideMenu1 = getResources().getIdentifier("dbp_hightlight_yellow_select", "drawable", PACKAGE_NAME);
			ImageView img1 = (ImageView) textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_yellow", "id", PACKAGE_NAME));
			img1.setImageResource(res_SlideMenu1);
			
			if(isoverLayout)
				ViewLayout.setLayoutParam(mActivity, textselectbar.findViewById(getResources().getIdentifier("imageView_hightlight_yellow", "id", PACKAGE_NAME)), hightlight_width, hightlight_height_select, -1234,-1234);
		}
	}
	
	/**
	 * Opens or refreshes the bar for the current selection. The fade plays only when the bar was
	 * not already open, so repeated calls during a drag reposition without replaying the
	 * animation. The view is attached on first use, or detached and re-added on later calls so it
	 * is attached once and added last. The color buttons are then synced with the selection's
	 * stored color, and layout params place the bar at the selection point within the display and
	 * content sizes.
	 */
	public void showSelectBar()
	{		
		// set the position of textselect
		
		if(mTopLayout.getMenuBarView().getMenuView().getVisibility()==View.VISIBLE)
			mTopLayout.getMenuBarView().setToolbarClose(true);
		
		if(!mOpenTextSelect)
		{
			View select_text_main = textselectbar.findViewById(getResources().getIdentifier("linearLayout_textSelect", "id", PACKAGE_NAME));
			fadeInAnimation(select_text_main ,false);		
		}
		mOpenTextSelect = true;
				
		// The tag marks that the bar has been added to mTopLayout before.
		if(textselectbar.getTag() != null)
		{
			Log.i("DBPlayer", "not null");
			removeView(textselectbar);
			addView(textselectbar);
		}
		else
		{
			textselectbar.setTag("selectedTextView");
			addView(textselectbar);
			Log.i("DBPlayer", "null");
		}
		
		int coreX = CoreLib.getSelectedTextPosX();
		int coreY = CoreLib.getSelectedTextPosY();
		// MeasureSpec 0 is UNSPECIFIED, so the measured size is the bar's natural content size,
		// which is used below both to detect overflow and to size the layout params.
		textselectbar.measure(0, 0);
		
		// Once the natural width is larger than either display dimension, the fixed sizes from
		// textSelectBarLayout are applied and isoverLayout stays true for later calls.
		if(textselectbar.getMeasuredWidth()>getDisplayWidth() ||
		   textselectbar.getMeasuredWidth()>getDisplayHeight())			
		{
			isoverLayout = true;
			textSelectBarLayout();
		}
		
		CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());
		
		// delele highlight image
		if(CoreLib.checkSelectedMemos(true))
			setDeleteHighlightImage(true);
		else if(CoreLib.checkSelectedMemos(false))
			setDeleteHighlightImage(true);
		else
			setDeleteHighlightImage(false);
		
		// Maps the stored code to the enum; any value outside 1 to 5 keeps the previous
		// selectColor.
		if(mTopLayout.getSupportInfo().colorSelectedMemo==1)
			selectColor = selectHightLight.red;
		else if(mTopLayout.getSupportInfo().colorSelectedMemo==2)
			selectColor = selectHightLight.blue;
		else if(mTopLayout.getSupportInfo().colorSelectedMemo==3)
			selectColor = selectHightLight.green;
		else if(mTopLayout.getSupportInfo().colorSelectedMemo==4)
			selectColor = selectHightLight.purple;	
		else if(mTopLayout.getSupportInfo().colorSelectedMemo==5)
			selectColor = selectHightLight.yellow;

		initHightlight();
		selectHightlight(selectColor);
		 
		textselectbar.setLayoutParams(ViewLayout.getLayoutParam(
				mActivity, 
				textselectbar, 
				textselectbar.getMeasuredWidth(), 
				textselectbar.getMeasuredHeight(), 
				coreX, 
				coreY,
				true,
				mTopLayout.getGlView().mWidth,
				mTopLayout.getGlView().mHeight,
				true,
				getDisplayWidth(), 
				getDisplayHeight(), 
				getContentWidth(), 
				getContentHeight(), 
				false));
	}

	/**
	 * closeMemoDialog runs first, which also clears memo data and hides the keyboard, then the bar
	 * is hidden; the views stay attached to mTopLayout for reuse.
	 */
	public void closeSelectBar()
	{
		closeMemoDialog();
		textselectbar.setVisibility(View.GONE);
		mOpenTextSelect = false;		
	}
	
	/**
	 * Shows the memo editor at the selection point, colored after the selection's memo and
	 * prefilled with its text and time. Unlike the bar, the dialog is attached only on first use
	 * and never re-added. Its width follows the display size and screen layout but is never
	 * narrower than the bar's natural width.
	 */
	public void showMemoDialog()
	{
		if(mTopLayout.getMenuBarView().getMenuView().getVisibility()==View.VISIBLE)
			mTopLayout.getMenuBarView().setToolbarClose(false);
		
		View memoDialog_main = memoDialog.findViewById(getResources().getIdentifier("linearLayout_topMemoDialog", "id", PACKAGE_NAME));
		fadeInAnimation(memoDialog_main ,true);
		mOpenTextSelect = true;
		
		if(memoDialog.getTag() != null)
			Log.i("DBPlayer", "not null");
		else
		{
			memoDialog.setTag("memodialog");
			addView(memoDialog);		
			Log.i("DBPlayer", "null");
		}
		
		int coreX = CoreLib.getSelectedTextPosX();
		int coreY = CoreLib.getSelectedTextPosY();
		
		// The bar is measured too because its natural width is the lower bound for the dialog
		// width below.
		textselectbar.measure(0, 0);
		memoDialog.measure(0, 0);
		
		CoreLib.frontMemosCheck(mTopLayout.getSupportInfo());

		if(mTopLayout.getSupportInfo().colorSelectedMemo==1)
			selectColor = selectHightLight.red;
		else if(mTopLayout.getSupportInfo().colorSelectedMemo==2)
			selectColor = selectHightLight.blue;
		else if(mTopLayout.getSupportInfo().colorSelectedMemo==3)
			selectColor = selectHightLight.green;
		else if(mTopLayout.getSupportInfo().colorSelectedMemo==4)
			selectColor = selectHightLight.purple;	
		else if(mTopLayout.getSupportInfo().colorSelectedMemo==5)
			selectColor = selectHightLight.yellow;

		// Red drawables are the defaults before the color switch below picks the set for
		// selectColor.
		int res_MemoBackground = getResources().getIdentifier("dbp_memo_rounded_edges_red", "drawable", PACKAGE_NAME);
		int res_MemoArrowUp = getResources().getIdentifier("dbp_memo_dialog_red_up", "drawable", PACKAGE_NAME);
		int res_MemoArrowDown = getResources().getIdentifier("dbp_memo_dialog_red_down", "drawable", PACKAGE_NAME);
		
		if(selectColor == selectHightLight.red)
		{
			res_MemoBackground = getResources().getIdentifier("dbp_memo_rounded_edges_red", "drawable", PACKAGE_NAME);
			res_MemoArrowUp = getResources().getIdentifier("dbp_memo_dialog_red_up", "drawable", PACKAGE_NAME);
			res_MemoArrowDown = getResources().getIdentifier("dbp_memo_dialog_red_down", "drawable", PACKAGE_NAME);
		}
		else if(selectColor == selectHightLight.blue)
		{
			res_MemoBackground = getResources().getIdentifier("dbp_memo_rounded_edges_blue", "drawable", PACKAGE_NAME);
			res_MemoArrowUp = getResources().getIdentifier("dbp_memo_dialog_blue_up", "drawable", PACKAGE_NAME);
			res_MemoArrowDown = getResources().getIdentifier("dbp_memo_dialog_blue_down", "drawable", PACKAGE_NAME);
		}
		else if(selectColor == selectHightLight.green)
		{
			res_MemoBackground = getResources().getIdentifier("dbp_memo_rounded_edges_green", "drawable", PACKAGE_NAME);
			res_MemoArrowUp = getResources().getIdentifier("dbp_memo_dialog_green_up", "drawable", PACKAGE_NAME);
			res_MemoArrowDown = getResources().getIdentifier("dbp_memo_dialog_green_down", "drawable", PACKAGE_NAME);
		}
		else if(selectColor == selectHightLight.purple)
		{
			res_MemoBackground = getResources().getIdentifier("dbp_memo_rounded_edges_purple", "drawable", PACKAGE_NAME);
			res_MemoArrowUp = getResources().getIdentifier("dbp_memo_dialog_purple_up", "drawable", PACKAGE_NAME);
			res_MemoArrowDown = getResources().getIdentifier("dbp_memo_dialog_purple_down", "drawable", PACKAGE_NAME);
		}
		else if(selectColor == selectHightLight.yellow)
		{
			res_MemoBackground = getResources().getIdentifier("dbp_memo_rounded_edges_yellow", "drawable", PACKAGE_NAME);
			res_MemoArrowUp = getResources().getIdentifier("dbp_memo_dialog_yellow_up", "drawable", PACKAGE_NAME);
			res_MemoArrowDown = getResources().getIdentifier("dbp_memo_dialog_yellow_down", "drawable", PACKAGE_NAME);
		}
		
		LinearLayout memoDialogLayout = (LinearLayout) memoDialog.findViewById(getResources().getIdentifier("linearLayout_memoDialog", "id", PACKAGE_NAME));
		memoDialogLayout.setBackgroundResource(res_MemoBackground);
		ImageView memoArrowUp = (ImageView) memoDialog.findViewById(getResources().getIdentifier("imageView_memo_arrow_up", "id", PACKAGE_NAME));
		memoArrowUp.setImageResource(res_MemoArrowUp);
		ImageView memoArrowDown = (ImageView) memoDialog.findViewById(getResources().getIdentifier("imageView_memo_arrow_down", "id", PACKAGE_NAME));
		memoArrowDown.setImageResource(res_MemoArrowDown);
		
		strSelectedMemo = mTopLayout.getSupportInfo().strSelectedMemo;
		// A stored date of 0 means no saved memo time, so the current time is shown; otherwise the
		// stored value is treated as seconds and scaled to milliseconds, e.g. 1,000 becomes
		// 1,000,000.
		if(mTopLayout.getSupportInfo().dateSelectedMemo != 0)
			dateSelectedMemo = mTopLayout.getSupportInfo().dateSelectedMemo * 1000;
		else
			dateSelectedMemo  = System.currentTimeMillis();

		editTextMemoDialog.setText(strSelectedMemo);
		// Date's deprecated getters use the default time zone; getYear counts from 1900 and
		// getMonth from 0, hence the +1900 and +1 below. Month and day are not zero-padded, only
		// hour and minute are.
		Date date = new Date(dateSelectedMemo);
		String time = "AM";
		int hour = date.getHours();
		int min = date.getMinutes();
		String hour_toString = Integer.toString(hour);
		String min_toString = Integer.toString(min);
		// 12-hour display: 13:05 becomes PM 01:05, 12:30 stays PM 12:30, and 0:07 stays AM 00:07
		// since hour 0 is not converted to 12.
		if(date.getHours()>=12)
		{
			time = "PM";
			if(date.getHours()>12)
				hour = date.getHours()-12;
		}
		if(hour < 10)
		{
			hour_toString = "0"+Integer.toString(hour);
		}
		if(min < 10)
		{
			min_toString = "0"+Integer.toString(min);
		}
		String date_toString = Integer.toString(date.getYear()+1900)+"/"+
							   Integer.toString(date.getMonth()+1)+"/"+
							   Integer.toString(date.getDate())+" "+
							   time+" "+
							   hour_toString+":"+
							   min_toString; 
		textViewDateMemoDialog.setText(date_toString);
		
		//memo window size auto
		int memoDialog_Width = (int) getDisplayWidth();
		// Width starts at the display width, limited to the display height in landscape, and
		// height is a fifth of the display height; e.g. a 1080x1920 portrait display gives 1080 by
		// 384.
		int memoDialog_Height = (int) (getDisplayHeight()/5);
		if(getDisplayWidth() > getDisplayHeight())
			memoDialog_Width = (int) getDisplayHeight();

		// bit tests on the screen size bits of screenLayout
		int screenLayout = getResources().getConfiguration().screenLayout;
		// If either of the two lowest bits of screenLayout is set, the dialog keeps almost full
		// width (minus 10) with 3 text lines; otherwise it takes 70 percent of the width with 8
		// lines, e.g. 1080 becomes 1070 or 756.
		if((screenLayout & 2) == 2)
		{
			memoDialog_Width = memoDialog_Width -10;
			editTextMemoDialog.setLines(3);
		}
		else if((screenLayout & 1) == 1)
		{
			memoDialog_Width = memoDialog_Width -10;
			editTextMemoDialog.setLines(3);
		}
		else
		{
			memoDialog_Width = (int) (memoDialog_Width*0.7);
			editTextMemoDialog.setLines(8);
		}
		// Widened to the bar's measured width when narrower, so the dialog is never narrower than
		// the bar.
		if(memoDialog_Width < textselectbar.getMeasuredWidth())
			memoDialog_Width = textselectbar.getMeasuredWidth();
		
		// Same placement call as for the bar except for the explicit width and height and the
		// final true argument.
		memoDialog.setLayoutParams(ViewLayout.getLayoutParam(
				mActivity, 
				memoDialog, 
				memoDialog_Width, 
				memoDialog_Height, 
				coreX, 
				coreY,
				true,
				mTopLayout.getGlView().mWidth,
				mTopLayout.getGlView().mHeight,
				true,
				getDisplayWidth(), 
				getDisplayHeight(), 
				getContentWidth(), 
				getContentHeight(), 
				true));
	}
	
	/**
	 * Clears the open flag and memo data, hides the soft keyboard through the EditText's window
	 * token, then hides the dialog; it does not save, so saveMemo must be called before this to
	 * keep edits.
	 */
	public void closeMemoDialog()
	{
		mOpenTextSelect = false;
		cleanMemoData();
		imm.hideSoftInputFromWindow(editTextMemoDialog.getWindowToken(), 0);
		memoDialog.setVisibility(View.GONE);
	}

	/**
	 * Empties the dialog text and both the local and shared memo text and date, then writes the
	 * current selectColor's code into the support info so the next memo or highlight uses it, and
	 * clears CoreLib's temporary memo.
	 */
	public void cleanMemoData()
	{
		editTextMemoDialog.setText("");
		strSelectedMemo = "";
		mTopLayout.getSupportInfo().strSelectedMemo = "";
		dateSelectedMemo = 0;
		mTopLayout.getSupportInfo().dateSelectedMemo = 0;
		
		if(selectColor == selectHightLight.red)
		{
			mTopLayout.getSupportInfo().colorSelectedMemo = 1;
		}
		else if(selectColor == selectHightLight.blue)
		{
			mTopLayout.getSupportInfo().colorSelectedMemo = 2;
		}
		else if(selectColor == selectHightLight.green)
		{
			mTopLayout.getSupportInfo().colorSelectedMemo = 3;
		}
		else if(selectColor == selectHightLight.purple)
		{
			mTopLayout.getSupportInfo().colorSelectedMemo = 4;
		}
		else if(selectColor == selectHightLight.yellow)
		{
			mTopLayout.getSupportInfo().colorSelectedMemo = 5;
		}
		
		CoreLib.clearTempMemo();
	}
	/**
	 * Saves the dialog's text as a memo in the current color. If the selection already holds a
	 * memo, the color comes from its stored code instead of the last button tapped. The text is
	 * read again from the dialog by id, which is the same view cached in editTextMemoDialog.
	 */
	public void saveMemo()
	{
		if(CoreLib.checkSelectedMemos(false) == true)
		{
			if(mTopLayout.getSupportInfo().colorSelectedMemo==1)
				selectColor = selectHightLight.red;
			else if(mTopLayout.getSupportInfo().colorSelectedMemo==2)
				selectColor = selectHightLight.blue;
			else if(mTopLayout.getSupportInfo().colorSelectedMemo==3)
				selectColor = selectHightLight.green;
			else if(mTopLayout.getSupportInfo().colorSelectedMemo==4)
				selectColor = selectHightLight.purple;	
			else if(mTopLayout.getSupportInfo().colorSelectedMemo==5)
				selectColor = selectHightLight.yellow;
		}
		if(selectColor == selectHightLight.red)
			CoreLib.setMemo(((EditText) memoDialog.findViewById(getResources().getIdentifier("editText_memo_dialog", "id", PACKAGE_NAME))).getText().toString(),203, 32, 33, 127);
		else if(selectColor == selectHightLight.blue)
			CoreLib.setMemo(((EditText) memoDialog.findViewById(getResources().getIdentifier("editText_memo_dialog", "id", PACKAGE_NAME))).getText().toString(),45, 142, 191, 127);
		else if(selectColor == selectHightLight.green)
			CoreLib.setMemo(((EditText) memoDialog.findViewById(getResources().getIdentifier("editText_memo_dialog", "id", PACKAGE_NAME))).getText().toString(),94, 175, 98, 127);
		else if(selectColor == selectHightLight.purple)
			CoreLib.setMemo(((EditText) memoDialog.findViewById(getResources().getIdentifier("editText_memo_dialog", "id", PACKAGE_NAME))).getText().toString(),103, 68, 140, 127);
		else if(selectColor == selectHightLight.yellow)
			CoreLib.setMemo(((EditText) memoDialog.findViewById(getResources().getIdentifier("editText_memo_dialog", "id", PACKAGE_NAME))).getText().toString(),233, 158, 21, 127);
	}
	
	/**
	 * Returns the dialog view; null before init.
	 */
	public View getMemoDialog()
	{
		return memoDialog;
	}
	
	/**
	 * Forwards the memo position to CoreLib unchanged; no bounds check is done here.
	 */
	public void goToMemo(int position)
	{
		CoreLib.gotoMemo(position);
	}
}
