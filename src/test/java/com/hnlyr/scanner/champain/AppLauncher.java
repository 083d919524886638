/*
 * One JUnit test serves as a runner. launch builds the launcher activity twice in one process, and
 * follow drives each run until no further activity starts, printing view trees and saving PNGs
 * along the way. The second run relies on the first having accepted the privacy dialog, since
 * preferences carry over within the test. capture and dump only read views and write to stdout and
 * target/screenshots.
 */
package com.hnlyr.scanner.champain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import standin.StandIns;

/**
 * The README's start command (no *Test suffix, so `mvn test` skips it): starts the stand-in servers, boots the
 * Application from the manifest and launches the LAUNCHER activity with a fresh store: it accepts the privacy dialog,
 * leaves the VIP page the way a user does (back) and follows the app to the screen it settles on; then it launches
 * again with consent already given. Prints each activity and dialog with its texts and saves
 * target/screenshots/launch.png (first run) and launch-again.png (second run).
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=com.x.OtherActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @BeforeClass
    public static void servers() {
        StandIns.start();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The launch intent comes from the manifest's LAUNCHER entry and is reused for both runs;
        // launch.activity, if set, replaces only the class that is built.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String cls = System.getProperty("launch.activity", intent.getComponent().getClassName());
        System.out.println("Launcher activity: " + cls);
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Activity settled = follow(Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get());
        System.out.println("Screenshot: " + capture(settled.getWindow().getDecorView(), "launch").getAbsolutePath());
        System.out.println("== second launch, consent already given");
        settled = follow(Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity.class), intent).setup().get());
        System.out.println("Screenshot: " + capture(settled.getWindow().getDecorView(), "launch-again").getAbsolutePath());
    }

    /** Runs the activity, answers its privacy dialog and VIP page as a user would, and goes on to the next one. */
    private static Activity follow(Activity activity) {
        while (true) {
            idle();
            System.out.println("-> " + activity.getClass().getName());
            // getLatestDialog returns the last dialog created, which may already be closed, hence
            // the isShowing check.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog " + dialog.getClass().getSimpleName());
                dump(dialog.getWindow().getDecorView(), 2);
                capture(dialog.getWindow().getDecorView(), "dialog-" + dialog.getClass().getSimpleName());
                // Every dialog that is showing is answered through its R.id.accept button.
                dialog.findViewById(R.id.accept).performClick();
                idle();
            }
            // This matches by simple name, so any activity whose name starts with Vip is left with
            // back, as a user would.
            if (activity.getClass().getSimpleName().startsWith("Vip")) {
                dump(activity.getWindow().getDecorView(), 2);
                capture(activity.getWindow().getDecorView(), "vip");
                activity.onBackPressed();
                idle();
            }
            Activity next = TestSupport.INSTANCE.nextActivity(); // past system screens such as the permission request
            // A step that starts no activity ends the loop, and that activity is the one the app
            // settles on.
            if (next == null) break;
            activity = next;
        }
        System.out.println("Settled on: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), 0);
        return activity;
    }

    private static void idle() {
        // idleFor advances the main looper's clock by two seconds and runs the tasks due in that
        // time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static File capture(View view, String name) {
        // The bitmap is at least 1 × 1, since createBitmap rejects a zero size, as for a view not
        // laid out yet.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            // A write failure fails the run with an unchecked exception.
            throw new IllegalStateException(e);
        }
        return out;
    }

    static void dump(View v, int depth) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        // Resource ids have a non-zero top byte and generated ids do not, so no name lookup is
        // tried for generated ones.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            // A failed lookup just leaves the line without a name.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children print one level deeper, two spaces per level.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
