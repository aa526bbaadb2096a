/*
 * Gives callers one static method per backend operation. Each method hands the operation's name
 * and its arguments to the single ApiClient held in soapApi, and returns whatever
 * Observable<String> setupReqParam yields. Arguments are forwarded in the order of the method's
 * parameter list. Int parameters are turned into decimal strings with String.valueOf first, apart
 * from isshow in updateUser. The first five methods take their operation names from UserApi
 * constants whose values equal the method names; the rest pass string literals. No method keeps
 * state of its own, so the only thing calls share is the ApiClient instance.
 */
package com.jalrolix.telmedex.api.manage;

import com.library.ApiClient;

import io.reactivex.Observable;

/**
 * SoapApi，接口都在这里
 */
public class SoapApi {
    /**
     * Fetched once, when SoapApi is initialized on first use of any of its static methods. It is
     * never reassigned in this class, so every request method below goes through this same
     * ApiClient instance.
     */
    private static ApiClient soapApi = ApiClient.getInstance();

    /**
     * 1.loginAuth
     */
    public static Observable<String> loginAuth(String userName,String userPassWord,String mode){
        // Uses the UserApi.loginAuth constant rather than a literal; its value is "loginAuth", so
        // the request names the same operation as the method. The three strings go through in the
        // order user name, password, mode.
        return soapApi.setupReqParam(UserApi.loginAuth, userName, userPassWord,mode);
    }

    /**
     * 2.findRealClassInfoByUserId
     */
    public static Observable<String> findRealClassInfoByUserId(String userId, String childId) {
        // Both ids are forwarded as strings in the order userId then childId; since both are
        // String, swapped arguments at a call site would not be caught here.
        return soapApi.setupReqParam(UserApi.findRealClassInfoByUserId, userId, childId);
    }

    /**
     * 3.getRedDot
     */
    public static Observable<String> getRedDot(String jsonStr, String userType, String userId, String childId, String classId) {
        // Five strings go out positionally with jsonStr first; this method neither inspects nor
        // validates jsonStr, it passes through exactly as the caller built it.
        return soapApi.setupReqParam(UserApi.getRedDot, jsonStr, userType, userId, childId, classId);
    }

    /**
     * 4.updateUser
     */
    public static Observable<String> updateUser(String userId, String nickName, String email, String phoneNum, String sex, String telNum, String address, String imgBuffer, String catificationimg, String truename, int isshow, String orgName) {
        // Twelve values are forwarded in declaration order. isshow is handed over as an int, while
        // the other methods in this class convert their int arguments with String.valueOf first,
        // so here setupReqParam receives one non-String value.
        return soapApi.setupReqParam(UserApi.updateUser, userId, nickName,email,phoneNum,sex,telNum,address,imgBuffer,catificationimg,truename,isshow,orgName);
    }

    /**
     * 5.updatePassword
     */
    public static Observable<String> updatePassword(String newPwd, String oldPwd, String userId) {
        // The new password comes first, then the old one, then userId; the argument order follows
        // the parameter order, so callers must pass them in that sequence.
        return soapApi.setupReqParam(UserApi.updatePassword, newPwd, oldPwd, userId);
    }

    /******************************************教学圈****************************************************/

    /**
     * 6.getRelaClassCirlInfo
     */
    public static Observable<String> getRelaClassCirlInfo(String userId, int realClassId) {
        // realClassId is an int here and becomes its decimal text, so 12 is sent as "12"; a
        // negative id such as -1 would go out as "-1", as nothing checks the range.
        return soapApi.setupReqParam("getRelaClassCirlInfo", userId, String.valueOf(realClassId));
    }


    /**
     * 7.getCircleList
     */
    public static Observable<String> getCircleList(String userId) {
        // Only the user id is sent, under a literal operation name rather than a UserApi constant.
        return soapApi.setupReqParam("getCircleList", userId);
    }


    /**
     * 8.getCircleUsersPage
     */
    public static Observable<String> getCircleUsersPage(String userId, int circleId, int circleType, int pageNumber, int pageSize) {
        // Each number is converted separately; for circleId 7, circleType 1, pageNumber 2 and
        // pageSize 20 the arguments after userId are "7", "1", "2", "20". No range check is made,
        // so a pageSize of 0 is forwarded as "0".
        return soapApi.setupReqParam("getCircleUsersPage", userId, String.valueOf(circleId), String.valueOf(circleType), String.valueOf(pageNumber), String.valueOf(pageSize));

    }

