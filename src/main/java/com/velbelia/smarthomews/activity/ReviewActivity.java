/*
 * Shows one student's exercise questions in a landscape ViewPager with a tab strip, and lets the
 * user mark each question right or wrong, doodle on the answer image, record a voice comment, view
 * the reference answer, and then save or submit. onStart binds the views and requests the question
 * list once. Replies come back through MyHandler, which decodes them by message code and feeds
 * loadExercise, the upload, save and submit handlers, and tab-change refreshes. Clicks edit the
 * beans in al_jobList, and doSaveJob sends them as JobSaveBean lists. After a submit, either the
 * next waiting student is loaded into the same screen or the activity finishes with result code
 * 112 or 113.
 */
package com.velbelia.smarthomews.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.JobSaveBean;
import com.velbelia.smarthomews.Bean.StudentExeriseBean;
import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.adapter.FPagerAdapter1;
import com.velbelia.smarthomews.bizi.Biziness;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.fragment.JobFragment;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.view.dialog.ComfirmReviewDialog;
import com.velbelia.smarthomews.view.dialog.ReviewDialog;
import com.velbelia.smarthomews.view.graffiti.GraffitiActivity;
import com.velbelia.smarthomews.view.slideTab.SlideTabView;
import com.velbelia.smarthomews.view.titlebar.TitleView;
import com.velbelia.smarthomews.voice.RecordAudioDialogFragment;

