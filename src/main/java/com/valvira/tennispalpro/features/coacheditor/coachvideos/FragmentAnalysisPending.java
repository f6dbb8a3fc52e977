/*
 * Shows a coach the videos waiting for analysis in a pull-to-refresh list. The list is filled by a
 * request for pending reports, followed by a second request for a practice video that is appended
 * to the end. onCreate injects the dependencies and builds the adapter around pendingList.
 * onViewCreated wires the views and runs the first loadData, and setUserVisibleHint reloads
 * whenever the fragment becomes visible after its views exist. pendingList and practiceItem are
 * shared by both requests and by itemViewClicked, which picks the practice entry out by object
 * identity. itemViewClicked then chooses between the intro video, the editor, and the analysis
 * screens.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.coacheditor.CoachEditorActivity;
import com.valvira.tennispalpro.features.exoplayer.exoSimplePlayerAutoClose;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.modules.Constants;
import com.valvira.tennispalpro.modules.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FragmentAnalysisPending extends BaseUserFragment implements AnalysisPendingItemDelegate.AnalysisPendingClickListener{
    public SharedPreferences preferences;

    @Inject
    IApiClient iApiClient;

    @Inject
    UserManager userManager;

    @Inject
    UserDetails userDetails;

    @Inject
    ISecureClient iSecureClient;

    /**
     * Created once in onCreate and handed to the adapter; loadData only clears and refills this
     * same list and never reassigns it.
     */
    List pendingList;

    /**
     * The practice entry currently at the end of pendingList, or null when none has been added
     * since the last clear.
     */
    private PendingCompletedAnalysisData practiceItem;

    private RecyclerView analysisPendingRecyler;

    public static FragmentAnalysisPending newInstance() {
        Bundle bundle = new Bundle();
        FragmentAnalysisPending fragmentAnalysisPending = new FragmentAnalysisPending();
        fragmentAnalysisPending.setArguments(bundle);
        return fragmentAnalysisPending;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        // Injection must happen here, before onViewCreated calls loadData, which reads iApiClient
        // and userDetails.
        getUserComponent().inject(this);
        pendingList = new ArrayList<>();
        // The adapter exists before any view does, so onViewCreated only has to attach it; passing
        // this as listener routes taps to itemViewClicked.
        pendingAdapter = new AnalysisPendingAdapter(getActivity(), pendingList, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView; the null check skips loading until the views
        // exist, and onViewCreated does the first load itself.
        if (isVisibleToUser && swiperefresh != null) {
            loadData();
        }
    }

    SwipeRefreshLayout swiperefresh;
    LinearLayout errorView;
    ImageView errorImage;
    TextView errorText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analysis_pending, container, false);
    }
    private AnalysisPendingAdapter pendingAdapter;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        errorView = view.findViewById(R.id.errorView);
        errorImage = view.findViewById(R.id.errorImage);
        errorText = view.findViewById(R.id.errorText);
        // A pull-to-refresh gesture reruns the same load path as becoming visible.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        analysisPendingRecyler = view.findViewById(R.id.analysisPendingRecyler);
        analysisPendingRecyler.setAdapter(pendingAdapter);
        analysisPendingRecyler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Not fixed-size, because each load can change how many rows the list holds.
        analysisPendingRecyler.setHasFixedSize(false);
        loadData();
    }

    private void loadData() {
        // The refresh spinner is cleared as soon as a load starts, not when its response arrives.
        if (swiperefresh.isRefreshing()) swiperefresh.setRefreshing(false);

        // Pending reports are fetched for the signed-in user with their auth token, and results
        // are observed on the main thread because every handler touches views.
        Observable<RewriteResponse<List<PendingCompletedAnalysisData>>> analysisPendingData = iApiClient.videoLessonReportPending(userDetails.getId(), userDetails.getAuthToken(), "TPC");
        analysisPendingData.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<PendingCompletedAnalysisData>>>(this, getActivity(), this) {


                    @Override
                    public void onNext(RewriteResponse<List<PendingCompletedAnalysisData>> listRewriteResponse) {
                        // A successful response shows the list; if its details are null or an
                        // empty list, the empty-state message is shown instead, and the practice
                        // request still runs in every successful case.
                        if(listRewriteResponse.isSuccessful()) {
                            analysisPendingRecyler.setVisibility(View.VISIBLE);
                            errorView.setVisibility(View.GONE);
                            if (listRewriteResponse.getDetails() != null) {
                                // Clearing drops the old practice entry too, so practiceItem is
                                // reset with it; this keeps the later remove(practiceItem) from
                                // targeting an object that is no longer listed.
                                pendingList.clear();
                                practiceItem = null;
                                pendingList.addAll(listRewriteResponse.getDetails());
                                pendingAdapter.notifyDataSetChanged();
                                // For an empty result the list is still cleared and the adapter
                                // notified before the empty message replaces it.
                                if(listRewriteResponse.getDetails().isEmpty()) {
                                    analysisPendingRecyler.setVisibility(View.GONE);
                                    errorView.setVisibility(View.VISIBLE);
                                    errorText.setText("Here's where you'll find new videos to analyze.");
                                }
                            } else {
                                analysisPendingRecyler.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                errorText.setText("Here's where you'll find new videos to analyze.");
                            }
                            // The practice video is appended after the pending analyses
                            iApiClient.practiceVideo(userDetails.getId(), userDetails.getAuthToken())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<PendingCompletedAnalysisData>>(null, FragmentAnalysisPending.this.getActivity(), null) {
                                        @Override
                                        public void onNext(RewriteResponse<PendingCompletedAnalysisData> response) {
                                            if(response.isSuccessful()) {
                                                // The practice item is requested only after the
                                                // pending items are in the list, so on success it
                                                // lands at the end. itemViewClicked recognises it
                                                // through practiceItem.
                                                pendingList.remove(practiceItem);
                                                // The new object becomes practiceItem so the == test
                                                // in itemViewClicked matches it. After a refresh,
                                                // the earlier practice object is already gone and
                                                // only this one compares equal.
                                                practiceItem = response.getDetails();
                                                pendingList.add(practiceItem);
                                                pendingAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        } else {
                            // Any unsuccessful response gets the generic error message, and no
                            // practice request is made.
                            analysisPendingRecyler.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            errorText.setText("Oops, Something Went Wrong");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the same generic error as an unsuccessful
                        // response.
                        analysisPendingRecyler.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        errorText.setText("Oops, Something Went Wrong");
                    }
                });

    }

    @Override
    public void itemViewClicked(int position) {
        // position indexes the adapter's items; the cast is needed because pendingList is a raw
        // List.
        PendingCompletedAnalysisData pendingData = (PendingCompletedAnalysisData) pendingAdapter.getItems().get(position);
        // Coaches who haven't watched the intro video are shown it first
        if(userDetails.getVideoWatched().equals("N")) {
            // The intro video is played from the API base URL, whichever item was tapped.
            String practiceUrl = Constants.API_BASE_URL + "uploaded_images/tutorial/tpc.mp4";
            Intent exoplayer_intent = exoSimplePlayerAutoClose.newIntent(getActivity(), practiceUrl);
            startActivity(exoplayer_intent);
            iApiClient.coachWatchedVideo(userDetails.getId(), userDetails.getAuthToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<UserDetails>>(null, getActivity(), null) {
                        // On success, the returned details are stored through userManager.login
                        // and the field is re-read, so the next tap sees the updated flag and
                        // skips the intro. The tapped item is not opened in this branch, so the
                        // coach must tap it again.
                        @Override
                        public void onNext(RewriteResponse<UserDetails> response) {
                            userManager.login(response.getDetails());
                            userDetails = userManager.getUserDetails();
                        }
                    });
        } else {
            // The practice video, when loaded, is the item held in practiceItem
            if (pendingData == practiceItem) {
                // Only the practice entry opens the editor directly, with true as its third
                // argument.
                startActivity(CoachEditorActivity.newIntent(getActivity(), pendingData, true));
            } else {
                // Only items whose remaining-days value parses above 0 respond; at 0 or below the
                // tap does nothing.
                if(Integer.valueOf(pendingData.expDaysRemaining(pendingData.getDate_time_exp())) > 0) {
                    // A utr of "Y" goes to the skill-level screen first; any other value goes
                    // straight to the details screen, and both receive the item and its URL.
                    if(pendingData.getUtr().equals("Y")) {
                        pushFragment(AnalysisSkillLevel.newInstance(pendingData.getUrl(), pendingData));
                    } else {
                        pushFragment(AnalysisVideoDetailsFragment.newInstance(pendingData.getUrl(), pendingData));
                    }
                }
            }
        }
    }
}
