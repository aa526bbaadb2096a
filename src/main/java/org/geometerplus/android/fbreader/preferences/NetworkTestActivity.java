/*
 * Sends test HTTP requests from a small activity and logs the replies under the tag "NetTest".
 * onNetwork takes a View, the shape of a layout click handler, and starts postSaveBookmark. Each
 * of get, post and postSaveBookmark builds a request and runs it on a background executor from
 * UIUtil through the shared ActivityNetworkContext. Replies are parsed JSON wrapped in org.json
 * JSONObject for logging. A ZLNetworkException is printed, and an empty runnable is then posted to
 * the UI thread.
 */
package org.geometerplus.android.fbreader.preferences;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.geometerplus.android.fbreader.network.auth.ActivityNetworkContext;
import org.geometerplus.android.util.UIUtil;
import org.geometerplus.zlibrary.core.network.JsonRequest;
import org.geometerplus.zlibrary.core.network.NetworkUrl;
import org.geometerplus.zlibrary.core.network.ZLNetworkException;
import org.geometerplus.zlibrary.core.network.ZLNetworkRequest;
import org.geometerplus.zlibrary.ui.android.R;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public class NetworkTestActivity extends Activity {
    /**
     * Bound to this activity at construction; every request below is performed through this one
     * context, including from executor threads.
     */
    private final ActivityNetworkContext myNetworkContext = new ActivityNetworkContext(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_test);
    }

    /**
     * The View argument is ignored; every call starts a new background bookmark-save request, so
     * repeated taps send repeated saves.
     */
    public void onNetwork(View v) {
        postSaveBookmark();
    }

    //get请求
    private void get(){
        // The work runs on an executor rather than in the caller because Android does not allow
        // blocking network I/O on the main thread.
        UIUtil.createExecutor(this, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                     ZLNetworkRequest request = new ZLNetworkRequest.Get(
                            "http://ip.taobao.com/service/getIpInfo.php?ip=203.0.113.33"
                    ) {
                        @Override
                        public void handleStream(InputStream inputStream, int contentLength) throws IOException, ZLNetworkException {
                            // json-simple reads the whole body; the Map cast requires the
                            // top-level JSON value to be an object, otherwise a ClassCastException
                            // escapes the handler.
                            Object temp = JSONValue.parse(new InputStreamReader(inputStream));
                            Map map= (Map) temp;
                            JSONObject response = new JSONObject(map);
                            Log.d("NetTest", "response=" + response.toString());
                            // getJSONObject throws JSONException when "data" is missing or not an
                            // object; it is caught here so the handler still returns normally
                            // after the first log line.
                            try {
                                Log.d("NetTest", "response=" + response.getJSONObject("data").toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    myNetworkContext.perform(request);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                    // On failure nothing is shown to the user; the stack trace in the log is the
                    // only trace of the error.
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            }
        }, null);
    }

    //post请求
    private void post(){
        UIUtil.createExecutor(this, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    // Unlike the GET case, a JsonRequest passes the already parsed reply to
                    // processResponse, so only the Map cast is needed before wrapping.
                    JsonRequest request = new JsonRequest("http://www.demo-app.example:8080/app-api/v1/login/update"){
                        @Override
                        public void processResponse(Object response) {
                            Map map= (Map) response;
                            JSONObject response2 = new JSONObject(map);
                            Log.d("NetTest", "response=" + response2.toString());
                        }
                    };
                    // Parameters are added after construction and before perform, so they are in
                    // place when the request is sent.
                    request.addPostParameter("platform","android");
                    request.addPostParameter("version","1.0.0");
                    request.addPostParameter("timestamp","1462546516248");
                    request.addPostParameter("phone","10000000000");
                    request.addPostParameter("smscode","1234");
                    myNetworkContext.perform(request);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            }
        }, null);
    }

    private void postSaveBookmark(){
        UIUtil.createExecutor(this, "tryConnect").execute(new Runnable() {
            public void run() {
                try {
                    // The URL comes from NetworkUrl, whose value is fixed once from the server
                    // address when that class is first loaded.
                    JsonRequest request = new JsonRequest(NetworkUrl.BOOKMARK_SAVE_URL){
                        @Override
                        public void processResponse(Object response) {
                            Map map= (Map) response;
                            JSONObject response2 = new JSONObject(map);
                            Log.d("NetTest", "response=" + response2.toString());
                        }

                        // Receives the success flag when the request finishes; here it is only
                        // logged.
                        @Override
                        public void doAfter(boolean success) {
                            Log.d("NetTest", "success=" + success);
                        }
                    };
                    // Fixed test values: user and book ids, chapter index, start and end offsets
                    // within the chapter, summary text and platform, all sent as strings.
                    request.addPostParameter("userId","7");
                    request.addPostParameter("bookId","7");
                    request.addPostParameter("chapterIndex","1");
                    request.addPostParameter("startchapteroffset","4");
                    request.addPostParameter("endchapteroffset","23");
                    request.addPostParameter("summaryContent","1.0.0");
                    request.addPostParameter("platform","Android");
                    myNetworkContext.perform(request);
                } catch (ZLNetworkException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                }
            }
        }, null);
    }
}
