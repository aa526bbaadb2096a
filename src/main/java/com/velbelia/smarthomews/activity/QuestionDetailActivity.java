/*
 * Shows how a class answered one multiple-choice question and lists the students who picked each
 * wrong option. onCreate reads the ExamBean extra and asks Biziness for the class's answers to
 * that exercise and question. MyHandler decodes the reply into questionDetailBean, and loadData
 * then fills in the title, the correct answer, the wrong count and the three option tabs. Each tab
 * stores its option letter as a view tag. A tap passes that tag to listDataChange, which filters
 * the adapter's student list, and setOnSelect moves the highlight. The analysis text opens in a
 * dialog on request.
 */
package com.velbelia.smarthomews.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.velbelia.smarthomews.Bean.ExamBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.QuestionDetailBean;
import com.velbelia.smarthomews.Bean.StudentAnswerBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.QuestionDetailAdapter;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.view.titlebar.TitleView;

import io.github.kexanie.library.MathView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{

    /**
     * Each tab stands for one of the three options that are not the correct answer. initTab stores
     * the option letter as the tab's view tag, and onClick reads it back as the filter key.
     */
    private TextView tv_leftTab,tv_middleTab,tv_rightTab;
    private TextView tv_correctAnswer,tv_totalWrongNum;
    private TextView tv_viewAnswer;
    private ListView lv_listView;
    private MathView mv_quesTitle;

    private QuestionDetailAdapter adapter;
    /**
     * This is the same list object handed to the adapter in onCreate. It is cleared and refilled
     * in place, never replaced, so the adapter keeps showing the current selection.
     */
    private ArrayList<StudentAnswerBean> al_studentList ;

    /**
     * Comes from the "DATA" intent extra. It supplies the exercise and question ids for the
     * request and the order number shown before the title.
     */
    private ExamBean        examBean;
    /**
     * Stays null until MyHandler decodes the server reply. loadData and viewAnswer check for null;
     * the tab handlers rely on tags, which are set only after a non-null bean is loaded.
     */
    private QuestionDetailBean questionDetailBean;

    private Biziness     m_biziness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        examBean=(ExamBean)this.getIntent().getSerializableExtra("DATA");
        m_biziness = new Biziness(this);
        m_handler = new MyHandler(this);

        this.al_studentList=new ArrayList<>();
        adapter = new QuestionDetailAdapter(this, al_studentList);

        // The request is sent before initView runs. The reply is handled in MyHandler, which fills
        // the views found there.
        m_biziness.getQuestionDetailByClass(examBean.getExerciseId(),examBean.getQuestionId());

        initView();
    }

    private void initView() {
        tv_correctAnswer=(TextView)findViewById(R.id.correctAnwser);
        tv_viewAnswer=(TextView)findViewById(R.id.viewAnswer);
        mv_quesTitle=(MathView) findViewById(R.id.mv_question);
        tv_totalWrongNum=(TextView)findViewById(R.id.totalWrongNum);

        tv_leftTab=(TextView)findViewById(R.id.tv_left);
        tv_middleTab=(TextView)findViewById(R.id.tv_middle);
        tv_rightTab=(TextView)findViewById(R.id.tv_right);

        lv_listView=(ListView)findViewById(R.id.lv_studentList);

        lv_listView.setAdapter(adapter);


        tv_leftTab.setOnClickListener(this);
        tv_middleTab.setOnClickListener(this);
        tv_rightTab.setOnClickListener(this);

        //查看解析
        tv_viewAnswer.setOnClickListener(this);

        tv_titleView =  (TitleView)findViewById(R.id.title_main);
        tv_titleView.getLeftBackTextTv().setOnClickListener(this);

    }

    /**
     * Fills the screen from the decoded detail and shows an alert instead if the detail or its job
     * part is missing.
     */
    private void loadData(){
        if(questionDetailBean==null)
        {
            AppUtil.showAlert(this,"未查询到作业详情");
            return;
        }
        JobDetailBean jobDetailBean=questionDetailBean.getJobDetailBean();
        if(jobDetailBean==null)
        {
            AppUtil.showAlert(this,"未查询到作业详情");
            return;
        }
        String correctAnswer=jobDetailBean.getFzPaperAnswer();
        // Example: order number 3 and title "x+1=2" give "3.x+1=2", which MathView renders.
        mv_quesTitle.setText(examBean.getExamOrderNumber()+"."+jobDetailBean.getFzPaperTitle());
        tv_correctAnswer.setText(correctAnswer);
        tv_totalWrongNum.setText(questionDetailBean.getWrongPeopleNum());

        //设置tab
        initTab(correctAnswer);

        //默认第一个
        String key="";
        // If the correct answer is not A to D, initTab sets no tags, so the key stays "" and only
        // students whose stored answer is exactly "" are listed.
        if(tv_leftTab.getTag()!=null)
            key=tv_leftTab.getTag().toString();
        listDataChange(key);
    }

    /**
     * Fills the tabs, from left to right, with the three letters other than the correct one, in
     * alphabetical order. Example: correct answer "C" gives tabs A, B and D with their counts. Any
     * other value leaves the tabs unchanged.
     */
    private void initTab(String correctAnswer)
    {
        if(correctAnswer.equals("A"))
        {
            tv_leftTab.setText(formatTabTitle("B",questionDetailBean.getbCount()));
            tv_leftTab.setTag("B");
            tv_middleTab.setText(formatTabTitle("C",questionDetailBean.getcCount()));
            tv_middleTab.setTag("C");
            tv_rightTab.setText(formatTabTitle("D",questionDetailBean.getdCount()));
            tv_rightTab.setTag("D");
        }else if(correctAnswer.equals("B"))
        {
            tv_leftTab.setText(formatTabTitle("A",questionDetailBean.getaCount()));
            tv_leftTab.setTag("A");
            tv_middleTab.setText(formatTabTitle("C",questionDetailBean.getcCount()));
            tv_middleTab.setTag("C");
            tv_rightTab.setText(formatTabTitle("D",questionDetailBean.getdCount()));
            tv_rightTab.setTag("D");
        }else if(correctAnswer.equals("C"))
        {
            tv_leftTab.setText(formatTabTitle("A",questionDetailBean.getaCount()));
            tv_leftTab.setTag("A");
            tv_middleTab.setText(formatTabTitle("B",questionDetailBean.getbCount()));
            tv_middleTab.setTag("B");
            tv_rightTab.setText(formatTabTitle("D",questionDetailBean.getdCount()));
            tv_rightTab.setTag("D");
        }
        else if(correctAnswer.equals("D"))
        {
            tv_leftTab.setText(formatTabTitle("A",questionDetailBean.getaCount()));
            tv_leftTab.setTag("A");
            tv_middleTab.setText(formatTabTitle("B",questionDetailBean.getbCount()));
            tv_middleTab.setTag("B");
            tv_rightTab.setText(formatTabTitle("C",questionDetailBean.getcCount()));
            tv_rightTab.setTag("C");
        }

    }

    /**
     * Replaces the adapter's rows with the students whose answer matches key, then tells the
     * adapter to redraw.
     */
    private void listDataChange(String key)
    {
        al_studentList.clear();
        //判断类型
        ArrayList<StudentAnswerBean> arrayList=getSelectArray(key);
        for(StudentAnswerBean studentAnswerBean: arrayList){
            al_studentList.add(studentAnswerBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the students whose answer exactly equals key, skipping null answers. Example:
     * answers "A", "C" and null with key "C" yield just the "C" student.
     */
    private ArrayList<StudentAnswerBean> getSelectArray(String key)
    {
        ArrayList<StudentAnswerBean> arrayList=new ArrayList<>();
        for(StudentAnswerBean bean: questionDetailBean.getStudentList())
        {
            String answer=bean.getStudentAnswer();
            if(answer==null)
                continue;

            if(answer.equals(key)){
                arrayList.add(bean);
            }
        }
        return arrayList;
    }

    /**
     * Example: ("B", "4") gives "选项B：4人". num is inserted as given, with no parsing.
     */
    private String formatTabTitle(String ch,String num)
    {
        return String.format("选项%s：%s人",ch,num);
    }

    public void onClick(View v) {
        // The tag is the option letter only on the three tabs. Before loadData runs it is null, so
        // a tab tap changes the highlight but leaves the list untouched.
        Object item=v.getTag();
        switch (v.getId()) {
            case R.id.tv_left_text:
                finish();
                break;
            case R.id.tv_left:
                if(item!=null)
                    listDataChange(item.toString());
                setOnSelect(tv_leftTab,true);
                setOnSelect(tv_middleTab,false);
                setOnSelect(tv_rightTab,false);
                break;
            case R.id.tv_middle:
                if(item!=null)
                    listDataChange(item.toString());
                setOnSelect(tv_leftTab,false);
                setOnSelect(tv_middleTab,true);
                setOnSelect(tv_rightTab,false);
                break;
            case R.id.tv_right:
                if(item!=null)
                    listDataChange(item.toString());
                setOnSelect(tv_leftTab,false);
                setOnSelect(tv_middleTab,false);
                setOnSelect(tv_rightTab,true);
                break;
            case R.id.viewAnswer://查看解析
                viewAnswer();
                break;

        }
    }

    private void viewAnswer()
    {
        // Alerts and returns if no detail has loaded yet. A separate alert covers an empty or
        // missing analysis.
        if(questionDetailBean==null||questionDetailBean.getJobDetailBean()==null)
        {
            AppUtil.showAlert(this,"没有题目详情");
            return;
        }
        JobDetailBean bean=questionDetailBean.getJobDetailBean();
        if(bean==null||bean.getFzPaperJiexi()==null||bean.getFzPaperJiexi().isEmpty())
        {
            AppUtil.showAlert(this,"该题没有解析");
            return;
        }

        View rootView = View.inflate(this, R.layout.layout_view_answer, null);
        MathView myAnswer=(MathView)rootView.findViewById(R.id.myAnswer);
        myAnswer.setText(bean.getFzPaperJiexi());
        // The dialog reference is kept final so the OK button's listener below can dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, rootView, Gravity.CENTER, true, false).show();

        //确定按钮
        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);

            }
        });
    }

    /**
     * The selected tab gets the blue underline drawable and blue text. Any other tab gets a white
     * background and grey text.
     */
    private void setOnSelect(TextView tv,boolean on)
    {
        int bg;
        int textColor;
        if(on)
        {
            bg=R.drawable.shape_under_line_blue;
            textColor=R.color.text_blue;
        }else{
            bg=R.color.bg_white;
            textColor=R.color.grey;
        }

        tv.setBackground(this.getResources().getDrawable(bg));
        tv.setTextColor(this.getResources().getColor(textColor));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Finishes the activity when the clicked view's id is the title back text. Every other id
        // is ignored.
        switch (view.getId()) {
            case R.id.tv_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives Biziness replies. It reads the raw response from the "DATA" string in the message
     * bundle.
     */
    private class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            // If the activity has already been collected, the message goes to the default Handler
            // processing.
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }

            Bundle bd = msg.getData();
            String result = bd.getString("DATA");
            switch (msg.what) {
                case 16:
                    // The decoded bean replaces any earlier one before the screen is rebuilt.
                    // loadData itself covers a null result.
                    questionDetailBean=HttpDeCoder.getQuestionDetailByClass(result);
                    loadData();

                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}
