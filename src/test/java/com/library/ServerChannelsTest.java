/*
 * Calls ApiClient.setupReqParam and blocks on its first emission twice: once for a method the
 * server answers and once for a method it does not know. The first reply is parsed as JSON and its
 * status and data.version are checked. The second call must surface as a RuntimeException whose
 * cause is a SoapFault.
 */
package com.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalrolix.telmedex.testsupport.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's own SOAP channel (ApiClient) reaches the stand-in server at the URL the app names,
 * and a SOAP fault reaches the caller's error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerChannelsTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void soapReturnsTheJsonTheCodeParsesAndAFaultForAnUnknownMethod() throws Exception {
        String json = ApiClient.getInstance().setupReqParam("updateVersion", "7").blockingFirst();
        JSONObject reply = new JSONObject(json);
        assertEquals("1", reply.getString("status"));
        assertEquals("2.8.7", reply.getJSONObject("data").getString("version"));

        try {
            // blockingFirst rethrows a checked error such as SoapFault wrapped in a
            // RuntimeException. This is why the catch checks getCause rather than the exception
            // itself.
            ApiClient.getInstance().setupReqParam("noSuchMethod", "7").blockingFirst();
            fail("an unknown SOAP method must fail");
        } catch (RuntimeException e) {
            // The exception text is passed as the assertion message, so a failing run shows what
            // was actually thrown.
            assertTrue(String.valueOf(e), e.getCause() instanceof SoapFault);
        }
    }
}
