package com.jalrolix.telmedex.ui.ipadpackage.studentgrade;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.events.MenuPopuChangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UnreadMessageObj;
import com.library.model.response.UnreadMessageResponse;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Outer page that lists the teacher's classes as tabs, with one PadStudentGradeTeachFragment per
 * class and a subject filter bar above the pager. Subject changes reach the child pages only
 * through MenuPopuChangeEvent on the default EventBus.
 */
public class PadStudentGradeFragment extends BaseFragment {
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tvSelectMenu)
    RecyclerView tvSelectMenu;
    private List<ClassObj> classes;
    private PadSubjectsAdapter subjectsAdapter;
    private SectionsClassAdapter mSectionsPagerAdapter;
    PadStudentGradeTeachFragment currentFragment;
    private SparseArray<ImageView> viewSparseArray;
    List<SubjectObj> subjectsList;
    private Map<String, SubjectObj> cacheMap;
    /**
     * Child pages are cached here by pager position, so getItem hands back the same instance for a
     * position instead of building a new one.
     */
    SparseArray<PadStudentGradeTeachFragment> teachFragmentSparseArray = new SparseArray<>();
    /**
     * Starts at "-1" and is replaced once a class with subjects is shown; an empty string later
     * means all subjects for an administrative class.
     */
    private String subjectId = "-1";
    private String classId = "";
    private int classPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_student_grade_pad, container, false);
        ButterKnife.bind(this, v);
        // Must run after ButterKnife.bind, because setupDate touches the bound views.
        setupDate();
        Utils.reflex(tabLayout);
        return v;
    }

    private void setupDate() {


        classes = FastData.getClassObj();
        // With no classes the empty state is shown and the pager, tabs and subject bar are never
        // set up, so viewSparseArray and cacheMap stay null.
        if (classes == null || classes.size() == 0) {
            StateView stateView = StateView.inject(rlContent);
            stateView.setTopMargin();
            stateView.showEmpty("没有班级哦~");
            return;
        }
        viewSparseArray = new SparseArray<>();
        cacheMap = new HashMap<>();
        //phasesubject为空有班级科目重新获取   即不为走班
        if (classes.get(classPosition).getPhaseSubjects() == null) {

            subjectsList = classes.get(classPosition).getClassSubjects();

        } else {
            //phasesubject不为空直接用phas()
            subjectsList = classes.get(classPosition).getPhaseSubjects();

        }


        setupView1();
        setupView2();

    }


    /**
     * Builds the horizontal subject bar for the class at classPosition and posts the initial
     * subject selection to the child pages.
     */
    private void setupView1() {

        tvSelectMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        subjectsAdapter = new PadSubjectsAdapter(R.layout.item_grade_subject_pad, subjectsList);
        tvSelectMenu.setAdapter(subjectsAdapter);

        tvSelectMenu.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                subjectId = subjectObj.getSubjectId();
                subjectsAdapter.setSubjectId(subjectId);
                subjectsAdapter.notifyDataSetChanged();
                // Children reload only when the event's classId matches theirs and the subject
                // differs from the one they already show.
                EventBus.getDefault().post(new MenuPopuChangeEvent(subjectId, classId));


            }
        });
        // Only a non-empty list picks a default; otherwise subjectId keeps its previous value and
        // classId stays empty.
        if (subjectsList != null && subjectsList.size() != 0) {
            classId = String.valueOf(classes.get(classPosition).getClassId());
            cacheMap.put(String.valueOf(classes.get(classPosition).getClassId()), subjectsList.get(0));
            subjectId = subjectsList.get(0).getSubjectId() + "";

            subjectsAdapter.setSubjectId(subjectId);
            subjectsAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MenuPopuChangeEvent(subjectId, classId));
        }
        String administrativeClass = classes.get(classPosition).getAdministrativeClass();
        //行政班不展示科目筛选条件，默认全科目
        if ("1".equals(administrativeClass)) {
            tvSelectMenu.setVisibility(View.GONE);
            subjectId = "";
            EventBus.getDefault().post(new MenuPopuChangeEvent(subjectId, classId));
        } else {
            tvSelectMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one pager page and tab per class; classes is non-empty here, since setupDate returns
     * early otherwise.
     */
    private void setupView2() {
        mSectionsPagerAdapter = new SectionsClassAdapter(getChildFragmentManager());
        // Set up the ViewPager with the sections adapter.

        viewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps every class page alive, so cached fragments in teachFragmentSparseArray are not
        // torn down while swiping.
        viewPager.setOffscreenPageLimit(classes.size());
        tabLayout.setupWithViewPager(viewPager);

        if (classes.size() == 1) {
            tabLayout.setVisibility(View.GONE);
        }


        // Up to five tabs share the width equally; beyond that the tabs scroll.
        if (classes.size() <= 5) {

            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        reqUnreadMessage();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                classPosition = position;
                currentFragment = teachFragmentSparseArray.get(position);
                classId = String.valueOf(classes.get(position).getClassId());
                //走班
                if (classes.get(position).getPhaseSubjects() == null) {
                    subjectsList = classes.get(position).getClassSubjects();
                } else {
                    subjectsList = classes.get(position).getPhaseSubjects();
                }

                subjectId = subjectsList.get(0).getSubjectId();

                subjectsAdapter.setNewData(subjectsList);
                subjectsAdapter.setSubjectId(subjectId);
                subjectsAdapter.notifyDataSetChanged();
                String administrativeClass = classes.get(position).getAdministrativeClass();
                //行政班不展示科目筛选条件，默认全科目
                if ("1".equals(administrativeClass)) {
                    tvSelectMenu.setVisibility(View.GONE);
                } else {
                    tvSelectMenu.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MenuPopuChangeEvent(subjectId, classId));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fetches unread counts with type "6" and shows the marker ImageView registered in
     * viewSparseArray under each class id.
     */
    public void reqUnreadMessage() {

        Disposable subscribe = ApiNew.getUnreadMessage(FastData.getUserId(), "6")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // getUnreadMessageCount's result is not used; every returned class gets
                        // its marker made visible whatever the count.
                        UnreadMessageResponse response = GsonUtils.jsonTobean(s, UnreadMessageResponse.class);

                        List<UnreadMessageObj> unreadMessageObjs = response.getData();

                        for (UnreadMessageObj obj : unreadMessageObjs) {
                            obj.getUnreadMessageCount();
                            int classId = obj.getClassId();
                            ImageView imageView = viewSparseArray.get(classId);

                            imageView.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(subscribe);
    }


    public class SectionsClassAdapter extends FragmentPagerAdapter {
        View view;
        List<UnreadMessageObj> unreadMessageObjList = new ArrayList<>();

        public SectionsClassAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            currentFragment = teachFragmentSparseArray.get(position);
            if (currentFragment == null) {

                List<SubjectObj> subjectObjList = classes.get(position).getClassSubjects();
                if (subjectObjList == null || subjectObjList.size() == 0) {
                    currentFragment = PadStudentGradeTeachFragment.newInstance(String.valueOf(classes.get(position).getClassId()), "");
                } else {

                    if ("1".equals(classes.get(position).getAdministrativeClass())) {
                        currentFragment = PadStudentGradeTeachFragment.newInstance(String.valueOf(classes.get(position).getClassId()), "");

                    } else {
                        currentFragment = PadStudentGradeTeachFragment.newInstance(String.valueOf(classes.get(position).getClassId()), subjectId);
                    }

                }
                teachFragmentSparseArray.put(position, currentFragment);
            }


            return currentFragment;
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

}
