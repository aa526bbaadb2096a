/*
 * Holds the app's shared settings and protocol vocabulary as static fields: question-type and mode
 * numbers, server addresses, message key names, status values, service codes, command numbers and
 * request codes. Most fields are public static but not final, so they act as process-wide mutable
 * state. JobsApp overwrites the student, class and teacher fields before opening the job list, and
 * anything read afterwards sees the last assigned value. Other code compares these values by
 * equality, as JobFragment does with QUESTION_X, so each group needs its members to stay distinct.
 */
package com.velbelia.smarthomews.common;

import com.velbelia.smarthomews.Bean.AppBean;

public class AppConst {


    //app
    public static AppBean G_APP;


    /** 1-客观题 */
    public static final int QUESTION_X = 1;
    /** 3-主观题批改*/
    public static final int QUESTION_J = 3;
    /** 2-作业登记*/
    public static final int QUESTION_T = 2;


    /**
     * Ends with a slash so a file name can be appended directly to form a path under the jobs
     * folder.
     */
    public static final String JOB_PATH = "/sdcard/jobs/";


    /**
     * Mode numbers sent as appModel in the launch JSON: JobsApp sends 1 on the student path and 2
     * on the teacher path, so the two must differ.
     */
    public static int APP_MOD_J = 1;
    public static int APP_MOD_T = 2;
    /**
     * Intent extra key under which JobsApp hands the launch JSON string to JobListActivity.
     */
    public static String APP_DATA = "app_data";
    /**
     * Defaults for the current class and student. gotoStudent replaces all four, and createTInput
     * reads CLASSID without setting it, so a teacher launch carries whichever class id was
     * assigned last, or this default.
     */
    public static String CLASSID ="303247";
    public static String CLASSNAME ="二年（5）班";
    public static String STUDENTNAME = "李晓明";
    public static String STUDENTID = "685337";
    /**
     * Replaced by createTInput on every teacher launch.
     */
    public static String TEACHERID = "0";
    public static String SYSID = "1001";
    public static String URL = "www.homework.example:8082";
    public static String WEB_URL = "http://" + URL + "/iebs/interFace/show.action?";
    public static String SERVERURL = "http://" + URL + "/iebs/interFace/call.action";
    public static String SERVER_IMAGE_URL = "http://" + URL + "/iebs/fileUpload/uploadImage.action";
    public static String SERVER_VOICE_URL = "http://" + URL + "/iebs/fileUpload/uploadVoice.action";


    /** 练习列表页每页显示条数*/
    public static int PAGE_SIZE = 10;
    /** 请求数据返回码*/
    public static String RES_SUCCUSS = "0";
    public static int IMG_ROUND = 1;
    /**作业主界面-批改状态-未批改*/
    public static String JOB_STATE_NOT_CHECK = "0";
    /**作业主界面-批改状态-已批改*/
    public static String JOB_STATE_IS_CHECKED = "1";
    /**作业主界面-批改状态-未完成*/
    public static String JOB_STATE_NOT_FINISH = "2";
    /**作业主界面-批改状态-继续批改*/
    public static String JOB_STATE_CONTINUE_CHECK = "3";
    /**作业主界面-批改状态-全部*/
    public static String JOB_STATE_ALL = "4";

    /**作业主界面-订正状态-待订正*/
    public static String JOB_MD_STATE_NOT_MODIFY = "1";
    /**作业主界面-订正状态-修正中*/
    public static String JOB_MD_STATE_IS_MODIFY = "0";
    /**作业主界面-订正状态-已订正*/
    public static String JOB_MD_STATE_FINISHED = "2";



    /** 学生订正试题提交*/
    public static String SERVICE_CODE_0011 = "IEBS0011";
    /** 学生作业列表获取*/
    public static String SERVICE_CODE_0001 = "IEBS0001";
    /** 得到该老师所负责的班级的所有学生作业批阅情况  */
    public static String SERVICE_CODE_0007 = "IEBS0007";
    /** 提交学生作业批阅，一次上传一个班级的所有学生作业批阅情况 */
    public static String SERVICE_CODE_0009 = "IEBS0009";
    public static String SERVICE_CODE_0142 = "IEBS0142";
    public static String SERVICE_CODE_0018 = "IEBS0018";
    public static String SERVICE_CODE_0141 = "IEBS0141";
    /** 作业登记后保存作业登记结果  */
    public static String SERVICE_CODE_0000 = "IEBS0000";
    public static String SERVICE_CODE_0999 = "IEBS00999";
    //0023    获得作业内容列表
    public static String SERVICE_CODE_0023 = "IEBS0023";
    public static String SERVICE_CODE_0005 = "IEBS0005";
    /** 初始化获取试卷信息列表  */
    public static String SERVICE_CODE_0021 = "IEBS0021";
    public static String SERVICE_CODE_0022 = "IEBS0022";
    //0015    班级教材章节的匹配
    public static String SERVICE_CODE_0015 = "IEBS0015";
    public static String SERVICE_CODE_0099 = "IEBS0099";
    public static String SERVICE_CODE_0016 = "IEBS0016";
    public static String SERVICE_CODE_0028 = "IEBS0028";
    public static String SERVICE_CODE_0029 = "IEBS0029";

