/*
 * Hosts one CommentFragment per class in a tabbed ViewPager and drives a shared add/cancel button.
 * onCreate binds the views and loads the class list from FastData. With no classes it shows an
 * empty state; otherwise setupView builds the pager. The button posts an OnClickComments event
 * with the current class id, and the matching fragment toggles its selection mode. Afterwards the
 * activity reads that fragment's bottomVisibility to label the button, and page changes and
 * commitConfig relabel it the same way through the adapter's position-indexed fragment list.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.OnClickComments;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.studentcomment.CommitListener;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentCommentActivity extends BaseActivity implements CommitListener {

  @Bind(com.veldero.R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.tabs) TabLayout tabLayout;
  @Bind(com.veldero.R.id.container) ViewPager viewPager;
  @Bind(R.id.tv_add) TextView tvAddComment;
  SectionsClassAdapter mSectionsPagerAdapter;
  private List<ClassObj> classes;

  public static void start(Context context) {
    Intent intent = new Intent(context, StudentCommentActivity.class);
    context.startActivity(intent);
  }

  /**
   * The optional class id chooses which tab opens first.
   */
  public static void start(Context context, String classid) {
    Intent intent = new Intent(context, StudentCommentActivity.class);
    intent.putExtra("classid", classid);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_student_comment);
    ButterKnife.bind(this);
    setupToolbar(toolbar);
    setupDate();
  }

  private void setupView() {
    // Create the adapter that will return a fragment for each class.
    mSectionsPagerAdapter = new SectionsClassAdapter(getSupportFragmentManager());

    // Set up the ViewPager with the sections adapter.
    viewPager.setAdapter(mSectionsPagerAdapter);

    tabLayout.setupWithViewPager(viewPager);
    // A single class hides the tabs. Up to three classes fill the width, and more than three make
    // the tabs scroll.
    if (classes.size() == 1) {
      tabLayout.setVisibility(View.GONE);
    }
    if (classes.size() <= 3) {
      tabLayout.setTabMode(TabLayout.MODE_FIXED);
      tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    } else {
      tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
    // A limit equal to the class count keeps every page alive, so instantiateItem runs for each
    // page and fragments gets an entry for every position.
    viewPager.setOffscreenPageLimit(classes.size());
    String classid = getIntent().getStringExtra("classid");
    if (!TextUtils.isEmpty(classid)) {
      // Matches by class id text and falls back to the first page when nothing matches. For
      // example, with class ids 7 and 9 and classid "9", position 1 is selected.
      int position = 0;
      for (int i = 0; i < classes.size(); i++) {
        if ((classes.get(i).getClassId() + "").equals(classid)) {
          position = i;
          break;
        }
      }
      viewPager.setCurrentItem(position);
    }

    tvAddComment.setOnClickListener(view -> {
      // EventBus delivers this event to plain @Subscribe handlers on the posting thread, so the
      // fragment has already toggled bottomVisibility when the next line reads it.
      EventBus.getDefault().post(new OnClickComments(classes.get(viewPager.getCurrentItem()).getClassId() + ""));
      // fragments is indexed by page position, as recorded in instantiateItem.
      boolean flag = ((CommentFragment) mSectionsPagerAdapter.fragments.get(viewPager.getCurrentItem())).bottomVisibility;
      if (flag) {
        tvAddComment.setText("取消");
      } else {
        tvAddComment.setText("添加");
      }
    });
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Relabels the button for the newly shown page, because each class page keeps its own
      // selection mode.
      @Override public void onPageSelected(int position) {
        boolean flag = ((CommentFragment) mSectionsPagerAdapter.fragments.get(position)).bottomVisibility;
        if (flag) {
          tvAddComment.setText("取消");
        } else {
          tvAddComment.setText("添加");
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void setupDate() {
    // With a null or empty class list, only the empty page is shown and setupView is skipped.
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
   * A CommentFragment calls this after launching the add-comment screen and resetting its
   * selection mode. The label follows the current page's flag, so it goes back to the add text.
   */
  @Override
  public void commitConfig(String classId) {

          boolean flag = ((CommentFragment) mSectionsPagerAdapter.fragments.get(viewPager.getCurrentItem())).bottomVisibility;
          if (flag) {
            tvAddComment.setText("取消");
          } else {
            tvAddComment.setText("添加");
          }


  }

  public class SectionsClassAdapter extends FragmentPagerAdapter {

    /**
     * Holds fragments indexed by page position. instantiateItem fills it, and the activity reads
     * it to get each page's bottomVisibility.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public SectionsClassAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * A new fragment is always created here; instantiateItem records it in fragments by position.
     */
    @Override public Fragment getItem(int position) {

      return CommentFragment.newInstance( classes.get(position).getClassId() + "");
    }

    /**
     * super.instantiateItem may return a fragment the FragmentManager already holds instead of
     * calling getItem, so recording its result keeps the list matched to the pages actually shown.
     * The list is padded with nulls so set works at any position; for example, position 2 on an
     * empty list adds three nulls and then fills index 2.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      while (fragments.size() <= position) {
        fragments.add(null);
      }
      fragments.set(position, fragment);
      return fragment;
    }

    @Override public int getCount() {
      return classes.size();
    }

    /**
     * Tab titles are the class names, in the same order as the pages.
     */
    @Override public CharSequence getPageTitle(int position) {
      return classes.get(position).getClassName();
    }

  }

  /**
   * Clears the bound view fields after super.onDestroy.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
  }


}
