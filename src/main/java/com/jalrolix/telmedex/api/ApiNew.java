/*
 * Wraps a set of remote operations as static methods. Each method names one operation as a string
 * and forwards its own arguments, in the listed order, to one of three shared ApiClient instances,
 * returning an RxJava Observable. Methods built on setupReqParam hand back the reply as a String
 * for the caller to parse. Those built on setupReqParamWithResponse or
 * setupReqParamWithResponseBean pass a class token, so the Observable is typed to a response
 * model. The class holds no state besides the three static clients, and reordering arguments
 * changes what the remote operation receives.
 */
package com.jalrolix.telmedex.api;

import com.jalrolix.telmedex.api.model.response.ClassNoticeResponse;
import com.jalrolix.telmedex.api.model.response.JobDetailResponse;
import com.jalrolix.telmedex.api.model.response.PhoneBindCodeResponse;
import com.jalrolix.telmedex.api.model.response.PracticeDataResponse;
import com.jalrolix.telmedex.api.model.response.ReportDataResponse;
import com.jalrolix.telmedex.api.model.response.ReportInfoResponse;
import com.jalrolix.telmedex.api.model.response.SmartListResponse;
import com.jalrolix.telmedex.api.model.response.SmsRechargeRecordResponse;
import com.jalrolix.telmedex.api.model.response.TempSaveResponse;
import com.jalrolix.telmedex.api.model.response.UploadImageResponse;
import com.jalrolix.telmedex.base.response.SchedulerResponse;
import com.jalrolix.telmedex.base.response.TeacherCommentsResponse;
import com.library.ApiClient;
import com.library.common.FastData;
import com.library.model.base.BaseObj;
import com.library.model.base.BaseResponse;
import com.library.model.response.EcoinAndIntegralResponse;
import com.library.model.response.EditUserInfoResponse;
import com.library.model.response.ElectricSchoolBagResponse;
import com.library.model.response.ExamTestFamilyTrueResponse;
import com.library.model.response.HomeWorkNoticeResponse;
import com.library.model.response.OnlineDetailTechResponse;
import com.library.model.response.OnlineTestFamilyResponse;
import com.library.model.response.OnlineTestTechResponse;
import com.library.model.response.StudentCommentResponse;
import com.library.model.response.UnReadMsgResponse;

import io.reactivex.Observable;

public class ApiNew {
    /**
     * Created once when the class is loaded and used by every method except the four routed to the
     * pad clients below.
     */
    private static ApiClient soapApi = ApiClient.getInstance();
    /**
     * Used only by submitPaperJobAnswer.
     */
    private static ApiClient stuPadApi = ApiClient.getStudentPadApi();
    /**
     * Used only by the three textbook and chapter lookups at the end: getTextBookList,
     * loadKnowledgePointListAndBookList and getWorkListOfChapter.
     */
    private static ApiClient teachPadApi = ApiClient.getTeachPadApi();

    /**
     * The name, password, mode and device id go out as four plain positional arguments, and the
     * reply arrives untyped as a String.
     */
    public static Observable<String> loginAuth(String name, String pwd, String mode, String deviceId) {
        return soapApi.setupReqParam("loginAuth", name, pwd, mode, deviceId);
    }



    public static Observable<String> advertisingCarousel(int orgId) {
        // Only orgId varies. The four "-1" strings and the numbers 72, 1 and 5 are fixed arguments
        // sent on every call, so editing any of them changes every request this method makes.
        return soapApi.setupReqParam("advertisingCarousel", orgId, "-1", "-1", "-1", "-1", 72, 1, 5);
    }


    public static Observable<String> getActivityPageforPanner(int orgId, String userId, String actionType, String actionStatus,
                                                              String keywords, int currentPage, int actionSize, String platform,
                                                              String actionTypeId, String estate, String mold) {
        // All eleven parameters are forwarded in their declared order. The string
        // "getActivityPageforPanner" is what identifies the operation, so it does not follow any
        // rename of the Java method.
        return soapApi.setupReqParam("getActivityPageforPanner", orgId, userId, actionType, actionStatus, keywords, currentPage, actionSize, platform, actionTypeId, estate,
                mold);
    }

    /*通知类*/
    public static Observable<UnReadMsgResponse> findUserTask(int moduleType, int userType) {
        // Typed through setupReqParamWithResponseBean, while the next method uses
        // setupReqParamWithResponse. The file mixes the two entry points per operation, so keep
        // whichever one an operation already uses when editing it.
        return soapApi.setupReqParamWithResponseBean("findUserTask", UnReadMsgResponse.class, moduleType, userType);
    }

