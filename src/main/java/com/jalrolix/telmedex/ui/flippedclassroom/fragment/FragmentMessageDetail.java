/*
 * Shows one tab per class listed in a FlippedDetailObj. Each tab's page is a
 * FragmentMessageDetailChild for that class. The object arrives as a serialized argument and is
 * read in onCreate. onCreateView binds the views and then either builds the pager and tabs or
 * shows the no-contact view. The pager's adapter reads the same class list for its page count,
 * titles and pages.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.model.entity.ClassObj;
import com.library.model.entity.FlippedDetailObj;

import java.util.List;

/**
 * 消息 --消息详情
 */
public class FragmentMessageDetail extends BaseFragment {
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.main_content)
    LinearLayout mainContent;
    @Bind(R.id.ll_no_contact)
    LinearLayout ll_no_contact;

    /**
     * Filled in setupView from flippedDetailObj. It stays null when no object was passed; the
     * adapter indexes it by page position.
     */
    private List<FlippedDetailObj.ClassesBean> classesBeans;
    private List<ClassObj>classObjs;
    /**
     * Per instance; set from this fragment's own arguments in onCreate.
     */
    private FlippedDetailObj flippedDetailObj;

    private long lastClickTime = 0;
    private final static int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔

    /**
     * fragment实例化
     */
    public static FragmentMessageDetail getInstance(FlippedDetailObj obj) {
        FragmentMessageDetail fragment = new FragmentMessageDetail();
        Bundle bundle = new Bundle();
        // The key has to match the one read in onCreate.
        bundle.putSerializable("flippedDetailObj", obj);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, flippedDetailObj stays null and setupView falls through to the empty
        // state.
        if (getArguments() != null) {
            flippedDetailObj = (FlippedDetailObj) getArguments().getSerializable("flippedDetailObj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_message_detail, container, false);
        ButterKnife.bind(this, view);
        setupView();

        return view;
    }



    /**
     * 初始化页面view
     */
    private void setupView() {

        // This if has no braces and guards only the next line.
        if(flippedDetailObj!=null)
        classesBeans = flippedDetailObj.getClasses();
        Log.e("@@##", "+++++size" + (classesBeans == null ? 0 : classesBeans.size()));
        // A missing or empty class list shows ll_no_contact and leaves the pager without an
        // adapter.
        if (classesBeans != null && classesBeans.size() != 0) {
            initView();
        }else {
            ll_no_contact.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        // Uses the child fragment manager so the pages are nested in this fragment.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        // Creates one tab per adapter page, titled by getPageTitle; the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);
        // Up to three classes share the width evenly, so two tabs get half each. From four classes
        // on, the strip scrolls.
        if(classesBeans.size()<=3){
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        if(classesBeans.size()==1) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Builds one FragmentMessageDetailChild per class. The count and titles come from
     * classesBeans, which must be non-empty by the time the adapter is used.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment for this position. Each
         * page receives the course code, the class's real id and name, and the whole detail
         * object.
         */
        @Override
        public Fragment getItem(int position) {
            Log.e("@@##", "+++++position" + position);
            Log.e("@@##", "+++++getRealClassId" + classesBeans.get(position).getRealClassId());
            Log.e("@@##", "+++++getClassName" + classesBeans.get(position).getClassName() );
            return FragmentMessageDetailChild.newInstance(flippedDetailObj.getCourseCode(), classesBeans.get(position).getRealClassId(),classesBeans.get(position).getClassName(),flippedDetailObj);
        }

        @Override
        public int getCount() {
            // Must match the number of classes, or getItem and getPageTitle would index past the
            // list.
            return classesBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Used by setupWithViewPager as the tab label.
            return classesBeans.get(position).getClassName();

        }


    }


}
