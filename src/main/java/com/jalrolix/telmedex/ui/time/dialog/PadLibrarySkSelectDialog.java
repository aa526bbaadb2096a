/*
 * A filter dialog anchored at the top of the screen with two tabs, each hosting a child fragment
 * in one container. A tab click recolours the tabs, swaps the visible fragment and posts a
 * DialogSelectEvent2. Finish reads the filter data from the active tab's fragment and hands it to
 * a static listener. Reset calls the listener's cancel method. newInstance sets the listener and
 * the starting tab as static state, so it runs before the dialog is shown. The root view is
 * inflated once and reused on later shows.
 */
package com.jalrolix.telmedex.ui.time.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PadLibrarySkSelectDialog extends BaseDialog {

    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.tv_chapter_tab)
    TextView tvChapterTab;
    @Bind(R.id.tv_knowledge_point_tab)
    TextView tvKnowledgePointTab;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(com.veldero.R.id.container)
    FrameLayout container;
    @Bind(R.id.img_close)
    ImageView imgClose;

    /**
     * Static, so each newInstance call replaces the listener for every instance.
     */
    private static DialogClickListener dialogClickListener;
    /**
     * Each fragment is created on the first click of its tab and afterwards only hidden or shown.
     */
    private PadSchoolDigitalBookFragment mineFragment;
    private PadSchoolEBookFragment schoolFragment;

    private HashMap<String, Object> mineLists;
    private HashMap<String, Object> schoolLists;

    /**
     * 0 for the first tab, 1 for the second. The tab handlers set it and the finish button reads
     * it.
     */
    private int pageIndex = 0;
    private View rootView;
    /**
     * Set by newInstance. initView uses it to pick the tab; values other than 0 or 1 leave
     * whichever tab was last selected.
     */
    private static int currentpage = 0;

    public static PadLibrarySkSelectDialog newInstance(DialogClickListener moreClick, int currentTSGPAGE) {
        dialogClickListener = moreClick;
        currentpage = currentTSGPAGE;
        return new PadLibrarySkSelectDialog();
    }

    //控制显示的页卡
    // 0:数字教材，1:书刊
    public void setCurrentTab(int position) {
        // Any position other than 0 selects the second tab. The null checks cover calls made
        // before initView has bound the views. performClick runs the tab listener, so the fragment
        // swap and event posting happen too.
        if (position == 0) {
            if (tvChapterTab != null) {
                tvChapterTab.performClick();
            }

        } else {
            if (tvKnowledgePointTab != null) {
                tvKnowledgePointTab.performClick();
            }
        }
    }

    @Override
    protected Dialog initDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        return dialog;
    }

    @Override
    protected View initView() {
        // On first creation, initListener runs and the first tab is clicked, which creates the
        // first fragment.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).
                    inflate(R.layout.pad_library_dialog_sk, null);
            ButterKnife.bind(this, rootView);
            initListener();
            tvChapterTab.performClick();
        } else {
            // A view can have only one parent, so the cached root is detached before it is
            // returned again. It is also rebound, because onDestroyView cleared the fields.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        }

        // With currentpage 0 on first creation, the first tab is clicked twice: the second click
        // hides and re-shows the same fragment and posts the event again.
        if (currentpage == 0) {
            tvChapterTab.performClick();
        } else if (currentpage == 1) {
            tvKnowledgePointTab.performClick();
        }
        return rootView;
    }

    /**
     * Runs once per root view. The listeners stay attached to the views, so rebinding does not
     * need to repeat this.
     */
    protected void initListener() {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvChapterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                tvChapterTab.setTextColor(Color.parseColor("#1C89FE"));
                tvChapterTab.setSelected(true);
                tvKnowledgePointTab.setSelected(false);
                tvKnowledgePointTab.setTextColor(Color.parseColor("#333333"));
                containerLayout1();
                // Any subscriber learns which tab is now active.
                EventBus.getDefault().post(new DialogSelectEvent2(DialogSelectEvent.ACTION_DIGTAL_BOOK));

            }
        });
        tvKnowledgePointTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                tvChapterTab.setTextColor(Color.parseColor("#333333"));
                tvChapterTab.setSelected(false);
                tvKnowledgePointTab.setSelected(true);
                tvKnowledgePointTab.setTextColor(Color.parseColor("#1C89FE"));
                containerLayout2();
                EventBus.getDefault().post(new DialogSelectEvent2(DialogSelectEvent.ACTION_DIGTAL_SHUKAN));
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset reads no fragment data; it only notifies the listener and closes.
                dialogClickListener.clickCancle();
                dismiss();

            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the active tab's fragment is read. If that fragment was never created, no
                // callback fires, but the dialog still closes.
                if (pageIndex == 0) {
                    if (mineFragment != null) {
                        mineLists = mineFragment.getFreshData();
                        dialogClickListener.clickOn(pageIndex, mineLists);

                    }
                } else {

                    if (schoolFragment != null) {
                        schoolLists = schoolFragment.getFreshData();
                        dialogClickListener.clickOn(pageIndex, schoolLists);

                    }
                }
                dismiss();

            }
        });
    }

    /**
     * Hides every existing fragment, then adds or shows the first one, so exactly one is visible.
     * commitAllowingStateLoss lets the commit go ahead even after the state has been saved.
     */
    public void containerLayout1() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        if (mineFragment == null) {
            mineFragment = new PadSchoolDigitalBookFragment();
            mineFragment.resetParam();
            fragmentTransaction.add(com.veldero.R.id.container, mineFragment);
        } else {
            fragmentTransaction.show(mineFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same as containerLayout1, for the second tab's fragment.
     */
    public void containerLayout2() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        if (schoolFragment == null) {
            schoolFragment = new PadSchoolEBookFragment();
            schoolFragment.resetParam();
            fragmentTransaction.add(com.veldero.R.id.container, schoolFragment);
        } else {
            fragmentTransaction.show(schoolFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fragments not yet created are skipped.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
        if (schoolFragment != null) {
            fragmentTransaction.hide(schoolFragment);
        }
    }

    /**
     * clickOn receives pageIndex (0 or 1) and the map returned by that tab's fragment.
     */
    public interface DialogClickListener {
        void clickCancle();

        void clickOn(int value, HashMap<String, Object> lists);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. rootView is kept, so the next initView reuses and rebinds
        // it.
        ButterKnife.unbind(this);
    }
}
