/*
 * Holds the fixed values a client uses to talk to remote HTTP services. These are base addresses,
 * two source-system identifiers, an application password field, a folder address for class images,
 * and a long list of function-code strings, each bound to a named operation. Every field is
 * implicitly public, static and final because it sits in an interface, so any class that
 * implements it can use the names without qualifying them. The String and int fields are
 * compile-time constants that the compiler copies into each class reading them, so a changed value
 * only takes effect in classes recompiled against it. The file holds no changing state and needs
 * no order of calls.
 */
package com.library;

/**
 * It declares no methods, so implementing it only brings the constant names into scope and adds
 * nothing a class must write.
 */
public interface ApiConstants {
	/**
	 * This host differs from the three API_URL fields below. The value ends in a slash, so a path
	 * joined to it should not start with one, or the result gets a doubled slash.
	 */
	public final static String BASE_URL = "http://ws.remote-service.example/";

	/**
	 * API_URL, API_URL_IMG and API_URL_NEW hold the same literal. Because equal string literals
	 * are interned, all three are even the same String instance, so code cannot tell them apart at
	 * run time by value or by reference.
	 */
	public static final String API_URL = "http://api.school-portal.example/";

	public static final String API_URL_IMG = "http://api.school-portal.example/";

	/**
	 * Kept as a String rather than a number, so it is joined into requests exactly as written.
	 * SRC_SYS_ID_NEW further down holds a different identifier, so the two are not
	 * interchangeable.
	 */
	public static final String SRC_SYS_ID = "1006";
	public static final String APP_PWD = "YOUR_APP_PWD";
	/**
	 * The function codes from here on use a few shapes: FUNCM followed by four digits, FUNCM2019
	 * followed by three digits, or FUNCWC followed by three digits. Compare them with equals, not
	 * by prefix, because a FUNCM2019 code also begins with FUNCM.
	 */
	public static final String LOGIN = "FUNCM0001";
	public static final String LOGIN_FROM_XF="FUNCM2019112";
	/**
	 * The FUNCWC codes sit apart from the FUNCM series. Here the update code (017) is declared
	 * before the read code (016), so declaration order does not follow numeric order.
	 */
	public static final String CLASS_INFO_UPDATE="FUNCWC017";
	public static final String CLASS_INFO="FUNCWC016";

	public static final String RESET_PASSWORD = "FUNCM0003";
	public static final String SEND_VERIFY_MESSAGE = "FUNCM0004";
	public static final String VERIFY_MESSAGE = "FUNCM0005";
	public static final String SCHEDULE = "FUNCM0007";
	public static final String CHILDREN_COMMENT = "FUNCM0006";

	/**
	 * Codes within a named group are not always consecutive. Later book fields such as
	 * BOOK_RENEWAL and BOOK_CANCEL_ORDER use codes well above this run, so look a code up by
	 * value, not by position.
	 */
	public static final String BOOK_CASE = "FUNCM0008";
	public static final String BOOK_ORDER = "FUNCM0009";
	public static final String RETURN_BOOK = "FUNCM0010";
	public static final String BOOK_COMMENTS = "FUNCM0011";
	public static final String PUBLISH_COMMENTS = "FUNCM0012";
	public static final String READ_BOOK = "FUNCM0013";

	/**
	 * The SHUOSHUO group mixes the 0014–0018 run with 0087 and 0088. Adding a new code means
	 * checking the whole file for clashes, not just the neighbouring lines.
	 */
	public static final String SHUOSHUO_LIST = "FUNCM0014";
	public static final String SHUOSHUO_SELF = "FUNCM0087";
	public static final String DELETE_SELF_SHUOSHUO = "FUNCM0015";
	public static final String SHUOSHUO_COMMENT_DELETE = "FUNCM0016";
	public static final String SHUOSHUO_FAVOUR = "FUNCM0017";
	public static final String PUBLISH_SHUOSHUO = "FUNCM0018";
	public static final String SHUOSHUO_COMMENT_COMMIT = "FUNCM0088";

	public static final String ECOIN_LIST = "FUNCM0019";
	public static final String SCORE_LIST = "FUNCM0020";
	public static final String ECOIN_SCORE = "FUNCM0021";
	/**
	 * Holds the same code as RECHARGE_CARD further down. Either name yields the same request, and
	 * a switch on this value cannot use both as separate case labels.
	 */
	public static final String CARD_RECHARGE = "FUNCM0023";
	public static final String SCORE_TO_ECOIN = "FUNCM0026";
	public static final String ECOIN_SCORE_RECORD = "FUNCM0028";
	public static final String CAMPUS_SHOPPING = "FUNCM0030";

