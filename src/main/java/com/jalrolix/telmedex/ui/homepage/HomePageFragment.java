package com.jalrolix.telmedex.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.centerresource.phone.activity.ResourceCenterNewActivity;
import com.jalrolix.telmedex.ui.classbulletin.BulletinTeachActivity;
import com.jalrolix.telmedex.ui.classmanage.ClassmanageActivity;
import com.jalrolix.telmedex.ui.classschedule.TeacherScheduleActivity;
import com.jalrolix.telmedex.ui.contact.teach.ContactTeachActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedClassroomActivity;
import com.jalrolix.telmedex.ui.homeworknotice.teach.HomeWorkEditorActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.OnlineExamTeachActivity;
import com.jalrolix.telmedex.ui.preparelesson.PrepareLessonActivity;
import com.jalrolix.telmedex.ui.previewdetails.teach.PreviewDetailTeachActivity;
import com.jalrolix.telmedex.ui.schoolnews.IpadSchoolNewsActivity;
import com.jalrolix.telmedex.ui.shcoolculture.SchoolCultureActivity;
import com.jalrolix.telmedex.ui.smartclass.SmartTeacherActivity;
import com.jalrolix.telmedex.ui.studentcomment.teacher.StudentCommentActivity;
import com.jalrolix.telmedex.ui.studentfiles.StudentFilesActivity;
import com.jalrolix.telmedex.ui.wrongnotes.WrongNotesActivity;
import com.library.ApiConstants;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.response.HomeMessageResponse;
import com.library.okhttp.request.RequestCompat;
import com.pelnevo.pressmart.constant.Constant;
import com.pelnevo.pressmart.ui.activity.PelnevoMainActivity;
import com.telmedex.book.MyBookActivity;
import com.velbelia.smarthomews.common.JobsApp;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：按分组显示各模块入口，角标为各模块未读数（HOME_MSG_COUNT），点击进入模块并登记访问
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    /** 模块编号：菜单 id，也是未读数与访问日志里的模块类型 */
    private static final int MENU_RESOURCE_CENTER = 1;
    private static final int MENU_PREVIEW = 2;
    private static final int MENU_FLIPPED_CLASSROOM = 3;
    private static final int MENU_ONLINE_TEST = 5;
    private static final int MENU_SCHEDULE = 6;
    private static final int MENU_STUDENT_FILES = 7;
    private static final int MENU_BULLETIN = 8;
    private static final int MENU_HOMEWORK_NOTICE = 9;
    private static final int MENU_SMART_CLASS = 10;
    private static final int MENU_SMART_HOMEWORK = 11;
    private static final int MENU_WRONG_NOTES = 12;
    private static final int MENU_LIBRARY = 13;
    private static final int MENU_CONTACT = 14;
    private static final int MENU_STUDENT_COMMENT = 15;
    private static final int MENU_SCHOOL_NEWS = 16;
    private static final int MENU_CLASS_MANAGE = 21;
    private static final int MENU_PREPARE_LESSON = 22;
    private static final int MENU_DIGITAL_BOOKS = 23;
    private static final int MENU_SCHOOL_CULTURE = 24;

    private HomeMainMenuAdapter menuAdapter;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(FastData.getOrgName());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuAdapter = new HomeMainMenuAdapter(getMenuSections());
        menuAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(menuAdapter);
        return view;
    }

    private List<MenuSection> getMenuSections() {
        List<MenuSection> sections = new ArrayList<>();
        sections.add(new MenuSection(true, "班级事务"));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.sdej_bjggicon, "班级公告", MENU_BULLETIN)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.sdej_zytzicon, "作业通知", MENU_HOMEWORK_NOTICE)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.sdej_xspyicon, "学生评语", MENU_STUDENT_COMMENT)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.sdej_hmcicon, "通讯录", MENU_CONTACT)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.sdej_kcbicon_blue, "课程表", MENU_SCHEDULE)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.growth_archives, "成长档案", MENU_STUDENT_FILES)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.class_management, "班级管理", MENU_CLASS_MANAGE)));
        sections.add(new MenuSection(true, "教学"));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_flipped_classroom, "翻转课堂", MENU_FLIPPED_CLASSROOM)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_preview, "课前预习", MENU_PREVIEW)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_online_test, "在线测试", MENU_ONLINE_TEST)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_resource_center, "资源中心", MENU_RESOURCE_CENTER)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.class_record_ej, "智慧课堂", MENU_SMART_CLASS)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_smart_homework, "智慧作业", MENU_SMART_HOMEWORK)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_wrong_notes, "错题本", MENU_WRONG_NOTES)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_prepare_lesson, "备课", MENU_PREPARE_LESSON)));
        sections.add(new MenuSection(true, "校园"));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.campus_news, "校园新闻", MENU_SCHOOL_NEWS)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_library, "图书馆", MENU_LIBRARY)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_digital_books, "数字图书", MENU_DIGITAL_BOOKS)));
        sections.add(new MenuSection(new HomeMenu(R.mipmap.home_school_culture, "校园文化", MENU_SCHOOL_CULTURE)));
        return sections;
    }

    /**
     * 与其他底部标签页相同：不是当前标签时隐藏整页
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reqUnreadMessage();
    }

    /**
     * 各模块未读数量
     */
    private void reqUnreadMessage() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("userType", FastData.getUserType());
        Disposable disposable = RequestCompat.getInstance().setupParams(ApiConstants.HOME_MSG_COUNT, params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    Type type = new TypeToken<BaseHttpResponse<HomeMessageResponse>>() {
                    }.getType();
                    BaseHttpResponse<HomeMessageResponse> httpResponse = GsonUtils.jsonTobean(response, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success()) {
                        menuAdapter.notifyMsgUpdate(httpResponse.getSvcCont().getData());
                    }
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    @Override
    public void onClick(View view) {
        int menuId = (int) view.getTag(R.string.tag_index);
        switch (menuId) {
            case MENU_BULLETIN:
                BulletinTeachActivity.start(mActivity);
                break;
            case MENU_HOMEWORK_NOTICE:
                HomeWorkEditorActivity.start(mActivity, null, null, 5);
                break;
            case MENU_STUDENT_COMMENT:
                StudentCommentActivity.start(mActivity);
                break;
            case MENU_CONTACT:
                ContactTeachActivity.start(mActivity);
                break;
            case MENU_SCHEDULE:
                TeacherScheduleActivity.start(mActivity);
                break;
            case MENU_STUDENT_FILES:
                StudentFilesActivity.start(mActivity);
                break;
            case MENU_CLASS_MANAGE:
                ClassmanageActivity.start(mActivity);
                break;
            case MENU_SCHOOL_CULTURE:
                SchoolCultureActivity.start(mActivity);
                break;
            case MENU_FLIPPED_CLASSROOM:
                MFlippedClassroomActivity.start(mActivity);
                break;
            case MENU_PREVIEW:
                PreviewDetailTeachActivity.start(mActivity);
                break;
            case MENU_ONLINE_TEST:
                OnlineExamTeachActivity.start(mActivity);
                break;
            case MENU_RESOURCE_CENTER:
                ResourceCenterNewActivity.start(mActivity);
                break;
            case MENU_SMART_CLASS:
                SmartTeacherActivity.start(mActivity);
                break;
            case MENU_SMART_HOMEWORK:
                JobsApp.gotoTeacher(mActivity, FastData.getUserId(), FastData.getTeacherSubject());
                break;
            case MENU_WRONG_NOTES:
                startActivity(new Intent(mActivity, WrongNotesActivity.class));
                break;
            case MENU_PREPARE_LESSON:
                startActivity(new Intent(mActivity, PrepareLessonActivity.class));
                break;
            case MENU_SCHOOL_NEWS:
                IpadSchoolNewsActivity.start(mActivity);
                break;
            case MENU_LIBRARY:
                MyBookActivity.start(mActivity);
                break;
            case MENU_DIGITAL_BOOKS:
                Intent intent = new Intent(mActivity, PelnevoMainActivity.class);
                intent.putExtra("userId", FastData.getUserId());
                intent.putExtra("jigouId", String.valueOf(FastData.getOrgId()));
                intent.putExtra("userType", String.valueOf(FastData.getUserType()));
                intent.putExtra("serviceHost", Constant.TEST);
                startActivity(intent);
                break;
            default:
                return;
        }
        //登记日志
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).setAccessModule(menuId);
        }
    }
}
