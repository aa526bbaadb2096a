/*
 * Drives SplashActivity under Robolectric from fresh server state, with unresolvable activity
 * starts failing. The tests cover the AgreementDialog on a first run, what each of its controls
 * does, the agreement flag kept in FastData, and the screen started next. That screen depends on
 * the stored user and on screen size. agreement() is the shared check that the dialog is up.
 */
package com.jalrolix.telmedex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalrolix.telmedex.support.widget.dialogs.AgreementDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.loginregister.IpadLoginActivity;
import com.jalrolix.telmedex.ui.loginregister.LoginActivity;
import com.jalrolix.telmedex.ui.register.LicencesActivity;
import com.library.common.FastData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher screen: the agreement on the first run, then login or home by who is stored;
 * the launcher's single sign-on app is not installed, so the code's fallback routes instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StartTests.setUp();
        // the iFlytek launcher is not installed: starting it fails as on a device without it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * instanceof is false for null, so a missing dialog fails the assertion instead of causing a
     * NullPointerException later.
     */
    private static Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstRunAgreementThenLoginAndSecondRunWithoutIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = agreement();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Nothing may be started while the agreement is still unanswered.
        assertTrue(StartTests.started(splash).isEmpty());

        dialog.findViewById(R.id.btn_finish).performClick();

        // Accepting stores the consent and finishes the splash.
        assertTrue(FastData.getAgreeAccess());
        assertTrue(splash.isFinishing());
        List<Intent> started = StartTests.started(splash);
        // once, by the fallback when the launcher app is missing
        assertEquals(1, started.size());
        for (Intent intent : started) {
            assertEquals(LoginActivity.class.getName(), StartTests.target(intent));
        }

        // Clears the first run's dialog, so the null check below shows that the second run opened
        // no dialog.
        ShadowDialog.reset();
        // The consent stored above skips the dialog; no user is stored yet, so this run goes to
        // login.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), StartTests.target(StartTests.started(second).get(0)));
    }

    @Test
    public void otherButtonClosesWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cancelling finishes the splash with no consent stored and nothing started.
        agreement().findViewById(R.id.btn_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(FastData.getAgreeAccess());
        assertTrue(StartTests.started(splash).isEmpty());
    }

    @Test
    public void agreementTextOpensTheLicences() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping the message opens LicencesActivity and leaves consent unset, so the dialog would
        // come back on the next run.
        agreement().findViewById(R.id.tv_message).performClick();
        assertEquals(LicencesActivity.class.getName(), StartTests.target(StartTests.started(splash).get(0)));
        assertFalse(FastData.getAgreeAccess());
    }

    @Test
    public void storedTeacherGoesHomeOthersToLogin() {
        // Storing the consent first skips the dialog, so the stored user alone decides the route.
        FastData.putAgreeAccess(true);
        StartTests.signInTeacher();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A teacher stored on the default phone configuration goes to MainActivity.
        assertEquals(MainActivity.class.getName(), StartTests.target(StartTests.started(splash).get(0)));

        // a stored user who is not a teacher (userType 3) signs in again
        FastData.putInt(FastData.USER_TYPE, 3);
        // A new splash reads the changed user type, so the same stored user is sent to login.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), StartTests.target(StartTests.started(splash).get(0)));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padGoesToPadLoginAndPadHome() {
        // On the xlarge landscape configuration, accepting leads to IpadLoginActivity instead of
        // LoginActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreement().findViewById(R.id.btn_finish).performClick();
        assertEquals(IpadLoginActivity.class.getName(), StartTests.target(StartTests.started(splash).get(0)));

        // The consent stored by the click above persists, so once a teacher is signed in the next
        // splash goes straight to IpadMainActivity.
        StartTests.signInTeacher();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(IpadMainActivity.class.getName(), StartTests.target(StartTests.started(splash).get(0)));
    }
}