    /**  获得教材下的章节   章节测试 */
    public static String SERVICE_CODE_0088 = "IEBS0088";

    /**  获取全班作业列表   */
    public static String SERVICE_CODE_1000 = "IEBS1000";

    //2002    备课之资源类型属性获取
    public static String SERVICE_CODE_2002 = "IEBS2002";
    //2003    备课之资源查询
    public static String SERVICE_CODE_2003 = "IEBS2003";
    //2004    备课之资源查询交互
    public static String SERVICE_CODE_2004 = "IEBS2004";
    //2005    备课之资源烟台查询交互
    public static String SERVICE_CODE_2005 = "IEBS2005";
    /**  科目题目情况批改 */
    public static String SERVICE_CODE_2020 = "IEBS2020";

    //2006    备课之资源统计功能交互
    public static String SERVICE_CODE_2006 = "IEBS2006";
    //2007    备课之资源删除交互
    public static String SERVICE_CODE_2007 = "IEBS2007";

    /**
     * Index 0 is empty so a 1-based option number maps straight to its letter: 1 gives A and 4
     * gives D. Any index above 4 is out of range.
     */
    public static String[] ArraySelection = {"", "A", "B", "C", "D"};


    //xml打印标签
    public static String KEY_SVCCONT = "SvcCont";
    public static String KEY_TCPCONT = "TcpCont";

    //xml打印内容
    public static String KEY_SERVICE_CODE = "ServiceCode";
    /**
     * Header field names must be copied exactly as written, because they mix capitalisation
     * styles, such as TransactionID and SrcSysID beside the camel-case deviceId.
     */
    public static String KEY_SRCSYSID = "SrcSysID";
    public static String KEY_DEVICEID = "deviceId";
    public static String KEY_TRANSCTIONID = "TransactionID";
    public static String KEY_SRCSYSSIGN = "SrcSysSign";

    /**
     * Paging keys; PAGE_SIZE above holds the matching per-page count of 10.
     */
    public static String KEY_PAGEINDEX = "pageIndex";
    public static String KEY_PAGESIZE = "pageSize";

    /**
     * RES_SUCCUSS is the string "0", not the number 0, so it can only match a textual resultCode
     * through equals().
     */
    public static String KEY_RESULTCODE = "resultCode";
    public static String KEY_RESULTDATA = "resultData";
    public static String KEY_RESULDESC = "resultDesc";

    public static String KEY_LIST = "list";
    public static String KEY_EXERCISE = "exercise";
    public static String KEY_RANK = "rank";
    public static String KEY_WRONGLIST = "wrongList";
    public static String KEY_AVERAGEPRECISION = "averagePrecision";

    /**
     * Keys for student, class, chapter and exercise fields; they are case-sensitive camel-case
     * names.
     */
    public static String KEY_STUDENTID = "studentId";
    public static String KEY_CHAPTERTREENAME = "chapterTreeName";
    public static String KEY_SUBJECTNAME = "subjectName";
    public static String KEY_CLASSHOUR = "classHour";
    public static String KEY_CLASSID = "classId";
    public static String KEY_CLASSNAME = "className";
    public static String KEY_SCHBOOKID = "schBookId";
    public static String KEY_STUDENTNAME = "studentName";
    public static String KEY_FZCHAPTID = "fzChaptId";
    public static String KEY_FZCHAPTNAME = "fzChaptName";
    public static String KEY_EXERCISEID = "exerciseId";
    public static String KEY_QUESTIONID = "questionId";
    public static String KEY_EXERCISEREVISE = "exerciseRevise";


    //科目名称
    public static String SUBJECT_CHINISE = "语文";
    public static String SUBJECT_MATH = "数学";


