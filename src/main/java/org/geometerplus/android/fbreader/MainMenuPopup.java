/*
 * Builds and drives the in-book control panel laid over the reader: a page slider plus
 * table-of-contents, bookmark, day/night, reading-options, search and back buttons.
 * createControlPanel inflates the layout into the given root once per activity, and setupButton
 * wires each control either to onClick or to a slider listener. Button clicks dispatch named
 * actions through Application, while the slider moves the text view by page and repaints it.
 * update and setupNavigation keep the slider matched to the current page unless the user is
 * dragging it, and removeWindow detaches the panel so the next createControlPanel builds it
 * afresh.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.resources.ZLResource;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;
import org.geometerplus.zlibrary.ui.android.R;

class MainMenuPopup extends PopupPanelLinearlayout implements View.OnClickListener {
    final static String ID = "MainMenuPopup";

    private final FBReaderApp myFBReader;

    MainMenuPopup(FBReaderApp fbReader) {
        super(fbReader);
        myFBReader = fbReader;
    }

    @Override
    public String getId() {
        return ID;
    }

    /**
     * True while the user's finger is on the slider; update skips resyncing the slider while this
     * is set.
     */
    private volatile boolean myIsInProgress;
    private ZLTextWordCursor myStartPosition;
    private Activity activity;
    private TextView bookBrightness;
    private View contentView;
    private ImageView searchText;
    private ImageButton read_title_left_arrow;
    /**
     * Static, so the day/night choice is shared by every instance and survives a rebuilt panel; it
     * decides which icon and label the brightness button gets when the panel is created.
     */
    private static boolean isNight=false;
    /**
     * Set when a panel is built and cleared when a tap on the panel background removes it, so each
     * build allows one such removal.
     */
    private volatile boolean myShowStatusBarFlag;//是否显示状态栏


    @Override
    public void createControlPanel(final FBReader activity, final RelativeLayout root) {
        this.activity = activity;
        // Builds the panel only when none exists or the existing one belongs to a different
        // activity; otherwise the current views and listeners are kept.
        if (myWindow == null || activity != myWindow.getContext()) {
            if(myShowStatusBarFlag==false){
                myShowStatusBarFlag=true;
            }
            contentView = activity.getLayoutInflater().inflate(R.layout.popupwindow, root);
            myWindow = (SimpleLinearLayoutPopupWindow) root.findViewById(R.id.base_pop_panel);
            Screen screen = new Screen(activity);
            int statusbar_height = 0;
            // With statusbar_height fixed at 0, the panel spans the full screen height and has no
            // top margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screen.getHeight() - statusbar_height);
            params.setMargins(0, statusbar_height, 0, 0);
            myWindow.setLayoutParams(params);
            bookBrightness = (TextView) myWindow.findViewById(R.id.book_brightness);

            // The button shows the mode it will switch to: in night mode it offers day, otherwise
            // it offers night.
            if (isNight==true) {
                Drawable day = activity.getResources().getDrawable(R.drawable.reader_day_selector);
                day.setBounds(0, 0, day.getMinimumWidth(), day.getMinimumHeight());
                bookBrightness.setCompoundDrawables(null, day, null, null);
                bookBrightness.setText(R.string.bookpop_daytime);
            } else{
                Drawable night = activity.getResources().getDrawable(R.drawable.reader_night_selector);
                night.setBounds(0, 0, night.getMinimumWidth(), night.getMinimumHeight());
                bookBrightness.setCompoundDrawables(null, night, null, null);
                bookBrightness.setText(R.string.bookpop_nighttime);
            }
            final ZLResource resource = ZLResource.resource("mainMenuPopup");
            setupButton(R.id.schedule_seekbar_seek, resource.getResource("seekbar").getValue());
            View contentLinearLayout = myWindow.findViewById(R.id.contentLinearLayout);
            searchText = (ImageView) myWindow.findViewById(R.id.ic_query);
            read_title_left_arrow = (ImageButton) myWindow.findViewById(R.id.read_title_left_arrow);
            contentLinearLayout.setOnClickListener(this);
            setupButton(R.id.book_directory, resource.getResource("catalogNote").getValue());
            setupButton(R.id.book_bookmark, resource.getResource("bookpop_bookmark").getValue());
            setupButton(R.id.book_brightness, resource.getResource("display").getValue());
            setupButton(R.id.book_reading_option, resource.getResource("option").getValue());
            setupButton(R.id.ic_query,resource.getResource("search").getValue());
            setupButton(R.id.read_title_left_arrow, resource.getResource("back").getValue());
            // Sets the slider range and position from the current page once all listeners are
            // attached.
            setupNavigation();
        }
    }
    //同时设置内容描述
    private void setupButton(int buttonId, String contentDescription) {
        final View button = myWindow.findViewById(buttonId);
        // The slider gets a change listener instead of a click listener, and it gets no content
        // description.
        if (buttonId == R.id.schedule_seekbar_seek) {
            ((SeekBar) button).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                private void gotoPage(int page) {
                    final ZLTextView view = myFBReader.getTextView();
                    // Page 1 uses gotoHome rather than gotoPage.
                    if (page == 1) {
                        view.gotoHome();
                    } else {
                        view.gotoPage(page);
                    }
                    // Reset and then repaint so the widget redraws at the new position.
                    myFBReader.getViewWidget().reset();
                    myFBReader.getViewWidget().repaint();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    myIsInProgress = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    myIsInProgress = false;
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags navigate; setProgress calls from setupNavigation report
                    // fromUser as false and so do not move the text.
                    if (fromUser) {
                        // Progress is zero-based: progress 4 goes to page 5, and progress 0 goes
                        // to page 1 through gotoHome.
                        final int page = progress + 1;
                        gotoPage(page);
                    }
                }
            });
        } else {
            button.setOnClickListener(this);
            button.setContentDescription(contentDescription);
        }
    }

    /**
     * Reads the platform status_bar_height dimension in pixels and returns 0 when the identifier
     * is not found; activity is only set in createControlPanel, so call this after that.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void runMainMenuShow() {
        // Shows the panel only when it is absent or hidden, clearing any leftover drag flag first.
        if (myWindow == null || myWindow.getVisibility() == View.GONE) {
            myIsInProgress = false;
            // Only the first show records the start cursor; later shows keep that copy.
            if (myStartPosition == null) {
                myStartPosition = new ZLTextWordCursor(myFBReader.getTextView().getStartCursor());
            }
            Application.showPopup("MainMenuPopup");
        }
    }

    @Override
    protected void update() {
        // Skipped during a drag so the slider is not pulled back under the finger, and skipped
        // when no panel exists.
        if (!myIsInProgress && myWindow != null) {
            setupNavigation();
        }
    }

    private void setupNavigation() {
        final SeekBar slider = (SeekBar) myWindow.findViewById(R.id.schedule_seekbar_seek);
        final ZLTextView textView = myFBReader.getTextView();
        final ZLTextView.PagePosition pagePosition = textView.pagePosition();
        // Example: Total 10 and Current 3 give max 9 and progress 2. Writing only on a mismatch
        // avoids redundant slider updates.
        if ((slider.getMax() != pagePosition.Total - 1) ||
                (slider.getProgress() != pagePosition.Current - 1)) {
            slider.setMax(pagePosition.Total - 1);
            slider.setProgress(pagePosition.Current - 1);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.contentLinearLayout) {//点击整个控制菜单页面
            // Removes the panel only once per build; further background taps do nothing until
            // createControlPanel runs again.
            if(myShowStatusBarFlag){
                removeWindow(activity);
                myShowStatusBarFlag=false;
            }
        }  else if (view.getId() == R.id.book_directory) {//目录按钮
            Application.runAction("toc");
            Application.hideActivePopup();
        }else if (view.getId() == R.id.book_bookmark) {//书签      bookpop_bookmark
            Application.runAction("bookmarks");
        }else if (view.getId() == R.id.book_brightness) {//日夜间切换   reader_night_selector reader_day_selector
            // Removing the panel first means the next build reads the toggled isNight and shows
            // the opposite icon and label.
            removeWindow(activity);
            if(isNight==false){
                Application.runAction("night");
                isNight=true;
            }else{
                Application.runAction("day");
                isNight=false;
            }
            Application.hideActivePopup();
        } else if (view.getId() == R.id.book_reading_option) {//阅读设置   book_reading_option
            Application.runAction("navigate");
        }else if (view.getId() == R.id.ic_query) {//书内搜索
            Application.runAction("search");
        }else if (view.getId() == R.id.read_title_left_arrow) {//退出本书
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setMessage(activity.getString(R.string.confirm_exit));
            // A null listener means Cancel simply dismisses the dialog.
            builder1.setNegativeButton(activity.getString(R.string.cancel), null);
            builder1.setPositiveButton(activity.getString(R.string.ok),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Application.runAction("exit");
                }
            });
            AlertDialog dialog = builder1.create();  //创建对话框
            dialog.show();    //将对话框显示出来
        }
    }

    final void removeWindow(Activity activity) {
        // Only detaches a panel that belongs to the given activity.
        if (myWindow != null && activity == myWindow.getContext()) {
            ViewGroup root = (ViewGroup) myWindow.getParent();
            myWindow.hide();
            root.removeView(myWindow);
            // Nulling the window makes the next createControlPanel inflate a new panel.
            myWindow = null;
        }
    }
}