	public static final String BIND_PHONE_NUM = "FUNCM0032";
	public static final String SCHOOL_NEWS_LIST = "FUNCM0034";

	public static final String CHILD_PREVIEW = "FUNCM0036";
	public static final String SMART_CLASS_LIST = "FUNCM0037";
	public static final String SMART_REPORT_LIST = "FUNCM0038";
	public static final String SMART_PRACTICE_LIST = "FUNCM0073";
	public static final String CONTACT_LIST = "FUNCM0039";
	public static final String FEED_BACK = "FUNCM0040";
	public static final String HOMEWORK_DETAIL = "FUNCM0041";
	public static final String HOMEWORK_LIST = "FUNCM0042";
	/**
	 * DEVICE_REGISTER (0143) and REGISTER_DEVICE (0080) carry different codes despite their
	 * similar names, so swapping one for the other sends a different operation.
	 */
	public static final String DEVICE_REGISTER = "FUNCM0143";
	public static final String DEVICE_UNBIND_PUSH = "FUNCM0185";
	public static final String UPDATE_MSG_COUNT = "FUNCM0047";
	public static final String SCHOOL_CULTURE_MSG_COUNT = "FUNCM0048";
	public static final String SCHOOL_CULTURE_LIST = "FUNCM0061";
	public static final String SCHOOL_CULTURE_WRITING_LIST = "FUNCM0062";
	public static final String SCHOOL_CULTURE_COMMENT = "FUNCM0063";
	public static final String SCHOOL_CULTURE_DETAIL = "FUNCM0065";
	public static final String SCHOOL_CULTURE_DELETE_COMMENT = "FUNCM0066";
	public static final String SCHOOL_CULTURE_COMMENTS_LIST = "FUNCM0070";
	public static final String SCHOOL_CULTURE_FAVOUR = "FUNCM0069";
	public static final String SCHOOL_CULTURE_JOIN_ACTIVE = "FUNCM0086";
	public static final String FAVOR_FOR_ACTIVE = "FUNCM0064";

	/**
	 * The codes in this block run from 0050 to 0184 in no set order. The grouping is by name only.
	 */
	public static final String BOOK_CASE_DETAIL_PUSH = "FUNCM0184";
	public static final String BOOK_SCHOOL_CATEGORY = "FUNCM0079";
	public static final String BOOK_LIST = "FUNCM0112";
	public static final String BOOK_SCHOOL_LIBRARY = "FUNCM0091";
	public static final String UPDATE_VERSION = "FUNCM0090";
	public static final String REGISTER_DEVICE = "FUNCM0080";
	public static final String CLASS_ANNOUNCEMENT = "FUNCM0050";
	public static final String CLASS_ANNOUNCEMENT_DETAIL = "FUNCM0183";

	public static final String HOME_MSG_COUNT = "FUNCM0081";
	public static final String HOME_BANNER = "FUNCM0082";
	/**
	 * This is another FUNCWC code placed among FUNCM codes, so the prefix cannot be inferred from
	 * where a field sits.
	 */
	public static final String PAD_HOME_WORK_LIST = "FUNCWC014";
	public static final String SRC_SYS_ID_NEW = "1012";

	/**
	 * Holds the same address as API_URL. The name alone does not pick a different host.
	 */
	public static final String API_URL_NEW = "http://api.school-portal.example/";

	public static final String TEST_ONLINE_LIST = "FUNCM0055";
	public static final String TEST_ONLINE_DETAIL = "FUNCM0057";
	public static final String TEST_ONLINE_SUBMIT_EXAM_ANSWER = "FUNCM0056";
	public static final String TEST_ONLINE_SUBMIT_TEST_ANSWER = "FUNCM0058";
	public static final String TEST_ONLINE_REQUEST_TEST_DETAIL = "FUNCM0052";
	public static final String TEST_ONLINE_REQUEST_TEMP_ANSWER = "FUNCM0053";
	public static final String TEST_ONLINE_TEMP_ANSWER = "FUNCM0085";
	public static final String FIND_CLASS_CONTRACT = "FUNCM0084";

