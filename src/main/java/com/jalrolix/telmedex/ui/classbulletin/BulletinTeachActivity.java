/*
 * Shows a teacher one bulletin page per class in a tabbed pager, with a publish button visible
 * only on classes found in the header-class list. onCreate loads both class lists from FastData.
 * With no classes it shows an empty state and stops; otherwise it builds the pager and picks the
 * first page from an optional "classid" extra. currClassId follows the selected page through
 * onPageSelected, and clickPublish passes it to PublishBulletinActivity. Every touch event is
 * first handed to the registered MyTouchListeners and then dispatched normally.
 */
package com.jalrolix.telmedex.ui.classbulletin;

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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.NoScrollViewPager;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

public class BulletinTeachActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(com.veldero.R.id.container)
    NoScrollViewPager viewPager;
    @Bind(R.id.tv_publish)
    TextView tvPublish;

    @Bind(R.id.activity_tbulletin_detail)
    CoordinatorLayout layout;

    private String currClassId;

    private String classid;

    /**
     * Gives the page order: page i, its tab title and its fragment arguments all come from
     * classes.get(i).
     */
    List<ClassObj> classes;

    /**
     * Classes whose pages show the publish button; matched with contains against entries of
     * classes.
     */
    private List<ClassObj> headClasses;



    public static void start(Context cxt) {
        Intent intent = new Intent(cxt, BulletinTeachActivity.class);
        cxt.startActivity(intent);
    }
    public static void start(Context cxt,String classid) {
        Intent intent = new Intent(cxt, BulletinTeachActivity.class);
        intent.putExtra("classid",classid);
        cxt.startActivity(intent);
    }
    public void clickPublish(View v) {
        // currClassId is a decimal string, so Integer.valueOf turns "12" back into 12. It is set
        // only when at least one class exists.
        PublishBulletinActivity.start(BulletinTeachActivity.this, Integer.valueOf(currClassId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbulletin_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        classes = FastData.getClassObj();
        headClasses = FastData.getHeaderClasses();
        // With no classes the method returns before setupView, so the pager gets no adapter and
        // currClassId stays null.
        if (classes == null || classes.size() == 0) {
            StateView sView = StateView.inject(this);
            sView.setTopMargin();
            sView.showEmpty("没有班级哦~");
            return;
        }
        setupView();
        // Page 0 is shown first, so the button's visibility for class 0 is decided here; later
        // page changes are handled in onPageSelected.
        if (headClasses.contains(classes.get(0))) {
            tvPublish.setVisibility(View.VISIBLE);
        }
        // Appending "" turns the id into a string so it can be compared with the string extra,
        // e.g. id 12 becomes "12".
        currClassId = classes.get(0).getClassId()+"";
        classid = getIntent().getStringExtra("classid");
        if(!TextUtils.isEmpty(classid)){
            int position = 0;
            for (int i = 0; i < classes.size(); i++) {
                // Matching goes by the string form of the id, and the first class that matches
                // wins.
                if ((classes.get(i).getClassId()+"").equals(classid)) {
                    position = i;
                    break;
                }
            }
            // The id of the shown class is stored, so an unmatched id leaves publishing on the
            // class of page 0.
            currClassId = classes.get(position).getClassId()+"";
            // When position differs from the current page, ViewPager calls onPageSelected, which
            // also sets the publish button for that class.
            viewPager.setCurrentItem(position);
        }
    }

    private void setupView() {
        // Create the adapter that will return a fragment for each class.
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(mSectionsPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // A limit equal to the class count keeps every class fragment alive. With 5 classes, all 5
        // pages stay loaded and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(classes.size());
        tabLayout.setupWithViewPager(viewPager);
        //如果只有一个班级不显示选项条
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // 定制tabLayout 样式
        if (classes.size() <= 3) {
            // Three or fewer tabs share the full width; a fourth class switches the bar to
            // scrollable mode.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs on every page change so the publish button and currClassId always match the class
        // now on screen.
        if (headClasses.contains(classes.get(position))) {
            tvPublish.setVisibility(View.VISIBLE);
        } else {
            tvPublish.setVisibility(View.GONE);
        }
        currClassId = classes.get(position).getClassId()+"";
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for the
            // position. The class id is cast to int and the class name travels under the
            // "keywords" key.
            BulletinTeachFragment fragment = new BulletinTeachFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("classId", (int) classes.get(position).getClassId());
            bundle.putString("keywords", classes.get(position).getClassName());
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



    /**
     * Listeners are called in registration order. Registering the same one twice notifies it
     * twice, and each unregister removes one occurrence.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<BulletinTeachActivity.MyTouchListener>();

    /**
     * 注册触摸事件监听
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    /**
     * 取消注册触摸事件监听
     */
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see each event before normal dispatch and their return values are ignored, so
        // they cannot consume an event.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 触摸事件监听接口
     */
    public interface MyTouchListener {
        public boolean onTouchEvent(MotionEvent event);
    }
}
