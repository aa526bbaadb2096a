/*
 * Hosts the main screen: three bottom tabs whose fragments come from fragmentFactory and are shown
 * in container by a FragmentStatePagerAdapter that clickMainMenu drives directly. At start it
 * requests permissions, checks for a newer version, and stores the teacher's classes and each
 * class's phase subjects in the user JSON kept by FastData. getIntentExtra opens the detail screen
 * named by a push extraMap; getIntentMsg, run after the first tab click in onStart and on each new
 * intent, opens the weibo tab or a notice screen. A receiver shares menuTag, msgCount, hasRedTip
 * and msgClassId with the tab handler to drive the weibo badges.
 */
package com.jalrolix.telmedex.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.api.model.AliReceiverObj;
import com.jalrolix.telmedex.base.model.NewVersionObj;
import com.jalrolix.telmedex.base.response.NewVersionResponse;
import com.jalrolix.telmedex.ui.classbulletin.BulletinDetailActivity;
import com.jalrolix.telmedex.ui.classbulletin.BulletinFamilyActivity;
import com.jalrolix.telmedex.ui.homepage.HomePageFragment;
import com.jalrolix.telmedex.ui.homeworknotice.teach.HomeWorkNoticeDetailActivity;
import com.jalrolix.telmedex.ui.ipadpackage.classbulletin.PadBulletinDetailActivity;
import com.jalrolix.telmedex.ui.ipadpackage.shcoolculture.PadActionDetailActivity;
import com.jalrolix.telmedex.ui.onlinetest.child.OnlineExamChildActivity;
import com.jalrolix.telmedex.ui.onlinetest.family.OnlineExamFamilyActivity;
import com.jalrolix.telmedex.ui.personal.PersonalFragment;
import com.jalrolix.telmedex.ui.previewdetails.child.PreviewDetailChildActivity;
import com.jalrolix.telmedex.ui.previewdetails.family.PreviewDetailFamilyActivity;
import com.jalrolix.telmedex.ui.shcoolculture.ActionDetailActivity;
import com.jalrolix.telmedex.ui.studentgrade.family.StudentGradeFamilyActivity;
import com.jalrolix.telmedex.ui.time.activity.PadEbookDetailsActivity;
import com.jalrolix.telmedex.ui.weibo.WeiBoFragment;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.veldero.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.response.ClassObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telmedex.book.BookDetailPushActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import telmedex.weibo.listener.OnSoftKeyboardListener;
import telmedex.weibo.listener.UpdateWeiBoEvent;

public class MainActivity extends BaseActivity implements OnSoftKeyboardListener {
    /**
     * Static handle to the most recently created MainActivity, assigned in onCreate.
     */
    public static MainActivity mainActivity;

