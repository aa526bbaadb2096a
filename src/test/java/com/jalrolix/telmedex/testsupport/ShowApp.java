/*
 * Prints and captures the app's first screens as a single Robolectric test in native graphics
 * mode. run starts the server, finds the manifest's launcher activity through a MAIN/LAUNCHER
 * query and builds it. show advances the main looper, prints the view tree with dump and writes a
 * PNG with screenshot under target/screens. A dialog still showing over the first screen is dumped
 * and captured as well. run then polls for an activity the first screen starts and shows it as
 * start_next; the only assertion is that a launcher activity exists.
 */
package com.jalrolix.telmedex.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not picked up by surefire (name does not end in Test); run by {@link Launch}. Starts the
 * stand-in server, boots the Application, starts the manifest's launcher activity, prints its view
 * tree and saves target/screens/start.png (and start_dialog.png for a dialog over it, such as the
 * privacy terms on a first start); then does the same for the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {

    @Test
    public void run() throws Exception {
        // The returned port is printed; TestServer.start starts the server at most once per JVM
        // and points the JVM's proxy at it.
        System.out.println("Stand-in server on 127.0.0.1:" + TestServer.start());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // setPackage limits the query to the app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest yet");
        }
        // If several activities answer the query, the first one is taken; asSubclass throws when
        // the class is not an Activity.
        Class<? extends Activity> first = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // The launch intent is passed in, so getIntent in the activity sees the MAIN action and
        // the LAUNCHER category.
        Activity activity = Robolectric.buildActivity(first, main).setup().get();
        show(activity, "start");
        // The latest dialog may already be dismissed, so only one that is still showing is printed
        // and captured.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            dump(dialog.getWindow().getDecorView(), "");
            System.out.println("Screenshot: " + screenshot(dialog.getWindow().getDecorView(), "start_dialog").getAbsolutePath());
        }
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The condition always holds, so each idleUntil returns after a single 10 ms step of the
        // looper clock; 100 tries give the first screen up to 1000 ms of that clock to start
        // another one.
        for (int i = 0; i < 100 && next == null; i++) {
            TestServer.idleUntil("the screen", () -> true, 100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        // An intent without a component names no class to build, so it is skipped.
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> second = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(second, next).setup().get(), "start_next");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        // With a condition that always holds, this idles the main looper once for 10 ms; the 500
        // ms timeout is never reached.
        TestServer.idleUntil("first frame", () -> true, 500);
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName());
        dump(root, "");
        System.out.println("Screenshot: " + screenshot(root, name).getAbsolutePath());
    }

    static File screenshot(View root, String name) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still gets a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the result of mkdirs is not checked, so a
        // missing directory surfaces as a failure to open the file.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Prints one line per view, with two more spaces at each depth. Text is quoted for every
     * TextView subclass, such as buttons and edit fields. INVISIBLE and GONE views are both marked
     * hidden. The children of a hidden group are still printed, without the mark.
     */
    private static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
