/*
 * Shows the wrong-note subjects for the user id from FastData as tabs, each hosting a
 * WrongNoteFragment for that subject. onCreate binds the views and the toolbar, setView prepares
 * the state view and the tab listener, and reqData loads the subject list and adds one tab per
 * subject. Selecting a tab calls showFragment, which indexes the wrongNotes list filled by
 * reqData. It reuses fragments by a position tag and hides the previous one, so each subject's
 * list keeps its loaded pages.
 */
package com.jalrolix.telmedex.ui.wrongnotes;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.okhttp.entity.WrongNoteSubjectData;
import com.library.okhttp.model.WrongNoteSubject;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;
import com.library.widget.StateView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WrongNotesActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.tab_content)
    TabLayout tabs;

    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(com.veldero.R.id.title)
    TextView title;

    private List<WrongNoteSubject> wrongNotes;
    private StateView stateView;

    /**
     * The fragment currently visible in flContainer. It is hidden before another is shown.
     */
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_notes);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Covers the whole activity content with loading, empty and retry displays until subjects
        // arrive.
        stateView = StateView.inject(this, true);
        setView();

        reqData();
    }

    private void setView() {
        title.setText(R.string.tv_wrong_note);

        wrongNotes = new ArrayList<>();
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqData());

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The tag is the tab position as a string, for example "2". A fragment added for tab 2 is
     * therefore found by findFragmentByTag later instead of being created again.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag("" + position);
        if (fragment == null) {
            fragment = WrongNoteFragment.getInstance(wrongNotes.get(position).getSubjectId());
        }
        if (currentFragment != null) {
            // Choosing the fragment that is already showing returns without committing the
            // transaction.
            if (currentFragment.equals(fragment))
                return;
            ft.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, "" + position);
        }
        // Unlike commit, this does not throw if the activity's state has already been saved.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private void reqData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", FastData.getUserId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0097", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    ApiResponse<WrongNoteSubjectData> apiResponse = new Gson().fromJson(response,
                            new TypeToken<ApiResponse<WrongNoteSubjectData>>() {
                            }.getType());
                    // Null or empty subject data goes to the empty state, showing the server's
                    // error text when there is any.
                    if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().getData() != null
                            && apiResponse.getSvcCont().getData().size() > 0) {
                        if (apiResponse.getSvcCont().success()) {
                            stateView.showContent();
                            wrongNotes = apiResponse.getSvcCont().getData();
                            // Four or more subjects, say 5, make the tab strip scrollable. Fewer
                            // keep the default mode.
                            if (wrongNotes.size() >= 4) {
                                tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                            }
                            for (int i = 0; i < wrongNotes.size(); i++) {
                                WrongNoteSubject wrongNote = wrongNotes.get(i);
                                TabLayout.Tab tab = tabs.newTab();
                                // A subject "Math" with 3 wrong answers gets the label "Math (3)".
                                tab.setText(wrongNote.getSubject() + " (" + wrongNote.getWrongNum() + ")");
                                // TabLayout selects the first tab added to an empty strip. That
                                // fires onTabSelected, and so showFragment(0), which works because
                                // wrongNotes was already replaced above.
                                tabs.addTab(tab);
                                if (i == 0)
                                    tabs.setSelected(true);
                            }
                        }
                        stateView.showContent();
                    } else {
                        if (apiResponse != null && apiResponse.getSvcCont() != null && apiResponse.getSvcCont().getErrorInfo() != null
                                && apiResponse.getSvcCont().getErrorInfo().length() > 0)
                            stateView.showEmpty(apiResponse.getSvcCont().getErrorInfo());
                        else
                            stateView.showEmpty();
                    }
                }, throwable -> {
                    // Logs the failure and shows the retry view, whose click listener calls
                    // reqData again.
                    Logger.e(throwable, throwable.getMessage());
                    stateView.showRetry();
                });
        addSubscription(disposable);
    }

}
