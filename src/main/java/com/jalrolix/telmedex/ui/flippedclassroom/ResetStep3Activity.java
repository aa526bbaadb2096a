/*
 * Lets a teacher choose the classes that a flipped-classroom course is distributed to, then
 * submits that choice. start() passes the course code and detail object through static fields.
 * onCreate checks them, binds the views and builds a two- or four-column grid chosen by
 * Utils.isPad2, then loads the class list from the server. Taps on an item or on the select-all
 * row flip the select flags in classesFenfaObjs, and the submit step reads the same list. Submit
 * collects the ids of the selected classes and posts them; on success this screen and
 * MFCDetailActivity are closed.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectClassAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectClassIpadAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectClassResetStep3Adapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesFenfaDataResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesFenfaObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ClassesFenfaResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.DistributeClassInfoBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.EmptyStudentClassObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.EmptyStudentClassResponse;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.model.entity.DictObj;
import com.library.model.entity.FlippedDetailObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;
import com.pelnevo.pressmart.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResetStep3Activity extends BaseActivity implements View.OnClickListener {
    public List<MFlippedClassroomObj> flippedList = new ArrayList<>();
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.rv_select_class)
    RecyclerView rv_select_class;
    @Bind(R.id.rl_submit)
    TextView rl_submit;
    public String userObjJson;
    @Bind(R.id.iv_all_select)
    ImageView iv_all_select;
    @Bind(R.id.ll_all_select)
    RelativeLayout ll_all_select;
    /**
     * Drives the select-all icon and is changed only by the select-all row, so tapping single
     * items never updates it.
     */
    private boolean isAllSelect = false;
    private SelectClassAdapter mAdapter;
    /**
     * setupView creates only one of the pad and phone adapters, chosen by Utils.isPad2. Every
     * later use repeats that check or sits in the matching branch, so the adapter that was not
     * created is never touched.
     */
    private SelectClassIpadAdapter mAdapterIpad;
    private SelectClassResetStep3Adapter mAdapterPhone;

    /**
     * start() sets this before launch, and onCreate and both requests read it. Because it is
     * static, all instances share it and it keeps its value until the next start() call.
     */
    private static String courseCode;
    private static FlippedDetailObj flippedDetailObj;

    private static DictObj phaseObj;
    private static DictObj gradeObj;
    private static DictObj subjectObj;
    /**
     * Copied from the detail object's course type in onCreate; the values "1" and "2" each select
     * their own title text.
     */
    public static String publishType;
    public static int numStr;
    private List<ClassesFenfaObj> classesFenfaObjs = new ArrayList<>();
    @Bind(com.veldero.R.id.iv_left_return)
    ImageView iv_left_return;
    /**
     * Rebuilt from the selected classes on each submit tap and sent as the distribution list in
     * reqFlippedPublish.
     */
    private List<DistributeClassInfoBean.DistributeInfoBean> distributeInfoBeans = new ArrayList<>();
    private static PublishBean publishBean;
    /**
     * The arguments travel in static fields, not Intent extras, so they are set before
     * startActivity is called and the Intent itself carries no data.
     */
    public static void start(Context mContext, String courseCode, FlippedDetailObj flippedDetailObj) {
        Intent intent = new Intent(mContext, ResetStep3Activity.class);
        ResetStep3Activity.courseCode = courseCode;
        ResetStep3Activity.flippedDetailObj = flippedDetailObj;
        mContext.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the detail object none of the request parameters exist, so the screen closes
        // before it inflates anything, for example when it is created without going through
        // start().
        if (flippedDetailObj == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_reset_step3);
        // Must come after setContentView, because the binder looks the views up in the layout that
        // has just been inflated.
        ButterKnife.bind(this);

        initHead();
        publishType = flippedDetailObj.getCourseType();
        // Course types other than "1" and "2" keep whatever title the layout defines.
        if ("1".equals(publishType)) {
            tv_action_title.setText("发布同步课程");
        } else if ("2".equals(publishType)) {
            tv_action_title.setText("发布专题课程");
        }


        // Select-all sets every loaded class to the new flag value and then redraws the grid. When
        // no classes are loaded, only the icon and the flag change.
        ll_all_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAllSelect) {
                    //isAllSelect true -> false
                    iv_all_select.setImageResource(R.mipmap.icon_fabu_select_default);
                    isAllSelect = false;
                    for (int i = 0; i < classesFenfaObjs.size(); i++) {
                        classesFenfaObjs.get(i).setSelect(false);
                    }
                } else {
                    //isAllSelect false -> true
                    iv_all_select.setImageResource(R.mipmap.icon_fabu_select_all);
                    isAllSelect = true;
                    for (int i = 0; i < classesFenfaObjs.size(); i++) {
                        classesFenfaObjs.get(i).setSelect(true);
                    }
                }

                if (Utils.isPad2(mContext)) {
                    mAdapterIpad.notifyDataSetChanged();
                } else {
                    mAdapterPhone.notifyDataSetChanged();
                }
            }
        });

        // Back and submit share onClick, which tells them apart by view id.
        iv_left_return.setOnClickListener(this);
        rl_submit.setOnClickListener(this);

        // setupView has to run before reqClassesList, because the response handler adds data to
        // the adapter that setupView creates.
        setupView();

        reqClassesList();
    }


    @Override
    protected void onDestroy() {
        // Closing a progress dialog that is still showing keeps it from outliving the activity's
        // window.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    private void setupView() {
        // init list view
        final int space;
        if (Utils.isPad2(mContext)) {
            // Converts 30dp to pixels; for example, at a density of 2 this gives space = 60.
            space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, mContext.getResources().getDisplayMetrics());
            mAdapterIpad = new SelectClassIpadAdapter(classesFenfaObjs, "2");
            rv_select_class.setLayoutManager(new GridLayoutManager(this, 4));
            rv_select_class.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    // Each item gets half the spacing above it, and its side insets depend on its
                    // column, position % 4. With space = 60: column 0 gets 60 left and 20 right,
                    // column 1 gets 40 and 40, column 2 gets 20 and 40, and column 3 gets 20 left
                    // and 60 right.
                    outRect.top = space / 2;//设置上下间距

                    //设置左右
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 2) {
                        outRect.left = space * 1 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });
            rv_select_class.setAdapter(mAdapterIpad);
            mAdapterIpad.openLoadAnimation();
            // A tap flips the select flag of the class at the tapped adapter position in
            // classesFenfaObjs. It then passes the position to the adapter and redraws every item.
            rv_select_class.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##", "+++++++position" + position);
                    if (classesFenfaObjs.get(position).isSelect()) {
                        classesFenfaObjs.get(position).setSelect(false);
                    } else if (!classesFenfaObjs.get(position).isSelect()) {
                        classesFenfaObjs.get(position).setSelect(true);
                    }
                    mAdapterIpad.setSelectPosition(position);
                    mAdapterIpad.notifyDataSetChanged();

                }
            });
        } else {
            // Phone layout with a 15dp spacing and two columns; at a density of 2 this gives space
            // = 30.
            space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
            mAdapterPhone = new SelectClassResetStep3Adapter(classesFenfaObjs, "1");
            rv_select_class.setLayoutManager(new GridLayoutManager(this, 2));
            rv_select_class.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    // With space = 30, the left column gets 30 left and 15 right and the right
                    // column gets 15 left and 30 right. The gap between the columns (15 + 15)
                    // therefore equals each outer margin.
                    outRect.top = space / 2;//设置上下间距

                    //设置左右
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.left = space;
                        outRect.right = space / 2;
                    } else {
                        outRect.left = space / 2;
                        outRect.right = space;
                    }
                }
            });

            rv_select_class.setAdapter(mAdapterPhone);
            mAdapterPhone.openLoadAnimation();

            // The same toggle as on pads, applied to the phone adapter.
            rv_select_class.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##","+++++++position" + position);
                    if (classesFenfaObjs.get(position).isSelect()){
                        classesFenfaObjs.get(position).setSelect(false);
                    }else if (!classesFenfaObjs.get(position).isSelect()){
                        classesFenfaObjs.get(position).setSelect(true);
                    }
                    mAdapterPhone.setSelectPosition(position);
                    mAdapterPhone.notifyDataSetChanged();

                }
            });
        }
        Log.e("@@##", "++++++++space" + space);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.veldero.R.id.iv_left_return:
                finish();
                break;
            case R.id.rl_submit:
                // Cleared first, so a repeated tap does not send classes that were collected on an
                // earlier tap.
                distributeInfoBeans.clear();
                for (int i = 0; i < classesFenfaObjs.size(); i++) {
                    if (classesFenfaObjs.get(i).isSelect()) {
                        DistributeClassInfoBean.DistributeInfoBean distributeInfoBean = new DistributeClassInfoBean.DistributeInfoBean();
                        // Only selected classes are added, and each numeric id is turned into a
                        // string by concatenation.
                        distributeInfoBean.setRealClassId(classesFenfaObjs.get(i).getId() + "");
                        distributeInfoBeans.add(distributeInfoBean);
                    }
                }
                // If nothing is selected, a toast asks the user to pick a class and no request is
                // sent.
                if (distributeInfoBeans == null || distributeInfoBeans.size() == 0) {
                    Toast.makeText(this,"请选择班级！",Toast.LENGTH_SHORT).show();
                    return;
                }
                reqFlippedPublish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, and it finishes the screen. Repeated presses and
        // all other keys return false without calling super, so the default key handling does not
        // run for them.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return false;
    }
    /**
     * 查询可分发班级
     */
    private void reqClassesList() {
        // The success, failure and error callbacks below each close the dialog opened here.
        showProgress("正在加载中...");

        // Narrows the distributable classes to the current user, the course's subject and section,
        // and the course code.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        params.put("subjectId", flippedDetailObj.getSubjectId());
        params.put("sectionId", flippedDetailObj.getSectionId());
        params.put("courseCode", courseCode);
        // setupParams receives the service code and the parameters. The response is a string whose
        // SvcCont object holds the payload.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019169", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        response -> {
                            Log.e("@@##","+++++++++response"+response);
                            JSONObject jsons = new JSONObject(response);
                            Log.e("@@##","+++++++++aaa");
                            JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");
                            Log.e("@@##","+++++++++bbb");
                            // The TypeToken keeps the generic arguments, so Gson can build the
                            // nested response type.
                            Type typeOfT = new TypeToken<ClassesFenfaDataResponse<ClassesFenfaResponse>>() {
                            }.getType();
                            Log.e("@@##","+++++++++ccc");
                            ClassesFenfaDataResponse<ClassesFenfaResponse> httpResponse = GsonUtils.jsonTobean(jsonSvcCont.toString(), typeOfT);
                            Log.e("@@##","+++++++++httpResponse"+httpResponse.toString());
                            // The response counts as good only if parsing produced an object, its
                            // data has a class list, and success() is true. Anything else shows
                            // the failure toast.
                            if (httpResponse != null && httpResponse.getData().getClassList() != null && httpResponse.getData().success()) {
                                Log.e("@@##","+++++++++111");

                                // The field is replaced by the server's list, so later taps,
                                // select-all and submit read this list by adapter position.
                                classesFenfaObjs = httpResponse.getData().getClassList();
                                if (Utils.isPad2(mContext)) {
                                    mAdapterIpad.addData(classesFenfaObjs);
                                }else {
                                    mAdapterPhone.addData(classesFenfaObjs);
                                }

                                Log.e("@@##","+++++++++222");
                                // An empty list shows the state view's empty message instead of a
                                // blank grid.
                                if(classesFenfaObjs.size() == 0){
                                        StateView stateView = StateView.inject(this);
                                        stateView.setTopMargin();
                                       stateView.showEmpty("没有班级哦~");
                                    }
                                dismissProgress();
                            } else {
                                Toast.makeText(this, "查询可分发班级失败！", Toast.LENGTH_LONG).show();
                                dismissProgress();
                            }
                        },
                        throwable -> {
                            // Errors only close the dialog; no message is shown.
                            dismissProgress();

                        });
        // Hands the subscription to the base activity.
        addSubscription(disposable);
    }

    private void reqFlippedPublish() {
        if (progressDialog != null) progressDialog.dismiss();
        // Any progress dialog that is still open is dismissed before a new one is shown.
        showProgress("正在加载中...");

        Map<String, Object> params = new HashMap<>();
        // The user, the course code and the selected classes are wrapped in one bean, which is
        // sent under the distributeClassInfo key.
        DistributeClassInfoBean distributeClassInfoBean = new DistributeClassInfoBean();
        distributeClassInfoBean.setCourseCode(courseCode);
        distributeClassInfoBean.setUserId(FastData.getUserId());
        distributeClassInfoBean.setDistributeInfo(distributeInfoBeans);
        params.put("distributeClassInfo", distributeClassInfoBean);
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019170", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(
                        response -> {
                            Log.e("@@##","+++++++++response"+response);
                            JSONObject jsons = new JSONObject(response);
                            Log.e("@@##","+++++++++aaa");
                            JSONObject jsonSvcCont = jsons.getJSONObject("SvcCont");
                            Log.e("@@##","+++++++++bbb");
                            // A status of "-1" means the server refused the request. Its errorInfo
                            // text is shown and the screen stays open.
                            if( "-1".equals(jsonSvcCont.getString("status"))){
                                Log.e("@@##","+++++++++ccc");
                                ToastUtils.show(jsonSvcCont.getString("errorInfo"));
                                Log.e("@@##","+++++++++ddd");
                                dismissProgress();
                            }else{
                                Log.e("@@##","+++++++++222");
                                Type typeOfT = new TypeToken<ClassesFenfaDataResponse<EmptyStudentClassResponse>>() {
                                }.getType();
                                Log.e("@@##","+++++++++ccc");
                                ClassesFenfaDataResponse<EmptyStudentClassResponse> httpResponse = GsonUtils.jsonTobean(jsonSvcCont.toString(), typeOfT);
                                Log.e("@@##","+++++++++httpResponse"+httpResponse.toString());
                                // For a successful result the server lists the chosen classes that
                                // have no students, and the course is not distributed to those
                                // classes.
                                if (httpResponse != null && httpResponse.getData().getEmptyStudentClass() != null && httpResponse.getData().success()) {
                                    Log.e("@@##","+++++++++111");
                                    List<EmptyStudentClassObj> emptyStudentClassObjs = httpResponse.getData().getEmptyStudentClass();
                                    // Class names are joined with commas; for example, classes A
                                    // and B give "A,B". The toast appears only when at least one
                                    // such class exists.
                                    String emptyClass = "";
                                    if(emptyStudentClassObjs.size()>0){
                                        for (int i = 0; i < emptyStudentClassObjs.size(); i++) {
                                            if( emptyClass == ""){
                                                emptyClass = emptyStudentClassObjs.get(i).getClassName();
                                            }else{
                                                emptyClass+=","+emptyStudentClassObjs.get(i).getClassName();
                                            }
                                        }
                                        Log.e("@@##","+++++++++emptyClass"+emptyClass);
                                        ToastUtils.show("发布成功 "+emptyClass+" 无学生用户，暂不进行课程分发！");
                                    }
                                    // Success closes this screen and then MFCDetailActivity
                                    // through its static instance, whether or not any classes
                                    // without students were reported.
                                    dismissProgress();
                                    Log.e("@@##","+++++++++333");
                                    finish();
                                    Log.e("@@##","+++++++++444");
                                    MFCDetailActivity.instance.finish();
                                    Log.e("@@##","+++++++++555");

                                } else {
                                    // A response that parses but does not succeed only closes the
                                    // dialog, and the selection stays in place for another try.
                                    dismissProgress();
                                }
                            }
                },
                        throwable -> {
                            // Errors show a distribution-failed toast and close the dialog.
                            ToastUtils.show("分发失败");
                            dismissProgress();

                        });
        addSubscription(disposable);
    }

}
