/*
 * Wraps the app's server calls. Each request method gets a JSON string from HttpEnCoder and posts
 * it to AppConst.SERVERURL tagged with a numeric command id, while sendFile uploads a multipart
 * file to a given URL. The id travels with the OkHttp request and comes back in MyStringCallback,
 * which decodes the reply with HttpDeCoder and passes the ResBean and id to the owning
 * BaseActivity's sendMsg, so the activity tells replies apart by id. A waiting dialog may be shown
 * before a request and is closed when a reply or error arrives. Failed results clear FileContainer
 * and show the server's description as a toast instead of reaching the activity.
 */
package com.velbelia.smarthomews.bizi;

import android.util.Log;

import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.JobSaveBean;
import com.velbelia.smarthomews.Bean.ResBean;
import com.velbelia.smarthomews.activity.BaseActivity;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.AppUtil;
import com.velbelia.smarthomews.common.FileContainer;
import com.velbelia.smarthomews.http.HttpDeCoder;
import com.velbelia.smarthomews.http.HttpEnCoder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class Biziness {

    /**
     * Receives every result through sendMsg and is the context for all toasts and waiting dialogs.
     */
    BaseActivity m_context;

    private static final String TAG = "Biziness";

    public Biziness(BaseActivity context) {
        m_context = context;
    }


    /**
     * Id 1 gets special handling in onResponse: its reply is forwarded whatever the result code,
     * and it does not close the waiting dialog.
     */
    public void getJobsByStudent(String studentId, String devid, String status, int pageIndex) {
        String reqStr = HttpEnCoder.getStudentJobsReq(studentId, devid, status, pageIndex);
        sendHttpPost(reqStr, 1, false);
    }

    /**
     * @param job       作业
     * @param studentId 学生id
     */
    public void getJobDetail(JobBean job, String studentId) {
        // The default 7 also covers any status matching neither constant.
        int cmdId = 7;
        if (job.getStatus().equals(AppConst.JOB_STATE_NOT_CHECK)) {
            //待校对
            cmdId = 7;
        } else if (job.getStatus().equals(AppConst.JOB_STATE_IS_CHECKED)) {
            //已校对
            cmdId = 9;
        }
        String reqStr = HttpEnCoder.getJobDetailReq(job, studentId);
        sendHttpPost(reqStr, cmdId, true);

    }

    /**
     * The caller chooses whether a waiting dialog is shown; the reply id is always 142.
     */
    public void getJobListByTeacher(String subjectName, String classId, String correctStatus, int pageIndex, boolean isWaiting) {
        String req = HttpEnCoder.getJobListByTeater(subjectName, classId, correctStatus, pageIndex);
        sendHttpPost(req, 142, isWaiting);
    }

    /*获取老师班级列表*/

    public void getClassesOfTeacher(String teacherId) {
        String req = HttpEnCoder.getClassesOfTeacher(teacherId);
        sendHttpPost(req, 141, false);
    }

    /*上传作业图片*/
    public void uploadJobs() {
        String req = HttpEnCoder.getUploadJobImageReq();
        sendHttpPost(req, 0, false);
    }

    /*获取老师端作业详情*/
    public void getTeacherJobDetail(String exerciseId) {
        String req = HttpEnCoder.getStudentListOfExercise(exerciseId);
        sendHttpPost(req, 18, true);
    }

    /*获取作业设置*/
    public void getJobSetting(String exerciseId) {
        String req = HttpEnCoder.getExerciseIsSettingReq(exerciseId);
        sendHttpPost(req, 999, false);
    }


    /*老师保存作业设置*/
    public void saveJobSetting(String exerciseId, String questionId) {
        String req = HttpEnCoder.saveExerciseSettingReq(exerciseId, questionId);
        sendHttpPost(req, 23, true);

    }


    /*作业结果汇集--试题列表*/
    public void getConsolidateExercisesList(String questionId, String bookId, String exerciseId, String studentId) {
        String req = HttpEnCoder.getConsolidateReq(questionId, bookId, exerciseId, studentId);
        sendHttpPost(req, 11, true);
    }

    public void submitJobAnswer(JobBean job, ArrayList<JobDetailBean> dlist) {
        String req = HttpEnCoder.getUploadJobsAnswerReq(job, dlist);
        sendHttpPost(req, 5, true);
    }

    /*作业结果汇集-- 统计报告*/
    public void createExerciseReport(String exerciseId) {
        String req = HttpEnCoder.getExerciseReportReq(exerciseId);
        sendHttpPost(req, 28, true);
    }

    /*老师批改保存接口*/
    public void saveJobByTeacher(ArrayList<JobSaveBean> data, String isModify, String comment, int resID) {
        // resID picks both the service code and the reply id: 21 gives SERVICE_CODE_0021 and any
        // other value gives 0022, so passing 22 sends code 0022 and returns under id 22.
        String serviceCode = "";
        if (resID == 21) {
            serviceCode = AppConst.SERVICE_CODE_0021;
        } else {
            serviceCode = AppConst.SERVICE_CODE_0022;
        }
        String req = HttpEnCoder.getSaveJobReq(data, isModify, comment, serviceCode);
        sendHttpPost(req, resID, true);

    }



    /*老师订正批改保存接口*/
    public void saveModifyByTeacher(ArrayList<JobSaveBean> data, String optStatus, int resID) {
        String servceCode = "";
        // Same pattern: 2007 selects SERVICE_CODE_2007, and every other resID falls back to 2005
        // while still being used as the reply id.
        if (resID == 2007) {
            servceCode = AppConst.SERVICE_CODE_2007;
        } else {
            servceCode = AppConst.SERVICE_CODE_2005;
        }
        String req = HttpEnCoder.getSaveModifyReq(data, optStatus, servceCode);
        sendHttpPost(req, resID, true);
    }

    public void getStaticsByExercise(String exerciseId, int resID) {
        // resID goes into the request body as well as being the reply id.
        String req = HttpEnCoder.getStaticsByExercise(exerciseId, resID);
        sendHttpPost(req, resID, true);
    }

    /*获取班级试题详情*/
    public void getQuestionDetailByClass(String exerciseId, String questionId) {
        String req = HttpEnCoder.getClassQuestionDetailReq(exerciseId, questionId);
        sendHttpPost(req, 16, true);
    }

    /*发送作业结果汇集通知*/
    public void sendExercisesNotify(String exerciseId) {
        String req = HttpEnCoder.getExerciseNotifyReq(exerciseId);
        sendHttpPost(req, 29, false);
    }

    /*知识点巩固 提交作业题*/
    public void submitConsolidate(ArrayList<JobDetailBean> list, String exerciseId, String questionId, String studentId) {
        String req = HttpEnCoder.submitConsolidateReq(list, questionId, exerciseId, studentId);
        sendHttpPost(req, 88, false);
    }

    public void saveCaptureLog() {
        String req = HttpEnCoder.getCaptureLog();
        sendHttpPost(req, 2000, false);
    }

    /*获取学生试题详情*/
    public void getModifyDetail(String exerciseId, String status, String studentId) {
        // If the status matches none of the three constants, cmdId stays 0 but the request is
        // still sent, so the reply arrives with the same id that uploadJobs uses.
        int cmdId = 0;
        if (status.equals(AppConst.JOB_MD_STATE_NOT_MODIFY)) {
            cmdId = 2002;
        } else if (status.equals(AppConst.JOB_MD_STATE_IS_MODIFY)) {
            cmdId = 2004;
        } else if (status.equals(AppConst.JOB_MD_STATE_FINISHED)) {
            cmdId = 2020;
        }
        String req = HttpEnCoder.getModifyDetailReq(studentId, exerciseId, status);
        sendHttpPost(req, cmdId, true);
    }

    /*开始订正 提交作业*/
    public void submitModifyByStudent(ArrayList<JobDetailBean> dlist) {
        String req = HttpEnCoder.submitModifyByStudent(dlist);
        sendHttpPost(req, 2003, true);

    }

    /*获取订正列表 老师端*/
    public void getModifyListByTeacher(String exerciseId) {
        String req = HttpEnCoder.getModifyListByTeacher(exerciseId);
        sendHttpPost(req, 2006, true);
    }

    /*
    * 提交文件
    * */
    public void sendFile(String imgPath, String url, int id) {
        // An empty or null path shows a toast and returns before any request is built.
        if ((imgPath == null) || imgPath.isEmpty()) {
            AppUtil.showToast(m_context, "文件发送失败，文件名不可以为空");
            return;
        }
        File file = new File(imgPath);
        // The reply goes through the same callback as JSON posts, so the caller's id reaches
        // sendMsg; no waiting dialog is opened here.
        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(url)
                .id(id)
                .build()
                .execute(new MyStringCallback());
    }

    private void sendHttpPost(String data, int cmdId, boolean isWaiting) {
        // Empty request data sends nothing and shows no dialog, so the activity never gets a reply
        // for that id.
        if (!data.isEmpty()) {
            if (isWaiting)
                AppUtil.showWaiting(m_context, "");

            Log.e(TAG, "sendHttpPost-->" + data);
            OkHttpUtils
                    .postString()
                    .url(AppConst.SERVERURL)
                    .content(data)
                    .id(cmdId)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new MyStringCallback());
        }
    }


    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Errors close the waiting dialog for every id and only show a toast; sendMsg is not
            // called.
            AppUtil.closeWaiting();
            e.printStackTrace();

            AppUtil.showToast(m_context, "接收数据异常：" + e.getMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            Log.e(TAG, "onResponse：complete-->" + response);
            ResBean resBean = HttpDeCoder.getResultData(response);

            // Replies with id 1 leave any open waiting dialog in place; all others close it, even
            // when their request opened none.
            if (id != 1)
                AppUtil.closeWaiting();


            // For id 1 the activity must check the result code itself, since failures are
            // forwarded too.
            if (resBean.getResultCode().equals(AppConst.RES_SUCCUSS)
                    || id == 1) {
                m_context.sendMsg(resBean, id);
            } else {
                // Clears the shared FileContainer singleton on any failed result before showing
                // the server's description.
                FileContainer.instance().clear();
                AppUtil.showToast(m_context, resBean.getResultDesc());
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Upload progress is only logged; nothing is shown to the user.
            Log.e(TAG, "inProgress:" + progress);
        }
    }
}
