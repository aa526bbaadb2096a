/*
 * These Robolectric tests cover the personal center of teacher01 (user 1001) against a test
 * server. Most tests open PersonalTests.Host, click through to the next screen via next or the
 * shadow's started Intent, and then read the changes back from server tables (users, sms,
 * complaints, scoreRecords) and from FastData's local copy. The SMS screen and PhoneBindActivity
 * are built with ActivityController, and those tests tear them down themselves.
 */
package com.jalrolix.telmedex.ui.personal;

import static com.jalrolix.telmedex.ui.personal.PersonalTests.awaitText;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.click;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.next;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.open;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.common.FastData;
import com.library.model.base.ImgObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal center on the phone: the personal tab of the signed-in teacher, editing the
 * profile, binding a phone by SMS code, the about page, feedback, logging out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalCenterTest {

    @Before
    public void setUp() {
        PersonalTests.setUp();
        PersonalTests.signIn("teacher01");
    }

    @Test
    public void profileShowsTeacherAndEditedInfoIsSavedOnServer() {
        // The phone number is shown masked: 13800000001 becomes 138****0001, hiding the middle
        // four digits.
        PersonalTests.Host host = open(PersonalTests.Host.class);
        assertEquals("王老师", text(host, R.id.tv_logo));
        assertEquals("138****0001", text(host, R.id.tv_phonenum));
        // Points, coins and income load asynchronously, so they are awaited, while name and phone
        // are read at once.
        awaitText(host, R.id.tv_integral_number, "605");
        awaitText(host, R.id.tv_ecoin_number, "30.0");
        awaitText(host, R.id.tv_income_number, "40.50");

        click(host, R.id.tv_personInfo);
        EditUserInfoActivity edit = next(host, EditUserInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("王明老师");
        ((EditText) edit.findViewById(R.id.et_brief)).setText("初中数学教师");
        click(edit, R.id.ll_sex);
        // The right-hand choice in the sex dialog sets the label shown and is saved as sex "1".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_right));
        assertEquals("女", text(edit, R.id.tv_sex_edit));
        click(edit, R.id.tv_save);
        // Saving finishes the edit screen. After that the server, the host's name view and
        // FastData must all hold the new values.
        TestServer.idleUntil("profile saved", edit::isFinishing, PersonalTests.WAIT);

        assertEquals("王明老师", TestServer.value("users", "userId", "1001", "nickName"));
        assertEquals("1", TestServer.value("users", "userId", "1001", "sex"));
        assertEquals("初中数学教师", TestServer.value("users", "userId", "1001", "briefIntroduce"));
        assertEquals("王明老师", text(host, R.id.tv_logo));
        assertEquals("初中数学教师", FastData.getUserBrief());
    }

    @Test
    public void bindsAPhoneThroughTheSmsCodeOnlyWithTheRightCode() {
        PersonalTests.Host host = open(PersonalTests.Host.class);
        click(host, R.id.rl_phone);
        Intent binding = shadowOf(host).getNextStartedActivity();
        assertEquals(PhoneBindActivity.class.getName(), binding.getComponent().getClassName());
        // Built through a controller so the screen can be destroyed at the end of the test.
        ActivityController<PhoneBindActivity> screen = Robolectric.buildActivity(PhoneBindActivity.class, binding).setup();
        PhoneBindActivity bind = screen.get();
        assertEquals("13800000001", text(bind, R.id.tv_phone));
        click(bind, R.id.btn_changephone);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000099");
        click(bind, R.id.tv_get_code);
        TestServer.idleUntil("code sent", () -> TestServer.value("sms", "phoneNum", "13900000099", "code") != null, PersonalTests.WAIT);
        String code = TestServer.value("sms", "phoneNum", "13900000099", "code");

        // a wrong code is refused by the server and nothing changes
        ((EditText) bind.findViewById(R.id.et_code)).setText("000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.btn_next);
        // The wait is for a showing dialog whose message view holds the refusal text.
        TestServer.idleUntil("refusal shown", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "验证码错误".equals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()), PersonalTests.WAIT);
        // After the refusal is dismissed, the screen stays open and the server still holds the old
        // number.
        PersonalTests.pressPositive();
        assertFalse(bind.isFinishing());
        assertEquals("13800000001", TestServer.value("users", "userId", "1001", "phonenumber"));

        ((EditText) bind.findViewById(R.id.et_code)).setText(code);
        click(bind, R.id.btn_next);
        TestServer.idleUntil("phone bound", bind::isFinishing, PersonalTests.WAIT);
        assertEquals("13900000099", TestServer.value("users", "userId", "1001", "phonenumber"));
        assertEquals("13900000099", FastData.getUserPhone());
        // the first bound phone earns 20 points
        assertTrue(PersonalTests.rows("scoreRecords", "userId", "1001").contains("首次绑定手机"));
        // closed, so that its resend countdown can't tick into the next test
        screen.pause().stop().destroy();
    }

    @Test
    public void feedbackWithTextAndPicturesIsSentAndAnEmptyOneIsRefused() throws Exception {
        PersonalTests.Host host = open(PersonalTests.Host.class);
        click(host, R.id.rl_feedback);
        FeedBackActivity feedback = next(host, FeedBackActivity.class);

        // An empty submit is refused with a toast, and no complaint row is written ("[]").
        click(feedback, R.id.btn_submit);
        assertEquals("反馈内容未填写!", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", PersonalTests.rows("complaints", "userId", "1001"));

        ((EditText) feedback.findViewById(R.id.et_input_text)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.et_telephone)).setText("13800000001");
        click(feedback, R.id.tv_add_photo);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ablum));
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        // A small temporary .jpg file stands as the picked photo.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        ArrayList<ImgObj> photos = new ArrayList<>();
        photos.add(new ImgObj(Uri.fromFile(photo), photo.getPath()));
        // The album result is delivered by hand with one ImgObj under "select_photos", which
        // leaves one item in the photo adapter.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", photos));
        assertEquals(1, feedback.feedBackPhotoAdapter.getItemCount());

        click(feedback, R.id.btn_submit);
        TestServer.idleUntil("feedback sent", feedback::isFinishing, PersonalTests.WAIT);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加夜间模式", TestServer.value("complaints", "userId", "1001", "complainDis"));
        // The server keeps a picture path ending in .jpg, along with the text and the phone
        // entered.
        assertTrue(TestServer.value("complaints", "userId", "1001", "complainPic").endsWith(".jpg"));
        assertEquals("13800000001", TestServer.value("complaints", "userId", "1001", "complainPhone"));
    }

    @Test
    public void aNewMajorVersionWithFewerDigitsIsOffered() {
        // The server offers version 3.0. It has fewer parts than the V2.8.7 shown on the about
        // page, yet an update dialog is still expected.
        TestServer.put("versions", "appType", "{\"appType\":\"7\",\"version\":\"3.0\","
                + "\"downloadUrl\":\"http://www.edu-platform.example/download/teacher.apk\",\"info\":\"新版本\",\"forceUpdate\":0}");
        PersonalTests.Host host = open(PersonalTests.Host.class);
        click(host, R.id.rl_detect_version);
        // The wait ends on either outcome, so an up-to-date toast makes the assertion below fail
        // with its message instead of timing out.
        TestServer.idleUntil("version answered", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                || "当前已经是最新的版本".equals(ShadowToast.getTextOfLatestToast()), PersonalTests.WAIT);
        assertNotNull("no update dialog", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("发现新版本3.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void leavingBeforeTheCacheSizeIsCountedDoesNotCrash() {
        ArrayList<Runnable> held = new ArrayList<>();
        // Background tasks are held in a list rather than run. The host is destroyed before they
        // run, and the test passes as long as running them and idling the main looper throws
        // nothing.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<PersonalTests.Host> controller = Robolectric.buildActivity(PersonalTests.Host.class).setup();
        controller.pause().stop().destroy();
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSmsScreenLetsGoOfItsReceiversWhenClosed() {
        ActivityController<SendSMSActivity> controller = Robolectric.buildActivity(SendSMSActivity.class).setup();
        click(controller.get(), R.id.tv_cancle);
        // After cancel and destroy, no receiver for the sent or delivered SMS actions may stay
        // registered.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.getIntentFilter().hasAction("SENT_SMS_ACTION") || w.getIntentFilter().hasAction("DELIVERED_SMS_ACTION")));
    }

    @Test
    public void theSmsScreenSendsTheTextAsEdited() {
        // The permission is granted before the screen is built, and the message is read back from
        // the shadow SmsManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        ActivityController<SendSMSActivity> controller = Robolectric.buildActivity(SendSMSActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.et_content)).setText("ZHXY 1001");
        click(controller.get(), R.id.iv_send);
        assertEquals("ZHXY 1001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        controller.pause().stop().destroy();
    }

    @Test
    public void aboutPageAndLogOutBackToTheLoginScreen() {
        PersonalTests.Host host = open(PersonalTests.Host.class);
        click(host, R.id.rl_about_school);
        AboutWiseSchoolActivity about = next(host, AboutWiseSchoolActivity.class);
        assertEquals("V2.8.7", text(about, R.id.tvVersion));

        // Confirming the exit starts the login screen with FLAG_ACTIVITY_CLEAR_TASK, clears the
        // stored user id and finishes the host.
        click(host, R.id.btn_exit);
        PersonalTests.pressPositive();
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals("com.jalrolix.telmedex.ui.loginregister.LoginActivity", login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", FastData.getUserId());
        assertTrue(host.isFinishing());
    }
}