	public static final String BOOK_ORDER_OPTION = "FUNCM0094";
	public static final String BOOK_RENEWAL = "FUNCM0092";
	public static final String BOOK_BORROW_OPTION ="FUNCM0093";
	public static final String BOOK_CANCEL_ORDER = "FUNCM0095";

	public static final String STUDENT_CLASS_CORE = "FUNCM0060";
	public static final String TEACHER_CLASS_LIST = "FUNCM0146";
	public static final String TEACHER_PHASE_LIST = "FUNCM0144";
	public static final String TEACHER_PHASE_SUBJECT_LIST = "FUNCM0145";
	public static final String TEACHER_PHASE_SUBJECT = "FUNCM0167";
	public static final String TEACHER_HOME_WORK = "FUNCM0147";
	public static final String TEACHER_CLASS_NOTICE = "FUNCM0148";
	public static final String TEACHER_CLASS_NOTICE_DEL = "FUNCM0161";
	public static final String TEACHER_STUDENT_COMMENT = "FUNCM0149";
	public static final String TEACHER_PHASE_SUBJECT_LIST_SET = "FUNCM0151";
	public static final String TEACHER_HOME_WORK_NOTICE_LIST = "FUNCM0159";
	public static final String TEACHER_HOME_WORK_NOTICE_DEL = "FUNCM0160";
	public static final String TEACHER_SCHEDULE = "FUNCM0163";
	public static final String TEACHER_STUDENT_COMMENT_LIST = "FUNCM0164";
	/**
	 * TEACHER_STUEDEN_GRADE_LIST keeps this spelling, and the _NEW field two lines down matches
	 * it. Both spellings must be copied exactly by callers, and the two fields carry codes from
	 * different series.
	 */
	public static final String TEACHER_STUEDEN_GRADE_LIST = "FUNCM0162";
	public static final String TEACHER_STUDENT_COMMENT_LIST_PAD = "FUNCWC018";
	public static final String TEACHER_STUEDEN_GRADE_LIST_NEW = "FUNCWC020";
	public static final String TEACHER_SCHOOL_PHASE = "FUNCM0158";
	public static final String TEACHER_SCHOOL = "FUNCM0157";
	public static final String TEACHER_SCHOOL_GRADE = "FUNCM0154";

	public static final String TEACHER_TEMPLATE_LIST = "FUNCM0169";
	public static final String TEACHER_TEMPLATE_ADD = "FUNCM0170";
	public static final String TEACHER_TEMPLATE_EDIT = "FUNCM0171";
	public static final String TEACHER_TEMPLATE_DELETE = "FUNCM0172";

	public static final String TEACHER_MY_INCOME_TOTAL = "FUNCM0173";
	public static final String TEACHER_MY_INCOME_DETAIL = "FUNCM0174";
	public static final String TEACHER_MY_INCOME_SETTLMENT = "FUNCM0175";
	public static final String TEACHER_MY_INCOME_SETTLMENT_DETAIL = "FUNCM0176";

	public static final String TEACHER_AUTHI_STATE = "FUNCM0177";
	public static final String TEACHER_AUTHI_SUBMIT = "FUNCM0178";
	public static final String TEACHER_AUTHI_INFO = "FUNCM0179";

	public static final String TEACHER_ROSTER_STUDENT_DELETE = "FUNCM0180";
	public static final String TEACHER_ROSTER_STUDENT_POSITION_LIST = "FUNCM0181";
	public static final String TEACHER_ROSTER_STUDENT_POSITION_SET = "FUNCM0182";

	public static final String SCHOOL_NEWS_TYPE_LIST = "FUNCM0189";

	/**
	 * This starts the FUNCM2019 series, whose codes are nine characters after the letters instead
	 * of four. Any code that checks length or parses digits must allow for both widths.
	 */
	public static final String TEACHER_PUSH_LIST = "FUNCM2019003";

	/**
	 * SCHOOL_PAPER, TIME_PAPER and TOME_TECHE carry the consecutive codes 186, 187 and 188 within
	 * the FUNCM2019 series.
	 */
	public static final String SCHOOL_PAPER = "FUNCM2019186";
	public static final String TIME_PAPER = "FUNCM2019187";
	public static final String TOME_TECHE = "FUNCM2019188";