    /*在线考试模块*/
    //老师端
    public static Observable<OnlineTestTechResponse> testInfoForTeacher(int moduleFlg, int grade, int userId, int type) {
        // The four int arguments go out in the order moduleFlg, grade, userId, type. The result is
        // typed to OnlineTestTechResponse.
        return soapApi.setupReqParamWithResponse("testInfoForTeacher", OnlineTestTechResponse.class, moduleFlg, grade, userId, type);
    }


    public static Observable<ElectricSchoolBagResponse> findAllProductPrice(Class<ElectricSchoolBagResponse> responseClass) {
        // The caller supplies the class token even though the signature already fixes it to
        // ElectricSchoolBagResponse. No request arguments follow the operation name.
        return soapApi.setupReqParamWithResponse("findAllProductPrice", responseClass);
    }

    public static Observable<String> getEcoinAndScoreRecordByUserIdAndType(String userId, int type) {
        return soapApi.setupReqParam("getEcoinAndScoreRecordByUserIdAndType", userId, type);
    }

    public static Observable<EcoinAndIntegralResponse> queryUserScoreAndEMoneyInfo(Class<EcoinAndIntegralResponse> responseClass, String orgId) {
        // As with findAllProductPrice, the class token comes from the caller. Here orgId is a
        // String, whereas advertisingCarousel takes it as an int.
        return soapApi.setupReqParamWithResponse("queryUserScoreAndEMoneyInfo", responseClass, orgId);
    }

    public static Observable<String> queryPointToEMoney(String userId, int point, int eMoney) {
        return soapApi.setupReqParam("queryPointToEMoney", userId, point, eMoney);
    }

    public static Observable<String> addComplain(String userId, String content, String pic, String tel) {
        // The four strings are sent as given, with no checks for empty or null values at this
        // layer.
        return soapApi.setupReqParam("addComplain", userId,content, pic,tel);
    }

    public static Observable<OnlineDetailTechResponse> testDetailForTeacher(int moduleFlg, int paperId, String classId, int type) {
        return soapApi.setupReqParamWithResponseBean("testDetailForTeacher", OnlineDetailTechResponse.class, moduleFlg, paperId, classId, type);
    }

    //家长端
    public static Observable<OnlineTestFamilyResponse> testInfoForParent(int moduleFlg, int grade, int studentId, int pageNo, int type) {
        return soapApi.setupReqParamWithResponse("testInfoForParent", OnlineTestFamilyResponse.class, moduleFlg, grade, studentId, pageNo, type);
    }

    //家长端 测试信息
    public static Observable<ExamTestFamilyTrueResponse> testDetailForParent(int moduleFlg, int paperId, int studentId, int type, int isphone) {
        return soapApi.setupReqParamWithResponse("testDetailForParent", ExamTestFamilyTrueResponse.class, moduleFlg, paperId, studentId, type, isphone);
    }

    //修改个人信息
    public static Observable<EditUserInfoResponse> updateUser(String id, String userName, String gender, String userNumber, String mobilePhone, String officePhone, String address, String headPic2, String phoneNumber, String phoneValidCode, int typeUpdate) {
        // typeUpdate is turned into text with String.valueOf before sending, so 2 goes out as "2".
        // The thirteen-parameter updateUser overload further down instead passes the int
        // unchanged, adds orgName and personalIntroduction, and returns raw text rather than
        // EditUserInfoResponse.
        return soapApi.setupReqParamWithResponse("updateUser", EditUserInfoResponse.class, id, userName, gender, userNumber, mobilePhone, officePhone, address, headPic2, phoneNumber, phoneValidCode, String.valueOf(typeUpdate));
    }


    /*班级公告模块*/
    //⚫	班级公告列表接口
    public static Observable<ClassNoticeResponse> getAnnouncement(int flg, String classId, String orgId, int pageNo, int type, String title) {
        return soapApi.setupReqParamWithResponseBean("getAnnouncement", ClassNoticeResponse.class, flg, classId, orgId, pageNo, type, title);
    }

    //删除班级公告
    public static Observable<String> deleteNotice(String noticeId) {
        return soapApi.setupReqParam("deleteNotice", noticeId);
    }