    /**
     * The letters X, T and J follow QUESTION_X, QUESTION_T and QUESTION_J, giving one list key per
     * question type.
     */
    public static String KEY_X_LIST = "xlist";
    public static String KEY_T_LIST = "tlist";
    public static String KEY_J_LIST = "jlist";


    /**
     * Answer filter values as strings: "0" for correct, "1" for wrong and "2" for all.
     */
    public static String JOB_CORRECT = "0";
    public static String JOB_WRONG = "1";
    public static String JOB_ALL = "2";

    /**
     * Outcome codes 1 to 3, kept distinct so a handler can tell success, network failure and
     * server failure apart.
     */
    public static final int GET_DATA_SUCCESS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;

    //CMD
    // 登录接口
    public static final int CMD_0000 = 0;
    // 习题表现
    public static final int CMD_0001 = 1;
    // 单独题目批改或是确认
    public static final int CMD_0005 = 5;
    //  登记批改反馈结果接口
    public static final int CMD_0007 = 7;
    // 更新批改结果
    public static final int CMD_0009 = 9;
    // 习题重做（订正）
    public static final int CMD_0011 = 0xb;
    // 根据卷子ID得到题目的属性
    public static final int CMD_0015 = 0xf;
    // 根据课程信息（班级，科目，日期）获取作业信息列表
    public static final int CMD_0016 = 0x10;
    // 根据课程信息（班级，科目，日期）获取作业信息列表(知识点表现)
    public static final int CMD_0018 = 0x12;
    // 根据卷子ID得到试卷信息
    public static final int CMD_0021 = 0x15;
    // 根据卷子id获取卷子中所有的题目信息
    public static final int CMD_0022 = 0x16;
    // 根据卷子id获取卷子中所有的题目信息-新
    public static final int CMD_0023 = 0x17;
    // 得到该老师所负责的班级的所有学生作业批阅情况
    public static final int CMD_0028 = 0x1c;
    // 提交学生作业批阅，一次上传一个班级的所有学生作业批阅情况
    public static final int CMD_0029 = 0x1d;
    // 明日之星发布接口
    public static final int CMD_0088 = 88;
    // 知识点表现
    public static final int CMD_0099 = 99;
    // 科目练习作业的查询接口
    public static final int CMD_0141 = 141;
    // 科目练习作业更新接口
    public static final int CMD_0142 = 142;
    /**
     * Each command number equals the digits in its name. Some are written in hex, such as 0xb for
     * 11 and 0x1c for 28, while those from 88 upward are written in decimal, so no two commands
     * share a value.
     */
    public static final int CMD_0999 = 999;
    // 获取试题内容
    public static final int CMD_1000 = 1000;
    // 新图像识别
    public static final int CMD_1001 = 1001;
    // 最新作业批阅结果提交
    public static final int CMD_1002 = 1002;
    // 最新图片作业批阅结果提交
    public static final int CMD_1003 = 1003;
    // 最新最新图片作业批阅结果提交
    public static final int CMD_1004 = 1004;
    // 非正式作业练习获取接口
    public static final int CMD_2000 = 2000;
    // 根据角色获取资源类型
    public static final int CMD_2002 = 2002;
    // 资源查询接口
    public static final int CMD_2003 = 2003;
    // 添加题目到列表
    public static final int CMD_2004 = 2004;
    // 添加备课资源列表到备课列表
    public static final int CMD_2005 = 2005;
    // 资源统计功能
    public static final int CMD_2006 = 2006;
    // 移除资源列表中的题目
    public static final int CMD_2007 = 2007;
    // 科目题目情况批改
    public static final int CMD_2020 = 2020;

    /**
     * The hex request codes are 101 and 104 to 108 in decimal, and the decimal ones run from 109
     * to 113, so all thirteen values are distinct.
     */
    public static final int REQ_CODE_CAPTURE = 0x68;
    public static final int REQ_CODE_GRAFFITI = 0x65;

    public static final int REQ_CODE_JOBDETAIL = 111;
    public static final int REQ_CODE_MODIFY_DETAIL = 112;   //订正详情
    public static final int REQ_CODE_IS_MODIFY = 113;   //是否订正
    public static final int REQ_CODE_CONSOLIDATE = 110;
    public static final int REQ_CODE_CONSOLIDATE_SUBMIT = 109;
    public static final int REQ_CODE_CAPTURE_RETURN = 0x69;

    public static final int REQ_CODE_CAPTURE_AGAIN = 0x6a;
    public static final int REQ_CODE_CAPTURE_AGAIN_SINGLE = 0x6c;
    public static final int REQ_CODE_SHOW_RESULT = 0x6b;
}
