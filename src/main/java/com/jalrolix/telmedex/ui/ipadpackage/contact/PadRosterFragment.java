/*
 * Shows a teacher's classes as tabs over a ViewPager, one roster page per class, with three toggle
 * views that choose a type code. Class data is read once in onCreateView. With no classes, an
 * empty-state message is shown and neither the pager nor the toggles are set up. Clicking a toggle
 * selects it and posts a ContactExchangeEvent with its code, and the current code is also handed
 * to each page when the pager creates it.
 */
package com.jalrolix.telmedex.ui.ipadpackage.contact;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ClassManageKeyBordEvent;
import com.jalrolix.telmedex.support.events.ContactExchangeEvent;
import com.jalrolix.telmedex.support.events.ShowSearchEvent;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PadRosterFragment extends BaseFragment implements View.OnClickListener, IEventBus {

    @Bind(R.id.ll_english)
    LinearLayout ll_english;
    @Bind(R.id.ll_math)
    LinearLayout ll_math;
    @Bind(R.id.ll_chinese)
    LinearLayout ll_chinese;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tvSelectMenu)
    LinearLayout tvSelectMenu;
    /**
     * Holds "4", "5" or "3", matching the last toggle clicked. It is parsed to an int when posted.
     */
    private String type = "4";
    private List<ClassObj> classes;
    /**
     * Never reassigned in this class, so onEvent reacts only to ShowSearchEvent type 5.
     */
    private int curType = 5;

    public PadRosterFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roster_pad, container,
                false);
        ButterKnife.bind(this, view);
        setupDate();
        Utils.reflex(tabLayout);

        return view;
    }

    private void setupDate() {
        classes = FastData.getClassObj();
        // Null and empty lists are treated alike. Returning here skips setupView and
        // setClickEvent, so the toggles get no listener.
        if (classes == null || classes.size() == 0) {
            StateView stateView = StateView.inject(rlContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            return;
        }
        setupView();
        setClickEvent();
    }

    private void setClickEvent() {
        ll_chinese.setOnClickListener(this);
        ll_math.setOnClickListener(this);
        ll_english.setOnClickListener(this);
        // The field default and this click both give code 4, so the first selection state and
        // event agree with what new pages receive.
        ll_chinese.performClick();
    }

    @Override
    public void onClick(View v) {
        // Clearing all three first leaves exactly one toggle selected after a click on any of
        // them.
        ll_chinese.setSelected(false);
        ll_math.setSelected(false);
        ll_english.setSelected(false);
        switch (v.getId()) {
            case R.id.ll_chinese:
                ll_chinese.setSelected(true);
                type = "4";
                break;
            case R.id.ll_math:
                ll_math.setSelected(true);
                type = "5";
                break;
            case R.id.ll_english:
                ll_english.setSelected(true);
                type = "3";
                break;
        }
        // Posted on every click, even a repeat click on the same toggle. type only ever holds one
        // of the three numeric strings, so parseInt cannot fail.
        EventBus.getDefault().post(new ContactExchangeEvent(Integer.parseInt(type)));
    }


    private void setupView() {
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // A limit equal to the class count keeps every page alive once created. For example, 8
        // classes keep all 8 pages, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(classes.size());
        tabLayout.setupWithViewPager(viewPager);
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Up to five tabs share the width equally, and six or more scroll.
        if (classes.size() <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Subscribe
    public void onEvent(ShowSearchEvent event) {
        if (event == null){
            return;
        }
        if (event.getType() == curType){
            EventBus.getDefault().post(new ClassManageKeyBordEvent(true,curType));
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this only when it has no fragment for a position, so a page keeps
            // the type current at its creation. Later clicks reach existing pages only through the
            // posted event.
            return PadRosterTeachFragment.newInstance(String.valueOf(classes.get(position).getClassId()), type, classes.get(position).getHeadTeacherId());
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
}
