/*
 * Shows a right-anchored, full-height filter panel with three grids: difficulty, question type and
 * knowledge point, each with a leading "全部" entry. The grids are built in onCreateView, and one
 * network request then fills the first two from the response and the third from the static
 * PublishBean passed to newInstance. The fields catId, qualityId and pointId hold the chosen ids,
 * with "" meaning nothing chosen. They drive which grid cell is preselected when data arrives.
 * Finish reads each adapter's selection, posts them in a PickTypeNewEvent on the default EventBus
 * and dismisses; Reset only clears selections and ids.
 */
package com.jalrolix.telmedex.ui.publishtest.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.DifficultyBean;
import com.jalrolix.telmedex.api.model.entity.PointTypeBean;
import com.jalrolix.telmedex.api.model.entity.QuestionTypeBean;
import com.jalrolix.telmedex.api.model.response.PickDifficultyResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.publishtest.adapter.PickDifficultyPhoneAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.PointTypePhoneAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.QuestionTypePhoneAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.PickTypeNewEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PickDifficultyPhoneDialog extends DialogFragment {
    @Bind(R.id.rv_select1)
    RecyclerView rv_select1;
    @Bind(R.id.rv_select2)
    RecyclerView rv_select2;
    @Bind(R.id.btn_reset)
    TextView btnReset;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    /**
     * Created lazily by addSubscription and disposed in onDestroy; stays null until something is
     * added.
     */
    private CompositeDisposable mCompositeSubscription;
    PickDifficultyPhoneAdapter pickDifficultyPadAdapter;
    PointTypePhoneAdapter pointTypePhoneAdapter;
    QuestionTypePhoneAdapter questionTypeAdapter;
    /**
     * Chosen ids, "" when no cell or the "全部" cell is chosen; written by the Finish and Reset
     * listeners and compared against list ids in requestData to pick the preselected cell.
     */
    private String catId = "";
    private String qualityId = "";
    private String pointId = "";

    /**
     * Static, so every instance shares them and each newInstance call overwrites them; a dialog
     * that loads data later uses the latest values.
     */
    private static Context mContext;
    private static String activityName;
    private static PublishBean publishBean;


    /**
     * Knowledge-point grid and its container; the container is made visible only when the
     * PublishBean carries knowledge-point info.
     */
    @Bind(R.id.rv_select3)
    RecyclerView rv_select3;
    @Bind(R.id.ll_select3)
    LinearLayout ll_select3;

    /**
     * Stores the inputs in the static fields and returns a bare fragment; setupView takes its
     * resources from the attached fragment rather than from mContext.
     */
    public static PickDifficultyPhoneDialog newInstance(Context context,String activityNames,PublishBean publishBean1) {
        mContext = context;
        activityName =activityNames;
        publishBean = publishBean1;

        return new PickDifficultyPhoneDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Style is set before the dialog is created so the title area is dropped; theme 0 keeps
        // the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself; binding must
        // come before setupView, which dereferences the bound fields.
        View rootView = inflater.inflate(R.layout.layout_pick_difficulty_dialog_phone, container, false);
        ButterKnife.bind(this, rootView);
        setupView(); // 初始化View，可以使用ButterKnife操作
        return rootView;
    }

    private void setupView() {

        // Converts 15dp to pixels for the grid gaps; at density 2.0 this gives 30, at 3.0 it gives
        // 45.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        pickDifficultyPadAdapter = new PickDifficultyPhoneAdapter(new ArrayList<DifficultyBean>());
        // Three columns; the decoration below computes gaps from the adapter position modulo 3.
        rv_select1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // With space 30 the outer columns get 30 on the outside and 20 inside, the middle
                // one 10 and 20, and every cell 15 below; integer division makes space 45 give
                // 45/30, 15/30 and 15/45 with 22 below.
                outRect.bottom = space / 2;

                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {

                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        // Starts with an empty list; requestData replaces it with setNewData once the response
        // arrives.
        rv_select1.setAdapter(pickDifficultyPadAdapter);

        questionTypeAdapter = new QuestionTypePhoneAdapter(new ArrayList<QuestionTypeBean>());
        rv_select2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space / 2;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        rv_select2.setAdapter(questionTypeAdapter);
        pointTypePhoneAdapter = new PointTypePhoneAdapter(new ArrayList<PointTypeBean>());
        rv_select3.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space / 2;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space * 1 / 3;
                    outRect.right = space * 2 / 3;
                } else {
                    outRect.left = space / 3;
                    outRect.right = space;
                }
            }
        });
        rv_select3.setAdapter(pointTypePhoneAdapter);


        // Clears the three adapters and the ids but posts no event and keeps the dialog open, so
        // listeners only see the reset after Finish.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDifficultyPadAdapter.resetSelectItem();
                questionTypeAdapter.resetSelectItem();
                pointTypePhoneAdapter.resetSelectItem();
                catId = "";
                qualityId = "";
                pointId = "";
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null selection becomes "", so the event always carries three non-null strings
                // when the getters return non-null ids.
                DifficultyBean difficultyBean = pickDifficultyPadAdapter.getSelectItem();
                QuestionTypeBean questionTypeBean = questionTypeAdapter.getSelectItem();
                PointTypeBean pointTypeBean = pointTypePhoneAdapter.getSelectItem();
                if (difficultyBean == null) {
                    catId = "";
                } else {
                    catId = difficultyBean.getCatId();
                }

                if (questionTypeBean == null) {
                    qualityId = "";
                } else {
                    qualityId = questionTypeBean.getQuestionId();
                }

                if (pointTypeBean == null) {
                    pointId = "";
                } else {
                    pointId = pointTypeBean.getPointId();
                }

                // The event goes out before dismiss; subscribers on the default EventBus receive
                // the three ids.
                EventBus.getDefault().post(new PickTypeNewEvent(catId, qualityId,pointId));
                dismiss();
            }
        });

        // 请求数据
        requestData();
    }

    private void requestData() {
        // The request sends no parameters beyond the function code.
        Map<String, String> map = new HashMap<>();

        // The SchedulersCompat transformer sets the threads for the request; the returned
        // Disposable is not kept.
        RequestCompat.getInstance()
                .setupParams("FUNCM0131", map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(body -> {
                            Log.e("@@##", "++++++++++sss"+body);
                            // TypeToken keeps the generic type so Gson can build BaseHttpResponse
                            // with a PickDifficultyResponse inside.
                            Type type = new TypeToken<BaseHttpResponse<PickDifficultyResponse>>() {}.getType();
                            BaseHttpResponse<PickDifficultyResponse> response = GsonUtils.jsonTobean(body, type);
                            PickDifficultyResponse pickDifficultyResponse = response.getSvcCont();
                            // The list is processed when either list is non-empty; a null one is
                            // then taken as an empty list.
                            if ((pickDifficultyResponse.getData().getCatDifficultyList() != null && pickDifficultyResponse.getData().getCatDifficultyList().size() != 0)
                                    || (pickDifficultyResponse.getData().getQuestionTypeList() != null && pickDifficultyResponse.getData().getQuestionTypeList().size() != 0)) {
                                Log.e("@@##","++++++++++222");
                                // Trims each difficulty name at the first full-width "（", so
                                // "Hard（5）" becomes "Hard"; names without it are left unchanged.
                                for(DifficultyBean difficultyBean :pickDifficultyResponse.getData().getCatDifficultyList() == null ? new ArrayList<DifficultyBean>() : pickDifficultyResponse.getData().getCatDifficultyList()){
                                    if(!TextUtils.isEmpty(difficultyBean.getCatName()) && difficultyBean.getCatName().contains("（")){
                                       int index =  difficultyBean.getCatName().indexOf("（");
                                        difficultyBean.setCatName(difficultyBean.getCatName().substring(0,index));
                                    }
                                }
                                Log.e("@@##","++++++++++333");
                                // Both adapters come from setupView, which runs before this
                                // request, so this branch is the one normally taken.
                                if (pickDifficultyPadAdapter != null && questionTypeAdapter != null) {
                                    // The "全部" entry has id "", so it is the cell chosen while
                                    // catId is "".
                                    DifficultyBean difficultyBean1 = new DifficultyBean();
                                    difficultyBean1.setCatId("");
                                    difficultyBean1.setCatName("全部");
                                    // When the response list exists, the "全部" entry is inserted
                                    // into that same list object, not a copy.
                                    List<DifficultyBean> difficultyBeans = pickDifficultyResponse.getData().getCatDifficultyList() == null ? new ArrayList<DifficultyBean>() : pickDifficultyResponse.getData().getCatDifficultyList();
                                    difficultyBeans.add(0, difficultyBean1);
                                    // Selects the first cell whose id equals catId; with catId ""
                                    // that is index 0. The position is set before setNewData
                                    // supplies the list.
                                    for(int i = 0; i < difficultyBeans.size(); i++) {
                                        if (TextUtils.equals(catId, difficultyBeans.get(i).getCatId())) {
                                            pickDifficultyPadAdapter.setSelectPosition(i);
                                            break;
                                        }
                                    }
                                    Log.e("@@##","++++++++++444");
                                    pickDifficultyPadAdapter.setNewData(difficultyBeans);


                                    QuestionTypeBean questionTypeBean = new QuestionTypeBean();
                                    questionTypeBean.setQuestionId("");
                                    questionTypeBean.setQuestionName("全部");
                                    // Same pattern as the difficulty list: a "全部" entry with id ""
                                    // goes in at index 0, and qualityId picks the preselected
                                    // cell.
                                    List<QuestionTypeBean> questionTypeBeans =pickDifficultyResponse.getData().getQuestionTypeList() == null ? new ArrayList<QuestionTypeBean>() : pickDifficultyResponse.getData().getQuestionTypeList();
                                    questionTypeBeans.add(0, questionTypeBean);
                                    for(int i = 0; i < questionTypeBeans.size(); i++) {
                                        if (TextUtils.equals(qualityId, questionTypeBeans.get(i).getQuestionId())) {
                                            questionTypeAdapter.setSelectPosition(i);
                                            break;
                                        }
                                    }

                                    Log.e("@@##","++++++++++555");
                                    // For this caller only "全部" plus entries whose question id is
                                    // "84530" are offered. Because questionTypeBeans already has
                                    // "全部" at index 0, that entry is skipped here only because
                                    // its id is "".
                                    if("PublishStep2Fragment".equals(activityName)){
                                        List<QuestionTypeBean> questionTypeBeans1 = new ArrayList<>();
                                        questionTypeBeans1.add(questionTypeBean);
                                        // The loop also walks index 0, the "全部" entry, but its ""
                                        // id never equals the filter value, so it appears only
                                        // once.
                                        for(int i = 0; i < questionTypeBeans.size(); i++) {
                                            if ("84530".equals(questionTypeBeans.get(i).getQuestionId())) {
                                                questionTypeBeans1.add(questionTypeBeans.get(i));
                                            }
                                        }

                                        questionTypeAdapter.setNewData(questionTypeBeans1);
                                    }else {
                                        questionTypeAdapter.setNewData(questionTypeBeans);
                                    }

                                    // Knowledge points come from the static publishBean, not from
                                    // the network response, using only the first service item and
                                    // its first course.
                                    List<PointTypeBean> pointTypeBeans = new ArrayList<>();
                                    if(publishBean != null && publishBean.getSvcCont() != null && publishBean.getSvcCont().get(0).getCourseInfo() != null && publishBean.getSvcCont().get(0).getCourseInfo().get(0).getKnowledgePointInfo() != null){
                                        ll_select3.setVisibility(View.VISIBLE);
                                        List<PublishBean.SvcContBean.CourseInfoBean.KnowledgePointInfoBean> knowledgePointInfoBeans = publishBean.getSvcCont().get(0).getCourseInfo().get(0).getKnowledgePointInfo();
                                        String allPointId = "";
                                        // Builds a point cell for each knowledge point and a
                                        // comma-joined list of their codes; codes "p1" and "p2"
                                        // give "p1,p2".
                                        for(int j = 0; j < knowledgePointInfoBeans.size(); j++){
                                            PointTypeBean pointTypeBean = new PointTypeBean();
                                            pointTypeBean.setPointId(knowledgePointInfoBeans.get(j).getKnowledgePointCode());
                                            pointTypeBean.setPointName(knowledgePointInfoBeans.get(j).getKnowledgePointName());
                                            pointTypeBeans.add(pointTypeBean);
                                            if(allPointId == ""){
                                                allPointId = knowledgePointInfoBeans.get(j).getKnowledgePointCode();
                                            }else {
                                                allPointId = allPointId+","+knowledgePointInfoBeans.get(j).getKnowledgePointCode();
                                            }
                                        }
                                        // The "全部" cell carries the joined codes as its id, so
                                        // choosing it sends every code in one string.
                                        PointTypeBean pointTypeBean = new PointTypeBean();
                                        pointTypeBean.setPointId(allPointId);
                                        pointTypeBean.setPointName("全部");
                                        pointTypeBeans.add(0,pointTypeBean);
                                        Log.e("@@##","++++++pointTypeBeans"+pointTypeBeans.size());

                                        // pointId "" matches the "全部" cell only when the joined
                                        // codes are ""; otherwise no cell matches and index 0 is
                                        // selected anyway.
                                        boolean haveSelect = false;
                                        for(int k = 0; k < pointTypeBeans.size(); k++){
                                            if (TextUtils.equals(pointId, pointTypeBeans.get(k).getPointId())) {
                                                pointTypePhoneAdapter.setSelectPosition(k);
                                                haveSelect = true;
                                                break;
                                            }
                                        }

                                        if(!haveSelect){
                                            pointTypePhoneAdapter.setSelectPosition(0);
                                        }

                                        // When the PublishBean lacks knowledge-point info, this
                                        // grid keeps its empty list and the container's visibility
                                        // is left as is.
                                        pointTypePhoneAdapter.setNewData(pointTypeBeans);
                                    }

                                } else {
                                    // Reached only if an adapter is null; nothing is shown.
                                    return;
                                }
                            }else{
                                // Both response lists null or empty: all grids stay empty.
                                Log.e("@@##","++++++++++111");
                            }
                        }, throwable -> {
                        }
                );
    }

    /**
     * Collects disposables so onDestroy can dispose them together; the container is created on
     * first use.
     */
    protected void addSubscription(Disposable s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        mCompositeSubscription.add(s);
    }

    @Override
    public void onStart() {
        super.onStart();

        //首先获得Window实例,然后调用setLayout设置对话框的长和宽,最后设置显示的位置:左右，一定要清楚是左右还是上下，可以设置动画
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.RIGHT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs ButterKnife's unbind for this dialog, so the bound view fields are null after this
        // point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Only a container that addSubscription created is disposed; skipping an already disposed
        // one avoids a second dispose.
        if (mCompositeSubscription != null) {
            boolean mCompositeSubscriptionDisposed = mCompositeSubscription.isDisposed();
            if (!mCompositeSubscriptionDisposed) {
                mCompositeSubscription.dispose();
            }
        }
        super.onDestroy();
    }

}
