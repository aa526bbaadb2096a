/*
 * Shows two tabbed pages, the bookcase and reservations, in a ViewPager linked to a TabLayout
 * whose tab labels come from the adapter's page titles.
 */
package com.telmedex.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.library.base.BaseActivity;

/**
 * 我的图书：页签"我的书橱"（借阅的学校图书和个人图书）与"我的预约"
 */
public class MyBookActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyBookActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_book);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("我的图书");
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that position, so after recreation the restored fragments are used and these new
        // instances are left unused.
        final Fragment[] fragments = {BookCaseFragment.newInstance(), BookOrderFragment.newInstance()};
        // Must match fragments index for index, since getPageTitle reads it by the same position.
        final String[] titles = {"我的书橱", "我的预约"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                // The page count follows the fragments array, two here.
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
