/*
 * Shows the signed-in user's classes as tabs over a ViewPager, one RosterTeachFragment per class.
 * It also offers a popup menu that switches the contact type between teacher, parent and student.
 * onCreate calls setupDate, which loads the classes from FastData and either shows an empty-state
 * view or calls setupView. setupView builds the adapter and tabs and can jump to a class passed in
 * the Intent. Menu picks update the shared type field and post a ContactExchangeEvent. Registered
 * MyTouchListeners get every touch event before normal dispatch.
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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.ContactExchangeEvent;
import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RosterTeachActivity extends BaseActivity implements OnItemClickListener {

    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(com.veldero.R.id.container)
    ViewPager viewPager;
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(R.id.activity_contact_teach)
    CoordinatorLayout activityContactTeach;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.menu)
    TextView ivFastMenu;

    private ArrowPopup arrowPopup;
    private List<IActionItem> menuList;
    /**
     * Holds the numeric code sent to fragments and events; "4" matches the first menu entry, so
     * the default is teacher.
     */
    private String type = "4";//老师、学生、家长
    private List<ClassObj> classes;

    public static void start(Context context) {
        Intent starter = new Intent(context, RosterTeachActivity.class);
        context.startActivity(starter);
    }

    /**
     * The classid extra is read back in setupView to open on that class's tab.
     */
    public static void start(Context context, String classid) {
        Intent starter = new Intent(context, RosterTeachActivity.class);
        starter.putExtra("classid", classid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roster_teach);
        ButterKnife.bind(this);

        setupToolbar(toolbar);
        setupDate();
    }

    /**
     * Call only when classes is non-empty. The adapter count, the tab mode and the class lookup
     * all read it directly.
     */
    private void setupView() {
        // The popup and menuList are rebuilt on every tap. onClick indexes the menuList of the
        // most recent popup, so the two must stay in the same order.
        ivFastMenu.setOnClickListener(view -> {
            arrowPopup = new ArrowPopup(this, 0, true);
            menuList = new ArrayList<IActionItem>();
            menuList.add(new PopupMenuItem(1, "教师", 0));
            menuList.add(new PopupMenuItem(2, "家长", 0));
            menuList.add(new PopupMenuItem(3, "学生", 0));
            arrowPopup.showPopupWindow(view, menuList);
            arrowPopup.setClickListener(this);
        });
        SectionsClassAdapter mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With one class the tab strip adds nothing, so it is hidden; the page still shows.
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        // Up to three tabs share the width; more become scrollable. For example, five classes give
        // scrollable tabs.
        if (classes.size() <= 3) {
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

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Matches the extra against the string form of each classId. For example, "12" matching
        // the class at index 2 selects page 2. With no match, the first page stays selected.
        final String classid = getIntent().getStringExtra("classid");
        if (!TextUtils.isEmpty(classid)) {
            int position = 0;
            for (int i = 0; i < classes.size(); i++) {
                if (("" + classes.get(i).getClassId()).equals(classid)) {
                    position = i;
                    break;
                }
            }
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * A null or empty class list shows the empty-state view and skips setupView, so the pager and
     * menu are never set up.
     */
    private void setupDate() {
        classes = FastData.getClassObj();
        if (classes == null || classes.size() == 0) {
            StateView stateView = StateView.inject(this);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        } else {
            setupView();
        }
    }

    /**
     * Maps the chosen entry to a type code: teacher is "4", parent is "5" and student is "3". A
     * parent pick therefore posts the event with 5.
     */
    @Override
    public void onClick(View view, int position) {
        PopupMenuItem iActionItem = (PopupMenuItem) menuList.get(position);
        int id = iActionItem.getId();
        switch (id) {
            case 1:
                ivFastMenu.setText("教师");
                type = "4";
                break;
            case 2:
                ivFastMenu.setText("家长");
                type = "5";
                break;
            case 3:
                ivFastMenu.setText("学生");
                type = "3";
                break;
        }
        arrowPopup.dismiss();
        // Pages already created learn of the new type only from this event. Pages created later
        // get it through getItem.
        EventBus.getDefault().post(new ContactExchangeEvent(Integer.parseInt(type)));
    }

    /**
     * Reads the activity's classes and type fields directly, so page count, titles and fragments
     * follow the current list.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment_detail for the given page.
            return RosterTeachFragment.newInstance(String.valueOf(classes.get(position).getClassId()), type, classes.get(position).getHeadTeacherId());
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
     * Lets fragments or views observe raw touches on the whole activity. Listeners must unregister
     * themselves, or the list keeps them.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();

    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    /**
     * Every listener sees the event and its return value is ignored. super still dispatches
     * normally, so listeners cannot consume touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyTouchListener listener: myTouchListeners){
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface MyTouchListener{
        boolean onTouchEvent(MotionEvent event);
    }
}
