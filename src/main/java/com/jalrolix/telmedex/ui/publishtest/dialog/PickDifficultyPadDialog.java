/*
 * Shows a top-anchored filter dialog where the user picks a difficulty, a question type and, when
 * the publish data carries knowledge points, a knowledge point, then broadcasts the chosen IDs.
 * newInstance stores the caller name and publish data in static fields. onCreateView binds views
 * and calls setupView, which builds three grid lists and wires the buttons before calling
 * requestData. The response handler prepends a catch-all entry to each list, restores earlier
 * choices from catId, qualityId and pointId, and fills the adapters. Finish reads each adapter's
 * selection, posts the IDs as a PickTypeNewEvent on the default EventBus and dismisses.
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
import com.jalrolix.telmedex.ui.publishtest.adapter.PickDifficultyPadAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.PointTypePadAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.QuestionTypePadAdapter;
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

import org.greenrobot.eventbus.EventBus;

public class PickDifficultyPadDialog extends DialogFragment {

    /**
     * Static, so every instance shares the values from the latest newInstance call. requestData
     * reads activityName and publishBean.
     */
    private static Context mContext;
    private static String activityName;
    private static PublishBean publishBean;

    @Bind(R.id.rv_select1)
    RecyclerView rv_select1;
    @Bind(R.id.rv_select2)
    RecyclerView rv_select2;
    @Bind(R.id.btn_reset)
    TextView btnReset;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.rv_select3)
    RecyclerView rv_select3;
    @Bind(R.id.ll_select3)
    LinearLayout ll_select3;

    /**难度*/
    PickDifficultyPadAdapter pickDifficultyPadAdapter;

    /**题型*/
    QuestionTypePadAdapter questionTypeAdapter;

    //知识点
    PointTypePadAdapter pointTypePadAdapter;

    /**
     * Created on first use by addSubscription and disposed in onDestroy.
     */
    private CompositeDisposable mCompositeSubscription;
    /**
     * Empty string means no choice. It equals the ID of the catch-all difficulty and type entries,
     * so restoring an empty choice selects those entries.
     */
    private String catId = "";
    private String qualityId = "";
    private String pointId = "";


    /**
     * Stores the arguments in static fields instead of a Bundle and returns a plain instance; setupView
     * takes its resources from the attached fragment rather than from mContext.
     */
    public static PickDifficultyPadDialog newInstance(Context context, String acitivity,PublishBean publishBeanData) {
        mContext = context;
        activityName = acitivity;
        publishBean = publishBeanData;
        return new PickDifficultyPadDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // STYLE_NO_TITLE drops the title area. Theme 0 lets DialogFragment pick its default theme
        // for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_pick_difficulty_dialog_pad, container, false);
        // Must run before setupView, which calls methods on the bound RecyclerViews and buttons.
        ButterKnife.bind(this, rootView);
        setupView();
        return rootView;
    }



    private void setupView() {
        // This is 30 dp in pixels. For example, at density 2.0 space is 60, giving outer margins
        // of 60, inner halves of 40 and 20, and a bottom gap of 30.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());

        pickDifficultyPadAdapter = new PickDifficultyPadAdapter(new ArrayList<>());
        rv_select1.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                  // The column is taken from adapter position % 4, which matches the grid column
                  // while each item spans one cell. Outer columns get the full space on their
                  // outer side. Neighbouring items contribute 2/3 and 1/3 of space, so each gap is
                  // space up to integer rounding. For example, with space 60 the gap is 40 + 20 =
                  // 60.
                  outRect.bottom = space / 2;
                    if (parent.getChildAdapterPosition(view) % 4 == 0) {
                        outRect.left = space;
                        outRect.right = space * 2 / 3;
                    } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                        outRect.left = space * 1 / 3;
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

        rv_select1.setAdapter(pickDifficultyPadAdapter);


        questionTypeAdapter = new QuestionTypePadAdapter(new ArrayList<>());
        rv_select2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Same four-column spacing as rv_select1.
        rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = space / 2;
                if (parent.getChildAdapterPosition(view) % 4 == 0) {
                    outRect.left = space;
                    outRect.right = space * 2 / 3;
                } else if (parent.getChildAdapterPosition(view) % 4 == 1) {
                    outRect.left = space * 1 / 3;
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
        rv_select2.setAdapter(questionTypeAdapter);


        pointTypePadAdapter = new PointTypePadAdapter(new ArrayList<>());
        rv_select3.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Three-column variant: column 0 gets space on the left, column 2 gets space on
                // the right. Each inner gap is 2/3 + 1/3 of space.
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
        rv_select3.setAdapter(pointTypePadAdapter);


        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selections and IDs only. Nothing is posted and the dialog stays open,
                // so the cleared state reaches subscribers only through Finish.
                pickDifficultyPadAdapter.resetSelectItem();
                questionTypeAdapter.resetSelectItem();
                pointTypePadAdapter.resetSelectItem();
                catId="";
                qualityId="";
                pointId="";
            }
        });


        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An adapter returning null becomes an empty ID, which is the same value the
                // catch-all difficulty and type entries carry.
                DifficultyBean difficultyBean = pickDifficultyPadAdapter.getSelectItem();
                QuestionTypeBean questionTypeBean = questionTypeAdapter.getSelectItem();
                PointTypeBean pointTypeBean = pointTypePadAdapter.getSelectItem();

                if (difficultyBean == null) {
                    catId ="";
                }else{
                    catId = difficultyBean.getCatId();
                }

                if (questionTypeBean == null) {
                    qualityId = "";
                }else{
                    qualityId = questionTypeBean.getQuestionId();
                }

                if (pointTypeBean == null) {
                    pointId = "";
                }else{
                    pointId =pointTypeBean.getPointId();
                }
                // Posts even when all three IDs are empty. dismiss comes after, so the event is
                // sent before the dialog closes.
                EventBus.getDefault().post(new PickTypeNewEvent(catId,qualityId,pointId));
                dismiss();
            }
        });

        // Called last, because the response handler fills the adapters created above.
        requestData();
    }

    private void requestData() {

        // Sends request FUNCM0131 with an empty parameter map, with threading set by
        // SchedulersCompat.applyIoSchedulers. The success callback receives the raw response
        // string. The error callback is empty, so a failed request leaves all three lists empty.
        RequestCompat.getInstance()
                .setupParams("FUNCM0131", new HashMap<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    Log.e("@@##","++++++++++sss"+s);
                    // The anonymous TypeToken subclass keeps the full generic type, so GsonUtils
                    // can build the nested BaseHttpResponse<PickDifficultyResponse>. getSvcCont
                    // then unwraps the payload.
                    Type type = new TypeToken<BaseHttpResponse<PickDifficultyResponse>>() {
                    }.getType();

                    PickDifficultyResponse pickDifficultyResponse = ((BaseHttpResponse<PickDifficultyResponse>) GsonUtils.jsonTobean(s, type)).getSvcCont();
                    // Returns early only when both lists are empty. If just one of them is null,
                    // the code below takes it as an empty list.
                    if ((pickDifficultyResponse.getData().getCatDifficultyList() == null || pickDifficultyResponse.getData().getCatDifficultyList().size() == 0)
                            && (pickDifficultyResponse.getData().getQuestionTypeList() == null || pickDifficultyResponse.getData().getQuestionTypeList().size() == 0)) {
                        Log.e("@@##","++++++++++111");
                        return;
                    }
                    Log.e("@@##","++++++++++222");
                    // Cuts each difficulty name at the first full-width opening parenthesis. For
                    // example, "A（B）" becomes "A". Empty names and names without it are left as
                    // they are.
                    for (DifficultyBean itemData : pickDifficultyResponse.getData().getCatDifficultyList() == null ? new ArrayList<DifficultyBean>() : pickDifficultyResponse.getData().getCatDifficultyList()) {
                        if (!TextUtils.isEmpty(itemData.getCatName()) && itemData.getCatName().contains("（")) {
                            int index = itemData.getCatName().indexOf("（");
                            itemData.setCatName(itemData.getCatName().substring(0, index));
                        }
                    }

                    Log.e("@@##","++++++++++333");


                    // Both adapters are created in setupView before the request starts. If either
                    // is null, the handler returns before the point list is built.
                    if (pickDifficultyPadAdapter != null && questionTypeAdapter != null) {

                        DifficultyBean allDifficulty= new DifficultyBean();
                        allDifficulty.setCatId("");
                        allDifficulty.setCatName("全部");
                        List<DifficultyBean> difficultyBeans=pickDifficultyResponse.getData().getCatDifficultyList() == null ? new ArrayList<DifficultyBean>() : pickDifficultyResponse.getData().getCatDifficultyList();
                        // Inserts the catch-all entry, with an empty ID, at index 0 of the
                        // response's own list, or of a new list when that is null. Adapter
                        // positions therefore count it.
                        difficultyBeans.add(0,allDifficulty);

                        // Restores the previous difficulty by ID. An empty catId matches index 0.
                        // When nothing matches, setSelectPosition is not called here.
                        for (int i=0;i<difficultyBeans.size();i++) {
                            if (TextUtils.equals(catId,difficultyBeans.get(i).getCatId())){
                                pickDifficultyPadAdapter.setSelectPosition(i);
                                break;
                            }
                        }
                        Log.e("@@##","++++++++++444");
                        // The selected position is set before the list is handed to the adapter.
                        pickDifficultyPadAdapter.setNewData(difficultyBeans);


                        QuestionTypeBean allQuestionType= new QuestionTypeBean();
                        allQuestionType.setQuestionId("");
                        allQuestionType.setQuestionName("全部");
                        List<QuestionTypeBean> questionTypeBeans=pickDifficultyResponse.getData().getQuestionTypeList() == null ? new ArrayList<QuestionTypeBean>() : pickDifficultyResponse.getData().getQuestionTypeList();
                        questionTypeBeans.add(0,allQuestionType);

                        // Same restore-by-ID step for question types. An empty qualityId selects
                        // the catch-all at index 0.
                        for (int i=0;i<questionTypeBeans.size();i++) {
                            if (TextUtils.equals(qualityId,questionTypeBeans.get(i).getQuestionId())){
                                questionTypeAdapter.setSelectPosition(i);
                                break;
                            }
                        }
                        Log.e("@@##","++++++++++555");

                        // When the caller name is PublishStep2Fragment, the adapter gets only the
                        // catch-all entry plus entries whose ID is "84530". Every other caller
                        // gets the full list.
                        if ("PublishStep2Fragment".equals(activityName)) {
                            List<QuestionTypeBean> beans = new ArrayList<>();
                            beans.add(allQuestionType);

                            for (int i = 0; i < questionTypeBeans.size(); i++) {
                                if ("84530".equals(questionTypeBeans.get(i).getQuestionId())) {
                                    beans.add(questionTypeBeans.get(i));
                                }
                            }
                            questionTypeAdapter.setNewData(beans);
                        } else {
                            questionTypeAdapter.setNewData(questionTypeBeans);
                        }
                    }else {
                        return;
                    }

                    List<PointTypeBean> pointTypeBeans =new ArrayList<>();
                    // Knowledge points come from the first course of the first svcCont entry in
                    // publishBean. If any object in that chain is null, the handler stops and
                    // ll_select3 keeps its visibility from the layout.
                    if (publishBean == null || publishBean.getSvcCont() == null || publishBean.getSvcCont().get(0).getCourseInfo() == null
                            || publishBean.getSvcCont().get(0).getCourseInfo().get(0).getKnowledgePointInfo() == null
                            ) {
                        return;
                    }
                    // The knowledge-point section is shown only when a point list is present.
                    ll_select3.setVisibility(View.VISIBLE);

                    List<PublishBean.SvcContBean.CourseInfoBean.KnowledgePointInfoBean> knowledgePointInfoBeans = publishBean.getSvcCont().get(0).getCourseInfo().get(0).getKnowledgePointInfo();

                    String allPointId="";
                    // Turns each point into a PointTypeBean and joins all point codes with commas
                    // to form the catch-all ID. For example, codes A, B and C give "A,B,C".
                    for (int j = 0; j < knowledgePointInfoBeans.size(); j++) {
                        PointTypeBean knowledgePointBean = new PointTypeBean();
                        knowledgePointBean.setPointId(knowledgePointInfoBeans.get(j).getKnowledgePointCode());
                        knowledgePointBean.setPointName(knowledgePointInfoBeans.get(j).getKnowledgePointName());
                        pointTypeBeans.add(knowledgePointBean);

                        if (allPointId==""){
                            allPointId= knowledgePointInfoBeans.get(j).getKnowledgePointCode();
                        }else{
                            allPointId= allPointId+","+knowledgePointInfoBeans.get(j).getKnowledgePointCode();
                        }
                    }

                    PointTypeBean pointTypeBean = new PointTypeBean();
                    pointTypeBean.setPointId(allPointId);
                    pointTypeBean.setPointName("全部");
                    // The catch-all goes first at position 0. It matches a saved pointId only when
                    // that equals the full joined list.
                    pointTypeBeans.add(0,pointTypeBean);
                    Log.e("@@##","++++++pointTypeBeans"+pointTypeBeans.size());

                    // Finds the saved point by ID. When no ID matches, including the initial empty
                    // pointId while points exist, position 0 (the catch-all) is selected instead.
                    boolean haveSelect=false;
                    for (int k=0;k<pointTypeBeans.size();k++) {
                        if (TextUtils.equals(pointId,pointTypeBeans.get(k).getPointId())){
                            pointTypePadAdapter.setSelectPosition(k);
                            haveSelect=true;
                            break;
                        }
                    }

                    if (!haveSelect){
                        pointTypePadAdapter.setSelectPosition(0);
                    }

                    // As in the other lists, the selection is set before the data arrives.
                    pointTypePadAdapter.setNewData(pointTypeBeans);




                }, throwable -> {

                });
    }

    /**
     * Creates the container on first use. Anything added is disposed together in onDestroy.
     */
    protected void addSubscription(Disposable s) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeDisposable();
        }
        this.mCompositeSubscription.add(s);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, once the dialog exists. The window becomes full width and
        // content height, white, pinned to the top, and uses top_dialog_animation from the
        // com.telmedex.book resources.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Goes through the generated ViewBinder's unbind, which nulls the six view fields so the
        // fragment does not keep views from a destroyed hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Disposes only when the container was created and is not yet disposed. super.onDestroy
        // runs after.
        if (mCompositeSubscription != null) {
            boolean disposed = mCompositeSubscription.isDisposed();
            if (!disposed) {
                mCompositeSubscription.dispose();
            }
        }
        super.onDestroy();
    }


}
