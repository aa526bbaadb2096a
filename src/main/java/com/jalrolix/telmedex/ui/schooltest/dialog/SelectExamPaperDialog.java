/*
 * Shows a filter dialog of five option groups, each a four-column grid, and hands the chosen
 * option names back to SelectExamPaperActivity. The chosen names live in the static showString
 * arrays. onCreate blanks their null entries, and initData rebuilds the static selectList items
 * from them, marking each label that appears in its array. onCreateView then binds one adapter per
 * list, and taps toggle the items in place. Finish copies the selected names back into the arrays
 * before passing them on, reset clears both arrays and items, and close dismisses without writing
 * the arrays.
 */
package com.jalrolix.telmedex.ui.schooltest.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.adapter.MFCSelectDialogAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.MFCShaixuanObj;
import com.jalrolix.telmedex.ui.schooltest.SelectExamPaperActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件选择对话框
 */

public class SelectExamPaperDialog extends DialogFragment implements View.OnClickListener {
    //根据不同的type标示展示不同的Dialog
    private static Context mContext;
    /**
     * Chooses the layout and the window placement, and starts as "1". onCreateView inflates the
     * first layout only for "1", while onStart uses the top placement only for "2", so any other
     * value gets the second layout with the right-side placement. Being static, the value last
     * given to newInstance applies to every instance.
     */
    private static String type= "1";
    private String targetClassId = "";

    /**
     * Static adapters and lists hold the filter state between openings of the dialog. Each adapter
     * is assigned by the matching setSelect method.
     */
    public static MFCSelectDialogAdapter adapter1;
    public static MFCSelectDialogAdapter adapter2;

    public static MFCSelectDialogAdapter adapter3;
    public static MFCSelectDialogAdapter adapter4;
    public static MFCSelectDialogAdapter adapter5;
    private ImageView iv_close;

    /**
     * Items here carry the live selected flags that the grids show. Taps change them directly, and
     * only finish turns them into names in the showString arrays.
     */
    public static List<MFCShaixuanObj> selectList1=new ArrayList<>();
    public static List<MFCShaixuanObj> selectList2=new ArrayList<>();
    public static List<MFCShaixuanObj> selectList3=new ArrayList<>();
    public static List<MFCShaixuanObj> selectList4=new ArrayList<>();
    public static List<MFCShaixuanObj> selectList5=new ArrayList<>();

    /**
     * Names chosen at the last finish, packed from index 0 with blank strings after the last one.
     * Arrays two to five are as long as their label arrays (3, 4, 6 and 11), so every label of a
     * group can be held at once. showString1 is whatever array newInstance last received, or the
     * initial three-slot array.
     */
    public static String[]  showString1=new String[3];
    public static String[]  showString2=new String[3];
    public static String[]  showString3=new String[4];
    public static String[]  showString4=new String[6];
    public static String[]  showString5=new String[11];
    /**
     * Labels of the five groups, in display order. Index 0 of each group is the item that the
     * click handlers treat as select-all.
     */
    public  String[]   selectStr1=new String[]{"全部","未学习","已学习"};
    public  String[]   selectStr2=new String[]{"全部","同步课程","专题课程"};
    public  String[]   selectStr3=new String[]{"全部","小学","初中","高中"};
    public  String[]   selectStr4=new String[]{"全部","一年级","二年级","三年级","四年级","五年级"};
    public  String[]   selectStr5=new String[]{"全部","数学","英语 ","品德与生活","科学","体育","艺术","健康","法制","信息技术","综合实践"};

