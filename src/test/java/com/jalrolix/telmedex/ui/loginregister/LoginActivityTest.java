/*
 * Drives the teacher app's login, update check, push hand-off and password reset screens under
 * Robolectric, against data kept by TestServer. Each test builds an activity, fills its fields,
 * clicks a button, then waits on a toast, a server row or an intent the screen started, read
 * through the StartTests helpers. The reset tests chain screens by building each next activity
 * from the intent the previous one started: login, SMS verify, reset, then login again. SMS
 * screens are kept as controllers so they can be destroyed at the end.
 */
package com.jalrolix.telmedex.ui.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.IpadMainActivity;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.StartTests;
import com.jalrolix.telmedex.ui.studentgrade.family.StudentGradeFamilyActivity;
import com.library.common.FastData;
import com.library.widget.TFDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in with account and password (the user and the teacher's classes kept, home opens),
 * what is refused and how, and a new password through the SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StartTests.setUp();
    }

    /**
     * Builds a fresh login screen on every call, types both fields and presses login without
     * waiting. Callers wait on a toast or a started intent themselves, and only the returned
     * activity is examined afterwards.
     */
    private static LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account)).setText(account);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private static void awaitToast(String text) {
        // Polls until the latest toast equals the text, up to a limit of 10000. Only the latest
        // toast is compared, so each wait in a sequence needs a text that differs from the step
        // before.
        TestServer.idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void teacherLogsInAndHomeOpensWithClassesKept() {
        LoginActivity activity = login("teacher01", "123456");
        // The returned intent is the one the login screen started; target gives the class it
        // names.
        Intent home = StartTests.awaitStarted(activity, "home screen");
        assertEquals(MainActivity.class.getName(), StartTests.target(home));
        assertTrue(activity.isFinishing());
        assertEquals("1001", FastData.getUserId());
        // Type 4 is the value the seeded teacher account carries; the next assertions check that
        // name and both of the teacher's classes were stored.
        assertEquals(4, FastData.getUserType());
        assertEquals("王老师", FastData.getUserNickName());
        assertEquals(2, FastData.getClassObj().size());
        assertEquals("七年级(1)班", FastData.getClassObj().get(0).getClassName());
        // the login statistics reached the server too
        TestServer.idleUntil("login recorded", () -> TestServer.value("loginStats", "user_id", "1001", "user_id") != null, 10000);
        // not remembered: the account is offered next time, the password is not
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("teacher01", ((EditText) next.findViewById(R.id.account)).getText().toString());
        assertEquals("", ((EditText) next.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void newerVersionWithFewerPartsIsOfferedAsUpdate() {
        // Seeded before the screen is built, because the version check starts with the screen
        // itself and no click is needed; forceUpdate 0 makes the offer optional.
        TestServer.put("versions", "appType", "{\"appType\":\"7\",\"version\":\"3.0\","
                + "\"downloadUrl\":\"http://www.edu-platform.example/download/teacher.apk\",\"info\":\"新版本\",\"forceUpdate\":0}");
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestServer.idleUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        // The dialog title joins the fixed prompt with the seeded version, so "3.0" must show up
        // in it.
        assertEquals("发现新版本3.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void notificationTappedBeforeLoginOpensItsSubjectAfterIt() {
        // the push receiver opens the login screen with the notice's extras
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // These three extras are what the push receiver puts on the login intent; subjectId must
        // survive both hops to reach the grades screen.
        push.putExtra("notice", "studentGradePush");
        push.putExtra("id", "7");
        push.putExtra("subjectId", "3");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        ((EditText) activity.findViewById(R.id.account)).setText("teacher01");
        ((EditText) activity.findViewById(R.id.password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        Intent home = StartTests.awaitStarted(activity, "home screen");
        // Home is built from the very intent login started, so any extras login passed on reach
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent grades = null;
        // Keeps the last started intent that targets the grades screen; with no match grades stays
        // null and the next assertion fails.
        for (Intent started : StartTests.started(main)) {
            if (StudentGradeFamilyActivity.class.getName().equals(StartTests.target(started))) {
                grades = started;
            }
        }
        assertNotNull(grades);
        assertEquals("3", grades.getStringExtra("subjectId"));
    }

    @Test
    public void refusedLoginsStayOnTheScreen() {
        // Refusals in turn: empty account, empty password, wrong password, then a student account,
        // each with its own toast.
        LoginActivity activity = login("", "123456");
        awaitToast("请输入用户名");
        activity = login("teacher01", "");
        awaitToast("请输入密码");
        activity = login("teacher01", "654321");
        awaitToast("用户名或密码错误");
        activity = login("student01", "123456");
        awaitToast("请使用老师账号登陆！");
        // Only the last screen is checked: it started nothing, stays open, and no user id was
        // stored.
        assertTrue(StartTests.started(activity).isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals("", FastData.getUserId());
    }

    @Test
    public void rememberedPasswordIsOfferedAndAccountsCanBeDropped() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account)).setText("teacher01");
        ((EditText) activity.findViewById(R.id.password)).setText("123456");
        // Ticking rb_save is what makes the password come back next time, unlike the first test
        // where only the account returns.
        activity.findViewById(R.id.rb_save).performClick();
        activity.findViewById(R.id.btn_login).performClick();
        StartTests.awaitStarted(activity, "home screen");

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("teacher01", ((EditText) next.findViewById(R.id.account)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.password)).getText().toString());

        // the drop-down lists the account; deleting it there forgets account and password
        next.onWindowFocusChanged(true);
        next.findViewById(com.velbelia.smarthomews.R.id.iv_down).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.list);
        // Only teacher01 has been saved in this test, so the list holds exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("teacher01", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        // Deleting the row must drop both the account and its stored password, and close the
        // popup.
        row.findViewById(R.id.delImage).performClick();
        assertFalse(FastData.getAccounts().contains("teacher01"));
        assertEquals("", FastData.getPsw("teacher01"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void newPasswordThroughTheSmsCode() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_forget_password).performClick();
        Intent verify = StartTests.awaitStarted(activity, "SMS screen");
        assertEquals(MsgVerfyActivity.class.getName(), StartTests.target(verify));

        // Kept as a controller so the screen can be destroyed at the end.
        ActivityController<MsgVerfyActivity> sms = Robolectric.buildActivity(MsgVerfyActivity.class, verify).setup();
        MsgVerfyActivity msg = sms.get();
        ((EditText) msg.findViewById(R.id.et_phoneNumber)).setText("13800000001");
        msg.findViewById(R.id.tv_getverfy).performClick();
        awaitToast("验证码已经发送");
        // The code is read straight from the server's sms row instead of from a message.
        String code = TestServer.value("sms", "phoneNum", "13800000001", "code");
        assertNotNull(code);

        ((EditText) msg.findViewById(R.id.et_verfy)).setText("000000".equals(code) ? "111111" : "000000");
        msg.findViewById(R.id.btn_next).performClick();
        awaitToast("验证码错误，请重新验证");

        ((EditText) msg.findViewById(R.id.et_verfy)).setText(code);
        msg.findViewById(R.id.btn_next).performClick();
        Intent reset = StartTests.awaitStarted(msg, "reset screen");
        assertEquals(ResetActivity.class.getName(), StartTests.target(reset));

        ResetActivity resetActivity = Robolectric.buildActivity(ResetActivity.class, reset).setup().get();
        ((EditText) resetActivity.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) resetActivity.findViewById(R.id.et_resetpassword)).setText("abc124");
        resetActivity.findViewById(R.id.btn_next).performClick();
        // Read without waiting, so mismatched passwords are refused on the screen itself before
        // any request.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) resetActivity.findViewById(R.id.et_resetpassword)).setText("abc123");
        resetActivity.findViewById(R.id.btn_next).performClick();
        assertEquals(LoginActivity.class.getName(), StartTests.target(StartTests.awaitStarted(resetActivity, "login again")));

        // The old password is now refused and the new one opens home.
        LoginActivity again = login("teacher01", "123456");
        awaitToast("用户名或密码错误");
        again = login("teacher01", "abc123");
        assertEquals(MainActivity.class.getName(), StartTests.target(StartTests.awaitStarted(again, "home screen")));
        // closed, so that its resend countdown can't tick into the next test
        sms.pause().stop().destroy();
    }

    @Test
    public void phoneWithoutAccountIsTold() {
        MsgVerfyActivity msg = Robolectric.buildActivity(MsgVerfyActivity.class).setup().get();
        ((EditText) msg.findViewById(R.id.et_phoneNumber)).setText("1380000");
        msg.findViewById(R.id.tv_getverfy).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) msg.findViewById(R.id.et_phoneNumber)).setText("13911112222");
        msg.findViewById(R.id.tv_getverfy).performClick();
        // This number has no account; the answer arrives in the background, so the test polls for
        // the dialog fragment.
        TestServer.idleUntil("not-bound dialog", () -> msg.getSupportFragmentManager().getFragments().size() > 0, 10000);
        Fragment shown = msg.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof TFDialog);
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padLoginAndPadPasswordReset() {
        IpadLoginActivity activity = Robolectric.buildActivity(IpadLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account)).setText("teacher01");
        ((EditText) activity.findViewById(R.id.password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(IpadMainActivity.class.getName(), StartTests.target(StartTests.awaitStarted(activity, "pad home")));

        MsgVerfyPadActivity msg = Robolectric.buildActivity(MsgVerfyPadActivity.class).setup().get();
        ((EditText) msg.findViewById(R.id.et_phoneNumber)).setText("13911112222");
        msg.findViewById(R.id.tv_getverfy).performClick();
        // the screen's answer comes in the background; its dialog is there once it shows
        TestServer.idleUntil("not-bound dialog", () -> {
            List<Fragment> shown = msg.getSupportFragmentManager().getFragments();
            // A fragment can be present before its dialog shows, so both are checked.
            return shown.size() > 0 && ((DialogFragment) shown.get(0)).getDialog().isShowing();
        }, 10000);
        DialogFragment dialog = (DialogFragment) msg.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof ShowMessageDialog);
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        // Pressing confirm removes the dialog fragment, which leaves the manager empty.
        TestServer.idleUntil("dialog closed", () -> msg.getSupportFragmentManager().getFragments().isEmpty(), 5000);

        // a new password set on the pad leads back to the pad's login screen
        ActivityController<MsgVerfyPadActivity> sms = Robolectric.buildActivity(MsgVerfyPadActivity.class).setup();
        MsgVerfyPadActivity verify = sms.get();
        ((EditText) verify.findViewById(R.id.et_phoneNumber)).setText("13800000001");
        verify.findViewById(R.id.tv_getverfy).performClick();
        awaitToast("验证码已经发送");
        ((EditText) verify.findViewById(R.id.et_verfy)).setText(TestServer.value("sms", "phoneNum", "13800000001", "code"));
        verify.findViewById(R.id.btn_next).performClick();
        Intent reset = StartTests.awaitStarted(verify, "pad reset screen");
        ResetPadActivity resetPad = Robolectric.buildActivity(ResetPadActivity.class, reset).setup().get();
        ((EditText) resetPad.findViewById(R.id.et_password)).setText("abc123");
        ((EditText) resetPad.findViewById(R.id.et_resetpassword)).setText("abc123");
        resetPad.findViewById(R.id.btn_next).performClick();
        assertEquals(IpadLoginActivity.class.getName(), StartTests.target(StartTests.awaitStarted(resetPad, "pad login again")));
        // closed, so that its resend countdown can't tick into the next test
        sms.pause().stop().destroy();
    }
}
