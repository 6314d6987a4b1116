/*
 * Launches the app under Robolectric from a main method. JUnitCore runs the nested Launch test,
 * which follows the launcher intent and every activity each one starts. For each failure, main
 * walks to the root cause and prints it with its top frame and the first frame from one of the
 * listed packages. It exits with 1 on any failure and 0 otherwise.
 */
package com.fentatec.mascotclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the app's host: the Application that the manifest names, then its LAUNCHER
 * activity and each activity that it opens in turn; prints what the screen shows and writes target/start.png,
 * or the exception and the line where the start stops.
 */
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            Throwable root = failure.getException();
            // Following getCause to the end passes over the exceptions that wrap the first one
            // thrown.
            while (root.getCause() != null) {
                root = root.getCause();
            }
            System.out.println("The start stops: " + root);
            StackTraceElement[] trace = root.getStackTrace();
            if (trace.length > 0) {
                System.out.println("  at " + trace[0]);
            }
            for (StackTraceElement e : trace) {
                // Matches class names under the listed prefixes. Frames of AppStart itself, Launch
                // included, share its name as a prefix and are skipped, so the line points at the
                // launched code.
                if (e.getClassName().matches("(com\\.fentatec|com\\.lorverio|com\\.amap|com\\.umeng|com\\.sina|u\\.aly"
                        + "|analytics|com\\.ta|com\\.ut|com\\.elravik)\\..*") && !e.getClassName().startsWith(AppStart.class.getName())) {
                    System.out.println("  in the app's code at " + e);
                    break;
                }
            }
        }
        // The exit status lets a calling script tell success, 0, from failure, 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            // Each pass builds the named activity with the intent that started it and idles the
            // main looper ten seconds so its delayed work can run. It then takes the next intent
            // that activity started. The loop ends when no intent is left or it names no
            // component.
            while (intent != null && intent.getComponent() != null) {
                System.out.println("Activity: " + intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // Math.max keeps each side at least 1 pixel, because createBitmap rejects a zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream does not create the target directory, so it must exist.
            // Try-with-resources closes the stream even if compress throws.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/start.png");
        }

        private static void printTexts(View view) {
            // A view that is not visible is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Empty texts are left out; subclasses of TextView print too.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  text: " + ((TextView) view).getText());
            }
            // Children are visited in index order, depth first, so texts print in the order of the
            // view tree.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
