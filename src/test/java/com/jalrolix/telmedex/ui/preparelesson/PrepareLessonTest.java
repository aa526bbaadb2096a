/*
 * Builds PrepareLessonActivity through its full create, start and resume cycle from an explicit
 * intent. It then checks that a shown TextView somewhere in its window reads exactly "备课". The
 * helper walks the view tree depth first and stops at the first match.
 */
package com.jalrolix.telmedex.ui.preparelesson;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home grid's 备课 tile starts PrepareLessonActivity with a plain intent; it shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareLessonTest {

    @Test
    public void prepareLessonPageOpens() {
        PrepareLessonActivity activity = Robolectric.buildActivity(PrepareLessonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrepareLessonActivity.class)).setup().get();
        // The search starts at the decor view, so the text counts wherever it sits in the window.
        assertTrue(shown(activity.getWindow().getDecorView(), "备课"));
    }

    /**
     * Returns true as soon as a visible TextView's whole text equals the argument, so hidden or
     * partial matches fail; a leaf that is neither TextView nor ViewGroup gives false.
     */
    private static boolean shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shown(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
