/*
 * Shows, for one question, the select count and user list of each answer option, with one
 * swipeable tab per option. onCreate reads questionId and isPractice from the launching Intent
 * built by start. requestData then fetches answer info from one of two ApiNew endpoints and, on a
 * usable response, shows the question image and/or the correct answer before passing the answer
 * list to initView. initView merges that list into fixed A–D tabs and builds a PagerAdapter whose
 * pages are FragmentGridStudent instances holding each option's users. stateView switches between
 * loading, content and empty states around the request.
 */
package com.jalrolix.telmedex.ui.smartclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.widget.TabLayout;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.smartclass.teacher.ReportImageDialog;
import com.bumptech.glide.Glide;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.model.entity.ObjectiveObj;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TabLayoutActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.img_content)
    ImageView imgContent;
    @Bind(R.id.tv_correct_answer)
    TextView tvAnswer;
    @Bind(com.telmedex.book.R.id.layout)
    LinearLayout layout;

    /**
     * Kept as the raw Intent string; requestData turns it into an int and sends 0 when it is null
     * or empty.
     */
    private String questionId;
    /**
     * Chooses both the endpoint and which of the two display branches runs.
     */
    private boolean isPractice;
    /**
     * Injected in onCreate after binding, so that the loading, content and empty states cover this
     * screen.
     */
    private StateView stateView;

    /**
     * Launches in report mode, meaning isPractice is false.
     */
    public static void start(Context context, String questionId) {
        start(context, questionId, false);
    }

    /**
     * These extra keys must match the ones onCreate reads back.
     */
    public static void start(Context context, String questionId, boolean isPractice) {
        Intent intent = new Intent(context, TabLayoutActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("isPractice", isPractice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tab_layout);
        // Binding must follow setContentView so the views exist; the toolbar field is used on the
        // very next line.
        ButterKnife.bind(this);
        setupToolbar(toolbar);

        stateView = StateView.inject(this);
        stateView.setTopMargin();

        // The extras are read before requestData, which depends on both of them.
        questionId = getIntent().getStringExtra("questionId");
        isPractice = getIntent().getBooleanExtra("isPractice", false);
        requestData();
    }

    private void requestData() {

        stateView.showLoading();

        // In practice mode this calls getYjTestAnswerInfo, otherwise getYjRepAnswerInfo. For
        // example, a questionId of "42" sends 42, and a null or empty id sends 0.
        Disposable disposable = (isPractice ? ApiNew.getYjTestAnswerInfo(!TextUtils.isEmpty(questionId) ? Integer.valueOf(questionId) : 0)
                : ApiNew.getYjRepAnswerInfo(!TextUtils.isEmpty(questionId) ? Integer.valueOf(questionId) : 0))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        stateView.showContent();

                        // Content is laid out only when getIsSubjectivePart is 2 and the answer
                        // list is non-empty. Any other value, or a null or empty list, falls to
                        // the empty state.
                        if (response.getData().getIsSubjectivePart() == 2 && response.getData().getAnswerList() != null && response.getData().getAnswerList().size() > 0) {
                            // Report mode: without a content URL the whole layout container is
                            // hidden. With a URL, the image is shown and the answer text is
                            // hidden.
                            if (!isPractice) {
                                if (TextUtils.isEmpty(response.getData().getQuestionContentUrl())) {
                                    layout.setVisibility(View.GONE);
                                } else {
                                    imgContent.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(response.getData().getQuestionContentUrl()).into(imgContent);
                                    // Tapping opens ReportImageDialog for the same URL, which also
                                    // serves as the dialog's fragment tag.
                                    imgContent.setOnClickListener(view -> {
                                        ReportImageDialog dialog = ReportImageDialog.getInstance(response.getData().getQuestionContentUrl());
                                        dialog.show(getSupportFragmentManager(), response.getData().getQuestionContentUrl());
                                    });

                                    tvAnswer.setVisibility(View.GONE);
                                }
                            } else {
                                // Practice mode: the answer text is set only when a correct answer
                                // exists, and the image appears only when a URL exists. The answer
                                // view's visibility is left as the layout defines it.
                                if (!TextUtils.isEmpty(response.getData().getCorrectAnswer())) {
                                    // The correct answer follows a fixed label prefix.
                                    tvAnswer.setText("\u6b63\u786e\u7b54\u6848: " + response.getData().getCorrectAnswer());
                                }

                                if (!TextUtils.isEmpty(response.getData().getQuestionContentUrl())) {
                                    imgContent.setVisibility(View.VISIBLE);
                                    Glide.with(this).load(response.getData().getQuestionContentUrl()).into(imgContent);
                                    imgContent.setOnClickListener(view -> {
                                        ReportImageDialog dialog = ReportImageDialog.getInstance(response.getData().getQuestionContentUrl());
                                        dialog.show(getSupportFragmentManager(), response.getData().getQuestionContentUrl());
                                    });
                                }
                            }
                            // Reached in both modes once the subjective-part and list checks
                            // passed.
                            initView(response.getData().getAnswerList());
                        } else
                            stateView.showEmpty();
                    }else {
                        stateView.showEmpty();
                    }
                }, throwable -> {
                    // Any error from the request ends in the empty state, with its message logged.
                    stateView.showEmpty();
                    Logger.e(throwable.getMessage());
                });

        addSubscription(disposable);
    }

    /**
     * Always starts with four tabs labelled A, B, C and D, so those options appear even when
     * nobody chose them. Entries with blank answers are removed from the passed list itself.
     * Answers matching A–D in any case feed the fixed tabs, and any other answer becomes an extra
     * tab in list order. For example, answers b(3), E(1) and "" give the tabs A, B(3), C, D, E(1),
     * and the B tab keeps its own "B" label.
     */
    private void initView(List<ObjectiveObj> list) {

        List<ObjectiveObj> tabs = new ArrayList<>();

        // Until a matching answer copies values in, these keep whatever ObjectiveObj's constructor
        // leaves in count and user list.
        ObjectiveObj a = new ObjectiveObj();
        a.setAnswer("A");
        tabs.add(a);
        ObjectiveObj b = new ObjectiveObj();
        b.setAnswer("B");
        tabs.add(b);
        ObjectiveObj c = new ObjectiveObj();
        c.setAnswer("C");
        tabs.add(c);
        ObjectiveObj d = new ObjectiveObj();
        d.setAnswer("D");
        tabs.add(d);

        // Blank or null answers are dropped first so the equalsIgnoreCase calls below never run on
        // a null. The iterator's remove allows removing while looping.
        for (Iterator<ObjectiveObj> iterator = list.iterator(); iterator.hasNext(); ) {
            ObjectiveObj objectiveObj = iterator.next();
            if (TextUtils.isEmpty(objectiveObj.getAnswer())) {
                iterator.remove();
            }
        }

        // If two entries match the same letter, the later one overwrites the earlier count and
        // user list.
        for (ObjectiveObj objectiveObj : list) {
            if (objectiveObj.getAnswer().equalsIgnoreCase("A")) {
                tabs.get(0).setSelectCount(objectiveObj.getSelectCount());
                tabs.get(0).setUserinfoList(objectiveObj.getUserinfoList());
            } else if (objectiveObj.getAnswer().equalsIgnoreCase("B")) {
                tabs.get(1).setSelectCount(objectiveObj.getSelectCount());
                tabs.get(1).setUserinfoList(objectiveObj.getUserinfoList());
            } else if (objectiveObj.getAnswer().equalsIgnoreCase("C")) {
                tabs.get(2).setSelectCount(objectiveObj.getSelectCount());
                tabs.get(2).setUserinfoList(objectiveObj.getUserinfoList());
            } else if (objectiveObj.getAnswer().equalsIgnoreCase("D")) {
                tabs.get(3).setSelectCount(objectiveObj.getSelectCount());
                tabs.get(3).setUserinfoList(objectiveObj.getUserinfoList());
            } else {
                // An unrecognised option is added as it is, keeping its own label, count and user
                // list.
                tabs.add(objectiveObj);
            }
        }

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), tabs);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Runs after setupWithViewPager, replacing each tab's view with one showing the option
            // label and its select count.
            mTabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }

        // With the four fixed tabs the count is never 3 or fewer here, so the scrollable branch
        // always runs.
        if (pagerAdapter.getCount() <= 3) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Titles, pages and tab views all index the same objs list, so position i always refers to the
     * same option.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        private List<ObjectiveObj> objs;

        public PagerAdapter(FragmentManager fm, List<ObjectiveObj> objs) {
            super(fm);
            this.objs = objs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return objs.get(position).getAnswer();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page lists the users of its option. FragmentPagerAdapter calls this only when
            // it holds no fragment yet for that position.
            return FragmentGridStudent.getInstance(objs.get(position).getUserinfoList());
        }

        @Override
        public int getCount() {
            return objs.size();
        }

        public View getTabView(int position) {
            // Inflated with no parent; the tab layout attaches the view when it is set as a custom
            // view.
            View view = LayoutInflater.from(TabLayoutActivity.this).inflate(R.layout.report_tab_item, null);
            TextView tvOptions = (TextView) view.findViewById(R.id.tv_options);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_select_count);
            // The option text is a fixed prefix plus the answer, and the count is followed by a
            // fixed suffix.
            String options = "\u9009\u9879 " + objs.get(position).getAnswer();
            tvOptions.setText(options);
            tvCount.setText(objs.get(position).getSelectCount() + "\u4eba");
            return view;
        }
    }
}
