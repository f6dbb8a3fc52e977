package com.valvira.tennispalpro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.modules.Prefs;
import com.valvira.tennispalpro.modules.UserManager;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import backend.Backend;
import de.devland.esperandro.Esperandro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: the stand-in server in-process, a signed-in seeded user, and waiting on
 * the main looper for the app's network results.
 */
public class TestSupport extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Throwable {
        // esperandro keeps one Prefs per process, across the tests of a class: start signed out.
        Esperandro.getPreferences(Prefs.class, App.getAppInstance()).clear();
        backend = Backend.start();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Signs in a seeded user as the app does after a log-in. */
    public UserDetails signIn(String userId) {
        UserDetails user = Factory.gson().fromJson(Factory.gson().toJson(backend.store().user(userId)), UserDetails.class);
        App app = App.getAppInstance();
        new UserManager(app, Esperandro.getPreferences(Prefs.class, app)).login(user);
        return user;
    }

    /** Runs the main looper until the condition gives a non-null, non-false value (10 s at most). */
    public static <T> T waitFor(Callable<T> condition) {
        try {
            for (int i = 0; i < 1000; i++) {
                shadowOf(getMainLooper()).idle();
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
        return null;
    }

    /** The shown TextView under view with exactly this text (EditTexts aside), or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown() || view instanceof EditText) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds the texts shown under view, a line each. */
    public static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A tap, then the main looper runs as it would before the user's next tap. */
    public static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** The next activity that the app starts. */
    public static Intent nextActivity(Activity activity) {
        return waitFor(() -> shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
