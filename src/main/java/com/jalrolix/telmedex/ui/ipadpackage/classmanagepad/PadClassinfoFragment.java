/*
 * Shows the stored classes as swipeable pages, one child fragment per class, under a tab strip
 * titled by class name. setupDate must run before setupView, because it loads the class list and
 * the current class id that the pager and page listener read. While a page is shown, edit and
 * photo events from the event bus are re-posted carrying that page's class id. Moving to another
 * class posts a reset event for the class being left.
 */
package com.jalrolix.telmedex.ui.ipadpackage.classmanagepad;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ClassManageEditEvent;
import com.jalrolix.telmedex.support.events.ClassManageEditPicEvent;
import com.jalrolix.telmedex.support.events.ClassManageEditRetEvent;
import com.jalrolix.telmedex.support.events.ClassManageSubEditEvent;
import com.jalrolix.telmedex.support.events.ClassPhotoEvent;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadClassinfoFragment extends BaseFragment implements IEventBus, ViewPager.OnPageChangeListener {

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.action_publish_homework)
    ImageView iv_publish_homework;
    /**
     * Shared by the pager adapter, the page listener and the event handlers. Index i of this list
     * is page i of the pager.
     */
    List<ClassObj> classes;
    private List<ClassObj> headClasses;
    /**
     * Class id of the page last selected, as a string. It stays null when there are no classes.
     */
    private String currClassId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_work_notice_pad, container, false);
        ButterKnife.bind(this, view);
        setupDate();
        setupView();
        Utils.reflex(tabLayout);
        return view;
    }

    private void setupDate() {
        classes = FastData.getClassObj();
        headClasses = FastData.getHeaderClasses();

        // A null or empty list shows the empty-state message inside the content area instead of
        // pages.
        if ((classes == null) || (classes.size() == 0)) {
            StateView stateView = StateView.inject(rlContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            if (headClasses.contains(classes.get(0))) {
            }
            currClassId = String.valueOf(classes.get(0).getClassId());
            iv_publish_homework.setVisibility(View.GONE);
        }
    }

    private void setupView() {
        // Only a null list stops here; an empty list still gets an adapter with no pages.
        if (classes == null) {
            return;
        }
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Loads and keeps every class page, so each sub fragment stays attached while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(classes.size());
        tabLayout.setupWithViewPager(viewPager);
        // A single class needs no tabs. Up to five classes share the width equally, and six or
        // more scroll.
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        if (classes.size() <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (headClasses.contains(classes.get(position))) {
        }
        // Example: going from the page for class 12 to the page for class 15 posts a reset for
        // "12", then currClassId becomes "15". Reselecting the same class posts nothing.
        String clsid = String.valueOf(classes.get(position).getClassId());
        // Leaving a class resets its edit state
        if (!currClassId.equals(clsid)) {
            EventBus.getDefault().post(new ClassManageEditRetEvent(true, currClassId));
        }
        currClassId = clsid;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public class SectionsClassAdapter extends FragmentPagerAdapter {


        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page arguments carry the class id as a string, a fixed type of "4", the head teacher
            // id and the class name, all read from the class at this position.
            PadClassinfoSubFragment fragment = new PadClassinfoSubFragment();
            Bundle bundle = new Bundle();
            bundle.putString("classId", String.valueOf(classes.get(position).getClassId()));
            bundle.putString("type", "4");
            bundle.putString("headTeacherId", classes.get(position).getHeadTeacherId());
            bundle.putString("className", classes.get(position).getClassName());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return classes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classes.get(position).getClassName();
        }
    }

    @Subscribe
    public void onEvent(ClassManageEditPicEvent editEvent) {
        if (editEvent != null) {
            // Forwards the picked photos as a ClassPhotoEvent addressed to the class on the
            // visible page. That class is found by using the pager's current item as an index into
            // classes.
            List<ImgObj> selectPhotos = editEvent.getSelectPhotos();
            EventBus.getDefault().post(new ClassPhotoEvent(selectPhotos, classes.get(viewPager.getCurrentItem()).getClassId() + ""));
        }
    }

    @Subscribe
    public void onEvent(ClassManageEditEvent editEvent) {
        if (editEvent != null) {
            // Turns the general edit toggle into a ClassManageSubEditEvent for the visible page's
            // class only, keeping its edit flag.
            EventBus.getDefault().post(new ClassManageSubEditEvent(editEvent.isEdit(), classes.get(viewPager.getCurrentItem()).getClassId() + ""));
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields, so they must not be used until onCreateView
        // binds them again.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
