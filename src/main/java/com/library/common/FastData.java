package com.library.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速使用
 * 记录使用的是用户的信息
 */
public class FastData extends Remember {
    /**
     *  用户ID
     */
    public static final String USER_ID = "user_id";

    /**
     * 用户的头像地址
     */
    public static final String USER_AVATAR = "user_avatar";

    /**  昵称**/
    public static final String NICK_NAME = "nickName";
    public static final String USER_TRUE_NAME = "userTrueName";
    public static final String CHILD_ID = "child_id";//子女id
    public static final String REALCLASSID = "realclassId";

    public static final String USER_ACCOUNT = "userAccount";
    public static final String PASSWORD = "password";
    public static final String BAGEXPIREDDATE = "bagExpiredDate";
    public static final String REALCLASSNAME = "realClassName";
    public static final String USER_TYPE = "userType";
    public static final String ORG_ID = "orgId";
    public static final String SEX = "sex";
    public static final String TEL = "tel";
    public static final String BRIEF_INTRODUCE = "briefIntroduce";
    public static final String PHONE_NUMBER = "phonemnumber";
    public static final String BRIEF = "brief";
    public static final String TEACHER_CERTIFICATION = "teacher_Certification";
    public static final String TRUENAME = "truename";
    public static final String SUBJECT = "subject";
    public static final String ISHIDETRUENAME = "isHideTrueName";
    public static final String USER_OBJ = "user_obj";
    public static final String ORGNAME = "orgName";
    public static final String TEACHER_SUBJECT = "teacherSubject";
    public static final String ADDRESS = "address";

    public static final String READ_PRIVACY = "readPrivacy";

    public static final String AGREE_ACCESS = "agreeAccess";


    // 未读消息
    public static final String UNREAD_MESSAGE_COUNT = "unreadMessageCount";

    /**
     * 保存用户信息，传入null时清空部分登录信息
     */
    public static void putUserInfo(UserObj userObj) {
        if (userObj == null) {
            putString(USER_ID, "");
            putString(USER_ACCOUNT, "");
            putString(PASSWORD, "");
            putInt(USER_TYPE, -1);
            putInt(ORG_ID, -1);
            putString(USER_AVATAR, "");
            putString(NICK_NAME, "");
            putString(TRUENAME, "");
            putString(USER_TRUE_NAME, "");
            putString(TEACHER_CERTIFICATION, "");
        } else {
            putString(USER_ACCOUNT, TextUtils.isEmpty(userObj.getUserName()) ? "" : userObj.getUserName());
            putString(REALCLASSID, TextUtils.isEmpty(userObj.getRealClassId()) ? "" : userObj.getRealClassId());
            putString(BAGEXPIREDDATE, TextUtils.isEmpty(userObj.getBagExpiredDate()) ? "" : userObj.getBagExpiredDate());
            putString(PASSWORD, TextUtils.isEmpty(userObj.getPassword()) ? "" : userObj.getPassword());
            putString(USER_ID, TextUtils.isEmpty(userObj.getUserId()) ? "" : userObj.getUserId());
            putString(NICK_NAME, TextUtils.isEmpty(userObj.getNickName()) ? "" : userObj.getNickName());
            putString(TRUENAME, TextUtils.isEmpty(userObj.getTrueName()) ? "" : userObj.getTrueName());
            if (TextUtils.isEmpty(userObj.getAhEduUserName())) {
                putString(USER_TRUE_NAME, TextUtils.isEmpty(userObj.getUserName()) ? "" : userObj.getUserName());
            } else {
                putString(USER_TRUE_NAME, userObj.getAhEduUserName());
            }
            putString(CHILD_ID, TextUtils.isEmpty(userObj.getChildId()) ? "" : userObj.getChildId());
            putString(REALCLASSNAME, TextUtils.isEmpty(userObj.getRealClassName()) ? "" : userObj.getRealClassName());
            putInt(USER_TYPE, userObj.getUserType());
            putInt(ORG_ID, userObj.getOrgId());
            putString(SEX, TextUtils.isEmpty(userObj.getSex()) ? "" : userObj.getSex());
            putString(TEL, TextUtils.isEmpty(userObj.getTel()) ? "" : userObj.getTel());
            putString(BRIEF_INTRODUCE, TextUtils.isEmpty(userObj.getBriefIntroduce()) ? "" : userObj.getBriefIntroduce());
            putString(USER_AVATAR, TextUtils.isEmpty(userObj.getHeadPicture()) ? "" : userObj.getHeadPicture());
            putString(PHONE_NUMBER, TextUtils.isEmpty(userObj.getPhonenumber()) ? "" : userObj.getPhonenumber());
            putString(BRIEF, TextUtils.isEmpty(userObj.getBriefIntroduce()) ? "" : userObj.getBriefIntroduce());
            putString(ISHIDETRUENAME, TextUtils.isEmpty(userObj.getIsHideTrueName()) ? "" : userObj.getIsHideTrueName());
            putString(TEACHER_CERTIFICATION, TextUtils.isEmpty(userObj.getTeacherCertification()) ? "" : userObj.getTeacherCertification());
            putString(ORGNAME, TextUtils.isEmpty(userObj.getOrgName()) ? "" : userObj.getOrgName());
            putString(ADDRESS, TextUtils.isEmpty(userObj.getAddress()) ? "" : userObj.getAddress());
            putString(SUBJECT, TextUtils.isEmpty(userObj.getSubject()) ? "" : userObj.getSubject());
            putString(TEACHER_SUBJECT, userObj.getTeachSubjectString(userObj.getTeachSubject()));
        }
    }