    @Bind(com.jalrolix.telmedex.teacher.R.id.rg_bottom)
    LinearLayout rgBottom;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_msg_tip)
    TextView tvMsgTip;
    @Bind(com.jalrolix.telmedex.teacher.R.id.rb_homepage)
    TextView rbHomepage;
    @Bind(com.jalrolix.telmedex.teacher.R.id.rb_weibo)
    TextView rbWeibo;
    @Bind(com.jalrolix.telmedex.teacher.R.id.rl_wei_bo)
    RelativeLayout rlWeiBo;
    @Bind(com.jalrolix.telmedex.teacher.R.id.personnel)
    TextView personnel;
    @Bind(R.id.container)
    FrameLayout container;

    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_red_tip)
    View tvRedTip;
    /**
     * Set by the receiver for a weibo broadcast that is not a comment, like or reply. It is
     * cleared together with msgCount when the weibo tab opens and UpdateWeiBoEvent is posted.
     */
    private boolean hasRedTip;
    /**
     * The selected tab: 0 home, 1 weibo, 2 personal, matching the fragmentFactory positions. The
     * receiver and getIntentMsg skip their badge and tab work while it is 1.
     */
    int menuTag = 0;
    private Fragment fragment;
    /**
     * Time in milliseconds of the back press that started the current two-second exit window, or 0
     * before the first press.
     */
    private long lastPressedTime;

    /**
     * Makes onStart select the first tab and handle the launch intent only once per instance, not
     * on every return to the foreground.
     */
    private boolean isFirstEnter = true;
    /**
     * Retries reqTeacherClass has made after errors. Retrying stops once this reaches 3.
     */
    private int count = 0;

    /**
     * Used without a ViewPager: clickMainMenu calls instantiateItem, setPrimaryItem and
     * finishUpdate on it directly, with container as the parent. getCount of 3 matches menuTag
     * values 0 to 2, the only positions fragmentFactory builds.
     */
    private FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentFactory(position);
        }
    };
    private RunningMsgReceiver msgReceiver;
    /**
     * Comment, like and reply broadcasts counted by the receiver since the weibo tab was last
     * opened. The count is shown on tvMsgTip.
     */
    private int msgCount = 0;
    /**
     * Class id from the latest broadcast. It is stored even when the rest of that broadcast is
     * ignored, and it is passed in UpdateWeiBoEvent when the weibo tab opens.
     */
    private String msgClassId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Puts the unread count that getIntentMsg shows on tvMsgTip. FLAG_ACTIVITY_NEW_TASK lets a
     * context that is not an Activity start this screen.
     */
    public static void start(Context context, int msgCount) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("msgCount", msgCount);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TASK together with NEW_TASK drops the activities already in the task, so this screen
     * becomes its root. When personal is true, the first onStart selects the personal tab instead
     * of home.
     */
    public static void start(Context context, boolean personal) {
        Intent intent = new Intent();
        intent.putExtra("personal", personal);
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Puts the notice extras that getIntentMsg reads.
     */
    public static void start(Context context, String notice, String id, String subjectId) {
        Intent intent = new Intent();
        intent.putExtra("notice", notice);
        intent.putExtra("id", id);
        intent.putExtra("subjectId", subjectId);
        intent.setClass(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private boolean personal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_main);
        ButterKnife.bind(this);
        // Push extras are handled here in onCreate. The notice and msgCount extras wait for
        // onStart, after the first tab exists.
        getIntentExtra(getIntent());
        // Read only here, so an intent delivered later through onNewIntent does not change which
        // tab is chosen first.
        personal = getIntent().getBooleanExtra("personal", false);
        // 广播
        msgReceiver = new RunningMsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalrolix.telmedex.running_msg_get_action");
        // Paired with unregisterReceiver in onDestroy. The receiver updates the badges for the
        // running-message action.
        registerReceiver(msgReceiver, intentFilter);

        checkPermission();

        checkUpdate();
        reqTeacherClass();
    }

    /**
     * Classes read back from FastData after the filtered list is stored. The per-class subject
     * requests share this list: each one indexes into it and saves it back.
     */
    private List<ClassObj> classes;

    /**
     * Loads the subjects of one class's phase and saves them. It needs classes to be set and
     * position to be a valid index. Each response attaches its list to classes[position] and
     * re-serializes the whole user object with the shared list, so the stored JSON holds every
     * subject list received so far, whatever order the requests finish in. A null, unsuccessful or
     * empty response leaves the store untouched, and errors are dropped.
     */
    private void reqPhaseSubjectList(int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", classes.get(position).getPhaseId());
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers()).subscribe((String response) -> {
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> subjectObjResponse = GsonUtils.jsonTobean(response, type);

                    if (subjectObjResponse != null && subjectObjResponse.getSvcCont() != null
                            && subjectObjResponse.getSvcCont().success() && subjectObjResponse.getSvcCont().getData() != null
                            && subjectObjResponse.getSvcCont().getData().size() != 0) {
                        List<SubjectObj> subjectObjList = subjectObjResponse.getSvcCont().getData();
                        if (subjectObjList != null && subjectObjList.size() > 0) {
                            classes.get(position).setPhaseSubjects(subjectObjList);

                            // The stored user JSON is read again for each response, so its fields
                            // other than classes keep whatever is stored at that moment.
                            String userObjStr = FastData.getUserObj();
                            UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                            userObj.setClasses(classes);
                            String userObjJson = new Gson().toJson(userObj);
                            FastData.putUserObj(userObjJson);
                        }
                    }
                }, (Throwable throwable) -> {
                });
        addSubscription(disposable);
    }

    /**
     * Fetches the user's classes, keeps only those whose name does not contain "届", writes them
     * into the stored user object, then starts one phase-subject request per kept class.
     */
    private void reqTeacherClass() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0146", params)
                .compose(SchedulersCompat.applyIoSchedulers()).subscribe((String response) -> {
                    Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<ClassObjResponse> classResult = GsonUtils.jsonTobean(response, type);
                    List<ClassObj> classObjList = classResult.getSvcCont().getData();
                    // With a null or empty list, nothing is stored and no subject requests start.
                    if (classObjList != null && classObjList.size() > 0) {
                        List<ClassObj> classObjs_t = new ArrayList<>();
                        String userObjStr = FastData.getUserObj();
                        for (int i = 0; i < classObjList.size(); i++) {
                            if (!classObjList.get(i).getClassName().contains("届")) {
                                classObjs_t.add(classObjList.get(i));
                            }
                        }
                        UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                        userObj.setClasses(classObjs_t);
                        String userObjJson = new Gson().toJson(userObj);
                        FastData.putUserObj(userObjJson);
                        // 只获取不是历届班级的 phasesubjects
                        classes = FastData.getClassObj();
                        for (int i = 0; i < classes.size(); i++) {
                            reqPhaseSubjectList(i);
                        }
                    }
                }, throwable -> {
                    // Starts a new request on each error while count is below 3. Failures at count
                    // 0, 1 and 2 each retry, so there are at most four attempts in all, and count
                    // is never reset.
                    if (count < 3) {
                        reqTeacherClass();
                        count++;
                    }
                });
        addSubscription(disposable);
    }


    /**
     * 检测升级
     */
    private void checkUpdate() {
        // Compares versions part by part, so "3.0" is newer than the local "2.8.7".
        Disposable subscribe = ApiNew.updateVersion("7")
                .compose(SchedulersCompat.applyIoSchedulers()).
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        NewVersionResponse newVersionResponse = GsonUtils.jsonTobean(s, NewVersionResponse.class);
                        if (newVersionResponse.success()) {
                            // Dots are removed only for this equality test. A server version of
                            // "2.8.7" becomes "287", which equals the local value, so no dialog is
                            // built.
                            String resversion = newVersionResponse.getData().getVersion().replace(".", "");
                            String currentVersion = "2.8.7".replace(".", "");
                            //比较新旧版本。
                            if (!TextUtils.equals(resversion, currentVersion)) {
                                // The dialog is built only when the server version is newer than
                                // the local "2.8.7". An older server version is ignored.
                                if (Utils.compareVersion("2.8.7", newVersionResponse.getData().getVersion()) < 0) {
                                    UIData uiData = UIData.create();
                                    uiData.setTitle("发现新版本" + newVersionResponse.getData().getVersion());
                                    NewVersionObj versionObj = newVersionResponse.getData();
                                    uiData.setDownloadUrl(versionObj.getDownloadUrl());
                                    // Each literal "/n" in the info text becomes a real line
                                    // break, because in a replaceAll replacement the backslash
                                    // escapes the newline after it. For example, "A/nB" is shown
                                    // as two lines.
                                    uiData.setContent(newVersionResponse.getData().getInfo().replaceAll("/n", "\\\n"));
                                    DownloadBuilder builder = AllenVersionChecker
                                            .getInstance()
                                            .downloadOnly(uiData);
                                    // Asks the version checker to download again rather than reuse
                                    // a file it downloaded earlier.
                                    builder.setForceRedownload(true);
                                    // A listener is registered only when forceUpdate equals 1. Its
                                    // body is empty, so registering it is all this branch adds.
                                    if (newVersionResponse.getData().getForceUpdate() == 1) {
                                        builder.setForceUpdateListener(() -> {
                                            //不做什么操作。强制更新
                                        });
                                    }
                                    builder.excuteMission(MainActivity.this);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Requests the camera permission and the read and write storage permissions in one prompt at
     * start-up.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // All requested permissions are granted
                    } else {
                        // At least one permission is denied
                    }
                });
    }

    /**
     * Handles taps on the bottom tabs. Each case selects its own tab, deselects the others and
     * sets menuTag to the matching fragmentFactory position. An unknown id keeps the previous
     * menuTag and shows that fragment again. Opening weibo hides both badges, and the count and
     * the dot are reset further down.
     */
    public void clickMainMenu(View view) {
        switch (view.getId()) {
            case com.jalrolix.telmedex.teacher.R.id.rb_homepage:
                view.setSelected(true);
                menuTag = 0;
                rbWeibo.setSelected(false);
                personnel.setSelected(false);
                break;
            // A tap on the weibo row and a tap on its text lead to the same state. In this case
            // the clicked view is the row, so rbWeibo is selected explicitly.
            case com.jalrolix.telmedex.teacher.R.id.rl_wei_bo:
                rbWeibo.setSelected(true);
                menuTag = 1;
                tvMsgTip.setVisibility(View.GONE);
                tvRedTip.setVisibility(View.GONE);
                personnel.setSelected(false);
                rbHomepage.setSelected(false);
                break;
            case com.jalrolix.telmedex.teacher.R.id.rb_weibo:
                view.setSelected(true);
                menuTag = 1;
                tvMsgTip.setVisibility(View.GONE);
                tvRedTip.setVisibility(View.GONE);
                personnel.setSelected(false);
                rbHomepage.setSelected(false);
                break;
            case com.jalrolix.telmedex.teacher.R.id.personnel:
                view.setSelected(true);
                menuTag = 2;
                rbWeibo.setSelected(false);
                rbHomepage.setSelected(false);
                break;
            default:
                break;
        }
        // instantiateItem reuses the fragment the adapter already holds for menuTag, or builds one
        // through getItem and fragmentFactory and adds it to container in a pending transaction.
        // setPrimaryItem marks it as the current item, and finishUpdate commits that transaction;
        // without finishUpdate a newly built fragment would not be attached.
        fragment = (Fragment) pagerAdapter.instantiateItem(container, menuTag);
        pagerAdapter.setPrimaryItem(container, 0, fragment);
        pagerAdapter.finishUpdate(container);
        //登记日志
        if (fragment instanceof WeiBoFragment) {
            setAccessModule(4);
            // The refresh event is posted only when a badge was pending. For example, after two
            // comment broadcasts msgCount is 2, so both flags reset and UpdateWeiBoEvent carries
            // the class id of the last broadcast.
            if (msgCount != 0 || hasRedTip) { //点击微博模块
                msgCount = 0;
                hasRedTip = false;
                EventBus.getDefault().post(new UpdateWeiBoEvent(msgClassId));
            }
        }
    }

    /**
     * 登记日志
     *
     * @param module 访问的模块
     */
    public void setAccessModule(int module) {

        // The user id goes through Integer.parseInt, so it must be a decimal number. The reply and
        // any error are ignored.
        Disposable disposable = ApiRequest.getInstance().getModuleService().moduleAccess(Integer.parseInt(FastData.getUserId()), FastData.getOrgId(), 3, 2, module)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        addSubscription(disposable);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles both kinds of extra on every intent delivered to the running instance, whereas
        // onCreate leaves getIntentMsg to the first onStart. getIntent is not replaced here, so
        // later getIntent calls still see the launching intent.
        super.onNewIntent(intent);
        getIntentExtra(intent);
        getIntentMsg(intent);
    }

    /**
     * Routes a push payload: the "extraMap" JSON is parsed into AliReceiverObj, and its type picks
     * a detail screen. On a pad (Utils.isPad2), the pad screen is started with
     * IpadMainActivity.activity as its context and this activity finishes; otherwise the phone
     * screen opens on top of this one. An empty extra or an unlisted type does nothing.
     */
    private void getIntentExtra(Intent intent) {
        String extraMap = intent.getStringExtra("extraMap");
        if (!TextUtils.isEmpty(extraMap)) {
            AliReceiverObj receiverObj = GsonUtils.jsonTobean(extraMap, AliReceiverObj.class);
            switch (receiverObj.getType()) {
                case "announcementPush":    // 班级公告详情
                    if (Utils.isPad2(activity)) {
                        PadBulletinDetailActivity.start(IpadMainActivity.activity, receiverObj.getClassId(), receiverObj.getNoticeId(), true);
                        finish();
                    } else {
                        BulletinDetailActivity.start(MainActivity.this, receiverObj.getClassId(), receiverObj.getNoticeId(), true);
                    }
                    break;
                // Both activity types share one screen. The activity id goes through
                // Integer.parseInt, so a non-numeric id throws.
                case "classActivityPush":  // 家长班级活动详情
                case "schoolActivityPush":  // 家长校园活动详情
                    if (Utils.isPad2(activity)) {
                        PadActionDetailActivity.start(IpadMainActivity.activity, Integer.parseInt(receiverObj.getActivityId()), -1, true);
                        finish();
                    } else {
                        ActionDetailActivity.start(MainActivity.this, Integer.parseInt(receiverObj.getActivityId()), -1, true);
                    }
                    break;
                case "libaryRemind":
                    if (Utils.isPad2(activity)) {
                        // The pad book screen receives the book id and a "display" extra of
                        // "false". The phone path passes the borrow id as well as the book id.
                        Intent intent1 = new Intent(IpadMainActivity.activity, PadEbookDetailsActivity.class);
                        intent1.putExtra("intent_book_id", receiverObj.getBookId());
                        intent1.putExtra("display", "false");
                        startActivity(intent1);
                        finish();
                    } else {
                        BookDetailPushActivity.startBookrack(MainActivity.this, receiverObj.getBorrowId(), receiverObj.getBookId());
                    }
                    break;
            }
        }

    }

    /**
     * Called once the first tab is shown and for each new intent. It opens the weibo tab for comment,
     * like, reply or post texts, or else shows the unread count and routes "notice" extras by the
     * user type (5 or 3).
     */
    private void getIntentMsg(Intent intent) {
        // This local count only fills the badge below. The msgCount field used by the receiver and
        // the weibo tab keeps its value.
        int msgCount = intent.getIntExtra("msgCount", 0);
        Logger.d("通知栏启动" + msgCount);
        // A description containing any of the four weibo words opens the weibo tab through its
        // click handler, unless that tab is already selected. Every other intent goes to the badge
        // and notice branch.
        if (!TextUtils.isEmpty(intent.getStringExtra("description")) &&
                (intent.getStringExtra("description").contains("评论")
                        || intent.getStringExtra("description").contains("点赞")
                        || intent.getStringExtra("description").contains("回复")
                        || intent.getStringExtra("description").contains("动态")) && menuTag != 1) {
            //通知栏跳转
            rbWeibo.performClick();
        } else {
            if (msgCount != 0 && menuTag != 1) {
                tvMsgTip.setVisibility(View.VISIBLE);
                // For example, with msgCount 3 and another tab selected, tvMsgTip shows "3"
                // formatted for the default locale.
                tvMsgTip.setText(String.format(Locale.getDefault(), "%d", msgCount));
            }
            /*提醒*/
            String notice = intent.getStringExtra("notice");
            // Notice routing uses the id and subjectId extras. announcementPush and previewPush
            // parse id as an int. The preview and quiz cases open a screen only for user type 5 or
            // 3, so other user types get nothing.
            if (!TextUtils.isEmpty(notice)) {
                String id = intent.getStringExtra("id");
                String subjectId = intent.getStringExtra("subjectId");
                if (notice.equals("homeworkNoticePush")) {//作业通知
                    HomeWorkNoticeDetailActivity.start(MainActivity.this, id, "", 5);
                } else if (notice.equals("announcementPush")) {//班级通知
                    BulletinFamilyActivity.start(MainActivity.this, Integer.parseInt(id));
                } else if (notice.equals("previewPush")) {//课前预习
                    if (FastData.getUserType() == 5) {
                        PreviewDetailFamilyActivity.start(MainActivity.this, Integer.parseInt(id), subjectId);
                    } else if (FastData.getUserType() == 3) {
                        PreviewDetailChildActivity.start(MainActivity.this, Integer.parseInt(id), subjectId);
                    }
                } else if (notice.equals("onlineQuizPush")) {//在线测试提醒
                    if (FastData.getUserType() == 5) {
                        // The family quiz screen also receives the stored child id.
                        OnlineExamFamilyActivity.start(MainActivity.this, FastData.getChildId(), id, subjectId);
                    } else if (FastData.getUserType() == 3) {
                        OnlineExamChildActivity.start(MainActivity.this, id, subjectId);
                    }
                } else if (notice.equals("studentGradePush")) {//成绩信息提醒
                    StudentGradeFamilyActivity.start(MainActivity.this, id, subjectId);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs once per instance. The tab click comes before getIntentMsg, which reads menuTag and
        // may click the weibo tab itself; a later return to the foreground does nothing here.
        if (isFirstEnter) {
            isFirstEnter = false;
            if(personal){
                personnel.performClick();
            } else {
                rbHomepage.performClick();
            }
            getIntentMsg(getIntent());
        }
    }

    /**
     * Builds a new fragment for a tab position: 0 home page, 1 weibo, 2 personal; any other value
     * returns null. The adapter calls it only for positions it has not built yet.
     */
    public BaseFragment fragmentFactory(int menuTag) {
        BaseFragment fragment;
        switch (menuTag) {
            case 0:
                fragment = HomePageFragment.newInstance();
                break;
            case 1:
                fragment = WeiBoFragment.newInstance();
                break;
            case 2:
                fragment = PersonalFragment.newInstance();
                break;
            default: {
                fragment = null;
            }
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        if (isExit()) {
            super.onBackPressed();
        }
    }

    /**
     * Two back presses within 2000 ms exit. A first press at 10000 ms stores the time, shows the
     * toast and returns false. A press at 11500 ms is 1500 ms later and returns true. A press at
     * 13000 ms would instead be too late, so the window restarts at 13000 and the toast shows
     * again.
     */
    private boolean isExit() {
        boolean result = false;
        if (0 != lastPressedTime) {
            if (System.currentTimeMillis() - lastPressedTime <= 2000) {
                result = true;
            } else {
                lastPressedTime = System.currentTimeMillis();
            }
        } else {
            lastPressedTime = System.currentTimeMillis();
        }
        if (false == result) {
            Toast.makeText(this, "再次点击退出应用！", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Nothing is written and super is not called, so the framework stores no view or fragment
     * state. A re-created activity builds its tabs anew from the first onStart.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Updates the weibo badges from running-message broadcasts. It acts only when classId and
     * description are present and the weibo tab is not selected. A comment, like or reply adds one
     * to msgCount and shows the number, hiding the red dot; any other description sets hasRedTip
     * and shows the dot instead, hiding the number. For example, two comment broadcasts followed
     * by one other broadcast leave msgCount at 2 with only the dot visible.
     */
    public class RunningMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            msgClassId = intent.getStringExtra("classId");
            String description = intent.getStringExtra("description");
            if (!TextUtils.isEmpty(msgClassId) && menuTag != 1 && !TextUtils.isEmpty(description)) {
                // Unlike getIntentMsg, this check does not include "动态", so a description with
                // that word lights the red dot.
                if (description.contains("评论") || description.contains("点赞") || description.contains("回复")) {
                    msgCount += 1;
                    tvMsgTip.setVisibility(View.VISIBLE); // 微博有新消息
                    tvRedTip.setVisibility(View.GONE);
                    tvMsgTip.setText(String.format(Locale.getDefault(), "%d", msgCount));
                } else {
                    hasRedTip = true; // 发布微博等
                    tvMsgTip.setVisibility(View.GONE);
                    tvRedTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Together with onKeyboardOpen, shows the bottom tab bar only while the soft keyboard is
     * closed. The keyboard height is not used.
     */
    @Override
    public void onKeyboardClose() {
        rgBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardOpen(int keyBoardHeight) {
        rgBottom.setVisibility(View.GONE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
        }
    }
}
