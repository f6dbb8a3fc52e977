/*
 * Offers the coached levels as checkboxes, one for each entry of the level_coached_choices array,
 * and holds the selection as an int bitmask in which bit i stands for entry i. The static helpers
 * convert between that mask and a comma-separated label string. The dialog takes its initial mask
 * from the arguments, and saved state overrides it. Each checkbox change updates the mask, and OK
 * sends the mask to the target fragment's onActivityResult under the request code.
 */
package com.valvira.tennispalpro.features.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.valvira.tennispalpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LevelCoachedCheckboxDialogFragment extends DialogFragment {

    public static final String KEY_REQUEST_CODE = "request_code";
    public static final int REQUEST_CODE_DEFAULT = 400;
    public static final String KEY_LEVEL_COACHED_SELECTION = "level_coached_selection";

    int requestCode = REQUEST_CODE_DEFAULT;
    /**
     * Bitmask of checked levels: bit i set means array entry i is selected.
     */
    int selectedLevels;

    /**
     * Walks the level array and joins the labels whose bit is set, in array order. For example,
     * with three choices A, B, C and a mask of 5 (binary 101), it returns "A, C". Bits at or
     * beyond the array length are ignored, and a mask of 0 gives an empty string.
     */
    public static String getSelectedLevelsString(Context context, int levelSelected) {
        int iLevelSelected = levelSelected;
        List<String> selectedLevelsArr = new ArrayList<>();
        String[] possibleLevels = context.getResources().getStringArray(R.array.level_coached_choices);
        int i = 0;
        while (i < possibleLevels.length) {
            if (((1 << i) & iLevelSelected) !=0) {
                selectedLevelsArr.add(possibleLevels[i]);
            }
            i++;
        }
        return TextUtils.join(", ",selectedLevelsArr);
    }

    /**
     * Reverses getSelectedLevelsString: "A, C" gives 1 + 4 = 5. Labels not found in the array are
     * skipped. A label that appears more than once is added once per occurrence, and indexOf uses
     * the first matching array position.
     */
    public static int getSelectedLevelsInt(Context context, String levelSelected) {
        String[] selectedLevelsArr = levelSelected.split(", ");
        int selectedLevels = 0;

        List<String> possibleLevels = Arrays.asList(context.getResources().getStringArray(R.array.level_coached_choices));
        for (int i = 0;i<selectedLevelsArr.length;i++) {
            if (possibleLevels.contains(selectedLevelsArr[i])) {
                selectedLevels += (1 << possibleLevels.indexOf(selectedLevelsArr[i]));
            }
        }

        return selectedLevels;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            requestCode = getArguments().getInt(KEY_REQUEST_CODE, REQUEST_CODE_DEFAULT);
            selectedLevels = getArguments().getInt(KEY_LEVEL_COACHED_SELECTION, 0);
        }
        // Saved state is read after the arguments, so ticks changed before a configuration change
        // survive it.
        if (savedInstanceState != null) {
            selectedLevels = savedInstanceState.getInt(KEY_LEVEL_COACHED_SELECTION, 0);
        }

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] possibleLevels = getResources().getStringArray(R.array.level_coached_choices);
        for (int i = 0; i < possibleLevels.length; i++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(possibleLevels[i]);
            // The tag carries the bit index that the change listener reads back.
            checkBox.setTag(i);
            if ((((1 << i) & selectedLevels) != 0)) {
                // The box is checked before the listener is attached, so restoring the initial
                // state does not add its bit to selectedLevels a second time.
                checkBox.setChecked(true);
            }
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            layout.addView(checkBox);
        }

        return new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setView(layout)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_LEVEL_COACHED_SELECTION, selectedLevels);
                        // Requires the caller to have set a target fragment; the mask comes back
                        // in the Intent under KEY_LEVEL_COACHED_SELECTION with RESULT_OK.
                        getTargetFragment().onActivityResult(requestCode, Activity.RESULT_OK, intent);
                        dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the in-progress mask so that onCreateDialog can restore it after recreation.
        outState.putInt(KEY_LEVEL_COACHED_SELECTION, selectedLevels);
    }

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = (int)buttonView.getTag();
            if (isChecked) {
                // Adding or subtracting the bit keeps the mask exact, because the listener fires
                // only when a box actually changes state: a check always sets a clear bit, and an
                // uncheck always clears a set one.
                selectedLevels += 1 << id;
            } else {
                selectedLevels -= 1 << id;
            }
        }
    };

}
