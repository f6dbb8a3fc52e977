package com.valvira.tennispalpro.courts;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.features.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the courts and payment screen tests share: the home screen, its top screen, list rows and dialogs. */
public final class Ui {

    private Ui() {
    }

    /** The home screen of a seeded user, signed in, once its dashboard shows. */
    public static HomeActivity home(TestSupport support, String userId) {
        support.signIn(userId);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> top(a) != null && top(a).isResumed());
        return a;
    }

    public static Fragment top(HomeActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    /** Waits until a screen of this type is on top and resumed. */
    public static <T extends Fragment> T shown(HomeActivity a, Class<T> type) {
        return TestSupport.waitFor(() -> type.isInstance(top(a)) && top(a).isResumed() ? type.cast(top(a)) : null);
    }

    /** Pushes a screen as the calling screen pushes it. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T push(HomeActivity a, T screen) {
        a.pushFragment(screen, true);
        return shown(a, (Class<T>) screen.getClass());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits until a list holds this many rows. */
    public static RecyclerView list(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** A list's row, laid out as the screen would show it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts that the rows of a list show in the view with this id. */
    public static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The dialog showing now, waited for. */
    public static Dialog dialog() {
        return TestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
    }

    public static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a dialog's button: android.R.id.button1 (positive), button2 (negative) or button3 (neutral). */
    public static void press(Dialog d, int button) {
        d.findViewById(button).performClick();
        TestSupport.waitFor(() -> !d.isShowing());
    }
}
