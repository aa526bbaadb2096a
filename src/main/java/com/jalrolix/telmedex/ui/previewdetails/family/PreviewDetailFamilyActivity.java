/*
 * Lists the stored child's exercises under date headers, one page per request, with
 * pull-to-refresh, load-more and a subject filter chosen from a popup menu. onCreate reads the
 * launch extras, wires the adapter and listeners, labels the menu, then requests page 1. reqData
 * orders each page's days by title, descending, flattens every day into a header entry followed by
 * its exercises in arrayList and passes that list to the adapter; the day holding the exercise
 * whose id came in the intent is moved to the top. Refresh resets the shared currentPage, and
 * load-more continues it.
 */
package com.jalrolix.telmedex.ui.previewdetails.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.ApiNew;
import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PreviewDetailFamilyActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_previewFamily)
    RecyclerView rvPreviewFamily;
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.srl_preview_detail)
    SwipeRefreshLayout swlpreview;
    @Bind(R.id.activity_preview_detail)
    CoordinatorLayout activityPreviewDetail;
    /**
     * Exercise to pin at the top; -1 pins nothing.
     */
    private int id;
    /**
     * Filter sent as a string; "-1" means all subjects and matches the first popup entry.
     */
    private String subjectId;
    private StateView stateView;
    /**
     * Header and exercise rows, the list handed to the adapter in setupView and again after each
     * page.
     */
    ArrayList<MyPreviewEntity> arrayList;
    List<PreviewFamilyItem> listData = new ArrayList<>();
    ArrayList<PreviewExercisesObj> previewExercisesObjsList = new ArrayList<>();

    PreviewDetailFamilyAdapter adapter;

    List<SubjectObj> subjectsList;
    /**
     * Page to request next: reset to 1 on refresh and raised only on a successful response, so a
     * failed page is retried with the same number.
     */
    private int currentPage = 1;
    View notLoadingView;
    /**
     * Without extras, getData falls back to id -1 and subject "-1": nothing pinned, all subjects.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PreviewDetailFamilyActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int id, String subjectId) {
        Intent intent = new Intent(context, PreviewDetailFamilyActivity.class);
        intent.putExtra("learnId", id);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_detail);
        // Binding must follow setContentView, since ButterKnife looks the views up in it.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        arrayList = new ArrayList<>();
        stateView = StateView.inject(this, true);

        // Must run before getUserSubject and reqData, which read subjectId; getUserSubject in turn
        // fills the list that the menu listener reads.
        getData();

        setupView();

        getUserSubject();
        stateView.showLoading();
        stateView.setOnRetryClickListener(() -> reqData(true));
        reqData(true);
        setupHeaderview();
    }
    private void getData() {
        // Reads learnId, else an id extra, else -1; an intent carrying only id 7 gives 7.
        id = getIntent().getIntExtra("learnId", getIntent().getIntExtra("id", -1));
        subjectId = getIntent().getStringExtra("subjectId");
        // A missing or empty subject becomes "-1", so later equals calls never meet null.
        if (TextUtils.isEmpty(subjectId)) {
            subjectId = String.valueOf(-1);
        }
    }
    private void setupView() {
        adapter = new PreviewDetailFamilyAdapter(R.layout.item_family_content, R.layout.item_family_title, arrayList);

        rvPreviewFamily.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvPreviewFamily.setAdapter(adapter);
        adapter.openLoadAnimation();
        swlpreview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reqData(true);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                reqData(false);
            }
        });
    }

    /**
     * Takes the subject list from the user JSON in FastData; unless the filter is "-1", the menu
     * label becomes the matching subject's name, and with no match it is left unchanged.
     */
    private void getUserSubject() {
        subjectsList = new ArrayList<>();
        String userObjJson = FastData.getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson,UserObj.class);
         subjectsList = userObj.getSubjects();

        if (subjectId.equals("-1")){
            return;
        }
        for (SubjectObj subjectObj : subjectsList) {
            if (subjectId.equals(subjectObj.getSubjectId())) {
                tvSelectMenu.setText(subjectObj.getSubjectName());
                return;
            }
        }
    }


    private void setupHeaderview() {

        tvSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the popup is open; the dismiss listener turns it back
                // down.
                tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                // (int) (120 * 2.5) is 300.
                ArrowPopup menuPopu = new ArrowPopup(activity, true, (int) (120 * 2.5));

                ArrayList<IActionItem> menuList = new ArrayList<>();
                menuList.add(new PopupMenuItem(-1, "全部"));
                for (int i = 0; i < subjectsList.size(); i++) {
                    // Integer.valueOf throws NumberFormatException for a subject id that is not
                    // numeric.
                    menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()), subjectsList.get(i).getSubjectName()));
                }

                menuPopu.setDpWith(80);
                menuPopu.showPopupWindow(v, menuList);

                menuPopu.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The entry's id becomes the filter, for example -1 gives "-1", and the
                        // list reloads from page 1.
                        PopupMenuItem tag = (PopupMenuItem) menuList.get(position);
                            subjectId = "" + tag.getId();
                        reqData(true);
                        tvSelectMenu.setText(tag.getItemTitle());
                        menuPopu.dismiss();

                    }
                });
                menuPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                    }
                });

            }
        });

    }
    /**
     * A fresh load resets the page here, but old rows are cleared only on a successful response,
     * so a failed refresh keeps them.
     */
    private void reqData(boolean isfresh) {

        if (isfresh){
            currentPage=1;
        }
        Disposable subscribe = ApiNew.getParPrepareList(FastData.getUserId(), FastData.getChildId(), subjectId, currentPage, PAGE_SIZE)
                .compose(SchedulersCompat.applyIoSchedulers())
                .doOnComplete(() -> updateTask())
                .subscribe(s -> {
                    Log.i("main",s);
                    PreviewFamilyResponse previewFamilyResponse = GsonUtils.jsonTobean(s, PreviewFamilyResponse.class);
                    if (previewFamilyResponse.success()) {

                        currentPage++;
                        stateView.showContent();
                        List<PreviewFamilyItem> dataObjs = previewFamilyResponse.getData();
                        if (isfresh){
                            arrayList.clear();
                            swlpreview.setRefreshing(false);
                            // The no-more footer is removed so that it is added again only if this
                            // page needs it.
                            adapter.removeAllFooterView();
                        }

                        // newest date first
                        Collections.sort(dataObjs, new Comparator<PreviewFamilyItem>() {
                            @Override
                            public int compare(PreviewFamilyItem o1, PreviewFamilyItem o2) {
                                // String comparison orders yyyy-MM-dd titles by date; each page is
                                // sorted alone, so a later page's days follow earlier rows.
                                return o2.getTitle().compareTo(o1.getTitle());
                            }
                        });

                        for (PreviewFamilyItem familyItem : dataObjs) {
                            String title = familyItem.getTitle();
                            MyPreviewEntity obj = new MyPreviewEntity(true, title);
                            arrayList.add(obj);
                            // Index of this day's header, used to pin a match right below it and
                            // to rotate the day to the top.
                            int head = arrayList.size() - 1;
                            boolean pinned = false;
                            List<PreviewExercisesObj> previewExercisesObjList = familyItem.getPreviewExercisesObjList();
                            for (PreviewExercisesObj previewExercisesObj : previewExercisesObjList) {
                                MyPreviewEntity myPreviewEntity = new MyPreviewEntity(previewExercisesObj);
                                if (id != -1){
                                    // move the requested exercise with its header to the top
                                    if (id == previewExercisesObj.getExerciseId()){
                                        // It goes first under its own header, and the whole day
                                        // moves to the top below, so the header shows only once.
                                        arrayList.add(head + 1, myPreviewEntity);
                                        pinned = true;
                                    }else {
                                        arrayList.add(myPreviewEntity);
                                    }
                                }else {
                                    arrayList.add(myPreviewEntity);
                                }

                            }
                            if (pinned) {
                                // Rotating by size minus head brings the block from the header to
                                // the end to the front: [H1, a, b, H2, x, y] with head 3, rotated
                                // by 3, gives [H2, x, y, H1, a, b]. On load-more this also lifts
                                // the day above earlier pages.
                                Collections.rotate(arrayList, arrayList.size() - head);
                            }
                        }
                        adapter.setNewData(arrayList);
                        // Empty shows only when no rows exist at all, such as a fresh load with no
                        // days.
                        if (adapter.getData()==null || adapter.getData().size() == 0){
                            stateView.showEmpty();
                        }

                        // Counts days, not exercises: a page with fewer than 10 days is taken as
                        // the last one and gets the footer.
                        if (dataObjs.size()<10){
                            if (notLoadingView == null){
                                notLoadingView = LayoutInflater.from(this).inflate(R.layout.layout_no_more,null,false);
                            }
                            adapter.addFooterView(notLoadingView);
                        }
                    }else {
                        // A failed response and a failed request both show retry.
                        stateView.showRetry();
                    }
                }, throwable -> stateView.showRetry());
        addSubscription(subscribe);
    }

    /**
     * Reports read status with fixed arguments for the stored user id, which must parse as an
     * integer; the result and any errors are ignored.
     */
    private void updateTask() {
        Disposable subscribe = ApiNew.updateAlreadyReadTask(Integer.valueOf(FastData.getUserId()),2,"-1",1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {

                }, throwable -> {
                });
        addSubscription(subscribe);
    }

    public void setUpList(List<PreviewFamilyItem> data) {
        arrayList.clear();


    }
}