    /**
     * 9.sendEboTalkAboutInfo
     */
    public static Observable<String> sendEboTalkAboutInfo(String item, String imgs) {
        // item and imgs are passed through exactly as given; nothing here builds or checks their
        // content.
        return soapApi.setupReqParam("sendEboTalkAboutInfo", item, imgs);

    }


    /**
     * 10.reviewTalkAboutInfo
     */
    public static Observable<String> reviewTalkAboutInfo(String item) {
        // Takes one prepared item string and adds nothing beyond the operation name.
        return soapApi.setupReqParam("reviewTalkAboutInfo", item);
    }

    /**
     * 11.cancelAttention
     */
    public static Observable<String> cancelAttention(String visitUserId, String beenVistUserId) {
        // The visiting user comes first and the visited user second, the same order attentionTo
        // uses.
        return soapApi.setupReqParam("cancelAttention", visitUserId, beenVistUserId);
    }

    /**
     * 12.getAttentionPage
     */
    public static Observable<String> getAttentionPage(String userId, String trueName, int pageNumber, int pageSize) {
        // trueName sits between userId and the paging values; with pageNumber 1 and pageSize 10
        // the trailing arguments are "1" and "10".
        return soapApi.setupReqParam("getAttentionPage", userId, trueName, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 13.getReviewPageInfo
     */
    public static Observable<String> getReviewPageInfo(String talkAboutId, int pageNumber, int pageSize) {
        // talkAboutId is already a String, so only the two paging ints need converting.
        return soapApi.setupReqParam("getReviewPageInfo", talkAboutId, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 13.getEboTalkDetails
     */
    public static Observable<String> getEboTalkDetails(String talkId) {
        // A single-argument lookup; the talk id text is forwarded untouched.
        return soapApi.setupReqParam("getEboTalkDetails", talkId);
    }

    /**
     * 13.getEBolgPage
     */
    public static Observable<String> getEBolgPage(String userId, int type, int pageNumber, int pageSize) {
        // type is converted like the paging values, so type 0 is sent as "0"; this method does not
        // restrict which type values are allowed.
        return soapApi.setupReqParam("getEBolgPage", userId, String.valueOf(type), String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 13.LaudOrDeleteLaud
     */
    public static Observable<String> LaudOrDeleteLaud(String userId, String beUserId, String talkId, int type) {
        // Four arguments in the order acting user, target user, talk, type; type goes out as
        // decimal text after the three id strings.
        return soapApi.setupReqParam("LaudOrDeleteLaud", userId, beUserId, talkId, String.valueOf(type));
    }

    /**
     * 13.delEBlog
     */
    public static Observable<String> delEBlog(String id) {
        // Only the id is sent along with the operation name; nothing is checked here first.
        return soapApi.setupReqParam("delEBlog", id);
    }

    /********************************************我的班级**************************************************/

    /**
     * 14.getClassStudentsList
     */
    public static Observable<String> getClassStudentsList(String realClassId, String title, int pageNumber, int pageSize) {
        // Here realClassId arrives as a String, while getRelaClassCirlInfo and getAnnouncementPage
        // take it as an int; either way it reaches setupReqParam as text.
        return soapApi.setupReqParam("getClassStudentsList", realClassId, title, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 15.getCurriculumByClassId
     */
    public static Observable<String> getCurriculumByClassId(String realClassId) {
        return soapApi.setupReqParam("getCurriculumByClassId", realClassId);
    }

    /********************************************表现评价**************************************************/

    /**
     * 16.getCommentPage
     */
    public static Observable<String> getCommentPage(String childId, String title, String sDay, String eDay, int pageNumber, int pageSize) {
        // sDay and eDay are forwarded without parsing, so their format is whatever the caller
        // supplies; a request for pageNumber 3 and pageSize 15 ends the list with "3", "15".
        return soapApi.setupReqParam("getCommentPage", childId, title, sDay, eDay, String.valueOf(pageNumber), String.valueOf(pageSize));

    }

    /********************************************成绩反馈**************************************************/

    /**
     * 17.getResultsFBPage
     */
    public static Observable<String> getResultsFBPage(String realClassId, String searchStr, String sDay, String eDay, int pageNumber, int pageSize) {
        // Same shape as getCommentPage: an id, a search string, two date strings, then the two
        // paging values converted to text.
        return soapApi.setupReqParam("getResultsFBPage", realClassId, searchStr, sDay, eDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 18.getResultMsgPage
     */
    public static Observable<String> getResultMsgPage(String realClassId, String themeId, String childId, int pageNumber, int pageSize) {
        // The three ids stay Strings; only pageNumber and pageSize go through String.valueOf.
        return soapApi.setupReqParam("getResultMsgPage", realClassId, themeId, childId, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /********************************************通讯录**************************************************/

/**
 * 19.getContactsList
 */
public static Observable<String> getContactsList(String orgId, String name, String realClassId, String type, int pageNumber, int pageSize) {
    // Six values in total, four strings followed by the two paging numbers; type is a String here,
    // so it is not converted.
    return soapApi.setupReqParam("getContactsList", orgId, name, realClassId, type, String.valueOf(pageNumber), String.valueOf(pageSize));
}


    /********************************************在线课堂**************************************************/

    /**
     * 20.getOnlineClassPage
     */
    public static Observable<String> getOnlineClassPage(int userId, String userType, int realClassID, String title, String sDay, String eDay, int pageNumber, int pageSize) {
        // userId and realClassID are both ints here and are converted, giving eight string
        // arguments; for userId 42 and realClassID 3 the first and third become "42" and "3".
        return soapApi.setupReqParam("getOnlineClassPage", String.valueOf(userId), userType, String.valueOf(realClassID), title, sDay, eDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 21.getPreparationFilePage
     */
    public static Observable<String> getPreparationFilePage(String ocId, String title, String bktype, String sDay, String eDay, int pageNumber, int pageSize) {
        // bktype is passed as a String between title and the date range; the operation name is the
        // only fixed part of the call.
        return soapApi.setupReqParam("getPreparationFilePage", ocId, title, bktype, sDay, eDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 22.getStepListByStepId
     */
    public static Observable<String> getStepListByStepId(String stepId) {
        return soapApi.setupReqParam("getStepListByStepId", stepId);
    }

    /********************************************成绩查询**************************************************/

    /**
     * 23.getMarkQueryInfo
     */
    public static Observable<String> getMarkQueryInfo(String userId, String title, String sDay, int pageNumber, int pageSize) {
        // Only a start date, sDay, is sent, with no end date, ahead of the paging values.
        return soapApi.setupReqParam("getMarkQueryInfo", userId, title, sDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /********************************************作业完成**************************************************/

    /**
     * 24.getHomeWorkComplete
     */
    public static Observable<String> getHomeWorkComplete(String homeWorkId, String realClassId, int type, int pageNumber, int pageSize) {
        // type is sent after the two ids and before the paging values; type 2, page 1, size 10
        // give "2", "1", "10".
        return soapApi.setupReqParam("getHomeWorkComplete", homeWorkId, realClassId, String.valueOf(type), String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /********************************************网络课堂**************************************************/

    /**
     * 25.getNetWorkClassRoom
     */
    public static Observable<String> getNetWorkClassRoom(String userId, String title, String subject, String grade, String sDay, int pageNumber, int pageSize) {
        // Seven arguments: five strings in the order userId, title, subject, grade, sDay, then the
        // paging pair as text.
        return soapApi.setupReqParam("getNetWorkClassRoom", userId, title, subject, grade, sDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 26.getWeekClassInfoList
     */
    public static Observable<String> getWeekClassInfoList(String userId) {
        return soapApi.setupReqParam("getWeekClassInfoList", userId);
    }

    /**
     * 27.findClassroomInfoResourcePage
     */
    public static Observable<String> findClassroomInfoResourcePage(String classId, String resourceName, int pageNumber, int pageSize) {
        // classId and resourceName pass through unchanged; the page values become text.
        return soapApi.setupReqParam("findClassroomInfoResourcePage", classId, resourceName, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /********************************************微课程**************************************************/

    /**
     * 28.getMicroClassListPage
     */
    public static Observable<String> getMicroClassListPage(int userId, int userType, String searchKey, int filterType, int pageNumber, int pageSize) {

        // Five of the six arguments start as ints and are converted; only searchKey is passed as
        // given, so userId 8 and userType 2 become "8" and "2".
        return soapApi.setupReqParam("getMicroClassListPage", String.valueOf(userId), String.valueOf(userType), searchKey, String.valueOf(filterType), String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 28.getMicroClassPageByParentId
     */
    public static Observable<String> getMicroClassPageByParentId(int userId, String orgID, String realClassId, String searchKey, int filterType, int pageNumber, int pageSize) {

        // userId is an int but orgID and realClassId are Strings here, so only userId, filterType
        // and the paging values are converted.
        return soapApi.setupReqParam("getMicroClassPageByParentId", String.valueOf(userId), orgID, realClassId, searchKey, String.valueOf(filterType), String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 28.qryMarketMicroclass
     */
    public static Observable<String> qryMarketMicroclass(int userId, String orgId, int userType, int classType, String packageName, int pageNumber, int pageSize) {

        // classType follows userType and precedes packageName; each int is converted on its own,
        // keeping the positional order of the parameters.
        return soapApi.setupReqParam("qryMarketMicroclass", String.valueOf(userId), orgId, String.valueOf(userType), String.valueOf(classType), packageName, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 29.microClassDetailInfo
     */
    public static Observable<String> microClassDetailInfo(int classId) {

        // The class id is the sole argument, converted from int, so 105 is sent as "105".
        return soapApi.setupReqParam("microClassDetailInfo", String.valueOf(classId));
    }

    /************************************************(家长)作业****************************************************/
    /**
     * 30.getWorkByParentId
     */
    public static Observable<String> getWorkByParentId(String realClassId, String userId, String sday, String eday, String subject, int workType, int currentpage, int pagesize) {
        // currentpage and pagesize are handled like pageNumber and pageSize elsewhere: converted
        // to text and placed last, after workType.
        return soapApi.setupReqParam("getWorkByParentId", realClassId, userId, sday, eday, subject, String.valueOf(workType), String.valueOf(currentpage), String.valueOf(pagesize));
    }

    /**
     * 31.getWorkDetailsByParentId
     */
    public static Observable<String> getWorkDetailsByParentId(String realClassId, String userId, String childSubject, String childTime, String string) {
        // The fifth parameter, named string, is forwarded last without change; this method gives
        // it no meaning of its own.
        return soapApi.setupReqParam("getWorkDetailsByParentId", realClassId, userId, childSubject, childTime, string);
    }

    /**
     * 32.findOnlineJobPaperListById
     */
    public static Observable<String> findOnlineJobPaperListById(String jobId) {
        return soapApi.setupReqParam("findOnlineJobPaperListById", jobId);
    }


    /*****************************课前禾包**********************************/
    /**
     * 33.getPrePackagePage
     */
    public static Observable<String> getPrePackagePage(int userId, String userType, int realClassId, String searchKey, String sDay, String eDay, int currentPage, int pageSize) {
        // userType is a String here, unlike getMicroClassListPage where it is an int; both end up
        // as text in the argument list.
        return soapApi.setupReqParam("getPrePackagePage", String.valueOf(userId), userType, String.valueOf(realClassId), searchKey, sDay, eDay, String.valueOf(currentPage), String.valueOf(pageSize));
    }

    /**
     * 34.qryChildrenPrePackagePage
     */
    public static Observable<String> qryChildrenPrePackagePage(int userId, String orgId, int userType, String packageName, int pageNumber, int pageSize) {
        // The order is userId, orgId, userType, packageName, then paging; userId and userType are
        // converted, while orgId and packageName are not.
        return soapApi.setupReqParam("qryChildrenPrePackagePage", String.valueOf(userId), orgId, String.valueOf(userType), packageName, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 35.getPrepackageItem
     */
    public static Observable<String> getPrepackageItem(String mPackageId) {
        return soapApi.setupReqParam("getPrepackageItem", mPackageId);
    }
    /********************************************消息*******************************************************/

    /**
     * 28.sentMessage
     */
    public static Observable<String> sentMessage(String recipientIds, String dispatcherId, String content) {

        // recipientIds is one String; this method neither splits nor joins it before forwarding.
        return soapApi.setupReqParam("sentMessage", recipientIds, dispatcherId, content);
    }

    /**
     * 29.getMessageSendInfoPage
     */
    public static Observable<String> getMessageSendInfoPage(String userId, String trueName, String content, String sDay, String eDay, int pageNumber, int pageSize) {

        // Seven arguments; content sits between trueName and the two date strings, and the paging
        // pair goes last as text.
        return soapApi.setupReqParam("getMessageSendInfoPage", userId, trueName, content, sDay, eDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 30.getMessageSeesionPage
     */
    public static Observable<String> getMessageSeesionPage(String recipientId, String dispatcherId, int pageNumber, int pageSize) {

        // recipientId comes before dispatcherId, the same relative order sentMessage uses for
        // recipientIds and dispatcherId.
        return soapApi.setupReqParam("getMessageSeesionPage", recipientId, dispatcherId, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 32.getNewsPage
     */
    public static Observable<String> getNewsPage(int orgId, String title, String sDay, String
            eDay, String publishMan, int pageNumber, int pageSize) {
        // orgId is an int and is converted first; with orgId 1, page 1 and size 10 the call begins
        // with "1" and ends with "1", "10".
        return soapApi.setupReqParam("getNewsPage", String.valueOf(orgId), title, sDay, eDay, publishMan, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 32.getNewsPage1
     */
    public static Observable<String> getNewsPage1(int orgId, String title, String sDay, String eDay, String publishMan, int contentLen, int pageNumber, int pageSize) {

        // Differs from getNewsPage only by contentLen, inserted between publishMan and the paging
        // values; contentLen 50 becomes "50".
        return soapApi.setupReqParam("getNewsPage1", String.valueOf(orgId), title, sDay, eDay, publishMan, String.valueOf(contentLen), String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 34.getAnnouncementPage
     */
    public static Observable<String> getAnnouncementPage(int realClassId, String day, String title, int pageNumber, int pageSize) {
        // realClassId is converted from int and put first, followed by the single day string and
        // then the title.
        return soapApi.setupReqParam("getAnnouncementPage", String.valueOf(realClassId), day, title, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 30.addClassNotice
     */
    public static Observable<String> addClassNotice(String item, String img) {
        // item and img go through as given, in that order.
        return soapApi.setupReqParam("addClassNotice", item, img);
    }

    /**
     * 30.delClassNotice
     */
    public static Observable<String> delClassNotice(String noticeId) {
        return soapApi.setupReqParam("delClassNotice", noticeId);
    }

    /******************************************************资源*****************************************************/
    /**
     * 31.getResourcesFilePage
     */
    public static Observable<String> getResourcesFilePage(int realClassID, String sDay, String eDay, int pageNumber, int pageSize) {

        // realClassID is converted from int and placed ahead of the date range.
        return soapApi.setupReqParam("getResourcesFilePage", String.valueOf(realClassID), sDay, eDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }


    /**
     * 30.getWorkList
     */
    public static Observable<String> getWorkList(String realClassId, String day, int pageNumber, int pageSize) {

        // A single day string is sent rather than a start and end pair.
        return soapApi.setupReqParam("getWorkList", realClassId, day, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 30.getHomeWorkByTime
     */
    public static Observable<String> getHomeWorkByTime(String userId, String userType, String realClassId,
                                                       String startDay, String endDay) {

        // Five strings and no paging values are sent.
        return soapApi.setupReqParam("getHomeWorkByTime", userId, userType, realClassId, startDay, endDay);
    }

    /*************************************************文章*************************************************/
    /**
     * 32.getActivityPage
     */
    public static Observable<String> getActivityPage(int orgId, String title, String sDay, String eDay, String publishMan, int pageNumber, int pageSize) {
        // Same argument layout as getNewsPage, under a different operation name.
        return soapApi.setupReqParam("getActivityPage", String.valueOf(orgId), title, sDay, eDay, publishMan, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 32.judgeActivityJoin
     */
    public static Observable<String> judgeActivityJoin(String userId, String activityId) {
        // Takes the user id first and the activity id second, the same order joniActivity uses.
        return soapApi.setupReqParam("judgeActivityJoin", userId, activityId);
    }

    /**
     * 32.joniActivity
     */
    public static Observable<String> joniActivity(String userId, String activityId) {
        // The literal is passed with exactly the spelling of the method name; changing it changes
        // which operation setupReqParam is asked for.
        return soapApi.setupReqParam("joniActivity", userId, activityId);
    }

    /**
     * 31.getWritingList
     */
    public static Observable<String> getWritingList(String activityId, int pageNumber, int pageSize) {

        return soapApi.setupReqParam("getWritingList", activityId, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /*************************************************评价*************************************************/
    /**
     * 32.prePackageReview
     */
    public static Observable<String> prePackageReview(String item) {
        // Each review-posting method here takes one item string and forwards it unchanged.
        return soapApi.setupReqParam("prePackageReview", item);
    }

    /**
     * 32.microclassReview
     */
    public static Observable<String> microclassReview(String item) {
        return soapApi.setupReqParam("microclassReview", item);
    }

    /**
     * 32.getPackageReview
     */
    public static Observable<String> getPackageReview(String packageId, String sDay, int pageNumber, int pageSize) {
        // packageId and sDay stay Strings; the paging ints are converted.
        return soapApi.setupReqParam("getPackageReview", packageId, sDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 32.getMicroclassReview
     */
    public static Observable<String> getMicroclassReview(String classId, int pageNumber, int pageSize) {
        return soapApi.setupReqParam("getMicroclassReview", classId, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 10.推送平板作业
     */
    public static Observable<String> publishWorks(String item, String imgString) {
        // Two strings are forwarded unchanged, item first.
        return soapApi.setupReqParam("publishWorks", item, imgString);
    }


    /******************************************班级作业(教师)****************************************************/

    /**
     * 1.getHomeWorkDetails
     */
    public static Observable<String> getHomeWorkDetails(String realClassId, String subjectName, String sDay, String type) {
        // All four parameters are Strings, including type, so nothing is converted before the
        // call.
        return soapApi.setupReqParam("getHomeWorkDetails", realClassId, subjectName, sDay, type);
    }

    /**
     * 1.getJobDetails
     */
    public static Observable<String> getJobDetails(String userId, String userType, String realClassId, String subjectName, String sDay, String type) {
        // Puts userId and userType in front of the same four arguments getHomeWorkDetails sends,
        // under a separate operation name.
        return soapApi.setupReqParam("getJobDetails",userId, userType, realClassId, subjectName, sDay, type);
    }

    /**
     * 1.updateHomeWorkState
     */
    public static Observable<String> updateHomeWorkState(String realClassId, String subjectName, String sDay) {
        // Sends the class, subject and day from getHomeWorkDetails, without type.
        return soapApi.setupReqParam("updateHomeWorkState", realClassId, subjectName, sDay);
    }

    /********************************************个人主页****************************************************/
    /**
     * 1.getPersonalHomePage
     */
    public static Observable<String> getPersonalHomePage(String visitUserId, String beenVistUserId) {
        // Same visitor-then-visited order as attentionTo and cancelAttention.
        return soapApi.setupReqParam("getPersonalHomePage", visitUserId, beenVistUserId);
    }

    /**
     * 1.attentionTo
     */
    public static Observable<String> attentionTo(String visitUserId, String beenVistUserId) {
        return soapApi.setupReqParam("attentionTo", visitUserId, beenVistUserId);
    }


    /**
     * 2.deleteMessageSessionInfo
     */
    public static Observable<String> deleteMessageSessionInfo(String userId, String sessionUserIdd) {

        // userId goes first and the other party's id second.
        return soapApi.setupReqParam("deleteMessageSessionInfo", userId, sessionUserIdd);
    }

    /*************************************************首页*************************************************/
    /**
     * 1.getTodayHomeWorkInfo
     */
    public static Observable<String> getTodayHomeWorkInfo(String realClassId, String sDays) {

        // sDays is one string sent after the class id; getTodayHomeWorkInfos sends the same two
        // values preceded by userId and userType.
        return soapApi.setupReqParam("getTodayHomeWorkInfo", realClassId, sDays);
    }


    /**
     * 1.getTodayHomeWorkInfos
     */
    public static Observable<String> getTodayHomeWorkInfos(String userId, String userType, String realClassId, String sDays) {

        return soapApi.setupReqParam("getTodayHomeWorkInfos", userId, userType, realClassId, sDays);
    }

    /*************************************************活动*************************************************/
    /**
     * 1.getActivityReviewPage
     */
    public static Observable<String> getActivityReviewPage(int activityId, String sDay, int pageNumber, int pageSize) {
        // activityId is an int and is converted; activity 9, page 1, size 20 give "9", then sDay,
        // then "1", "20".
        return soapApi.setupReqParam("getActivityReviewPage", String.valueOf(activityId), sDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 1.addActivityReview
     */
    public static Observable<String> addActivityReview(String item) {
        return soapApi.setupReqParam("addActivityReview", item);
    }

    /**
     * 1.getWriteReviewPage
     */
    public static Observable<String> getWriteReviewPage(int wriId, String sDay, int pageNumber, int pageSize) {

        // Mirrors getActivityReviewPage, with the int wriId in place of activityId.
        return soapApi.setupReqParam("getWriteReviewPage", String.valueOf(wriId), sDay, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 1.addWriteReview
     */
    public static Observable<String> addWriteReview(String item) {
        return soapApi.setupReqParam("addWriteReview", item);
    }

    /**
     * 1.addStudentComment
     */
    public static Observable<String> addStudentComment(String item) {
        // As with the other add methods, the single item string is all that is sent besides the
        // operation name.
        return soapApi.setupReqParam("addStudentComment", item);
    }

    /**
     * 1.getSubjectList
     */
    public static Observable<String> getSubjectList(String orgId) {
        return soapApi.setupReqParam("getSubjectList", orgId);
    }

    /**
     * 1.addTodayHomeWork
     */
    public static Observable<String> addTodayHomeWork(String item, String imgPath) {
        // imgPath goes second; this method does not read the path or load any file.
        return soapApi.setupReqParam("addTodayHomeWork", item, imgPath);
    }

    /**
     * 1.favourWriting
     */
    public static Observable<String> favourWriting(int wri_id, int userId) {
        // The writing id comes first and the user id second, both converted; favourWriting(4, 12)
        // sends "4" then "12".
        return soapApi.setupReqParam("favourWriting", String.valueOf(wri_id), String.valueOf(userId));
    }

    /*************************************************好评语*************************************************/
    /**
     * 31.getCommentTempletPage
     */
    public static Observable<String> getCommentTempletPage(String userId, int pageNumber, int pageSize) {
        // userId stays a String, so only the paging values go through String.valueOf.
        return soapApi.setupReqParam("getCommentTempletPage", userId, String.valueOf(pageNumber), String.valueOf(pageSize));
    }

    /**
     * 1.queryUserScoreAndEMoneyInfo
     */
    public static Observable<String> queryUserScoreAndEMoneyInfo(String userId){
        return soapApi.setupReqParam("queryUserScoreAndEMoneyInfo",userId);
    }

    /**
     * 1.addComplain
     */
    public static Observable<String> addComplain(String userId,String content, String pic, String contact){
        // Four strings forwarded in the order user, content, pic, contact; none is checked for
        // null or emptiness here.
        return soapApi.setupReqParam("addComplain", userId, content, pic, contact);
    }

    /**
     * 1.queryHistoryOperationRecord
     */
    public static Observable<String> queryHistoryOperationRecord(String userId,int number){
        // number is converted to text after userId, so 30 becomes "30".
        return soapApi.setupReqParam("queryHistoryOperationRecord",userId, String.valueOf(number));
    }

    /*************************************************积分商城*************************************************/

    /**
     * 1.queryPointToEMoney
     */
    public static Observable<String> queryPointToEMoney(String userId,int rechargenumber,int ecoinnumber){
        // rechargenumber precedes ecoinnumber; both must fit in an int and are sent as decimal
        // text, so 100 and 10 become "100" and "10".
        return soapApi.setupReqParam("queryPointToEMoney", userId, String.valueOf(rechargenumber), String.valueOf(ecoinnumber));
    }

    /**
     * 1.useRechargeCard
     */
    public static Observable<String> useRechargeCard(String userId,int cardnum,int cardpwd){
        // cardnum and cardpwd are ints, so each is limited to the int range, at most 2147483647,
        // and is sent as its decimal text.
        return soapApi.setupReqParam("useRechargeCard", userId, String.valueOf(cardnum), String.valueOf(cardpwd));
    }

    /**
     * 1.findAllProductPrice
     */
    public static Observable<String> findAllProductPrice(){
        // The call carries only the operation name, with no further arguments.
        return soapApi.setupReqParam("findAllProductPrice");
    }

    /**
     * 1.getEcoinAndScoreRecordByUserIdAndType
     */
    public static Observable<String> getEcoinAndScoreRecordByUserIdAndType(String userId, int number){
        // Same userId-plus-number shape as queryHistoryOperationRecord, under its own operation
        // name.
        return soapApi.setupReqParam("getEcoinAndScoreRecordByUserIdAndType", userId, String.valueOf(number));
    }

}