    public static Observable<StudentCommentResponse> findStudentComment_teach(String userTeacherId, String classId, String keywords) {
        // This is the first of three methods that call the remote operation findStudentComment,
        // each with a different argument layout. This one sends the teacher id, the class id, the
        // keywords and a trailing empty string. Concatenating with "" turns a null id into the
        // text "null" rather than passing null.
        return soapApi.setupReqParamWithResponse("findStudentComment", StudentCommentResponse.class, "" + userTeacherId, "" + classId, keywords, "");
    }


    public static Observable<String> findStudentComment_parents(String userId, String creator, String keywords) {
        // Calls the same remote operation as findStudentComment_teach, but the empty string moves
        // to the second slot and creator takes the third. The reply is left as raw text instead of
        // being typed.
        return soapApi.setupReqParam("findStudentComment", userId, "", creator, keywords);
    }


    public static Observable<BaseObj> addStudengComment(String commentTitle, String commentDetail, String jsonArrayStudentId, String classId) {
        // The first argument is not a parameter. FastData.getUserId() is read each time this
        // method runs and placed ahead of the title, so it reflects whatever user FastData holds
        // at that moment.
        return soapApi.setupReqParamWithResponseBean("addStudengComment", BaseObj.class, FastData.getUserId(), commentTitle, commentDetail, jsonArrayStudentId, classId);
    }


    public static Observable<SchedulerResponse> getCurriculumList(String userId, String gradeClassId , int localRoomFlag) {
        // localRoomFlag is passed as an int after the two string ids. The result is typed to
        // SchedulerResponse.
        return soapApi.setupReqParamWithResponseBean("getCurriculumList", SchedulerResponse.class, userId, gradeClassId, localRoomFlag);
    }

    /*  教育生活圈 - 发布说说   */
    public static Observable<String> sendEboTalkAboutInfo(String userId, String userType, String body) {
        // The Java name and the remote name differ, because the request goes out as
        // publishSHUOSHUO.
        return soapApi.setupReqParam("publishSHUOSHUO", userId, userType, body);
    }

    /*获取教学资料列表*/
    public static Observable<String> getTeaPrepareList(int idUserid, int idSubject, int pageNo, int name) {
        // The last parameter is declared as an int named name and is sent as the fourth positional
        // argument.
        return soapApi.setupReqParam("getTeaPrepareList", idUserid, idSubject, pageNo, name);
    }

    /*获取教学详情*/
    public static Observable<String> getPrepareInfo(int idUserid, int idSubject, int idTelmedex) {
        return soapApi.setupReqParam("getPrepareInfo", idUserid, idSubject, idTelmedex);
    }

    //老师端 作业模块 作业列表信息
    public static Observable<HomeWorkNoticeResponse> getJobTaskList4Teacher(int moduleFlg, int userId, int pageNo, int iType) {
        return soapApi.setupReqParamWithResponse("getJobTaskList4Teacher", HomeWorkNoticeResponse.class, moduleFlg, userId, pageNo, iType);
    }

    //作业管理模块 删除作业 删除作业通知
    public static Observable<String> delHomeWorkNotice(String userId) {
        return soapApi.setupReqParam("delHomeWorkNotice", userId);
    }

    /*获取所有学生信息列表*/
    public static Observable<String> findStudentClassCoreList(String id, String gradeCode, String type1, String name, String content) {
        return soapApi.setupReqParam("findStudentClassCoreList", id, gradeCode, type1, name, content);
    }

    //获取作业信息
    public static Observable<String> getJobTaskInfo(String moduleFlg, String jobId, String userId) {
        return soapApi.setupReqParam("getJobTaskInfo", moduleFlg, jobId, userId);
    }

    //老师端 发布/修改作业
    public static Observable<String> publishOrUpdateHomeWork(String id, int userUserid, String title, String homeobjjson) {
        return soapApi.setupReqParam("publishOrUpdateHomeWork", id, userUserid, title, homeobjjson);
    }

    public static Observable<String> updateAlreadyReadTask(int id, int userType, String idInt, int type) {
        return soapApi.setupReqParam("updateAlreadyReadTask", id, userType, idInt, type);
    }

    //老师催办
    public static Observable<BaseResponse> TeaUrged(int creatorId, int paperId, int type) {
        // Three int arguments are typed into a BaseResponse through the Bean entry point.
        return soapApi.setupReqParamWithResponseBean("TeaUrged", BaseResponse.class, creatorId, paperId, type);
    }

    public static Observable<String> getParPrepareList(String userid, String childId, String classid, int pageNo, int calssid2) {// 获取教学资料
        return soapApi.setupReqParam("getParPrepareList", userid, childId, classid, pageNo, calssid2);
    }