import io.github.kexanie.library.MathView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReviewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ReviewActivity";

    private ImageView iv_checkRight, iv_checkWrong, iv_voice, iv_video,iv_draw,iv_eraser;

    private SlideTabView tabView;
    private ViewPager viewPager;
    /**
     * Empty list handed to the adapter when it is built. Real questions arrive later through
     * adapter.updateData in loadExercise.
     */
    private List<JobDetailBean> dataList = new ArrayList<>();
    private FPagerAdapter1 adapter;
    private Biziness m_biziness;
    private TextView tv_unCheckNum,tv_viewAnswer;
    /**
     * Stays null until the first detail reply is decoded. onClick checks for null or empty before
     * any question is read.
     */
    private ArrayList<JobDetailBean> al_jobList;
    private JobBean jb_jobBean;
    /**
     * Unsaved-work flag. It is set by marking, by a doodle shown in its fragment, and by a voice
     * upload reply. When it is set, onBack asks for confirmation before leaving.
     */
    private boolean bl_isCorrected = false;
    private StudentExeriseBean st_exercise;
    /**
     * Reassigned from the current tab on every click after the list is loaded. The permission
     * callback later records voice for this same question.
     */
    private JobDetailBean jb_currentBean = null;
    /**
     * Set after a successful submit when the source type is 1. setIsModifyCode then returns result
     * code 113 instead of 112.
     */
    private boolean bl_isModify = false;
    /**
     * Number of students still waiting, first taken from the "UNC" extra and later from each
     * submit reply. It drives the submit button label.
     */
    private int unCorrectStudentNum = 0;
    /**
     * Question the pending doodle upload belongs to. The upload reply with code 1000 writes the
     * server file name onto it, even if the user has since changed tabs.
     */
    private JobDetailBean jb_imageUploadBean = null;
    /**
     * Question the pending voice upload belongs to. The reply with code 1001 stores the uploaded
     * name on it.
     */
    private JobDetailBean jb_voiceUploadBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Required extra: initTitleBar and initData both read it without a null check.
        st_exercise = (StudentExeriseBean) getIntent().getSerializableExtra(AppConst.KEY_EXERCISE);
        unCorrectStudentNum = getIntent().getIntExtra("UNC",0);
        m_biziness = new Biziness(this);

        m_handler = new MyHandler(ReviewActivity.this);
    }

    /**
     * The layout is bound and the data requested on the first start only, so returning from another
     * activity keeps the loaded questions.
     */
    @Override
    protected void onStart() {
        super.onStart();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // adapter is created in initView, so it marks whether setup already ran. This keeps a
        // return from the doodle editor from reloading and wiping marks.
        if (adapter == null) {
            initView();
            initTitleBar();
            initData();
        }
    }

    private void initTitleBar() {
        tv_titleView = (TitleView) findViewById(R.id.title_main);
        tv_titleView.getLeftBackTextTv().setOnClickListener(this);
        tv_titleView.getRightTextTv().setOnClickListener(this);
        tv_titleView.getRightTextTwoTv().setOnClickListener(this);
        // The intent's student name is shown until loadExercise replaces it with the name from the
        // reply.
        setTitle(st_exercise.getSTUDENT_NAME());
        updateUncorrectStudentNum();
    }

    private void setTitle(String studentName){
        tv_titleView.getTitleTv().setText(studentName + "的作业");
    }

    private void initData() {
        JobBean jb = new JobBean();
        jb.setSchBookId(st_exercise.getSchBookId());
        jb.setFzChaptId(st_exercise.getFzChapterId());
        jb.setClassHour(st_exercise.getClassHour());
        jb.setId(st_exercise.getEXERCISE_ID());
        jb.setStatus(st_exercise.getSTATUS());

        // Source type 1 requests the normal job detail. Any other value requests the revision
        // ("modify") detail. Their replies are decoded in MyHandler cases 7 and 2004.
        if(st_exercise.getSOURCETYPE() == 1) {
            m_biziness.getJobDetail(jb, st_exercise.getSTUDENT_ID());
        }else{
            m_biziness.getModifyDetail(st_exercise.getEXERCISE_ID(), AppConst.JOB_MD_STATE_IS_MODIFY, st_exercise.getSTUDENT_ID());
        }
    }

    private void initView() {
        tv_unCheckNum = (TextView) findViewById(R.id.leftCount);
        tv_viewAnswer = (TextView) findViewById(R.id.viewAnswer);
        iv_checkRight = (ImageView) findViewById(R.id.correct);
        iv_checkWrong = (ImageView) findViewById(R.id.wrong);
        iv_voice = (ImageView) findViewById(R.id.voice);
        iv_video = (ImageView) findViewById(R.id.video);
        iv_draw = (ImageView) findViewById(R.id.draw);
        iv_eraser = (ImageView) findViewById(R.id.eraser);

        tabView = (SlideTabView) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The fragment manager and the shared list go to the adapter. Each question becomes one
        // page.
        adapter = new FPagerAdapter1(getSupportFragmentManager(), dataList);
        viewPager.setAdapter(adapter);


        tv_viewAnswer.setOnClickListener(this);
        iv_checkRight.setOnClickListener(this);
        iv_checkWrong.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_draw.setOnClickListener(this);
        iv_eraser.setOnClickListener(this);

        // "0" means nothing is playing. playVoice treats "1" as playing and stops playback instead
        // of starting it.
        iv_video.setTag(R.id.play_tag,"0");
    }

    /**
     * The map must hold the question list under KEY_X_LIST and the JobBean under KEY_EXERCISE.
     * This runs for the first student and again for each next student after a submit.
     */
    private void loadExercise(Map<String, Object> resMap){
        al_jobList = (ArrayList<JobDetailBean>) resMap.get(AppConst.KEY_X_LIST);
        jb_jobBean = (JobBean) resMap.get(AppConst.KEY_EXERCISE);

        if(al_jobList.size() > 0){
            JobDetailBean b = al_jobList.get(0);
            // Type 1 is the type the doodle toast calls a choice question. Type 1 questions and
            // questions whose isCorrect is "1" cannot be marked, so the marking buttons are
            // hidden.
            if(b.getQstType() == 1 || b.getIsCorrect().equals("1")){
                setBtnVisible(View.GONE);
            }else{
                setBtnVisible(View.VISIBLE);
            }

            // correctResult "0" highlights the tick and "1" highlights the cross. Any other value
            // shows both unhighlighted.
            updateCheckBtn(b.getCorrectResult());
        }

        adapter.updateData(al_jobList);
        tabView.initTab(al_jobList, viewPager);
        // The waiting count is a String in JobBean and is shown as is. updateUnCorrectNum later
        // parses and decrements it.
        tv_unCheckNum.setText(jb_jobBean.getWaitCorrectNum());
        setTitle(jb_jobBean.getStudentName());
        updateUncorrectStudentNum();

        // This may move to a later tab and override the button state chosen above for question 0.
        gotoFirstCanReview();
    }

    /**
     * The eraser button keeps its visibility. Only the marking, voice and draw controls change.
     */
    private void setBtnVisible(int state){
        iv_checkWrong.setVisibility(state);
        iv_checkRight.setVisibility(state);
        iv_video.setVisibility(state);
        iv_voice.setVisibility(state);
        iv_draw.setVisibility(state);

    }

    /**
     * For example, after a tap on the cross the question holds "1", so the right icon becomes
     * correct_no and the wrong icon becomes wrong.
     */
    private void updateCheckBtn(String correctResult){
        if(correctResult.equals("0")){
            iv_checkRight.setImageDrawable(getResources().getDrawable(R.drawable.correct));
            iv_checkWrong.setImageDrawable(getResources().getDrawable(R.drawable.wrong_no));
        }else if(correctResult.equals("1")){
            iv_checkRight.setImageDrawable(getResources().getDrawable(R.drawable.correct_no));
            iv_checkWrong.setImageDrawable(getResources().getDrawable(R.drawable.wrong));
        }else{
            iv_checkRight.setImageDrawable(getResources().getDrawable(R.drawable.correct_no));
            iv_checkWrong.setImageDrawable(getResources().getDrawable(R.drawable.wrong_no));
        }
    }
    @Override
    public void onBackPressed() {
        // The hardware back key is sent through the title bar's back click. It then passes through
        // onClick and onBack, including the unsaved-work prompt.
        tv_titleView.getLeftBackTextTv().performClick();
    }

    /**
     * Every click first reads the question on the current tab. This includes the title bar
     * buttons; until al_jobList is loaded and non-empty, only the back button acts.
     */
    @Override
    public void onClick(View v) {
        // Before the list exists, every button except the back text does nothing.
        if (al_jobList == null || al_jobList.isEmpty()) {
            if (v.getId() == R.id.tv_left_text) {
                onBack();
            }
            return;
        }
        // The bean is taken from the tab strip's index, not the ViewPager's, so the two must stay
        // in sync.
        jb_currentBean = al_jobList.get(tabView.currentIndex());

        switch (v.getId()) {
            case R.id.tv_left_text:
                onBack();
                break;

            case R.id.tv_right_text:
                subJob();
                break;

            case R.id.tv_right_text_two:
                saveJob();
                break;

            case R.id.viewAnswer:
                viewAnswer(jb_currentBean);
                break;

            case R.id.correct:
                // Runs before setCorrectResult, because it decrements only while the bean's result
                // is still empty.
                updateUnCorrectNum();
                jb_currentBean.setCorrectResult("0");
                DialogUIUtils.showToast("正确");
                updateCheckBtn("0");
                // After marking, the view moves to the next tab so the user can mark question
                // after question.
                gotoNext();
                break;

            case R.id.wrong:
                updateUnCorrectNum();
                jb_currentBean.setCorrectResult("1");
                updateCheckBtn("1");
                DialogUIUtils.showToast("错误");
                gotoNext();
                break;

            case R.id.voice:
                onRecordClick();
                break;

            case R.id.video:
                playVoice(jb_currentBean);
                break;

            case R.id.draw:
                onDrawing(jb_currentBean);
                break;

            case R.id.eraser:
                break;

            default:
                break;
        }
    }

    /**
     * Both exits call setIsModifyCode before finish, so the caller always gets a result code.
     * Cancelling the dialog keeps the activity open.
     */
    private void onBack(){
        if(bl_isCorrected){
            DialogUIUtils.showMdAlert(ReviewActivity.this, "温馨提示", "有已批改作业未保存，确认退出批改吗", new DialogUIListener() {
                @Override
                public void onPositive() {
                    setIsModifyCode();
                    finish();
                }

                @Override
                public void onNegative() {

                }
            }).show();
        }else {
            setIsModifyCode();
            finish();
        }
    }

    private void getRuntimeRight()
    {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED)
        {
            // Request code 1 matches case 1 in onRequestPermissionsResult, which starts recording
            // once access is granted.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},1);
        }else{
            recordVoice(jb_currentBean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case 1:
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED)
                {
                   // Records for jb_currentBean, the question that was current when the voice
                   // button was tapped.
                   recordVoice(jb_currentBean);
                }
                else{
                    Toast.makeText(this,"拒绝",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Chooses the image to doodle on, in this order: type 1 is refused; the last local doodle is
     * reopened directly; a server correction image is downloaded (with any revised answer picture
     * taking precedence); otherwise the student's answer picture is downloaded, or the revised one
     * for source type 2.
     */
    private void onDrawing(JobDetailBean bean){
        if(bean.getQstType() == 1){
            AppUtil.showToast(this,"选择题不可以涂鸦");
        }else if(bean.getLastDrawing() != null && bean.getLastDrawing().length() > 0){
            startDrawing(bean.getLastDrawing());
        }else if(bean.getCorrectImg() != null && !bean.getCorrectImg().isEmpty() && bean.getCorrectImg().contains("http")){
            String piccUrl = bean.getCorrectImg();
            if(!AppUtil.isEmpty(bean.getReviseAnswerPic())){
                piccUrl = bean.getReviseAnswerPic();
            }

            startDownLoad(piccUrl);
        } else {
            String piccUrl = bean.getStudentAnswerPic();
            if(st_exercise.getSOURCETYPE() == 2 && !AppUtil.isEmpty(bean.getReviseAnswerPic())){
                piccUrl = bean.getReviseAnswerPic();
            }
            startDownLoad(piccUrl);
        }
    }

    /**
     * Example: with 5 questions on index 4, 4 + 1 is not below 5, so a toast reports the student
     * is finished instead of moving.
     */
    private void gotoNext(){
        int curIndex = tabView.currentIndex();
        if(curIndex + 1 < al_jobList.size()) {
            viewPager.setCurrentItem(curIndex + 1);
        }else{
            AppUtil.showToast(this,"该学生题目已批改完");
        }
    }

    //找到本人学生中第一个可以批改的题目
    private void gotoFirstCanReview(){
        // Finds the first question that is not type 1, has no mark yet and has isCorrect "0". If
        // none matches, the view stays where loadExercise left it.
        boolean isfound = false;
        JobDetailBean b = null;
        for(int i=0; i< al_jobList.size(); i++){
            b = al_jobList.get(i);
            if(b.getQstType() != 1){
                if(b.getCorrectResult().isEmpty()){
                    if(b.getIsCorrect().equals("0")){
                        isfound = true;
                        viewPager.setCurrentItem(i, true);
                        break;
                    }
               }
            }
        }

        if(isfound){
            setBtnVisible(View.VISIBLE);
            // b is the matched bean here, and its result is empty by the loop test, so both
            // buttons show unhighlighted.
            updateCheckBtn(b.getCorrectResult());
        }
    }

    private void startDrawing(String filePath){
        // An empty path, for example from a failed bitmap save, shows an alert instead of opening
        // the editor.
        if (filePath.isEmpty()){
            AppUtil.showAlert(this,"该题没有学生答案图片，不可以涂鸦");
        } else {
            GraffitiActivity.GraffitiParams params = new GraffitiActivity.GraffitiParams();
            params.mImagePath = filePath;
            // The editor gets a directory to save into. Its result comes back in onActivityResult
            // under REQ_CODE_GRAFFITI.
            params.mSavePath = "/sdcard/jobs/";
            params.mSavePathIsDir = true;
            GraffitiActivity.startActivityForResult(this, params, AppConst.REQ_CODE_GRAFFITI);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, including a cancelled editor that returns none.
        if(requestCode==AppConst.REQ_CODE_GRAFFITI && data != null){
            if(resultCode == RESULT_OK){
                String path = data.getStringExtra("key_image_path");
                if (!TextUtils.isEmpty(path)) {
                    // The doodle is stored on the question shown when the editor returns. The next
                    // draw on that question then reopens this local file.
                    JobDetailBean bean = al_jobList.get(tabView.currentIndex());
                    bean.setLastDrawing(path);
                    jb_imageUploadBean = bean;
                    // The file is uploaded with reply code 1000, and MyHandler stores the returned
                    // name as the correction image.
                    m_biziness.sendFile(path,AppConst.SERVER_IMAGE_URL,1000);

                    // The fragment's preview is updated and the unsaved flag is set only when the
                    // adapter returns a fragment. The upload above happens either way.
                    JobFragment fm = (JobFragment) adapter.getItem(tabView.currentIndex());
                    if(fm != null){
                        fm.showImage(path);
                        bl_isCorrected = true;
                    }
                }
            }else if(resultCode == GraffitiActivity.RESULT_ERROR){
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 查看试题解析
     * @param bean
     */
    private void viewAnswer(JobDetailBean bean){
        // With no explanation text, the dialog is not shown even when a correct answer exists.
        if(bean == null || bean.getFzPaperJiexi() == null || bean.getFzPaperJiexi().isEmpty()){
            AppUtil.showAlert(this,"该题没有解析");
            return;
        }

        View dialogView = View.inflate(this, R.layout.layout_view_answer, null);
        MathView mview = (MathView) dialogView.findViewById(R.id.myAnswer);
        MathView mvJiexi = (MathView) dialogView.findViewById(R.id.myJiexi);

        // The "</br>" tag makes MathView put the answer body on its own line under the label.
        String answer = String.format("正确答案：</br>%s",bean.getFzPaperAnswer());
        mview.setText(answer);

        String jiexi = String.format("试题解析：</br>%s",bean.getFzPaperJiexi());
        mvJiexi.setText(jiexi);
        // The dialog is shown first. Its own OK button then dismisses it through DialogUIUtils.
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, dialogView, Gravity.CENTER, true, false).show();
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
    }

    private void onRecordClick() {
        getRuntimeRight();
    }

    /**
     * 批改语音
     * @param bean
     */
    private void recordVoice(JobDetailBean bean){
        if (bean != null){
            // Remembered so the upload reply with code 1001 is written to this question. The file
            // name is built from the bean after its resource id is set to the student id.
            jb_voiceUploadBean = bean;
            bean.setRescourceId(st_exercise.getSTUDENT_ID());
            final RecordAudioDialogFragment fragment = RecordAudioDialogFragment.newInstance();
            fragment.setVoiceName(AppUtil.makeVoiceFileName(bean));
            fragment.show(getSupportFragmentManager(), RecordAudioDialogFragment.class.getSimpleName());
            // Cancelling in the recorder only dismisses the fragment. No upload starts.
            fragment.setOnCancelListener(new RecordAudioDialogFragment.OnAudioCancelListener() {
                @Override
                public void onCancel() {
                    fragment.dismiss();
                }
            });
        }
    }

    /**
     * 播放语音
     * @param bean
     */
    private void playVoice(JobDetailBean bean){
        // The tag is "0" after initView. This branch stops playback when it reads "1", so a second
        // tap stops the sound.
        String isPlay = iv_video.getTag(R.id.play_tag).toString();
        if (isPlay == null || isPlay.equals("1")){
            AppUtil.stopVoice(this,iv_video);
        } else {
            String url = "";
            // A local recording wins over the server copy. For sourceType 2, the revised voice is
            // used.
            if(bean.getLocalVideo()!= null && !bean.getLocalVideo().isEmpty()){
                url = bean.getLocalVideo();
            }else if(!AppUtil.isEmpty(st_exercise.getSOURCETYPE() == 1 ? bean.getCorrectVideo() : bean.getReviseCorrectVideo())){
                if(st_exercise.getSOURCETYPE() == 1) {
                    url = bean.getCorrectVideo();
                }else{
                    url = bean.getReviseCorrectVideo();
                }
            }

            if(url.isEmpty()){
                AppUtil.showToast(this,"未发现录音文件");
            }else {
                Log.e(TAG, "开始播放录音：" + bean.getLocalVideo());
                AppUtil.playVoice(this, url, iv_video);
            }
        }
    }

    /**
     * Decodes each reply by its what code, with the payload string under the "DATA" key of the
     * message bundle. If the activity behind the weak reference is gone, the message gets the
     * default handling.
     */
    private class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mActivity;
        public MyHandler(BaseActivity activity){
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
            }else{
                String data = msg.getData().getString("DATA");
                JobDetailBean bean;
                switch(msg.what) {
                    case 7:
                        // Decoded with the job-detail decoder, which pairs with the getJobDetail
                        // requests made in initData and afterSubmit.
                        Map<String, Object> resMap = HttpDeCoder.getJobDetail(data);
                        loadExercise(resMap);
                        break;

                    // 21 and 2005 are the plain save codes used by saveJob, so the screen closes
                    // once a save reply arrives.
                    case 21:
                    case 2005:
                        finish();
                        break;

                    case 2004:
                        Map<String, Object> resModifyMap = HttpDeCoder.getModifyDetail(data);
                        loadExercise(resModifyMap);
                        break;

                    // 22 and 2007 are the submit codes from the two submit dialogs. afterSubmit
                    // decides between loading the next student and closing.
                    case 22:
                    case 2007:
                        afterSubmit(data);
                        break;

                    // This is the upload reply for a doodle sent from onActivityResult. It is
                    // applied to the question the doodle was made for.
                    case 1000:
                        String fname = HttpDeCoder.getUploadFileName(data);
                        bean = jb_imageUploadBean;
                        bean.setCorrectImg(fname);
                        break;

                    case 1001:
                        String vn = HttpDeCoder.getUploadFileName(data);
                        bean = jb_voiceUploadBean;
                        // The server name replaces correctVideo on the recorded question, and the
                        // unsaved flag is set.
                        bean.setCorrectVideo(vn);
                        bl_isCorrected = true;
                        break;

                    // A finished recording arrives as a local path. It is uploaded with reply tag
                    // 1001, which then stores the server name on the question that was recorded.
                    case 1003:
                        Log.e(TAG,"开始上传录音文件：" + data);
                        m_biziness.sendFile(data,AppConst.SERVER_VOICE_URL, 1001);
                        break;

                    case 1:
                        // A bitmap arriving in msg.obj is written to a fixed file name and opened
                        // in the doodle editor. The previous copy is overwritten each time.
                        String filePath = AppUtil.saveBitmap((Bitmap) msg.obj, "studentAnswer.jpg",100);
                        startDrawing(filePath);
                        break;

                    case 1004:
                        Log.e(TAG,"当前选择项：" + data);
                        JobDetailBean bbean = al_jobList.get(tabView.currentIndex());
                        // Same visibility rule as in loadExercise, applied to whichever tab is now
                        // current.
                        if(bbean.getQstType() == 1 || bbean.getIsCorrect().equals("1")){
                            setBtnVisible(View.GONE);
                        }else{
                            setBtnVisible(View.VISIBLE);
                            updateCheckBtn(bbean.getCorrectResult());
                        }
                        break;


                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    };

    /**
     * Example: with 3 waiting students the label reads "提交并批改下一位(3)". With 1 or 0 it is just "提交".
     */
    private void updateUncorrectStudentNum(){
        String text = "提交";
        if(unCorrectStudentNum > 1){
            text = String.format("提交并批改下一位(%d)",unCorrectStudentNum);
        }
        tv_titleView.getRightTextTv().setText(text);
    }

    /**
     * Called before the tap's mark is set: only a question not marked yet decrements the count.
     * For example, "3" becomes "2", and the count never goes below "0". The unsaved flag is set only
     * when the count string is non-empty.
     */
    private void updateUnCorrectNum(){
        if(!jb_jobBean.getWaitCorrectNum().isEmpty()) {
            bl_isCorrected = true;
            int num = Integer.parseInt(jb_jobBean.getWaitCorrectNum());
            if (num > 0 && jb_currentBean.getCorrectResult().isEmpty()) {
                num--;
                jb_jobBean.setWaitCorrectNum(String.format("%d", num));
                tv_unCheckNum.setText(jb_jobBean.getWaitCorrectNum());
            }
        }
    }

    /**
     * Returns false at the first question that is unmarked, has a student answer picture, is not
     * type 1 and has isCorrect "0". Unanswered questions with an empty picture never block. An
     * empty list returns true.
     */
    private boolean checkAllCorrect(){
        boolean res = true;
        for(JobDetailBean b : al_jobList){
            if(b.getCorrectResult().isEmpty() && !b.getStudentAnswerPic().isEmpty()) {
                if(b.getQstType() != 1 && b.getIsCorrect().equals("0")) {
                    res = false;
                    break;
                }
            }
        }

        return res;
    }

    private void subJob() {
        if(!checkAllCorrect()){
            AppUtil.showToast(this,"作业未批改完，不可以提交");
            return;
        }

        // Source types other than 1 and 2 open no dialog, so submit does nothing for them.
        if(st_exercise.getSOURCETYPE() == 1) {
            showReviewDialog();
        }else if(st_exercise.getSOURCETYPE() == 2){
            showComfirmReviewDialog();
        }
    }

    private void showComfirmReviewDialog() {
        ComfirmReviewDialog reviewDialog = new ComfirmReviewDialog(this, new ComfirmReviewDialog.ICustomDialogEventListener() {
            @Override
            public void customDialogEvent(String optStatus) {
                // Revision submit sends the status chosen in the dialog and uses reply code 2007.
                // The isModify and comment arguments are empty because the revision save does not
                // use them.
                doSaveJob(2007, "","", optStatus);
            }
        }, R.style.dialog);
        AppUtil.adjustDialogPosition(this,reviewDialog);
    }
    /**
     * 作业全部批改完成时弹出提交对话框
     */
    private void showReviewDialog() {

        ReviewDialog reviewDialog = new ReviewDialog(this, new ReviewDialog.
                                                                    ICustomDialogEventListener() {
            @Override
            public void customDialogEvent(boolean isModify, String comments) {
                // A checked "modify" choice is sent as "0" and an unchecked one as "1", along with
                // the comment. The reply code is 22.
                String s = isModify?"0":"1";
                doSaveJob(22,s,comments, "");
            }
        }, R.style.dialog);

        AppUtil.adjustDialogPosition(this,reviewDialog);
    }

    /**
     * The save codes 21 and 2005 make MyHandler finish the activity when their reply arrives.
     */
    private void saveJob() {
        if(st_exercise.getSOURCETYPE() == 1) {
            doSaveJob(21,"","", "");
        }else{
            doSaveJob(2005,"","", "");
        }
    }

    /**
     * Builds one JobSaveBean per question. Type 1 questions carry only their ids; the others also
     * carry the mark, doodle image and voice name. cmd is the reply code that MyHandler dispatches
     * on.
     */
    private void doSaveJob(int cmd, String isModify,String comment, String optStatus) {
        ArrayList<JobSaveBean> al_saveList = new ArrayList<>();
        for (JobDetailBean bean :al_jobList) {
            JobSaveBean sb = new JobSaveBean();
            sb.setQuestionId(bean.getQuestionId());
            sb.setExerciseId(this.jb_jobBean.getId());
            sb.setStudentId(st_exercise.getSTUDENT_ID());

            if(bean.getQstType() != 1) {
                sb.setCorrectResult(bean.getCorrectResult());
                sb.setCorrectImg(bean.getCorrectImg());
                sb.setCorrectVideo(bean.getCorrectVideo());
            }

            al_saveList.add(sb);
        }

        // Source type 2 uses the revision save with optStatus. Every other type uses the normal
        // save with isModify and comment.
        if(st_exercise.getSOURCETYPE() == 2){
            m_biziness.saveModifyByTeacher(al_saveList,optStatus,cmd);
        }else {
            m_biziness.saveJobByTeacher(al_saveList, isModify, comment, cmd);
        }
    }

    /**
     * 提交作业后，获取下一位学生的作业信息
     * @param data
     */
    private void afterSubmit(String data){
        // A null decode shows a failure alert and leaves the screen as it was, so the user can
        // retry.
        JobBean jobBean = HttpDeCoder.getSubmitResponse(data);
        if(jobBean == null){
            AppUtil.showAlert(this,"提交失败");
        } else {
            if(st_exercise.getSOURCETYPE() == 1) {
               bl_isModify = true;
            }

            // "Y" means another student is waiting. The same activity is reused for that student
            // instead of returning to the caller.
            if(jobBean.getIfHasNext() != null && jobBean.getIfHasNext().equals("Y")) {
                // The reply bean is reset to the not-checked status and reused as the request for
                // the next job detail.
                jobBean.setStatus(AppConst.JOB_STATE_NOT_CHECK);

                if(jobBean.getWaitCorrectNum() != null && jobBean.getWaitCorrectNum().length() > 0 ){
                    // The count is parsed only when the reply carries a non-empty value. Otherwise
                    // the previous label stays.
                    unCorrectStudentNum = Integer.parseInt(jobBean.getWaitCorrectNum());
                    updateUncorrectStudentNum();
                }

                // Replacing the student id in st_exercise makes later saves, voice names and
                // submits use the next student.
                st_exercise.setSTUDENT_ID(jobBean.getStudentId());
                if(st_exercise.getSOURCETYPE() == 1) {
                    m_biziness.getJobDetail(jobBean, jobBean.getStudentId());
                }else{
                    m_biziness.getModifyDetail(jobBean.getId(), AppConst.JOB_MD_STATE_IS_MODIFY, jobBean.getStudentId());
                }
            }else{
                // Every student is done, so the activity closes with the result code and the
                // caller learns whether a submit happened.
                DialogUIUtils.showToast("所有作业已经批改完成");
                setIsModifyCode();
                finish();
            }
        }
    }

    private void setIsModifyCode(){
        // The default result is 112. It becomes 113 only for source type 1 after at least one
        // submit succeeded in this activity.
        int res_code = 112;
        if(st_exercise.getSOURCETYPE() == 1 && bl_isModify){
            res_code=113;
        }
        setResult(res_code);
    }
}
