/*
 * Runs teacher certification end to end under Robolectric, on the phone and on the tablet layout.
 * Each test builds the profile activity through a controller and taps its certification row. It
 * then pauses and stops the profile, as happens while another screen covers it, and opens the form
 * from the intent the profile started. pickPicture feeds each picture through the album choice and
 * the activity-result path, then waits for the upload dialog to close. The submit writes a
 * certification row on the test server. Restarting the profile must then show the new state, and
 * the same row leads to the detail screen.
 */
package com.jalrolix.telmedex.ui.personal;

import static com.jalrolix.telmedex.ui.personal.PersonalTests.awaitText;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.click;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.next;
import static com.jalrolix.telmedex.ui.personal.PersonalTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.model.base.ImgObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Teacher certification: from the profile's certification row, name, ID number and the two
 * certificate pictures are uploaded and submitted; the state and the detail then come from the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertificationTest {

    /**
     * Each test starts from PersonalTests.setUp and signs in as teacher01; the assertions then
     * read server rows for user id 1001.
     */
    @Before
    public void setUp() {
        PersonalTests.setUp();
        PersonalTests.signIn("teacher01");
    }

    @Test
    public void certificateIsUploadedAndItsStateAndDetailComeFromTheServer() throws IOException {
        ActivityController<EditUserInfoActivity> controller = Robolectric.buildActivity(EditUserInfoActivity.class).setup();
        EditUserInfoActivity profile = controller.get();
        // The unverified state is required before the tap, so the later change can only come from
        // the submit.
        awaitText(profile, R.id.tv_auth_desc, "未认证");
        click(profile, R.id.tv_auth);
        // The stopped profile is brought back later with restart().resume().
        controller.pause().stop();
        AuthenticationActivity auth = next(profile, AuthenticationActivity.class);

        ((EditText) auth.findViewById(R.id.et_trueName)).setText("王明");
        ((EditText) auth.findViewById(R.id.et_card)).setText("340104198001011234");
        // The reverse picture goes first, then the front; on the phone both use the album option
        // tv_ablum.
        pickPicture(auth, R.id.iv_reverse_pic, R.id.tv_ablum);
        pickPicture(auth, R.id.iv_front_pic, R.id.tv_ablum);
        click(auth.findViewById(R.id.btn_auth_submit));
        // The form finishing marks the server's answer to the submit, so the toast and the stored
        // row are checked only after it.
        TestServer.idleUntil("submitted", auth::isFinishing, PersonalTests.WAIT);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server row holds the status value this test expects after a submit, plus the ID
        // number typed into the form.
        assertEquals("1", TestServer.value("certifications", "userId", "1001", "status"));
        assertEquals("340104198001011234", TestServer.value("certifications", "userId", "1001", "identityCardId"));

        // The profile comes back to the front, where it has to show the state now on the server.
        controller.restart().resume();
        awaitText(profile, R.id.tv_auth_desc, "待审核");
        click(profile, R.id.tv_auth);
        // With a certification pending, the same row opens the detail screen instead of the form.
        AuthenticationDetailActivity detail = next(profile, AuthenticationDetailActivity.class);
        awaitText(detail, R.id.tv_trueName, "王明");
        assertEquals("340104198001011234", text(detail, R.id.tv_card));
        assertEquals("待审核", text(detail, R.id.tv_audit_status_desc));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onTheIpadBothPicturesAreNeededBeforeTheCertificationIsSent() throws IOException {
        ActivityController<EditUserInfoPadActivity> controller = Robolectric.buildActivity(EditUserInfoPadActivity.class).setup();
        EditUserInfoPadActivity profile = controller.get();
        awaitText(profile, R.id.tv_auth_desc, "未认证");
        click(profile, R.id.tv_auth);
        controller.pause().stop();
        AuthenticationPadActivity auth = next(profile, AuthenticationPadActivity.class);

        ((EditText) auth.findViewById(R.id.et_trueName)).setText("王明");
        ((EditText) auth.findViewById(R.id.et_card)).setText("340104198001011234");
        // On the tablet, the album option in the picture dialog is ll_right.
        pickPicture(auth, R.id.iv_reverse_pic, R.id.ll_right);
        // iv_shaixuan submits here. With only the reverse picture uploaded, the form shows a
        // toast, stays open and sends nothing; the server still returns an empty JSON array for
        // user 1001.
        click(auth, R.id.iv_shaixuan);
        assertEquals("请上传证件照国徽面", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        assertEquals("[]", PersonalTests.rows("certifications", "userId", "1001"));

        pickPicture(auth, R.id.iv_front_pic, R.id.ll_right);
        click(auth, R.id.iv_shaixuan);
        TestServer.idleUntil("submitted", auth::isFinishing, PersonalTests.WAIT);
        // The stored front picture ends in .jpg, the suffix pickPicture gives its temp file.
        assertTrue(TestServer.value("certifications", "userId", "1001", "frontPic").endsWith(".jpg"));

        controller.restart().resume();
        awaitText(profile, R.id.tv_auth_desc, "待审核");
        click(profile, R.id.tv_auth);
        AuthenticationDetailPadActivity detail = next(profile, AuthenticationDetailPadActivity.class);
        // The tablet detail screen is checked by the card number it loads.
        awaitText(detail, R.id.tv_card, "340104198001011234");
    }

    /**
     * Taps the picture, chooses the album in the dialog (choice), answers the picker with a photo
     * and waits until its upload's progress closes.
     */
    private static void pickPicture(Activity auth, int picture, int choice) throws IOException {
        click(auth, picture);
        // The latest dialog is the picture source dialog the tap just opened; choice picks the
        // album in it.
        click(ShadowDialog.getLatestDialog().findViewById(choice));
        // This is the picker request the album choice started. The test answers it below, so no
        // real picker runs.
        ShadowActivity.IntentForResult pick = shadowOf(auth).getNextStartedActivityForResult();
        // A small temp file with a few fixed bytes is enough to be picked and uploaded; nothing
        // reads it back here.
        File photo = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        }
        ArrayList<ImgObj> photos = new ArrayList<>();
        photos.add(new ImgObj(Uri.fromFile(photo), photo.getPath()));
        // Delivers RESULT_OK with the photo list under select_photos as the answer to the picker
        // request.
        shadowOf(auth).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", photos));
        // Taken right after the result, so it is the progress dialog the upload opened; the wait
        // ends once it no longer shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestServer.idleUntil("picture uploaded", () -> !progress.isShowing(), PersonalTests.WAIT);
    }
}
