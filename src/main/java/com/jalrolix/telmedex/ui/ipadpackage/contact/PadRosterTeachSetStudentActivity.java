/*
 * Shows one roster contact's name and avatar above a four-column grid of positions fetched from
 * the server. The user picks at most one position and saves it for that contact in the given
 * class. onCreate reads the theme's close animations, binds views, wires three close controls and
 * a retry handler, and reads the class id and contact from the intent; it then builds the grid and
 * starts the first request. Grid taps edit the adapter's posionIds list, which setUpView seeds
 * with the contact's current position and save reads back. On API 26 it uses reflection to test
 * for a translucent or floating window and to drop any fixed orientation.
 */
package com.jalrolix.telmedex.ui.ipadpackage.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.ContactExchangeEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.contact.teach.StudentPositionItemAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseResponse;
import com.library.model.entity.RosterContactObj;
import com.library.model.entity.RosterStudentPositionObj;
import com.library.model.response.RosterStudentPositionResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PadRosterTeachSetStudentActivity extends BaseActivity {

    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.btn_save)
    TextView btnSave;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.reWrite)
    TextView reWrite;
    @Bind(R.id.leftView)
    View leftView;
    /**
     * Read from the intent in onCreate and sent as classId when saving.
     */
    private String classId;
    private RosterContactObj rosterContactObj;
    private StudentPositionItemAdapter mAdapter;
    StateView stateView;


    /**
     * Backing list passed to the adapter; the fetch callback later points this field at the parsed
     * list and appends those rows to the adapter.
     */
    private List<RosterStudentPositionObj> mDataList = new ArrayList<>();

    /**
     * Puts the class id and the contact into the intent under the keys "classId" and
     * "rosterContactObj", which onCreate reads back.
     */
    public static void start(Context context, String classId,RosterContactObj rosterContactObj) {
        Intent intent = new Intent(context, PadRosterTeachSetStudentActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("rosterContactObj",rosterContactObj);
        context.startActivity(intent);
    }
    /**
     * Close transition resources read from the theme in onCreate, or 0 when the theme defines
     * none; onPause applies them again.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These checks run before super.onCreate because on API 26 the platform rejects a fixed
        // orientation for a translucent or floating activity. Clearing the stored orientation
        // first avoids that.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        //读取主题中的关闭动画资源
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // The window animation style is itself a style resource, so a second lookup reads the
        // close enter and exit animations from it. Each TypedArray is recycled right after use.
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation
        });
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_roster_teach_set_student_pad);

        ButterKnife.bind(this);
        initHead();
        titletext.setText("设置职位");
        shaixuan.setVisibility(View.VISIBLE);
        backbtn.setVisibility(View.GONE);
        shaixuan.setImageResource(R.mipmap.ipad_shaixuan_close);

        // The left view, reWrite and shaixuan all just finish the activity, and any selection that
        // was not saved is dropped.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PadRosterTeachSetStudentActivity.this.finish();
            }
        });
        reWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PadRosterTeachSetStudentActivity.this.finish();
            }
        });
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PadRosterTeachSetStudentActivity.this.finish();
            }
        });

        // stateView overlays flRoot with loading, content and retry states; a retry shows loading
        // again and repeats the fetch.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqStudentPositionList();
            }
        });
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            // classId and rosterContactObj stay null if the intent lacks them; setUpView checks
            // the contact for null.
            rosterContactObj = (RosterContactObj) getIntent().getExtras().getParcelable("rosterContactObj");
        }
        // setUpView must run before the request so that mAdapter exists when the response calls
        // addData.
        setUpView();
        stateView.showLoading();
        reqStudentPositionList();
    }

    @Override
    protected void onPause() {
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        super.onPause();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the window attributes through the platform's internal styleable array and calls the
     * hidden ActivityInfo.isTranslucentOrFloating. If any reflection step throws, the trace is
     * printed and the result stays false, so the API 26 handling is skipped.
     */
    private boolean isTranslucentOrFloating(){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Uses reflection to set the private ActivityInfo screenOrientation to -1, the platform's
     * unspecified-orientation value. Returns false if the field can't be reached; onCreate ignores
     * the result.
     */
    private boolean fixOrientation(){
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fills the header from the contact when one is present, then attaches a 4-column grid whose
     * adapter shares mDataList.
     */
    private void setUpView() {
        if (rosterContactObj != null) {
            tvName.setText(rosterContactObj.getTimeUserName());

            Glide.with(this).load(rosterContactObj.getHeadPicture()).error(R.mipmap.icon_default_avatar).into(ivAvatar);

        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new StudentPositionItemAdapter(R.layout.item_position_name_pad, mDataList,true);
        // Pre-selects the contact's current position only when its id is non-empty, so a contact
        // without a position starts with nothing selected.
        if (rosterContactObj != null && rosterContactObj.getJobPosttionId() != null && !"".equals(rosterContactObj.getJobPosttionId())){
            mAdapter.posionIds.add(rosterContactObj.getJobPosttionId());

        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RosterStudentPositionObj item = (RosterStudentPositionObj) adapter.getItem(position);
                String posionId = String.valueOf(item.getPosionId());
                // Keeps posionIds to at most one entry: tapping an unselected item replaces the
                // selection, and tapping the selected one clears it. With posionIds ["3"], tapping
                // id 5 gives ["5"]; tapping 5 again gives [].
                if (!mAdapter.posionIds.contains(posionId)) {
                    mAdapter.posionIds.clear();
                    mAdapter.posionIds.add(posionId);
                } else {
                    mAdapter.posionIds.remove(posionId);
                }
                // Full refresh, so both the previously selected cell and the newly selected cell
                // redraw.
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * 请求获取学生职位
     */
    private void reqStudentPositionList() {



        // The position list request sends an empty parameter map.
        Map<String, Object> params = new HashMap<>();

        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0181", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                stateView.showContent();
                                // The reply arrives as a JSON string; the TypeToken keeps the full
                                // generic ApiResponse type so Gson can build the nested
                                // RosterStudentPositionResponse.
                                Type type = new TypeToken<ApiResponse<RosterStudentPositionResponse>>() {
                                }.getType();
                                ApiResponse<RosterStudentPositionResponse> httpResponse = GsonUtils.jsonTobean(response,
                                        type);
                                mDataList = httpResponse.getSvcCont().getData();
                                // addData appends the fetched rows to the adapter's list.
                                mAdapter.addData(mDataList);

                            }
                        }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request or from the success handler switches the
                        // overlay to its retry state.
                        stateView.showRetry();

                    }
                });
        // The disposable is handed to BaseActivity's addSubscription.
        addSubscription(disposable);
    }

    /**
     * Reached from the save button through the view binder's debouncing click listener.
     */
    @OnClick(R.id.btn_save)
    public void save(View view) {
        showProgress("正在保存...");
        Map<String, String> map = new HashMap<>(3);
        // With nothing selected, positionId is sent as an empty string; otherwise the single
        // selected id is sent.
        if (mAdapter.posionIds.size() == 0) {
            map.put("positionId", "");
        } else {
            map.put("positionId", mAdapter.posionIds.get(0));
        }
        map.put("classId", classId);
        // studentId is the id of the contact that was passed to start.
        map.put("studentId", rosterContactObj.getId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0182", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String response) throws Exception {
                                   Type type = new TypeToken<ApiResponse<BaseResponse>>() {
                                   }.getType();
                                   ApiResponse<BaseResponse> apiResponse = GsonUtils.jsonTobean(response,
                                           type);
                                   dismissProgress();
                                   // Success needs both a service body and its success flag. On
                                   // success a ContactExchangeEvent(0) is posted on the default
                                   // EventBus for its subscribers, and the screen closes.
                                   if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success()) {
                                       showToast("保存成功");
                                       EventBus.getDefault().post(new ContactExchangeEvent(0));
                                       finish();
                                   } else {
                                       showToast("保存失败");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The progress dialog is dismissed on both paths before the failure toast.
                        dismissProgress();
                        showToast("保存失败");
                    }
                });
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields back to null.
        ButterKnife.unbind(this);
    }
}
