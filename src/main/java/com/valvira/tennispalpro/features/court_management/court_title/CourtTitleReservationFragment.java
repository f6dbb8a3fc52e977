/*
 * Collects a reservation title and forwards it to the reservation summary screen, along with the
 * court and the selected time slots this screen received. newInstance packs the court and the slot
 * list into the argument Bundle, and onCreate reads them back. onViewCreated wires the next
 * button, which checks the title and then pushes CourtReservationSummaryFragment. onResume sets up
 * the HomeActivity chrome: it shows the back arrow, hides the bottom navigation and drops the
 * container's bottom margin. titleString supplies the action bar text through ITitle.
 */
package com.valvira.tennispalpro.features.court_management.court_title;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.data.MapCourtObject;
import com.valvira.tennispalpro.features.court_management.data.ReservationTrackingObject;
import com.valvira.tennispalpro.features.court_management.reservation_summary.CourtReservationSummaryFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

import java.util.ArrayList;

public class CourtTitleReservationFragment extends BaseUserFragment implements HomeActivity.ITitle{

    TextView titleEdt;

    Button nextBtn;

    /**
     * Bundle keys shared by newInstance and onCreate, so both must keep using the same constants.
     */
    private static final String KEY_MAP_COURT_OBJECT = "KEY_MAP_COURT_OBJECT";
    private static final String KEY_SELECTED_TIME_SLOT_TRACKER = "KEY_SELECTED_TIME_SLOT_TRACKER";

    MapCourtObject courtObject;
    /**
     * Passed on unchanged to the summary screen; this screen never reads or edits it.
     */
    ArrayList<ReservationTrackingObject> selectedTimeSlotTracker;

    public CourtTitleReservationFragment() {
    }

    /**
     * putSerializable needs Serializable values, so MapCourtObject must implement Serializable.
     * The list is typed as ArrayList rather than List because ArrayList is Serializable.
     */
    public static CourtTitleReservationFragment newInstance(MapCourtObject courtObject, ArrayList<ReservationTrackingObject> selectedTimeSlotTracker) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_MAP_COURT_OBJECT, courtObject);
        args.putSerializable(KEY_SELECTED_TIME_SLOT_TRACKER, selectedTimeSlotTracker);
        CourtTitleReservationFragment fragment = new CourtTitleReservationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, as it is when the fragment is built through
        // newInstance. If a key is absent, its field stays null and that null is passed on.
        if (this.getArguments().containsKey(KEY_MAP_COURT_OBJECT))
            this.courtObject = (MapCourtObject) this.getArguments().getSerializable(KEY_MAP_COURT_OBJECT);
        if (this.getArguments().containsKey(KEY_SELECTED_TIME_SLOT_TRACKER))
            this.selectedTimeSlotTracker = (ArrayList<ReservationTrackingObject>) this.getArguments().getSerializable(KEY_SELECTED_TIME_SLOT_TRACKER);
    }

    @Override
    public void onResume() {
        // Each cast assumes the host activity is a HomeActivity; any other host throws
        // ClassCastException here on every resume.
        super.onResume();
        ((HomeActivity) this.getActivity()).showActionBackArrow(true);
        ((HomeActivity) this.getActivity()).showBottomNav(false);
        ((HomeActivity) this.getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_court_title_reservation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleEdt = (TextView) view.findViewById(R.id.titleEdt);
        nextBtn = (Button) view.findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only a zero-length string, so a title of only spaces,
                // such as "  ", passes to the summary.
                if (TextUtils.isEmpty(titleEdt.getText().toString())) {
                    titleEdt.setError("Title Can Not Be Empty");
                } else {
                    pushFragment(CourtReservationSummaryFragment.newInstance(courtObject, selectedTimeSlotTracker, titleEdt.getText().toString()));
                }
            }
        });
    }

    @Override
    public String titleString() {
        return "Reservation Title";
    }
}
