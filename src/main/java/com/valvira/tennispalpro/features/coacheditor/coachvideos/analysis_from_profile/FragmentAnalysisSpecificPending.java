/*
 * Shows the pending video analyses for one other user, with the same flow as the completed page.
 * The id goes from newInstance through the arguments bundle into onCreate, injection fills the API
 * fields, and loadData runs on view creation, on pull-to-refresh and when the pager marks the page
 * visible. Results refill the shared list in place and switch between the list and an error panel.
 * A tap opens the details screen only while the item still has days left before it expires.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos.analysis_from_profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisPendingAdapter;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisPendingItemDelegate;
import com.valvira.tennispalpro.features.coacheditor.coachvideos.AnalysisVideoDetailsFragment;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class FragmentAnalysisSpecificPending extends BaseUserFragment implements AnalysisPendingItemDelegate.AnalysisPendingClickListener {
    /**
     * Same bundle key literal as the tab host and the completed page, so the id set by newInstance
     * is the one onCreate reads.
     */
    private static final String KEY_OTHER_USER_ID = "KEY_OTHER_USER_ID";
    SwipeRefreshLayout swiperefresh;
    private RecyclerView analysisPendingRecyler;

    /**
     * Raw-typed list shared with the adapter; loadData only clears and refills it, and never
     * assigns a new list.
     */
    List pendingList;
    private AnalysisPendingAdapter pendingAdapter;

    /**
     * Filled in onCreate by the user component; loadData relies on iApiClient and userDetails
     * being non-null.
     */
    @Inject
    IApiClient iApiClient;
    @Inject
    ISecureClient iSecureClient;

    @Inject
    UserDetails userDetails;

    LinearLayout errorView;
    ImageView errorImage;
    TextView errorText;
    String otherUserId;

    public static FragmentAnalysisSpecificPending newInstance(String otherUserId) {
        Bundle args = new Bundle();
        args.putString(KEY_OTHER_USER_ID, otherUserId);

        FragmentAnalysisSpecificPending fragment = new FragmentAnalysisSpecificPending();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            otherUserId = getArguments().getString(KEY_OTHER_USER_ID);
        }

        // Must run before the first loadData, which happens later in onViewCreated.
        getUserComponent().inject(this);

        // Created once per fragment instance, so rows survive a view re-creation until the next
        // load replaces them.
        pendingList = new ArrayList<>();
        pendingAdapter = new AnalysisPendingAdapter(getActivity(), pendingList, this);

    }

    /**
     * Requires a HomeActivity host, since the casts would throw otherwise; it shows the back
     * arrow, hides bottom navigation and removes the container's bottom margin on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).showActionBackArrow(true);
        ((HomeActivity)getActivity()).showBottomNav(false);

        ((HomeActivity)getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    /**
     * The swiperefresh null check skips hints that arrive before onViewCreated, which then
     * performs the first load itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && swiperefresh != null) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_analysis_pending, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        errorView = view.findViewById(R.id.errorView);
        errorImage = view.findViewById(R.id.errorImage);
        errorText = view.findViewById(R.id.errorText);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        analysisPendingRecyler = (RecyclerView) view.findViewById(R.id.analysisPendingRecyler);
        analysisPendingRecyler.setAdapter(pendingAdapter);
        analysisPendingRecyler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        analysisPendingRecyler.setHasFixedSize(false);
        // Initial fetch, made once the RecyclerView, error views and refresh layout are all bound.
        loadData();
    }

    /**
     * Sends the pending-report request for otherUserId with the current user's id, auth token and
     * the fixed fourth argument; the callbacks run on the main thread because they update views.
     */
    private void loadData() {

        // The spinner is cleared at once, before the request completes.
        if (swiperefresh.isRefreshing()) {
            swiperefresh.setRefreshing(false);
        }

        iApiClient.videoLessonReportPendingById(userDetails.getId(),
                userDetails.getAuthToken(),
                otherUserId,
                "TPC")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber <RewriteResponse<List<PendingCompletedAnalysisData>>>(this, getActivity(), this) {
                    // A success with items shows the list; a success with an empty or null details
                    // list shows "No Pending Analysis"; an unsuccessful response shows the generic
                    // error. For example, an empty list leaves 0 rows and errorView visible.
                    @Override
                    public void onNext(RewriteResponse<List<PendingCompletedAnalysisData>> usersDetailsRewriteResponse) {
                        if (usersDetailsRewriteResponse.isSuccessful()) {
                            if (usersDetailsRewriteResponse.getDetails() != null) {

                                // Rows are replaced only on a non-null success, so other outcomes
                                // keep the earlier rows in the adapter while the list is hidden.
                                pendingList.clear();
                                pendingList.addAll(usersDetailsRewriteResponse.getDetails());
                                pendingAdapter.notifyDataSetChanged();


                                if(usersDetailsRewriteResponse.getDetails().isEmpty()){
                                    analysisPendingRecyler.setVisibility(View.GONE);
                                    errorView.setVisibility(View.VISIBLE);
                                    errorText.setText("No Pending Analysis");
                                }else{
                                    analysisPendingRecyler.setVisibility(View.VISIBLE);
                                    errorView.setVisibility(View.GONE);
                                }
                            } else {
                                analysisPendingRecyler.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                errorText.setText("No Pending Analysis");
                            }
                        } else {
                            analysisPendingRecyler.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            errorText.setText("Oops, Something Went Wrong");
                        }
                    }

                    // Does not call super.onError, so only this view change happens: the list is
                    // hidden and the generic error is shown.
                    @Override
                    public void onError(Throwable e) {
                        analysisPendingRecyler.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        errorText.setText("Oops, Something Went Wrong");
                    }
                });
    }

    /**
     * Gets the item from the adapter by position and casts it, because the list is raw-typed.
     */
    @Override
    public void itemViewClicked(int position) {
        PendingCompletedAnalysisData data = (PendingCompletedAnalysisData) pendingAdapter.getItems().get(position);
        // Rows with 0 or fewer remaining days are ignored without any message: 3 days opens the
        // details screen, while 0 or -1 does nothing.
        int days = Integer.valueOf(data.expDaysRemaining(data.getDate_time_exp()));
        if(days>0){
            pushFragment(AnalysisVideoDetailsFragment.newInstance(data.getUrl(), data));
        }
    }
}
