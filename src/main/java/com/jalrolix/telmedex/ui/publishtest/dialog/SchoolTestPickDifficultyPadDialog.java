/*
 * Shows a dialog pinned to the top of the screen where the user picks a difficulty and a question
 * type from two four-column grids. onCreateView inflates and binds the layout. setupView then
 * wires the three grid adapters and the two buttons, and sends one request whose reply fills the
 * first two grids, each with an added "全部" entry in front. Finish reads each adapter's selection
 * into catId and qualityId, posts them as a PickTypeEvent on the default EventBus and dismisses
 * the dialog. The third row is hidden, and nothing here gives its adapter any data.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.DifficultyBean;
import com.jalrolix.telmedex.api.model.entity.QuestionTypeBean;
import com.jalrolix.telmedex.api.model.response.PickDifficultyResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.publishtest.adapter.PickDifficultyPadAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.PointTypePadAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.QuestionTypePadAdapter;
import com.jalrolix.telmedex.ui.publishtest.event.PickTypeEvent;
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

public class SchoolTestPickDifficultyPadDialog extends DialogFragment {
    @Bind(R.id.rv_select1)
    RecyclerView rv_select1;
    @Bind(R.id.rv_select2)
    RecyclerView rv_select2;
    PickDifficultyPadAdapter pickDifficultyPadAdapter;
    PointTypePadAdapter pointTypePadAdapter;
    QuestionTypePadAdapter questionTypeAdapter;
    /**
     * Difficulty id of the last finished pick. An empty string comes from no selection and from
     * the added "全部" entry, whose id is empty. The reply handler matches against this value to
     * choose which item starts selected.
     */
    private String catId = "";
    /**
     * Question type id, kept the same way as catId. The reply handler matches it against the
     * question list.
     */
    private String qualityId = "";
    private String pointId = "";
    private CompositeDisposable mCompositeSubscription;
    private static Context mContext;
    /**
     * Static, so every instance shares it and the latest newInstance call wins. The reply handler
     * compares it with "PublishStep2Fragment" to decide whether to narrow the question types.
     */
    private static String activityName;
    private static PublishBean publishBean;
    @Bind(R.id.ll_select3)
    LinearLayout ll_select3;
    @Bind(R.id.btn_reset)
    TextView btnReset;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.rv_select3)
    RecyclerView rv_select3;



    /**
     * Must be used instead of the constructor, because requestData reads activityName.
     */
    public static SchoolTestPickDifficultyPadDialog newInstance(Context context,String activity) {
        mContext = context;
        activityName = activity;


        return new SchoolTestPickDifficultyPadDialog();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the no-title style is set before the dialog is built.
        // Theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_pick_difficulty_dialog_pad, container, false);

        // Binding must come before setupView, which uses the bound views right away.
        ButterKnife.bind(this, rootView);

        setupView();

        return rootView;
    }
    /**
     * Gap unit in pixels, set in setupView from 30dp. Each item decoration reads it whenever it
     * lays out items.
     */
    int space;
    private void setupView() {
        ll_select3.setVisibility(View.GONE);
        // 30dp scaled by the screen density. For example, at density 2 this gives 60.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());


        pickDifficultyPadAdapter = new PickDifficultyPadAdapter(new ArrayList<>());


        // Four columns. The decoration below derives the column from adapter position modulo 4,
        // which matches the real column only while every item spans one cell.
        rv_select1.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //item底部添加间距
                outRect.bottom = space/2;
                // With space 60, column 0 gets left 60 and right 40, columns 1 and 2 get left 20
                // and right 40, and column 3 gets left 20 and right 60. Every item gets bottom 30,
                // so the outer edges are wider than the inner gaps. A position of -1 gives -1 % 4
                // == -1 in Java, which falls to the last-column branch.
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
        rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //item底部添加间距
                outRect.bottom = space/2;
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


        // Three columns with the same offsets, minus one middle column.
        rv_select3.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //item底部添加间距
                outRect.bottom = space/2;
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
                // Clears both grid selections and both ids. It neither posts an event nor closes
                // the dialog; Finish recomputes the ids in any case.
                pickDifficultyPadAdapter.resetSelectItem();
                questionTypeAdapter.resetSelectItem();
                catId = "";
                qualityId = "";
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null selection becomes an empty id, so a PickTypeEvent always carries two
                // non-null strings.
                DifficultyBean difficultyBean = pickDifficultyPadAdapter.getSelectItem();
                QuestionTypeBean questionTypeBean = questionTypeAdapter.getSelectItem();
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
                EventBus.getDefault().post(new PickTypeEvent(catId, qualityId));
                // Posts first and then dismisses, so subscribers receive the pick while the dialog
                // is still in the back stack.
                dismiss();
            }
        });

        // Called last, once all three adapters exist. The reply handler still checks them for null
        // before it touches them.
        requestData();
    }

    private void requestData() {


        // Sent empty; the request is chosen only by the service code passed to setupParams.
        HashMap<String, String> params = new HashMap<String, String>();
        RequestCompat.getInstance().setupParams("FUNCM0131", params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    Log.e("@@##","++++++++++sss"+s);
                    // The anonymous TypeToken subclass keeps the full generic type at runtime, so
                    // Gson can build a BaseHttpResponse holding a PickDifficultyResponse.
                    Type type = new TypeToken<BaseHttpResponse<PickDifficultyResponse>>() {
                    }.getType();
                    BaseHttpResponse<PickDifficultyResponse> beanBaseHttpResponse = (BaseHttpResponse<PickDifficultyResponse>) GsonUtils.jsonTobean(s, type);
                    PickDifficultyResponse mRes = beanBaseHttpResponse.getSvcCont();
                    // Stops only when both lists are null or empty. If just one is null, the code
                    // below runs with an empty list instead.
                    if ((mRes.getData().getCatDifficultyList() == null || mRes.getData().getCatDifficultyList().size() == 0)
                            && (mRes.getData().getQuestionTypeList() == null || mRes.getData().getQuestionTypeList().size() == 0)) {
                        Log.e("@@##","++++++++++111");
                        return;
                    }
                    Log.e("@@##","++++++++++222");
                    // Uses a new empty list when the server sends null, so the trimming loop and
                    // the insert of "全部" below still have a list to work on.
                    List<DifficultyBean> difficultyBeanList = mRes.getData().getCatDifficultyList() != null
                            ? mRes.getData().getCatDifficultyList() : new ArrayList<>();
                    for (DifficultyBean bean :difficultyBeanList) {
                        // Keeps only the text before the first full-width parenthesis. For
                        // example, "Easy（1-3）" becomes "Easy", and a name that starts with "（"
                        // becomes empty.
                        if (!TextUtils.isEmpty(bean.getCatName()) && bean.getCatName().contains("（")) {
                            int pos = bean.getCatName().indexOf("（");
                            bean.setCatName(bean.getCatName().substring(0, pos));
                        }

                    }

                    Log.e("@@##","++++++++++333");
                    if (pickDifficultyPadAdapter != null && questionTypeAdapter != null) {

                        // Becomes the "全部" entry. Its empty id matches the empty catId that Finish
                        // and Reset produce.
                        DifficultyBean difficultyBean = new DifficultyBean();
                        difficultyBean.setCatId("");
                        difficultyBean.setCatName("全部");

                        List<DifficultyBean> difficultyBeans = difficultyBeanList;
                        // Inserts into the response's own list, so each server entry moves up one
                        // index.
                        difficultyBeans.add(0, difficultyBean);
                        for (int i = 0; i < difficultyBeans.size(); i++) {
                            // On the first build catId is "", so the loop stops at index 0 and
                            // "全部" starts selected. If the view is rebuilt after a Finish, the
                            // earlier id is found again. When no id matches, no position is set.
                            if (TextUtils.equals(catId, difficultyBeans.get(i).getCatId())) {
                                pickDifficultyPadAdapter.setSelectPosition(i);
                                break;
                            }
                        }
                        Log.e("@@##","++++++++++444");

                        // The position is set before the data, so the new list is shown with the
                        // selection already in place.
                        pickDifficultyPadAdapter.setNewData(difficultyBeans);

                        QuestionTypeBean questionTypeBean = new QuestionTypeBean();
                        questionTypeBean.setQuestionId("");
                        questionTypeBean.setQuestionName("全部");

                        List<QuestionTypeBean> questionTypeBeans = mRes.getData().getQuestionTypeList() != null
                                ? mRes.getData().getQuestionTypeList() : new ArrayList<>();

                        // As with difficulties, "全部" goes first and the selection search runs over
                        // this full list.
                        questionTypeBeans.add(0, questionTypeBean);
                        for (int i = 0; i < questionTypeBeans.size(); i++) {
                            if (TextUtils.equals(qualityId, questionTypeBeans.get(i).getQuestionId())) {
                                questionTypeAdapter.setSelectPosition(i);
                                break;
                            }
                        }
                        Log.e("@@##","++++++++++555");

                        // For this caller the grid shows only "全部" plus the entries whose id is
                        // "84530". For any other caller it shows the whole list.
                        if("PublishStep2Fragment".equals(activityName)){
                            List<QuestionTypeBean> list = new ArrayList<>();

                            list.add(questionTypeBean);

                            // questionTypeBeans already has "全部" at index 0. Its empty id never
                            // equals "84530", so it is not added twice.
                            for(int i=0;i<questionTypeBeans.size();i++){
                                if("84530".equals(questionTypeBeans.get(i).getQuestionId())){
                                    list.add(questionTypeBeans.get(i));
                                }
                            }
                            // The selected position still comes from the search over the full list
                            // above.
                            questionTypeAdapter.setNewData(list);
                        }else{
                            questionTypeAdapter.setNewData(questionTypeBeans);
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * Creates the container on first use. onDestroy disposes whatever has been added.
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
        // DialogFragment shows the dialog in super.onStart, so the window exists and can be
        // resized here.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Full screen width, height set by content, white background, anchored at the top,
            // with the top_dialog_animation style from the book module's resources.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialogWindow.setGravity(Gravity.TOP);
            dialogWindow.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null once the view is gone. The adapters stay referenced
        // by their fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Null when addSubscription was never called. In that case there is nothing to dispose.
        if (mCompositeSubscription != null) {
            boolean unsubscribed = mCompositeSubscription.isDisposed();
            if (!unsubscribed) {
                mCompositeSubscription.dispose();
            }
        }
        super.onDestroy();
    }
}
