/*
 * Shows a stored paper's questions one per page, with question counts, difficulty and knowledge
 * points above the pager, and lets the user share or publish the paper. start packs the paper
 * code, title and source into the Intent; onCreate binds the views, reads those extras and calls
 * requestContentData. The loaded result fills the header, builds one fragment per question in the
 * ViewPager and keeps the index counter in step with paging. The menu icon stays visible only for
 * source "0" and opens confirm dialogs that post share or publish requests. Page-change events
 * from the event bus move the pager to a chosen question.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.centerresource.response.CenterResouceTeachDetailShareResponse;
import com.jalrolix.telmedex.ui.onlinetest.teach.StaleDatedFragment;
import com.jalrolix.telmedex.ui.onlinetest.teach.event.PageChangeEvent;
import com.jalrolix.telmedex.ui.personal.ShowMessageEditTextDialog;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.schooltest.PadStaleDatedCardActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.TopicAnalyzeBean;
import com.library.model.response.TopicAnalyzeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.pelnevo.pressmart.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class StaleDatedActivity extends BaseActivity implements IEventBus {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView tvTitle;
    @Bind(R.id.ll_count)
    LinearLayout llcount;
    @Bind(R.id.tv_index)
    TextView tvIndex;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_testDes)
    TextView tvTestDes;
    @Bind(R.id.tv_knowledge)
    TextView tvKnowLedge;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_nandian)
    TextView tv_nandian;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.img_menu)
    ImageView imgMenu;
    /**
     * Paper code from the Intent; it is sent as paperCode by the content, share and publish
     * requests.
     */
    private String jobCode;
    private String title;
    /**
     * Null until requestContentData succeeds; switchToAnswerCard only acts once it holds at least
     * one question.
     */
    private ArrayList<TopicAnalyzeBean> data;
    private StateView stateView;
    /**
     * Source code from the Intent, "0" to "3"; it picks the content endpoint and decides whether
     * the menu icon is shown.
     */
    private String paperSource;

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static void start(Context context, String jobCode, String title, String paperSource) {
        Intent intent = new Intent(context, StaleDatedActivity.class);
        intent.putExtra("jobCode", jobCode);
        intent.putExtra("title", title);
        intent.putExtra("paperSource", paperSource);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stale_dated_phone);
        // Binding must follow setContentView so the views exist, and must come before
        // setupToolbar, which would otherwise receive a null toolbar.
        ButterKnife.bind(StaleDatedActivity.this);
        // Injected before requestContentData, which calls showLoading on it at once.
        stateView = StateView.inject(StaleDatedActivity.this, true);

        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        jobCode = getIntent().getStringExtra("jobCode");
        title = getIntent().getStringExtra("title");
        paperSource = getIntent().getStringExtra("paperSource");
        // The custom title view is hidden and the title is set on the toolbar itself, while the
        // action bar's default title is disabled above.
        tvTitle.setVisibility(View.GONE);
        toolbar.setTitle(title);
        requestContentData();
        // Only papers from source "0" can be shared or published.
        if (!paperSource.equals("0")) {
            imgMenu.setVisibility(View.GONE);
        }
        // A new popup and item list are built on each tap; the item listener below reads the same
        // menuList field by position.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowPopup = new ArrowPopup(StaleDatedActivity.this, 0, true);
                menuList = new ArrayList<>();
                menuList.add(new PopupMenuItem(0, "分享", R.mipmap.sdex_zyxq_fxicon));
                menuList.add(new PopupMenuItem(1, "出版", R.mipmap.sdex_zyxq_cbicon));
                arrowPopup.showPopupWindow(v, menuList);
                arrowPopup.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Switches on the item's stored id rather than the position, so reordering
                        // the list keeps ids 0 (share) and 1 (publish) mapped to their actions.
                        PopupMenuItem iActionItem = (PopupMenuItem) menuList.get(position);
                        int id = iActionItem.getId();
                        switch (id) {
                            // 分享
                            case 0:
                                reqShareData(jobCode);
                                break;
                            // 出版
                            case 1:
                                cbData(jobCode);
                                break;
                        }
                        // Dismissed for every item, whichever action was started.
                        arrowPopup.dismiss();
                    }
                });

            }
        });

    }

    private void requestContentData() {
        stateView.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("paperCode", jobCode);

        // The endpoint code depends on paperSource; for a source outside "0" to "3" the request
        // goes out with an empty code.
        String url = "";
        if (paperSource.equals("0")) {
            url = "FUNCM2019185";
        } else if (paperSource.equals("1")) {
            url = "FUNCM2019186";
        } else if (paperSource.equals("2")) {
            url = "FUNCM2019187";
        } else if (paperSource.equals("3")) {
            url = "FUNCM2019188";
        }

        // The request runs on an IO thread and delivers its result on the main thread. It is
        // registered through addSubscription so the base activity can track the Disposable.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams(url, params)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(json -> {
                    // Content is shown as soon as any reply arrives; if success() is false, the
                    // header and pager are simply left empty.
                    stateView.showContent();

                    Type type = new TypeToken<BaseHttpResponse<TopicAnalyzeResponse>>() {
                    }.getType();

                    BaseHttpResponse<TopicAnalyzeResponse> httpResponse = GsonUtils.jsonTobean(json, type);
                    TopicAnalyzeResponse response = httpResponse.getSvcCont();

                    if (response.success()) {
                        // Kept for the answer card; the adapter below receives the same list from
                        // the response.
                        data = (ArrayList<TopicAnalyzeBean>) response.getData().getQuestionsList();

                        // A type segment is left out when its count is zero. With 10 questions, 6
                        // of them choice and 4 true/false, the line lists the total and just those
                        // two types.
                        SpannableStringBuilder desBuilder = new SpannableStringBuilder();
                        desBuilder.append("试题数量：");
                        desBuilder.append(String.format("共%s题 (", response.getData().getTotalQuestions()));
                        desBuilder.append(response.getData().getFillBlankQuestions() == 0 ? "" : String.format("填空题%s题，", response.getData().getFillBlankQuestions()));
                        desBuilder.append(response.getData().getChoiceQuestions() == 0 ? "" : String.format("选择题%s题，", response.getData().getChoiceQuestions()));
                        desBuilder.append(response.getData().getPanduanQuestions() == 0 ? "" : String.format("判断题%s题，", response.getData().getPanduanQuestions()));
                        desBuilder.append(response.getData().getJiedaQuestions() == 0 ? "" : String.format("解答题%s题 )", response.getData().getJiedaQuestions()));
                        tvTestDes.setText(desBuilder.toString());

                        SpannableStringBuilder ndStrbuilder = new SpannableStringBuilder();
                        ndStrbuilder.append(String.format("作业难度：%s", response.getData().getQuestionDifficutly()));
                        tv_nandian.setText(ndStrbuilder.toString());

                        // Knowledge points are joined with a comma after each one.
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        stringBuilder.append("知识点：");
                        for (String knowledge : response.getData().getKeyPointList()) {
                            // The check searches all text built so far, not a list of names. A
                            // point that already appears inside the label or an earlier point is
                            // skipped, so "equations" after "linear equations," is not added.
                            if (!stringBuilder.toString().contains(knowledge)) {
                                stringBuilder.append(knowledge);
                                stringBuilder.append(",");
                            }
                        }
                        ndStrbuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvKnowLedge.setText(stringBuilder.toString());


                        // Counter starts at "1" of the list size, matching the pager's first page.
                        llcount.setVisibility(View.VISIBLE);
                        tvIndex.setText("1");
                        tvSum.setText("" + response.getData().getQuestionsList().size());

                        // One fragment per question, created by the adapter on demand. The
                        // listener added next drives the counter and the visibility of the next
                        // button.
                        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), response.getData().getQuestionsList()));
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Pager positions are zero-based; with 5 questions, position 4
                                // shows "5".
                                tvIndex.setText(String.valueOf(position + 1));
                                // On the last page the next button is hidden; on every other page
                                // it is shown again.
                                if (position == response.getData().getQuestionsList().size() - 1) {
                                    tvNext.setVisibility(View.GONE);
                                } else {
                                    tvNext.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                    }
                }, throwable -> {
                    // Any request or parsing failure shows the empty state.
                    stateView.showEmpty();
                });

        addSubscription(disposable);
    }

    /**
     * Opens a confirm dialog; the share request is sent only when the right button is pressed.
     */
    private void reqShareData(String paperCode) {
        ShowMessageOneTextDialog dialogShowText = ShowMessageOneTextDialog.newInstance(mContext, "提示", "确认分享？", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }

            @Override
            public void onRightClick() {
                Map<String, Object> params = new HashMap<>();
                params.put("paperCode", paperCode);
                params.put("userId", FastData.getUserId());
                Disposable disposable = RequestCompat.getInstance()
                        .setupParams("FUNCM2019190", params)
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                // The toast carries the server's errorInfo text from the reply.
                                ApiResponse<CenterResouceTeachDetailShareResponse> response = new Gson().fromJson(json, new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {
                                }.getType());
                                if (response.getSvcCont().getStatus().equals("1")) {
                                    ToastUtils.show(response.getSvcCont().getErrorInfo());
                                } else {
                                    ToastUtils.show(response.getSvcCont().getErrorInfo());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            // Failures of the share request are dropped without any message.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
                addSubscription(disposable);
            }
        });
        // Shows the dialog only when it is not already attached, visible or being removed, so the
        // same fragment is never added twice.
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
            dialogShowText.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Rebuilt on each menu-icon tap and shared with that tap's item listener.
     */
    private List<IActionItem> menuList;
    private ArrowPopup arrowPopup;

    /**
     * Opens a price dialog; the publish request is sent with the entered price and the user id as
     * publisher.
     */
    private void cbData(String paperCode) {
        ShowMessageEditTextDialog dialogShowText = ShowMessageEditTextDialog.newInstance(mContext, "出版定价", "", false);
        dialogShowText.setOnSelectClickListener(new ShowMessageEditTextDialog.OnSelectClickListener() {
            @Override
            public void onLeftClick() {
                dialogShowText.dismiss();
            }

            @Override
            public void onRightClick() {
                // The price is read from the dialog's own view, so this only works while that view
                // exists, which holds while the right button can be clicked.
                EditText price = dialogShowText.getView().findViewById(R.id.tv_message);
                // With an empty price a toast asks for one and the dialog stays open; only a
                // non-empty price dismisses it and sends the request.
                if (TextUtils.isEmpty(price.getText())) {
                    Toast.makeText(StaleDatedActivity.this, "请输入出版价格", Toast.LENGTH_SHORT).show();
                } else {
                    dialogShowText.dismiss();
                    Map<String, Object> params = new HashMap<>();
                    params.put("paperCode", paperCode);
                    params.put("publishPeopleId", FastData.getUserId());
                    // The price is sent exactly as typed, as a string, with no numeric check here.
                    params.put("price", price.getText().toString());
                    Disposable disposable = RequestCompat.getInstance()
                            .setupParams("FUNCM2019023", params)
                            .compose(SchedulersCompat.<String>applyIoSchedulers())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String json) throws Exception {
                                    ApiResponse<CenterResouceTeachDetailShareResponse> response = new Gson().fromJson(json, new TypeToken<ApiResponse<CenterResouceTeachDetailShareResponse>>() {
                                    }.getType());
                                    if (response.getSvcCont().getStatus().equals("1")) {
                                        ToastUtils.show(response.getSvcCont().getErrorInfo());
                                    } else {
                                        ToastUtils.show(response.getSvcCont().getErrorInfo());
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
                    addSubscription(disposable);
                }
            }
        });
        if (dialogShowText != null && !dialogShowText.isAdded() && !dialogShowText.isVisible() && !dialogShowText.isRemoving()) {
            dialogShowText.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Tapping the count strip, or the binder's debounced listener, lands here.
     */
    @OnClick(R.id.ll_count)
    public void switchToAnswerCard(View view) {
        // Does nothing before the content has loaded or when the paper has no questions.
        if (data != null && data.size() > 0) {
            if (viewPager != null) {
                // Hands the full question list, the current page and the title to the answer card.
                PadStaleDatedCardActivity.start(StaleDatedActivity.this, data, viewPager.getCurrentItem() , title);
            }
        }
    }

    @Subscribe
    public void onEvent(PageChangeEvent event) {
        // A null event is ignored.
        if (event != null) {
            int position = event.getPosition();
            tvIndex.setText(String.valueOf(position + 1));
            // setCurrentItem fires onPageSelected when the page actually changes, which also
            // updates the counter and the next button; the line above sets the counter even when
            // the position is unchanged.
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Wraps the question list without copying it, so the count and the fragments follow that list.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        List<TopicAnalyzeBean> data;

        public PagerAdapter(FragmentManager fm, List<TopicAnalyzeBean> list) {
            super(fm);
            data = list;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position is held yet,
            // so each question gets its own fragment, keyed by position.
            return StaleDatedFragment.getInstance(data.get(position), position);
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

}
