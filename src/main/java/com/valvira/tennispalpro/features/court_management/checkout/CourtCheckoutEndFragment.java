/*
 * Final checkout step: collects free-text feedback, sends a checkout request for the booking's
 * court, then routes the user to the calendar or shows the server's error. The booking comes in as
 * a serializable argument, and the user details and API client are injected in onCreate; the click
 * handler relies on all three. The response is observed on the main thread, so the fragment
 * navigation and the alert dialog run on the UI thread.
 */
package com.valvira.tennispalpro.features.court_management.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.calendar.CalendarFragment;
import com.valvira.tennispalpro.features.court_management.data.CalendarBooking;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.home.HomeFragment;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class CourtCheckoutEndFragment extends BaseUserFragment implements HomeActivity.ITitle {

    private static final String KEY_CALENDAR_BOOKING = "KEY_CALENDAR_BOOKING";
    CalendarBooking calendarBooking;

    /**
     * Only the booking is passed on; the court object from the checks step is not needed here.
     */
    public static CourtCheckoutEndFragment newInstance(CalendarBooking calendarBooking) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CALENDAR_BOOKING, calendarBooking);
        CourtCheckoutEndFragment fragment = new CourtCheckoutEndFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    UserDetails user;
    @Inject
    IApiClient iApiClient;

    EditText edtFeedback;
    Button completeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the first click, because the handler reads user and
        // iApiClient; onCreate runs before the views and their listener exist.
        getUserComponent().inject(this);
        // If the key is absent, calendarBooking stays null, and the click handler reads it.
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
        return inflater.inflate(R.layout.fragment_court_checkout_end, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edtFeedback = (EditText) view.findViewById(R.id.edtFeedback);
        completeBtn = (Button) view.findViewById(R.id.completeBtn);
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click issues a new request with the user's id and auth token, the booking
                // and court ids, and whatever text is in the feedback box, which may be empty.
                iApiClient.courtCheckout(
                        user.getId(),
                        user.getAuthToken(),
                        calendarBooking.getBookingid(),
                        calendarBooking.getCourtid(),
                        edtFeedback.getText().toString()
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(CourtCheckoutEndFragment.this, getActivity(), CourtCheckoutEndFragment.this) {
                            @Override
                            public void onNext(RewriteResponse response) {
                                // A response can arrive without a transport error and still be
                                // unsuccessful; in that case its error text is shown in an
                                // untitled alert and the user stays on this screen.
                                if (response.isSuccessful()) {
                                    // Success: return to the home screen, then open the calendar
                                    pushFragment(HomeFragment.newInstance());
                                    pushFragment(CalendarFragment.newInstance());
                                } else {
                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                                }
                            }
                        });


            }
        });
    }

    @Override
    public String titleString() {
        return "Checkout";
    }
}
