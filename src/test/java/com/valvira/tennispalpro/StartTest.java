package com.valvira.tennispalpro;

import android.content.Intent;

import com.valvira.tennispalpro.api.ServerAvailabilityInterceptor;
import com.valvira.tennispalpro.features.dispatcher.DispatcherAlertActivity;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.onboarding.OnboardingActivity;
import com.valvira.tennispalpro.features.pendingcoachverifyactivity.PendingCoachVerifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher asks the dispatcher, then opens the screen that fits. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TestSupport support = new TestSupport();

    private Intent start() {
        return TestSupport.nextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void signedOutReachesOnboarding() {
        assertEquals(OnboardingActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void signedInReachesHomeOrThePendingScreen() {
        support.signIn("2");
        assertEquals(HomeActivity.class.getName(), start().getComponent().getClassName());
        support.signIn("7");
        assertEquals(PendingCoachVerifyActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void failingOrInactiveDispatcherReachesTheAlert() {
        support.backend.options().dispatcherFails = true;
        Intent alert = start();
        assertEquals(DispatcherAlertActivity.class.getName(), alert.getComponent().getClassName());
    }

    @Test
    public void inactiveDispatcherShowsItsMessage() {
        support.backend.options().dispatcherInactive = true;
        Intent alert = start();
        assertEquals(DispatcherAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertTrue(alert.getStringExtra("message").contains("maintenance"));
    }

    /** ServerAvailabilityInterceptor: -900 asks for an update, -999 says the service is down. */
    @Test
    public void serverStatusOpensTheAlert() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ServerAvailabilityInterceptor(RuntimeEnvironment.getApplication())).build();
        for (int status : new int[]{-900, -999}) {
            support.backend.options().serverStatus = status;
            client.newCall(new Request.Builder().url(support.backend.baseUrl() + "/profile/userdata")
                    .post(new FormBody.Builder().build()).build()).execute().close();
            Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DispatcherAlertActivity.class.getName(), alert.getComponent().getClassName());
            assertEquals(status == -999, alert.getBooleanExtra("unavailable", false));
        }
        support.backend.options().serverStatus = 0;
        client.newCall(new Request.Builder().url(support.backend.baseUrl() + "/profile/userdata")
                .post(new FormBody.Builder().build()).build()).execute().close();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }
}
