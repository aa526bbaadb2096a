/*
 * Acts as the screen the push SDK opens when a notice delivered through a system vendor channel is
 * tapped. It forwards the notice to the login or main screen with the same routing rule as
 * MyMessageReceiver, then closes itself.
 */
package com.jalrolix.telmedex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.library.common.FastData;

import java.util.Map;

public class PushPopupActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_popup);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.d("OnMiPushSysNoticeOpened", "title: " + title + ", summary: " + summary + ", extMap: " + extMap);
        Intent intent = null;
        if("".equals(FastData.getUserId())){
            intent = new Intent(this, LoginActivity.class);
        }else intent = new Intent(this, MainActivity.class);
        // The map is turned into a JSON string with Gson, so the target screen reads extraMap as a
        // string, as it does when MyMessageReceiver opens it.
        intent.putExtra("extraMap",new Gson().toJson(extMap));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Finishing drops this pass-through screen from the back stack, so Back does not land on
        // it.
        finish();
    }

}
