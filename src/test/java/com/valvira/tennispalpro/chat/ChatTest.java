/*
 * Drives the app under Robolectric: user 2 is signed in through TestSupport, the splash screen
 * runs, and Home is built from the intent the splash starts next. Each test reaches a chat screen,
 * either by tapping through or by pushing a fragment straight into Home. It then acts on views the
 * way a user would and checks both what is shown and the rows in support.backend's store. Other
 * users' actions are made by posting forms directly to the backend with post. The helpers find
 * views by exact text, climb to a view's list row, read the fragment in Home's container, and read
 * the toolbar menu.
 */
package com.valvira.tennispalpro.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.afollestad.materialcamera.CameraCaptureActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.SplashActivity;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.common.ImageViewerFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.new_chat.NewChatsFragment;
import com.valvira.tennispalpro.features.new_chat.ViewGroupUsersFragment;
import com.valvira.tennispalpro.features.new_chat.chat_search.FragmentChatSearch;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.ChatUsersDetailsData;
import com.valvira.tennispalpro.home.PushTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
 * The chat list, a conversation, finding people to chat with and a group's members,
 * run in the home screen as coach Dana (user 2), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The rule holds the backend and sign-in state that every test reaches through support.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /**
     * Built fresh for each test in startSignedIn; all view lookups go through its window.
     */
    private HomeActivity home;

    @Before
    public void startSignedIn() {
        // Sign-in has to come before the splash runs, since the splash's next intent is what leads
        // into Home.
        support.signIn("2");
        // Building Home from the intent the splash started reproduces the launch path the app
        // itself takes.
        Intent next = TestSupport.nextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** The dashboard's chat tile lists the chats; a tap opens one, a long-press deletes one. */
    @Test
    public void chatListOpensAndDeletesChats() throws Exception {
        // tap clicks the tile's list row rather than the label that was found.
        tap(TestSupport.waitFor(() -> text("Unread Messages")));
        TestSupport.waitFor(() -> text("Sam Carter, Priya Nair"));
        assertTrue(screen().contains("Thanks! Any drills for the weekend?"));
        // A chat push while the list shows reloads it, in place of Home's snackbar.
        post("chat/insertgroupchat", "from_id", "3", "authToken", "tok-player-sam", "groupid", "1", "message", "Court 4 at five?");
        // The other user's message is stored first, so the reload caused by the push can find it.
        PushTest.receive("12", "chat", "New message", "Sam: Court 4 at five?");
        TestSupport.waitFor(() -> text("Court 4 at five?"));
        // No snackbar is shown, because the open list handles the push itself.
        assertNull(home.findViewById(com.google.android.material.R.id.snackbar_text));

        tap(text("Omar Haddad"));
        TestSupport.waitFor(() -> text("Thanks for letting me use the Eastwood court."));
        // The toolbar title of a one-to-one chat is the other person's name.
        assertEquals("Omar Haddad", ((TextView) home.findViewById(R.id.toolbarTxt)).getText().toString());

        home.onBackPressed();
        // The wait also checks that the title is back to "Chat", not just that the list fragment
        // is current.
        TestSupport.waitFor(() -> current() instanceof NewChatsFragment
                && ((TextView) home.findViewById(R.id.toolbarTxt)).getText().toString().equals("Chat"));
        for (String chat : new String[]{"Omar Haddad", "Sam Carter, Priya Nair", "Sam Carter"}) {
            View row = row(TestSupport.waitFor(() -> text(chat)));
            row.performLongClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // The popup's listener is called directly with its first item, the delete entry, as a
            // tap on it would do.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
            TestSupport.waitFor(() -> text(chat) == null);
        }
        assertTrue(TestSupport.waitFor(() -> home.findViewById(R.id.emptyView).isShown()));
        // The group itself stays in the store, and the backend records user 2 in its hidden field.
        assertTrue(group("2").get("hidden").contains("2"));
    }

    /** With more chats than a page, scrolling down brings each further page once. */
    @Test
    public void chatListPagesAsTheUserScrolls() throws Exception {
        // Six other user ids; each nonzero 6-bit mask picks a different subset of them, so 63
        // distinct groups are created.
        String[] others = {"1", "3", "4", "5", "6", "7"};
        // For example, set 5 (binary 000101) has bits 0 and 2 set, so it picks ids "1" and "4",
        // posted as "1, 4".
        for (int set = 1; set < 64; set++) {
            List<String> members = new ArrayList<>();
            for (int i = 0; i < others.length; i++) {
                if ((set & (1 << i)) != 0) {
                    members.add(others[i]);
                }
            }
            post("chat/createchatgroup2", "from_id", "2", "authToken", "tok-coach-dana", "usersList", String.join(", ", members));
        }
        home.pushFragment(NewChatsFragment.newInstance(), true);
        // Waits until the list fragment is current and its first page has arrived.
        RecyclerView recycler = TestSupport.waitFor(() -> {
            RecyclerView list = current() instanceof NewChatsFragment ? home.findViewById(R.id.recycler) : null;
            return list != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        // Scrolls down 150 px a step until all 63 chats are loaded, capped at 400 steps so a
        // stalled pager ends the loop and the checks below fail.
        for (int step = 0; step < 400 && recycler.getAdapter().getItemCount() < 63; step++) {
            scroll(recycler, 150);
        }
        List<?> chats = ((com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter<List<?>>) recycler.getAdapter()).getItems();
        assertEquals(63, chats.size());
        // The number of distinct group ids equals the size, so no page was appended twice.
        assertEquals(63, chats.stream().map(c -> ((ChatUsersDetailsData) c).getGroupid()).distinct().count());
    }

    /** Older messages come page by page as the user scrolls up, none skipped or repeated; then a reply. */
    @Test
    public void conversationPagesOlderMessagesAndSendsText() throws Exception {
        // 45 new messages from another member; with the 48 expected below, 3 messages were already
        // in the group.
        for (int i = 1; i <= 45; i++) {
            post("chat/insertgroupchat", "from_id", "3", "authToken", "tok-player-sam", "groupid", "1", "message", "Drill " + i);
        }
        RecyclerView recycler = openChat("1", 1, "3");
        // Scrolls up until the oldest message is shown, with the same 400-step cap.
        for (int step = 0; step < 400 && text("Hi coach, I sent my forehand video.") == null; step++) {
            scroll(recycler, -150);
        }
        List<String> shown = messages(recycler);
        // Equal total and distinct counts mean no message was skipped or repeated.
        assertEquals(48, shown.size());
        assertEquals(48, new HashSet<>(shown).size());
        // The oldest message sits at the last index, so the adapter holds the newest first.
        assertEquals("Hi coach, I sent my forehand video.", shown.get(47));

        EditText edtMsg = home.findViewById(R.id.edtMsg);
        // An empty send sets an error on the field.
        click(home.findViewById(R.id.btnSendMsg));
        assertEquals("Please write a message or add a photo.", edtMsg.getError().toString());

        edtMsg.setText("Let's work on the split step, 5 pm?");
        click(home.findViewById(R.id.btnSendMsg));
        TestSupport.waitFor(() -> text("Let's work on the split step, 5 pm?"));
        Map<String, String> last = lastMessage();
        // The newest stored message is the reply from user 2, and the field is cleared once it is
        // sent.
        assertEquals("2", last.get("from_userid"));
        assertEquals("", edtMsg.getText().toString());
    }

    /** A photo from the camera, cropped, is sent; tapping it opens the image full screen. */
    @Test
    public void sendsAPhotoAndViewsIt() throws Exception {
        openChat("1", 1, "3");
        // The storage permission is granted first, so choosing a source does not stop at a
        // permission request.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.imgAddPhoto).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser's first entry leads to the camera activity awaited below.
        chooser.getListView().performItemClick(null, 0, 0);

        // The camera is the device's part: it hands back a photo file.
        File photo = new File(home.getCacheDir(), "court.png");
        // A real 40x30 PNG gives the camera result a file that the cropper can open.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent camera = startedForResult(CameraCaptureActivity.class);
        // Hands back the file's URI as the camera result, after which the app starts the cropper.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = startedForResult(CropImageActivity.class);
        // The crop activity runs with the app's own intent, and its result code and intent are
        // returned to Home.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        click(home.findViewById(R.id.btnSendMsg));
        // With only a photo attached, the send stores a message whose chatImage is not empty.
        Map<String, String> sent = TestSupport.waitFor(() -> lastMessage().get("chatImage").isEmpty() ? null : lastMessage());
        assertEquals("2", sent.get("from_userid"));

        RecyclerView recycler = home.findViewById(R.id.recycler);
        View image = TestSupport.waitFor(() -> {
            // Position 0 holds the newest message, the photo, and the wait lasts until its image
            // view is shown.
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
            return holder == null || !holder.itemView.findViewById(R.id.imgImage).isShown() ? null
                    : holder.itemView.findViewById(R.id.imgImage);
        });
        image.performClick();
        // Tapping the image opens the full-screen image viewer fragment.
        TestSupport.waitFor(() -> current() instanceof ImageViewerFragment);
    }

    /** A web address in a message opens the browser. */
    @Test
    public void linkInAMessageOpensTheBrowser() throws Exception {
        post("chat/insertgroupchat", "from_id", "3", "authToken", "tok-player-sam", "groupid", "1",
                "message", "Try this drill: www.tennis-drills.example/split-step");
        openChat("1", 1, "3");
        TextView message = TestSupport.waitFor(() -> text("Try this drill: www.tennis-drills.example/split-step"));
        Spanned spanned = (Spanned) message.getText();
        // Calls the first clickable span, as a tap on the link would.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(message);
        Intent browser = TestSupport.waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            // Started intents that are not ACTION_VIEW are taken and passed over, and a null keeps
            // the wait going.
            return next == null || Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        assertEquals("http://www.tennis-drills.example/split-step", browser.getDataString());
    }

    /** A long-press deletes one's own message; the server refuses to delete another's. */
    @Test
    public void deletesOwnMessageOnly() {
        openChat("1", 1, "3");
        longPressDelete(TestSupport.waitFor(() -> text("Got it, I will look at it today.")));
        TestSupport.waitFor(() -> text("Got it, I will look at it today.") == null);
        // The user's own message, row cid 2, is gone from the store as well as from the screen.
        assertTrue(support.backend.store().rows("messages").stream().noneMatch(m -> m.get("cid").equals("2")));

        longPressDelete(text("Thanks! Any drills for the weekend?"));
        // Another member's message, row cid 3, is refused with a dialog and stays stored.
        assertEquals("You can only delete your own messages.", TestSupport.waitFor(this::dialogMessage));
        assertTrue(support.backend.store().rows("messages").stream().anyMatch(m -> m.get("cid").equals("3")));
    }

    /** Block and unblock from the menu; while blocked in either direction nothing is sent. */
    @Test
    public void blocksAndUnblocks() throws Exception {
        openChat("1", 1, "3");
        // performIdentifierAction runs the menu item as a tap would; confirm then accepts the
        // dialog that asks first.
        menu().performIdentifierAction(R.id.action_block_user, 0);
        confirm();
        TestSupport.waitFor(() -> !(current() instanceof NewChatMsgsFragment));
        // Blocking stores one row, and the chat screen closes.
        assertEquals(1, support.backend.store().rows("blocks").size());

        openChat("1", 1, "3");
        // Once blocked, the menu offers unblock in place of block.
        assertTrue(TestSupport.waitFor(() -> menu().findItem(R.id.action_unblock_user).isVisible()));
        assertFalse(menu().findItem(R.id.action_block_user).isVisible());
        sendTyped("Are you there?");
        // Sending to someone the user has blocked shows a snackbar.
        assertEquals("You've blocked this person.", snackbar());

        menu().performIdentifierAction(R.id.action_unblock_user, 0);
        confirm();
        TestSupport.waitFor(() -> support.backend.store().rows("blocks").isEmpty());
        TestSupport.waitFor(() -> !(current() instanceof NewChatMsgsFragment));

        // The other user blocks user 2 directly on the backend, so the block runs in the opposite
        // direction.
        post("chat/blockuser", "blocker", "3", "abuser", "2");
        openChat("1", 1, "3");
        TestSupport.waitFor(() -> text("Thanks! Any drills for the weekend?"));
        sendTyped("Are you there?");
        assertEquals("This person is unavailable.", snackbar());
        // Neither attempt stored the message, since no stored message contains "there".
        assertTrue(support.backend.store().rows("messages").stream().noneMatch(m -> m.get("message").contains("there")));
    }

    /** Reporting sends the chosen reason, or the typed one, with the group's id. */
    @Test
    public void reportsAConversation() {
        openChat("1", 1, "3");
        // Two rounds: a preset reason first, then the last option with typed text.
        for (int reason : new int[]{R.id.reason1, R.id.reason9}) {
            menu().performIdentifierAction(R.id.action_report_user, 0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RadioButton) dialog.findViewById(reason)).setChecked(true);
            if (reason == R.id.reason9) {
                ((EditText) dialog.findViewById(R.id.other_explain)).setText("He keeps asking for free lessons.");
            }
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The report rows grow to 1 and then to 2, one for each round.
            int count = reason == R.id.reason1 ? 1 : 2;
            TestSupport.waitFor(() -> support.backend.store().rows("reports").size() == count);
            assertEquals("We have received your report. Thank you.", TestSupport.waitFor(this::dialogMessage));
        }
        List<String> reports = support.backend.store().rows("reports").stream().map(r -> r.get("message")).collect(Collectors.toList());
        // The stored text is the reason, a blank line, then the group's id.
        assertEquals("It's spam.\n\nGroup ID: 1", reports.get(0));
        assertEquals("He keeps asking for free lessons.\n\nGroup ID: 1", reports.get(1));
    }

    /** Leaving a group asks first, then the server marks the user as gone from it. */
    @Test
    public void leavesAGroup() {
        openChat("2", 2, "3");
        // The group's menu item has to be visible before the leave action is used.
        assertTrue(TestSupport.waitFor(() -> menu().findItem(R.id.action_three_dot2).isVisible()));
        menu().performIdentifierAction(R.id.action_leave_chat, 0);
        confirm();
        // The backend marks user 2 in the group's inactive field, and then the chat screen closes.
        TestSupport.waitFor(() -> group("2").get("inactive").contains("2"));
        TestSupport.waitFor(() -> !(current() instanceof NewChatMsgsFragment));
    }

    /** The chat list's search button finds people by name; Done starts a chat with those chosen. */
    @Test
    public void findsPeopleAndStartsAChat() {
        home.pushFragment(NewChatsFragment.newInstance(), true);
        TestSupport.waitFor(() -> text("Sam Carter"));
        // Home's floating button, with the list showing, opens the search screen.
        home.getFab().performClick();
        TestSupport.waitFor(() -> current() instanceof FragmentChatSearch);

        click(home.findViewById(R.id.done));
        // Pressing Done with no one chosen shows a dialog and stays on search.
        assertEquals("Choose at least one person to chat with.", TestSupport.waitFor(this::dialogMessage));

        EditText field = home.findViewById(R.id.edtSearch);
        field.setText("Pr");
        assertNull(text("Priya Nair"));
        for (String name : new String[]{"Priya", "Leo"}) {
            // Typing each name and tapping its result row adds that person to the chosen set shown
            // in user_group_lin_lay.
            field.setText(name);
            tap(TestSupport.waitFor(() -> text(name.equals("Leo") ? "Leo Brandt" : "Priya Nair")));
        }
        assertTrue(home.findViewById(R.id.user_group_lin_lay).isShown());
        click(home.findViewById(R.id.done));

        TestSupport.waitFor(() -> current() instanceof NewChatMsgsFragment && home.findViewById(R.id.emptyView).isShown());
        // The title may first show fewer names, so the wait lasts until it includes the second
        // person.
        assertEquals("Priya Nair, Leo Brandt", TestSupport.waitFor(() -> {
            String title = ((TextView) home.findViewById(R.id.toolbarTxt)).getText().toString();
            return title.contains("Leo") ? title : null;
        }));
        // The stored member list is user 2 followed by the chosen ids, each followed by a comma.
        assertTrue(support.backend.store().rows("groups").stream().anyMatch(g -> g.get("members").equals("2,4,5,")));
    }

    /** A group's menu lists its members, with no remove button. */
    @Test
    public void groupMembersAreListed() {
        openChat("2", 2, "3");
        TestSupport.waitFor(() -> menu().findItem(R.id.action_three_dot2).isVisible());
        menu().performIdentifierAction(R.id.action_view_users, 0);
        TestSupport.waitFor(() -> current() instanceof ViewGroupUsersFragment && text("Priya Nair") != null);
        assertTrue(text("Sam Carter") != null && text("Dana Reyes") != null);
        // No view reads "Remove", so the list offers no way to drop a member.
        assertNull(text("Remove"));
        assertEquals("Members", ((TextView) home.findViewById(R.id.toolbarTxt)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens a conversation as the chat list does, and waits for its messages. */
    private RecyclerView openChat(String groupId, int members, String otherUserId) {
        // Passes the group id, an empty string, the member count, the other user's id and false,
        // and waits until the list holds at least one message.
        home.pushFragment(NewChatMsgsFragment.newInstance(groupId, "", members, otherUserId, false), true);
        return TestSupport.waitFor(() -> {
            RecyclerView recycler = current() instanceof NewChatMsgsFragment ? home.findViewById(R.id.recycler) : null;
            return recycler != null && recycler.getAdapter().getItemCount() > 0 ? recycler : null;
        });
    }

    /** One step of the user's finger on a list, then a moment for what it asked the server for. */
    private static void scroll(RecyclerView list, int dy) throws InterruptedException {
        list.scrollBy(0, dy);
        // The short sleep gives the page request started by the scroll time to run; both callers
        // cap their loops at 400 steps.
        Thread.sleep(10);
        TestSupport.waitFor(() -> true);
    }

    /** The next activity of this class that the app starts for a result (a permission request meanwhile is passed over). */
    private Intent startedForResult(Class<? extends Activity> activity) {
        return TestSupport.waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            // Intents with no component, or for another class, are taken from the queue and passed
            // over until the wanted one comes.
            if (next == null || next.intent.getComponent() == null || !next.intent.getComponent().getClassName().equals(activity.getName())) {
                return null;
            }
            return next.intent;
        });
    }

    private androidx.fragment.app.Fragment current() {
        // The fragment now in Home's container; tests check its type to know which screen shows.
        return home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    private android.view.Menu menu() {
        // The chat screen's actions live in the toolbar menu rather than an options menu.
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    private void sendTyped(String message) {
        ((EditText) home.findViewById(R.id.edtMsg)).setText(message);
        click(home.findViewById(R.id.btnSendMsg));
    }

    private String snackbar() {
        // Waits until a snackbar's text view exists.
        TextView text = TestSupport.waitFor(() -> home.findViewById(com.google.android.material.R.id.snackbar_text));
        String shown = text.getText().toString();
        // Advances the main looper five seconds, letting this snackbar run its course before a
        // later call looks for one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        return shown;
    }

    private void longPressDelete(View message) {
        message.performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Same as the chat list: the popup's first item is taken as delete.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The message of the dialog showing now, or null. */
    private String dialogMessage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Goes from newest to oldest, passing over dialogs no longer showing and those with no
        // message text.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            TextView message = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().length() > 0) {
                return message.getText().toString();
            }
        }
        return null;
    }

    private List<String> messages(RecyclerView recycler) {
        List<?> items = ((com.hannesdorfmann.adapterdelegates2.ListDelegationAdapter<List<?>>) recycler.getAdapter()).getItems();
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            // Each item is read as message data in the adapter's order, newest first.
            texts.add(((com.valvira.tennispalpro.features.new_chat.new_chat_data.ReadGroupChatDetails) item).getMessage());
        }
        return texts;
    }

    private Map<String, String> lastMessage() {
        List<Map<String, String>> messages = support.backend.store().rows("messages");
        // The last stored row is the newest message; this throws if the store holds none.
        return messages.get(messages.size() - 1);
    }

    private Map<String, String> group(String id) {
        // Gives null when no group has that id.
        return support.backend.store().rows("groups").stream().filter(g -> g.get("id").equals(id)).findFirst().orElse(null);
    }

    /** Another user acting on the server, as their own app would. */
    private void post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // fields are name and value pairs; an odd count throws at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // A bare client with no interceptor, so only the given fields are sent; the response is
        // closed unread.
        new OkHttpClient().newCall(new Request.Builder().url(support.backend.baseUrl() + "/" + path)
                .post(form.build()).build()).execute().close();
    }

    private String screen() {
        StringBuilder texts = new StringBuilder();
        // Gathers the text of the whole window, so a check can match part of a message.
        collect(home.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /** The shown TextView with exactly this text, or null. */
    private TextView text(String text) {
        // Searches the whole window, dialogs aside, for a view with exactly this text.
        return find(home.getWindow().getDecorView(), text);
    }



    /** The list row that holds a view. */
    private static View row(View view) {
        // The view has to sit inside a RecyclerView; otherwise the climb reaches a parent that is
        // not a View and the cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void tap(View view) {
        // The click goes to the row, since the row holds the click handling, not its text.
        click(row(view));
    }

}