    /**
     * @param string 1 mfc   2 ipad
     */
    public static SelectExamPaperDialog newInstance(Context context, String string, String[] strings1, String[] strings2, String[] strings3, String[] strings4, String[] strings5) {
        // Context, type and the first names array go into static fields rather than a fragment
        // argument Bundle, so they are shared by every instance of this dialog.
        mContext = context;
        type = string;
        showString1=strings1;
        return new SelectExamPaperDialog();
    }
    public void setClassId(String classId) {
        this.targetClassId = classId;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // No title bar; the window's size, position and animation are set later in onStart.
        setStyle(STYLE_NO_TITLE, 0);

        Log.e("@@##","++++++onCreate");

        Log.e("@@##","++++++showString1.length"+showString1.length);
        // Null entries become blank strings because initData calls equals on every entry and would
        // throw on null. Arrays made with new String[n] start full of nulls, so the first creation
        // always depends on this step.
        for (int i=0;i<showString1.length;i++){
            Log.e("@@##","++++++showString1[i]"+showString1[i]);
            if (showString1[i]==null){
                showString1[i]="";
            }
        }
        for (int i=0;i<showString2.length;i++){
            if (showString2[i]==null){
                showString2[i]="";
            }
        }
        for (int i=0;i<showString3.length;i++){
            if (showString3[i]==null){
                showString3[i]="";
            }
        }
        for (int i=0;i<showString4.length;i++){
            if (showString4[i]==null){
                showString4[i]="";
            }
        }
        for (int i=0;i<showString5.length;i++){
            if (showString5[i]==null){
                showString5[i]="";
            }
        }
        // initData runs only after the arrays are null-free, so each item's flag reflects the
        // names saved at the last finish. Example: showString3 of {"初中","","",""} yields a list
        // where only the third item is selected.
        initData();
        super.onCreate(savedInstanceState);
    }
    private RecyclerView rv_select1,rv_select2,rv_select3,rv_select4,rv_select5;
    private TextView btn_reset,btn_finish;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;
        if ("1".equals(type)) {
            view = inflater.inflate(R.layout.layout_mfc_select_dialog, container, false);

        } else {
            view = inflater.inflate(R.layout.layout_ipad_select_dialog, container, false);
        }
        // The binding made here is released in onDestroyView; the views used below are looked up
        // by id instead.
        ButterKnife.bind(this, view);

        btn_reset= (TextView) view.findViewById(R.id.btn_reset);
        btn_finish= (TextView) view.findViewById(R.id.btn_finish);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        rv_select1= (RecyclerView) view.findViewById(R.id.rv_select1);
        rv_select2= (RecyclerView) view.findViewById(R.id.rv_select2);
        rv_select3= (RecyclerView) view.findViewById(R.id.rv_select3);
        rv_select4= (RecyclerView) view.findViewById(R.id.rv_select4);
        rv_select5= (RecyclerView) view.findViewById(R.id.rv_select5);

        btn_reset.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // setClick must run after the RecyclerView fields are found, since each setSelect method
        // stores a new adapter in its static field and attaches it to its grid.
        setClick();

