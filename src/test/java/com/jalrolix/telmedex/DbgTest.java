package com.jalrolix.telmedex;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.StartTests;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test public void t() {
        StartTests.setUp(); StartTests.signInTeacher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            System.out.println("REG " + w.broadcastReceiver + " " + w.intentFilter.getAction(0) + " ctx=" + w.context);
        }
        Bundle b = new Bundle(); b.putString("classid", "101");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("mipush_type","arrived").putExtra("description","评论").putExtra("content","x").putExtra("extra", b));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("TIP " + ((android.widget.TextView) main.findViewById(com.jalrolix.telmedex.teacher.R.id.tv_msg_tip)).getText());
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) System.out.println("BC " + i);
    }
}
