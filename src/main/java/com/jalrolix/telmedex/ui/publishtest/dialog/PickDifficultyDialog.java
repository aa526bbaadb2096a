/*
 * Side-panel dialog for picking one difficulty and one question type as a filter. On creation it
 * binds its views, sets up two three-column grids and requests both option lists from the server.
 * The last finished choice is kept as catId and qualityId, and it is matched against the loaded
 * data to restore the highlighted items. Finish posts the choice as a PickTypeEvent on the default
 * EventBus and closes the dialog. Reset only clears the grids and the ids.
 */
package com.jalrolix.telmedex.ui.publishtest.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.DifficultyBean;
import com.jalrolix.telmedex.api.model.entity.QuestionTypeBean;
import com.jalrolix.telmedex.api.model.response.PickDifficultyResponse;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.adapter.PickDifficultyAdapter;
import com.jalrolix.telmedex.ui.publishtest.adapter.QuestionTypeAdapter;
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

public class PickDifficultyDialog extends DialogFragment {

    @Bind(R.id.recycler_difficulty)
    RecyclerView rvDifficulty;
    @Bind(R.id.recycler_type)
    RecyclerView rvType;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * Created in setupView; the response handler checks both for null before filling them.
     */
    PickDifficultyAdapter pickDifficultyAdapter;
    QuestionTypeAdapter questionTypeAdapter;

    /**
     * Ids of the last finished choice; an empty string means no filter, and the response handler
     * compares them with the loaded lists to restore the selection.
     */
    private String catId = "";
    private String qualityId = "";

    public static PickDifficultyDialog newInstance() {
        return new PickDifficultyDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before the dialog is created, so the dialog shows no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pick_difficulty_dialog, container, false);

        // Binding must come before setupView, which uses the bound views.
        ButterKnife.bind(this, view);

        setupView();
        return view;
    }

    private void setupView() {
        pickDifficultyAdapter = new PickDifficultyAdapter(new ArrayList<>());
        rvDifficulty.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvDifficulty.setAdapter(pickDifficultyAdapter);

        questionTypeAdapter = new QuestionTypeAdapter(new ArrayList<>());
        rvType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvType.setAdapter(questionTypeAdapter);

        // Reset clears the selection but neither posts an event nor closes the dialog; nothing
        // reaches listeners until Finish is pressed.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDifficultyAdapter.resetSelectItem();
                questionTypeAdapter.resetSelectItem();
                catId = "";
                qualityId = "";
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing selection in either grid is sent as an empty id, so a receiver gets ""
                // rather than null for "any".
                DifficultyBean difficultyBean = pickDifficultyAdapter.getSelectItem();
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
                dismiss();
            }
        });

        // Called last so both adapters exist before the response can be delivered.
        requestData();
    }

    private void requestData() {
        // The service code is sent with an empty parameter map; the error callback does nothing,
        // so a failure leaves the grids empty.
        RequestCompat.getInstance().setupParams("FUNCM0131", new HashMap<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(json -> {
                    // TypeToken keeps the generic type so Gson can build
                    // BaseHttpResponse<PickDifficultyResponse> rather than a raw map.
                    Type type = new TypeToken<BaseHttpResponse<PickDifficultyResponse>>() {
                    }.getType();

                    BaseHttpResponse<PickDifficultyResponse> httpResponse = GsonUtils.jsonTobean(json, type);
                    PickDifficultyResponse response = httpResponse.getSvcCont();

                    // Proceeds if either list has items; a null one is taken as an empty list.
                    if ((response.getData().getCatDifficultyList() != null && response.getData().getCatDifficultyList().size() != 0)
                            || (response.getData().getQuestionTypeList() != null && response.getData().getQuestionTypeList().size() != 0)) {
                        // Null lists are replaced with empty ones so the loops and setNewData
                        // below can run when only one list came back.
                        List<DifficultyBean> difficultyBeanList = response.getData().getCatDifficultyList() == null ? new ArrayList<DifficultyBean>() : response.getData().getCatDifficultyList();
                        List<QuestionTypeBean> questionTypeBeanList = response.getData().getQuestionTypeList() == null ? new ArrayList<QuestionTypeBean>() : response.getData().getQuestionTypeList();

                        // Strip the part in full-width parentheses from each difficulty name
                        for (DifficultyBean bean : difficultyBeanList) {
                            // For example, a name "Easy（A）" becomes "Easy"; only the full-width
                            // parenthesis is matched, so a name with an ASCII "(" is left
                            // unchanged.
                            if (!TextUtils.isEmpty(bean.getCatName()) && bean.getCatName().contains("（")) {
                                int pos = bean.getCatName().indexOf("（");
                                bean.setCatName(bean.getCatName().substring(0, pos));
                            }
                        }

                        if (pickDifficultyAdapter != null && questionTypeAdapter != null) {
                            for (int i = 0; i < difficultyBeanList.size(); i++) {
                                // Restores the earlier pick by id; the selected position is set
                                // before setNewData so the refresh draws it highlighted. An empty
                                // catId matches only a bean whose id is also empty.
                                if (TextUtils.equals(catId, difficultyBeanList.get(i).getCatId())) {
                                    pickDifficultyAdapter.setSelectPosition(i);
                                    break;
                                }
                            }
                            pickDifficultyAdapter.setNewData(difficultyBeanList);

                            // Same restore for the question type, matched on the question id.
                            for (int i = 0; i < questionTypeBeanList.size(); i++) {
                                if (TextUtils.equals(qualityId, questionTypeBeanList.get(i).getQuestionId())) {
                                    questionTypeAdapter.setSelectPosition(i);
                                    break;
                                }
                            }
                            questionTypeAdapter.setNewData(questionTypeBeanList);
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * Created lazily on the first addSubscription call and disposed in onDestroy.
     */
    private CompositeDisposable mCompositeSubscription;

    protected void addSubscription(Disposable s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeDisposable();
        }

        this.mCompositeSubscription.add(s);
    }

    /**
     * Done in onStart because the dialog's window exists by then: it becomes a full-height,
     * content-width white panel pinned to the right edge with its own enter and exit animation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Disposes the subscriptions only if the container was created and has not been disposed
        // already.
        if (this.mCompositeSubscription != null) {
            boolean disposed = mCompositeSubscription.isDisposed();
            if (!disposed) {
                mCompositeSubscription.dispose();
            }
        }
        super.onDestroy();
    }
}
