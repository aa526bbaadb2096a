/*
 * Shows twelve tappable tiles and sends taps on five of them to other activities. onCreateView
 * inflates the layout and binds the view fields. initView then gives each tile a click listener, a
 * label and an icon, gives the first five a background, and hides tiles six to eight. onClick
 * reads the user type from FastData on each tap and picks the activity from the tapped tile's id,
 * with a different activity for tiles two and three when the type is 4. For the schedule tile with
 * that type it also calls setAccessModule, whose network call ignores both its result and any
 * error.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.Mbean.ClassManageGridViewBean;
import com.jalrolix.telmedex.support.events.HomeworkEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.ipad.adapter.PadResourceCenterJxsckItemFragmentAdapter;
import com.jalrolix.telmedex.ui.classschedule.ScheduleActivity;
import com.jalrolix.telmedex.ui.contact.family.ContactStudentActivity;
import com.jalrolix.telmedex.ui.ipadpackage.classmanagepad.PadClassmanageActivity;
import com.jalrolix.telmedex.ui.ipadpackage.classschedule.PadTeacherScheduleActivity;
import com.jalrolix.telmedex.ui.ipadpackage.smartclass.PadSmartTeacherActivity;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.okhttp.ApiRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment itself is the one OnClickListener for every tile, so onClick must tell tiles apart
 * by view id.
 */
public class IpadMainStep2Fragment extends BaseFragment implements IEventBus, View.OnClickListener {

    @Bind(R.id.item_1)
    LinearLayout item_1;
    @Bind(R.id.item_2)
    LinearLayout item_2;
    @Bind(R.id.item_3)
    LinearLayout item_3;
    @Bind(R.id.item_4)
    LinearLayout item_4;
    @Bind(R.id.item_5)
    LinearLayout item_5;
    @Bind(R.id.item_6)
    LinearLayout item_6;
    @Bind(R.id.item_7)
    LinearLayout item_7;
    @Bind(R.id.item_8)
    LinearLayout item_8;
    @Bind(R.id.item_9)
    LinearLayout item_9;
    @Bind(R.id.item_10)
    LinearLayout item_10;
    @Bind(R.id.item_11)
    LinearLayout item_11;
    @Bind(R.id.item_12)
    LinearLayout item_12;

    @Bind(R.id.item_img_1)
    ImageView item_img_1;
    @Bind(R.id.item_img_2)
    ImageView item_img_2;
    @Bind(R.id.item_img_3)
    ImageView item_img_3;
    @Bind(R.id.item_img_4)
    ImageView item_img_4;
    @Bind(R.id.item_img_5)
    ImageView item_img_5;
    @Bind(R.id.item_img_6)
    ImageView item_img_6;
    @Bind(R.id.item_img_7)
    ImageView item_img_7;
    @Bind(R.id.item_img_8)
    ImageView item_img_8;
    @Bind(R.id.item_img_9)
    ImageView item_img_9;
    @Bind(R.id.item_img_10)
    ImageView item_img_10;
    @Bind(R.id.item_img_11)
    ImageView item_img_11;
    @Bind(R.id.item_img_12)
    ImageView item_img_12;


    @Bind(R.id.item_text_1)
    TextView item_text_1;
    @Bind(R.id.item_text_2)
    TextView item_text_2;
    @Bind(R.id.item_text_3)
    TextView item_text_3;
    @Bind(R.id.item_text_4)
    TextView item_text_4;
    @Bind(R.id.item_text_5)
    TextView item_text_5;
    @Bind(R.id.item_text_6)
    TextView item_text_6;
    @Bind(R.id.item_text_7)
    TextView item_text_7;
    @Bind(R.id.item_text_8)
    TextView item_text_8;
    @Bind(R.id.item_text_9)
    TextView item_text_9;
    @Bind(R.id.item_text_10)
    TextView item_text_10;
    @Bind(R.id.item_text_11)
    TextView item_text_11;
    @Bind(R.id.item_text_12)
    TextView item_text_12;


    ArrayList<ClassManageGridViewBean> workNoticeObjArrayList;
    PadResourceCenterJxsckItemFragmentAdapter workNoticeTeachAdapter;

    /**
     * Creates the fragment with no arguments Bundle, so the caller passes no state in.
     */
    public static IpadMainStep2Fragment newInstance() {
        return new IpadMainStep2Fragment();
    }

