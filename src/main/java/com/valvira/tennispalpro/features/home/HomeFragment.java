/*
 * Shows a coach dashboard and, on every resume, reloads it from the API; unless the stored user is
 * an approved coach, it also offers to upgrade the account. A successful response fills a
 * seven-bar revenue chart, or shows an empty-chart message when every amount is "0.00". It also
 * toggles the update-profile banner and rebuilds five tiles in the items list shown by
 * HomeFragmentAdapter. Tile clicks come back through itemClicked, which pushes a screen chosen by
 * the tile's type string. Dependencies are injected in onCreate and views are looked up in
 * onViewCreated, and both must happen before onResume calls loadData.
 */
package com.valvira.tennispalpro.features.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.FragmentAnalysisTabs;
import com.valvira.tennispalpro.features.coacheditor.data.CoachDashboardData;
import com.valvira.tennispalpro.features.coacheditor.data.SevenDayRevenue;
import com.valvira.tennispalpro.features.common.ItemClickListener;
import com.valvira.tennispalpro.features.court_management.calendar.CalendarFragment;
import com.valvira.tennispalpro.features.new_chat.NewChatsFragment;
import com.valvira.tennispalpro.features.payment.PaymentFragment;
import com.valvira.tennispalpro.features.profile.NewEditProfileFragment;
import com.valvira.tennispalpro.features.students.FragmentStudentsTabs;
import com.valvira.tennispalpro.modules.UserManager;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class HomeFragment extends BaseUserFragment implements HomeActivity.ITitle, ItemClickListener {
    @Inject
    UserDetails userDetails;

    @Inject
    UserManager userManager;

    @Inject
    IApiClient iApiClient;

    /**
     * The view fields are assigned in onViewCreated and stay null until then.
     */
    AppCompatTextView graphRevenueTotal;

    BarChart barChart;

    SwipeRefreshLayout swiperefresh;

    LinearLayout errorView;

    ImageView errorImage;

    TextView errorText;

    TextView emptyChartText;

    ConstraintLayout updateProfileConLay;

    Button updateProfileBtn;

    RecyclerView recycler;

    /**
     * Raw list of TileType objects passed to the adapter; loadData clears and refills this same
     * instance instead of assigning a new list.
     */
    List items = new ArrayList();
    HomeFragmentAdapter adapter;

    /**
     * The arguments bundle is empty, because the fragment takes no parameters.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onResume, which reads userManager and iApiClient.
        getUserComponent().inject(this);
    }

    public void onResume() {
        super.onResume();
        // Rereads the user from userManager on every resume, so the dashboard request and the
        // coach check below use its latest id, token, type and status.
        userDetails = userManager.getUserDetails();
        loadData();
        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
        // The prompt is skipped only when the type is "Coach" and the status is "approved". A
        // coach with any other status, or any other type, sees it again on every resume.
        if (!userDetails.getUserType().equals("Coach") || !userDetails.getCoachverificationstatus().equals("approved")) {
            promptSwitchToCoach();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        graphRevenueTotal = view.findViewById(R.id.graphrevenuetotal);
        barChart = (BarChart)view.findViewById(R.id.chart);
        swiperefresh = (SwipeRefreshLayout)view.findViewById(R.id.swiperefresh);
        errorView = (LinearLayout)view.findViewById(R.id.errorView);
        errorImage = (ImageView)view.findViewById(R.id.errorImage);
        errorText = (TextView)view.findViewById(R.id.errorText);
        emptyChartText = (TextView)view.findViewById(R.id.emptyChartText);
        updateProfileConLay = view.findViewById(R.id.updateProfileConLay);
        updateProfileBtn = view.findViewById(R.id.updateProfileBtn);
        recycler = view.findViewById(R.id.dashboardRecycler);
        adapter = new HomeFragmentAdapter(getActivity(), items, this);
        recycler.setAdapter(adapter);
        // Tiles form a two-column grid with spacing between the cells.
        recycler.addItemDecoration(new GridSpacingItemDecoration(2, 25, true));
        recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Pull-to-refresh reruns the same request that onResume starts.
        swiperefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                });

        updateProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(NewEditProfileFragment.newInstance());
            }
        });
    }

    private void loadData(){

        Observable<RewriteResponse<CoachDashboardData>> observable = iApiClient.coachDashboard(userDetails.getId(), userDetails.getAuthToken());

        // The spinner is stopped as soon as the request is set up, not when the response arrives.
        if(swiperefresh.isRefreshing()){
            swiperefresh.setRefreshing(false);
        }

        // observeOn moves the callbacks to the main thread, which every view change inside them
        // needs.
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorHandlingSubscriber<RewriteResponse<CoachDashboardData>>(this, getActivity(), this) {

                @Override
                public void onNext(RewriteResponse<CoachDashboardData> rewriteResponse) {
                    if(rewriteResponse.isSuccessful()){
                        // A coach fee of exactly "0" shows the banner that links to profile
                        // editing; any other string hides it.
                        if(userDetails.getCoachFee().equals("0")){
                            updateProfileConLay.setVisibility(View.VISIBLE);
                        }else{
                            updateProfileConLay.setVisibility(View.GONE);
                        }
                        boolean hasData = false;
                        // hasData becomes true if any day's amount string differs from "0.00". For
                        // example, "0.00", "15.00", "0.00"... gives true, while an empty list or
                        // all "0.00" keeps it false and hides the chart.
                        for(int i = 0; i < rewriteResponse.getDetails().getSevenDayRevenue().size(); i++){
                            if(!((SevenDayRevenue) rewriteResponse.getDetails().getSevenDayRevenue().get(i)).getAmount().equals("0.00")){
                                hasData = true;
                            }
                        }
                        if(hasData){
                            barChart.setVisibility(View.VISIBLE);
                            emptyChartText.setVisibility(View.GONE);
                            // populateBarChart reads entries 0 through 6, so this branch needs at
                            // least seven days in the list.
                            populateBarChart(rewriteResponse.getDetails().getSevenDayRevenue());
                        }else{
                            graphRevenueTotal.setText("7-Day Pending Revenue");
                            barChart.setVisibility(View.GONE);
                            emptyChartText.setVisibility(View.VISIBLE);
                        }
                        errorView.setVisibility(View.GONE);
                        // The order here is the grid order: students, chats, calendar, all-time
                        // revenue, pending analyses. The calendar tile carries a fixed "0" rather
                        // than a value from the response.
                        List list = new ArrayList();
                        list.add(new TileType("totalStudentCount", rewriteResponse.getDetails().getTotalStudentCount()));
                        list.add(new TileType("unreadChatCount", rewriteResponse.getDetails().getUnreadChatCount()));
                        list.add(new TileType("calendar", "0"));
                        list.add(new TileType("allTimeRevenue", rewriteResponse.getDetails().getCoachEarning()));
                        list.add(new TileType("pendingAnalysisCount", rewriteResponse.getDetails().getPendingAnalysisCount()));
                        HomeFragment.this.items.clear();
                        HomeFragment.this.items.addAll(list);
                        // The whole list was replaced, so every tile is redrawn.
                        adapter.notifyDataSetChanged();

                    }else{
                        // An unsuccessful response leaves the previous tiles and chart in place
                        // and only shows the error view.
                        errorView.setVisibility(View.VISIBLE);
                        errorText.setText("Oops, Something Went Wrong");
                    }
                }
                @Override
                public void onError(Throwable e) {
                    errorView.setVisibility(View.VISIBLE);
                    errorText.setText("Oops, Something Went Wrong");
                }
            });
    }

    /**
     * Draws one bar for each of the first seven revenue entries at x positions 0 to 6. Each bar is
     * labelled with the three-letter US weekday name at the same index in dayOfWeek.
     */
    public void populateBarChart(List<SevenDayRevenue> revenue){
        final List<String> dayOfWeek = new ArrayList<String>();
        final List<String> date = new ArrayList<String>();
        SimpleDateFormat daySDF = new SimpleDateFormat("EEE", Locale.US);
        SimpleDateFormat dateSDF = new SimpleDateFormat("MMM. dd", Locale.US);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 0);
        date.add(dateSDF.format(c.getTime()));
        for(int i = 0; i < 6; i++){
            c.add(Calendar.DAY_OF_MONTH, 1);
            date.add(dateSDF.format(c.getTime()));
        }
        c.add(Calendar.DAY_OF_MONTH, -12);
        date.add(dateSDF.format(c.getTime()));
        // The calendar starts at today; +6, then -12, then -15 leaves it 21 days back, and the
        // loop steps it to 20 through 14 days back. Since 21 days is exactly three weeks, the
        // labels run from tomorrow's weekday to today's, so if today is Monday they read Tue
        // through Mon.
        c.add(Calendar.DAY_OF_MONTH, -15);
        for(int i = 0; i < 7; i++){
            c.add(Calendar.DAY_OF_MONTH, 1);
            dayOfWeek.add(daySDF.format(c.getTime()));
        }
        List<BarEntry> entries = new ArrayList<>();
        // Float.valueOf parses each amount string, so "12.50" becomes 12.5f; a non-numeric amount
        // throws NumberFormatException.
        entries.add(new BarEntry(0f, Float.valueOf(revenue.get(0).getAmount())));
        entries.add(new BarEntry(1f, Float.valueOf(revenue.get(1).getAmount())));
        entries.add(new BarEntry(2f, Float.valueOf(revenue.get(2).getAmount())));
        entries.add(new BarEntry(3f, Float.valueOf(revenue.get(3).getAmount())));
        entries.add(new BarEntry(4f, Float.valueOf(revenue.get(4).getAmount())));
        entries.add(new BarEntry(5f, Float.valueOf(revenue.get(5).getAmount())));
        entries.add(new BarEntry(6f, Float.valueOf(revenue.get(6).getAmount())));

        BarDataSet bardataset = new BarDataSet(entries, "BarDataSet");
        bardataset.setColor(Color.rgb(167, 207, 0));
        bardataset.setValueTextColor(getResources().getColor(R.color.DKBLU));
        bardataset.setValueTextSize(12f);
        // Bar values print as dollars with two decimals, so 12.5 shows as "$12.50".
        bardataset.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "$" + String.format("%.02f", value);
            }
        });

        BarData data = new BarData(bardataset);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        // IndexAxisValueFormatter maps x value i to dayOfWeek.get(i), which matches the bar
        // indices above.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dayOfWeek));
        xAxis.setTextColor(getResources().getColor(R.color.DKBLU));
        data.setBarWidth(0.8f);

        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.getDescription().setText("");

        barChart.getAxisLeft().setDrawLabels(false);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisRight().setDrawAxisLine(false);

        barChart.getXAxis().setDrawAxisLine(false);
        barChart.getAxisLeft().setDrawAxisLine(false);

        barChart.getAxisLeft().setDrawLabels(false);

        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawAxisLine(false);

        // Only one data set is drawn, so the legend is turned off.
        barChart.getLegend().setEnabled(false);

        barChart.setData(data);
        barChart.setFitBars(true);
        // There is no horizontal animation and a 500 ms vertical one, so the bars grow upward on
        // each load.
        barChart.animateXY(0, 500);
        barChart.setTouchEnabled(true);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setPinchZoom(false);

        barChart.invalidate();

        // The heading gets the same text here as in the no-data branch of loadData.
        graphRevenueTotal.setText("7-Day Pending Revenue");
    }

    @Override
    public String titleString() {
         return "Dashboard";
    }

    /**
     * Asks whether to upgrade the account to coach; "Not Yet" only closes the dialog and sends no
     * request.
     */
    public void promptSwitchToCoach() {
        new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                .setMessage("Welcome to TennisPAL Coach. We noticed that you already have a player account with TennisPAL. Would you like to upgrade your status to Coach for free?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request uses the userDetails read at the latest resume.
                        Observable<RewriteResponse<UserDetails>> observable = iApiClient.makeCoach(userDetails.getId(), userDetails.getAuthToken());

                        observable
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(HomeFragment.this, getActivity(), HomeFragment.this) {

                                    @Override
                                    public void onNext(RewriteResponse<UserDetails> userDetailsRewriteResponse) {
                                        if (userDetailsRewriteResponse.isSuccessful()) {
                                            // On success the returned details are handed to
                                            // userManager.login before the follow-up dialog
                                            // appears.
                                            userManager.login(userDetailsRewriteResponse.getDetails());
                                            new AlertDialog.Builder(getActivity(), R.style.AlertDialog)
                                                    .setMessage("You're an approved coach! Complete your profile to get analysis requests and be found by TennisPAL players.")
                                                    .setPositiveButton("Edit Profile", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            pushFragment(NewEditProfileFragment.newInstance());
                                                            dialog.dismiss();
                                                        }
                                                     }).setNegativeButton("Not Yet", null).show();
                                        } else {
                                            // An unsuccessful response shows the generic
                                            // unknown-error message. onError is not overridden
                                            // here, so thrown errors are left to
                                            // ErrorHandlingSubscriber.
                                            AlertDialogUtil.showAlertDialog(getActivity(), R.string.msg_err_unknown);
                                        }
                                    }
                                });
                        // The first dialog closes right after subscribing, without waiting for the
                        // upgrade response.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Not Yet", null)
                .show();
    }

    @Override
    public void itemClicked(int relativePosition) {
        TileType clicked = (TileType) items.get(relativePosition);
        if(clicked.getType().equals("allTimeRevenue")){
            pushFragment(PaymentFragment.newInstance());
        }else if(clicked.getType().equals("pendingAnalysisCount")){
            pushFragment(FragmentAnalysisTabs.newInstance(0));
        }else if(clicked.getType().equals("calendar")){
            pushFragment(CalendarFragment.newInstance());
        }else if(clicked.getType().equals("totalStudentCount")){
            pushFragment(FragmentStudentsTabs.newInstance());
        }else if(clicked.getType().equals("unreadChatCount")){
            pushFragment(NewChatsFragment.newInstance());
        }
    }
}
