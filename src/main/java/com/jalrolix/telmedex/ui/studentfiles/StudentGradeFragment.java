/*
 * Shows the grade records as one pager page per class from FastData.getClassObj, with tabs named
 * after each class. Each page is a StudentGradeTeachFragment opened on the class's first subject,
 * or on "" for administrative classes or classes without subjects. When another page is selected,
 * the fragment posts a StudentFilesGradeClassEvent with the class id, page index and
 * administrative flag. The pager adapter and the page listener both index into the shared classes
 * field set in onCreateView.
 */
package com.jalrolix.telmedex.ui.studentfiles;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.events.StudentFilesGradeClassEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.studentgrade.teach.StudentGradeTeachFragment;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.widget.StateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生档案的测评报告：每个班级一页成绩记录（StudentGradeTeachFragment，先显示该班第一个学科）；
 * 换班级时发出 StudentFilesGradeClassEvent，页面据此更新学科选择。
 */
public class StudentGradeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Filled in onCreateView before the adapter is attached, and never null afterwards, because a
     * missing list is replaced with an empty one.
     */
    private List<ClassObj> classes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_comment, container, false);
        ButterKnife.bind(this, view);
        classes = FastData.getClassObj();
        // With no classes, the pager gets zero pages and the StateView message covers the content
        // area. setTopMargin offsets it, which leaves room for the tab area.
        if (classes == null || classes.size() == 0) {
            classes = new ArrayList<>();
            StateView stateView = StateView.inject(rlContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
        }
        viewPager.setAdapter(new SectionsClassAdapter(getChildFragmentManager()));
        // Keeps every class page alive instead of rebuilding it on swipe. For example, 5 classes
        // give a limit of 5. The floor of 1 applies when there are no classes.
        viewPager.setOffscreenPageLimit(Math.max(1, classes.size()));
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // A single class needs no tabs. Up to 3 tabs share the width equally, and more than 3
        // scroll. Zero classes also take the fixed branch.
        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }
        if (classes.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        return view;
    }

    /**
     * 班级的第一个学科；行政班或没有学科时为 ""（全部学科）
     */
    private static String firstSubjectId(ClassObj classObj) {
        // An administrative class returns "" without looking at its subject lists.
        if ("1".equals(classObj.getAdministrativeClass())) {
            return "";
        }
        // Phase subjects take precedence whenever that list is non-null, even if it is empty. In
        // that case the result is "" and class subjects are not consulted.
        List<SubjectObj> subjects = classObj.getPhaseSubjects() != null ? classObj.getPhaseSubjects() : classObj.getClassSubjects();
        return subjects == null || subjects.isEmpty() ? "" : subjects.get(0).getSubjectId();
    }

    /**
     * An inner class, so getItem, getCount and getPageTitle read the fragment's current classes
     * list.
     */
    public class SectionsClassAdapter extends FragmentPagerAdapter {

        SectionsClassAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ClassObj classObj = classes.get(position);
            // FragmentPagerAdapter calls getItem only when it has no fragment for the position
            // yet, so the first subject is chosen once per page.
            return StudentGradeTeachFragment.newInstance(String.valueOf(classObj.getClassId()), firstSubjectId(classObj));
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

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The event carries the page index and the class's administrative flag along with the id,
        // so listeners can tell whether to show a subject choice.
        ClassObj classObj = classes.get(position);
        EventBus.getDefault().post(new StudentFilesGradeClassEvent(String.valueOf(classObj.getClassId()), position, classObj.getAdministrativeClass()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
