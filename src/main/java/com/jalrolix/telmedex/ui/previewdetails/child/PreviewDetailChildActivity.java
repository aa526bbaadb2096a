/*
 * Shows two FragmentPreview pages, type 0 and type 1, switched by the no-preview and preview tabs
 * and built for a learn id and a subject id. onCreate binds the views, wires the subject popup,
 * reads the learnId and subjectId extras and labels the menu from the user's stored subject list.
 * It then selects the no-preview tab. Each tab choice goes through onClickChild to showFragment,
 * which keeps one fragment per page, tagged with the page number. Picking a subject updates
 * subjectId and the label and posts a PreviewEvent on the default EventBus.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.support.widget.PopupMenuItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.ArrowPopup;
import com.jalrolix.telmedex.support.widget.arrowpopup.IActionItem;
import com.jalrolix.telmedex.support.widget.arrowpopup.OnItemClickListener;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.previewdetails.events.PreviewEvent;
import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreviewDetailChildActivity extends BaseActivity {
    @Bind(com.veldero.R.id.title)
    TextView title;
    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_select_menu)
    TextView tvSelectMenu;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.tv_no_preview)
    TextView tvNoPreview;
    @Bind(R.id.iv_no_preview_msg)
    ImageView ivNoPreviewMsg;
    @Bind(R.id.ll_no_preview)
    LinearLayout llNoPreview;
    @Bind(R.id.tv_preview)
    TextView tvPreview;
    @Bind(R.id.iv_preview_msg)
    ImageView ivPreviewMsg;
    @Bind(R.id.ll_preview)
    LinearLayout llPreview;
    /**
     * Learn id from the learnId extra; it stays -1 when start(Context) is used.
     */
    private int id = -1;
    private List<SubjectObj> subjectsList;
    /**
     * getData sets this to "-1" when the extra is missing or empty, and the popup's first item
     * also yields "-1"; getSubjectList skips the name lookup for that value.
     */
    private String subjectId;
    private BaseFragment currentFragment;

    /**
     * Starts the activity without extras, so getData falls back to id -1 and subjectId "-1".
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PreviewDetailChildActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int id, String subjectId) {
        Intent intent = new Intent(context, PreviewDetailChildActivity.class);
        intent.putExtra("learnId", id);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_child);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvSelectMenu.setVisibility(View.VISIBLE);
        title.setText(R.string.tv_preview_title);
        // setupHeaderview runs before getSubjectList, so subjectsList is still null when its guard
        // is checked and the click listener gets attached; getSubjectList has filled the list
        // before any click can happen. getData must come before getSubjectList, which compares
        // subjectId.
        setupHeaderview();
        getData();
        getSubjectList();
        setView();
    }

    private void setView() {
        // Runs the click handling of ll_no_preview, an id that onClickChild treats as a choice of
        // page 0, so the first page and its selected state appear at start.
        llNoPreview.performClick();
    }

    /**
     * Clearing both selected flags first leaves only one tab marked after a matching id. An id
     * outside the four cases clears both flags and shows no new page.
     */
    public void onClickChild(View view) {
        tvPreview.setSelected(false);
        tvNoPreview.setSelected(false);
        switch (view.getId()) {
            case R.id.tv_no_preview:
            case R.id.ll_no_preview: {
                tvNoPreview.setSelected(true);
                showFragment(0);
                break;
            }
            case R.id.tv_preview:
            case R.id.ll_preview: {
                tvPreview.setSelected(true);
                showFragment(1);
                break;
            }
        }
    }

    private void showFragment(int page) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Pages are tagged with their number as text and reused once added; a repeated request for
        // the visible page returns before commit.
        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(page + "");
        if (null == fragment) {
            fragment = fragmentFactory(page);
        }
        if (currentFragment != null) {
            if (currentFragment.equals(fragment)) {
                return;
            }
            ft.hide(currentFragment);
        }
        // Earlier pages stay added but hidden, so switching back shows the same instance.
        // commitAllowingStateLoss lets the switch go through even after state has been saved.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment, page + "");
        }
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    private BaseFragment fragmentFactory(int page) {
        // subjectId is parsed when a page is created: "12" gives getInstance(0, 12, id) for page
        // 0, and text that is not a whole number throws NumberFormatException. Pages are built
        // only once, so page 1 is built with whatever subject is current when it first opens.
        return page == 0 ? FragmentPreview.getInstance(0, Integer.parseInt(subjectId), id) : FragmentPreview.getInstance(1, Integer.parseInt(subjectId), id);
    }

    private void getData() {
        if (getIntent() != null) {
            id = getIntent().getIntExtra("learnId", -1);
            subjectId = getIntent().getStringExtra("subjectId");
        }
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(subjectId)) {
            subjectId = String.valueOf(-1);
        }
    }

    private void getSubjectList() {
        subjectsList = new ArrayList<>();
        String userObjJson = FastData.getUserObj();
        // The user object is parsed with Gson from JSON kept in FastData, and subjectsList is
        // replaced by the parsed subjects.
        UserObj userObj = GsonUtils.gson.fromJson(userObjJson, UserObj.class);
        subjectsList = userObj.getSubjects();
        if (!subjectId.equals("-1")) {
            for (SubjectObj subjectObj : subjectsList) {
                // Compares ids as strings and labels the menu with the first matching subject's
                // name; with no match the label keeps its layout text.
                if (subjectId.equals(subjectObj.getSubjectId())) {
                    tvSelectMenu.setText(subjectObj.getSubjectName());
                    break;
                }
            }
        }
    }

    private void setupHeaderview() {
        // This condition has no braces, so it guards the whole setOnClickListener call.
        if (subjectsList == null)
            tvSelectMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSelectMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                    final ArrowPopup menuPopu = new ArrowPopup(PreviewDetailChildActivity.activity, true, 300);
                    final ArrayList<IActionItem> menuList = new ArrayList<IActionItem>();
                    // The item with id -1 always heads the menu, and the subjects follow in list
                    // order.
                    menuList.add(new PopupMenuItem(-1, "全部"));
                    // With no subjects, the popup is dismissed without being shown and a toast
                    // appears instead.
                    if (subjectsList.size() == 0) {
                        menuPopu.dismiss();
                        showToast("当前没有科目");
                    } else {
                        for (int i = 0; i < subjectsList.size(); i++) {
                            // Subject ids are strings, turned into ints for the menu items; a
                            // non-numeric id throws NumberFormatException.
                            menuList.add(new PopupMenuItem(Integer.valueOf(subjectsList.get(i).getSubjectId()), subjectsList.get(i).getSubjectName()));
                        }
                        menuPopu.setDpWith(80);
                        menuPopu.showPopupWindow(v, menuList);
                        menuPopu.setClickListener(new OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                PopupMenuItem popMenuItem = (PopupMenuItem) menuList.get(position);
                                // The chosen id becomes the new subjectId text, so picking the
                                // first item resets it to "-1". The posted event carries the id
                                // and the title.
                                subjectId = popMenuItem.getId() + "";
                                EventBus.getDefault().post(new PreviewEvent(popMenuItem.getId(), popMenuItem.getItemTitle() + ""));
                                tvSelectMenu.setText(popMenuItem.getItemTitle());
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
                }
            });
    }
}