    public static void setUserAvatar(String url) {
        putString(USER_AVATAR, url);
    }

    public static void setorgName(String orgname) {
        putString(ORGNAME, orgname);
    }

    public static void setaddress(String address) {
        putString(ADDRESS, address);
    }



    public static String getIshidetruename() {
        return getString(ISHIDETRUENAME, "");
    }


    public static String getOrgName() {
        return getString(ORGNAME, "");
    }

    public static String getAddress() {
        return getString(ADDRESS, "");
    }



    public static String getTel() {
        return getString(TEL, "");
    }

    public static void putUserObj(String userObj) {//存入用户信息
        putString(USER_OBJ, userObj);
    }

    public static String getBagExpiredDate() {
        return getString(BAGEXPIREDDATE, "");
    }

    public static String getUserObj() {
        return getString(USER_OBJ, "");
    }

    public static void setUserAccount(String userAccount) {
        putString(USER_ACCOUNT, userAccount);
    }


    public static String getUserAccount() {
        return getString(USER_ACCOUNT, "");
    }

    public static String getUserPassword() {
        return getString(PASSWORD, "");
    }

    public static void setUserPassword(String password) {
        putString(PASSWORD, password);
    }


    public static String getUserAvatar() {
        return getString(USER_AVATAR, "");
    }

    public static String getUserId() {
        return getString(USER_ID, "");
    }

    public static String getChildId() {
        return getString(CHILD_ID, "");
    }

    public static int getOrgId() {
        return getInt(ORG_ID, -1);
    }

    public static String getTeacherCertification() {
        return getString(TEACHER_CERTIFICATION,"");
    }

    public static void setTeacherCertification(String teacherCertification) {
         putString(TEACHER_CERTIFICATION,teacherCertification);
    }

    public static void setUserBrief(String brief) { putString(BRIEF,brief);}

    public static String getUserBrief() {
        return getString(BRIEF,"");
    }

    public static void setUserNickName(String nickName) {
        putString(NICK_NAME, nickName);
    }

    public static String getUserNickName() {
        return getString(NICK_NAME, "");
    }

    public static void setUserTrueName(String trueName) {
        putString(USER_TRUE_NAME, trueName);
    }

    public static String getUserTrueName() {

        return getString(USER_TRUE_NAME, "");
    }

    public static void setUserSex(String userSex) {
        putString(SEX, userSex);
    }

    public static void setUserPhone(String phonenumber) {
        putString(PHONE_NUMBER,phonenumber);
    }

    public static String getUserPhone() {
        return getString(PHONE_NUMBER, "");
    }

    public static void setUserTel(String userTel) {
        putString(TEL, userTel);
    }

    public static void setIshidetruename(String ishidetruename) { putString(ISHIDETRUENAME, ishidetruename); }


    public static void setBagExpiredDate(String bagExpiredDate) {
        putString(BAGEXPIREDDATE, bagExpiredDate);
    }

    public static String getSEX() {
        return getString(SEX, "");
    }


    public static String getRealClassId() {//真实班级id
        return getString(REALCLASSID, "");
    }

    public static String getTrueName() { return getString(TRUENAME, "");}

    public static  void setTrueName(String trueName) {putString(TRUENAME, trueName);}

    public static String getTeacherSubject() {//教师任教科目
        return getString(SUBJECT, "");
    }


    public static SubjectObj getTeacherSubjectObj() {
        return GsonUtils.jsonTobean(getString(TEACHER_SUBJECT, ""), SubjectObj.class);
    }


    public static String getRealClassName() {
        return getString(REALCLASSNAME, "");
    }

    public static int getUserType() {
        return getInt(USER_TYPE, 0);//获取用户的类型
    }

    public static List<ClassObj> getClassObj() {
        String userInfo = getUserObj();
        List<ClassObj> classList;

        if (TextUtils.isEmpty(userInfo)) {
            classList = null;
        } else {
            UserObj userObj = GsonUtils.jsonTobean(userInfo, UserObj.class);
            classList = userObj.getClasses();
        }
        return classList;
    }

