/*
 * Lets a teacher pick at most one position for a student in a class and save it to the server.
 * start() passes the class id and the student contact as intent extras. onCreate binds the views,
 * reads the extras, fills the header, builds a three-column grid and then loads the position list
 * behind a loading state view. Tapping an item makes it the only selection, or clears it if it was
 * already selected. The selection lives in the adapter's posionIds list, which save reads. A
 * successful save posts a ContactExchangeEvent of type 0 and closes the screen.
 */
package com.jalrolix.telmedex.ui.contact.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.events.ContactExchangeEvent;
import com.jalrolix.telmedex.teacher.R;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RosterTeachSetStudentActivity extends BaseActivity {
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.fl_root)
    FrameLayout flRoot;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    /**
     * Injected over flRoot in onCreate. It switches between loading, content and retry around the
     * position request.
     */
    StateView stateView;

    private String classId;// 班级Id
    private RosterContactObj rosterContactObj; //学生

    /**
     * Starts empty and is handed to the adapter. On a successful load it is replaced by the parsed
     * response list, and that list is appended to the adapter.
     */
    private List<RosterStudentPositionObj> mDataList = new ArrayList<>();
    private StudentPositionItemAdapter mAdapter;


    /**
     * The contact is read back with getParcelable, so it travels as a Parcelable extra under the
     * key rosterContactObj. The class id travels under the key classId.
     */
    public static void start(Context context, String classId, RosterContactObj rosterContactObj) {
        Intent intent = new Intent(context, RosterTeachSetStudentActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("rosterContactObj", rosterContactObj);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roster_teach_set_student);

        ButterKnife.bind(this);

        // Retry shows the loading view again and repeats the same position request.
        stateView = StateView.inject(flRoot);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                stateView.showLoading();
                reqStudentPositionList();
            }
        });

        setupToolbar(toolbar);

        if (getIntent() != null) {
            classId = getIntent().getStringExtra("classId");
            // These extras must be read before setUpView, which uses rosterContactObj for the
            // header and for the preselected position.
            rosterContactObj = getIntent().getExtras().getParcelable("rosterContactObj");
        }

        setUpView();

        stateView.showLoading();
        reqStudentPositionList();
    }

    private void setUpView() {
        if (rosterContactObj != null) {
            tvName.setText(rosterContactObj.getTimeUserName());
            Glide.with(this)
                    .load(rosterContactObj.getHeadPicture())
                    .error(R.mipmap.icon_default_avatar)
                    .into(ivAvatar);
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new StudentPositionItemAdapter(R.layout.item_position_name, mDataList);
        // Preselects the student's current position, so the grid shows it marked. If the user
        // touches nothing, save sends that same id back. A null or empty id leaves the selection
        // empty.
        if (rosterContactObj != null && rosterContactObj.getJobPosttionId() != null && !rosterContactObj.getJobPosttionId().equals("")) {
            mAdapter.posionIds.add(rosterContactObj.getJobPosttionId());
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                RosterStudentPositionObj obj = (RosterStudentPositionObj) adapter.getItem(position);

                // 单选：再次点击已选中的职务则取消选中
                String posionId = String.valueOf(obj.getPosionId());
                // Worked example: with ["3"] selected, tapping the item with id 5 gives ["5"], and
                // tapping it again gives []. The list therefore never holds more than one id.
                if (!mAdapter.posionIds.contains(posionId)) {
                    mAdapter.posionIds.clear();
                    mAdapter.posionIds.add(posionId);
                } else {
                    mAdapter.posionIds.remove(posionId);
                }

                // A full refresh is used because a change can affect two items: the one that was
                // deselected and the one that was selected.
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Sends an empty parameter map. On success the state view switches to content before the reply
     * is parsed. On any error it shows retry, and the retry button calls this method again.
     */
    private void reqStudentPositionList() {
        Map<String, Object> params = new HashMap<>();
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0181", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        stateView.showContent();

                        Type type = new TypeToken<ApiResponse<RosterStudentPositionResponse>>() {
                        }.getType();
                        ApiResponse<RosterStudentPositionResponse> rosterStudentPositionResponseApiResponse = GsonUtils.jsonTobean(s, type);
                        mDataList = rosterStudentPositionResponseApiResponse.getSvcCont().getData();

                        // Appends the fetched positions to the adapter's data and does not replace
                        // it.
                        mAdapter.addData(mDataList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        stateView.showRetry();
                    }
                });

        // Registers the subscription with the base activity's subscription handling.
        addSubscription(disposable);
    }


    /**
     * 点击保存
     */
    @OnClick(R.id.btn_save)
    public void save(View v) {
        // The progress dialog is dismissed in both the success and the error callback.
        showProgress("正在保存...");

        // Sized for the three keys put below: positionId, classId and studentId.
        Map<String, String> map = new HashMap<>(3);

        // When nothing is selected, an empty positionId is sent, so the saved state has no
        // position. Otherwise the single selected id is sent.
        if (mAdapter.posionIds.size() == 0) {
            map.put("positionId", "");
        } else {
            map.put("positionId", mAdapter.posionIds.get(0));
        }

        map.put("classId", classId);
        map.put("studentId", rosterContactObj.getId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0182", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Type type = new TypeToken<ApiResponse<BaseResponse>>() {
                        }.getType();
                        ApiResponse<BaseResponse> response = GsonUtils.jsonTobean(s, type);
                        dismissProgress();
                        // Success needs both a non-null svcCont and success(). In every other case
                        // a failure toast is shown and the screen stays open, so the user can tap
                        // save again.
                        if (response.getSvcCont() != null && response.getSvcCont().success()) {
                            showToast("保存成功");
                            //发送消息更新界面
                            EventBus.getDefault().post(new ContactExchangeEvent(0));
                            finish();
                        } else {
                            showToast("保存失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("保存失败");
                    }
                });
        addSubscription(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
