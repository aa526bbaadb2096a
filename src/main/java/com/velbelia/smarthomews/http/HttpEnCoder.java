/*
 * Builds the JSON request strings for the remote service. Each public method puts its request
 * fields into one JsonObject and wraps it in a one-element array with makeSvcCont. It then passes
 * the array to makeJsonMsg with a service code. makeJsonMsg adds a header object holding that
 * code, SYSID, a time-based transaction id and an MD5 signature over them, then serializes the
 * whole message. All members are static, and several fields come from the statically imported
 * AppConst values (STUDENTID, CLASSNAME, CLASSID, STUDENTNAME) instead of parameters. The image
 * upload request also reads the shared FileContainer singleton list.
 */
package com.velbelia.smarthomews.http;

import static com.velbelia.smarthomews.common.AppConst.*;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.JobSaveBean;
import com.velbelia.smarthomews.common.FileContainer;
import com.velbelia.smarthomews.common.MD5;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HttpEnCoder {

	
	static final String TAG = "HttpEnCoder"; 
	/**
	 * Requests one page of a student's jobs: the page number comes from the caller, the page size
	 * is the PAGE_SIZE constant, and deviceType is always "0". The finished message is also
	 * written to the debug log.
	 */
	public static String getStudentJobsReq(String sid, String devid, String status, int index){
		
		JsonObject reqObj = new JsonObject();

		reqObj.addProperty(KEY_STUDENTID, sid);
		reqObj.addProperty(KEY_DEVICEID, devid);
		reqObj.addProperty("deviceType", "0");
		reqObj.addProperty("status", status);
		reqObj.addProperty(KEY_PAGEINDEX, index);
		reqObj.addProperty(KEY_PAGESIZE, PAGE_SIZE);
		
		String msg = makeJsonMsg(SERVICE_CODE_0001, makeSvcCont(reqObj));
		Log.d(TAG, msg);
		return msg;
		
	}
	
	//获取作业详情
	public static String getJobDetailReq(JobBean bean, String sid){
		
		String cmdId = "";
		
		// 根据作业状态选择服务编码
		if(bean.getStatus().equals(JOB_STATE_NOT_CHECK)){ // 未检查
			cmdId = SERVICE_CODE_0007;
		}else if(bean.getStatus().equals(JOB_STATE_IS_CHECKED)){ // 已批改
			cmdId = SERVICE_CODE_0009;
		}else{
			cmdId = SERVICE_CODE_0007;
		}
		
		JsonObject reqObj = new JsonObject();

		reqObj.addProperty(KEY_STUDENTID, sid);
		reqObj.addProperty(KEY_SCHBOOKID, bean.getSchBookId());
		reqObj.addProperty(KEY_CLASSHOUR, bean.getClassHour());
		reqObj.addProperty(KEY_FZCHAPTID, bean.getFzChaptId());
		// The exercise id sent is the bean's own id, not a separate exercise field.
		reqObj.addProperty("exerciseId", bean.getId());
		reqObj.addProperty("status", bean.getStatus());
		
		String msg = makeJsonMsg(cmdId, makeSvcCont(reqObj));
		Log.d(TAG, msg);
		return msg;
		
	}
	
	
	/**
	 * Teacher-side job list for a subject and class, filtered by correctStatus and paged the same
	 * way as the student list.
	 */
	public static String getJobListByTeater(String subjectName,String classId,String correctStatus,int index){
		JsonObject reqObj = new JsonObject();
		
		reqObj.addProperty("subjectName", subjectName);
		reqObj.addProperty("classId", classId);
		reqObj.addProperty("correctStatus", correctStatus);
		reqObj.addProperty(KEY_PAGEINDEX, index);
		reqObj.addProperty(KEY_PAGESIZE, PAGE_SIZE);
		
		String msg = makeJsonMsg(SERVICE_CODE_0142, makeSvcCont(reqObj));
		Log.d(TAG, msg);
		return msg;
	}
	
	/**
	 * Unlike the list requests above, this message is returned without being logged.
	 */
	public static String getClassesOfTeacher(String teaId){
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty("teacherId", teaId);
		return makeJsonMsg(SERVICE_CODE_0141, makeSvcCont(reqObj));
	}
	

	
	public static String getUploadJobImageReq(){
	
		// 将图片集合拼接成逗号分隔的图片名称
		ArrayList<String> imgList = FileContainer.instance().getList();
		String imgNames = "";
		
		for(String info : imgList)
		{
			imgNames += info;
			imgNames += ",";
		}
		
		if(imgNames.length() > 0){
			imgNames = imgNames.substring(0, imgNames.length()-1);
		}
		
		// An empty list gives "" and no message is built, so callers must check for an empty
		// string before sending. A list holding only one empty name also ends here: "," is trimmed
		// to "".
		if(imgNames.isEmpty()){
			return "";
		}
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty("imgNameStr", imgNames);
		
		return makeJsonMsg(SERVICE_CODE_0000, makeSvcCont(reqObj));
		
	}
	

	
	public static String getStudentListOfExercise(String exerciseId){
		
		JsonObject reqObj = new JsonObject();
		// This service and the next two are keyed with snake_case "exercise_id", while others use
		// KEY_EXERCISEID or "exerciseId"; each key must stay as the matching service expects it.
		reqObj.addProperty("exercise_id", exerciseId);
		
		return makeJsonMsg(SERVICE_CODE_0018, makeSvcCont(reqObj));
		
	}
	
	public static String getExerciseIsSettingReq(String exerciseId){
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty("exercise_id", exerciseId);
		
		return makeJsonMsg(SERVICE_CODE_0999, makeSvcCont(reqObj));
		
	}
	
	public static String getExerciseNotifyReq(String exerciseId){
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty("exerciseId", exerciseId);
		
		return makeJsonMsg(SERVICE_CODE_0029, makeSvcCont(reqObj));
		
	}
	
	
	public static String saveExerciseSettingReq(String exerciseId, String questionId){
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty("exercise_id", exerciseId);
		reqObj.addProperty("question_id", questionId);
		
		return makeJsonMsg(SERVICE_CODE_0023, makeSvcCont(reqObj));
		
	}
	
	
	public static String getClassQuestionDetailReq(String exerciseId, String questionId){
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty(KEY_EXERCISEID, exerciseId);
		reqObj.addProperty(KEY_QUESTIONID, questionId);
		
		return makeJsonMsg(SERVICE_CODE_0016, makeSvcCont(reqObj));
		
	}
	
	
	public static String getExerciseReportReq(String exerciseId){
		
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty(KEY_EXERCISEID, exerciseId);
		
		return makeJsonMsg(SERVICE_CODE_0028, makeSvcCont(reqObj));

	}
	
	public static String getConsolidateReq(String questionId, String schbookId, String exerciseId, String studentId){
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty(KEY_QUESTIONID, questionId);
		reqObj.addProperty(KEY_SCHBOOKID, schbookId);
		reqObj.addProperty(KEY_EXERCISEID, exerciseId);
		reqObj.addProperty(KEY_STUDENTID, studentId);
		
		return makeJsonMsg(SERVICE_CODE_0011, makeSvcCont(reqObj));
		
	}
	
	
	public static String getCaptureLog(){
		
		JsonObject reqObj = new JsonObject();
		// The user id is the static STUDENTID constant rather than a parameter.
		reqObj.addProperty("userId", STUDENTID);
		
		return makeJsonMsg(SERVICE_CODE_1000, makeSvcCont(reqObj));
		
	}
	
	
	public static String submitConsolidateReq(ArrayList<JobDetailBean> detailList, String questionId, String exerciseId, String studentId){
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty(KEY_QUESTIONID, questionId);
		reqObj.addProperty(KEY_EXERCISEID, exerciseId);
		reqObj.addProperty(KEY_STUDENTID, studentId);
		
		JsonArray jsonArray = new JsonArray();
		
		// Adds one object per detail bean in list order; an empty list sends an empty
		// studentAnswerList array.
		for(JobDetailBean bean : detailList){
			JsonObject obj = new JsonObject();
			obj.addProperty("fzQstId", bean.getFzQstId());
			obj.addProperty("promoteAnswer", bean.getPromoteAnswer());
			obj.addProperty("promoteAnswerPic", bean.getPromoteAnswerPic());
			
			jsonArray.add(obj);
		}
		
		reqObj.add("studentAnswerList", jsonArray);
		
		return makeJsonMsg(SERVICE_CODE_0088, makeSvcCont(reqObj));
		
	}
	
	
	
	public static String getUploadJobsAnswerReq(JobBean jobBean, ArrayList<JobDetailBean> detailList){
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty(KEY_CLASSHOUR, jobBean.getClassHour());
		// Class name, class id and student name come from static constants, while the class hour,
		// book and chapter fields come from the job bean.
		reqObj.addProperty(KEY_CLASSNAME, CLASSNAME);
		reqObj.addProperty(KEY_CLASSID, CLASSID);
		reqObj.addProperty(KEY_SCHBOOKID, jobBean.getSchBookId());
		reqObj.addProperty(KEY_STUDENTNAME, STUDENTNAME);
		reqObj.addProperty("userId", STUDENTID);
		reqObj.addProperty(KEY_FZCHAPTID, jobBean.getFzChaptId());
		reqObj.addProperty(KEY_FZCHAPTNAME, jobBean.getFzChaptName());
		
		
		JsonArray jsonArray = new JsonArray();
		
		for(JobDetailBean bean : detailList){
			JsonObject obj = new JsonObject();
			obj.addProperty("questionId", bean.getId());
			obj.addProperty("qstType", bean.getQstType());
			obj.addProperty("questionNo", bean.getQstNo());
			obj.addProperty("studentAnswer", bean.getStudentAnswer());
			
			// The raw picture value is assigned first so it is still sent if encoding throws. For
			// example, a null picture makes encode throw, and the raw null is kept.
			String enurl = bean.getStudentAnswerPic();
			try {
				
				enurl = URLEncoder.encode(bean.getStudentAnswerPic(),"UTF-8");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			obj.addProperty("studentAnswerPic",enurl);
			jsonArray.add(obj);
		}
		
		reqObj.add("studentAnswerList", jsonArray);
		
		return makeJsonMsg(SERVICE_CODE_0005, makeSvcCont(reqObj));
		
	}
	
	
	public static String getStaticsByExercise(String exerciseId, int hw_type){
		
		String cmd = "";
		
		// Type 15 selects 0015; any other value selects 0099, the same service that
		// getStaticsByStudent always uses.
		if(hw_type == 15){
			cmd = SERVICE_CODE_0015;
		}else{
			cmd = SERVICE_CODE_0099;
		}
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty(KEY_EXERCISEID, exerciseId);
		
		return makeJsonMsg(cmd, makeSvcCont(reqObj));
		
	}
	
	public static String getStaticsByStudent(String exerciseId){
		
		JsonObject reqObj = new JsonObject();
		reqObj.addProperty(KEY_EXERCISEID, exerciseId);
		
		return makeJsonMsg(SERVICE_CODE_0099, makeSvcCont(reqObj));
		
	}
	
	public static String getSaveModifyReq(ArrayList<JobSaveBean> jobList, String type, String ModifyId){
		
		JsonObject reqObj = new JsonObject();
		JsonArray jsonArray = new JsonArray();
		
		for(JobSaveBean bean : jobList){
			JsonObject obj = new JsonObject();
			// reviseId is filled from the bean's exercise id, and the correction video and image
			// are sent under revise* keys.
			obj.addProperty("reviseId", bean.getExerciseId());
			obj.addProperty(KEY_QUESTIONID, bean.getQuestionId());
			obj.addProperty("correctResult", bean.getCorrectResult());
			obj.addProperty("reviseVideo", bean.getCorrectVideo());
			obj.addProperty("reviseImg", bean.getCorrectImg());
			
			jsonArray.add(obj);
		}
		
		// An empty type leaves optStatus out of the request; a null type throws
		// NullPointerException. ModifyId is used directly as the service code.
		if(!type.isEmpty()){
			reqObj.addProperty("optStatus", type);
		}
		reqObj.add("studentAnswerList", jsonArray);
		
		return makeJsonMsg(ModifyId, makeSvcCont(reqObj));

		
	
	}
	
	/**
	 * The service code is supplied by the caller. reviseStatus and exerciseComment are added on
	 * every call, even when jobList is empty.
	 */
	public static String getSaveJobReq(ArrayList<JobSaveBean> jobList, String modify, String classComment, String cmd){
		
		JsonObject reqObj = new JsonObject();
		JsonArray jsonArray = new JsonArray();
		
		
		for(JobSaveBean bean : jobList){
			JsonObject obj = new JsonObject();
			obj.addProperty(KEY_EXERCISEID, bean.getExerciseId());
			obj.addProperty(KEY_STUDENTID, bean.getStudentId());
			obj.addProperty(KEY_QUESTIONID, bean.getQuestionId());
			obj.addProperty("correctResult", bean.getCorrectResult());
			obj.addProperty("correctVideo", bean.getCorrectVideo());
			obj.addProperty("correctImg", bean.getCorrectImg());
			
			jsonArray.add(obj);
		}
		
		reqObj.addProperty("reviseStatus", modify);
		reqObj.addProperty("exerciseComment", classComment);
		reqObj.add("studentAnswerList", jsonArray);
		
		return makeJsonMsg(cmd, makeSvcCont(reqObj));
	}
	
	//转检
		public static String getModifyDetailReq(String studentId, String exerciseId, String sts){
			// If sts matches none of the three states, cmd stays empty, so the header carries an
			// empty service code and the signature is computed over it.
			String cmd = "";
			
			if(sts.equals(JOB_MD_STATE_NOT_MODIFY)){ //未转检
				cmd = SERVICE_CODE_2002;
			}else if(sts.equals(JOB_MD_STATE_IS_MODIFY)){ // 已提交
				cmd = SERVICE_CODE_2004;
			}else if(sts.equals(JOB_MD_STATE_FINISHED)){ // 完成
				cmd = SERVICE_CODE_2020;
			}
			

			JsonObject reqObj = new JsonObject();
			reqObj.addProperty(KEY_STUDENTID, studentId);
			reqObj.addProperty(KEY_EXERCISEID, exerciseId);
			reqObj.addProperty("status", sts);
			
			return makeJsonMsg(cmd, makeSvcCont(reqObj));
		}
		
		public static String submitModifyByStudent(ArrayList<JobDetailBean> list){
			JsonObject body = new JsonObject();
			
			
			JsonArray reviseList = new JsonArray();
			for(JobDetailBean bean : list){
				JsonObject obj = new JsonObject();
				// reviseId is taken from the bean's job id, and the question id comes from
				// getQuestionId rather than getId.
				obj.addProperty("reviseId", bean.getJobId());
				obj.addProperty("reviseAnswer", bean.getReviseAnswer());
				obj.addProperty("reviseAnswerPic", bean.getReviseAnswerPic());
				obj.addProperty(KEY_QUESTIONID, bean.getQuestionId());
				
				reviseList.add(obj);
			}
			body.add("studentAnswerList", reviseList);
			return makeJsonMsg(SERVICE_CODE_2003, makeSvcCont(body));	
		}
		
		
		/**
		 * Teacher-side list of revisions for one exercise.
		 */
		public static String getModifyListByTeacher(String exerciseId){
			
			JsonObject reqObj = new JsonObject();
			reqObj.addProperty(KEY_EXERCISEID, exerciseId);
			
			return makeJsonMsg(SERVICE_CODE_2006, makeSvcCont(reqObj));
		}
		
		
		
	//生成tcpcont
		private static JsonObject makeTcpCont(String ServiceCode, String transactionId, String md5str){
			JsonObject tcpcount = new JsonObject();
			tcpcount.addProperty(KEY_SERVICE_CODE, ServiceCode);
			tcpcount.addProperty(KEY_SRCSYSID, SYSID);
			tcpcount.addProperty(KEY_TRANSCTIONID, transactionId);
			tcpcount.addProperty(KEY_SRCSYSSIGN, md5str);
			return tcpcount;
		}
		
		//生成svccount
		private static JsonArray makeSvcCont(JsonObject jobj){
			JsonArray svcObj = new JsonArray();
			svcObj.add(jobj);
			return svcObj;
		}
		
		
		private static  String makeJsonMsg(String ServiceCode, JsonArray jArray){
			
			JsonObject jsObj = new JsonObject();
			
			// The transaction id is read once and used both in the signature and in the header.
			// Reading the time twice could put a different id in the header than the one that was
			// signed.
			String transactionID = getTransactionId();
			String md5 = getMd5sign(ServiceCode,transactionID);
			JsonObject tcpcount = makeTcpCont(ServiceCode, transactionID,md5);
			
			jsObj.add(KEY_SVCCONT, jArray);
			jsObj.add(KEY_TCPCONT, tcpcount);
			
			return jsObj.toString();
			
		}
		
		/**
		 * Joins the system id, the service code, a fixed literal and the transaction id with "&"
		 * separators, then hashes the joined string with MD5.encodeByMD5. Changing any part or its
		 * order changes every signature.
		 */
		private static String getMd5sign(String svccode, String transId){
			
			String str = "";
			
			// srcSysSign = SYSID & 服务编码 & 123456 & transactionId
			str = SYSID + "&" + svccode + "&" + "123456" + "&" + transId;
		
			return MD5.encodeByMD5(str);
		}
		
		/**
		 * Current local time as a 14-digit "yyyyMMddHHmmss" string. Messages built within the same
		 * second get the same id. A new formatter is made on each call, so no formatter instance
		 * is shared between threads.
		 */
		private static String getTransactionId(){
			Date d = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			return sdf.format(d);
		}
}