    public static List<ClassObj> getHeaderClasses() {
        List<ClassObj> classes = getClassObj();
        List<ClassObj> headerClasses = new ArrayList<>();
        if (classes == null || classes.isEmpty()) {
            return headerClasses;
        }

        for (int i = 0; i < classes.size(); i++) {
            if (!TextUtils.isEmpty(classes.get(i).getHeadTeacherId()) && classes.get(i).getHeadTeacherId().equals(getUserId())) {
                headerClasses.add(classes.get(i));
            }
        }

        return headerClasses;
    }

    public static String getHeaderClassId() {
        String headerclassid = null;
        List<ClassObj> classObj = getClassObj();
        if (null == classObj || classObj.size() == 0) {
            headerclassid = "";
            return headerclassid;
        }
        for (int i = 0; i < classObj.size(); i++) {
            if (!TextUtils.isEmpty(classObj.get(i).getHeadTeacherId())
                    && classObj.get(i).getHeadTeacherId().equals(getUserId())) {//是否是班主任
                headerclassid = String.valueOf(classObj.get(i).getClassId());
            }
        }
        return headerclassid;
    }

    public static int getHeaderClassPosition() {
        int headerClassPosition = 0;

        List<ClassObj> classObj = getClassObj();
        if (null == classObj) {
            return headerClassPosition;
        }

        for (int i = 0; i < classObj.size(); i++) {
            if (!TextUtils.isEmpty(classObj.get(i).getHeadTeacherId())
                    && classObj.get(i).getHeadTeacherId().equals(getUserId())) {//是否是班主任
                headerClassPosition = i;
                return headerClassPosition;
            }
        }
        return headerClassPosition;
    }

    public static String getHeaderClassName() {
        String headerclassName = null;
        List<ClassObj> classObj = getClassObj();
        if (null == classObj) {
            return headerclassName;
        }

        for (int i = 0; i < classObj.size(); i++) {
            if (!TextUtils.isEmpty(classObj.get(i).getHeadTeacherId())
                    && classObj.get(i).getHeadTeacherId().equals(getUserId())) {//是否是班主任
                headerclassName = classObj.get(i).getClassName();
            }
        }
        return headerclassName;
    }

    public static String getChineseSubjectId() {
        String userinfo = getUserObj();
        UserObj userObj = GsonUtils.gson.fromJson(userinfo, UserObj.class);
        if (userObj == null) {
            return null;
        }
        List<SubjectObj> subjectObjs = userObj.getSubjects();
        String subid = null;
        for (SubjectObj subjectObj : subjectObjs) {
            if (subjectObj.getSubjectName().equals("语文")) {
                subid = subjectObj.getSubjectId();
            }
        }
        return subid;
    }


    public static final String DOWNLOAD_APK_PATH = "apk_path";// APK 的下载地址

    public static String getApkDownloadPath() {
        return getString(DOWNLOAD_APK_PATH, "");
    }


    private static final String EFFECTIVE_SMS = "effective_sms";
    public static final String PRODUCT_TYPE = "product_type";

    public static boolean isEffectiveSms() {
        return getBoolean(EFFECTIVE_SMS, false);
    }

    public static void setEffectiveSms(boolean isEffective) {
        putBoolean(EFFECTIVE_SMS, isEffective);
    }


    public static String getProductType() {// 产品库类型
        return getString(PRODUCT_TYPE, "");
    }

    public static void setProductType(String product_type) {// 产品库类型
        putString(PRODUCT_TYPE, product_type);
    }


    // 存入账号
    public static void putAccounts(String acc, String psw) {

        putString(acc, psw);

        List<String> vector = getAccounts();
        if (!vector.contains(acc)) {
            vector.add(acc);
        } else {
            vector.remove(acc);
            vector.add(acc);// 去重复放顺序
        }
        Gson gson = new Gson();
        String result = gson.toJson(vector);
        putString(ACCOUNTS, result);
    }

    public static void delAccounts(String acc) {
        putString(acc, "");

        List<String> vector = getAccounts();

        if (vector.contains(acc)) {
            vector.remove(acc);
        }

        Gson gson = new Gson();
        String result = gson.toJson(vector);
        putString(ACCOUNTS, result);
    }

    public static void putChangeCurrentScreenDirection(boolean needChange) {
        //存入是否需要改变当前屏幕方向
        putBoolean(CHANGE_CURRENT_SCREEN_DIRECTION, needChange);
    }

    public static boolean getChangeCurrentScreenDirection() {
        //获取是否需要改变当前屏幕方向
        return getBoolean(CHANGE_CURRENT_SCREEN_DIRECTION, true);
    }


    public static final String ACCOUNTS = "accounts", CHANGE_CURRENT_SCREEN_DIRECTION = "changeCurrentScreenDirection";

