/*
 * Shows one tab per class from the cached class list, and each pager page is a
 * PadHomeWorkNoticeTeachFragment made for that class's id. With no classes, an empty state is
 * injected into rlContent, and neither the pager nor the publish button gets set up. The publish
 * button opens the homework editor. A ShowSearchEvent whose type matches curType is turned into a
 * ClassManageKeyBordEvent, which the page fragments use to toggle their search header.
 */
package com.jalrolix.telmedex.ui.ipadpackage.homeworknotice;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.jalrolix.telmedex.support.events.ClassManageKeyBordEvent;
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

public class PadHomeWorkNoticeFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.action_publish_homework)
    ImageView iv_publish_homework;

    /**
     * This list is read once when the view is created and is then shared with PagerAdapter, which
     * indexes it by page position.
     */
    private List<ClassObj> classObjs;
    /**
     * Only ShowSearchEvents with this type are forwarded, and nothing shown here changes it from
     * 0.
     */
    private int curType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_work_notice_pad, container, false);
        ButterKnife.bind(this, view);
        // Runs after binding because setupDate touches rlContent, tabLayout and viewPager.
        setupDate();
        Utils.reflex(tabLayout);
        return view;
    }

    private void setupDate() {
        classObjs = FastData.getClassObj();
        // A null list and an empty list are handled the same way.
        if (classObjs == null || classObjs.size() == 0) {
            //提示无班级
            StateView stateView = StateView.inject(rlContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            setupView();
        }
    }


    private void setupView() {
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With the limit equal to the class count, ViewPager creates and keeps every class page;
        // for example, 4 classes give a limit of 4, so all four pages stay alive while swiping.
        viewPager.setOffscreenPageLimit(classObjs.size());
        tabLayout.setupWithViewPager(viewPager);
        // With a single class the tab strip is hidden, but the pager still shows that class's
        // page.
        if (classObjs.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Five tabs or fewer share the width in fixed mode; six or more switch to a scrolling
        // strip.
        if (classObjs.size() <= 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        iv_publish_homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PadHomeWorkEditorActivity.start(getActivity(), null, null, 5);
            }
        });
    }

    @Subscribe
    public void onEvent(ShowSearchEvent event) {
        // A null event or a type mismatch is ignored.
        if (event != null) {
            if (event.getType() == curType) {
                EventBus.getDefault().post(new ClassManageKeyBordEvent(true, curType));
            }
        }
    }

    /**
     * Provides one page per class, titled with the class name. FragmentPagerAdapter keeps the
     * pages in the child FragmentManager and calls getItem only for positions that have no
     * fragment yet.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The numeric class id is turned into a String because newInstance stores it as a
            // string argument.
            return PadHomeWorkNoticeTeachFragment.newInstance(String.valueOf(classObjs.get(position).getClassId()));
        }

        @Override
        public int getCount() {
            return classObjs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classObjs.get(position).getClassName();
        }
    }
}
