/*
 * Runs the teacher registration screens under Robolectric against TestServer. The phone layout
 * picks the school in SelectSchoolActivity and the phase and subject in dialogs. The pad layout
 * (xlarge-land) picks all three in RegisterSelectLevelActivity. Local helpers type into fields
 * and, through TestServer.idleUntil, wait for a toast, a tagged dialog or a list's rows. The SMS
 * helper reads the code the server stored for the phone. Tests check that the form's checks stop a
 * request before anything is stored, that the user row has the expected fields, and that the new
 * account logs in.
 */
package com.jalrolix.telmedex.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.jalrolix.telmedex.ui.MainActivity;
import com.jalrolix.telmedex.ui.StartTests;
import com.jalrolix.telmedex.ui.loginregister.IpadLoginActivity;
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A teacher registers (account, password, names, gender, school, phase, subject, phone and
 * its SMS code) and the new account can log in; the form's checks; the iPad's cascade picker.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The phone for every registration here; it differs from 13800000001, which the server reports
     * as in use.
     */
    private static final String PHONE = "13900009999";

    @Before
    public void setUp() {
        // StartTests.setUp runs before each test, so each registration starts from the same server
        // state.
        StartTests.setUp();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Idles until the latest toast equals the text, for up to 10 seconds; an earlier toast
        // with that text does not count.
        TestServer.idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static DialogFragment awaitDialog(FragmentActivity activity, String tag) {
        // The fragment appears under its tag before its dialog exists, so the helper waits twice:
        // for the fragment, then for its dialog to be showing.
        TestServer.idleUntil("dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 10000);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        TestServer.idleUntil("dialog view " + tag, () -> dialog.getDialog() != null && dialog.getDialog().isShowing(), 5000);
        return dialog;
    }

    private static RecyclerView loaded(View root, int id, int rows) {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        // The list passes once its adapter is set and holds at least the given number of items, so
        // extra rows also pass.
        TestServer.idleUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows, 10000);
        return list;
    }

    /** Names, passwords and gender as a person fills them in. */
    private static void fillForm(Activity activity, String account) {
        type(activity, R.id.et_count, account);
        type(activity, R.id.et_password, "abc123");
        type(activity, R.id.et_confirm_password, "abc123");
        type(activity, R.id.et_true_name, "李红");
        type(activity, R.id.et_nick_name, "李老师");
        ((View) activity.findViewById(R.id.tv_sex).getParent()).performClick();
        // The gender picker is opened by clicking the parent layout of the gender text, then
        // looked up under the tag "dialog".
        DialogFragment gender = awaitDialog((FragmentActivity) activity, "dialog");
        View male = gender.getDialog().findViewById(R.id.dialog_btn_male);
        (male != null ? male : gender.getDialog().findViewById(R.id.ll_left)).performClick();
        assertEquals("男", text(activity, R.id.tv_sex));
        type(activity, R.id.et_phone_number, PHONE);
    }

    /** Asks for the SMS code and types the one the server sent. */
    private static void smsCode(Activity activity) {
        StartTests.click(activity.findViewById(R.id.smsText));
        awaitToast("获取验证码成功");
        // TestServer.value takes a table, a key field and its value, and the field to read; here
        // it reads the code stored for PHONE.
        type(activity, R.id.et_sms, TestServer.value("sms", "phoneNum", PHONE, "code"));
    }

    @Test
    public void newTeacherRegistersAndLogsIn() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillForm(activity, "liteacher1");

        StartTests.click(activity.findViewById(R.id.schoolLayout));
        Intent pick = StartTests.awaitStarted(activity, "school picker");
        assertEquals(SelectSchoolActivity.class.getName(), StartTests.target(pick));
        SelectSchoolActivity schools = Robolectric.buildActivity(SelectSchoolActivity.class, pick).setup().get();
        // Tapping the only school row finishes the picker and writes the school name back onto the
        // form.
        StartTests.tapRow(loaded(schools.getWindow().getDecorView(), R.id.recycler_view, 1), 0);
        assertTrue(schools.isFinishing());
        assertEquals("时代实验中学", text(activity, R.id.tv_school_name));

        StartTests.click(activity.findViewById(R.id.phaseLayout));
        DialogFragment phases = awaitDialog(activity, "selectPhaseDialogFragment");
        StartTests.tapRow(loaded(phases.getDialog().getWindow().getDecorView(), R.id.recyclerView, 1), 0);
        assertEquals("初中", text(activity, R.id.tv_phase_name));

        StartTests.click(activity.findViewById(R.id.subjectLayout));
        DialogFragment subjects = awaitDialog(activity, "selectSubjectDialogFragment");
        // At least four subjects are expected; row 1 is "数学".
        RecyclerView subjectList = loaded(subjects.getDialog().getWindow().getDecorView(), R.id.recyclerView, 4);
        StartTests.tapRow(subjectList, 1);
        assertEquals("数学", text(activity, R.id.tv_subject_name));

        smsCode(activity);
        StartTests.click(activity.findViewById(R.id.btn_register));
        assertEquals(LoginActivity.class.getName(), StartTests.target(StartTests.awaitStarted(activity, "login screen")));
        // A registration leads to the login screen and finishes the form. The stored user has
        // userType "4".
        assertTrue(activity.isFinishing());
        assertEquals("4", TestServer.value("users", "userName", "liteacher1", "userType"));

        // Logging in with the same account and password reaches MainActivity, so the stored
        // password works.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, "liteacher1");
        type(login, R.id.password, "abc123");
        StartTests.click(login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), StartTests.target(StartTests.awaitStarted(login, "home screen")));
    }

    @Test
    public void formChecksComeBeforeTheServer() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The phase picker is refused while no school is chosen.
        StartTests.click(activity.findViewById(R.id.phaseLayout));
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());

        fillForm(activity, "12345678");
        StartTests.click(activity.findViewById(R.id.btn_register));
        // The asserts follow the click directly, so these checks show their toast without waiting
        // on the server. "12345678" fails because it has no letters. "ab1" passes that check but
        // fails the 6-20 length.
        assertEquals("会员账户为数字加字母组合", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_count, "ab1");
        StartTests.click(activity.findViewById(R.id.btn_register));
        assertEquals("会员账户长度为6-20位", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_count, "liteacher1");
        type(activity, R.id.et_confirm_password, "abc124");
        StartTests.click(activity.findViewById(R.id.btn_register));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_confirm_password, "abc123");
        StartTests.click(activity.findViewById(R.id.btn_register));
        // Once the passwords match, the missing school is the next refusal.
        assertEquals("请选择学校", ShadowToast.getTextOfLatestToast());
        assertTrue(StartTests.started(activity).isEmpty());
        // No screen was started and no user row exists for the account.
        assertNull(TestServer.value("users", "userName", "liteacher1", "userId"));
    }

    @Test
    public void smsCodeNeedsAPhoneNotInUse() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        StartTests.click(activity.findViewById(R.id.smsText));
        // An empty phone is refused before any request is made.
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone_number, "13800000001");
        StartTests.click(activity.findViewById(R.id.smsText));
        awaitToast("该手机号已被使用");
        // When the server refuses the phone, the button keeps "获取验证码", so no countdown has
        // started.
        assertEquals("获取验证码", text(activity, R.id.smsText));
    }

    @Test
    public void leavingDuringTheSmsCountdownStopsIt() {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(controller.get(), R.id.et_phone_number, PHONE);
        smsCode(controller.get());
        // The form is destroyed while the countdown started by the code request is running. Three
        // seconds of main looper time then run, and the test passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padSchoolWithoutPhasesLeavesNoOldPhases() {
        // Adds a second school whose phaseIds list is empty, so the level screen lists two
        // schools.
        TestServer.put("schools", "schoolId", "{\"schoolId\":\"2\",\"schoolName\":\"时代第二中学\",\"provinceName\":\"安徽省\","
                + "\"cityName\":\"合肥市\",\"areaName\":\"包河区\",\"phaseIds\":[]}");
        RegisterSelectLevelActivity level = Robolectric.buildActivity(RegisterSelectLevelActivity.class).setup().get();
        RecyclerView schools = loaded(level.getWindow().getDecorView(), R.id.recycler_view, 2);
        StartTests.tapRow(schools, 0);
        RecyclerView phases = loaded(level.getWindow().getDecorView(), R.id.recycler_phase, 1);
        // School 0 has loaded phases; picking school 1 must show "无学段信息" and clear those phases.
        StartTests.tapRow(schools, 1);
        awaitToast("无学段信息");
        assertEquals(0, phases.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padPicksSchoolPhaseSubjectInOneScreen() {
        RegisterPadActivity activity = Robolectric.buildActivity(RegisterPadActivity.class).setup().get();
        // The title view comes from a library's layout, hence a different R class.
        assertEquals("注册", text(activity, com.veldero.R.id.tv_action_title));
        fillForm(activity, "liteacher2");

        StartTests.click(activity.findViewById(R.id.schoolLayout));
        Intent pick = StartTests.awaitStarted(activity, "level picker");
        assertEquals(RegisterSelectLevelActivity.class.getName(), StartTests.target(pick));
        RegisterSelectLevelActivity level = Robolectric.buildActivity(RegisterSelectLevelActivity.class, pick).setup().get();
        View ok = level.findViewById(com.pelnevo.pressmart.R.id.ok_button);
        StartTests.tapRow(loaded(level.getWindow().getDecorView(), R.id.recycler_view, 1), 0);
        StartTests.tapRow(loaded(level.getWindow().getDecorView(), R.id.recycler_phase, 1), 0);
        // The OK button stays hidden until a subject is also picked.
        assertFalse(ok.isShown());
        StartTests.tapRow(loaded(level.getWindow().getDecorView(), R.id.recycler_subject, 4), 1);
        assertTrue(ok.isShown());
        StartTests.click(ok);
        assertTrue(level.isFinishing());
        // The pad form joins school, phase and subject with two spaces between each.
        assertEquals("时代实验中学  初中  数学", text(activity, R.id.tv_school_name));

        smsCode(activity);
        StartTests.click(activity.findViewById(R.id.btn_register));
        assertEquals(IpadLoginActivity.class.getName(), StartTests.target(StartTests.awaitStarted(activity, "pad login")));
        // The pad registration leads to IpadLoginActivity and stores phaseId 2 and subjectId 2 for
        // the choices made.
        assertEquals("2", TestServer.value("users", "userName", "liteacher2", "phaseId"));
        assertEquals("2", TestServer.value("users", "userName", "liteacher2", "subjectId"));
    }
}
