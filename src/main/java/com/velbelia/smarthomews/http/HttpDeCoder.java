/*
 * Converts JSON response text from the server into the app's bean objects, lists and maps. It
 * walks the tree with JsonParser and binds nested objects to bean classes with Gson. Each public
 * static method decodes one response shape on its own; they share no state and need no call order.
 * All of them read scalar fields through getVal, which turns a missing key into an empty string.
 * getResultData unwraps the outer envelope and keeps the result data as JSON text, the same kind
 * of input the other methods take. Every method except the two file-name ones returns null for
 * null or empty input.
 */
package com.velbelia.smarthomews.http;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velbelia.smarthomews.Bean.ClassBean;
import com.velbelia.smarthomews.Bean.ExamBean;
import com.velbelia.smarthomews.Bean.ExerciseReportBean;
import com.velbelia.smarthomews.Bean.JobBean;
import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.Bean.QuestionBean;
import com.velbelia.smarthomews.Bean.QuestionDetailBean;
import com.velbelia.smarthomews.Bean.ResBean;
import com.velbelia.smarthomews.Bean.SettingBean;
import com.velbelia.smarthomews.Bean.StudentAnswerBean;
import com.velbelia.smarthomews.Bean.StudentExeriseBean;
import com.velbelia.smarthomews.Bean.StudentStaticsBean;
import com.velbelia.smarthomews.Bean.TeacherJobBean;
import com.velbelia.smarthomews.Bean.TeacherModifyBean;
import com.velbelia.smarthomews.common.AppConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpDeCoder {
	/**
	 * Unwraps a two-level envelope: the outer object must hold KEY_SVCCONT, and that object must
	 * hold KEY_RESULTCODE. If either key is missing, or the input is null or empty, the result is
	 * null rather than a bean with blank fields.
	 */
	public static ResBean getResultData(String resMsg) {
		ResBean resBean = new ResBean();
		if (resMsg == null || resMsg.isEmpty()) {
			resBean = null;
		} else {
			JsonParser psr = new JsonParser();
			JsonObject returnData = psr.parse(resMsg).getAsJsonObject();
			if (!returnData.has(AppConst.KEY_SVCCONT)) {
				resBean = null;
			} else {
				// Round-tripping through toString yields an equal tree, so KEY_SVCCONT must itself
				// be a JSON object; a string or array value makes getAsJsonObject throw
				// IllegalStateException.
				String svc = returnData.get(AppConst.KEY_SVCCONT).toString();

				JsonObject svcObj = new JsonParser().parse(svc)
						.getAsJsonObject();
				if (!svcObj.has(AppConst.KEY_RESULTCODE)) {
					resBean = null;
				} else {
					// getAsString also accepts a numeric code, so 0 becomes "0", while the
					// description falls back to "" through getVal when absent.
					String reslCode = svcObj.get(AppConst.KEY_RESULTCODE)
							.getAsString();
					resBean.setResultCode(reslCode);
					resBean.setResultDesc(getVal(svcObj, AppConst.KEY_RESULDESC));
					if (svcObj.has(AppConst.KEY_RESULTDATA)) {
						// toString keeps the JSON form: an object or array becomes its JSON text,
						// and a string value keeps its surrounding quotes, so the stored text can
						// be parsed again.
						resBean.setResultData(svcObj.get(
								AppConst.KEY_RESULTDATA).toString());
					}
				}
			}

		}
		return resBean;
	}

	/**
	 * Each KEY_LIST entry wraps a KEY_EXERCISE object next to rank and average-precision values.
	 * The exercise is bound to JobBean, and those sibling values are copied onto it as strings, ""
	 * when absent. Returns null for null or empty input or a missing KEY_LIST, and an empty list
	 * for an empty array.
	 */
	public static ArrayList<JobBean> getJobList(String resMsg) {
		ArrayList<JobBean> lcs = null;
		if (resMsg != null && !resMsg.isEmpty()) {

			JsonParser psr = new JsonParser();
			JsonObject objData = psr.parse(resMsg).getAsJsonObject();
			if (!objData.has(AppConst.KEY_LIST)) {
				return null;
			}
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonArray Jarray = parser.parse(
					objData.get(AppConst.KEY_LIST).toString()).getAsJsonArray();

			lcs = new ArrayList<JobBean>();

			for (JsonElement obj : Jarray) {
				String listStr = obj.toString();
				JsonObject listData = new JsonParser().parse(listStr)
						.getAsJsonObject();
				String rank = getVal(listData, AppConst.KEY_RANK);
				String avg = getVal(listData, AppConst.KEY_AVERAGEPRECISION);
				// Each entry must carry a KEY_EXERCISE object; for a missing key Gson returns null
				// and the setters below throw NullPointerException.
				JobBean cse = gson.fromJson(
						listData.get(AppConst.KEY_EXERCISE), JobBean.class);
				cse.setAveragePrecision(avg);
				cse.setRank(rank);
				lcs.add(cse);
			}
		}
		return lcs;
	}

	/**
	 * Same entry shape as getJobList, but copies the teacher-side counts (committed, total
	 * students, uncorrected) instead of the rank. All counts stay strings, "" when a key is
	 * absent.
	 */
	public static ArrayList<JobBean> getJobListByTeacher(String resMsg) {
		ArrayList<JobBean> list = null;
		if (resMsg != null && !resMsg.isEmpty()) {
			JsonObject objData = new JsonParser().parse(resMsg)
					.getAsJsonObject();
			if (!objData.has(AppConst.KEY_LIST)) {
				return null;
			}
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonArray Jarray = parser.parse(
					objData.get(AppConst.KEY_LIST).toString()).getAsJsonArray();

			list = new ArrayList<JobBean>();

			for (JsonElement obj : Jarray) {
				String listStr = obj.toString();
				JsonObject listData = new JsonParser().parse(listStr)
						.getAsJsonObject();
				String committedNum = getVal(listData, "committedNum");
				String totalStuNum = getVal(listData, "totalStuNum");
				String unCorrectedNum = getVal(listData, "unCorrectedNum");
				String avg = getVal(listData, AppConst.KEY_AVERAGEPRECISION);
				JobBean cse = gson.fromJson(
						listData.get(AppConst.KEY_EXERCISE), JobBean.class);
				cse.setAveragePrecision(avg);
				cse.setCommittedNum(committedNum);
				cse.setTotalStuNum(totalStuNum);
				cse.setUnCorrectedNum(unCorrectedNum);

				list.add(cse);
			}
		}

		return list;
	}

	/**
	 * Reads flat fields from the top-level object, so any field missing from the response becomes
	 * "" rather than null. The input must be non-null, since isEmpty is called on it directly.
	 */
	public static JobBean getSubmitResponse(String resMsg) {
		JobBean jobBean = null;
		if (resMsg.isEmpty()) {
			return null;
		}
		JsonObject objData = new JsonParser().parse(resMsg).getAsJsonObject();
		jobBean = new JobBean();
		jobBean.setId(getVal(objData, AppConst.KEY_EXERCISEID));
		jobBean.setFzChaptId(getVal(objData, AppConst.KEY_FZCHAPTID));
		jobBean.setClassHour(getVal(objData, AppConst.KEY_CLASSHOUR));
		jobBean.setSchBookId(getVal(objData, AppConst.KEY_SCHBOOKID));
		jobBean.setStudentId(getVal(objData, AppConst.KEY_STUDENTID));
		jobBean.setIfHasNext(getVal(objData, "ifHasNext"));
		jobBean.setWaitCorrectNum(getVal(objData, "waitCorrectNum"));
		return jobBean;
	}

	/**
	 * The per-option answer counts come from keys "a" to "d". The question and the student answer
	 * list are set only when present, so those bean fields keep their defaults otherwise.
	 */
	public static QuestionDetailBean getQuestionDetailByClass(String resMsg) {
		QuestionDetailBean quesBean = null;
		if (resMsg.isEmpty()) {
			return null;
		}
		JsonObject objData = new JsonParser().parse(resMsg).getAsJsonObject();
		quesBean = new QuestionDetailBean();
		quesBean.setaCount(getVal(objData, "a"));
		quesBean.setbCount(getVal(objData, "b"));
		quesBean.setcCount(getVal(objData, "c"));
		quesBean.setdCount(getVal(objData, "d"));
		quesBean.setWrongPeopleNum(getVal(objData, "wrongPeopleNum"));
		if (objData.has("question")) {
			JobDetailBean jobDetailBean = new Gson().fromJson(
					objData.get("question"), JobDetailBean.class);
			quesBean.setJobDetailBean(jobDetailBean);
		}
		if (objData.has(AppConst.KEY_LIST)) {
			ArrayList<StudentAnswerBean> studentList = new ArrayList<StudentAnswerBean>();
			JsonArray array = objData.get(AppConst.KEY_LIST).getAsJsonArray();
			for (JsonElement ele : array) {
				StudentAnswerBean bean = new Gson().fromJson(ele,
						StudentAnswerBean.class);
				studentList.add(bean);
			}
			quesBean.setStudentList(studentList);
		}
		return quesBean;
	}

	/**
	 * The chapter names may arrive as an array or as a plain value. An array is joined with ";",
	 * and anything else goes through getVal. highWrongExam, by contrast, must be an array when
	 * present and is joined with ",".
	 */
	public static ExerciseReportBean getExerciseReport(String resMsg) {
		ExerciseReportBean exeBean = null;

		if (resMsg.isEmpty()) {
			return null;
		}
		JsonObject objData = new JsonParser().parse(resMsg).getAsJsonObject();
		exeBean = new ExerciseReportBean();
		exeBean.setAveragePrecision(getVal(objData,
				AppConst.KEY_AVERAGEPRECISION));
		if (objData.has("chapterTreeNameArray")
				&& objData.get("chapterTreeNameArray").isJsonArray()) {
			// For example ["Ch1","Ch2"] is stored as "Ch1;Ch2".
			exeBean.setChapterTreeNameArray(array2String(
					objData.get("chapterTreeNameArray").getAsJsonArray(), ";"));
		} else {
			exeBean.setChapterTreeNameArray(getVal(objData, "chapterTreeNameArray"));
		}
		if (objData.has("highWrongExam")) {
			exeBean.setHighWrongExam(array2String(objData.get("highWrongExam")
					.getAsJsonArray(), ","));
		}
		exeBean.setHighWrongNum(getVal(objData, "highWrongNum"));
		exeBean.setUncommittedNum(getVal(objData, "uncommittedNum"));
		exeBean.setLowerPeopleNum(getVal(objData, "lowerPeopleNum"));

		if (objData.has("examList")) {
			ArrayList<ExamBean> arrayList = new ArrayList<ExamBean>();
			JsonArray array = objData.get("examList").getAsJsonArray();
			for (JsonElement ele : array) {
				ExamBean bean = new Gson().fromJson(ele, ExamBean.class);
				arrayList.add(bean);
			}
			exeBean.setExamList(arrayList);
		}
		if (objData.has("peopleList")) {
			ArrayList<StudentStaticsBean> arrayList = new ArrayList<StudentStaticsBean>();
			JsonArray array = objData.get("peopleList").getAsJsonArray();
			for (JsonElement ele : array) {
				StudentStaticsBean bean = new Gson().fromJson(ele,
						StudentStaticsBean.class);
				arrayList.add(bean);
			}
			exeBean.setStudentList(arrayList);
		}
		return exeBean;
	}

	/**
	 * Appends each element followed by the separator, then trims the trailing separator once. For
	 * example ["3","7"] with "," builds "3,7," and returns "3,7", while an empty array returns "".
	 * Each element must be a primitive or getAsString throws.
	 */
	private static String array2String(JsonArray array, String flag) {
		String strChapter = "";
		for (JsonElement str : array) {
			strChapter += str.getAsString();
			strChapter += flag;
		}
		if (!strChapter.isEmpty())
			strChapter = strChapter
					.substring(0, strChapter.length() - flag.length());
		return strChapter;
	}

	/**
	 * Builds a map with the revision exercise under KEY_EXERCISE, read from KEY_EXERCISEREVISE,
	 * and its questions under KEY_X_LIST. Returns null whenever KEY_LIST is missing, even if an
	 * exercise was parsed.
	 */
	public static Map<String, Object> getModifyDetail(String resMsg) {
		Map<String, Object> resMap = null;
		if (resMsg.isEmpty()) {
			return null;
		}
		JsonObject objData = new JsonParser().parse(resMsg).getAsJsonObject();
		resMap = new HashMap<String, Object>();
		JobBean jb = null;
		if (objData.has(AppConst.KEY_EXERCISEREVISE)) {
			jb = new Gson().fromJson(
					objData.get(AppConst.KEY_EXERCISEREVISE), JobBean.class);
			resMap.put(AppConst.KEY_EXERCISE, jb);
		}

		if (objData.has(AppConst.KEY_LIST)) {
			Gson gson = new Gson();
			JsonArray Jarray = objData.get(AppConst.KEY_LIST).getAsJsonArray();

			ArrayList<JobDetailBean> xList = new ArrayList<JobDetailBean>();

			for (JsonElement obj : Jarray) {
				JobDetailBean cse = gson.fromJson(obj, JobDetailBean.class);
				// jb is null when KEY_EXERCISEREVISE is absent, which leaves each question's job
				// id at its default.
				if (jb != null)
					cse.setJobId(jb.getId());
				xList.add(cse);
			}
			resMap.put(AppConst.KEY_X_LIST, xList);
		} else {
			return null;
		}

		return resMap;
	}

	/**
	 * Uses the same map layout as getModifyDetail, but reads the exercise from KEY_EXERCISE. It
	 * adds rank, average precision and the wrong-question list from the top level, each "" when
	 * absent and only when the exercise exists. The whole map is dropped, returning null, if
	 * KEY_LIST is missing.
	 */
	public static Map<String, Object> getJobDetail(String resMsg) {
		Map<String, Object> resMap = null;
		if (resMsg.isEmpty()) {
			return null;
		}
		JsonObject objData = new JsonParser().parse(resMsg).getAsJsonObject();

		resMap = new HashMap<String, Object>();
		if (objData.has(AppConst.KEY_EXERCISE)) {
			JobBean jb = new Gson().fromJson(
					objData.get(AppConst.KEY_EXERCISE), JobBean.class);
			String rank = "";
			if (objData.has(AppConst.KEY_RANK)) {
				rank = objData.get(AppConst.KEY_RANK).getAsString();
			}
			String avaRate = "";
			if (objData.has(AppConst.KEY_AVERAGEPRECISION)) {
				avaRate = objData.get(AppConst.KEY_AVERAGEPRECISION)
						.getAsString();
			}
			String wronglist = "";
			if (objData.has(AppConst.KEY_WRONGLIST)) {
				// Kept as the array's JSON text, so ["q1","q2"] is stored with its brackets and
				// quotes; the value must be an array when present.
				wronglist = objData.get(AppConst.KEY_WRONGLIST).getAsJsonArray()
						.toString();
			}
			jb.setAveragePrecision(avaRate);
			jb.setWrongList(wronglist);
			jb.setRank(rank);
			resMap.put(AppConst.KEY_EXERCISE, jb);
		}

		if (objData.has(AppConst.KEY_LIST)) {
			Gson gson = new Gson();
			@SuppressWarnings("unused")
			JsonParser parser = new JsonParser();
			JsonArray Jarray = objData.get(AppConst.KEY_LIST).getAsJsonArray();

			ArrayList<JobDetailBean> xList = new ArrayList<JobDetailBean>();

			for (JsonElement obj : Jarray) {
				JobDetailBean cse = gson.fromJson(obj, JobDetailBean.class);
				xList.add(cse);
			}
			resMap.put(AppConst.KEY_X_LIST, xList);
		} else {
			return null;
		}

		return resMap;
	}

	/**
	 * Top-level chapter, subject and book fields fill a new JobBean placed under KEY_EXERCISE.
	 * KEY_X_LIST always gets a list, which is empty when KEY_LIST is absent.
	 */
	public static Map<String, Object> getUploadDetail(String resMsg) {

		Map<String, Object> resMap = null;

		if (resMsg != null && !resMsg.isEmpty()) {
			JsonObject objData = new JsonParser().parse(resMsg)
					.getAsJsonObject();
			resMap = new HashMap<String, Object>();
			JobBean job = new JobBean();
			job.setChapterTreeName(getVal(objData, AppConst.KEY_CHAPTERTREENAME));
			job.setSubjectName(getVal(objData, AppConst.KEY_SUBJECTNAME));
			job.setClassHour(getVal(objData, AppConst.KEY_CLASSHOUR));
			job.setFzChaptId(getVal(objData, AppConst.KEY_FZCHAPTID));
			job.setFzChaptName(getVal(objData, AppConst.KEY_FZCHAPTNAME));
			job.setSchBookId(getVal(objData, AppConst.KEY_SCHBOOKID));
			ArrayList<JobDetailBean> arrayList = new ArrayList<JobDetailBean>();
			if (objData.has(AppConst.KEY_LIST)) {
				JsonArray array = objData.get(AppConst.KEY_LIST)
						.getAsJsonArray();
				for (JsonElement ele : array) {
					JobDetailBean bean = new Gson().fromJson(ele,
							JobDetailBean.class);
					arrayList.add(bean);
					// A picture field holding several ";"-separated paths is split so that each
					// path gets its own row. The original keeps the first path, and a copy marked
					// with setCopy(true) is appended for each further path. For "p1;p2;p3" the
					// list gets the original with p1, then copies with p2 and p3, directly after
					// it, because they are added before the next element is read. Copies carry
					// only the fields set here.
					if (bean.getStudentAnswerPic() != null) {
						String studentPic = bean.getStudentAnswerPic();
						if (studentPic.contains(";")) {
							String[] picArray = studentPic.split(";");
							bean.setStudentAnswerPic(picArray[0]);
							for (int i = 1; i < picArray.length; i++) {
								String pic = picArray[i];
								JobDetailBean copyBean = new JobDetailBean();
								copyBean.setStudentAnswerPic(pic);
								copyBean.setChapterId(bean.getChapterId());
								copyBean.setFzChapterName(bean
										.getFzChapterName());
								copyBean.setId(bean.getId());
								copyBean.setQstNo(bean.getQstNo());
								copyBean.setQstType(bean.getQstType());
								copyBean.setStudentAnswer(bean
										.getStudentAnswer());
								copyBean.setCopy(true);
								arrayList.add(copyBean);
							}

						}
					}

				}
			}
			resMap.put(AppConst.KEY_EXERCISE, job);
			resMap.put(AppConst.KEY_X_LIST, arrayList);
		} else {
			return null;
		}

		return resMap;

	}

	/**
	 * Unlike the other decoders, expects the whole response to be a JSON array of classes; an
	 * object at the top level makes getAsJsonArray throw IllegalStateException.
	 */
	public static ArrayList<ClassBean> getClassesOfTeacher(String resMsg) {
		ArrayList<ClassBean> lcs = null;

		if (resMsg != null && !resMsg.isEmpty()) {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonArray Jarray = parser.parse(resMsg).getAsJsonArray();

			lcs = new ArrayList<ClassBean>();

			for (JsonElement obj : Jarray) {
				ClassBean cse = gson.fromJson(obj, ClassBean.class);
				lcs.add(cse);
			}
		}
		return lcs;
	}

	/**
	 * Copies the top-level submitStatus onto every question. It prefixes paper titles with a
	 * running number. Returns null when KEY_LIST is missing.
	 */
	public static ArrayList<JobDetailBean> getConsolidateExerciseList(
			String resMsg) {
		ArrayList<JobDetailBean> list = null;

		if (resMsg != null && !resMsg.isEmpty()) {
			JsonObject objData = new JsonParser().parse(resMsg)
					.getAsJsonObject();
			String submitStatus = getVal(objData, "submitStatus");
			Gson gson = new Gson();
			if (objData.has(AppConst.KEY_LIST)) {
				JsonArray Jarray = objData.get(AppConst.KEY_LIST)
						.getAsJsonArray();
				list = new ArrayList<JobDetailBean>();
				// i advances only for elements that have a paper title, so titles A, none, B
				// become "1.A", unchanged, "2.B".
				int i = 1;
				for (JsonElement ele : Jarray) {
					JobDetailBean bean = gson.fromJson(ele, JobDetailBean.class);
					if (bean != null && bean.getFzPaperTitle() != null) {
						String title = String.format("%d.%s", i,
								bean.getFzPaperTitle());
						bean.setFzPaperTitle(title);
						i++;
					}

					bean.setSubmitStatus(submitStatus);
					list.add(bean);
				}
			}

		}
		return list;
	}

	/**
	 * Returns "" for null or empty input and for a response without fileName.
	 */
	public static String getUploadFileName(String resMsg) {
		String fname = "";

		if (resMsg != null && !resMsg.isEmpty()) {
			JsonObject objData = new JsonParser().parse(resMsg)
					.getAsJsonObject();
			fname = getVal(objData, "fileName");
		}
		return fname;
	}

	/**
	 * Joins baseUrl and fileName with "/" only when baseUrl is non-empty. For example base "files"
	 * and name "a.png" give "files/a.png", and no base gives "a.png".
	 */
	public static String getFileURL(String resMsg) {
		String fname = "";

		if (resMsg != null && !resMsg.isEmpty()) {

			JsonObject objData = new JsonParser().parse(resMsg)
					.getAsJsonObject();
			String baseUrl = getVal(objData, "baseUrl");
			fname = getVal(objData, "fileName");
			if (!baseUrl.isEmpty()) {
				fname = baseUrl + "/" + fname;
			}
		}
		return fname;
	}

	/**
	 * The committed and uncommitted counts are taken from the sizes of the two student arrays, so
	 * they always match the list lengths. correctedNumber is read with getAsInt and must be
	 * numeric.
	 */
	public static TeacherJobBean getTeacherJob(String resMsg) {
		TeacherJobBean job = null;

		if (resMsg == null || resMsg.isEmpty())
			return job;
		job = new TeacherJobBean();
		JsonObject objData = new JsonParser().parse(resMsg).getAsJsonObject();
		if (objData.has("correctedNumber")) {
			job.setCorrectedNumber(objData.get("correctedNumber").getAsInt());
		}

		if (objData.has("studentInfos")) {
			JsonArray cmtStudents = objData.getAsJsonArray("studentInfos");
			ArrayList<StudentExeriseBean> cmtList = new ArrayList<StudentExeriseBean>();

			for (JsonElement ele : cmtStudents) {
				StudentExeriseBean bean = new Gson().fromJson(ele,
						StudentExeriseBean.class);
				cmtList.add(bean);
			}
			job.setCommittedNumber(cmtStudents.size());
			job.setCommitList(cmtList);
		}

		if (objData.has("unCommitStudentInfos")) {
			JsonArray ucmtStudents = objData
					.getAsJsonArray("unCommitStudentInfos");
			ArrayList<StudentExeriseBean> ucmtList = new ArrayList<StudentExeriseBean>();
			for (JsonElement ele : ucmtStudents) {
				StudentExeriseBean bean = new Gson().fromJson(ele,
						StudentExeriseBean.class);
				ucmtList.add(bean);
			}
			job.setUncommittedNumber(ucmtList.size());
			job.setUnCommitList(ucmtList);
		}

		return job;
	}

	/**
	 * Maps the response keys onto the bean's setters one field at a time instead of Gson binding.
	 * Only keys that are present are set, and id is read as an int, so it must be numeric. Returns
	 * null for null input.
	 */
	private static StudentExeriseBean makeStudentExerciseBean(JsonObject obj) {
		StudentExeriseBean bean = null;
		if (obj == null) {
			return bean;
		}
		bean = new StudentExeriseBean();

		if (obj.has("id")) {
			bean.setID(obj.get("id").getAsInt());
		}
		if (obj.has("createDate")) {
			bean.setCREATE_TIME(getVal(obj, "createDate"));
		}
		if (obj.has("status")) {
			bean.setSTATUS(getVal(obj, "status"));
		}
		if (obj.has(AppConst.KEY_EXERCISEID)) {
			bean.setEXERCISE_ID(getVal(obj, AppConst.KEY_EXERCISEID));
		}

		if (obj.has(AppConst.KEY_STUDENTID)) {
			bean.setSTUDENT_ID(getVal(obj, AppConst.KEY_STUDENTID));
		}
		if (obj.has(AppConst.KEY_STUDENTNAME)) {
			bean.setSTUDENT_NAME(getVal(obj, AppConst.KEY_STUDENTNAME));
		}
		return bean;
	}

	/**
	 * Each of the three student lists (correct revised, revised, unrevised) is built with
	 * makeStudentExerciseBean and set only when its key is present. Every array element must be a
	 * JSON object, since getAsJsonObject throws otherwise.
	 */
	public static TeacherModifyBean getTeacherModify(String resMsg) {
		TeacherModifyBean job = null;

		if (resMsg == null || resMsg.isEmpty())
			return job;
		job = new TeacherModifyBean();
		JsonObject objData = new JsonParser().parse(resMsg).getAsJsonObject();
		if (objData.has(AppConst.KEY_EXERCISEID)) {
			job.setExerciseId(objData.get(AppConst.KEY_EXERCISEID)
					.getAsString());
		}
		if (objData.has(AppConst.KEY_CHAPTERTREENAME)) {
			job.setChapterTreeName(objData.get(AppConst.KEY_CHAPTERTREENAME)
					.getAsString());
		}
		if (objData.has(AppConst.KEY_CLASSHOUR)) {
			job.setClassHour(objData.get(AppConst.KEY_CLASSHOUR).getAsString());
		}
		if (objData.has(AppConst.KEY_CLASSNAME)) {
			job.setClassName(objData.get(AppConst.KEY_CLASSNAME).getAsString());
		}

		if (objData.has("correctRevisedList")) {
			JsonArray cmtStudents = objData
					.getAsJsonArray("correctRevisedList");
			ArrayList<StudentExeriseBean> cmtList = new ArrayList<StudentExeriseBean>();

			for (JsonElement ele : cmtStudents) {
				cmtList.add(makeStudentExerciseBean(ele.getAsJsonObject()));

			}
			job.setCorrectRevisedList(cmtList);
		}

		if (objData.has("revisedList")) {
			JsonArray ucmtStudents = objData.getAsJsonArray("revisedList");
			ArrayList<StudentExeriseBean> ucmtList = new ArrayList<StudentExeriseBean>();
			for (JsonElement ele : ucmtStudents) {
				ucmtList.add(makeStudentExerciseBean(ele.getAsJsonObject()));

			}
			job.setRevisedList(ucmtList);
		}
		if (objData.has("unRevisedList")) {
			JsonArray ucmtStudents = objData.getAsJsonArray("unRevisedList");
			ArrayList<StudentExeriseBean> ucmtList = new ArrayList<StudentExeriseBean>();
			for (JsonElement ele : ucmtStudents) {
				ucmtList.add(makeStudentExerciseBean(ele.getAsJsonObject()));
			}
			job.setUnRevisedList(ucmtList);
		}

		return job;
	}

	/**
	 * setting must be a primitive when present. The qinfos entries are bound to QuestionBean with
	 * Gson, and the list is left unset when the key is absent.
	 */
	public static SettingBean getSetting(String resMsg) {
		SettingBean setting = null;

		if (resMsg == null || resMsg.isEmpty()) {
			return setting;
		}
		setting = new SettingBean();
		JsonObject objData = new JsonParser().parse(resMsg).getAsJsonObject();
		if (objData.has("setting")) {
			setting.setSetting(objData.get("setting").getAsString());
		}

		if (objData.has("qinfos")) {
			ArrayList<QuestionBean> list = new ArrayList<QuestionBean>();
			JsonArray ques = objData.getAsJsonArray("qinfos");
			for (JsonElement ele : ques) {
				QuestionBean bean = new Gson().fromJson(ele,
						QuestionBean.class);
				list.add(bean);
			}
			setting.setQuesList(list);
		}

		return setting;
	}

	/**
	 * Returns "" for a missing key, and getAsString turns numbers and booleans into text, e.g. 5
	 * into "5". An explicit JSON null or an object value throws UnsupportedOperationException
	 * instead.
	 */
	private static String getVal(JsonObject object, String key) {
		return object.has(key) ? object.get(key).getAsString() : "";
	}
}