    public static Observable<String> updateUser(String id, String userName, String gender, String userNumber, String mobilePhone, String officePhone, String address, String headPic2, String phoneNumber, String phoneValidCode, int typeUpdate, String orgName, String personalIntroduction) {
        // Unlike the overload above, this one keeps typeUpdate as an int and appends orgName and
        // personalIntroduction, giving thirteen arguments. The reply is returned as an unparsed
        // String.
        return soapApi.setupReqParam("updateUser", id, userName, gender, userNumber, mobilePhone, officePhone, address, headPic2, phoneNumber, phoneValidCode, typeUpdate, orgName, personalIntroduction);
    }

    public static Observable<BaseResponse> deviceRegister(String deviceId, String deviceToken, String appKey, String phoneKey, String version) {
        // The remote name is deviceRegist, without the trailing "er". A fixed "1" is inserted
        // between phoneKey and version, so five parameters become six arguments.
        return soapApi.setupReqParamWithResponse("deviceRegist", BaseResponse.class, deviceId, deviceToken, appKey, phoneKey, "1", version);
    }

    //账户充值-充值
    public static Observable<BaseResponse> useRechargeCard(String userId, String rechargeAccount, String rechargePwd) {
        // The user id, account and password are forwarded in that order, and the result is typed
        // to BaseResponse.
        return soapApi.setupReqParamWithResponseBean("useRechargeCard", BaseResponse.class, userId, rechargeAccount, rechargePwd);
    }



    /*教育资讯模块*/

    /* 获取资讯列表 */
    public static Observable<String> getNewsPage(int searchType, int pageNo, int pageSize, String key) {
        return soapApi.setupReqParam("getNewsPage", searchType, pageNo, pageSize, key);
    }



    /*作业模块*/

    //家长端-作业 获取作业列表信息
    public static Observable<String> getJobTaskList4Par(int identification, int subject, int pageNo, int size) {
        return soapApi.setupReqParam("getJobTaskList4Par", identification, subject, pageNo, size);
    }


    public static Observable<String> payByPhone(int amount, int ecionAmount, String organid, int payType, String userid) {
        return soapApi.setupReqParam("payByPhone", amount, ecionAmount, organid, payType, userid);
    }

    public static Observable<String> getContactsList(String id, int grade, int identificatio, String organ, int pageNo, int state) {
        return soapApi.setupReqParam("getContactsList", id, grade, identificatio, organ, pageNo, state);
    }


    /*学生 获取题目信息*/
    public static Observable<String> findStudentMarkDetails(String journeyid, String userid) {
        return soapApi.setupReqParam("findStudentMarkDetails", journeyid, userid);
    }


    //老师端 发布班级公告
    public static Observable<BaseResponse> operationClassNotice(int classId, String dataJson, int type) {
        // classId and type are converted to text by concatenating with "", so classId 12 and type
        // 1 go out as "12" and "1". FastData.getUserId() fills the third slot, between dataJson
        // and type.
        return soapApi.setupReqParamWithResponseBean("operationClassNotice", BaseResponse.class, classId + "", dataJson, FastData.getUserId(), type + "");
    }

    //老师评语 列表
    public static Observable<TeacherCommentsResponse> studentCommmentClassStudentForTeacher(String teacherId, String classId) {
        // FastData.getUserId() is sent first, ahead of teacherId. The request therefore carries
        // both the current user held by FastData and the teacher id given by the caller.
        return soapApi.setupReqParamWithResponseBean("studentCommmentClassStudentForTeacher", TeacherCommentsResponse.class, FastData.getUserId(), teacherId, classId);
    }
    //老师评语 列表
    public static Observable<com.jalrolix.telmedex.base.response.StudentCommentResponse> findStudentComment(String teacherId, String stutudentId, String subjectId, String creatorId) {
        // This is the third findStudentComment variant. It sends five arguments, with an empty
        // string in the third slot. It is typed to the StudentCommentResponse in the base.response
        // package, a different class from the library one imported above, and the fully qualified
        // name keeps the two apart.
        return soapApi.setupReqParamWithResponseBean("findStudentComment", com.jalrolix.telmedex.base.response.StudentCommentResponse.class, teacherId, stutudentId, "", subjectId, creatorId);
    }
    //评语 删除
    public static Observable<String> delStuCommentById(String userType, String id) {
        // userType comes before the comment id, and the reply is raw text.
        return soapApi.setupReqParam("delStuCommentById", userType, id);
    }

