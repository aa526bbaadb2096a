/*
 * Lets the user pick a school level, grade and subject and returns the choice to whichever screen
 * opened it. start records the current values in static fields and seeds selectStr; onCreate binds
 * the view, then initData rebuilds the shared static option lists with the current picks marked,
 * and requestData fills the three-row list through SelectLevelAdapter. Other code toggles the
 * confirm button and replaces selectStr through the static showOkBtn methods, and a confirm click
 * passes selectStr to the static setter of the screen named by activityName.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.ui.flippedclassroom.adapter.SelectLevelAdapter;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.MFlippedClassroomObj;
import com.jalrolix.telmedex.ui.schooltest.fragment.SelectChapterIpadFragment;
import com.jalrolix.telmedex.ui.schooltest.fragment.SelectPointIpadFragment;
import com.veldero.R;
import com.library.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MFlippedPublishSelectLevelActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Grade and subject names per level, where the suffix is the index into levelString: level 0
     * has 5 grades and 11 subjects, levels 1 and 2 have 3 grades and 13 subjects each.
     */
    public String[] gradeString_level0={"一年级","二年级","三年级","四年级","五年级"};
    public String[] gradeString_level1={"一年级","二年级","三年级"};
    public String[] gradeString_level2={"一年级","二年级","三年级"};
    public String[] typeString_level0={"语文", "数学", "英语 ","品德与生活", "科学", "体育", "艺术", "健康","法制","信息技术","综合实践"};
    public String[] typeString_level1={"语文", "数学", "英语 ","物理", "化学", "生物", "历史", "地理","体育", "道德与法治", "音乐", "美术", "信息技术"};
    public String[] typeString_level2={"语文", "数学", "英语 ","物理", "化学", "生物", "历史", "地理","体育", "思想政治", "音乐", "美术", "技术"};
    public String userObjJson;
    public static int itemNum;
    public static Context mContext;
    public static String[] levelString={"小学","初中","高中"};
    /**
     * Current choice as level at index 0, grade at 1, subject at 2; this order matches the rows
     * requestData builds.
     */
    public static String[] selectStr=new String[3];
    public static int numStr;
    /**
     * Decides in onClick which screen receives the selection; a name matching none of the three
     * checked leaves the selection unsent.
     */
    public static String activityName="";
    public static List<MFlippedClassroomObj> levelList= new ArrayList<>();
    public static List<MFlippedClassroomObj> typeList_level0= new ArrayList<>();
    public static List<MFlippedClassroomObj> typeList_level1= new ArrayList<>();
    public static List<MFlippedClassroomObj> typeList_level2= new ArrayList<>();
    public static List<MFlippedClassroomObj> gradeList_level0= new ArrayList<>();
    public static List<MFlippedClassroomObj> gradeList_level1= new ArrayList<>();
    public static List<MFlippedClassroomObj> gradeList_level2= new ArrayList<>();
    public static List<MFlippedClassroomObj> showList= new ArrayList<>();
    @Bind(R.id.tv_action_title)
    TextView tv_action_title;
    public static String editLevel;
    public static String editGrade;
    public static String editType;
    /**
     * Static so the static showOkBtn methods can reach it; it is null until onCreate has run.
     */
    public static RelativeLayout ok_button;
    public static void start(Context context,String edit_level,String edit_grade,String edit_type,int item_num,String name) {
        Intent intent = new Intent(context, MFlippedPublishSelectLevelActivity.class);
        // startActivity returns before the new activity's onCreate runs, so the fields assigned
        // after it are set by the time initData and requestData read them.
        context.startActivity(intent);
        editLevel = edit_level;
        editGrade = edit_grade;
        editType = edit_type;
        itemNum=item_num;
        activityName=name;

        selectStr[0]=editLevel;
        if (selectStr[0] == "") {
            selectStr[0] = levelString[0];
        }

        selectStr[1] = editGrade;

        selectStr[2] = editType;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;

        setContentView(com.jalrolix.telmedex.teacher.R.layout.activity_mflippedpublish_select_level);
        ButterKnife.bind(this);
        initHead();
        tv_action_title.setText("请选择");
        // The confirm button's id comes from a third R class, matching the case label in onClick.
        ok_button = (RelativeLayout)findViewById(com.pelnevo.pressmart.R.id.ok_button);
        ok_button.setOnClickListener(this);

        initData();
        requestData();
    }

   private void requestData(){
       ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();

       // Builds three rows in the fixed order level, grade, subject, each carrying its label and
       // the value passed to start().
       for (int index = 1; index <= 3;
            index++) {
           HashMap<String, String> item = new HashMap<String, String>();
           if(index==1){
               item.put("tv_name", "学段");
               item.put("tv_select", editLevel);
           }else if(index==2){
               item.put("tv_name", "年级");
               item.put("tv_select", editGrade);
           }else if(index==3){
               item.put("tv_name", "学科");
               item.put("tv_select", editType);
           }
           datas.add(item);
       }
       // 创建适配器
       ListView lvProduct = (ListView)this.findViewById(com.jalrolix.telmedex.teacher.R.id.lv_select);
       // itemNum from start() is handed to the adapter with the rows.
       SelectLevelAdapter adapter = new SelectLevelAdapter(this, datas,itemNum);
       // 添加适配器(设置给）
       lvProduct.setAdapter(adapter);

   }

    public static void insertSelectStr(int mNum,String tagName){
    }

    /**
     * Stores the caller's array itself, not a copy, so the next confirm click sends whatever that
     * array holds then.
     */
    public static void showOkBtn(boolean isShow,String[] selection){
        if(isShow){
            ok_button.setVisibility(View.VISIBLE);
        }else{
            ok_button.setVisibility(View.GONE);
        }
        selectStr=selection;
    }
    /**
     * Only toggles the button; selectStr keeps its current value.
     */
    public static void showOkBtnIpad(boolean isShow){
        if(isShow){
            ok_button.setVisibility(View.VISIBLE);
        }else{
            ok_button.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.pelnevo.pressmart.R.id.ok_button:
                // Each branch passes selectStr to its receiver before finish(), so the choice
                // arrives before this screen closes.
                if(activityName.equals("SelectPointIpadFragment")){
                    Log.e("@@##","++++++here???111");
                    SelectPointIpadFragment.setSelectStr(selectStr);
                }else if(activityName.equals("SelectChapterIpadFragment")){
                    Log.e("@@##","++++++here???222");
                    SelectChapterIpadFragment.setSelectStr(selectStr);
                }else if(activityName.equals("MFlippedPublishStep1Activity")){
                    Log.e("@@##","++++++here???222");

                    MFlippedPublishStep1Activity.setSelectStr(selectStr);
                }

                finish();
                break;
        }
    }

    /**
     * The lists are static and shared, so each is cleared first; otherwise every new instance
     * would append a second copy of the options.
     */
    private void initData() {
        Log.e("@@##","++++++initData");
        levelList.clear();
        for (int i=0;i < levelString.length;i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(levelString[i]);
            show.setSelected(false);
            // selectStr[0] must be non-null here, since equals is called on it for every level.
            if(selectStr[0].equals(levelString[i])){
                show.setSelected(true);
            }
            levelList.add(show);
        }

        typeList_level0.clear();
        typeList_level1.clear();
        typeList_level2.clear();
        for (int i=0;i < typeString_level0.length;i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level0[i]);
            show.setSelected(false);
            // Subject lists are matched against selectStr[2] and grade lists against selectStr[1],
            // the order start() stores them.
            if(selectStr[0].equals(levelString[0]) && selectStr[2].equals(typeString_level0[i])){
                show.setSelected(true);
            }
            typeList_level0.add(show);
        }
        for (int i=0;i < typeString_level1.length;i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level1[i]);
            show.setSelected(false);
            if(selectStr[0].equals(levelString[1]) && selectStr[2].equals(typeString_level1[i])){
                show.setSelected(true);
            }
            typeList_level1.add(show);
        }
        for (int i=0;i < typeString_level2.length;i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(typeString_level2[i]);
            show.setSelected(false);
            if(selectStr[0].equals(levelString[2]) && selectStr[2].equals(typeString_level2[i])){
                show.setSelected(true);
            }
            typeList_level2.add(show);
        }

        gradeList_level0.clear();
        gradeList_level1.clear();
        gradeList_level2.clear();
        for (int i=0;i < gradeString_level0.length;i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level0[i]);
            show.setSelected(false);
            // selectStr[1] and selectStr[2] are only dereferenced once selectStr[0] equals a level
            // name. Example: with selectStr {"初中","二年级","数学"}, levelList marks index 1,
            // gradeList_level1 marks "二年级", typeList_level1 marks "数学", and no entry in the other
            // lists is marked.
            if(selectStr[0].equals(levelString[0]) && selectStr[1].equals(gradeString_level0[i])){
                show.setSelected(true);
            }
            gradeList_level0.add(show);
        }
        for (int i=0;i < gradeString_level1.length;i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level1[i]);
            show.setSelected(false);
            if(selectStr[0].equals(levelString[1]) && selectStr[1].equals(gradeString_level1[i])){
                show.setSelected(true);
            }
            gradeList_level1.add(show);
        }
        for (int i=0;i < gradeString_level2.length;i++){
            MFlippedClassroomObj show = new MFlippedClassroomObj();
            show.setBookname(gradeString_level2[i]);
            show.setSelected(false);
            if(selectStr[0].equals(levelString[2]) && selectStr[1].equals(gradeString_level2[i])){
                show.setSelected(true);
            }
            gradeList_level2.add(show);
        }
    }


}
