/*
 * Runs the tablet home screen for a teacher: it shows the stored nickname and avatar, hosts a
 * two-page pager, and opens the personal screen when the header area is tapped. On creation it
 * requests camera and storage permissions, asks the server for a newer app version, and loads the
 * teacher's classes, then fires one subject-list request per class. Both loading steps merge their
 * results into the user object stored as JSON in FastData, and they share the classes field
 * between callbacks. The three server requests are registered through addSubscription, and
 * onResume redirects to MainActivity whenever the device is not judged a pad.
 */
package com.jalrolix.telmedex.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.base.model.NewVersionObj;
import com.jalrolix.telmedex.base.response.NewVersionResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.IpadMainStep1Fragment;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.IpadMainStep2Fragment;
import com.jalrolix.telmedex.ui.personal.PersonalActivity;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.response.ClassObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IpadMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; the initial 0 makes
     * isExit treat the next press as a first one.
     */
    private long lastPressedTime;
    /**
     * Read from the "personal" intent extra in onCreate, and false when that extra is absent.
     */
    private boolean personal;

    /**
     * Retries made after failed class-list requests; it is never reset, so the cap of three holds
     * over the activity's whole lifetime.
     */
    private int count = 0;

    /**
     * Class list read back from FastData after reqTeacherClass stores the filtered list;
     * reqPhaseSubjectList indexes into it and fills in subjects in place.
     */
    private List<ClassObj> classes;

    /**
     * Static handle to the most recently created instance, overwritten in each onCreate.
     */
    public static Activity ipadMainActivity;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IpadMainActivity.class));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows launching from a non-Activity context; the "msgCount" extra is
     * not read anywhere in this class.
     */
    public static void start(Context context, int msgCount) {
        Intent intent = new Intent(context, IpadMainActivity.class);
        intent.putExtra("msgCount", msgCount);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * NEW_TASK combined with CLEAR_TASK discards the activities already in the task, so this
     * screen becomes the task's root; "personal" is read back in onCreate.
     */
    public static void start(Context context, boolean personal) {
        Intent intent = new Intent();
        intent.putExtra("personal", personal);
        intent.setClass(context, IpadMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Same task-clearing launch as above; the "notice", "id" and "subjectId" extras are passed but
     * not read in this class.
     */
    public static void start(Context context, String notice, String id, String subjectId) {
        Intent intent = new Intent();
        intent.putExtra("notice", notice);
        intent.putExtra("id", id);
        intent.putExtra("subjectId", subjectId);
        intent.setClass(context, IpadMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ipadMainActivity = this;
        Utils.setStatusBarTransparent(activity);
        setContentView(R.layout.ipad_activity_main);
        // Binding must follow setContentView, since it finds the annotated views in the inflated
        // layout, and must come before any use of those fields such as ll_personal below.
        ButterKnife.bind(this);

        ll_personal.setOnClickListener(this);

        personal = getIntent().getBooleanExtra("personal", false);

        // The nickname is read from FastData once at creation, whereas the avatar is reloaded on
        // every resume.
        teacher_name.setText(FastData.getUserNickName());
        Log.e("getUserNickName", FastData.getUserNickName());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalrolix.telmedex.running_msg_get_action");

        setUpAvatar();

        checkPermission();

        // 检查更新
        checkUpdate();

        reqTeacherClass();

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages' fragments alive, so neither is torn down when swiping
        // between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("@@##", "+++++position111"+position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("@@##", "+++++position222"+position);
                // Pages 0 and 1 give the two indicator images opposite drawables; other positions
                // would leave them unchanged, but the adapter only has two pages.
                if (position == 0) {
                    viewpager_left.setImageResource(R.mipmap.gdt_mr);
                    viewpager_right.setImageResource(R.mipmap.gdt_xz);
                }else if (position == 1){
                    viewpager_left.setImageResource(R.mipmap.gdt_xz);
                    viewpager_right.setImageResource(R.mipmap.gdt_mr);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("@@##", "+++++state"+state);
            }
        });
    }

    @Bind(R.id.teacher_name)
    TextView teacher_name;
    @Bind(R.id.teacher_img)
    ImageView teacher_img;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.viewpager_left)
    ImageView viewpager_left;
    @Bind(R.id.viewpager_right)
    ImageView viewpager_right;
    @Bind(R.id.ll_personal)
    LinearLayout ll_personal;

    /**
     * Supplies exactly two fragments: step 1 at position 0 and step 2 at position 1.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("@@##", "+++++position"+position);
            // The null branch is never reached, because getCount limits positions to 0 and 1.
            return position == 0 ? IpadMainStep1Fragment.newInstance() :
                    position == 1 ? IpadMainStep2Fragment.newInstance() : null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * 查询老师班级列表
     */
    private void reqTeacherClass() {
        Log.e("@@##", "+++++++requestTeacherClass");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());

        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0146", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<ClassObjResponse>>() {}.getType();
                    BaseHttpResponse<ClassObjResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);
                    List<ClassObj> classObjList = baseHttpResponse.getSvcCont().getData();
                    Log.e("@@##", "+++++classObjList"+classObjList);
                    // A null or empty class list leaves the stored user object and the classes
                    // field untouched.
                    if (classObjList != null && classObjList.size() > 0) {

                        List<ClassObj> classObjs_t = new ArrayList<>();
                        String userObjStr = FastData.getUserObj();
                        // 过滤掉名称中含“届”的班级
                        for (int i = 0; i < classObjList.size(); i++) {
                            if (!classObjList.get(i).getClassName().contains("届")) {
                                classObjs_t.add(classObjList.get(i));
                            }
                        }

                        // The stored user JSON is parsed, its classes are replaced by the filtered
                        // list, and the result is written back, so later FastData reads return
                        // only the filtered classes.
                        UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                        userObj.setClasses(classObjs_t);
                        String userObjJson = new Gson().toJson(userObj);
                        FastData.putUserObj(userObjJson);
                        // classes is read back from FastData after the write rather than taken
                        // from classObjs_t, and the loop below sizes itself by it.
                        classes = FastData.getClassObj();

                        // Sends one subject request per class index; for three classes, indexes 0,
                        // 1 and 2 are each requested, and their responses may arrive in any order.
                        for (int i = 0; i < classes.size(); i++) {
                            reqPhaseSubjectList(i);
                        }
                    }
                }, throwable -> {
                    // Failures retry while count is below 3, so failures at counts 0, 1 and 2 each
                    // retry, allowing four attempts in total; a fourth failure ends without
                    // further action.
                    if (count < 3) {
                        reqTeacherClass();
                        count++;
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 查询阶段科目列表
     */
    private void reqPhaseSubjectList(final int position) {
        // position must be a valid index into classes, which the caller's loop from 0 to
        // classes.size() - 1 ensures.
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", classes.get(position).getPhaseId());
        params.put("userId", FastData.getUserId());

        Disposable subscribe = RequestCompat.getInstance()
                .setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();

                    BaseHttpResponse<SubjectObjResponse> baseHttpResponse = GsonUtils.jsonTobean(s, type);

                    // A missing wrapper, an unsuccessful result or an empty data list ends the
                    // callback without changing any stored data.
                    if (baseHttpResponse == null || baseHttpResponse.getSvcCont() == null || !baseHttpResponse.getSvcCont().success() || baseHttpResponse.getSvcCont().getData() == null || baseHttpResponse.getSvcCont().getData().size() == 0) {
                        return;
                    }
                    List<SubjectObj> subjectObjList = baseHttpResponse.getSvcCont().getData();
                    if (subjectObjList != null && subjectObjList.size() > 0) {
                        // Each success mutates the shared classes list in place and then writes
                        // the whole list into the stored user object, so every write also carries
                        // subjects gathered by earlier responses.
                        classes.get(position).setPhaseSubjects(subjectObjList);
                        String userObjStr = FastData.getUserObj();
                        UserObj userObj = GsonUtils.jsonTobean(userObjStr, UserObj.class);
                        userObj.setClasses(classes);
                        String userObjJson = new Gson().toJson(userObj);
                        FastData.putUserObj(userObjJson);
                    }
                }, throwable -> {

                });
        addSubscription(subscribe);
    }

    /**
     * 获取最新版本
     */
    private void checkUpdate() {
        // Fetches the latest release and shows a download dialog only when its version is newer
        // than the one built into the code.
        Disposable subscribe = ApiNew.updateVersion("7")
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        NewVersionResponse newVersionResponse = GsonUtils.jsonTobean(s, NewVersionResponse.class);

                        if (newVersionResponse.success()) {
                            // Versions are compared part by part, so "3.0" is newer than "2.8.7".
                            // The current version is a hard-coded literal, so it must be updated
                            // by hand with each release.
                            if (Utils.compareVersion("2.8.7", newVersionResponse.getData().getVersion()) < 0) {
                                UIData uiData = UIData.create();
                                uiData.setTitle("发现新版本" + newVersionResponse.getData().getVersion());
                                NewVersionObj versionObj = newVersionResponse.getData();
                                uiData.setDownloadUrl(versionObj.getDownloadUrl());
                                // In the replacement string, "\\\n" is a backslash followed by a
                                // newline, and the backslash escapes the newline, so each literal
                                // "/n" becomes a real line break; e.g. "Fixes/nSpeedups" shows on
                                // two lines.
                                uiData.setContent(newVersionResponse.getData().getInfo().replaceAll("/n", "\\\n"));
                                DownloadBuilder builder = AllenVersionChecker.getInstance().downloadOnly(uiData);
                                builder.setForceRedownload(true);
                                // A force-update listener, empty here, is registered only when
                                // getForceUpdate() returns exactly 1; any other value registers
                                // none.
                                if (newVersionResponse.getData().getForceUpdate() == 1) {
                                    builder.setForceUpdateListener(() -> {
                                    });
                                }
                                builder.excuteMission(IpadMainActivity.this);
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

    @TargetApi(23)
    private void checkPermission() {
        // All three permissions are requested together, and granted is true only when all of them
        // are allowed; the callback takes no action either way.
        RxPermissions instance = RxPermissions.getInstance(this);
        instance.request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume on which Utils.isPad2 returns false starts MainActivity; this activity is
        // not finished here, so it stays beneath the new one.
        if (!Utils.isPad2(this)) {
            MainActivity.start(activity);
        }
        Glide.with(this).resumeRequests();
        // Reloading the avatar on every resume means one stored while another screen was in front
        // is shown on return.
        setUpAvatar();
    }

    /**
     * 显示头像
     */
    private void setUpAvatar() {
        Log.e("@@##", "++++++setUpAvatar");
        // Falls back to the head_image drawable when loading fails, and center-crops the result
        // into teacher_img.
        Glide.with(this).load(FastData.getUserAvatar()).error(R.mipmap.head_image).centerCrop().into(teacher_img);
        Log.e("@@##", "++++++222");
    }

    @Override
    public void onBackPressed() {
        // A first press only shows a toast; super.onBackPressed closes the screen only when isExit
        // returns true.
        if (isExit()) {
            super.onBackPressed();
        }
    }

    /**
     * 判断是否退出应用程序
     */
    private boolean isExit() {
        boolean exit = false;
        // A first press, or one more than 2000 ms after the last counted press, records the time
        // and shows the toast. For example, presses at 10,000 and 11,500 ms exit (a gap of 1,500),
        // while presses at 10,000 and 12,500 ms (a gap of 2,500) only restart the window.
        if (0 == lastPressedTime
                || (System.currentTimeMillis() - lastPressedTime) > 2000) {
            lastPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "再次点击退出应用！", Toast.LENGTH_SHORT).show();
        } else {
            exit = true;
        }
        return exit;
    }

    @Override
    public void onClick(View v) {
        Log.e("@@##", "++++++onClick");
        // userType is only read and logged; the switch depends solely on the view id.
        int userType = FastData.getUserType();
        Log.e("@@##", "++++++userType"+userType);
        switch (v.getId()) {
            // ll_personal is the only view that onCreate wires to this listener.
            case R.id.ll_personal:
                Log.e("@@##", "++++++ll_personal");
                PersonalActivity.start(activity);
                break;
            default:
                break;
        }
    }
}