    public static Observable<BaseObj> delClassNotice(String id) {
        // This operation is distinct from deleteNotice above. It has a different remote name and
        // returns a typed BaseObj rather than a String.
        return soapApi.setupReqParamWithResponseBean("delClassNotice", BaseObj.class, id);
    }

    //校园文化-活动，规则，公示 列表
    public static Observable<String> getActivityPage(int id, String uerId, String usertype, String type, String status, int pageNo, int state, String state1, String status1, String name, String organ) {
        // All eleven parameters are forwarded in their declared order, mixing ints and strings.
        // Callers must match this order exactly, because nothing here maps values by name.
        return soapApi.setupReqParam("getActivityPage", id, uerId, usertype, type, status, pageNo, state, state1, status1, name,organ);
    }

    //校园文化-活动-参加活动
    public static Observable<String> joniActivity(String id, String acId) {
        // The remote name joniActivity is used exactly as written.
        return soapApi.setupReqParam("joniActivity", id, acId);
    }

    public static Observable<String> getCulturalWorksListByUserIdAndContent(String userId, String content, String type, int gradeid, int pageNo, int subjectid) {
        return soapApi.setupReqParam("getCulturalWorksListByUserIdAndContent", userId, content, type, gradeid, pageNo, subjectid);
    }

    public static Observable<String> getCampuscultureUnreadMessage(String userId, int moduleType) {
        // moduleType is an int here, while getUnreadMessage below sends it as a String.
        return soapApi.setupReqParam("getCampuscultureUnreadMessage", userId, moduleType);
    }

    public static Observable<String> getUnreadMessage(String userId, String moduleType) {
        return soapApi.setupReqParam("getUnreadMessage", userId, moduleType);
    }

    public static Observable<String> getVerificationCode(String phonenumber) {
        return soapApi.setupReqParam("getVerificationCode", phonenumber);
    }

    public static Observable<String> smsVerification(String validcode, String phonenumber) {
        return soapApi.setupReqParam("smsVerification", validcode, phonenumber);
    }

    public static Observable<String> resetPassword(String id, String userpassword) {
        return soapApi.setupReqParam("resetPassword", id, userpassword);
    }

    public static Observable<String> updateVersion(String appType) {
        return soapApi.setupReqParam("updateVersion", appType);
    }


    //掌上智教-错题-智能列表
    public static Observable<SmartListResponse> getYjClassList(int pageNo, String grade, String iden, String spou, int type) {
        return soapApi.setupReqParamWithResponseBean("getYjClassList", SmartListResponse.class, pageNo, grade, iden, spou, type);
    }

    //掌上智教-错题-报告
    public static Observable<ReportDataResponse> getYjQuestionList(int userId, int state, int sel_value_id) {
        return soapApi.setupReqParamWithResponseBean("getYjQuestionList", ReportDataResponse.class, userId, state, sel_value_id);
    }

    //掌上智教-错题-习题
    public static Observable<PracticeDataResponse> getYjTestQuestionList(int userId, int state, int sel_value_id) {
        return soapApi.setupReqParamWithResponseBean("getYjTestQuestionList", PracticeDataResponse.class, userId, state, sel_value_id);
    }

    //答案解析
    public static Observable<ReportInfoResponse> getYjRepAnswerInfo(int userId) {
        // A fixed 0 is appended after userId. getYjTestAnswerInfo does the same against a
        // different remote operation and returns the same ReportInfoResponse type.
        return soapApi.setupReqParamWithResponseBean("getYjRepAnswerInfo", ReportInfoResponse.class, userId, 0);
    }

    //答案解析
    public static Observable<ReportInfoResponse> getYjTestAnswerInfo(int userId) {
        return soapApi.setupReqParamWithResponseBean("getYjTestAnswerInfo", ReportInfoResponse.class, userId, 0);
    }

    /**
     * 发送验证码（需要等待）
     */
    public static Observable<PhoneBindCodeResponse> sendMessage(String phoneNumber) {
        // Both this method and bindPhoneNum are typed to PhoneBindCodeResponse. bindPhoneNum sends
        // the code first, then the phone number, then the user id.
        return soapApi.setupReqParamWithResponseBean("sendMessage", PhoneBindCodeResponse.class, phoneNumber);
    }

