/*
 * Shows one homework job's questions, grouped into choice, fill-in and written-answer sections,
 * either as an answer card laid out in rows or as a sectioned question list. onCreate reads the
 * job and its question list from the intent, sorts the questions into three per-type lists, fills
 * the header, then builds the answer card. When the job's biz type is 2 the card is editable:
 * spinners set choice answers, camera icons start a capture-then-preview round trip that ends in
 * onActivityResult, and the right title button submits through Biziness, with MyHandler closing
 * the screen on success. For any other biz type the right title button toggles between the answer
 * card and the question list.
 */
package com.velbelia.smarthomews.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.JobDetailQuestionData;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.JobDetailQuestionAdapter;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.view.titlebar.TitleView;
import com.velbelia.smarthomews.zbar.CaptureActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JobNoCheckedActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    private static final String TAG = "JobNoCheckedActivity";

    private LinearLayout ll_anwserLayout;
    private ListView lv_anList;

    private LinearLayout ll_exerLayout;

    /**
     * Full question list from the intent. The three per-type lists below hold the same bean
     * objects, so answers written through the spinners or photos show up here too. The submit
     * title counts and the submission both use this list.
     */
    private ArrayList<JobDetailBean> al_jobList;

    private JobBean job;

    private TextView tv_chapterName;
    private TextView tv_className;
    private TextView tv_classHour;

    private Biziness m_biziness;

    /**
     * Capture type of the last camera click: "3" for a fill-in cell, "4" for a written answer.
     * onActivityResult uses it to choose how to show the returned photo, and to reopen the camera
     * on result 108.
     */
    private String m_bizType = "";

    /**
     * Camera icon that started the pending capture. Its tags carry the bean, the view to update
     * and the index label, which onActivityResult reads back.
     */
    private View v_sigleCaputure;

    /**
     * Buckets filled by sortExercise, for choice, fill-in and written-answer questions
     * respectively.
     */
    private ArrayList<JobDetailBean> al_jobXList = new ArrayList<>();
    private ArrayList<JobDetailBean> al_jobTList = new ArrayList<>();
    private ArrayList<JobDetailBean> al_jobJList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job_no_checked);
        m_biziness = new Biziness(this);
        m_handler = new MyHandler(this);

        // job and al_jobList must both be loaded before initViews. initViews reads the biz type,
        // and for type 2 it counts answers for the submit title.
        job = (JobBean)getIntent().getSerializableExtra(AppConst.KEY_EXERCISE);
        al_jobList = (ArrayList<JobDetailBean>)getIntent().getSerializableExtra(AppConst.KEY_X_LIST);

        initViews();

        // Must run before createAnswerCardView, which only builds sections for buckets that are
        // not empty.
        sortExercise();

        initData();

        createAnswerCardView();

    }

    // qstType: 1 = choice, 2 = fill-in, 3 = written answer
    private void sortExercise(){
        // A question whose qstType is not 1–3 lands in no bucket. It appears in neither view, but
        // it is still counted in the submit title and still sent by submitAnswer.
        for (JobDetailBean item:al_jobList){
            switch (item.getQstType()){
                case 1:  al_jobXList.add(item);break;
                case 2:  al_jobTList.add(item);break;
                case 3:  al_jobJList.add(item);break;
            }
        }
    }

    private void initViews(){
        ll_anwserLayout = (LinearLayout)this.findViewById(R.id.ll_container);
        ll_exerLayout = (LinearLayout)this.findViewById(R.id.ll_exerlist);
        lv_anList = (ListView)this.findViewById(R.id.eList);

        tv_chapterName = (TextView)this.findViewById(R.id.chapterName);
        tv_className = (TextView)this.findViewById(R.id.className);
        tv_classHour = (TextView)this.findViewById(R.id.classHour);

        tv_titleView = (TitleView)this.findViewById(R.id.title_main);
        tv_titleView.getLeftBackTextTv().setOnClickListener(this);
        tv_titleView.getRightTextTv().setOnClickListener(this);

        lv_anList.setOnItemClickListener(this);

        // Biz type 2 turns the right title button into a submit counter and the left one into a
        // retake button. Otherwise the right button is the view toggle, starting on "题目模式".
        if (job.getBizType() == 2) {
            setSubmitTitle();
            this.findViewById(R.id.job_state).setVisibility(View.GONE);
        }else{
            tv_titleView.getRightTextTv().setText("题目模式");
        }
    }

    private void initData(){
        tv_titleView.getTitleTv().setText(job.getSubjectName()+"作业");
        // Two ";"-separated parts fill the chapter and class labels, and one part hides the class
        // label. Any other count leaves both labels as laid out.
        String[] arr = job.getChapterTreeName().split(";");
        if (arr.length == 2){
            tv_chapterName.setText(arr[0]);
            tv_className.setText(arr[1]);
        }else if(arr.length == 1){
            tv_chapterName.setText(arr[0]);
            tv_className.setVisibility(View.GONE);
        }
        tv_classHour.setText("第" + job.getClassHour() + "课时");
    }

    /**
     * Counts questions that are not copies. For example, 10 questions with 2 copies gives 8, the
     * denominator of the submit title.
     */
    private int getTotalCount(){
        int ret = al_jobList.size();
        for (JobDetailBean item : al_jobList){
            if (item.isCopy()){
                ret--;
            }
        }
        return ret;
    }

    /**
     * Counts non-copy questions that have an answer text or an answer picture, where an empty
     * string means unanswered. Both getters are dereferenced directly, so they must not return
     * null.
     */
    private int getResAnswerCount(){
        int ret = 0;
        for (JobDetailBean item : al_jobList) {
            if ((item.getStudentAnswer().length() > 0) || (item.getStudentAnswerPic().length() > 0)) {
                if (!item.isCopy()) {
                    ret++;
                }
            }
        }
        return ret;
    }
    private void setSubmitTitle(){
        // For example, 3 answered out of 8 gives "提交(3/8)".
        String sbTitle = String.format("提交(%d/%d)", getResAnswerCount(), getTotalCount());
        tv_titleView.getRightTextTv().setText(sbTitle);
        tv_titleView.getLeftBackTextTv().setVisibility(View.VISIBLE);
        tv_titleView.getLeftBackTextTv().setText("重新拍摄");
        tv_titleView.getLeftBackTextTv().setOnClickListener(this);
        tv_titleView.getLeftBackTextTv().setCompoundDrawables(getResources().getDrawable(R.drawable.shap_round_corner),null,null,null );
    }

    /**
     * Adds one group per non-empty bucket, numbering the groups as they are added so there is no
     * gap. With no fill-in questions, the written answers become section 二.
     */
    private void createQuestionView(){
        ll_anwserLayout.setVisibility(View.GONE);
        ll_exerLayout.setVisibility(View.VISIBLE);

        int idx = 1;

        List<JobDetailQuestionData> listData = new ArrayList<>();

        if (al_jobXList.size()>0){
            JobDetailQuestionData dt = new JobDetailQuestionData(getStringIndex(idx)+"、选择题");
            for (JobDetailBean item : al_jobXList){
                dt.addItem(item);
            }
            listData.add(dt);
            idx++;
        }
        if (al_jobTList.size()>0){
            JobDetailQuestionData dt = new JobDetailQuestionData(getStringIndex(idx)+"、填空题");
            for (JobDetailBean item : al_jobTList){
                dt.addItem(item);
            }
            listData.add(dt);
            idx++;
        }
        if (al_jobJList.size()>0){
            JobDetailQuestionData dt = new JobDetailQuestionData(getStringIndex(idx)+"、解答题");
            for (JobDetailBean item : al_jobJList){
                dt.addItem(item);
            }
            listData.add(dt);
            idx++;
        }
        JobDetailQuestionAdapter adapter = new JobDetailQuestionAdapter(this,listData);
        lv_anList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps section numbers 1–3 to Chinese numerals. Any other number falls back to 一.
     */
    private String getStringIndex(int idx){
        String ret = "一";
        switch (idx){
            case 1: ret =  "一"; break;
            case 2: ret =  "二"; break;
            case 3: ret =  "三"; break;
        }
        return ret;
    }

    /**
     * Clears the container and rebuilds it on every call, so toggling back from the question list
     * shows the current answers.
     */
    private void createAnswerCardView(){
        ll_anwserLayout.setVisibility(View.VISIBLE);
        ll_exerLayout.setVisibility(View.GONE);

        ll_anwserLayout.removeAllViews();

        int idx = 1;

        if (al_jobXList.size()>0){
            ll_anwserLayout.addView(createChoiseView(1,getStringIndex(idx)));
            idx++;
        }
        if (al_jobTList.size()>0){
            ll_anwserLayout.addView(createChoiseView(2, getStringIndex(idx)));
            idx++;
        }
        if (al_jobJList.size()>0){
            ll_anwserLayout.addView(createChoiseView(3, getStringIndex(idx)));

        }
    }


    // Lays out the questions of one type in rows of hSize cells, padding the last row with empty cells
    private LinearLayout createChoiseView(int type, String idno){
        // Cells per row: 3 for choice, 2 for fill-in, 1 for written answers.
        int hSize = 3;
        String title = "";
        ArrayList<JobDetailBean> dataList = al_jobXList;
        switch (type){
            case 1:
                hSize = 3;
                title = idno + "、选择题";
                dataList = al_jobXList;
                break;
            case 2:
                hSize = 2;
                title = idno + "、填空题";
                dataList = al_jobTList;
                break;
            case 3:
                hSize = 1;
                title = idno + "、解答题";
                dataList = al_jobJList;
                break;
        }
        ;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 10;
        LinearLayout rootHbox = new LinearLayout(this);
        rootHbox.setLayoutParams(params);
        rootHbox.setOrientation(LinearLayout.VERTICAL);

        TextView tv_ChioseTitle = new TextView(this);
        tv_ChioseTitle.setText(title);
        tv_ChioseTitle.setTextSize(16);
        rootHbox.addView(tv_ChioseTitle);

        LinearLayout hbox = creatChoiseLayout();
        // Worked example with 7 choice questions and hSize 3. Rows are attached at idx 3 and 6 (md
        // 0) and at idx 7, the last one. A fresh row is created only while idx < 7, so the last
        // row is the one just attached. remainSize = 3 − 1 = 2 blank cells are then appended to
        // it, keeping the columns aligned.
        int idx = 1;
        for (JobDetailBean item : dataList) {
            hbox.addView(createOneChioseView(item,false));
            int md = idx%hSize;
            if ( md == 0 || idx == dataList.size()){
                rootHbox.addView(hbox);
                if (idx < dataList.size()) {
                    hbox = creatChoiseLayout();
                }
                if (idx==dataList.size() && md>0){
                    int remainSize = hSize - md;
                    for (int i=0; i<remainSize; i++){
                        hbox.addView(createOneChioseView(new JobDetailBean(),true));
                    }
                }
            }
            idx++;
        }
        return rootHbox;
    }

    /**
     * Row box for createChoiseView. Cells added to it use weight 1 so they share the width evenly.
     */
    private LinearLayout creatChoiseLayout(){
        LinearLayout hbox = new LinearLayout(this);
        LinearLayout.LayoutParams hhparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hhparams.topMargin = 5;
        hhparams.bottomMargin = 5;
        hbox.setOrientation(LinearLayout.HORIZONTAL);
        hbox.setLayoutParams(hhparams);
        return  hbox;
    }

    /**
     * Written-answer cell: the number label sits above and the answer photo below, with a
     * placeholder when there is no picture. In biz type 2, the camera icon is tagged with this
     * image view and label so a returned photo lands in this cell.
     */
    private LinearLayout createOneQuestionView(JobDetailBean obj){
        String idx = obj.getQstNo()+".";
        String val = obj.getStudentAnswerPic();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout rootVbox = new LinearLayout(this);
        rootVbox.setLayoutParams(params);
        rootVbox.setOrientation(LinearLayout.VERTICAL);

        LinearLayout hbox1 = new LinearLayout(this);
        hbox1.setLayoutParams(params);
        hbox1.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv_idx = new TextView(this);
        tv_idx.setText(idx);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.weight = 1;
        tv_idx.setLayoutParams(tvParams);
        hbox1.addView(tv_idx);

        ImageView niv = new ImageView(this);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        niv.setLayoutParams(ivParams);
        if (job.getBizType() == 2){
            View cameraView =  createCameraView(0, obj, R.id.single_camera_jdt);
            cameraView.setTag(R.id.camera_view, niv);
            cameraView.setTag(R.id.camera_index, tv_idx);
            hbox1.addView( cameraView );
        }

        LinearLayout hbox2 = new LinearLayout(this);
        hbox2.setLayoutParams(params);

        if (val == null || val.isEmpty()){
            niv.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
        }else{
            AppUtil.showNetImage(this,val,niv);
        }
        hbox2.addView(niv);

        rootVbox.addView(hbox1);
        rootVbox.addView(hbox2);

        return  rootVbox;
    }

    /**
     * Type 3 delegates to createOneQuestionView. Other types get an index label, an answer view,
     * and for fill-in questions in biz type 2 a camera icon. isempty suppresses the number on the
     * padding cells from createChoiseView.
     */
    private LinearLayout createOneChioseView(JobDetailBean obj, boolean isempty){
        LinearLayout rootHbox;

        if (obj.getQstType() == 3){
            rootHbox = createOneQuestionView(obj);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.rightMargin = 20;

            TextView tv_index = new TextView(this);
            if (!isempty) {
                tv_index.setText((obj.getQstNo())+".");
            }

            rootHbox = new LinearLayout(this);
            // Unanswered questions get a red index
            if (obj.getQstType()==1 && obj.getStudentAnswer().isEmpty() ||
                    obj.getQstType()==2 && obj.getStudentAnswerPic().isEmpty()){
                tv_index.setTextColor(getResources().getColor(R.color.red));
            }

            // Fill-in cells keep a red underline until a picture exists. onActivityResult switches
            // it to black after a photo is accepted.
            if (obj.getQstType() == 2) {
                if (obj.getStudentAnswerPic().isEmpty()) {
                    rootHbox.setBackground(getResources().getDrawable(R.drawable.shape_under_line_red));
                } else {
                    rootHbox.setBackground(getResources().getDrawable(R.drawable.shape_under_line_black));
                }
            }
            rootHbox.setLayoutParams(params);
            rootHbox.setOrientation(LinearLayout.HORIZONTAL);

            View tv_answer = createAnswerView(obj);
            // Tagging the answer view with its index label lets onItemSelected recolor the label
            // when this view is a spinner.
            tv_answer.setTag(R.id.camera_index, tv_index);
            // Fixed 300 px base width plus weight 1, so the answer takes the space the index label
            // leaves.
            LinearLayout.LayoutParams answerLp = new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
            answerLp.leftMargin = 10;
            answerLp.rightMargin = 10;
            answerLp.bottomMargin = 5;
            answerLp.weight = 1;
            tv_answer.setLayoutParams(answerLp);

            if (!isempty){
                if (obj.getQstType() != 3) {
                    if (obj.getStudentAnswer().isEmpty() ){
                        if (job.getBizType()==1){

                        }
                    }
                }
            }
            // Copy questions show their answer without a number label.
            if(!obj.isCopy()) {
                rootHbox.addView(tv_index );
            }
            rootHbox.addView(tv_answer);

            if ((job.getBizType() == 2) && (obj.getQstType() == 2)){
                View cameraView =  createCameraView(0, obj, R.id.single_camera_tkt);
                cameraView.setTag(R.id.camera_view, tv_answer);
                cameraView.setTag(R.id.camera_index, tv_index);
                rootHbox.addView( cameraView );
            }
        }
        return  rootHbox;
    }

    /**
     * resId selects the onClick branch: single_camera_tkt gives type "3" and single_camera_jdt
     * gives type "4". The bean in the plain tag is what singleCapture checks and what
     * onActivityResult updates. The icon stays red until a photo comes back.
     */
    private View createCameraView(int weight, JobDetailBean bean, int resId){
        ImageView iv_camera = new ImageView(this);
        iv_camera.setImageResource(R.mipmap.camera_red);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivParams.weight = weight;
        ivParams.gravity = Gravity.RIGHT;
        ivParams.rightMargin = 20;
        iv_camera.setTag(bean);
        iv_camera.setLayoutParams(ivParams);
        iv_camera.setId(resId);
        iv_camera.setOnClickListener(this);
        return  iv_camera;
    }

    /**
     * Choice answers are read-only text in biz type 1 and a spinner otherwise. Other types show
     * the answer picture bounded to 200×300, with a minimum height of 40 when empty so the cell
     * keeps some size.
     */
    private View createAnswerView(JobDetailBean obj){
        View view;

        if (obj.getQstType() ==  1) {
            if (job.getBizType() == 1){
                TextView textView = new TextView(this);
                view = textView;

                textView.setGravity(Gravity.CENTER);
                textView.setText(obj.getStudentAnswer());
            }else {
                view = createSpinner(obj);
            }
        }else{
            ImageView imageView = new ImageView(this);
            view = imageView;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setAdjustViewBounds(true);
            imageView.setMaxHeight(300);
            imageView.setMaxWidth(200);
            if (obj.getStudentAnswerPic() != null && !obj.getStudentAnswerPic().isEmpty()) {
                AppUtil.showNetImage(this, obj.getStudentAnswerPic(), imageView);
            }else{
                imageView.setMinimumHeight(40);
            }
        }
        return view;
    }

    /**
     * Maps stored answers A–D to spinner positions 1–4, leaving position 0 for the entry before A.
     * onItemSelected maps positions back through AppConst.ArraySelection, so its order must match.
     * Other letters keep the spinner's default selection.
     */
    private View createSpinner(JobDetailBean obj){
        View viewXml = getLayoutInflater().inflate(R.layout.layout_spinner,null );
        Spinner spinner = (Spinner)viewXml.findViewById(R.id.spinner1);
        spinner.setGravity(Gravity.CENTER);
        String answer = obj.getStudentAnswer();
        if (!answer.isEmpty()){
            if (answer.equals("A")){
                spinner.setSelection(1);
            }else if (answer.equals("B")){
                spinner.setSelection(2);
            }else if (answer.equals("C")){
                spinner.setSelection(3);
            }else if (answer.equals("D")){
                spinner.setSelection(4);
            }
        }else{
            spinner.setSelection(-1);
        }
        spinner.setTag(R.id.select_tag,obj);
        spinner.setOnItemSelectedListener(this);
        return  spinner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left_text){
            if (job.getBizType()==2){
                reCapture();
                return;
            }else{
                finish();
                return;
            }
        }else if(id == R.id.tv_right_text){
            if (job.getBizType()==1){
               swtichView();
               return;
            }else{
                submitAnswer();
                return;
            }
        }else if (id == R.id.single_camera_tkt){
            m_bizType = "3";
            singleCapture(v, "3");
        }else if (id == R.id.single_camera_jdt){
            m_bizType = "4";
            singleCapture(v, "4");
        }
    }

    /**
     * The icon is recorded only when a bean is present. Otherwise a toast is shown and any earlier
     * pending icon stays in place.
     */
    private void singleCapture(View view, String type){
        JobDetailBean bean = (JobDetailBean)view.getTag();
        if (bean == null){
            AppUtil.showToast(this, "获取作业信息失败");
        }else{
            showCamera(type);
            v_sigleCaputure = view;
        }
    }

    private void showCamera(String type){
        Intent intent = new Intent(this, CaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TYPE",type);
        bundle.putInt("UP",1);
        intent.putExtras(bundle);
        startActivityForResult(intent, AppConst.REQ_CODE_CAPTURE);
    }

    /**
     * Returns result code 106 to the caller and closes. onActivityResult forwards a 106 coming
     * back from the preview in the same way.
     */
    private void reCapture(){
        setResult(106);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Step one: a capture with a positive result code opens the preview screen with the photo
        // path, under request code 105.
        if((requestCode == AppConst.REQ_CODE_CAPTURE) && (resultCode>0) ){
            String fpath = data.getStringExtra("PATH");
            Intent intent = new Intent(JobNoCheckedActivity.this, CameraPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path",fpath);
            bundle.putString("type","3");
            bundle.putInt("UP",1);
            intent.putExtras(bundle);
            startActivityForResult(intent, 105);
        }
        else if ((resultCode == 105)){
            if (v_sigleCaputure == null){
                return;
            }
            String fpath = data.getStringExtra("PATH");
            String npath = data.getStringExtra("URL");
            if (fpath==null || npath==null){
                return;
            }

            ImageView iv = (ImageView)v_sigleCaputure.getTag(R.id.camera_view);
            JobDetailBean bean = (JobDetailBean)v_sigleCaputure.getTag();
            if (bean != null){
                bean.setStudentAnswerPic(npath);
            }
            if (iv != null) {
                // A written-answer photo is shown from the local file and resized through
                // AppUtil.matchAll. A fill-in photo is loaded into the cell, and the cast relies
                // on the answer view's parent being the LinearLayout cell built in
                // createOneChioseView, whose underline then turns black.
                if (m_bizType.equals("4")) {
                    iv.setImageURI(Uri.fromFile(new File(fpath)));
                    AppUtil.matchAll(this, iv);
                } else {
                    AppUtil.showNetImage(this, fpath, iv);
                    LinearLayout rootLl = (LinearLayout) iv.getParent();
                    rootLl.setBackground(getResources().getDrawable(R.drawable.shape_under_line_black));
                }
                ((ImageView) v_sigleCaputure).setImageResource(R.mipmap.camera_black);
                TextView index = (TextView) v_sigleCaputure.getTag(R.id.camera_index);
                if (index != null) {
                    index.setTextColor(getResources().getColor(R.color.black));
                }
                // The recount sees the updated bean, so the numerator rises by one for a newly
                // answered question.
                String sbTitle = String.format("提交(%d/%d)", getResAnswerCount(), getTotalCount());
                tv_titleView.getRightTextTv().setText(sbTitle);
            }
        }
        else if (resultCode == 106){
            setResult(resultCode);
            finish();
        }
        else if (resultCode == 108){
            // Reopens the camera with the same capture type. The pending icon is still set, so the
            // next accepted photo updates the same cell.
            showCamera(m_bizType);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only spinners built by createSpinner carry select_tag, so other adapter views are
        // ignored.
        JobDetailBean bean =  (JobDetailBean)parent.getTag(R.id.select_tag);
        if (bean != null){
            TextView tv_Index = (TextView) parent.getTag(R.id.camera_index);
            String text = AppConst.ArraySelection[position];
            bean.setStudentAnswer(text);
            if (tv_Index != null) {
                if (text.isEmpty()) {
                    tv_Index.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tv_Index.setTextColor(getResources().getColor(R.color.black));
                }
            }
            Log.e(TAG,bean.getQstNo()+bean.getStudentAnswer());
            // Rebuilds the submit title with fresh counts. This also re-applies the left retake
            // button settings.
            setSubmitTitle();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Handles completion messages after reading their "DATA" string. Only code 5 is acted on: it
     * shows a toast, sets result 107 and closes the screen, while every other code goes to the
     * default Handler behaviour.
     */
    private class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;

        public MyHandler(BaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            // When the weakly held activity is gone, the message goes to the default handler
            // without being processed.
            if (activity ==  null){
                super.handleMessage(msg);
                return;
            }

            Bundle bd = msg.getData();
            final String data = bd.getString("DATA");
            Log.e(TAG,data);

            switch (msg.what) {
                case 5:
                    AppUtil.showToast(JobNoCheckedActivity.this, "提交成功");
                    setResult(107);
                    finish();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void submitAnswer(){
        // Sends the full list, including copies and questions outside the three types. The submit
        // path itself does not close the screen; MyHandler does that on message 5.
        m_biziness.submitJobAnswer(job, al_jobList);
    }

    private void swtichView(){
        // The current label decides the direction: "题目模式" switches to the question list, and
        // anything else switches back to the card.
        if (tv_titleView.getRightTextTv().getText().equals("题目模式")){
            tv_titleView.getRightTextTv().setText("答题卡");
            createQuestionView();
        }else{
            tv_titleView.getRightTextTv().setText("题目模式");
            createAnswerCardView();
        }
    }
}