        return view;
    }

    private void setClick(){
        setSelect1();
        setSelect2();
        setSelect3();
        setSelect4();
        setSelect5();
    }

    private void setSelect1(){
            // 30dp converted to pixels for the current density. At density 2.0 this is 60 px, and
            // at 1.5 it is 45 px.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            adapter1 = new MFCSelectDialogAdapter(selectList1);
            rv_select1.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##","++++++++space"+space);
            // The decoration is added once per grid, and each onCreateView inflates new grids, so
            // offsets never stack on one view.
            rv_select1.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Offsets depend on the column of the four-column grid. With space 60, column
                    // 0 gets left 60 and right 40, columns 1 and 2 get left 20 and right 40, and
                    // column 3 gets left 20 and right 60. Neighbouring items are then 40 + 20 = 60
                    // apart, and the outer edges also get 60. With space 45 the same sums give 30
                    // + 15 = 45.
                    outRect.bottom = space / 2;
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
            rv_select1.setAdapter(adapter1);
//3、点击
            rv_select1.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##","+++++++position"+position);

                    // A tap flips the tapped item. Tapping index 0 also sets every item in the
                    // group to the new state, so it acts as select-all or clear-all. Tapping any
                    // other item changes only that item, and index 0 keeps its flag.
                    if (selectList1.get(position).isSelected()) {
                        selectList1.get(position).setSelected(false);
                        if (position==0){
                            for (int i = 0; i < selectList1.size(); i++) {
                                selectList1.get(i).setSelected(false);
                            }
                        }
                    } else {
                        if (!selectList1.get(position).isSelected()) {
                            selectList1.get(position).setSelected(true);
                            if (position==0){
                                for (int i = 0; i < selectList1.size(); i++) {
                                    selectList1.get(i).setSelected(true);
                                }
                            }
                        }
                    }
                    // The list is changed in place, so a full notifyDataSetChanged redraws every
                    // cell, including those changed by the index 0 case.
                    adapter1.setSelectPosition(position);
                    adapter1.notifyDataSetChanged();
                }
            });
    }

    private void setSelect2(){
        // Same grid and spacing as setSelect1, applied to the second row.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            // selectList2 already holds the three items that initData built from selectStr2 during
            // onCreate.
            adapter2 = new MFCSelectDialogAdapter(selectList2);
            rv_select2.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##","++++++++space"+space);
            rv_select2.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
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
            rv_select2.setAdapter(adapter2);
//3、点击
            rv_select2.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##","+++++++position"+position);

                    if (selectList2.get(position).isSelected()) {
                        selectList2.get(position).setSelected(false);
                        if (position==0){
                            for (int i = 0; i < selectList2.size(); i++) {
                                selectList2.get(i).setSelected(false);
                            }
                        }
                    } else {
                        if (!selectList2.get(position).isSelected()) {
                            selectList2.get(position).setSelected(true);
                            if (position==0){
                                for (int i = 0; i < selectList2.size(); i++) {
                                    selectList2.get(i).setSelected(true);
                                }
                            }
                        }
                    }
                    adapter2.setSelectPosition(position);
                    adapter2.notifyDataSetChanged();
                }
            });
    }

    private void setSelect3(){
        // Same grid and spacing as setSelect1, applied to the third row.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            // selectList3 holds four items, so it fills exactly one row of the four-column grid.
            adapter3 = new MFCSelectDialogAdapter(selectList3);
            rv_select3.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##","++++++++space"+space);
            rv_select3.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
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
            rv_select3.setAdapter(adapter3);
//3、点击
            rv_select3.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##","+++++++position"+position);

                    if (selectList3.get(position).isSelected()) {
                        selectList3.get(position).setSelected(false);
                        if (position==0){
                            for (int i = 0; i < selectList3.size(); i++) {
                                selectList3.get(i).setSelected(false);
                            }
                        }
                    } else {
                        if (!selectList3.get(position).isSelected()) {
                            selectList3.get(position).setSelected(true);
                            if (position==0){
                                for (int i = 0; i < selectList3.size(); i++) {
                                    selectList3.get(i).setSelected(true);
                                }
                            }
                        }
                    }
                    adapter3.setSelectPosition(position);
                    adapter3.notifyDataSetChanged();
                }
            });
    }

    private void setSelect4(){
        // Same grid and spacing as setSelect1, applied to the fourth row.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            // selectList4 holds six items, so the grid shows a full row of four and a second row
            // of two.
            adapter4 = new MFCSelectDialogAdapter(selectList4);
            rv_select4.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##","++++++++space"+space);
            rv_select4.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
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
            rv_select4.setAdapter(adapter4);
//3、点击
            rv_select4.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##","+++++++position"+position);

                    if (selectList4.get(position).isSelected()) {
                        selectList4.get(position).setSelected(false);
                        if (position==0){
                            for (int i = 0; i < selectList4.size(); i++) {
                                selectList4.get(i).setSelected(false);
                            }
                        }
                    } else {
                        if (!selectList4.get(position).isSelected()) {
                            selectList4.get(position).setSelected(true);
                            if (position==0){
                                for (int i = 0; i < selectList4.size(); i++) {
                                    selectList4.get(i).setSelected(true);
                                }
                            }
                        }
                    }
                    adapter4.setSelectPosition(position);
                    adapter4.notifyDataSetChanged();
                }
            });
    }

    private void setSelect5(){
        // Same grid and spacing as setSelect1, applied to the fifth row.
            final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.getResources().getDisplayMetrics());
            // selectList5 holds eleven items, giving two full rows and a third row of three.
            adapter5 = new MFCSelectDialogAdapter(selectList5);
            rv_select5.setLayoutManager(new GridLayoutManager(mContext, 4));
            Log.e("@@##","++++++++space"+space);
            rv_select5.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space / 2;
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
            rv_select5.setAdapter(adapter5);