	public static final String EXCELLENT_ANSWER_LIST = "FUNCM2019123";
	public static final String WORK_LIST_OF_PICK = "FUNCM0131";
	public static final String KNOWLEDGE_POINT_LIST = "FUNCM0113";
	public static final String WORK_LIST_OF_CHAPTER = "FUNCM0114";
	public static final String WORK_LIST_SUBMIT = "FUNCM0111";
	public static final String ANALYSIS_LIST = "FUNCM2019125";
	public static final String CORRECT_STUDENT_RECORD_REVISE_LIST = "FUNCM2019133";
	public static final String CORRENT_STUDENT_REVISE_LIST = "FUNCM2019132";
	public static final String CORRENT_DETAIL_REVISE_LIST = "FUNCM2019134";
	public static final String CORRENT_DETAIL_REVISE_SUBMIT = "FUNCM2019135";
	public static final String ONLINE_CORRENT_DETAIL_REVISE = "FUNCM2019131";
	public static final String KNOWLEDGE_ANALYZE_LIST = "FUNCM2019141";

	/**
	 * In the online-test block, FUNCM0132 and FUNCM0133 sit among FUNCM2019 codes, so a single
	 * operation area can draw on both series.
	 */
	public static final String SELECTION_PAPER_TEST_LIST = "FUNCM2019043";
	public static final String ONLINE_TEST_COLLECTION = "FUNCM0132";
	public static final String ONLINE_TEST_ITEM_SAVE = "FUNCM2019034";
	public static final String SUBMIT_ONLINE_TEST_CORRECT = "FUNCM2019035";
	public static final String ONLINE_TEST_FIND_SUBMIT_COUNT = "FUNCM0133";
	public static final String PREVIEW_CUISHOU = "FUNCM0134";
	public static final String ONLINE_TEST_ANALYZE = "FUNCM2019036";
	public static final String ONLINE_TEST_ANALYZE_WRONG_STUDENT = "FUNCM2019038";
	public static final String ONLINE_TEST_CONTENT_DETAIL = "FUNCM2019039";
	public static final String ONLINE_TEST_DELETE = "FUNCM2019045";


	public static final String TEST_INFO_TEACHER_LIST = "FUNCM2019031";

	public static final String SELECTION_PAPER_TEST_DETAIL_LIST = "FUNCM2019046";

	public static final String SUBMIT_SELECTION_PAPER_TEST = "FUNCM2019044";

	/**
	 * The PAD_ fields below use FUNCM2019 codes between 151 and 181, except
	 * PAD_FLIPPED_RESOURCE_RENAME, which carries 021.
	 */
	public static final String PAD_CLASSES_FENFA = "FUNCM2019169";
	public static final String PAD_FLIPPED_DETAIL_ANSWER = "FUNCM2019161";
	public static final String PAD_FLIPPED_DETAIL_WRITE = "FUNCM2019162";
	public static final String PAD_FLIPPED_RESOURCE_SAVE = "FUNCM2019171";
	public static final String PAD_RESOURCE_LIST_NEW = "FUNCM2019172";
	public static final String PAD_RESOURCE_LIST = "FUNCM2019181";

	public static final String TEACHER_REGISTER = "FUNCM0168";

	public static final String PAD_FLIPPED_RESOURCE_RENAME = "FUNCM2019021";
	public static final String PAD_FLIPPED_RESOURCE_ALLMESSAGEW = "FUNCM2019175";
	public static final String PAD_FLIPPED_PUBLISH_DELETE = "FUNCM2019174";
	public static final String PAD_FLIPPED_PUBLISH_EDIT = "FUNCM2019152";
	public static final String PAD_FLIPPED_PUBLISH= "FUNCM2019151";
	public static final String PAD_FLIPPED_RESOURCE_DETAIL = "FUNCM2019156";
	public static final String PAD_FLIPPED_DETAIL = "FUNCM2019154";
	public static final String PAD_FLIPPED_DETAIL_STUDY = "FUNCM2019158";
	public static final String PAD_FLIPPED_PUBLISH_AGAIN = "FUNCM2019170";
	public static final String FLIPPED_CLASSROOM = "FUNCM2019155";
	public static final String PAD_CLASSROOM_TOPIC_LIST = "FUNCM2019157";
	public static final String PAD_CLASSROOM_TOPIC_SAVE = "FUNCM2019165";
	public static final String PAD_CLASSROOM_SAVE_NOTE = "FUNCM2019166";
	public static final String PAD_CLASSROOM_MATERIAL_LIST = "FUNCM2019159";
	public static final String CLASSROOM_TOPIC_DONE = "FUNCM2019168";


