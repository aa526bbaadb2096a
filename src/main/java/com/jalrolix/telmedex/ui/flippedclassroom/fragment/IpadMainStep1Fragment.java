/*
 * Builds the thirteen-tile tablet home grid: onCreateView walks five parallel arrays by index to
 * give each tile its click listener, icon and label, and cycles through five backgrounds. onClick
 * maps the tapped tile's id to the module it opens; most tiles call a static start method, the
 * cloud library tile builds its own Intent, smart homework goes through JobsApp, and three
 * class-management tiles share one activity with different indexes.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.activity.PadResourceCenterActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedClassroomActivity;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassmanageActivity;
import com.jalrolix.telmedex.ui.ipadpackage.interactivecommunication.PadInteractiveCommunicationActivity;
import com.jalrolix.telmedex.ui.ipadpackage.studentfiles.PadStudentFilesActivity;
import com.jalrolix.telmedex.ui.previewdetails.teach.PreviewDetailTeachActivity;
import com.jalrolix.telmedex.ui.schoolnews.IpadSchoolNewsActivity;
import com.jalrolix.telmedex.ui.schooltest.SchoolTestActivity;
import com.jalrolix.telmedex.ui.shcoolculture.SchoolCultureActivity;
import com.jalrolix.telmedex.ui.time.activity.PadRetecMainActivity;
import com.jalrolix.telmedex.ui.time.api.Constant;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.velbelia.smarthomews.common.JobsApp;

/**
 * iPad 首页第一页：教学、班级与校园各模块入口，每块点击进入对应模块（第二页见 IpadMainStep2Fragment）
 */
public class IpadMainStep1Fragment extends BaseFragment implements View.OnClickListener {

    /**
     * ITEMS, ITEM_IMAGES, ITEM_TEXTS, NAMES and ICONS are read with the same index and each holds
     * thirteen entries; the loop runs to ITEMS.length, so shortening any of the others throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ITEMS = {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6,
            R.id.item_7, R.id.item_8, R.id.item_9, R.id.item_10, R.id.item_11, R.id.item_12, R.id.item_13};
    private static final int[] ITEM_IMAGES = {R.id.item_img_1, R.id.item_img_2, R.id.item_img_3, R.id.item_img_4,
            R.id.item_img_5, R.id.item_img_6, R.id.item_img_7, R.id.item_img_8, R.id.item_img_9, R.id.item_img_10,
            R.id.item_img_11, R.id.item_img_12, R.id.item_img_13};
    private static final int[] ITEM_TEXTS = {R.id.item_text_1, R.id.item_text_2, R.id.item_text_3, R.id.item_text_4,
            R.id.item_text_5, R.id.item_text_6, R.id.item_text_7, R.id.item_text_8, R.id.item_text_9, R.id.item_text_10,
            R.id.item_text_11, R.id.item_text_12, R.id.item_text_13};

    /**
     * Order must match the tile ids: NAMES[0] labels item_1, which onClick routes to the flipped
     * classroom screen.
     */
    private static final String[] NAMES = {"翻转课堂", "学校测试", "资源中心", "云图书馆", "作业通知", "班级公告",
            "学生成绩", "成长档案", "互动交流", "校园新闻", "智慧作业", "课前预习", "校园文化"};
    private static final int[] ICONS = {R.mipmap.home_flipped_classroom, R.mipmap.home_school_test,
            R.mipmap.home_resource_center, R.mipmap.home_digital_books, R.mipmap.job_notification,
            R.mipmap.class_bulletin, R.mipmap.home_grade, R.mipmap.growth_archives,
            R.mipmap.interactive_communication, R.mipmap.campus_news, R.mipmap.home_smart_homework,
            R.mipmap.home_preview, R.mipmap.home_school_culture};
    /**
     * Only five backgrounds, reused by index modulo five.
     */
    private static final int[] BACKGROUNDS = {R.mipmap.light_blue_bg, R.mipmap.purple_bg, R.mipmap.green_bg,
            R.mipmap.dark_blue_bg, R.mipmap.yellow_bg};

    public static IpadMainStep1Fragment newInstance() {
        return new IpadMainStep1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipad_main_step1, container, false);
        for (int i = 0; i < ITEMS.length; i++) {
            // A layout missing any of these ids makes findViewById return null and the next call
            // throw.
            View item = view.findViewById(ITEMS[i]);
            item.setOnClickListener(this);
            // Example: index 6 (item_7) gives 6 % 5 = 1, purple_bg; index 12 (item_13) gives 12 %
            // 5 = 2, green_bg.
            item.setBackgroundResource(BACKGROUNDS[i % BACKGROUNDS.length]);
            ((ImageView) view.findViewById(ITEM_IMAGES[i])).setImageResource(ICONS[i]);
            ((TextView) view.findViewById(ITEM_TEXTS[i])).setText(NAMES[i]);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dispatch uses v.getId(), so the listener must sit on the item_N view itself, not on its
        // image or text child.
        switch (v.getId()) {
            case R.id.item_1://翻转课堂
                MFlippedClassroomActivity.start(mActivity);
                break;
            case R.id.item_2://学校测试
                SchoolTestActivity.start(mActivity);
                break;
            case R.id.item_3://资源中心
                PadResourceCenterActivity.start(mActivity);
                break;
            case R.id.item_4://云图书馆
                // The cloud library screen gets the user id, the org id turned into a String, and
                // Constant.TEST as its service host.
                Intent intent = new Intent(mActivity, PadRetecMainActivity.class);
                intent.putExtra("userId", FastData.getUserId());
                intent.putExtra("jigouId", String.valueOf(FastData.getOrgId()));
                intent.putExtra("serviceHost", Constant.TEST);
                startActivity(intent);
                break;
            case R.id.item_5://作业通知
                // Tiles 5, 6 and 7 open the same activity, passing 0, 1 and 2 respectively as its
                // second argument.
                PadClassmanageActivity.start(mActivity, 0);
                break;
            case R.id.item_6://班级公告
                PadClassmanageActivity.start(mActivity, 1);
                break;
            case R.id.item_7://学生成绩
                PadClassmanageActivity.start(mActivity, 2);
                break;
            case R.id.item_8://成长档案
                PadStudentFilesActivity.start(mActivity);
                break;
            case R.id.item_9://互动交流
                PadInteractiveCommunicationActivity.start(mActivity);
                break;
            case R.id.item_10://校园新闻
                IpadSchoolNewsActivity.start(mActivity);
                break;
            case R.id.item_11://智慧作业
                // Hands off through JobsApp with the current user id and the teacher's subject
                // instead of an activity of this module.
                JobsApp.gotoTeacher(mActivity, FastData.getUserId(), FastData.getTeacherSubject());
                break;
            case R.id.item_12://课前预习
                PreviewDetailTeachActivity.start(mActivity);
                break;
            case R.id.item_13://校园文化
                SchoolCultureActivity.start(mActivity);
                break;
            // Ids outside the thirteen tiles are ignored.
            default:
                break;
        }
    }
}
