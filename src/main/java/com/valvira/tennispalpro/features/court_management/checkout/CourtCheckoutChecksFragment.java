/*
 * Shows a checklist the user must complete before checking out of a court booking, then moves on
 * to the feedback step. The court and the booking arrive as serializable arguments from
 * newInstance and are read back in onCreate. The court object decides in loadUi whether the lights
 * and gates checkboxes appear, and in the confirm handler whether they are required. Only when
 * every required box is ticked is the booking passed on to CourtCheckoutEndFragment; otherwise
 * each unticked required box shakes.
 */
package com.valvira.tennispalpro.features.court_management.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.data.CalendarBooking;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.home.HomeActivity;

public class CourtCheckoutChecksFragment extends BaseUserFragment implements HomeActivity.ITitle {

    /**
     * Bundle keys, which newInstance and onCreate must share exactly or the objects are never read
     * back.
     */
    private static final String KEY_MAP_COURT_OBJECT = "KEY_MAP_COURT_OBJECT";
    private static final String KEY_CALENDAR_BOOKING = "KEY_CALENDAR_BOOKING";
    MapCourtObject mapCourtObject;
    CalendarBooking calendarBooking;

    public static CourtCheckoutChecksFragment newInstance(MapCourtObject mapCourtObject, CalendarBooking calendarBooking) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MAP_COURT_OBJECT, mapCourtObject);
        args.putSerializable(KEY_CALENDAR_BOOKING, calendarBooking);
        CourtCheckoutChecksFragment fragment = new CourtCheckoutChecksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    CheckBox checkbox1, checkbox2, checkbox3, checkbox4;
    Button confirmBtn;
    Animation anim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are restored here, before onViewCreated, because both loadUi and the confirm
        // handler read mapCourtObject; a missing key leaves the field null.
        if (getArguments().containsKey(KEY_MAP_COURT_OBJECT)) {
            mapCourtObject = (MapCourtObject) getArguments().getSerializable(KEY_MAP_COURT_OBJECT);
        }
        if (getArguments().containsKey(KEY_CALENDAR_BOOKING)) {
            calendarBooking = (CalendarBooking) getArguments().getSerializable(KEY_CALENDAR_BOOKING);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_court_checkout_checks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
        checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
        checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);
        checkbox4 = (CheckBox) view.findViewById(R.id.checkbox4);
        confirmBtn = (Button) view.findViewById(R.id.confirmBtn);
        // One Animation instance is shared by all four checkboxes, so several missed boxes shake
        // together on the same click.
        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.missing_shake);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check runs even after a failure, so all missing boxes shake at once and
                // checkClear only ever turns false. Example: lights "Y", gates "N", boxes 1 and 3
                // unticked gives two shakes and no navigation, while box 4 is ignored.
                boolean checkClear = true;
                if (!checkbox1.isChecked()) {
                    checkbox1.startAnimation(anim);
                    checkClear = false;
                }
                if (!checkbox2.isChecked()) {
                    checkbox2.startAnimation(anim);
                    checkClear = false;
                }
                if (mapCourtObject.getLights().equals("Y") && !checkbox3.isChecked()) {
                    checkbox3.startAnimation(anim);
                    checkClear = false;
                }
                if (mapCourtObject.getGates().equals("Y") && !checkbox4.isChecked()) {
                    checkbox4.startAnimation(anim);
                    checkClear = false;
                }
                if (checkClear) {
                    pushFragment(CourtCheckoutEndFragment.newInstance(calendarBooking));
                }

            }
        });

        loadUi();
    }

    private void loadUi() {
        // Boxes 3 and 4 are only ever made visible here, never hidden, and only for the exact
        // value "Y"; the same condition in the confirm handler keeps a box that was not shown from
        // being required.
        if (mapCourtObject.getLights().equals("Y")) {
            checkbox3.setVisibility(View.VISIBLE);
        }
        if (mapCourtObject.getGates().equals("Y")) {
            checkbox4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String titleString() {
        return "Checkout";
    }
}