    /**
     * ButterKnife.bind must run before initView. initView dereferences every bound field and would
     * throw NullPointerException otherwise.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned, and the host attaches it to
        // container.
        View view = inflater.inflate(R.layout.fragment_ipad_main_step2, container, false);
        ButterKnife.bind(this, view);
        initView();
        setupView();
        return view;
    }

    /**
     * Tiles six to twelve have no case in onClick. They still get the listener, but a tap on them
     * falls to the default branch and does nothing.
     */
    private void initView() {


        item_1.setOnClickListener(this);
        item_2.setOnClickListener(this);
        item_3.setOnClickListener(this);
        item_4.setOnClickListener(this);
        item_5.setOnClickListener(this);
        item_6.setOnClickListener(this);
        item_7.setOnClickListener(this);
        item_8.setOnClickListener(this);
        item_9.setOnClickListener(this);
        item_10.setOnClickListener(this);
        item_11.setOnClickListener(this);
        item_12.setOnClickListener(this);

        // Tiles two and eight get the same label string, but tile eight is hidden further down.
        item_text_1.setText("课堂记录");
        item_text_2.setText("课程表");
        item_text_3.setText("花名册");
        item_text_4.setText("班级管理");
        item_text_5.setText("学生评语");
        item_text_6.setText("国际教材");
        item_text_7.setText("成长档案");
        item_text_8.setText("课程表");
        item_text_9.setText("校园新闻");
        item_text_10.setText("班级公告");
        item_text_11.setText("作业通知");
        item_text_12.setText("互动交流");

        //图标
        item_img_1.setImageResource(R.mipmap.class_record_ej);
        item_img_2.setImageResource(R.mipmap.schooltimetable_ej);
        item_img_3.setImageResource(R.mipmap.mail_list_ej);
        item_img_4.setImageResource(R.mipmap.class_management);
        item_img_5.setImageResource(R.mipmap.student_comments);
        item_img_6.setImageResource(R.mipmap.national_standard_textbook);
        item_img_7.setImageResource(R.mipmap.growth_archives);
        item_img_8.setImageResource(R.mipmap.school_timetable);
        item_img_9.setImageResource(R.mipmap.campus_news);
        item_img_10.setImageResource(R.mipmap.class_bulletin);
        item_img_11.setImageResource(R.mipmap.job_notification);
        item_img_12.setImageResource(R.mipmap.interactive_communication);

        //背景
        item_1.setBackgroundResource(R.mipmap.light_blue_bg);
        item_2.setBackgroundResource(R.mipmap.purple_bg);
        item_3.setBackgroundResource(R.mipmap.green_bg);
        item_4.setBackgroundResource(R.mipmap.dark_blue_bg);
        item_5.setBackgroundResource(R.mipmap.yellow_bg);
        // INVISIBLE keeps tile six's space in the layout. GONE makes the layout treat tiles seven
        // and eight as absent.
        item_6.setVisibility(View.INVISIBLE);
        item_7.setVisibility(View.GONE);
        item_8.setVisibility(View.GONE);

        item_img_5.setImageResource(R.mipmap.student_comments);
    }

    private void initData() {

    }
    private void setupView() {

    }


    /**
     * The handler is empty, so a HomeworkEvent delivered to this fragment has no effect.
     */
    @Subscribe
    public void onEvent(HomeworkEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * The user type is read fresh on every tap and logged at error level, whichever tile was
     * tapped.
     */
    @Override
    public void onClick(View v) {
        int userType = FastData.getUserType();
        Log.e("@@##","++++++userType"+userType);
        // Only tiles one to five have a case.
        switch (v.getId()) {
            case R.id.item_1://课堂记录
                PadSmartTeacherActivity.start(getActivity());
                break;
            // The literal 04 is octal and equals decimal 4, so this compares userType with 4. In
            // that branch the schedule activity starts first and then module 6 is reported. Other
            // types open ScheduleActivity with no report.
            case R.id.item_2:
                //课程表
                if(userType == 04){
                    PadTeacherScheduleActivity.start(mActivity);
                    setAccessModule(6);
                }else{
                    ScheduleActivity.start(mActivity);
                }
                break;
            case R.id.item_3: //花名册
                // Same test for type 4: that type opens PadClassmanageActivity with 5, and other
                // types open ContactStudentActivity.
                if(userType == 04){
                    PadClassmanageActivity.start(mActivity,5);
                }else{
                    ContactStudentActivity.start(mActivity);
                }
                break;
            case R.id.item_4: //班级管理
                // Tiles four and five open the same activity for every user type and differ only
                // in the integer passed, 4 or 3.
                PadClassmanageActivity.start(mActivity,4);
                break;
            case R.id.item_5://学生评语
                PadClassmanageActivity.start(mActivity,3);
                break;
            default:
                break;
        }
    }
    /**
     * 访问模块
     */
    public void setAccessModule(int moudleId) {
        // Integer.parseInt runs before the request is built. A user id that is not a decimal
        // integer throws NumberFormatException out of this method and out of onClick. The call
        // sends that id, the org id, the fixed values 3 and 4, and moudleId, for example 6 from
        // the schedule tile.
        Disposable subscription = ApiRequest.getInstance().getModuleService()
                .moduleAccess(Integer.parseInt(FastData.getUserId()), FastData.getOrgId(), 3, 4, moudleId)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               // The success body is empty, so the response string is discarded.
                               @Override
                               public void accept(String s) throws Exception {
                               }
                           },
                        new Consumer<Throwable>() {
                            // Errors are swallowed here, so a failed report is silent and nothing
                            // reaches the user.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });

        // Hands the Disposable to BaseFragment's addSubscription instead of dropping it.
        addSubscription(subscription);
    }
}
