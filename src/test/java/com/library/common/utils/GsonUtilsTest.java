/*
 * Feeds literal reply strings to GsonUtils.jsonTobean and jsonToList and checks the beans that
 * come back. The USER type token keeps the full generic BaseHttpResponse<UserResponse> type at
 * runtime, which a plain Class object cannot carry because of erasure. The tests cover a
 * successful and a refused envelope, a bare JSON array, and malformed inputs that must give null
 * or an empty list instead of throwing.
 */
package com.library.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.SubjectObj;
import com.library.model.response.UserResponse;

import java.lang.reflect.Type;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server's reply forms as the screens read them through GsonUtils: the function-code envelope
 * (success and refusal), the SOAP JSON array, and what comes back when a reply is not JSON at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsonUtilsTest {

    /**
     * The anonymous subclass fixes the type argument in its superclass signature, which is where
     * getType reads it from.
     */
    private static final Type USER = new TypeToken<BaseHttpResponse<UserResponse>>() {
    }.getType();

    @Test
    public void readsTheFunctionCodeEnvelope() {
        BaseHttpResponse<UserResponse> ok = GsonUtils.jsonTobean("{\"SvcCont\":{\"status\":\"1\",\"data\":"
                + "{\"userId\":\"1001\",\"userType\":4,\"teachSubject\":{\"subjectId\":\"2\",\"subjectName\":\"数学\"}}},"
                + "\"TcpCont\":{\"ServiceCode\":\"FUNCM0001\"}}", USER);
        // Here status "1" reads as success, and in the second reply "0" reads as refusal.
        assertTrue(ok.getSvcCont().success());
        assertEquals("1001", ok.getSvcCont().getData().getUserId());
        assertEquals("数学", ok.getSvcCont().getData().getTeachSubject().getSubjectName());

        BaseHttpResponse<UserResponse> refused = GsonUtils.jsonTobean(
                "{\"SvcCont\":{\"status\":\"0\",\"errorInfo\":\"用户名或密码错误\"}}", USER);
        assertFalse(refused.getSvcCont().success());
        assertEquals("用户名或密码错误", refused.getSvcCont().errorInfo);
        // The refusal carries no data key, so data is null rather than an empty UserResponse.
        assertNull(refused.getSvcCont().getData());
    }

    @Test
    public void readsTheSoapArrayReply() {
        // A top-level array with no SvcCont envelope is read straight into a list of SubjectObj.
        List<SubjectObj> subjects = GsonUtils.jsonToList(
                "[{\"subjectId\":\"1\",\"subjectName\":\"语文\"},{\"subjectId\":\"2\",\"subjectName\":\"数学\"}]", SubjectObj.class);
        assertEquals(2, subjects.size());
        assertEquals("数学", subjects.get(1).getSubjectName());
    }

    @Test
    public void aReplyThatIsNotJsonGivesNothing() {
        // An empty string and an HTML error page both give null instead of an exception.
        assertNull(GsonUtils.jsonTobean("", USER));
        assertNull(GsonUtils.jsonTobean("<html>502 Bad Gateway</html>", USER));
        // Cut-off JSON also gives null.
        assertNull(GsonUtils.jsonTobean("{\"subjectId\":", SubjectObj.class));
        assertTrue(GsonUtils.jsonToList("", SubjectObj.class).isEmpty());
        // For lists, text that is not a JSON array gives an empty list rather than null, so
        // callers can iterate over it without a null check.
        assertTrue(GsonUtils.jsonToList("anyType{}", SubjectObj.class).isEmpty());
    }
}
