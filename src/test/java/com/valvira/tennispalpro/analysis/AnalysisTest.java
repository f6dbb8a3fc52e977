package com.valvira.tennispalpro.analysis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valvira.tennispalpro.App;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.SplashActivity;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.api.Factory;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.coacheditor.CoachEditorActivity;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisSkillLevel;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisVideoDetailsCommentsFragment;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisVideoDetailsFragment;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisTabs;
import com.valvira.tennispalpro.features.exoplayer.exoSimplePlayer;
import com.valvira.tennispalpro.features.exoplayer.exoSimplePlayerAutoClose;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.modules.Prefs;
import com.valvira.tennispalpro.modules.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;
import de.devland.esperandro.Esperandro;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.valvira.tennispalpro.TestSupport.click;
import static com.valvira.tennispalpro.TestSupport.collect;
import static com.valvira.tennispalpro.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coach Dana's (user 2) analysis lists, a request's details, the skill rating, the
 * editor with its upload, and the full-screen players, against the stand-in server's seeded
 * requests 1001 to 1004 and its practice video.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    @Rule
    public TestSupport support = new TestSupport();

    private HomeActivity home;

    /** The Analysis tab lists pending requests with their expiry and the practice video, and the completed ones. */
    @Test
    public void pendingAndCompletedAnalysesAreListed() {
        openAnalysisTab();
        assertTrue(row("Forehand follow-through").contains("Expires in 6 days!"));
        assertTrue(row("Second serve toss").contains("Expires in 1 day!"));
        assertTrue(row("Backhand slice").contains("Request Expired!"));
        assertTrue(row(practiceRow()).contains("Concierge Concierge"));

        tap(text("Backhand slice"));
        assertTrue(current() instanceof FragmentAnalysisTabs);

        tap(text("Completed"));
        assertTrue(row("Serve: load the legs").matches("(?s).*Sam Carter.*Sent on \\w{3} \\d{2}, \\d{4}.*"));
    }

    /** One player's pending and completed analyses, from their profile; with none completed, the empty text. */
    @Test
    public void onePlayersAnalysesFromTheirProfile() {
        start(null);
        for (String player : new String[]{"3", "5"}) {
            home.pushFragment(FriendProfileFragment.newInstance(player), true);
            click(TestSupport.waitFor(() -> current() instanceof FriendProfileFragment
                    ? home.findViewById(R.id.publicProfileButtonAnalysis) : null));
            TestSupport.waitFor(() -> text(player.equals("3") ? "Forehand follow-through" : "Backhand slice"));
            if (player.equals("3")) {
                assertNull(text("Second serve toss"));
                TestSupport.waitFor(() -> text("Serve: load the legs"));
            } else {
                TestSupport.waitFor(() -> text("No Completed Analysis"));
            }
            home.onBackPressed();
            TestSupport.waitFor(() -> text(player.equals("3") ? "Sam Carter" : "Leo Brandt"));
            home.onBackPressed();
            TestSupport.waitFor(() -> text("Dashboard"));
        }
    }

    /** A request's details; chat with the requester, read the comments, delete the request. */
    @Test
    public void requestDetailsChatCommentsAndDelete() {
        openAnalysisTab();
        tap(text("Second serve toss"));
        TestSupport.waitFor(() -> text("ANALYZE NOW. EXPIRES IN 1 DAY!"));
        assertTrue(text("Priya Nair") != null && text("My toss drifts left on second serves.") != null);

        click(home.findViewById(R.id.expandVideo));
        assertTrue(started(exoSimplePlayer.class).getStringExtra("KEY_URL").endsWith("/uploaded_images/analysis/1002/original.mp4"));

        PopupMenu more = more();
        assertFalse(more.getMenu().findItem(R.id.analysis_details_original).isVisible());
        choose(more, R.id.analysis_details_comments);
        TestSupport.waitFor(() -> current() instanceof AnalysisVideoDetailsCommentsFragment);
        assertEquals("My toss drifts left on second serves.",
                ((TextView) home.findViewById(R.id.analysisVideoDetailsCommentsComment)).getText().toString());
        home.onBackPressed();

        click(TestSupport.waitFor(() -> home.findViewById(R.id.analysisVideoDetailsChatButton)));
        TestSupport.waitFor(() -> current() instanceof NewChatMsgsFragment && text("Priya Nair") != null);
        assertTrue(support.backend.store().rows("groups").stream().anyMatch(g -> g.get("members").equals("2,4,")));
        home.onBackPressed();

        choose(TestSupport.waitFor(() -> current() instanceof AnalysisVideoDetailsFragment ? more() : null), R.id.analysis_details_delete);
        confirm();
        TestSupport.waitFor(() -> "Y".equals(analysis("1002").get("hidden")));
        TestSupport.waitFor(() -> current() instanceof FragmentAnalysisTabs);
    }

    /** A completed analysis shows no Analyze button and offers the original video. */
    @Test
    public void completedAnalysisOffersTheOriginalVideo() {
        openAnalysisTab();
        tap(text("Completed"));
        tap(TestSupport.waitFor(() -> text("Serve: load the legs")));
        TestSupport.waitFor(() -> current() instanceof AnalysisVideoDetailsFragment);
        assertFalse(home.findViewById(R.id.analysisVideoDetailsAnalyzeButton).isShown());
        choose(more(), R.id.analysis_details_original);
        Intent player = started(exoSimplePlayer.class);
        assertTrue(player.getStringExtra("KEY_URL").endsWith("/uploaded_images/analysis/1004/original.mp4"));
    }

    /** A request asking for a skill rating check gets a yes, and the screen goes back. */
    @Test
    public void skillRatingYes() {
        openAnalysisTab();
        tap(text("Forehand follow-through"));
        TestSupport.waitFor(() -> current() instanceof AnalysisSkillLevel);
        assertEquals("Skill Rating", ((TextView) home.findViewById(R.id.toolbarTxt)).getText().toString());
        click(home.findViewById(R.id.sendYes));
        TestSupport.waitFor(() -> current() instanceof FragmentAnalysisTabs);
        assertEquals("Y", support.backend.store().user("3").get("ratingVerified"));
        assertEquals("N", analysis("1001").get("utr"));
    }

    /** Once the rating was given from another device, this screen's No is refused with the server's reason. */
    @Test
    public void skillRatingAnsweredElsewhereIsRefused() throws Exception {
        openAnalysisTab();
        tap(text("Forehand follow-through"));
        Button no = TestSupport.waitFor(() -> current() instanceof AnalysisSkillLevel ? home.findViewById(R.id.sendNo) : null);
        new OkHttpClient().newCall(new Request.Builder().url(support.backend.baseUrl() + "/analysis/utrverify")
                .post(new FormBody.Builder().add("coachid", "2").add("playerid", "3").add("authToken", "tok-coach-dana")
                        .add("verified", "y").add("jobno", "1001").build()).build()).execute().close();
        click(no);
        assertEquals("This request did not ask for a skill rating check.", TestSupport.waitFor(this::dialogMessage));
        assertEquals("Y", support.backend.store().user("3").get("ratingVerified"));
        assertTrue(current() instanceof AnalysisSkillLevel);
    }

    /** Analyze opens the editor; its final screen sends the analysis, then the Completed tab shows it. */
    @Test
    public void analyseSendsTheAnalysis() {
        openAnalysisTab();
        tap(text("Second serve toss"));
        click(TestSupport.waitFor(() -> home.findViewById(R.id.analysisVideoDetailsAnalyzeButton)));
        Intent editorIntent = startedForResult();

        Activity editor = edit(editorIntent, "1002", "Toss it higher", "Keep the tossing arm straight.");
        assertTrue(text(editor, "Priya Nair") != null && text(editor, "Toss it higher") != null);
        click(editor.findViewById(R.id.sendAnalysis));
        TestSupport.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Map<String, String> sent = analysis("1002");
        assertEquals("completed", sent.get("state"));
        assertEquals("Toss it higher", sent.get("r_title"));
        assertEquals("Keep the tossing arm straight.", sent.get("r_message"));
        assertEquals("4", sent.get("r_videoLength"));
        assertEquals("500", sent.get("r_cropsize"));
        assertFalse(analysisFile("1002").exists());

        shadowOf(home).receiveResult(editorIntent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> row("Toss it higher"));
        assertTrue(row("Toss it higher").contains("0:04"));
    }

    /** The practice video only previews (FINISH), and Discard drops the edited video; neither sends. */
    @Test
    public void practiceAndDiscardSendNothing() {
        openAnalysisTab();
        tap(text(practiceRow()));
        Activity practice = edit(started(CoachEditorActivity.class), "practice", "My first try", "");
        Button finish = practice.findViewById(R.id.sendAnalysis);
        assertEquals("FINISH", finish.getText().toString());
        assertFalse(practice.findViewById(R.id.discardAnalysis).isShown());
        click(finish);
        assertTrue(practice.isFinishing());

        ((RecyclerView) home.findViewById(R.id.analysisPendingRecyler)).scrollToPosition(0);
        tap(TestSupport.waitFor(() -> text("Second serve toss")));
        click(TestSupport.waitFor(() -> home.findViewById(R.id.analysisVideoDetailsAnalyzeButton)));
        Activity editor = edit(startedForResult(), "1002", "Toss", "");
        click(editor.findViewById(R.id.discardAnalysis));
        assertTrue(editor.isFinishing());
        assertFalse(analysisFile("1002").exists());
        assertEquals("pending", analysis("1002").get("state"));
        assertEquals("practice", analysis("5").get("state"));
    }

    /** An upload cut off by a lost connection leaves a retry card on the Completed tab; Retry sends it. */
    @Test
    public void failedUploadIsRetriedFromTheCompletedTab() throws Exception {
        openAnalysisTab();
        tap(text("Second serve toss"));
        click(TestSupport.waitFor(() -> home.findViewById(R.id.analysisVideoDetailsAnalyzeButton)));
        Activity editor = edit(startedForResult(), "1002", "Toss it higher", "Straight arm.");
        support.backend.stop();
        click(editor.findViewById(R.id.sendAnalysis));
        TestSupport.waitFor(editor::isFinishing);
        TestSupport.waitFor(() -> "Oops, something went wrong.".equals(ShadowToast.getTextOfLatestToast()));
        support.backend = Backend.start();
        assertTrue(analysisFile("1002").exists());

        home.onBackPressed();
        TestSupport.waitFor(() -> current() instanceof FragmentAnalysisTabs);
        tap(text("Completed"));
        TestSupport.waitFor(() -> text("Retry"));
        assertTrue(text("This analysis was not sent.") != null && text("Priya Nair") != null);
        click(text("Retry"));
        TestSupport.waitFor(() -> "completed".equals(analysis("1002").get("state")));
        assertEquals("Toss it higher", analysis("1002").get("r_title"));
        TestSupport.waitFor(() -> text("Retry") == null && text("Toss it higher") != null);
        assertFalse(analysisFile("1002").exists());
    }

    /** The intro video gate, then the full-screen players: one stays open, the other closes at the end. */
    @Test
    public void introGateAndFullScreenPlayers() {
        Map<String, String> dana = support.backend.store().user("2");
        dana.put("videoWatched", "N");
        openAnalysisTab(Factory.gson().fromJson(Factory.gson().toJson(dana), UserDetails.class));
        tap(text("Second serve toss"));
        Intent intro = started(exoSimplePlayerAutoClose.class);
        TestSupport.waitFor(() -> "Y".equals(userManager().getUserDetails().getVideoWatched()));
        tap(text("Second serve toss"));
        TestSupport.waitFor(() -> current() instanceof AnalysisVideoDetailsFragment);

        // The intro comes from the server; the other player is shown the request's original video.
        assertEquals(support.backend.baseUrl() + "/uploaded_images/tutorial/tpc.mp4", intro.getStringExtra("KEY_URL"));
        String clip = support.backend.baseUrl() + "/uploaded_images/analysis/1002/original.mp4";
        Activity player = Robolectric.buildActivity(exoSimplePlayer.class, exoSimplePlayer.newIntent(home, clip)).setup().get();
        Activity autoClose = Robolectric.buildActivity(exoSimplePlayerAutoClose.class, intro).setup().get();
        Player played = ((PlayerView) player.findViewById(R.id.player_view)).getPlayer();
        for (int i = 0; i < 100 && !(autoClose.isFinishing() && played.getPlaybackState() == Player.STATE_ENDED); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestSupport.waitFor(() -> true);
        }
        assertTrue(autoClose.isFinishing());
        assertEquals(Player.STATE_ENDED, played.getPlaybackState());
        assertFalse(player.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private void start(UserDetails user) {
        support.signIn("2");
        if (user != null) {
            userManager().login(user);
        }
        Intent next = TestSupport.nextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    private void openAnalysisTab() {
        openAnalysisTab(null);
    }

    /** Signed in, the bottom bar's Analysis tab, its Pending page loaded. */
    private void openAnalysisTab(UserDetails user) {
        start(user);
        home.getBottomNavigationBar().selectTab(1);
        TestSupport.waitFor(() -> text("Second serve toss"));
    }

    /** Scrolls the Pending page to its last row, the practice video, once it has arrived. */
    private String practiceRow() {
        RecyclerView pending = home.findViewById(R.id.analysisPendingRecyler);
        TestSupport.waitFor(() -> pending.getAdapter().getItemCount() == 4);
        pending.scrollToPosition(3);
        return TestSupport.waitFor(() -> text("Practice analysis")).getText().toString();
    }

    private static UserManager userManager() {
        return new UserManager(App.getAppInstance(), Esperandro.getPreferences(Prefs.class, App.getAppInstance()));
    }

    /**
     * Runs the editor from its intent: plays the request's video, takes a title and a comment, and
     * Next fetches the video and shows the final screen. Reading the fetched file's size, length
     * and a frame is the device's media framework: here the Robolectric shadow answers for it.
     */
    private Activity edit(Intent editorIntent, String jobno, String title, String comment) {
        assertEquals(CoachEditorActivity.class.getName(), editorIntent.getComponent().getClassName());
        String path = analysisFile(jobno).getPath();
        for (String source : new String[]{path, Uri.fromFile(analysisFile(jobno)).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        }
        ShadowMediaMetadataRetriever.addFrame(path, 2_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        Activity editor = Robolectric.buildActivity(CoachEditorActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.editorTitle)).setText(title);
        ((EditText) editor.findViewById(R.id.editorComment)).setText(comment);
        click(editor.findViewById(R.id.editorNext));
        TestSupport.waitFor(() -> editor.findViewById(R.id.sendAnalysis));
        assertTrue(analysisFile(jobno).exists());
        return editor;
    }

    /** The next activity of this class that the app starts (others it starts meanwhile are passed over). */
    private Intent started(Class<? extends Activity> activity) {
        return TestSupport.waitFor(() -> {
            Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
            if (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(activity.getName()))) {
                return null;
            }
            return next;
        });
    }

    /** The editor the app started for its result. */
    private Intent startedForResult() {
        return TestSupport.waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            if (next != null && (next.intent.getComponent() == null || !next.intent.getComponent().getClassName().equals(CoachEditorActivity.class.getName()))) {
                return null;
            }
            return next == null ? null : next.intent;
        });
    }

    private static File analysisFile(String jobno) {
        return new File(Environment.getExternalStorageDirectory() + "/TennisPal/.CoachAnalysis/" + jobno + ".mp4");
    }

    private Map<String, String> analysis(String jobnoOrId) {
        return support.backend.store().rows("analyses").stream()
                .filter(a -> a.get("jobno").equals(jobnoOrId) || a.get("id").equals(jobnoOrId)).findFirst().orElse(null);
    }

    private Fragment current() {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    /** The details screen's More menu. */
    private PopupMenu more() {
        click(home.findViewById(R.id.analysisVideoDetailsMoreButton));
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu menu, int itemId) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        TestSupport.waitFor(() -> true);
    }

    private static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The message of the newest dialog showing, or null. */
    private String dialogMessage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView message = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(android.R.id.message) : null;
            if (message != null && message.getText().length() > 0) {
                return message.getText().toString();
            }
        }
        return null;
    }

    /** The texts of the list row showing this text, or null. */
    private String row(String text) {
        TextView view = text(text);
        if (view == null) {
            return null;
        }
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        StringBuilder texts = new StringBuilder();
        collect(row, texts);
        return texts.toString();
    }

    private TextView text(String text) {
        return text(home, text);
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }



    /** A tap on the view's nearest clickable holder (a list row, a tab). */
    private static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

}