//3、点击
            rv_select5.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.e("@@##","+++++++position"+position);

                    if (selectList5.get(position).isSelected()) {
                        selectList5.get(position).setSelected(false);
                        if (position==0){
                            for (int i = 0; i < selectList5.size(); i++) {
                                selectList5.get(i).setSelected(false);
                            }
                        }
                    } else {
                        if (!selectList5.get(position).isSelected()) {
                            selectList5.get(position).setSelected(true);
                            if (position==0){
                                for (int i = 0; i < selectList5.size(); i++) {
                                    selectList5.get(i).setSelected(true);
                                }
                            }
                        }
                    }
                    adapter5.setSelectPosition(position);
                    adapter5.notifyDataSetChanged();
                }
            });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                // Reset clears the flags, blanks every saved name, then rebuilds the items. No
                // label is blank, so initData finds no matches and every item ends up unselected.
                // Reset neither dismisses nor calls the activity, so the arrays stay blank until
                // finish or the next opening.
                for (int i = 0; i < selectList1.size(); i++) {
                    selectList1.get(i).setSelected(false);
                }
                for (int i = 0; i < selectList2.size(); i++) {
                    selectList2.get(i).setSelected(false);
                }
                for (int i = 0; i < selectList3.size(); i++) {
                    selectList3.get(i).setSelected(false);
                }
                for (int i = 0; i < selectList4.size(); i++) {
                    selectList4.get(i).setSelected(false);
                }
                for (int i = 0; i < selectList5.size(); i++) {
                    selectList5.get(i).setSelected(false);
                }
                for (int i=0;i<showString1.length;i++){
                    showString1[i]="";
                }
                for (int i=0;i<showString2.length;i++){
                    showString2[i]="";
                }
                for (int i=0;i<showString3.length;i++){
                    showString3[i]="";
                }
                for (int i=0;i<showString4.length;i++){
                    showString4[i]="";
                }
                for (int i=0;i<showString5.length;i++){
                    showString5[i]="";
                }
                initData();
                // The adapters show the lists that initData refilled in place.
                if (adapter1 != null) adapter1.notifyDataSetChanged();
                if (adapter2 != null) adapter2.notifyDataSetChanged();
                if (adapter3 != null) adapter3.notifyDataSetChanged();
                if (adapter4 != null) adapter4.notifyDataSetChanged();
                if (adapter5 != null) adapter5.notifyDataSetChanged();
                break;
            case R.id.btn_finish:

                // drop earlier selections so deselected items do not linger
                for (int i=0;i<showString1.length;i++){
                    showString1[i]="";
                }
                // The counter is both the number of selected items seen so far and the next free
                // slot, so names are packed from slot 0 in list order.
                int a=0;
                for (int i = 0; i < selectList1.size(); i++) {
                    if (selectList1.get(i).isSelected()){
                        showString1[a]=selectList1.get(i).getItemName();
                        a++;
                    }
                }
                for (int i=0;i<showString2.length;i++){
                    showString2[i]="";
                }
                int b=0;
                for (int i = 0; i < selectList2.size(); i++) {
                    if (selectList2.get(i).isSelected()){
                        showString2[b]=selectList2.get(i).getItemName();
                        b++;
                    }
                }
                for (int i=0;i<showString3.length;i++){
                    showString3[i]="";
                }
                // With the second and fourth items of selectList3 selected, showString3 ends as
                // {"小学","高中","",""}.
                int c=0;
                for (int i = 0; i < selectList3.size(); i++) {
                    if (selectList3.get(i).isSelected()){
                        showString3[c]=selectList3.get(i).getItemName();
                        c++;
                    }
                }
                for (int i=0;i<showString4.length;i++){
                    showString4[i]="";
                }
                int d=0;
                for (int i = 0; i < selectList4.size(); i++) {
                    if (selectList4.get(i).isSelected()){
                        showString4[d]=selectList4.get(i).getItemName();
                        d++;
                    }
                }
                for (int i=0;i<showString5.length;i++){
                    showString5[i]="";
                }
                int e=0;
                for (int i = 0; i < selectList5.size(); i++) {
                    if (selectList5.get(i).isSelected()){
                        showString5[e]=selectList5.get(i).getItemName();
                        e++;
                    }
                }
                // The arrays are filled before dismiss and the hand-off, so refreshListView
                // receives this round's names. It gets the same static array objects that the next
                // opening of the dialog reads in initData.
                dismiss();
                SelectExamPaperActivity.refreshListView(showString1,showString2,showString3,showString4,showString5);

                break;
            case R.id.iv_close:
                // Close leaves the arrays untouched. Toggles made since opening stay only in the
                // item lists, and the next onCreate rebuilds those lists from the arrays, so those
                // toggles are dropped.
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Window window = getDialog().getWindow();
        if (window != null) {
            // The "2" type fills the screen width at the top, with a top animation. Any other
            // value takes the full height at the right edge, with a right-side animation. Both use
            // a white background.
            if ("2".equals(type)) {//ipad
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.TOP);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                // This animation style comes from the com.telmedex.book resources, not from this
                // app's R.
                window.setWindowAnimations(com.telmedex.book.R.style.top_dialog_animation);
            } else {
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.RIGHT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                window.setWindowAnimations(R.style.right_dialog_animation);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        ButterKnife.unbind(this);
    }
    private void     initData(){
        // Builds each group's items from its labels. An item starts unselected and becomes
        // selected if its label equals any entry of the matching showString array. Every entry
        // must be non-null; onCreate, reset and finish all ensure this. The lists are cleared
        // rather than replaced, so adapters already holding them see the new items.
        Log.e("@@##","++++++initData");
        selectList1.clear();
        for (int i = 0; i < selectStr1.length; i++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr1[i]);
            show.setSelected(false);
            Log.e("@@##","++++++toString"+showString1.toString());
            Log.e("@@##","++++++length"+showString1.length);
            Log.e("@@##","++++++isEmpty"+showString1.toString().isEmpty());
            Log.e("@@##","++++++length"+showString1.toString().length());

            for (int j=0;j<showString1.length;j++){
                // A duplicate name in the array only sets the same flag again, so it changes
                // nothing.
                if (showString1[j].equals(selectStr1[i])){
                    Log.e("@@##","++++++true");
                    show.setSelected(true);
                }
            }
            selectList1.add(show);
        }


        Log.e("@@##","++++++initData");
        selectList2.clear();
        for (int a = 0; a < selectStr2.length; a++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr2[a]);
            show.setSelected(false);
            for (int j=0;j<showString2.length;j++){
                if (showString2[j].equals(selectStr2[a])){
                    show.setSelected(true);
                }
            }
            selectList2.add(show);
        }


        selectList3.clear();
        for (int a = 0; a < selectStr3.length; a++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr3[a]);
            show.setSelected(false);
            for (int j=0;j<showString3.length;j++){
                if (showString3[j].equals(selectStr3[a])){
                    show.setSelected(true);
                }
            }
            selectList3.add(show);
        }


        selectList4.clear();
        for (int a = 0; a < selectStr4.length; a++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr4[a]);
            show.setSelected(false);
            // With showString4 of {"三年级","","","","",""}, only the fourth item of selectList4 is
            // selected.
            for (int j=0;j<showString4.length;j++){
                if (showString4[j].equals(selectStr4[a])){
                    show.setSelected(true);
                }
            }
            selectList4.add(show);
        }


        // Same matching for the fifth group. Its eleven labels match the eleven slots of
        // showString5, so a full selection can be saved and restored.
        selectList5.clear();
        for (int a = 0; a < selectStr5.length; a++) {
            MFCShaixuanObj show = new MFCShaixuanObj();
            show.setItemName(selectStr5[a]);
            show.setSelected(false);
            for (int j=0;j<showString5.length;j++){
                if (showString5[j].equals(selectStr5[a])){
                    show.setSelected(true);
                }
            }
            selectList5.add(show);
        }
    }


}