    /**
     * 登陆C端绑定手机号
     */
    public static Observable<PhoneBindCodeResponse> bindPhoneNum(String verCode, String phoneNumber, String userId) {
        return soapApi.setupReqParamWithResponseBean("bindPhoneNum", PhoneBindCodeResponse.class, verCode, phoneNumber, userId);
    }
    /**
     * 电子书包信息接口
     */
    public static Observable<SmsRechargeRecordResponse> getEBagRecord(String UserId) {
        // The remote name is getEbookById, and the result is typed to SmsRechargeRecordResponse
        // through setupReqParamWithResponse rather than the Bean entry point.
        return soapApi.setupReqParamWithResponse("getEbookById", SmsRechargeRecordResponse.class, UserId);
    }

    /**************** 移动课堂 ************************/

    //老师端 作业模块获取作业信息
    public static Observable<JobDetailResponse> getJobDetailForMobileTest(int module_flag, int gradeUserId, int subjectId, int examId, int userId) {
        // Five int arguments are forwarded in the order module_flag, gradeUserId, subjectId,
        // examId, userId.
        return soapApi.setupReqParamWithResponseBean("getJobDetailForMobileTest", JobDetailResponse.class, module_flag, gradeUserId, subjectId, examId, userId);
    }

    //上传图片
    public static Observable<UploadImageResponse> uploadImageForMobileTest(String fileInfo, int userId) {
        // The remote name uploadImageForMoblieTest is spelled differently from the Java method
        // name. That string, not the method name, selects the operation.
        return soapApi.setupReqParamWithResponseBean("uploadImageForMoblieTest", UploadImageResponse.class, fileInfo, userId);
    }


    //主观题接口
    public static Observable<JobDetailResponse> submitOnlineJobForMobileTest(String czOnlineJobUserList, int localRoomFlag, int examId, int isToting, int subjectUserId) {
        // Returns the same JobDetailResponse type as getJobDetailForMobileTest, with five
        // arguments led by the czOnlineJobUserList string.
        return soapApi.setupReqParamWithResponseBean("submitOnlineJobForMobileTest", JobDetailResponse.class, czOnlineJobUserList, localRoomFlag, examId, isToting, subjectUserId);
    }

    /**
     * 提交纸上作业答案
     */
    public static Observable<BaseResponse> submitPaperJobAnswer(int paperId, int userId, String info, String intersect) {
        // This is the only call routed through stuPadApi. A fixed 5 is inserted between paperId
        // and userId, so four parameters become five arguments.
        return stuPadApi.setupReqParamWithResponseBean("submitPaperJobAnswer", BaseResponse.class, paperId, 5, userId, info, intersect);
    }




    public static Observable<UploadImageResponse> uploadImageForTest(String path) {
        // This takes a single path string, unlike uploadImageForMobileTest, which also sends a
        // user id.
        return soapApi.setupReqParamWithResponseBean("uploadImageForTest", UploadImageResponse.class, path);
    }

    public static Observable<TempSaveResponse> queryTempAnswer(int paperId, int userId) {
        return soapApi.setupReqParamWithResponseBean("queryTempAnswer", TempSaveResponse.class, paperId, userId);
    }

    //暂存主观题答案
    public static Observable<JobDetailResponse> addTempStudentAnswer(int paperId, int paperLibId, int userId, int isToting, String answerText, String answerImgs, String calltype, String answerImgTransfer) {
        // Eight arguments are sent in the declared order, ending with calltype and
        // answerImgTransfer as strings. The result is typed to JobDetailResponse.
        return soapApi.setupReqParamWithResponseBean("addTempStudentAnswer", JobDetailResponse.class, paperId, paperLibId, userId, isToting, answerText, answerImgs, calltype, answerImgTransfer);
    }




    public static Observable<String> getTextBookList(int packId, int flg, int scid) {
        // This method and the two below it go through teachPadApi instead of soapApi, and all
        // three return raw text.
        return teachPadApi.setupReqParam("getTextBookList", packId, flg, scid);
    }

    public static Observable<String> loadKnowledgePointListAndBookList(int bookId, String parentId, int subjectId, int type) {
        // Concatenating "" onto parentId leaves non-null text unchanged and turns null into
        // "null". A fixed 0 goes between subjectId and type, so four parameters become five
        // arguments.
        return teachPadApi.setupReqParam("loadKnowledgePointListAndBookList", bookId, ""+parentId, subjectId, 0, type);
    }

    public static Observable<String> getWorkListOfChapter(int bookId, int chapterId, int currentPage, String leafType, int pageSize) {
        // chapterId is converted to text, so 7 goes out as "7". A fixed "-1" is appended after
        // pageSize as the sixth argument.
        return teachPadApi.setupReqParam("getWorkListOfChapter", bookId, ""+chapterId, currentPage, leafType, pageSize, "-1");
    }




}
