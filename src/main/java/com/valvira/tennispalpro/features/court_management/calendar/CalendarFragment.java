/*
 * Shows a month calendar of the user's bookings, with the chosen day's bookings listed below it.
 * Each fetch replaces calendarBookingsForAll, puts one dot decorator on each booking date, selects
 * today and refills calendarBookingsForDay with today's bookings. Picking another date refills
 * that same list. The adapter holds this list object, so it is only cleared and refilled, then the
 * adapter is notified. The host's floating button opens court search, and only rows whose status
 * is "booked" open the details screen.
 */
package com.valvira.tennispalpro.features.court_management.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.court_management.calendar.decorators.DayBackgroundDecorator;
import com.valvira.tennispalpro.features.court_management.calendar.decorators.NewNonPendingDecorator;
import com.valvira.tennispalpro.features.court_management.calendar.decorators.TodayDecorator;
import com.valvira.tennispalpro.features.court_management.court_details.CalendarCourtDetailsFragment;
import com.valvira.tennispalpro.features.court_management.data.CalendarBooking;
import com.valvira.tennispalpro.features.court_management.data.ShowBookingByCourtIdObject;
import com.valvira.tennispalpro.features.court_management.map.SearchCourtFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.DrawableUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class CalendarFragment extends BaseUserFragment implements HomeActivity.ITitle, HomeActivity.IFab, CalendarItemDelegate.CalendarListener {

    @Inject
    UserDetails user;
    @Inject
    IApiClient iApiClient;
    private CalendarAdapter calendarAdapter;
    /**
     * Every booking from the latest successful fetch; cleared and refilled on each success.
     */
    ArrayList<CalendarBooking> calendarBookingsForAll;
    /**
     * The same list object handed to the adapter in onCreate. Reassigning it instead of clearing
     * and refilling it would leave the adapter showing the old list.
     */
    ArrayList<CalendarBooking> calendarBookingsForDay;
    MaterialCalendarView calendarCalendarView;
    RecyclerView calendarRecycler;
    /**
     * Kept as a field so the same instance can be removed and re-added, which keeps it last among
     * the decorators.
     */
    TodayDecorator todayDecorator;

    public static CalendarFragment newInstance() {
        Bundle args = new Bundle();
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads user or iApiClient, which loadDataIntoBookingObjects
        // does.
        getUserComponent().inject(this);
        calendarBookingsForAll = new ArrayList<>();
        calendarBookingsForDay = new ArrayList<>();
        // Built in onCreate, not onViewCreated, so the adapter and its list outlive a destroyed
        // view and are simply attached again to the new RecyclerView.
        calendarAdapter = new CalendarAdapter(getActivity(), calendarBookingsForDay, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).getFab().setImageDrawable(DrawableUtil.createVectorDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_map_bottom_nav, R.color.white));
        ((HomeActivity) getActivity()).getFab().setVisibility(View.VISIBLE);
        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
        // Refetches on every resume, so coming back from court details or search reloads both the
        // calendar and the list.
        loadDataIntoBookingObjects();
    }

    /**
     * Hides the host's floating button that onResume made visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((HomeActivity) getActivity()).getFab().setVisibility(View.GONE);
    }

    @Override
    public void onFabClicked() {
        // The floating button leads to court search.
        pushFragment(SearchCourtFragment.newInstance());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        todayDecorator = new TodayDecorator(getContext());
        calendarCalendarView = view.findViewById(R.id.calendarCalendarView);
        calendarRecycler = view.findViewById(R.id.calendarRecycler);
        calendarRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        calendarRecycler.setHasFixedSize(false);
        calendarRecycler.setAdapter(calendarAdapter);
        // The response handler decorates calendarCalendarView, so the fetch starts only after the
        // views have been found.
        loadDataIntoBookingObjects();
        calendarCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Removing and re-adding todayDecorator keeps it last, after the
                // DayBackgroundDecorator, in the decorator list.
                widget.removeDecorator(todayDecorator);
                calendarCalendarView.addDecorator(todayDecorator);
                calendarBookingsForDay.clear();
                // Booking dates come as "yyyy-MM-dd 00:00:00"; CalendarDay months are zero-based
                for (int i = 0; i < calendarBookingsForAll.size(); i++) {
                    // The key is rebuilt in the stored form. For example, a CalendarDay with month
                    // 2 and day 7 gives "YYYY-03-07 00:00:00". An exact string match is needed, so
                    // a booking date stored in any other form never matches a day.
                    if (calendarBookingsForAll.get(i).getBookingdate().equals(String.format("%04d", date.getYear()) + "-" + String.format("%02d", date.getMonth() + 1) + "-" + String.format("%02d", date.getDay()) + " 00:00:00")) {
                        calendarBookingsForDay.add(calendarBookingsForAll.get(i));
                    }
                }
                // Rows are shown in order of start time, whatever order the server returned them
                // in.
                Collections.sort(calendarBookingsForDay, CalendarBooking.calendarBookingStartTimeComparator);
                // A full refresh is needed because the list was changed in place without any
                // item-level notifications.
                calendarAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadDataIntoBookingObjects() {
        // onNext updates views and the adapter, so results are observed on the main thread; errors
        // go to ErrorHandlingSubscriber.
        iApiClient.showBookingByCoachId(user.getId(), user.getAuthToken()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingSubscriber<RewriteResponse<ShowBookingByCourtIdObject>>(this, getActivity(), this) {
            @Override
            public void onNext(RewriteResponse<ShowBookingByCourtIdObject> returned) {
                // On failure the earlier bookings and decorators stay as they were, and the
                // server's error text is shown in a dialog.
                if (returned.isSuccessful()) {
                    calendarBookingsForAll.clear();
                    calendarBookingsForAll.addAll(returned.getDetails().getCalendarBooking());
                    setCalendarBlueDots();
                } else {
                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), returned.getError());
                }
            }
        });
    }

    private void setCalendarBlueDots() {
        // Each load replaces the decorators of the previous one.
        calendarCalendarView.removeDecorators();
        for (int i = 0; i < calendarBookingsForAll.size(); i++) {
            // Drops everything from the first space, so "YYYY-MM-DD 00:00:00" becomes
            // "YYYY-MM-DD". It is then split on hyphens, and the middle part is reduced by one
            // because CalendarDay months are zero-based. A date without three numeric parts makes
            // parseInt or the array index throw.
            String date = calendarBookingsForAll.get(i).getBookingdate().replaceAll(" .+$", "");
            String[] dateFragments = date.split("-");
            // One decorator per booking, so a day with several bookings gets several decorators,
            // one for each.
            calendarCalendarView.addDecorator(new NewNonPendingDecorator(getContext(), new CalendarDay(Integer.parseInt(dateFragments[0], 10), (Integer.parseInt(dateFragments[1], 10)-1), Integer.parseInt(dateFragments[2], 10))));
        }
        // The background decorator and today's decorator are added after all the dot decorators.
        calendarCalendarView.addDecorators(new DayBackgroundDecorator(getContext()), todayDecorator);
        // The list below is refilled for today directly in the next steps, not through
        // onDateSelected.
        calendarCalendarView.setSelectedDate(new Date());
        calendarBookingsForDay.clear();
        for (int i = 0; i < calendarBookingsForAll.size(); i++) {
            // Builds the same zero-padded key as the date listener, but for today.
            if (calendarBookingsForAll.get(i).getBookingdate().equals(String.format("%04d", CalendarDay.today().getYear()) + "-" + String.format("%02d", CalendarDay.today().getMonth() + 1) + "-" + String.format("%02d", CalendarDay.today().getDay()) + " 00:00:00")) {
                calendarBookingsForDay.add(calendarBookingsForAll.get(i));
            }
        }
        Collections.sort(calendarBookingsForDay, CalendarBooking.calendarBookingStartTimeComparator);
        calendarAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemClicked(int position) {
        // The position indexes the adapter's items, which is calendarBookingsForDay in its sorted
        // order.
        CalendarBooking tappedObject = (CalendarBooking) calendarAdapter.getItems().get(position);
        // Matches the delegate, which shows the arrow only on "booked" rows; tapping any other row
        // does nothing.
        if (tappedObject.getStatus().equals("booked")) {
            pushFragment(CalendarCourtDetailsFragment.newInstance(tappedObject));
        }
    }

    @Override
    public String titleString() {
        return "Calendar";
    }

}
