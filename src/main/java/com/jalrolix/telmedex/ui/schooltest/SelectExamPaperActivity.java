/*
 * Shows a screen for assigning an exam paper. onCreate binds the title, shows the filter control,
 * fills a shared static list with ten sample papers and lays them out in a three-column grid. The
 * filter arrays are static too, so they outlast any one instance: refreshListView replaces them,
 * and the filter dialog is handed them when a click first builds it. A photo result under request
 * code 100 records the chosen file and reveals the grid. initData must run before initView,
 * because setupView gives the adapter the list just filled.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.ui.schooltest.adapter.SelectExamPaperAdapter;
import com.jalrolix.telmedex.ui.schooltest.dialog.SelectExamPaperDialog;
import com.jalrolix.telmedex.ui.schooltest.obj.SelectExamPaperObj;
import com.veldero.R;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;
import com.library.model.base.ImgObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择试卷页面
 */
public class SelectExamPaperActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_action_title)
    TextView tv_action_title;

    private RecyclerView rv_ac_wrtings;
    private LinearLayout ll_no_contact;

    /**
     * The only request code onActivityResult acts on; results sent back under other codes are
     * ignored.
     */
    private static final int CROP_IMG_AVATAR_CODE = 100;
    /**
     * Static, so every instance shares one list, and the adapter built in setupView holds this
     * same list object.
     */
    private static List<SelectExamPaperObj> examPaperObjs = new ArrayList<>();
    private SelectExamPaperAdapter adapter;

    // 创建FragmentManager对象
    FragmentManager manager = getSupportFragmentManager();
    File selImageFile;
    /**
     * Built on the first filter click and kept, so later clicks show the same instance again.
     */
    private SelectExamPaperDialog dialog;

    private static SelectExamPaperActivity selectResourceActivity;
    /**
     * No extras are put on the Intent; the screen builds all its content itself.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SelectExamPaperActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since the binder looks the title view up in
        // the layout just set.
        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_select_exam_paper);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("布置试卷");
        // onClick acts only on a view whose id is R.id.iv_shaixuan.
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setOnClickListener(this);

        initData();
        initView();
    }

    private void initData(){
        // 列表是静态的,重新进入页面时先清空,避免重复添加
        examPaperObjs.clear();
        // 初始化试卷列表数据
        for (int i = 0;i < 10;i++){
            SelectExamPaperObj examPaperObj = new SelectExamPaperObj();
            // Ids are the loop index as text, "0" to "9"; all ten entries share the same name,
            // type and content.
            examPaperObj.setExamId(""+i);
            examPaperObj.setExamName("定风波（莫听穿林打叶声）");
            examPaperObj.setExamType("时代卷库（作业）");
            examPaperObj.setExamContent("基础训练/四年级/语文/2019/人教版/");
            examPaperObjs.add(examPaperObj);

        }
    }

    private void initView(){
        rv_ac_wrtings = (RecyclerView)findViewById(com.jalrolix.telmedex.teacher.R.id.rv_ac_wrtings);
        ll_no_contact = (LinearLayout)findViewById(com.jalrolix.telmedex.teacher.R.id.ll_no_contact);
        // The empty state set here is switched back to the grid at once by setupView.
        rv_ac_wrtings.setVisibility(View.GONE);
        ll_no_contact.setVisibility(View.VISIBLE);
        setupView();
    }

    /**
     * Works through this activity's view fields and the list that onCreate last filled;
     * it must run after initView has looked up both views.
     */
    private void setupView() {
        rv_ac_wrtings.setVisibility(View.VISIBLE);
        ll_no_contact.setVisibility(View.GONE);
        // 15dp turned into pixels; on a display with density 2.0 this gives 30.
        final int space = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());

        // The decoration below assumes this same column count of 3.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rv_ac_wrtings.setLayoutManager(manager);
        Log.e("@@##","++++++++space"+space);
        rv_ac_wrtings.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                // The column comes from the adapter position mod 3. With space 30: column 0 gets
                // left 30 and right 10, column 1 gets 20 and 20, column 2 gets 10 and 30. Each
                // item takes 40 in total, and every gap, including both edges, comes to 30.
                if(parent.getChildAdapterPosition(view) % 3 == 0){
                    outRect.left = space;
                    outRect.right = space / 3;
                }else if(parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = 2 * space / 3;
                    outRect.right = 2 * space / 3;
                }else{
                    outRect.left = space/3;
                    outRect.right = space;
                }
            }
        });

        // Receives the list initData just filled, so that list must not be replaced later, or the
        // adapter would keep showing the old one.
        adapter = new SelectExamPaperAdapter(com.jalrolix.telmedex.teacher.R.layout.item_select_exam_paper, examPaperObjs,mContext);
        rv_ac_wrtings.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_shaixuan: // 筛选
                if(dialog == null) {
                    // The dialog is given "2" when Utils.isPad2 is true and "1" otherwise; the
                    // filter arrays are handed over only at this point.
                    if(Utils.isPad2(activity)){
                        dialog = SelectExamPaperDialog.newInstance(mContext,"2",showString1, showString2, showString3, showString4,showString5);
                    }else{
                        dialog = SelectExamPaperDialog.newInstance(mContext,"1",showString1, showString2, showString3, showString4,showString5);
                    }
                }
                // Showing a fragment that is already added makes the FragmentManager throw, so a
                // second tap while the dialog is open does nothing.
                if(dialog!=null&&!dialog.isAdded()&&!dialog.isVisible()&&!dialog.isRemoving()){
                    dialog.setClassId("1");
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("@@##","++++++333");
        // Results are handled only when RESULT_OK comes with a non-null Intent; a cancelled pick
        // leaves the screen unchanged.
        if(resultCode== RESULT_OK&&data!=null){
            switch (requestCode) {
                case CROP_IMG_AVATAR_CODE:
                    Log.e("@@##","++++++111");
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    // Only the first entry of the "select_photos" list is used.
                    selImageFile = new File(selectPhotos.get(0).getLocalPath());
                    Log.e("@@##","++++++selImageFile"+selImageFile);
                    // 获取到图片
                    rv_ac_wrtings.setVisibility(View.VISIBLE);
                    ll_no_contact.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each array starts with all its slots null until refreshListView replaces it.
     */
    public static String[] showString1 = new String[3];
    public static String[] showString2 = new String[3];
    public static String[] showString3 = new String[4];
    public static String[] showString4 = new String[6];
    public static String[] showString5 = new String[11];
    // 保存筛选条件
    public static void refreshListView(String[] strings1, String[] strings2, String[] strings3, String[] strings4,String[] strings5) {
        // The caller's arrays are stored as they are, not copied, and a dialog built earlier keeps
        // the arrays it was first given.
        showString1 = strings1;
        showString2 = strings2;
        showString3 = strings3;
        showString4 = strings4;
        showString5 = strings5;
    }
}
