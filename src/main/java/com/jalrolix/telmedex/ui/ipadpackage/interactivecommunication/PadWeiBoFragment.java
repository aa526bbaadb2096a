/*
 * Shows one tab per class from FastData.getClassObj, each page holding a PadWeiBoListFragment for
 * that class. onCreateView binds the views and calls reqData. reqData either shows an empty state
 * or selects the first class and calls setupView, which wires the pager, tabs and page listener.
 * The selected class is tracked so the publish button opens the publishing screen for the visible
 * tab.
 */
package com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication;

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

/**
 * 微博 Fragment
 */
public class PadWeiBoFragment extends BaseFragment {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(com.veldero.R.id.container)
    NoScrollViewPager viewPager;
    @Bind(R.id.main_content)
    RelativeLayout mainContent;
    @Bind(R.id.iv_fast_menu)
    TextView ivFastMenu;

    /**
     * The pager adapter and the page listener both index into this list by position, so its order
     * is the tab order.
     */
    private List<ClassObj> classObjs;
    /**
     * Starts at the first class and follows the selected tab afterwards; it stays null when there
     * are no classes.
     */
    private ClassObj currentClassObj;

    public static PadWeiBoFragment newInstance() {
        Bundle args = new Bundle();
        PadWeiBoFragment fragment = new PadWeiBoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pad_weibo, container, false);
        // Binding must come before the toolbar and the other fields are used below.
        ButterKnife.bind(this, view);
        toolbar.setTitle("互动交流");
        reqData();
        return view;
    }

    /**
     * A null or empty class list shows the empty message inside mainContent and hides the fast
     * menu, leaving the pager without an adapter.
     */
    private void reqData() {
        classObjs = FastData.getClassObj();
        if (classObjs == null || classObjs.size() == 0) {
            StateView stateView = StateView.inject(mainContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            ivFastMenu.setVisibility(View.GONE);
        } else {
            currentClassObj = classObjs.get(0);
            setupView();
        }
    }

    private void setupView() {
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        int pageLimit = classObjs.size();
        // With five or fewer classes the tabs stretch across the width; with more they scroll. For
        // example, 3 classes give fixed tabs and 8 give scrollable ones.
        if (pageLimit <= 5) {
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
                // Keeps currentClassObj in step with the visible tab, so goSendWeiBo publishes to
                // the class being viewed.
                currentClassObj = classObjs.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit equals the class count, so every class page stays alive once created. For
        // example, 4 classes keep up to 4 pages on each side.
        viewPager.setOffscreenPageLimit(pageLimit);

    }


    @OnClick(R.id.action_publish_homework)
    public void goSendWeiBo() {
        PadPublishWeiBoActivity.start(getActivity(), String.valueOf(currentClassObj.getClassId()), currentClassObj.getClassName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Hides the whole fragment view whenever its menu is hidden and shows it again when the
        // menu is visible.
        super.setMenuVisibility(menuVisible);
        if (getView() != null)
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * Provides one page per class, titled with the class name.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ClassObj classObj = classObjs.get(position);
            return PadWeiBoListFragment.newInstance(String.valueOf(classObj.getClassId()), classObj.getClassName());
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
