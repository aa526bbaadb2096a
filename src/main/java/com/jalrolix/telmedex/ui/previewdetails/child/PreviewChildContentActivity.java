/*
 * Shows one chapter's lesson preview as up to five switchable fragment pages, with a popup to
 * choose among the chapter's lesson periods. start packs the chapter's LessonPeriods, a subject id
 * and a starting position into the intent, and onCreate reads them back. initView and
 * setupHeaderview then wire the tab bar and the period menu. A tab selection calls showContent,
 * which keeps one fragment per page, tagged with the page number, and hides the others. Picking a
 * period updates selectPosition and the menu label and posts a LessonPreviewEvent on the default
 * EventBus; it does not touch fragments that already exist.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.ui.previewdetails.events.LessonPreviewEvent;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.okhttp.model.LessonPeriod;
import com.library.okhttp.model.LessonPeriods;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PreviewChildContentActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tb_top)
    TabLayout tbTop;
    /**
     * Menu labels from the popMenu string array, indexed by period position; the array needs at
     * least as many entries as the chapter has periods.
     */
    private String[] popMenu;
    private LessonPeriods lessonPeriods;
    private LessonPeriod lessonPeriod;
    private int subjectId;
    private Intent intent;
    private int state;
    /**
     * The fragment now visible in fl_container; showContent hides it before showing another.
     */
    private BaseFragment currentFragment;
    /**
     * Index into both popMenu and the LessonPeriods list for the chosen period; it starts from the
     * position extra and changes when a popup item is picked.
     */
    private int selectPosition;

    /**
     * The extra keys must match the ones read in onCreate; lessonPeriods goes in as a Serializable
     * extra and is read back with getSerializableExtra.
     */
    public static void start(Context context, LessonPeriods lessonPeriods, int subjectId, int position) {
        Intent intent = new Intent(context, PreviewChildContentActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("position", position);
        intent.putExtra("lessonPeriods", lessonPeriods);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no state
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_my_preview);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvSelectMenu.setVisibility(View.VISIBLE);
        // Defaults apply when an extra is missing: subjectId becomes -1, selectPosition 0, and
        // lessonPeriods stays null. These values must be read before initView, which indexes
        // popMenu with selectPosition and builds page 0 from lessonPeriods.
        if (getIntent() != null) {
            lessonPeriods = (LessonPeriods) getIntent().getSerializableExtra("lessonPeriods");
            subjectId = getIntent().getIntExtra("subjectId", -1);
            selectPosition = getIntent().getIntExtra("position", 0);
        }
        initView();
        // The period menu is wired only when lessonPeriods is present, because its click handler
        // walks lessonPeriods' period list.
        if (lessonPeriods != null) {
            title.setText(lessonPeriods.getChapterTitle());
            setupHeaderview();
        }
    }

    private void initView() {
        popMenu = getResources().getStringArray(com.jalrolix.telmedex.teacher.R.array.popMenu);
        tvSelectMenu.setText(popMenu[selectPosition]);
        // Only a newly selected tab switches pages. Tab positions go straight into showContent, so
        // tbTop's tabs must stay within the pages that fragmentFactory handles.
        tbTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showContent(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Shows page 0 directly, so content appears before any tab event arrives.
        showContent(0);
    }

    private void showContent(int page) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Pages are tagged with their number as text, so page 2 is found under "2" on later calls
        // and reused instead of rebuilt.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(page + "");
        if (null == fragment) {
            fragment = fragmentFactory(page);
        }
        if (currentFragment != null) {
            // A request for the page already on screen returns before commit, which leaves the
            // started transaction unused and changes nothing.
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        // Pages shown before stay added but hidden, so switching back shows the same instance with
        // its state.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(com.jalrolix.telmedex.teacher.R.id.fl_container, fragment, page + "");
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment fragmentFactory(int page) {
        BaseFragment fragment = null;
        // With a null or empty period list, every page falls back to a LearnPlanFragment built
        // with no arguments.
        if (lessonPeriods != null && lessonPeriods.getLessonPeriodList() != null && lessonPeriods.getLessonPeriodList().size() > 0) {
            // selectPosition must be smaller than the list size. fragmentFactory only runs for
            // pages that have no tagged fragment, so a later change of selectPosition affects only
            // pages not yet created.
            LessonPeriod lessonPeriod = lessonPeriods.getLessonPeriodList().get(selectPosition);

            // Only pages 0 to 4 have a case; any other page leaves fragment null.
            switch (page) {
                case 0: {
                    fragment = LearnPlanFragment.newInstance(lessonPeriod.getPeriodId(), lessonPeriods.getLearnId());
                    break;
                }

                case 1: {
                    fragment = MicroLectureFragment.newInstance(lessonPeriod.getPeriodId(), lessonPeriods.getPreLessonId());
                    break;
                }

                case 2: {
                    fragment = LearnResourceFragment.newInstance(lessonPeriod.getPeriodId());
                    break;
                }

                case 3: {
                    fragment = TestTopicFragment.newInstance(lessonPeriod.getPeriodId(), lessonPeriod.getId(), lessonPeriods.getPreLessonId(), lessonPeriods.getLearnId());
                    break;
                }

                case 4: {
                    fragment = LearnNoteFragment.newInstance(lessonPeriod.getPeriodId(), lessonPeriods.getLearnId());
                    break;
                }
            }
        } else {
            fragment = LearnPlanFragment.newInstance();
        }
        return fragment;
    }

    private void setupHeaderview() {
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the label's arrow up while the popup is open; the dismiss listener below
                // turns it back down however the popup closes.
                tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jalrolix.telmedex.teacher.R.drawable.ic_arrow_up, 0);
                final ArrowPopup menuPopu = new ArrowPopup(PreviewChildContentActivity.activity, true, 300);
                final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                // Adds one menu item per period, holding that period's id and the popMenu label at
                // the same index; for three periods, popMenu entries 0 to 2 are used.
                for (int i = 0; i < lessonPeriods.getLessonPeriodList().size(); i++) {
                    menuList.add(new PopupMenuItem(lessonPeriods.getLessonPeriodList().get(i).getPeriodId(), popMenu[i]));
                }
                menuPopu.setDpWith(80);

                menuPopu.showPopupWindow(v, menuList);
                menuPopu.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        PopupMenuItem popMenuItem = (PopupMenuItem) menuList.get(position);
                        int id = popMenuItem.getId();
                        // Storing the picked position keeps later popMenu and list lookups in step
                        // with the label set below. The event carries both the period id and its
                        // LessonPeriod, so listeners need not look the period up.
                        selectPosition = position;
                        EventBus.getDefault().post(new LessonPreviewEvent(id, lessonPeriods.getLessonPeriodList().get(position)));
                        tvSelectMenu.setText(popMenu[position]);
                        menuPopu.dismiss();
                    }
                });
                menuPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.jalrolix.telmedex.teacher.R.drawable.ic_arrow_down, 0);
                    }
                });


            }
        });
    }
}
