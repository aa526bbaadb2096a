/*
 * Exercises the tablet personal center under the xlarge-land qualifier, signed in as teacher01
 * before each test. The first test keeps a controller on the personal activity and stops it while
 * the profile editor opened from it is in front. It saves the edits to both the test server and
 * the local store, then restarts the center and logs out through the confirmation dialog. The
 * second test seeds a version row and checks the update dialog. The third follows the income,
 * points and e-coin screens, each opened from the intent the center started.
 */
package com.jalrolix.telmedex.ui.personal;

import static com.jalrolix.telmedex.ui.personal.PersonalTests.awaitText;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.click;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.next;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.open;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * On the iPad: the personal center opened from the main screen's avatar, the profile saved on
 * the server, logging out to the iPad login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xlarge-land")
public class PersonalPadTest {

    @Before
    public void setUp() {
        PersonalTests.setUp();
        PersonalTests.signIn("teacher01");
    }

    @Test
    public void personalCenterShowsTheTeacherSavesTheProfileAndLogsOut() {
        // A controller is kept because the center is paused and stopped, then resumed, around the
        // editor.
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity personal = controller.get();
        assertEquals("个人中心", text(personal, R.id.tv_action_title));
        assertEquals("王老师", text(personal, R.id.tv_logo));
        // The name above is expected at once, but these figures have to be waited for.
        awaitText(personal, R.id.tv_integral_number, "605");
        awaitText(personal, R.id.tv_ecoin_number, "30.0");
        awaitText(personal, R.id.tv_income_number, "40.50");

        click(personal, R.id.rl_personInfo);
        // The center is paused and stopped while the editor is in front.
        controller.pause().stop();
        EditUserInfoPadActivity edit = next(personal, EditUserInfoPadActivity.class);
        assertEquals("王明", ((EditText) edit.findViewById(R.id.et_trueName)).getText().toString());
        assertEquals("初中·数学", text(edit, R.id.tv_subject));
        ((EditText) edit.findViewById(R.id.et_trueName)).setText("王小明");
        ((EditText) edit.findViewById(R.id.et_address)).setText("合肥市包河区");
        // The sex row opens a dialog whose right-hand option is chosen; the server row then holds
        // "1" for sex.
        click(edit, R.id.ll_sex);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_right));
        // iv_shaixuan saves the profile, and the editor finishing marks the server's answer.
        click(edit, R.id.iv_shaixuan);
        TestServer.idleUntil("profile saved", edit::isFinishing, PersonalTests.WAIT);
        assertEquals("王小明", TestServer.value("users", "userId", "1001", "trueName"));
        assertEquals("合肥市包河区", TestServer.value("users", "userId", "1001", "address"));
        assertEquals("1", TestServer.value("users", "userId", "1001", "sex"));
        // The store behind FastData must also hold the new name, not only the server.
        assertEquals("王小明", FastData.getTrueName());
        controller.restart().resume();

        // Logging out asks for confirmation, which pressPositive accepts before the login screen's
        // intent is read.
        click(personal, R.id.rl_btn_exit);
        PersonalTests.pressPositive();
        Intent login = shadowOf(personal).getNextStartedActivity();
        assertEquals("com.jalrolix.telmedex.ui.loginregister.IpadLoginActivity", login.getComponent().getClassName());
        // The stored user id is cleared and the center finishes.
        assertEquals("", FastData.getUserId());
        assertTrue(personal.isFinishing());
    }

    @Test
    public void aNewMajorVersionWithFewerDigitsIsOffered() {
        // Replaces the version row with one at 3.0 and forceUpdate 0; the check below must offer
        // it by title.
        TestServer.put("versions", "appType", "{\"appType\":\"7\",\"version\":\"3.0\","
                + "\"downloadUrl\":\"http://www.edu-platform.example/download/teacher.apk\",\"info\":\"新版本\",\"forceUpdate\":0}");
        PersonalActivity personal = PersonalTests.open(PersonalActivity.class);
        click(personal, R.id.rl_detect_version);
        // The wait ends on either answer, a dialog or the up-to-date toast. A wrong answer
        // therefore fails on the assertion with its message, not on a timeout.
        TestServer.idleUntil("version answered", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                || "当前已经是最新的版本".equals(ShadowToast.getTextOfLatestToast()), PersonalTests.WAIT);
        assertNotNull("no update dialog", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("发现新版本3.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void incomePointsAndECoinsOpenFromThePersonalCenter() {
        PersonalActivity personal = PersonalTests.open(PersonalActivity.class);
        click(personal, R.id.rl_my_income);
        MyIncomePadActivity income = next(personal, MyIncomePadActivity.class);
        // The income screen must show the same 40.50 total as the center.
        awaitText(income, R.id.tv_total_income, "40.50");

        click(personal, R.id.rl_my_integral);
        MyIntegralPadActivity points = next(personal, MyIntegralPadActivity.class);
        assertEquals("我的积分", text(points, R.id.tv_action_title));
        awaitText(points, R.id.tv_integral_number, "605");
        // tv_earn opens the earn screen, where the scl_teach section must be visible for this
        // account.
        click(points, R.id.tv_earn);
        EarnIntegralPadActivity earn = next(points, EarnIntegralPadActivity.class);
        assertEquals(android.view.View.VISIBLE, earn.findViewById(R.id.scl_teach).getVisibility());

        // The balance is awaited on the center before the e-coin screen opens, since that screen
        // must show the same 30.0.
        awaitText(personal, R.id.tv_ecoin_number, "30.0");
        click(personal, R.id.rl_my_ecoin);
        MyECoinPadActivity coins = next(personal, MyECoinPadActivity.class);
        awaitText(coins, R.id.tv_ecoin_number, "30.0");
        // Record row 0 is a gain of 30 e-coins, the whole balance.
        assertEquals("+30E币", PersonalTests.rowText(coins, R.id.rv_record, 0, R.id.tv_grade));
    }
}
