/*
 * Drives coach 2's students tab: searching the roster, opening a student's profile and chat,
 * removing a student through a long-press menu, and accepting or rejecting the one pending
 * request. students opens the tab and checks its toolbar. relations reads the coach's rows back
 * from the students table, so each test checks the store as well as the screen. A new TestSupport
 * per test means removals, accepts and rejects never carry into another test.
 */
package com.valvira.tennispalpro.courts;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.features.students.FragmentStudentsPending;
import com.valvira.tennispalpro.features.students.FragmentStudentsTabs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The students tab's roster (search, profile, chat, remove) and its requests (accept, reject). */
@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    @Rule
    public TestSupport support = new TestSupport();

    /** The roster: search, a student's profile and chat, then a student removed. */
    @Test
    public void searchesTheRosterOpensProfileAndChatAndRemovesAStudent() {
        HomeActivity a = students();
        RecyclerView roster = Ui.list(a, R.id.studentsAcceptedRecyler, 2);
        assertEquals(Arrays.asList("Priya Nair", "Sam Carter"), Ui.rows(roster, R.id.studentName));
        // pri matches only Priya Nair, so the same roster list drops to one row.
        Ui.type(a, R.id.searchEditText, "pri");
        assertEquals(Collections.singletonList("Priya Nair"), Ui.rows(roster, R.id.studentName));
        Ui.type(a, R.id.searchEditText, "zed");
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorView).getVisibility());
        assertEquals("No Matches", Ui.text(a, R.id.errorText));
        // Clearing the search brings both students back before row 1, Sam Carter, is used below.
        Ui.type(a, R.id.searchEditText, "");

        // The thumbnail opens the profile, and the profile name appears later, so the test waits
        // for it.
        Ui.row(roster, 1).findViewById(R.id.studentThumbnail).performClick();
        Ui.shown(a, FriendProfileFragment.class);
        TestSupport.waitFor(() -> Ui.text(a, R.id.publicProfileName).equals("Sam Carter"));
        a.onBackPressed();

        Ui.shown(a, FragmentStudentsTabs.class);
        // The roster is looked up again after returning instead of reusing the earlier reference.
        roster = Ui.list(a, R.id.studentsAcceptedRecyler, 2);
        // Row 0's continue button opens a chat whose toolbar carries that student's name.
        Ui.row(roster, 0).findViewById(R.id.studentContinueButton).performClick();
        Ui.shown(a, NewChatMsgsFragment.class);
        assertEquals("Priya Nair", Ui.text(a, R.id.toolbarTxt));
        a.onBackPressed();

        Ui.shown(a, FragmentStudentsTabs.class);
        roster = Ui.list(a, R.id.studentsAcceptedRecyler, 2);
        // A long press on Sam Carter raises a PopupMenu; ShadowPopupMenu hands back the latest
        // one, and its listener is called directly as a menu click would call it.
        Ui.row(roster, 1).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Remove Student", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(Collections.singletonList("Priya Nair"), Ui.rows(Ui.list(a, R.id.studentsAcceptedRecyler, 1), R.id.studentName));
        // Student 3, Sam Carter's row, is gone from the store entirely, while 4 and the pending 5
        // stay.
        assertEquals(Arrays.asList("4 approved", "5 pending"), relations());
    }

    /** Leo's request accepted; then the empty list says where requests will show. */
    @Test
    public void acceptsARequest() {
        HomeActivity a = students();
        // One pending request, Leo Brandt, whose skill line shows UTR before NTRP.
        RecyclerView requests = Ui.list(a, R.id.studentsPendingRecycler, 1);
        assertEquals(Collections.singletonList("Leo Brandt"), Ui.rows(requests, R.id.studentName));
        assertEquals(Collections.singletonList("UTR: 5.2    NTRP: 2.5"), Ui.rows(requests, R.id.studentSkill));
        Ui.row(requests, 0).findViewById(R.id.studentAcceptButton).performClick();
        Ui.list(a, R.id.studentsPendingRecycler, 0);
        // errorText also appears on the roster page, so the view is taken from the
        // FragmentStudentsPending page itself.
        View page = a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentStudentsPending).findFirst().get().getView();
        assertEquals("Student requests will be listed here for your review.", ((TextView) page.findViewById(R.id.errorText)).getText().toString());
        // Accepting turns 5 pending into 5 approved; rows 3 and 4 are unchanged.
        assertEquals(Arrays.asList("3 approved", "4 approved", "5 approved"), relations());
    }

    /** A request rejected. */
    @Test
    public void rejectsARequest() {
        HomeActivity a = students();
        Ui.row(Ui.list(a, R.id.studentsPendingRecycler, 1), 0).findViewById(R.id.studentRejectButton).performClick();
        Ui.list(a, R.id.studentsPendingRecycler, 0);
        // Rejecting keeps student 5's row with status denied, whereas removal deleted the row.
        assertEquals(Arrays.asList("3 approved", "4 approved", "5 denied"), relations());
    }

    private HomeActivity students() {
        HomeActivity a = Ui.home(support, "2");
        // Bottom tab index 2 must bring up FragmentStudentsTabs titled Students.
        a.getBottomNavigationBar().selectTab(2);
        Ui.shown(a, FragmentStudentsTabs.class);
        assertEquals("Students", Ui.text(a, R.id.toolbarTxt));
        return a;
    }

    private List<String> relations() {
        // Sorts the whole studentid-and-status strings as text, which for the single-digit ids 3
        // to 5 is numeric order too.
        return support.backend.store().rows("students").stream().filter(s -> s.get("coachid").equals("2"))
                .map(s -> s.get("studentid") + " " + s.get("status")).sorted().collect(Collectors.toList());
    }
}
