/*
 * Shows one page per class stored in FastData, in a ViewPager with tabs titled by class name. Each
 * page is a ClassmanageFragment built from the class id, the fixed value "4", the head teacher id
 * and the class name. Photo picks returned to this activity are sent on through EventBus, tagged
 * with the id of the class on the visible page.
 */
package com.jalrolix.telmedex.ui.classmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalrolix.telmedex.support.events.ClassPhotoEvent;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.model.base.ImgObj;
import com.library.model.entity.ClassObj;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级管理（手机）：老师的每个班级一页 ClassmanageFragment（班级信息、班级照片、各功能入口），
 * 多个班级时用标签切换；选好的班级照片交给当前班级的页面
 */
public class ClassmanageActivity extends BaseActivity {

    private List<ClassObj> classes;
    private ViewPager viewPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClassmanageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("班级管理");
        // Read once; the pager adapter and onActivityResult both index into this list by position.
        classes = FastData.getClassObj();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ClassObj classObj = classes.get(position);
                return ClassmanageFragment.newInstance(String.valueOf(classObj.getClassId()), "4",
                        classObj.getHeadTeacherId(), classObj.getClassName());
            }

            @Override
            public int getCount() {
                return classes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return classes.get(position).getClassName();
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // With zero or one class the tabs are hidden; the pager still shows its pages.
        if (classes.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the fragment's request code are handled. The current pager
        // position picks the class the photos belong to; on the second tab, for example, the id
        // comes from classes.get(1).
        if (resultCode == RESULT_OK && data != null && requestCode == ClassmanageFragment.REQUEST_CODE_SELECT_PHOTO) {
            List<ImgObj> photos = data.getParcelableArrayListExtra("select_photos");
            EventBus.getDefault().post(new ClassPhotoEvent(photos, String.valueOf(classes.get(viewPager.getCurrentItem()).getClassId())));
        }
    }
}
