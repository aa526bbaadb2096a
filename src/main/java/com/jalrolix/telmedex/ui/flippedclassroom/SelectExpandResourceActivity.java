/*
 * Shows an empty placeholder with an add button, and tapping the button opens
 * SelectExpandResourceDialog in a tablet or phone variant. Either an image result with request
 * code 100 in onActivityResult or a call to the static showResource switches the screen to the
 * resource list and hides the placeholder and button. The three views live in static fields set by
 * initView, so showResource works only after onCreate has run, and it acts on whichever instance
 * set them last.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.ui.flippedclassroom.adapter.PublishStep2ExpandResouceAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.ResetNameDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.dialog.SelectExpandResourceDialog;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.PublishStep2ResouceObj;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectExpandResourceActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    /**
     * These are static so that the static showResource can reach them; initView assigns them with
     * findViewById.
     */
    private static RecyclerView rv_ac_wrtings;
    private static LinearLayout ll_no_contact;
    private static ImageView select_publish;
    private PublishStep2ExpandResouceAdapter adapter;
    private static List<PublishStep2ResouceObj> resouceObjs = new ArrayList<>();
    private SelectExpandResourceDialog dialog;
    private ResetNameDialog resetNameDialog;
    /**
     * Request code that onActivityResult matches for the returned photo selection.
     */
    private static final int CROP_IMG_AVATAR_CODE = 100;

    public static void start(Context context){
        Intent intent = new Intent(context,SelectExpandResourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_select_expand_resource);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("拓展资源");
        initData();
        initView();
    }

    private void initData() {
    }

    //初始化view
    private void initView() {
        rv_ac_wrtings = (RecyclerView)findViewById(com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings);
        ll_no_contact = (LinearLayout)findViewById(com.jalrolix.telmedex.teacher.R.id.ll_no_contact);
        select_publish = (ImageView)findViewById(com.jalrolix.telmedex.teacher.R.id.select_publish);

        select_publish.setOnClickListener(this);

        // Starting state: the list is hidden and the placeholder and add button are shown;
        // onActivityResult and showResource reverse all three.
        rv_ac_wrtings.setVisibility(View.GONE);
        ll_no_contact.setVisibility(View.VISIBLE);
        select_publish.setVisibility(View.VISIBLE);
    }

    private void setupView(){

        final int space = (int) TypedValue
                .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        15,
                        mContext.getResources().getDisplayMetrics()
                );
        // Three columns whose gutters come from the same 15 dp space.
        rv_ac_wrtings.setLayoutManager(new GridLayoutManager(mContext, 3));
        Log.e("@@##","++++++++space"+space);
        rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.bottom = space;
                // Offsets are split so every column gives up equal width: with space 30 px, column
                // 0 gets 30 + 10, column 1 gets 20 + 20 and column 2 gets 10 + 30, which is 40 px
                // each, and each gap between columns is 10 + 20 = 30 px.
                if(parent.getChildAdapterPosition(view) %3 ==0){
                    outRect.left = space;
                    outRect.right =space/3;
                }else if(parent.getChildAdapterPosition(view) %3 ==1){
                    outRect.left = space*2/3;
                    outRect.right =space*2/3;
                }else{
                    outRect.left = space/3;
                    outRect.right =space;
                }
            }
        });

        rv_ac_wrtings.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //选择扩展资源
            case com.jalrolix.telmedex.teacher.R.id.select_publish:
                // The dialog is created once and reused; "2" is passed on tablets and "1" on
                // phones.
                if(dialog == null){
                    if(Utils.isPad2(activity)){
                        dialog = SelectExpandResourceDialog.newInstance(mContext,"2");
                    }else {
                        dialog = SelectExpandResourceDialog.newInstance(mContext,"1");
                    }
                }
                // Showing a DialogFragment that is already added throws, so this check skips the
                // call on a repeated tap.
                if (dialog != null && !dialog.isAdded() && !dialog.isVisible()
                        && !dialog.isRemoving()){
                    dialog.show(getSupportFragmentManager(),"");
                }
                break;
            default:
                break;
        }
    }

    File selImageFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("@@##","++++++333");
        // Only successful results that carry data are handled, and request codes other than
        // CROP_IMG_AVATAR_CODE pass through the switch unchanged.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {

                case CROP_IMG_AVATAR_CODE:
                    Log.e("@@##","++++++111");
                    // Only the first photo is used, so the "select_photos" extra must hold at
                    // least one item.
                    List<ImgObj> selectPhotos = intent.getParcelableArrayListExtra("select_photos");
                    selImageFile = new File(selectPhotos.get(0).getLocalPath());
                    Log.e("@@##","++++++selImageFile"+selImageFile);
                    rv_ac_wrtings.setVisibility(View.VISIBLE);
                    ll_no_contact.setVisibility(View.GONE);
                    select_publish.setVisibility(View.GONE);
                    break;

            }
        }
    }

    public static void setEditName(String name) {
    }

    /**
     * 选择扩展资源完成后，展示资源
     */
    public static void showResource() {
        // Uses the static views, so initView must have run first; it makes the same visibility
        // switch as onActivityResult.
        rv_ac_wrtings.setVisibility(View.VISIBLE);
        ll_no_contact.setVisibility(View.GONE);
        select_publish.setVisibility(View.GONE);
    }
}
