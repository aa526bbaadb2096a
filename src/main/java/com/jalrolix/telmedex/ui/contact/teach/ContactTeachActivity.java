/*
 * Shows the school's contact lists with one swipeable tab per class, and switches the lists
 * between teachers and parents. setupDate reads the class list from FastData and moves the
 * head-teacher class to the front. It then calls setupView, which attaches a pager adapter that
 * makes one ContactTeachFragment per class and caches it by position in a SparseArray. The menu
 * text toggles userType between 4 and 5, posts a ContactExchangeEvent and reloads the visible
 * fragment. Paging to a fragment whose userType is stale makes it reload. onCreate must bind the
 * views before setupDate, because setupView uses them.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ContactExchangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactTeachActivity extends BaseActivity {
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(com.veldero.R.id.container)
    ViewPager viewPager;
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    /**
     * Kept in step with userType: true goes with 4 (teachers) and false with 5 (parents).
     */
    boolean isTeacher = true;
    @Bind(R.id.activity_contact_teach)
    CoordinatorLayout activityContactTeach;
    /**
     * Written by getItem as well as by the listeners, so it can point at a page that is being
     * created rather than the visible one until a page is selected or the menu is clicked.
     */
    ContactTeachFragment currentFragment;
    /**
     * Compared against String.valueOf(classId), so it must hold the class id in decimal text form.
     */
    String heaaderClassId;
    private List<ClassObj> classObjs;
    /**
     * Reordered copy of classObjs that backs the adapter's count, titles and fragment creation.
     */
    private List<ClassObj> classObjsArrayList;
    /**
     * Position-to-fragment cache, filled by both getItem and instantiateItem.
     */
    SparseArray<ContactTeachFragment> teachFragmentSparseArray = new SparseArray<>();
    /**
     * 4 requests the teacher list and 5 the parent list; it starts at 4 to match isTeacher.
     */
    int userType = 4;

    public static void start(Context context) {
        Intent starter = new Intent(context, ContactTeachActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_teach);
        // Must come before setupToolbar, because the toolbar field stays null until the views are
        // bound.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        setupDate();

    }

    private void setupView() {
        // Create the adapter that will return a fragment for each class.
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With a single class there is nothing to switch between, so the tab strip is hidden.
        if (classObjsArrayList.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Up to three classes share the width equally; for example, 3 tabs are fixed and 4 scroll.
        if (classObjsArrayList.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This assumes instantiateItem has already cached the fragment for this position; if not,
                // get returns null and the next line throws.
                currentFragment = teachFragmentSparseArray.get(position);
                // Reloads only fragments still showing the other list. For example, after toggling
                // to 5 on page 0, selecting page 1, whose fragment is still at 4, calls
                // reqContactList(5, true).
                if (userType != currentFragment.userType) {
                    currentFragment.reqContactList(userType, true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows the list that a tap will switch to: parents ("家长") while
                // teachers are shown, and teachers ("教师") while parents are shown.
                if (isTeacher) {
                    tvSelectMenu.setText("家长");
                    isTeacher = false;
                    userType = 5;
                } else {
                    tvSelectMenu.setText("教师");
                    isTeacher = true;
                    userType = 4;
                }
                // Tells other subscribers about the new type before the visible page is reloaded
                // directly below.
                EventBus.getDefault().post(new ContactExchangeEvent(userType));

                // Takes the fragment from the pager's current item, because getItem may have
                // overwritten currentFragment with a different page.
                currentFragment = teachFragmentSparseArray.get(viewPager.getCurrentItem());
                // The current page may not have been instantiated yet, in which case the cache has
                // no entry for it.
                if (currentFragment != null) {
                    currentFragment.reqContactList(userType, true);
                }
            }
        });
    }

    private void setupDate() {
        classObjs = FastData.getClassObj();
        // With no classes, an empty-state view is shown and setupView is never called, so the
        // pager gets no adapter and no listeners.
        if (classObjs == null || classObjs.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            classObjsArrayList = new ArrayList<>();
            //处理返回的班级列表，如果是班主任则显示排在第一个
            if (!(FastData.getHeaderClassId() == null || classObjs.size() == 0)) {
                heaaderClassId = FastData.getHeaderClassId();
                // A class whose id matches the head-teacher id is inserted at index 0, and the
                // others keep their order. For example, [A,B,C] with head B becomes [B,A,C].
                for (ClassObj classObj : classObjs) {
                    if (String.valueOf(classObj.getClassId()).equals(heaaderClassId)) {
                        classObjsArrayList.add(0, classObj);
                    } else {
                        classObjsArrayList.add(classObj);
                    }
                }
            } else {
                for (ClassObj classObj : classObjs) {
                    classObjsArrayList.add(classObj);
                }
            }
            // Runs only after classObjsArrayList is complete, because the adapter reads it for its
            // count and titles.
            setupView();
        }
    }

    /**
     * Creates one fragment per class and keeps teachFragmentSparseArray in step with the pages it
     * creates or restores.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {
        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            currentFragment = teachFragmentSparseArray.get(position);
            if (currentFragment == null) {
                // A new fragment gets its class id as a string, taken from the reordered list at
                // this position.
                currentFragment = ContactTeachFragment.newInstance(String.valueOf(classObjsArrayList.get(position).getClassId()));
                teachFragmentSparseArray.put(position, currentFragment);
            }
            return currentFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment that the FragmentManager already holds,
            // for example after a restore, without calling getItem. Storing the result here keeps
            // the cache pointing at the live instance.
            ContactTeachFragment fragment = (ContactTeachFragment) super.instantiateItem(container, position);
            teachFragmentSparseArray.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Tabs are titled with the class names in the same order.
            return classObjsArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classObjsArrayList.get(position).getClassName();
        }
    }
}
