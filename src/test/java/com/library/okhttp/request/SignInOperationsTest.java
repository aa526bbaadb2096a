/*
 * Sends the sign-in function codes through RequestCompat.setupParams to TestServer, which is reset
 * before each test, and reads the replies with GsonUtils beans. call packs alternating key and
 * value arguments into the params map. login wraps FUNCM0001 and returns the SvcCont. data pulls
 * SvcCont.data out as raw JSON when no bean is needed. Each test chains codes where a later step
 * depends on an earlier one: an SMS code from FUNCM0004, its check through FUNCM0005 and then
 * FUNCM0003 for the reset. For registration, school, phase and subject lookups come before
 * FUNCM0168 and a login.
 */
package com.library.okhttp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ClassObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SchoolObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.UserObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SchoolObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.model.response.UserResponse;
import com.library.okhttp.response.ApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sign-in operations as the login, SMS-code, reset and register screens send them through
 * RequestCompat (function codes), read with the beans those screens use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInOperationsTest {

    /**
     * The type token keeps the generic envelope type at runtime for jsonTobean.
     */
    private static final Type USER = new TypeToken<BaseHttpResponse<UserResponse>>() {
    }.getType();

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * keyValues must alternate a String key and a value. An odd count makes keyValues[i + 1] run
     * past the end. For example, ("phoneNum", p, "type", "2") gives two entries.
     */
    private static String call(String code, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return RequestCompat.getInstance().setupParams(code, params).blockingFirst();
    }

    private static UserResponse login(String user, String password) {
        // Every login also sends deviceType "0".
        BaseHttpResponse<UserResponse> r = GsonUtils.jsonTobean(call("FUNCM0001", "userName", user, "password", password,
                "deviceType", "0"), USER);
        return r.getSvcCont();
    }

    private static JSONObject data(String json) throws Exception {
        // getJSONObject throws when SvcCont or data is missing. The unknown-phone check therefore
        // uses optJSONObject instead of this helper.
        return new JSONObject(json).getJSONObject("SvcCont").getJSONObject("data");
    }

    @Test
    public void seededTeacherLogsInWithClassesAndWrongPasswordIsRefused() {
        UserResponse ok = login("teacher01", "123456");
        assertTrue(ok.success());
        UserObj user = ok.getData();
        assertEquals("1001", user.getUserId());
        assertEquals(4, user.getUserType());
        List<ClassObj> classes = user.getClasses();
        assertEquals(2, classes.size());
        assertEquals(101, classes.get(0).getClassId());
        assertEquals("七年级(1)班", classes.get(0).getClassName());
        // The first class's head teacher is 1001, the same as the user id checked above.
        assertEquals("1001", classes.get(0).getHeadTeacherId());

        UserResponse refused = login("teacher01", "654321");
        assertFalse(refused.success());
        assertEquals("用户名或密码错误", refused.errorInfo);
        assertNull(refused.getData());
    }

    @Test
    public void smsCodeIsCheckedAndResetChangesThePassword() throws Exception {
        String phone = "13800000001";
        // a phone without an account gets no code for a reset
        assertNull(new JSONObject(call("FUNCM0004", "phoneNum", "13700000000", "type", "2", "appType", "2"))
                .getJSONObject("SvcCont").optJSONObject("data"));

        String code = data(call("FUNCM0004", "phoneNum", phone, "type", "2", "appType", "2")).getString("verifyCode");
        // TestServer.value reads the code stored for the phone, which must match the one sent
        // back.
        assertEquals(code, TestServer.value("sms", "phoneNum", phone, "code"));
        // Picks a code that cannot equal the real one: "111111" if the real code is "000000", and
        // "000000" otherwise.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(0, data(call("FUNCM0005", "phoneNum", phone, "verificationCode", wrong)).getInt("pass"));
        Type plain = new TypeToken<BaseHttpResponse<BaseResponse>>() {
        }.getType();
        BaseHttpResponse<BaseResponse> early = GsonUtils.jsonTobean(call("FUNCM0003", "phoneNum", phone, "newPwd", "abc123"), plain);
        // A reset is refused until FUNCM0005 has passed the right code for that phone, so the
        // order of the calls matters.
        assertFalse("reset before the code was verified", early.getSvcCont().success());

        // pass becomes 1 with the right code, and only after that does the same reset call
        // succeed.
        assertEquals(1, data(call("FUNCM0005", "phoneNum", phone, "verificationCode", code)).getInt("pass"));
        BaseHttpResponse<BaseResponse> reset = GsonUtils.jsonTobean(call("FUNCM0003", "phoneNum", phone, "newPwd", "abc123"), plain);
        assertTrue(reset.getSvcCont().success());

        // The reset phone belongs to teacher01, so his old password now fails and the new one
        // works.
        assertFalse(login("teacher01", "123456").success());
        assertTrue(login("teacher01", "abc123").success());
    }

    @Test
    public void registeredTeacherCanLogIn() throws Exception {
        // Searches schools by keyword, asking for page 0 with 20 per page. The first school, its
        // first phase and that phase's first subject feed the registration.
        ApiResponse<SchoolObjResponse> schools = GsonUtils.jsonTobean(call("FUNCM0157", "keywords", "实验", "page", "0", "pageSize", "20"),
                new TypeToken<ApiResponse<SchoolObjResponse>>() {
                }.getType());
        SchoolObj school = schools.getSvcCont().getData().get(0);
        ApiResponse<PhaseObjResponse> phases = GsonUtils.jsonTobean(call("FUNCM0158", "schoolId", school.getSchoolId()),
                new TypeToken<ApiResponse<PhaseObjResponse>>() {
                }.getType());
        PhaseObj phase = phases.getSvcCont().getData().get(0);
        ApiResponse<SubjectObjResponse> subjects = GsonUtils.jsonTobean(call("FUNCM0167", "phaseId", phase.getPhaseId()),
                new TypeToken<ApiResponse<SubjectObjResponse>>() {
                }.getType());
        SubjectObj subject = subjects.getSvcCont().getData().get(0);

        String phone = "13812345678";
        String code = data(call("FUNCM0004", "phoneNum", phone, "type", "3", "appType", "2")).getString("verifyCode");
        // The check repeats type "3", the registration type also used when requesting the code.
        // The reset test used type "2".
        assertEquals(1, data(call("FUNCM0005", "phoneNum", phone, "verificationCode", code, "type", "3")).getInt("pass"));
        // The account name goes under the key "count", and the verified phone is sent as
        // phoneNumber.
        ApiResponse<BaseResponse> registered = GsonUtils.jsonTobean(call("FUNCM0168", "count", "newteacher1", "password", "pass1234",
                "trueName", "赵新", "nickName", "赵老师", "sex", "0", "phoneNumber", phone, "schoolId", school.getSchoolId(),
                "phaseId", phase.getPhaseId(), "subjectId", subject.getSubjectId()), new TypeToken<ApiResponse<BaseResponse>>() {
        }.getType());
        assertTrue(registered.getSvcCont().success());

        UserResponse user = login("newteacher1", "pass1234");
        assertTrue(user.success());
        assertEquals(4, user.getData().getUserType());
        // The new teacher's orgName is the name of the school chosen during registration.
        assertEquals(school.getSchoolName(), user.getData().getOrgName());
        // the phone is taken now: no second registration code for it
        assertFalse(GsonUtils.<ApiResponse<BaseResponse>>jsonTobean(call("FUNCM0004", "phoneNum", phone, "type", "3", "appType", "2"),
                new TypeToken<ApiResponse<BaseResponse>>() {
                }.getType()).getSvcCont().success());
    }
}
