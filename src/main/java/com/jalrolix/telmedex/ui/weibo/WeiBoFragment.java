/*
 * Shows one pager page per class from FastData.getClassObj(), each page a WeiBoListFragment for
 * that class with the class name as its tab title. The fast-menu button opens the publish screen
 * for the class on the selected page. onCreateView binds the views and then calls reqData, which
 * either shows an empty state or builds the pager through setupView. currentClassObj is shared
 * between the page-change listener and goSendWeiBo. It stays null when there are no classes, and
 * in that case the button is hidden.
 */
package com.jalrolix.telmedex.ui.weibo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.NoScrollViewPager;
import com.library.widget.StateView;

import java.util.List;

import telmedex.weibo.PhonePublishWeiBoActivity;
import telmedex.weibo.WeiBoListFragment;

public class WeiBoFragment extends BaseFragment {
    @Bind(R.id.iv_fast_menu)
    TextView ivFastMenu;

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(com.veldero.R.id.container)
    NoScrollViewPager viewPager;
    @Bind(R.id.main_content)
    RelativeLayout mainContent;

    /**
     * The adapter and the page listener both index this list by page position, so page n always
     * corresponds to classObjs.get(n).
     */
    private List<ClassObj> classObjs;
    /**
     * Starts as the first class and follows onPageSelected. goSendWeiBo reads it.
     */
    private ClassObj currentClassObj;

    /**
     * Creates the fragment with an empty arguments bundle, since all its data comes from FastData.
     */
    public static WeiBoFragment newInstance() {

        Bundle args = new Bundle();

        WeiBoFragment fragment = new WeiBoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_wei_bo, container, false);
        // Binding has to happen before the toolbar, and later the other bound views, are used.
        ButterKnife.bind(this, view);
        toolbar.setTitle("互动交流");

        reqData();
        return view;
    }

    private void reqData() {
        classObjs = FastData.getClassObj();
        // When the list is null or empty, the state view is injected into mainContent and the send
        // button is hidden, so goSendWeiBo can't run with a null currentClassObj.
        if (classObjs == null || classObjs.size() == 0) {
            StateView stateView = StateView.inject(mainContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            ivFastMenu.setVisibility(View.GONE);
        } else {
            // Matches page 0, which the pager shows first.
            currentClassObj = classObjs.get(0);
            setupView();
        }
    }

    private void setupView() {
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Up to three classes use fixed tabs that fill the width, so two classes each take half.
        // Four or more use a scrollable tab strip.
        int pageLimit = classObjs.size();
        if (pageLimit <= 3) {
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
                currentClassObj = classObjs.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeping as many offscreen pages as there are classes means that, with 5 classes, every
        // list page stays alive while the user swipes.
        viewPager.setOffscreenPageLimit(pageLimit);

        // user type 5 does not get class tabs
        if (pageLimit == 1 || FastData.getUserType() == 5) {
            // Hiding the tab strip leaves the single page, or the pages reachable by swiping,
            // still showing.
            tabLayout.setVisibility(View.GONE);

        }


    }

    @OnClick(R.id.iv_fast_menu)
    public void goSendWeiBo() {
        // The class id is passed as a string, together with the class name.
        PhonePublishWeiBoActivity.start(getActivity(),
                String.valueOf(currentClassObj.getClassId()),
                currentClassObj.getClassName()
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Hides the whole root view while this fragment's menu is not visible. getView is null before
     * onCreateView, so the visibility change is skipped then.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Uses the child fragment manager, so the list fragments belong to this fragment.
         */
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * FragmentPagerAdapter only calls this for pages that do not already have a fragment. Each
         * call builds a list for the class at that position.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            ClassObj classObj = classObjs.get(position);
            return WeiBoListFragment.newInstance(String.valueOf(classObj.getClassId()), classObj.getClassName());
        }

        @Override
        public int getCount() {
            // The page count is the class count, which keeps getItem and getPageTitle within the
            // list's range.
            return classObjs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return classObjs.get(position).getClassName();
        }
    }
}
