/*
 * Shows a dialog of weekday checkboxes and keeps the choice as an int bitmask in which bit i
 * stands for weekday index i, with Sunday at index 0. The static helpers turn a mask into a
 * comma-separated list of locale day names or short API codes, and parse such a list back, using
 * the same indexes as the checkboxes. The dialog takes its starting mask and request code from its
 * arguments and restores the mask after recreation. On OK it hands the mask to its target fragment
 * through onActivityResult.
 */
package com.valvira.tennispalpro.features.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valvira.tennispalpro.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DayCheckboxDialogFragment extends DialogFragment {

    public final static int REQUEST_CODE_DEFAULT = 300;

    public static final String KEY_REQUEST_CODE = "request_code";
    public static final String KEY_DAY_SELECTION = "day_selection";

    /**
     * API codes are indexed like the weekday names, so one bit selects either "Sn" or the locale's
     * name for Sunday.
     */
    private static String[] SELECTED_DAYS_API_FORMAT = {"Sn", "M", "T", "W", "Th", "F", "S"};

    int requestCode = REQUEST_CODE_DEFAULT;
    // Bitmask of selected days, bit i set for weekday index i
    int selectedDays;

    public static String getSelectedDaysString(int selectedDayIds) {
        return getSelectedDaysString(selectedDayIds, false);
    }

    /**
     * Each non-empty name whose bit is set is kept, in weekday order. For example, mask 5 has bits
     * 0 and 2 and gives "Sn, T" in API format, while a mask of 0 gives an empty string.
     */
    public static String getSelectedDaysString(int selectedDayIds, boolean isApiFormat) {
        List<String> selectedDays = new ArrayList<>();

        String[] daysOfWeeks = isApiFormat ? SELECTED_DAYS_API_FORMAT : getWeekdays();
        for (int i = 0; i < daysOfWeeks.length; i++) {
            String day = daysOfWeeks[i];
            if (!TextUtils.isEmpty(day)) {
                int selectedDayMask = 0x01 << i;
                if ((selectedDayMask & selectedDayIds) != 0) {
                    selectedDays.add(day);
                }
            }
        }
        return TextUtils.join(", ", selectedDays);
    }

    /**
     * Inverse of getSelectedDaysString: each token that names a day adds that day's bit, so "M, W"
     * in API format gives 2 + 8 = 10. Unknown tokens add nothing, an empty string yields 0, and
     * the input must not be null.
     */
    public static int getSelectedDaysFromString(String selectedDaysString, boolean isApiFormat) {
        List<String> splitDays = Arrays.asList(selectedDaysString.split(", "));
        List<String> daysOfWeeks = Arrays.asList(isApiFormat ? SELECTED_DAYS_API_FORMAT : getWeekdays());
        int selectedDaysValue = 0;

        for (int i = 0; i < splitDays.size(); i++) {
            if (daysOfWeeks.contains(splitDays.get(i))) {
                selectedDaysValue += (0x01 << daysOfWeeks.indexOf(splitDays.get(i)));
            }
        }
        return selectedDaysValue;
    }

    // DateFormatSymbols weekday names start at index 1; index 0 is empty
    private static String[] getWeekdays() {
        // Dropping slot 0 puts Sunday at index 0 to match SELECTED_DAYS_API_FORMAT. Entries past
        // the end of the source array come back null, and the isEmpty checks in the callers skip
        // them.
        if (DateFormatSymbols.getInstance().getWeekdays().length > 7) {
            return Arrays.copyOfRange(DateFormatSymbols.getInstance().getWeekdays(), 1, 9);
        }
        return DateFormatSymbols.getInstance().getWeekdays();
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
            // The tag holds the weekday index that was set when the box was built.
            int selectedId = (Integer) checkBox.getTag();
            if (isChecked) {
                // Plain addition and subtraction work because each event flips one box. The bit is
                // therefore clear before a check and set before an uncheck.
                selectedDays += (0x01 << selectedId);
            } else {
                selectedDays = selectedDays - (0x01 << selectedId);
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (getArguments() != null) {
            requestCode = getArguments().getInt(KEY_REQUEST_CODE, REQUEST_CODE_DEFAULT);
            selectedDays = getArguments().getInt(KEY_DAY_SELECTION, 0);
        }

        // Saved state is read after the arguments, so a recreated dialog keeps the user's
        // unconfirmed ticks rather than the starting selection.
        if (savedInstanceState != null) {
            selectedDays = savedInstanceState.getInt(KEY_DAY_SELECTION, 0);
        }

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        String[] daysOfWeek = getWeekdays();
        for (int i = 0; i < daysOfWeek.length; i++) {
            String day = daysOfWeek[i];
            if (!TextUtils.isEmpty(day)) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(day);
                checkBox.setTag(i);
                int selectedDayMask = 0x01 << i;
                if ((selectedDayMask & selectedDays) != 0) {
                    checkBox.setChecked(true);
                }
                // The listener is attached only after the initial setChecked, so pre-selected days
                // are not added to the mask a second time.
                checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
                container.addView(checkBox);
            }
        }

        return new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setView(container)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra(KEY_DAY_SELECTION, selectedDays);
                        // The caller must have set a target fragment. It receives the mask under
                        // KEY_DAY_SELECTION, together with the request code taken from the
                        // arguments.
                        getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, returnIntent);
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel sends no result to the target fragment.
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the in-progress mask, which onCreateDialog reads back when the dialog is
        // recreated.
        outState.putInt(KEY_DAY_SELECTION, selectedDays);
    }
}
