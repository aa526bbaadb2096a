package com.jalrolix.telmedex.ui.personal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class TmpShotsTest {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        new File("/tmp/pshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("/tmp/pshots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void phone() throws Exception {
        PersonalTests.setUp();
        PersonalTests.signIn("teacher01");
        PersonalTests.Host host = PersonalTests.open(PersonalTests.Host.class);
        PersonalTests.awaitText(host, R.id.tv_integral_number, "605");
        shot(host, "personal");
        shot(PersonalTests.open(EditUserInfoActivity.class), "edit");
        MyECoinActivity c = PersonalTests.open(MyECoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyECoinActivity.class));
        PersonalTests.rowText(c, R.id.rv_record, 0, R.id.tv_name);
        shot(c, "ecoin");
        PersonalTests.click(c, R.id.tv_tab_third);
        shot(c, "ecoin_third");
        MyIntegralActivity p = PersonalTests.open(MyIntegralActivity.class);
        PersonalTests.rowText(p, R.id.rv_record, 0, R.id.tv_name);
        shot(p, "points");
        MyIncomeActivity i = PersonalTests.open(MyIncomeActivity.class);
        PersonalTests.rowText(i, R.id.mRecyclerView, 1, R.id.tv_name);
        shot(i, "income");
        shot(PersonalTests.open(FeedBackActivity.class), "feedback");
        shot(PersonalTests.open(PhoneBindActivity.class), "bind");
        shot(PersonalTests.open(AuthenticationActivity.class), "auth");
    }
    @Test
    @Config(qualifiers = "xlarge-land")
    public void pad() throws Exception {
        PersonalTests.setUp();
        PersonalTests.signIn("teacher01");
        PersonalActivity a = PersonalTests.open(PersonalActivity.class);
        PersonalTests.awaitText(a, R.id.tv_integral_number, "605");
        shot(a, "pad_personal");
        shot(PersonalTests.open(EditUserInfoPadActivity.class), "pad_edit");
        shot(PersonalTests.open(PhoneBindPadActivity.class), "pad_bind");
        shot(PersonalTests.open(MyIncomePadActivity.class), "pad_income");
    }
}