    /**
     * 获取密码，根据账号
     */
    public static String getPsw(String acc) {
        return getString(acc, "");
    }

    // 获取账号
    public static List<String> getAccounts() {
        List<String> datalist = new ArrayList<String>();
        String data = getString(ACCOUNTS, "");
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            datalist = gson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
        }
        return datalist;
    }


    public static List<ClassObj> getTeacherClassList(String phaseid, String subjectid) {//老师某个学段的班级列表
        List<ClassObj> _classObjList = new ArrayList<>();
        List<ClassObj> classObjList = getClassObj();
        if (null == classObjList) {
            return _classObjList;
        }
        for (ClassObj classObj : classObjList) {
            if (classObj.getPhaseId().equals(phaseid)) {
                for (SubjectObj subjectObj : classObj.getSubjects()) {
                    if (subjectObj.getSubjectId().equals(subjectid)) {
                        _classObjList.add(classObj);
                        break;
                    }
                }
            }
        }
        return _classObjList;
    }

    public static List<String> getHeaderClassIdList() {
        List<String> headerClassIds = new ArrayList<>();
        List<ClassObj> classObj = getClassObj();
        if (null == classObj || classObj.size() == 0) {
            return headerClassIds;
        }
        String userId = getUserId();
        for (int i = 0; i < classObj.size(); i++) {
            if (!TextUtils.isEmpty(classObj.get(i).getHeadTeacherId()) && classObj.get(i).getHeadTeacherId().equals(userId)) {//是否是班主任
                String headerclassid = String.valueOf(classObj.get(i).getClassId());
                headerClassIds.add(headerclassid);
            }
        }
        return headerClassIds;
    }

    public static List<ClassObj> getHeaderClassList() {
        List<ClassObj> headerClassList = new ArrayList<>();
        List<ClassObj> classObj = getClassObj();
        if (null == classObj) {
            return headerClassList;
        }
        String userId = getUserId();
        for (int i = 0; i < classObj.size(); i++) {//返回老师为班主任的班级列表
            if (!TextUtils.isEmpty(classObj.get(i).getHeadTeacherId()) && classObj.get(i).getHeadTeacherId().equals(userId)) {
                headerClassList.add(classObj.get(i));
            }
        }
        return headerClassList;
    }

    public static List<SubjectObj> getSubjectListByClassId(String classid) {//根据班级id获取对应老师教的科目
        List<SubjectObj> subjectList = new ArrayList<>();
        List<ClassObj> classObj = getClassObj();
        if (null == classObj) {
            return subjectList;
        }
        for (int i = 0; i < classObj.size(); i++) {
            if (String.valueOf(classObj.get(i).getClassId()).equals(classid)) {
                subjectList.addAll(classObj.get(i).getSubjects());
                break;
            }
        }
        return subjectList;
    }

    public static ClassObj getClassByClassId(String classid) {//根据班级id获取对应班级
        ClassObj classObjSelect = null;
        List<ClassObj> classObj = getClassObj();
        if (null == classObj) {
            return classObjSelect;
        }
        for (int i = 0; i < classObj.size(); i++) {
            if (String.valueOf(classObj.get(i).getClassId()).equals(classid)) {
                classObjSelect = classObj.get(i);
                break;
            }
        }
        return classObjSelect;
    }

    public static void putUnreadMessageCount(int count) {
        putInt(UNREAD_MESSAGE_COUNT, count);
    }

    /**
     * 设置新的消息，未读数量+1
     */
    public static int putUnreadCountAndIncrement() {
        int count = getUnreadMessageCount();
        count++;
        putUnreadMessageCount(count);
        return count;
    }

    /**
     * 未读数量-1
     */
    public static int putUnreadCountAndReduce() {
        int count = getUnreadMessageCount();
        if (count > 0) {
            count--;
        }
        putUnreadMessageCount(count);
        return count;
    }

    /**
     * 清空，未读数量
     */
    public static int clearUnreadMessageCount() {
        putUnreadMessageCount(0);
        return 0;
    }

    public static int getUnreadMessageCount() {
        return getInt(UNREAD_MESSAGE_COUNT, 0);
    }

    /**
     * 是否阅读隐私
     *
     */
    public static void putReadPrivacy(boolean isReadPrivacy){
        putBoolean(READ_PRIVACY, isReadPrivacy);
    }

    public static boolean getPutReadPrivacy() {
        return getBoolean(READ_PRIVACY, false);
    }

    /**
     * 同意使用权限
     *
     */
    public static void putAgreeAccess(boolean isAgreeAccess){
        putBoolean(AGREE_ACCESS, isAgreeAccess);
    }

    public static boolean getAgreeAccess() {
        return getBoolean(AGREE_ACCESS, false);
    }

}
