package com.valvira.tennispalpro.courts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.data.Notification;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.subscription.SubscriptionActivity;
import com.valvira.tennispalpro.features.terms_and_conditions.TermsAndConditionsActivity;
import com.valvira.tennispalpro.features.videochat.VideoChatAcceptRejectActivity;
import com.valvira.tennispalpro.features.videochat.VideoChatActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subscription offer slides, and an incoming video call and the call screen. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionAndVideoCallTest {

    @Rule
    public TestSupport support = new TestSupport();

    /** The ringtone: the host's media player needs to be told that the sound exists. */
    @Before
    public void ringtone() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** No screen of the app opens the offer (newIntent has no caller): it is started here as an activity. */
    @Test
    public void showsTheOfferSlidesAndTheTerms() {
        support.signIn("2");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SubscriptionActivity offer = Robolectric.buildActivity(SubscriptionActivity.class,
                SubscriptionActivity.newIntent(caller, false)).setup().get();
        ViewPager slides = offer.findViewById(R.id.sub_viewpager);
        assertEquals(5, slides.getAdapter().getCount());
        assertEquals(5, ((TabLayout) offer.findViewById(R.id.tabDots)).getTabCount());
        for (int i = 1; i < 5; i++) {
            slides.setCurrentItem(i); // each later slide animates its middle image
        }
        Ui.click(offer, R.id.sub_terms);
        assertEquals(TermsAndConditionsActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        offer.onBackPressed();
        assertTrue(offer.isFinishing());

        SubscriptionActivity signUp = Robolectric.buildActivity(SubscriptionActivity.class,
                SubscriptionActivity.newIntent(caller, true)).setup().get();
        signUp.onBackPressed();
        assertFalse(signUp.isFinishing());
    }

    /** Omar calls Dana; her ring screen shows who calls; she answers, the call screen connects, then hangs up. */
    @Test
    public void answersACallAndHangsUp() {
        VideoChatActivity omar = call();
        assertEquals("Calling user 2", Ui.text(omar, R.id.videoChatName));
        assertEquals("ringing", lastCall().get("status"));

        VideoChatAcceptRejectActivity ring = ring();
        assertEquals("Omar Haddad is calling you", Ui.text(ring, R.id.callingMessage));
        Ui.click(ring, R.id.acceptCall);
        assertTrue(ring.isFinishing());
        VideoChatActivity dana = Robolectric.buildActivity(VideoChatActivity.class, TestSupport.nextActivity(ring)).setup().get();
        TestSupport.waitFor(() -> Ui.text(dana, R.id.videoChatState).equals("Connected (video and sound need a device)"));
        assertEquals("In a call with user 6", Ui.text(dana, R.id.videoChatName));
        assertEquals("accepted", lastCall().get("status"));

        Ui.click(dana, R.id.hangUpCall);
        assertEquals("Call ended", Ui.text(dana, R.id.videoChatState));
        assertTrue(dana.isFinishing());
        TestSupport.waitFor(() -> lastCall().get("status").equals("ended"));
    }

    /** A call declined, or left ringing for 30 seconds, is refused; the caller's screen hears "no answer". */
    @Test
    public void rejectsOrTimesOutACall() {
        VideoChatActivity omar = call();
        VideoChatAcceptRejectActivity ring = ring();
        Ui.click(ring, R.id.rejectCall);
        assertTrue(ring.isFinishing());
        TestSupport.waitFor(() -> lastCall().get("status").equals("rejected"));
        Notification noAnswer = push("6");
        assertEquals("noAnswer", noAnswer.getType());
        omar.notificationReceived(noAnswer, true);
        TestSupport.waitFor(() -> omar.isFinishing());
        assertEquals("No answer", Ui.text(omar, R.id.videoChatState));

        call();
        VideoChatAcceptRejectActivity unanswered = ring();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(unanswered.isFinishing());
        TestSupport.waitFor(() -> lastCall().get("status").equals("rejected"));
        assertEquals(Arrays.asList("rejected", "rejected"), calls().stream().map(c -> c.get("status")).collect(Collectors.toList()));
    }

    /** Omar (6) calls Dana (2) from his side, as his friend profile's video button does. */
    private VideoChatActivity call() {
        support.signIn("6");
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = VideoChatActivity.newIntent(profile, null, "2", "caller");
        VideoChatActivity omar = Robolectric.buildActivity(VideoChatActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> Ui.text(omar, R.id.videoChatState).equals("Ringing… waiting for an answer"));
        return omar;
    }

    /** The call's push reaches Dana's home screen, which opens the ring screen. */
    private VideoChatAcceptRejectActivity ring() {
        HomeActivity home = Ui.home(support, "2");
        home.notificationReceived(push("2"), true);
        return Robolectric.buildActivity(VideoChatAcceptRejectActivity.class, TestSupport.nextActivity(home)).setup().get();
    }

    /** The last push the server sent to a user, as the app reads it. */
    private Notification push(String to) {
        List<Map<String, String>> pushes = support.backend.store().rows("outbox").stream()
                .filter(m -> m.get("kind").equals("push") && m.get("to").equals(to)).collect(Collectors.toList());
        return Factory.gson().fromJson(pushes.get(pushes.size() - 1).get("text"), Notification.class);
    }

    private List<Map<String, String>> calls() {
        return support.backend.store().rows("calls");
    }

    private Map<String, String> lastCall() {
        return calls().get(calls().size() - 1);
    }
}
