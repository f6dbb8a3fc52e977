/*
 * Lists students who have asked to join the coach, with swipe-to-refresh and an error view for
 * empty or failed loads. loadData fetches pending requests from IApiClient into pendingList, which
 * is the same list instance the adapter displays, then toggles the RecyclerView and error view.
 * Accept and reject row buttons send studentApproval with "approved" or "denied" and reload the
 * list when the server reports success, so the handled request drops out. Unlike the roster tab,
 * this screen has no search filter.
 */
package com.valvira.tennispalpro.features.students;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valvira.tennispalpro.features.common.ItemLongClickListener;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class FragmentStudentsPending extends BaseUserFragment implements StudentsListPendingItemDelegate.StudentsListPendingClickListener, ItemLongClickListener {

    @Inject
    UserDetails userDetails;

    @Inject
    IApiClient iApiClient;

    @Inject
    ISecureClient iSecureClient;

    private RecyclerView studentsPendingRecycler;
    SwipeRefreshLayout swiperefresh;
    LinearLayout errorView;
    ImageView errorImage;
    TextView errorText;

    private StudentsListPendingAdapter pendingAdapter;
    List pendingList;

    public FragmentStudentsPending() {

    }

    public static FragmentStudentsPending newInstance() {
        Bundle args = new Bundle();

        FragmentStudentsPending fragment = new FragmentStudentsPending();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, since loadData and the button handlers read the injected
        // fields.
        getUserComponent().inject(this);
        pendingList = new ArrayList<>();
        // The adapter keeps the pendingList instance, so loads change it in place and call
        // notifyDataSetChanged.
        pendingAdapter = new StudentsListPendingAdapter(getActivity(), pendingList, this);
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
        if (isVisibleToUser) {
            // Before onViewCreated swiperefresh is still null, so this hint is ignored and the
            // load in onViewCreated covers the first display.
            if (swiperefresh != null) {
                loadData();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_students_pending, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swiperefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        errorView = (LinearLayout) view.findViewById(R.id.errorView);
        errorImage = (ImageView) view.findViewById(R.id.errorImage);
        errorText = (TextView) view.findViewById(R.id.errorText);

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

        });


        studentsPendingRecycler = (RecyclerView) view.findViewById(R.id.studentsPendingRecycler);
        studentsPendingRecycler.setAdapter(pendingAdapter);
        studentsPendingRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        studentsPendingRecycler.setHasFixedSize(false);


        // The response is observed on the main thread, so it runs only after view setup here has
        // finished.
        loadData();

    }

    private void loadData() {

        // The refresh spinner is cleared when a load begins, not when its result arrives.
        if (swiperefresh.isRefreshing()) {
            swiperefresh.setRefreshing(false);
        }

        iApiClient.listPendingStudents(userDetails.getId(), userDetails.getAuthToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<UserDetails>>>(this, getActivity(), this) {
                    @Override
                    public void onNext(RewriteResponse<List<UserDetails>> listRewriteResponse) {
                        if (listRewriteResponse.isSuccessful()) {

                            if (listRewriteResponse.getDetails() != null) {

                                pendingList.clear();
                                pendingList.addAll(listRewriteResponse.getDetails());
                                pendingAdapter.notifyDataSetChanged();

                                // An empty result hides the RecyclerView and shows the placeholder
                                // message in the error view.
                                if (listRewriteResponse.getDetails().isEmpty()) {

                                    studentsPendingRecycler.setVisibility(View.GONE);
                                    errorView.setVisibility(View.VISIBLE);
                                    errorText.setText("Student requests will be listed here for your review.");

                                } else {

                                    studentsPendingRecycler.setVisibility(View.VISIBLE);
                                    errorView.setVisibility(View.GONE);
                                }


                            } else {


                                // Null details from a successful response are shown exactly like
                                // an empty list.
                                studentsPendingRecycler.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                errorText.setText("Student requests will be listed here for your review.");

                            }


                        } else {

                            // An unsuccessful response and a thrown error below both show the same
                            // generic failure text.
                            studentsPendingRecycler.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            errorText.setText("Oops, Something Went Wrong");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        studentsPendingRecycler.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        errorText.setText("Oops, Something Went Wrong");
                    }
                });

    }

    @Override
    public void pendingThumbnailClicked(int position) {
         // position indexes the adapter's current items to find which student's profile to open.
         pushFragment(FriendProfileFragment.newInstance(((UserDetails) ((List) pendingAdapter.getItems()).get(position)).getId()));
    }

    @Override
    public void itemLongClicked(int position) {

    }

    @Override
    public void pendingAcceptButton(int position) {
        final UserDetails data = (UserDetails) ((List) pendingAdapter.getItems()).get(position);
        // The decision is sent as a string: this handler sends "approved" and pendingRejectButton
        // sends "denied", both for the tapped student's id.
        iApiClient.studentApproval(userDetails.getId(), userDetails.getAuthToken(), data.getId(), "approved")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, getActivity(), null) {
                    @Override
                    public void onNext(RewriteResponse rewriteResponse) {
                        // Only a successful response reloads the list; an unsuccessful one leaves
                        // the row in place and shows nothing here.
                        if (rewriteResponse.isSuccessful()) {
                            loadData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to ErrorHandlingSubscriber's own handling, which here was
                        // built with null in place of the fragment references the load subscriber
                        // passes.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void pendingRejectButton(int position) {
        final UserDetails data = (UserDetails) ((List) pendingAdapter.getItems()).get(position);
        // Same call as accepting but with "denied"; on success the reload removes the row the same
        // way.
        iApiClient.studentApproval(userDetails.getId(), userDetails.getAuthToken(), data.getId(), "denied")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, getActivity(), null) {
                    @Override
                    public void onNext(RewriteResponse rewriteResponse) {
                        if (rewriteResponse.isSuccessful()) {
                            loadData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
