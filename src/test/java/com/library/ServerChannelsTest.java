package com.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.okhttp.ApiRequestNew;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's own SOAP (ApiClient) and upload (ApiInterface) channels reach the stand-in server
 * at the URLs the app names.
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
            ApiClient.getInstance().setupReqParam("noSuchMethod", "7").blockingFirst();
            fail("an unknown SOAP method must fail");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), e.getCause() instanceof SoapFault);
        }
    }

    @Test
    public void uploadedPictureIsServedBackAtTheAnsweredUrl() throws Exception {
        byte[] picture = "not really a png".getBytes(StandardCharsets.UTF_8);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "photo.png",
                RequestBody.create(MediaType.parse("image/png"), picture));
        String answer = ApiRequestNew.getInstance().getApiService().pictureSubmit(Collections.singletonList(part)).blockingFirst();
        JSONObject data = new JSONObject(answer).getJSONObject("data");
        assertTrue(data.getString("fileName").endsWith(".png"));

        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(data.getString("url")).build()).execute()) {
            assertEquals(200, r.code());
            assertArrayEquals(picture, r.body().bytes());
        }
    }
}
