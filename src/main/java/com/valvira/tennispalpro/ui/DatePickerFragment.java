/*
 * Shows a date picker dialog and returns the chosen date to the target fragment through
 * onActivityResult. Arguments set the request code and can turn on profile mode, which caps the
 * latest selectable date at fourteen years before now. They can also give an earlier selection for
 * the dialog to reopen on. Without profile mode, the earliest selectable date is the current time.
 * The chosen year, month and day are sent back as Intent extras under the DATE_PICKER_ keys.
 */
package com.valvira.tennispalpro.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final int REQUEST_CODE_DEFAULT = 200;
    public static final String KEY_REQUEST_CODE = "request_code";
    public static final String DATE_PICKER_PROFILE = "date_picker_profile";
    public static final String DATE_PICKER_AGAIN_YEAR = "date_picker_again_year";
    public static final String DATE_PICKER_AGAIN_MONTH = "date_picker_again_month";
    public static final String DATE_PICKER_AGAIN_DAY = "date_picker_again_day";

    public static final String DATE_PICKER_DAY = "date_picker_day";
    public static final String DATE_PICKER_MONTH = "date_picker_month";
    public static final String DATE_PICKER_YEAR= "date_picker_year";

    int requestCode = REQUEST_CODE_DEFAULT;
    boolean isProfile = false;

    boolean agained = false;
    int yearagained;
    int monthagained;
    int dayagained;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (getArguments() != null) {
            // If the key is missing, the code falls back to 200, so the target still receives a
            // request code.
            requestCode = getArguments().getInt(KEY_REQUEST_CODE, REQUEST_CODE_DEFAULT);
            // Only the presence of this key matters; its value is never read.
            if(getArguments().containsKey(DATE_PICKER_PROFILE)) {
                isProfile = true;
            }
            // All three keys must be present, otherwise the dialog opens on today's date instead
            // of a partial mix.
            if (getArguments().containsKey(DATE_PICKER_AGAIN_YEAR) && getArguments().containsKey(DATE_PICKER_AGAIN_MONTH) && getArguments().containsKey(DATE_PICKER_AGAIN_DAY)) {
                agained = true;
                yearagained = getArguments().getInt(DATE_PICKER_AGAIN_YEAR);
                monthagained = getArguments().getInt(DATE_PICKER_AGAIN_MONTH);
                dayagained = getArguments().getInt(DATE_PICKER_AGAIN_DAY);
            }
        }

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (agained) {
            year = yearagained;
            month = monthagained;
            day = dayagained;
        }

        if (isProfile) {
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // c is shifted back only after the dialog is built, so the initial date comes from the
            // unshifted values, while the maximum becomes today minus 14 years.
            c.add(Calendar.YEAR, -14);
            long minDate = c.getTimeInMillis();

            DatePicker datePicker = dialog.getDatePicker();
            datePicker.setMaxDate(minDate);
            return dialog;
        }
        else {
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Here c was never shifted, so it still holds the current moment and every earlier
            // date is disabled.
            dialog.getDatePicker().setMinDate(c.getTimeInMillis());
            return dialog;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Intent i = new Intent();
        // month is zero-based, like Calendar.MONTH, so the receiver must add one before showing it
        // to a person.
        i.putExtra(DATE_PICKER_YEAR, year);
        i.putExtra(DATE_PICKER_MONTH, month);
        i.putExtra(DATE_PICKER_DAY, day);

        // getTargetFragment returns null unless setTargetFragment was called, so callers must set
        // a target before showing the dialog.
        getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, i);
    }
}