	/**
	 * MATERIAL_LIBRARY_LIST and MATERIAL_LIBRARY_DETAIL hold 001 and 002, the lowest codes of the
	 * FUNCM2019 series declared here.
	 */
	public static final String TEXT_BOOK_ATTRIBUTE_LIST = "FUNCM2019013";
	public static final String MATERIAL_LIBRARY_LIST = "FUNCM2019001";
	public static final String MATERIAL_LIBRARY_DETAIL = "FUNCM2019002";
	public static final String RESOURCE_DETAIL = "FUNCM2019016";
	public static final String RESOURCE_CENTER_SHARE = "FUNCM2019017";
	public static final String ZYFL_LIST = "FUNCM2019018";
	public static final String YYFL_LIST = "FUNCM2019019";
	public static final String XXSP_LIST = "FUNCM2019020";

	public static final String PROVINCE_RESOURCES_LIST = "FUNCM2019011";
	public static final String PROVINCE_RESOURCES_PHASE_LIST = "FUNCM2019009";
	public static final String PROVINCE_RESOURCES_GRADE_SUBJECT_LIST = "FUNCM2019010";
	public static final String PROVINCE_RESOURCES_DETAIL = "FUNCM2019012";

	public static final String PERSONAL_RESOURCE = "FUNCM2019014";
	public static final String SCHOOL_RESOURCE = "FUNCM2019015";
	public static final String RESOURCE_PERSON_PUBLISH = "FUNCM2019022";

	public static final String RESOURCE_PERSON_DELETE = "FUNCM2019183";
	public static final String RESOURCE_TEACH_DETAIL = "FUNCM2019182";
	public static final String RESOURCE_PERSON_SHARE="FUNCM2019184";
	public static final String RESOURCE_PAPER_SHARE = "FUNCM2019190";

	public static final String RESOURCE_PAPER_PUBLISH = "FUNCM2019023";

	public static final String PERSONNAL_PAPER = "FUNCM2019185";

	/**
	 * These fields use camelCase names, unlike the rest, but they are still implicitly static
	 * final constants like every other field in the interface.
	 */
	public static final String findLeransBySubject = "FUNCM0100";
	public static final String getPreResource = "FUNCM0101";
	public static final String getResourceZY = "FUNCM0102";
	public static final String findResouceTm = "FUNCM0103";
	public static final String getPreNotes = "FUNCM0104";
	public static final String submitExamAnswer = "FUNCM0105";
	public static final String submitPreNotes = "FUNCM0106";
	public static final String findResouceWK = "FUNCM0107";
	public static final String resourceYL = "FUNCM0130";
	public static final String TEST_ONLINE_EXPORT = "FUNCM2019096";
	public static final String getSubjectWrongAnswerList = "FUNCM0096";
	public static final String getWrongAnswerCount = "FUNCM0097";


	/**
	 * This block reuses the 2019031–2019046 range that appears in the online-test block above. A
	 * new code there must be checked against both blocks.
	 */
	public static final String ONLINE_TEST_ITEM_QUERY = "FUNCM2019041";
	public static final String REQUEST_STUDENTS = "FUNCM2019042";
	public static final String REQUEST_STUDENT_ANALYZE_DETAIL = "FUNCM2019037";
	public static final String TEST_ONLINE_STUDENT_LIST = "FUNCM2019032";
	public static final String STUDENT_ANSWER_LIST = "FUNCM2019033";
	public static final String SUBMIT_TEST = "FUNCM2019040";


	public static final String PREVIEW_LIST = "FUNCM0152";

	/**
	 * Carries the same FUNCM0023 value as CARD_RECHARGE, so the two names are aliases for one
	 * code.
	 */
	public static final String RECHARGE_CARD = "FUNCM0023";
	public static final String UPDATE_USER_DATA = "FUNCM0025";

	/**
	 * Holds a full folder address under the same host as API_URL and ends in a slash, so a file
	 * name can be appended directly to form an image address.
	 */
	public static final String CLASS_INFO_IMG_SERVICE = "http://api.school-portal.example/upload/classManage/realClass/";


	/**
	 * These ints lack the final keyword but are still final because interface fields always are.
	 * Assigning to score, currentPage or pageSize is a compile error, so paging code that advances
	 * a page index from currentPage (0) in steps of pageSize (10) must keep its own variables.
	 */
	public static int score = 500;
	public static int currentPage = 0;
	public static int pageSize = 10;
}
