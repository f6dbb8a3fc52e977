/*
 * Drives the whole app inside a Robolectric test: start() starts the backend, sets up
 * SplashActivity, then loops on waitForNextActivity, which idles the main looper and polls the
 * shadow application for started intents. Each intent's component class is built as the next
 * activity. print uses collect to list each screen's visible text. The last root view is drawn to
 * an ARGB bitmap and saved as PNG, and the backend is stopped in a finally block either way.
 */
package com.valvira.tennispalpro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (README): runs the stand-in server, starts the manifest's launcher
 * activity under Robolectric, follows each activity the app starts, as Android would, until the
 * app waits for the user, prints each screen and writes a PNG of the last one.
 * Server options come from -Dbackend.args (as on the server's own command line).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // A blank or unset property gives an empty array, because splitting an empty string would
        // yield one empty argument.
        Backend backend = Backend.start(Backend.Options.parse(
                System.getProperty("backend.args", "").trim().isEmpty()
                        ? new String[0] : System.getProperty("backend.args").trim().split("\\s+")));
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Each pass prints the current screen, then builds the activity the intent names,
            // passing the intent so its extras arrive; null ends the loop.
            for (Intent next = waitForNextActivity(activity); next != null; next = waitForNextActivity(activity)) {
                print(activity);
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
            print(activity);
            View root = activity.getWindow().getDecorView().getRootView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String png = System.getProperty("screen.png", "target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Last screen written to " + png);
        } finally {
            backend.stop();
        }
    }

    /** The next activity the app starts, or null once it has started none for two seconds. */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        // 200 rounds of a 10 ms sleep give the two-second limit; idling first lets posted work,
        // such as a delayed start, run before each check.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            // Intents without a component are already consumed by getNextStartedActivity and are
            // dropped.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view prunes its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText shows its hint instead; the hint may be null, hence the check
            // below.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                // Newlines become spaces, so "Sign\nin" prints as one indented line "Sign in".
                texts.append("\n   ").append(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
