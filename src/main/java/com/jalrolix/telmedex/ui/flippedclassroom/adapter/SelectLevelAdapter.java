/*
 * Drives a three-row expandable picker in which the user chooses a school stage, then a grade,
 * then a subject, and each row opens into a three-column grid of options. The constructor copies
 * each row's stored choice into selectStr, measures a spacing value, and builds every option list
 * through initData. getView binds the rows, fills the open row's grid with the list that matches
 * the chosen stage, and wires both header taps and grid taps. A grid tap records the chosen name
 * in selectStr, clears the later slots, moves currentItem on to the next row and reports the slots
 * to the activity through its static showOkBtn. The rows share selectStr, currentItem, mAdapter,
 * lastClickTime and the static levelList, so a change made from one row is seen by all of them on
 * the next redraw.
 */
package com.jalrolix.telmedex.ui.flippedclassroom.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.MFlippedPublishSelectLevelActivity;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dou361.dialogui.utils.ToolUtils;
import com.velbelia.smarthomews.view.pulltorefresh.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectLevelAdapter extends BaseAdapter {



    private Context context;
    /**
     * Row models: each map supplies a tv_name label and a tv_select stored choice, and row index i
     * is read into selectStr[i], so row order must be stage, grade, subject.
     */
    private ArrayList<HashMap<String, String>> list;

    /**
     * Static, so every instance of this adapter shares one list; initData clears and refills it
     * each time an adapter is constructed.
     */
    public static List<MFlippedClassroomObj> levelList = new ArrayList<>();
    /**
     * Order matters: the entry at index i pairs with gradeString_level i and typeString_level i,
     * and selectStr[0] is compared against these values to choose the grade and subject lists.
     */
    public static String[] levelString = {"小学","初中","高中"};
    /**
     * Reassigned on every getView call to the list for the currently open row; the grid click
     * handler calls setSelectPosition on whichever instance was assigned last.
     */
    public SelectClassAdapter mAdapter;
    public int space;



    /**
     * Index of the expanded row: -1 means none is open, and 0, 1 and 2 are the stage, grade and
     * subject rows.
     */
    private int currentItem = -1;

    /**
     * Subject options for each stage, rebuilt by initData, with at most one entry per list flagged
     * selected by the click handler.
     */
    public List<MFlippedClassroomObj> typeList_level0 = new ArrayList<>();
    public List<MFlippedClassroomObj> typeList_level1 = new ArrayList<>();
    public List<MFlippedClassroomObj> typeList_level2 = new ArrayList<>();

    /**
     * Grade options for each stage, kept in the same one-selected-at-most form as the subject
     * lists.
     */
    public List<MFlippedClassroomObj> gradeList_level0 = new ArrayList<>();
    public List<MFlippedClassroomObj> gradeList_level1 = new ArrayList<>();
    public List<MFlippedClassroomObj> gradeList_level2 = new ArrayList<>();

    public List<MFlippedClassroomObj> showList = new ArrayList<>();

    public String gradeString_level0[] = {"一年级", "二年级", "三年级", "四年级", "五年级"};
    public String gradeString_level1[] = {"一年级", "二年级", "三年级"};
    public String gradeString_level2[] = {"一年级", "二年级", "三年级"};
    public String typeString_level0[] = {"语文", "数学", "英语 ", "品德与生活", "科学", "体育", "艺术", "健康", "法制", "信息技术", "综合实践"};
    public String typeString_level1[] = {"语文", "数学", "英语 ", "物理", "化学", "生物", "历史", "地理", "体育", "道德与法治", "音乐", "美术", "信息技术"};
    public String typeString_level2[] = {"语文", "数学", "英语 ", "物理", "化学", "生物", "历史", "地理", "体育", "思想政治", "音乐", "美术", "技术"};

    /**
     * Slot 0 holds the stage, slot 1 the grade and slot 2 the subject; an empty string means not
     * chosen, and changing one slot clears every slot after it.
     */
    public String[] selectStr = new String[3];
    public String[] showString = null;

    /**
     * A single field shared by all rows' grid listeners, so the debounce applies across the whole
     * picker rather than per row.
     */
    private long lastClickTime = 0;

    /**
     * item_num picks the row to open at first, but any empty stored choice overrides it and opens
     * the stage row instead.
     */
    public SelectLevelAdapter(Context context, ArrayList<HashMap<String, String>> list, int item_num) {
        this.context = context;
        this.list = list;
        currentItem = item_num;
        Log.e("@@##","+++++++++currentItem"+currentItem);
        // Example: item_num 2 with rows holding stage, grade and "" leaves currentItem at 0,
        // because the empty subject slot forces the first row open.
        for (int i = 0; i<list.size();i++){
            selectStr[i] = list.get(i).get("tv_select");
            Log.e("@@##","+++++++++selectStr[i]"+selectStr[i]);
            if ("".equals(selectStr[i])){
                currentItem = 0;
            }
        }
        // A stored subject means all three choices were already made, so the activity is told at
        // once with true and the current slots.
        if (!"".equals(selectStr[2])){
            MFlippedPublishSelectLevelActivity.showOkBtn(true,selectStr);
        }
        // initData must run after the loop above, because it marks options selected by comparing
        // them with the slots just read.
        getSpace();
        initData();


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_level_item, parent, false);
            holder = new ViewHolder();

            holder.showArea = (RelativeLayout) convertView.findViewById(R.id.layout_showArea);
            holder.name_img = (ImageView) convertView.findViewById(R.id.name_img);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
            holder.edit_btn = (TextView) convertView.findViewById(R.id.edit_btn);

            holder.hideArea = (RecyclerView) convertView.findViewById(R.id.layout_hideArea);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap<String, String> item = list.get(position);

        // The click listener reads the position from this tag, not from a captured variable, so a
        // recycled header always reports the row it currently shows.
        holder.showArea.setTag(position);

    //设置值
        holder.tv_name.setText(item.get("tv_name"));
        holder.tv_select.setText(selectStr[position]);
        Log.e("@@##","+++++++++position"+position);
        Log.e("@@##","+++++++++selectStr[position]"+selectStr[position]);
        // A row with no stored choice hides both its value and its edit button; otherwise both are
        // shown.
        if ("".equals(selectStr[position])){
            holder.tv_select.setVisibility(View.GONE);
            holder.edit_btn.setVisibility(View.GONE);
        }else {
            holder.tv_select.setVisibility(View.VISIBLE);
            holder.edit_btn.setVisibility(View.VISIBLE);
        }

        // Only the row matching currentItem shows its grid, and the header icon switches with it.
        if (currentItem == position){
            holder.hideArea.setVisibility(View.VISIBLE);
            holder.name_img.setImageResource(R.mipmap.fbkc_xdxlicon);
        }else {
            holder.hideArea.setVisibility(View.GONE);
            holder.name_img.setImageResource(R.mipmap.fbkc_xdsqicon);
        }


        holder.showArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (Integer) v.getTag();
                Log.e("@@##","++++tag"+tag);
                Log.e("@@##","++++currentItem"+currentItem);

                // Kept so that a refused opening can put currentItem back the way it was.
                preCurrentItem = currentItem;

                // Tapping the open row closes it (-1); tapping another row opens it. Example: with
                // stage chosen but grade empty, tapping row 2 sets currentItem to 2, shows the
                // grade toast and restores the earlier value.
                if (tag == currentItem){
                    currentItem = -1;
                }else {
                    currentItem = tag;
                }
                if(currentItem == 1 && "".equals(selectStr[0])){
                    Toast.makeText(context,"请选择学段！",Toast.LENGTH_SHORT).show();
                    currentItem = preCurrentItem;
                }else if(currentItem == 2 && "".equals(selectStr[1])){
                    Toast.makeText(context,"请选择年级！",Toast.LENGTH_SHORT).show();
                    currentItem = preCurrentItem;
                }else {
                    // Rows are redrawn only when the change is accepted; a refused change leaves
                    // the display untouched.
                    notifyDataSetChanged();
                }



            }
        });


        Log.e("@@##","111+++++++++currentItem"+currentItem);
        // Picks the option list from the open row and the chosen stage; if selectStr[0] matches no
        // stage string, mAdapter keeps the list set by the previous call.
        if (currentItem == 0){
            mAdapter = new SelectClassAdapter(levelList);
        }else if (currentItem == 1){
            if (selectStr[0].equals(levelString[0])){
                mAdapter = new SelectClassAdapter(gradeList_level0);
            }else if (selectStr[0].equals(levelString[1])){
                mAdapter = new SelectClassAdapter(gradeList_level1);
            }else if (selectStr[0].equals(levelString[2])){
                mAdapter = new SelectClassAdapter(gradeList_level2);
            }

        }else if (currentItem == 2){
            if (selectStr[0].equals(levelString[0])){
                mAdapter = new SelectClassAdapter(typeList_level0);
            }else if (selectStr[0].equals(levelString[1])){
                mAdapter = new SelectClassAdapter(typeList_level1);
            }else if (selectStr[0].equals(levelString[2])){
                mAdapter = new SelectClassAdapter(typeList_level2);
            }
        }

        // Three columns, which the % 3 checks in the decoration below depend on.
        holder.hideArea.setLayoutManager(new GridLayoutManager(context, 3));

        // This local value hides the field of the same name: a fixed 15 dp turned into pixels for
        // the screen's density.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        holder.hideArea.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Log.w("@@##","++++++执行了几次????");
                // preChildPosition is one field shared by every decoration, so a call for the same
                // adapter position as the immediately preceding call leaves outRect unset.
                if (preChildPosition != parent.getChildAdapterPosition(view)) {
                    Log.w("@@##","++++++还执行吗????");
                    // Example at 30 px: column 0 gets 30 left and 10 right, column 1 gets 20 and
                    // 20, column 2 gets 10 and 30, so every cell takes 40 px and the edges and
                    // both gaps each come to 30 px.
                    outRect.top = space;
                    // Spread the horizontal spacing across the three grid columns
                    if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = space;
                        outRect.right = space / 3;
                    }else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = space * 2 / 3;
                        outRect.right = space * 2 / 3;
                    }else {
                        outRect.left = space / 3;
                        outRect.right = space;
                    }
                    // Records this position so the next call can tell whether it is a repeat.
                    preChildPosition = parent.getChildAdapterPosition(view);
                }
            }
        });


        holder.hideArea.setAdapter(mAdapter);

        // The touch listener reports taps on grid cells, and itemPosition indexes the list that
        // was chosen for the open row.
        holder.hideArea.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int itemPosition) {

                // Example: a second tap 300 ms after an accepted one is ignored; lastClickTime
                // changes only on accepted taps, so a run of quick taps keeps being measured from
                // the last accepted one.
                if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {

                    // 新的点击间隔
                    lastClickTime = System.currentTimeMillis();


                    Log.e("@@##","+++++++lastClickTime"+lastClickTime);
                    Log.e("@@##","+++++++currentItem"+currentItem);

                    if (currentItem == 0){
                        // Tapping the selected stage clears it; tapping any other stage clears
                        // every flag first, so at most one stage is flagged.
                        if (levelList.get(itemPosition).isSelected()) {
                            levelList.get(itemPosition).setSelected(false);
                            selectStr[0] = "";
                        } else if (!levelList.get(itemPosition).isSelected()) {
                            for (int i = 0; i < levelList.size(); i++) {
                                levelList.get(i).setSelected(false);
                            }
                            levelList.get(itemPosition).setSelected(true);
                            selectStr[0] = levelList.get(itemPosition).getBookname();
                            // Moves on to the grade row, which opens when notifyDataSetChanged
                            // runs at the end of the handler.
                            currentItem = currentItem+1;

                            Log.e("@@##","levelList+++++++selectStr[0]"+selectStr[0]);

                        }
                        Log.e("@@##","levelList+++++++itemPosition"+itemPosition);

                        //改变的后面内容初始化为空
                        selectStr[1] = "";
                        selectStr[2] = "";
                        // Passes false because the grade and subject slots were just emptied,
                        // whatever happened to the stage.
                        MFlippedPublishSelectLevelActivity.showOkBtn(false,selectStr);
                    }else if (currentItem == 1){
                        Log.e("@@##","+++++++selectStr[0]"+selectStr[0]);
                        Log.e("@@##","+++++++levelString[1]"+levelString[1]);
                        // The grade list to update is chosen by the stage string, matching the
                        // list getView put into this grid.
                        if(selectStr[0].equals(levelString[0])){
                            if (gradeList_level0.get(itemPosition).isSelected()) {
                                gradeList_level0.get(itemPosition).setSelected(false);
                                selectStr[1] = "";
                            } else if (!gradeList_level0.get(itemPosition).isSelected()) {
                                for (int i = 0; i < gradeList_level0.size(); i++) {
                                    gradeList_level0.get(i).setSelected(false);
                                }
                                gradeList_level0.get(itemPosition).setSelected(true);
                                selectStr[1] = gradeList_level0.get(itemPosition).getBookname();
                                // Moves on to the subject row after a grade is picked; clearing a
                                // grade keeps this row open.
                                currentItem = currentItem+1;


                            }
                            Log.e("@@##","select+++++++itemPosition"+itemPosition);
                        }else if (selectStr[0].equals(levelString[1])){
                            if (gradeList_level1.get(itemPosition).isSelected()) {
                                gradeList_level1.get(itemPosition).setSelected(false);
                                selectStr[1] = "";
                            } else if (!gradeList_level1.get(itemPosition).isSelected()) {
                                for (int i = 0; i < gradeList_level1.size(); i++) {
                                    gradeList_level1.get(i).setSelected(false);
                                }
                                gradeList_level1.get(itemPosition).setSelected(true);
                                selectStr[1] = gradeList_level1.get(itemPosition).getBookname();
                                currentItem = currentItem+1;
                            }
                            Log.e("@@##","+++++++selectStr[1]"+selectStr[1]);
                        }else if (selectStr[0].equals(levelString[2])){
                            if (gradeList_level2.get(itemPosition).isSelected()) {
                                gradeList_level2.get(itemPosition).setSelected(false);
                                selectStr[1] = "";
                            } else if (!gradeList_level2.get(itemPosition).isSelected()) {
                                for (int i = 0; i < gradeList_level2.size(); i++) {
                                    gradeList_level2.get(i).setSelected(false);
                                }
                                gradeList_level2.get(itemPosition).setSelected(true);
                                selectStr[1] = gradeList_level2.get(itemPosition).getBookname();
                                currentItem = currentItem+1;
                            }
                            Log.e("@@##","select+++++++itemPosition"+itemPosition);
                        }

                        //改变的后面内容初始化为空
                        selectStr[2] = "";
                        // The subject slot is now empty, so false is sent along with the slots.
                        MFlippedPublishSelectLevelActivity.showOkBtn(false,selectStr);

                    }else if (currentItem == 2){
                        // The subject row is the last one: a pick sends true, a clear sends false,
                        // and currentItem does not advance.
                        if (selectStr[0].equals(levelString[0])){
                            if (typeList_level0.get(itemPosition).isSelected()) {
                                typeList_level0.get(itemPosition).setSelected(false);
                                selectStr[2] = "";

                                MFlippedPublishSelectLevelActivity.showOkBtn(false,selectStr);
                            } else if (!typeList_level0.get(itemPosition).isSelected()) {
                                for (int i = 0; i < typeList_level0.size(); i++) {
                                    typeList_level0.get(i).setSelected(false);
                                }
                                typeList_level0.get(itemPosition).setSelected(true);
                                selectStr[2] = typeList_level0.get(itemPosition).getBookname();

                                MFlippedPublishSelectLevelActivity.showOkBtn(true,selectStr);
                            }
                            Log.e("@@##","select+++++++itemPosition"+itemPosition);
                        }else if (selectStr[0].equals(levelString[1])){
                            if (typeList_level1.get(itemPosition).isSelected()) {
                                typeList_level1.get(itemPosition).setSelected(false);
                                selectStr[2] = "";

                                MFlippedPublishSelectLevelActivity.showOkBtn(false,selectStr);
                            } else if (!typeList_level1.get(itemPosition).isSelected()) {
                                for (int i = 0; i < typeList_level1.size(); i++) {
                                    typeList_level1.get(i).setSelected(false);
                                }
                                typeList_level1.get(itemPosition).setSelected(true);
                                selectStr[2] = typeList_level1.get(itemPosition).getBookname();

                                MFlippedPublishSelectLevelActivity.showOkBtn(true,selectStr);
                            }
                            Log.e("@@##","select+++++++itemPosition"+itemPosition);
                        }else if (selectStr[0].equals(levelString[2])){
                            if (typeList_level2.get(itemPosition).isSelected()) {
                                typeList_level2.get(itemPosition).setSelected(false);
                                selectStr[2] = "";

                                MFlippedPublishSelectLevelActivity.showOkBtn(false,selectStr);
                            } else if (!typeList_level2.get(itemPosition).isSelected()) {
                                for (int i = 0; i < typeList_level2.size(); i++) {
                                    typeList_level2.get(i).setSelected(false);
                                }
                                typeList_level2.get(itemPosition).setSelected(true);
                                selectStr[2] = typeList_level2.get(itemPosition).getBookname();

                                MFlippedPublishSelectLevelActivity.showOkBtn(true,selectStr);
                            }
                            Log.e("@@##","select+++++++itemPosition"+itemPosition);
                        }
                    }

                    // Passes the tapped position to the grid adapter assigned most recently in
                    // getView.
                    mAdapter.setSelectPosition(itemPosition);
                    // Rebinds every row, so a currentItem advanced above opens the next row with
                    // its own option list.
                    notifyDataSetChanged();
                }






            }
        });

        return convertView;
    }

    /**
     * -1 before any decoration has run; no adapter position is ever -1, so the first call always
     * sets offsets.
     */
    private int preChildPosition = -1;


    /**
     * Taps closer together than this many milliseconds after the last accepted tap are dropped.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;  // 快速点击间隔
    /**
     * Holds currentItem from just before a header tap so a refused change can be undone.
     */
    private int preCurrentItem = -1;

    /**
     * Cached in each row view's tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        private RelativeLayout showArea;
        private ImageView name_img;
        private TextView tv_name;
        private TextView tv_select;
        private TextView edit_btn;
        private RecyclerView hideArea;

    }




    /**
     * Works out the space left across the screen, in dp, after three option cells and a fixed 30
     * dp margin, and stores it in the field space.
     */
    private void getSpace(){
        Log.e("@@##","+++++++++space");
        // Width in pixels; the line below turns it into dp, for example 1080 px at 480 dpi gives
        // 1080*160/480 = 360, with integer division dropping any fraction.
        int width = ToolUtils.getScreenWidth(context);
        float rate =  context.getResources().getDisplayMetrics().density;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        Log.e("@@##","++++++densityDpi"+densityDpi);

        //logical width
        int widthDp = width*160/densityDpi;
        Log.e("@@##","++++++++widthDp"+widthDp);

        // Inflated without a parent only to measure one option cell; it is never attached to the
        // screen.
        View inflate = LayoutInflater.from(context).inflate(R.layout.mfc_publish_step3_item, null, false);
        LinearLayout ll_text = (LinearLayout) inflate.findViewById(R.id.ll_text);

        // Both arguments are MeasureSpec values with mode UNSPECIFIED and size 0, so the layout is
        // measured at the size its content wants.
        ll_text.measure(0, 0);
        //Defines the number of layout width in px
        int w = ll_text.getMeasuredWidth();
        //Defines the number of layout height in px
        int h = ll_text.getMeasuredHeight();

        //Defined the number of the measured layout in dp
        w = DisplayUtil.px2Dp(context, w);
        h = DisplayUtil.px2Dp(context, h);

        //View size set in dp
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_text.getLayoutParams();
        // These dp values are written into the detached view's params and go no further.
        params.width = w;
        params.height= h;

        Log.e("@@##","++++++w"+w);
        Log.e("@@##","++++++h"+h);
        // Example: 360 dp of screen with 100 dp cells gives 360 - 300 - 30 = 30; the result goes
        // negative once three cells plus 30 dp are wider than the screen.
        space = widthDp - w*3 -30;
        Log.e("@@##","++++++space"+space);

    }



    /**
     * Rebuilds the stage, subject and grade option objects from the fixed string arrays and flags
     * those that match the slots read in the constructor.
     */
    private void initData() {
        Log.e("@@##","++++++initData");
        // Clearing comes first because levelList is static; without it, each new adapter would add
        // three more stage entries to the shared list.
        levelList.clear();
        for (int i = 0; i<levelString.length; i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(levelString[i]);
            show.setSelected(false);
            // Exact string equality, so a stored value marks an option only when it matches the
            // entry character for character.
            if (selectStr[0].equals(levelString[i])){
                show.setSelected(true);
            }
            levelList.add(show);
        }
        typeList_level0.clear();
        typeList_level1.clear();
        typeList_level2.clear();
        for (int i = 0; i<typeString_level0.length; i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level0[i]);
            show.setSelected(false);
            // A subject is flagged only when the stored stage is this stage too, so the same
            // subject name under another stage stays unselected.
            if (selectStr[0].equals(levelString[0])&&selectStr[2].equals(typeString_level0[i])){
                show.setSelected(true);
            }
            typeList_level0.add(show);
        }

        for (int i = 0; i<typeString_level1.length; i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level1[i]);
            show.setSelected(false);
            if (selectStr[0].equals(levelString[1])&&selectStr[2].equals(typeString_level1[i])){
                show.setSelected(true);
            }
            typeList_level1.add(show);
        }

        for (int i = 0; i<typeString_level2.length; i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level2[i]);
            show.setSelected(false);
            if (selectStr[0].equals(levelString[2])&&selectStr[2].equals(typeString_level2[i])){
                show.setSelected(true);
            }
            typeList_level2.add(show);
        }
        gradeList_level0.clear();
        gradeList_level1.clear();
        gradeList_level2.clear();
        for (int i = 0; i<gradeString_level0.length; i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level0[i]);
            show.setSelected(false);
            // A grade is flagged by the same rule: the stored stage must match this list's stage
            // and the stored grade must match the entry.
            if (selectStr[0].equals(levelString[0])&&selectStr[1].equals(gradeString_level0[i])){
                show.setSelected(true);
            }
            gradeList_level0.add(show);
        }

        for (int i = 0; i<gradeString_level1.length; i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level1[i]);
            show.setSelected(false);
            if (selectStr[0].equals(levelString[1])&&selectStr[1].equals(gradeString_level1[i])){
                show.setSelected(true);
            }
            gradeList_level1.add(show);
        }

        for (int i = 0; i<gradeString_level2.length; i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level2[i]);
            show.setSelected(false);
            if (selectStr[0].equals(levelString[2])&&selectStr[1].equals(gradeString_level2[i])){
                show.setSelected(true);
            }
            gradeList_level2.add(show);
        }
    }

}
