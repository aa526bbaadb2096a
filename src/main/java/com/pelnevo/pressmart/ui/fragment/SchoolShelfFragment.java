/*
 * Builds the library screen: a title bar with back and search buttons, and a ViewPager with tabs
 * that holds two child fragments, the digital textbook list and SchoolEBookFragment. Search opens
 * SearchBookActivity with a search-type extra and a slide animation. Back finishes the host
 * activity.
 */
package com.pelnevo.pressmart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.ui.activity.SearchBookActivity;
import com.pelnevo.pressmart.ui.adapter.WxPagerAdapter;
import com.pelnevo.pressmart.utils.TabUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 云书库
 */
public class SchoolShelfFragment extends Fragment {


    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pelnevo_fg_schoolshelf, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        TextView mTitleTv = (TextView) view.findViewById(R.id.tv_AppBar);
        ImageView mBackBtn = (ImageView) view.findViewById(R.id.iv_back);
        ImageView mSearchBtn = (ImageView) view.findViewById(R.id.iv_search);

        mTitleTv.setText("云图书馆");

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SearchBookActivity.class);
                intent.putExtra("intent_search_type","学校书橱");
                startActivity(intent);
                // The transition is set right after startActivity so that it applies to this
                // launch.
                getActivity().overridePendingTransition(R.anim.pelnevo_page_from_right, R.anim.pelnevo_page_to_left);
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        bindVpToTab();

        return view;
    }

    private void bindVpToTab() {

        // Page order must match the titles array below: index 0 gets the first title and index 1
        // the second.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SchoolDigitalBookFragment());
        fragmentList.add(new SchoolEBookFragment());

        // The child fragment manager is used because the pages are nested inside this fragment.
        WxPagerAdapter wxPagerAdapter = new WxPagerAdapter(getChildFragmentManager());
        wxPagerAdapter.setList(fragmentList);
        wxPagerAdapter.setTitles(new String[]{"数字教材", "数字书刊"});
        viewPager.setAdapter(wxPagerAdapter);

        // setupWithViewPager creates one tab per adapter page, labelled with that page's title.
        tabLayout.setupWithViewPager(viewPager);
        TabUtils.reflex(tabLayout);
    }


}
