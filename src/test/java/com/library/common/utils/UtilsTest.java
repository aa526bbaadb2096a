package com.library.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Utils.isPad2 decides phone screens against iPad (Pad*) screens: smallest width of 600dp or more is
 * a pad, whatever the orientation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilsTest {

    /**
     * The width is 900dp in landscape, yet only the smallest width counts, so 599dp stays a phone.
     */
    @Test
    @Config(qualifiers = "sw599dp-w900dp-h599dp-land")
    public void justUnder600dpIsStillAPhoneEvenInLandscape() {
        assertFalse(Utils.isPad2(RuntimeEnvironment.getApplication()));
    }

    /**
     * The boundary is inclusive: exactly 600dp is a pad.
     */
    @Test
    @Config(qualifiers = "sw600dp-port")
    public void from600dpOnItIsAPad() {
        assertTrue(Utils.isPad2(RuntimeEnvironment.getApplication()));
    }
}
