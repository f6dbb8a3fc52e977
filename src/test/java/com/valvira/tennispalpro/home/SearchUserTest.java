/*
 * Drives SearchUserActivity, launched by newIntent from a plain caller activity. Its single mode
 * returns one user; its group mode is chosen by passing a list and returns several. search sets
 * the query and polls until both the adapter count and the laid-out child count reach the expected
 * number. rows joins one text view from each laid-out row, so the assertions read only what is
 * visible. Results come back as SearchUser parcels in the activity's result intent.
 */
package com.valvira.tennispalpro.home;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.data.SearchUser;
import com.valvira.tennispalpro.features.search.SearchUserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching users, one (single mode) or a group (SearchUserActivity; nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

    /**
     * A new instance per test supplies the backend and signIn.
     */
    @Rule
    public TestSupport support = new TestSupport();

    static String rows(RecyclerView list, int textId) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are read, joined with ", " and with no separator after the
            // last.
            s.append(((TextView) list.getChildAt(i).findViewById(textId)).getText()).append(i < list.getChildCount() - 1 ? ", " : "");
        }
        return s.toString();
    }

    static RecyclerView search(Activity a, String text, int rows) {
        ((EditText) a.findViewById(R.id.edtSearch)).setText(text);
        RecyclerView list = a.findViewById(R.id.recycler);
        // Both counts are awaited because the adapter updates before the list lays out its
        // children; a count of 0 waits for an empty list.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /** Single mode returns the user tapped; group mode gathers users (no duplicates, one removed) and returns them. */
    @Test
    public void searchOneUserOrAGroup() {
        support.signIn("2");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchUserActivity one = Robolectric.buildActivity(SearchUserActivity.class, SearchUserActivity.newIntent(caller)).setup().get();
        assertEquals("Search User", ((TextView) one.findViewById(R.id.toolbarTxt)).getText().toString());
        search(one, "car", 1);
        // The three-letter car matches one user while the two-letter ca yields no rows.
        search(one, "ca", 0);
        RecyclerView list = search(one, "park", 1);
        assertEquals("Kim Park", rows(list, R.id.txtSearchResult));
        // The id line stays hidden for an ordinary account.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.txtSearchResultId).getVisibility());
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        SearchUser picked = shadowOf(one).getResultIntent().getParcelableExtra("KEY_SEARCH_USER");
        // The result parcel carries uid 7 with the split first and last name.
        assertEquals("7 Kim Park", picked.getUid() + " " + picked.getFirstName() + " " + picked.getLastName());
        assertTrue(one.isFinishing());

        SearchUserActivity group = Robolectric.buildActivity(SearchUserActivity.class, SearchUserActivity.newIntent(caller, new ArrayList<>())).setup().get();
        // The group strip stays hidden while the list is empty.
        assertEquals(View.GONE, group.findViewById(R.id.user_group_lin_lay).getVisibility());
        search(group, "carter", 1).getChildAt(0).performClick();
        // Adding a user clears the search box.
        assertEquals("", ((EditText) group.findViewById(R.id.edtSearch)).getText().toString());
        search(group, "priya", 1).getChildAt(0).performClick();
        search(group, "carter", 1).getChildAt(0).performClick();
        RecyclerView strip = group.findViewById(R.id.user_group_recyclerview);
        TestSupport.waitFor(() -> strip.getChildCount() > 0);
        // Sam Carter was picked twice but is counted once, so the strip holds 2 users.
        assertEquals(2, strip.getAdapter().getItemCount());
        // The strip's profile_icon views hold text, and the first one is the user added first.
        assertEquals("Sam Carter", rows(strip, R.id.profile_icon).split(", ")[0]);
        strip.getChildAt(0).findViewById(R.id.remove_user).performClick();
        TestSupport.waitFor(() -> strip.getAdapter().getItemCount() == 1);
        group.findViewById(R.id.done).performClick();
        ArrayList<SearchUser> chosen = shadowOf(group).getResultIntent().getParcelableArrayListExtra("search_user_list");
        assertEquals("4", chosen.get(0).getUid());
        // After the first user is removed, done returns only user 4.
        assertEquals(1, chosen.size());
    }

    /** The concierge account sees each result's user id. */
    @Test
    public void conciergeSeesUserIds() {
        support.signIn("1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SearchUserActivity a = Robolectric.buildActivity(SearchUserActivity.class, SearchUserActivity.newIntent(caller)).setup().get();
        // Signed in as user 1, the id line shows the found user's uid, 3 for Sam Carter.
        assertEquals("ID: 3", ((TextView) search(a, "carter", 1).getChildAt(0).findViewById(R.id.txtSearchResultId)).getText().toString());
    }
}
