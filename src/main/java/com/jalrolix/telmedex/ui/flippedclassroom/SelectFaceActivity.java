/*
 * Shows and edits a list of resources picked as a cover image, held in a static list that start
 * receives from the caller. onCreate binds the header, then initView switches between the list and
 * an empty view. setupView then picks a three-column grid on pads or a single column otherwise,
 * attaches the adapter and handles rename and delete taps. A ResetNameEvent subscriber writes
 * renamed entries back into the list. Leaving by the back key or the back image posts the list in
 * an UpdateResourceEventFace and finishes.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.ui.flippedclassroom.adapter.PublishStep2ExpandResouceAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.ResetNameDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.SelectResourceDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishBean;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ResetNameEvent;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.UpdateResourceEventFace;
import com.veldero.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.base.BaseActivity;
import com.library.common.manager.IEventBus;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;
import com.library.model.entity.DictObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectFaceActivity extends BaseActivity implements IEventBus, View.OnClickListener {
    @Bind(R.id.iv_left_return)
    ImageView iv_left_return;
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    FragmentManager manager = getSupportFragmentManager();
    public static SelectFaceActivity instance = null;
    /**
     * These values are handed unchanged to SelectResourceDialog when the picker is first built;
     * nothing else here reads them.
     */
    public static PhaseObj mPhaseObj;
    public static DictObj gradeObj;
    public static SubjectObj mSubjectObj;
    public static String bookId;
    public static String nodeId;
    public static String nodeLeafId;
    public static String nodeTitle;
    public static String testType;
    public static DictObj phaseObj;
    public static DictObj subjectObj;
    private static String type = "";
    private static String knowledgeId;
    private static String knowledgeName;
    private static String publishType;
    private static PublishBean publishBean;
    /**
     * Views kept in static fields are shared by every instance; initView reassigns them on each
     * onCreate.
     */
    private static LinearLayout ll_no_contact;
    private static RecyclerView rv_ac_wrtings;
    /**
     * Backs the adapter; start replaces it with the caller's list object itself, so deletions and
     * renames made here act on that same object.
     */
    private static List<PublishStep2ResouceObj> selectResouceObjs = new ArrayList<>();
    private static PublishStep2ExpandResouceAdapter adapter;
    private static ImageView select_publish;
    private SelectResourceDialog dialog;

    /**
     * The list is stored by reference, not copied, and onCreate reads it once the activity is
     * created; a null list is accepted and leads initView to show the empty view.
     */
    public static void start(Context context, List<PublishStep2ResouceObj> mResouceObjs) {
        Intent intent = new Intent(context, SelectFaceActivity.class);
        context.startActivity(intent);
        selectResouceObjs = mResouceObjs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_select_resource);
        ButterKnife.bind(this);
        instance = this;
        initHead();
        iv_left_return.setOnClickListener(this);
        tv_action_title.setText("封面图片");
        initView();
        setupView();
    }

    private void initView() {
        rv_ac_wrtings = (RecyclerView) findViewById(com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings);
        ll_no_contact = (LinearLayout) findViewById(com.jalrolix.telmedex.teacher.R.id.ll_no_contact);
        select_publish = (ImageView) findViewById(com.jalrolix.telmedex.teacher.R.id.select_publish);
        select_publish.setOnClickListener(this);
        // A null or empty list hides the RecyclerView and shows the empty view; otherwise the
        // reverse.
        if (selectResouceObjs == null || selectResouceObjs.size() == 0) {
            rv_ac_wrtings.setVisibility(View.GONE);
            ll_no_contact.setVisibility(View.VISIBLE);
        } else {
            rv_ac_wrtings.setVisibility(View.VISIBLE);
            ll_no_contact.setVisibility(View.GONE);
        }
    }

    private void setupView() {
        // 15dp converted to pixels, e.g. 30 at a density of 2; used as the gap unit in both
        // layouts.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        if (Utils.isPad2(mContext)) {
            rv_ac_wrtings.setLayoutManager(new GridLayoutManager(mContext, 3));
            Log.e("@@##","++++++++space" + space);
            rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space;
                    // Each of the three columns loses the same total width, space*4/3, so column
                    // widths stay equal. With space 30: column 0 gets 30 left and 10 right, column
                    // 1 gets 20 and 20, column 2 gets 10 and 30, so both outer edges and both
                    // inner gaps (10+20, 20+10) measure 30. Integer division truncates when space
                    // is not a multiple of 3.
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    } else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                }
            });
        } else {
            // The phone layout uses a different publish icon and gives each row a top, left and
            // right inset of one space.
            select_publish.setImageResource(com.jalrolix.telmedex.teacher.R.mipmap.fabu_icon);
            rv_ac_wrtings.setLayoutManager(new LinearLayoutManager(this));
            rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = space;
                    outRect.left = space;
                    outRect.right = space;
                }
            });
        }
        adapter = new PublishStep2ExpandResouceAdapter(com.jalrolix.telmedex.teacher.R.layout.item_select_expand_resource, selectResouceObjs);
        rv_ac_wrtings.setAdapter(adapter);
        //重命名与删除逻辑
        rv_ac_wrtings.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("@@##", "++++++++++onItemChildClick");
                // Pads show a ResetNameDialog; other devices open ResetNameActivity with the same
                // position and current name.
                if (view.getId() == com.jalrolix.telmedex.teacher.R.id.tv_reset_btn) {//重命名
                    if (Utils.isPad2(mContext)) {
                        // The rename dialog is built on every click, with the clicked position and
                        // name.
                        if (Utils.isPad2(activity)) {
                            // The second argument is "2" when isPad2 holds for activity, else "1";
                            // the same choice is made for SelectResourceDialog.
                            resetNameDialog = ResetNameDialog.newInstance(mContext, "2", position, selectResouceObjs.get(position).getResourceNameX());
                        } else {
                            resetNameDialog = ResetNameDialog.newInstance(mContext, "1", position, selectResouceObjs.get(position).getResourceNameX());
                        }
                        if (resetNameDialog != null && !resetNameDialog.isAdded() && !resetNameDialog.isVisible() && !resetNameDialog.isRemoving()) {
                            resetNameDialog.show(getSupportFragmentManager(), "");
                        }
                    } else {
                        ResetNameActivity.start(mContext, position, selectResouceObjs.get(position).getResourceNameX());
                    }
                } else if (view.getId() == com.jalrolix.telmedex.teacher.R.id.tv_delete_btn) {
                    // Removes from the shared list; when it becomes empty the list view is hidden
                    // in favour of the empty view without notifying the adapter, otherwise the
                    // adapter redraws every row.
                    selectResouceObjs.remove(position);
                    if (selectResouceObjs == null || selectResouceObjs.size() ==0){
                        rv_ac_wrtings.setVisibility(View.GONE);
                        ll_no_contact.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private static String selectType = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean temp = false;
        // Only the first back-key event (repeat count 0) is handled: it posts the current list
        // with selectType, closes the screen and returns true to consume the key; every other key
        // returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            EventBus.getDefault().post(new UpdateResourceEventFace(selectResouceObjs, selectType));
            finish();
            temp = true;
        }
        return temp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_return:
                // Same exit path as the back key, so the list is posted whichever way the user
                // leaves.
                EventBus.getDefault().post(new UpdateResourceEventFace(selectResouceObjs, selectType));
                finish();
                break;
            case com.jalrolix.telmedex.teacher.R.id.select_publish:
                // Built once and reused, so it keeps the static values present on the first tap;
                // later changes to those fields do not reach it.
                if (dialog == null) {
                    if (Utils.isPad2(activity)) {
                        dialog = SelectResourceDialog.newInstance(mContext, "2",
                                "SelectFaceActivity", mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId,
                                nodeLeafId, testType, nodeTitle, phaseObj, subjectObj, type,
                                knowledgeId, knowledgeName, publishType, publishBean, null);
                    } else {
                        dialog = SelectResourceDialog.newInstance(mContext, "1",
                                "SelectFaceActivity", mPhaseObj, gradeObj, mSubjectObj, bookId, nodeId,
                                nodeLeafId, testType, nodeTitle, phaseObj, subjectObj, type,
                                knowledgeId, knowledgeName, publishType, publishBean, null);
                    }
                }
                // Since the dialog is reused, showing it only when it is not added, visible or
                // being removed keeps the same fragment from being added again while it is still
                // on screen or closing.
                if (dialog != null && !dialog.isAdded() && !dialog.isVisible() && !dialog.isRemoving()) {
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
            default:
                break;
        }

    }

    private static final int CROP_IMG_AVATAR_CODE = 100;
    File selImageFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<ImgObj> selectPhotos;
        Log.e("@@##", "++++++333");
        // Only a successful result with data is read, and only for request code 100; other codes
        // fall through.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CROP_IMG_AVATAR_CODE:
                    Log.e("@@##", "++++++999");
                    // The first selected photo's local path becomes selImageFile, and the screen
                    // closes without posting UpdateResourceEventFace.
                    selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    selImageFile = new File(selectPhotos.get(0).getLocalPath());
                    Log.e("@@##", "++++++selImageFile" + selImageFile);
                    finish();
                    break;
            }
        }
    }

    @Subscribe
    public void mResetNameEvent(ResetNameEvent resetNameEvent) {
        Log.e("@@##", "++++++here???");
        if (resetNameEvent != null) {
            position = resetNameEvent.getPosition();
            editName = resetNameEvent.getEditName();
            selectResouceObjs.get(position).setResourceNameX(editName);
            adapter.notifyDataSetChanged();
        } else {
            Log.e("@@##", "++++++noEvent");
        }
    }

    private ResetNameDialog resetNameDialog;
    private String editName;
    private int position;
}
