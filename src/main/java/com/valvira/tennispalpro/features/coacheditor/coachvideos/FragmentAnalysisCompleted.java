/*
 * Shows the coach's completed video analyses in a list fetched from the API, and offers a retry
 * card for one locally saved analysis upload that the server's list does not yet contain. loadData
 * runs when the view is created, on pull-to-refresh, when the page becomes visible and after every
 * retry outcome. It refills the list shared with the adapter and switches between the list and the
 * empty or error view. When the saved retry record is missing from the server's results, loadData
 * reads it from preferences into videoAnalysisForRetryData, which reUpload later uses to rebuild a
 * multipart upload of the local video and a generated thumbnail. Upload progress arrives through
 * the ProgressRequestBody callbacks and drives the retry progress bar.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.api.ProgressRequestBody;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.coacheditor.data.VideoAnalysisForRetryData;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;

public class FragmentAnalysisCompleted extends BaseUserFragment implements AnalysisCompletedItemDelegate.AnalysisCompletedClickListener, ProgressRequestBody.UploadCallbacks {

    private RecyclerView  analysisCompletedRecyler;
    private SwipeRefreshLayout swiperefresh;
    /**
     * Raw list created in onCreate and handed to the adapter, which holds this same instance;
     * loadData clears and refills it in place and then notifies the adapter, so no new adapter is
     * needed.
     */
    List completedList;
    LinearLayout errorView;
    private AnalysisCompletedAdapter completedAdapter;
    @Inject IApiClient iApiClient;
    @Inject ISecureClient iSecureClient;
    @Inject UserDetails userDetails;
    SharedPreferences.Editor prefsEditor;

    LinearLayout retryLinLay;
    ImageView videoAnalysisThumbnail, videoAnalysisProfilePic;
    AppCompatTextView videoAnalysisTitle, videoAnalysisPlayerName;
    Button retryBtn;
    ProgressBar retryProgress;
    /**
     * Filled only in loadData from the JSON stored under the "videoAnalysisForRetryData"
     * preference key; the retry card, and so the retry button that calls reUpload, becomes visible
     * only right after this is set.
     */
    VideoAnalysisForRetryData videoAnalysisForRetryData;
    /**
     * Assigned in onResume from the private "myPref" preferences; loadData's response handler
     * reads it.
     */
    SharedPreferences preferences;

    ImageView errorImage;
    TextView errorText;

    public FragmentAnalysisCompleted() {
    }

    public static FragmentAnalysisCompleted newInstance() {
        Bundle args = new Bundle();
        FragmentAnalysisCompleted fragment = new FragmentAnalysisCompleted();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any request, because it sets iApiClient, iSecureClient and userDetails
        // through the generated members injector.
        getUserComponent().inject(this);

        // The list and adapter live for the fragment, not the view, so a recreated view gets the
        // same adapter and data in onViewCreated.
        completedList = new ArrayList();
        completedAdapter = new AnalysisCompletedAdapter(getActivity(), completedList, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(false);
        ((HomeActivity) getActivity()).showBottomNav(true);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(true);
        // Preferences are fetched again on every resume, so the response handler reads them from
        // the current activity.
        preferences = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreateView; the swiperefresh null check means loadData
        // runs here only once the views exist, and the first load otherwise comes from
        // onViewCreated.
        if(isVisibleToUser && swiperefresh!= null)
            loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_analysis_completed, container, false);
        return view;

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

        analysisCompletedRecyler = (RecyclerView) view.findViewById(R.id.analysisCompletedRecyler);
        analysisCompletedRecyler.setAdapter( completedAdapter);
        analysisCompletedRecyler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        analysisCompletedRecyler.setHasFixedSize(false);

        retryLinLay = (LinearLayout) view.findViewById(R.id.retryLinLay);
        videoAnalysisThumbnail = (ImageView) view.findViewById(R.id.videoAnalysisThumbnail);
        videoAnalysisProfilePic = (ImageView) view.findViewById(R.id.videoAnalysisProfilePic);
        videoAnalysisTitle = (AppCompatTextView) view.findViewById(R.id.videoAnalysisTitle);
        videoAnalysisPlayerName = (AppCompatTextView) view.findViewById(R.id.videoAnalysisPlayerName);
        retryBtn = (Button) view.findViewById(R.id.retryBtn);
        retryProgress = (ProgressBar) view.findViewById(R.id.retryProgress);

        // Initial retry state: card hidden, button ready, progress reset and hidden; loadData
        // decides later whether the card is shown.
        retryLinLay.setVisibility(View.GONE);
        retryBtn.setVisibility(View.VISIBLE);
        retryProgress.setProgress(0);
        retryProgress.setVisibility(View.GONE);

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reUpload();
            }
        });

        // First load for this view; pull-to-refresh and visibility changes call the same method
        // again.
        loadData();

    }

    private void loadData() {

        // The refresh spinner is stopped as soon as the request starts, not when the response
        // arrives.
        if(swiperefresh.isRefreshing())
            swiperefresh.setRefreshing(false);

            // Requests completed reports with the user's id and auth token plus the constant
            // "TPC"; results are observed on the main thread so the handlers below can touch
            // views.
            iApiClient.videoLessonReportComplete(userDetails.getId(), userDetails.getAuthToken(), "TPC")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse<List<PendingCompletedAnalysisData>>>(FragmentAnalysisCompleted.this, getActivity(), FragmentAnalysisCompleted.this) {
                                   @Override
                                   public void onNext(RewriteResponse<List<PendingCompletedAnalysisData>> listRewriteResponse) {

                                       if (listRewriteResponse.isSuccessful()) {

                                           // The retry card is considered only when a saved retry
                                           // record exists in preferences.
                                           if(preferences.contains("videoAnalysisForRetryData")) {
                                               Gson gson = new Gson();
                                               String json = preferences.getString("videoAnalysisForRetryData", null);
                                               videoAnalysisForRetryData = gson.fromJson(json, VideoAnalysisForRetryData.class);

                                               boolean isReportExist = false;

                                               // Checks every returned report's job number against
                                               // the saved one; for example, a saved job "J7"
                                               // against reports "J3" and "J7" sets isReportExist,
                                               // and the card is left as it was.
                                               if(listRewriteResponse.getDetails() != null) {
                                                   for(int i = 0; i<listRewriteResponse.getDetails().size(); i++) {
                                                       if(listRewriteResponse.getDetails().get(i).getJobno().equals(videoAnalysisForRetryData.getVidJobNo()))
                                                           isReportExist = true;
                                                   }
                                               }

                                               if(!isReportExist) {

                                                   // No report matches the saved job yet, so the card
                                                   // is shown with the saved thumbnail, avatar, title
                                                   // and player name.
                                                   retryLinLay.setVisibility(View.VISIBLE);
                                                   retryBtn.setVisibility(View.VISIBLE);
                                                   // Whitespace is stripped from the stored thumbnail
                                                   // URL before loading; the bitmap is cached on disk
                                                   // with a loading placeholder.
                                                   Glide.with(getContext())
                                                           .load(videoAnalysisForRetryData.getVidThumbnail().replaceAll("\\s", ""))
                                                           .asBitmap()
                                                           .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                           .placeholder(R.drawable.placeholder_loading)
                                                           .into(videoAnalysisThumbnail);

                                                   // The avatar URL is built from the saved profile id
                                                   // and picture and cropped to a circle using Glide's
                                                   // bitmap pool.
                                                   Glide.with(getContext())
                                                           .load(UserDetails.getUserAvaterUrl(videoAnalysisForRetryData.getVidProfileId(), videoAnalysisForRetryData.getVidProfilePic()))
                                                           .asBitmap()
                                                           .transform(new CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
                                                           .placeholder(R.drawable.img_user_placeholder)
                                                           .into(videoAnalysisProfilePic);

                                                   videoAnalysisTitle.setText(videoAnalysisForRetryData.getVidTitle());
                                                   videoAnalysisPlayerName.setText(videoAnalysisForRetryData.getVidProfileName());

                                               }
                                           }

                                           // A non-null list replaces the adapter's contents; an
                                           // empty list and a null list both end up showing the
                                           // same empty-state message.
                                           if(listRewriteResponse.getDetails() != null) {

                                               completedList.clear();
                                               completedList.addAll(listRewriteResponse.getDetails());
                                               completedAdapter.notifyDataSetChanged();

                                               if(listRewriteResponse.getDetails().isEmpty()) {
                                                   analysisCompletedRecyler.setVisibility(View.GONE);
                                                   errorView.setVisibility(View.VISIBLE);
                                                   errorText.setText("Here's where you'll see the videos you have already analyzed.");
                                               } else {
                                                   analysisCompletedRecyler.setVisibility(View.VISIBLE);
                                                   errorView.setVisibility(View.GONE);
                                               }
                                           } else {
                                               analysisCompletedRecyler.setVisibility(View.GONE);
                                               errorView.setVisibility(View.VISIBLE);
                                               errorText.setText("Here's where you'll see the videos you have already analyzed.");
                                           }
                                       } else {
                                           // A response that reports failure hides the list and
                                           // shows the generic error text.
                                           analysisCompletedRecyler.setVisibility(View.GONE);
                                           errorView.setVisibility(View.VISIBLE);
                                           errorText.setText("Oops, Something Went Wrong");
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // This override does not call super, so only the error view
                                       // is shown here; the upload subscriber in reUpload calls
                                       // super first.
                                       analysisCompletedRecyler.setVisibility(View.GONE);
                                       errorView.setVisibility(View.VISIBLE);
                                       errorText.setText("Oops, Something Went Wrong");
                                   }
                               }
                    );

    }

    @Override
    public void itemViewClicked(int position) {
        // The position indexes the adapter's items, cast because the list is raw; the item's URL
        // and the item itself go to the details fragment.
        PendingCompletedAnalysisData pendingCompletedAnalysisData = (PendingCompletedAnalysisData) completedAdapter.getItems().get(position);
        pushFragment(AnalysisVideoDetailsFragment.newInstance(pendingCompletedAnalysisData.getUrl(), pendingCompletedAnalysisData));
    }

    public void reUpload() {

        // The button is swapped for a determinate progress bar starting at 0, which
        // onProgressUpdate then advances.
        retryBtn.setVisibility(View.GONE);
        retryProgress.setVisibility(View.VISIBLE);
        retryProgress.setProgress(0);
        retryProgress.setIndeterminate(false);

        // Builds a mini thumbnail from the local video at the external-storage path named by the
        // job number, then center-crops it to 512×512; a null result sends control to the else
        // branch's unsupported-codec error.
        Bitmap bitmapThumb = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + "/TennisPal/.CoachAnalysis/" + videoAnalysisForRetryData.getVidJobNo() + ".mp4", MediaStore.Images.Thumbnails.MINI_KIND), 512, 512);
        if(bitmapThumb != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The thumbnail is JPEG-encoded at quality 90 in memory and sent as the "thumbnail"
            // part under a randomized file name.
            bitmapThumb.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            RequestBody requestThumbnailFile = RequestBody.create(MediaType.parse("image/jpeg"), baos.toByteArray());
            MultipartBody.Part _videoThumbnail = MultipartBody.Part.createFormData("thumbnail", ApiUtils.randomizeFileName("thumb.jpg"), requestThumbnailFile);

            // The video part is wrapped in a ProgressRequestBody with this fragment as callbacks,
            // and it keeps the job number as its file name.
            ProgressRequestBody fileBody = new ProgressRequestBody(new File(Environment.getExternalStorageDirectory() + "/TennisPal/.CoachAnalysis/" + videoAnalysisForRetryData.getVidJobNo() + ".mp4"), "video/mp4", this);
            MultipartBody.Part _videoFile = MultipartBody.Part.createFormData("file", videoAnalysisForRetryData.getVidJobNo() + ".mp4" , fileBody);

            // Parts are passed positionally in the order coachVideoUpload declares; the role is
            // sent as the literal "Coach" and the length as its decimal string.
            iApiClient.coachVideoUpload(
                    ApiUtils.createPartFromString(userDetails.getId()),
                    ApiUtils.createPartFromString(videoAnalysisForRetryData.getFromId()),
                    ApiUtils.createPartFromString(userDetails.getAuthToken()),
                    ApiUtils.createPartFromString(videoAnalysisForRetryData.getTitle()),
                    ApiUtils.createPartFromString(videoAnalysisForRetryData.getComment()),
                    ApiUtils.createPartFromString( String.valueOf(videoAnalysisForRetryData.getVidLength())),
                    ApiUtils.createPartFromString("Coach"),
                    ApiUtils.createPartFromString(videoAnalysisForRetryData.getVidJobNo()),
                    ApiUtils.createPartFromString(videoAnalysisForRetryData.getCropSize()),
                    _videoThumbnail,
                    _videoFile
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(null, getActivity(), null) {
                        @Override
                        public void onNext(RewriteResponse rewriteResponse) {

                            // On a failed response the server's error is shown, the retry button
                            // is restored and the list is reloaded so the card state is rechecked.
                            if(!rewriteResponse.isSuccessful()) {
                                ToastUtil.makeText(getActivity(), rewriteResponse.getError(), Toast.LENGTH_SHORT).show();
                                retryBtn.setVisibility(View.VISIBLE);
                                retryProgress.setProgress(0);
                                retryProgress.setVisibility(View.GONE);
                                loadData();
                            } else {

                                // On success the local video file is deleted if present, the card
                                // is hidden and the list is reloaded.
                                File sourceFile = new File(Environment.getExternalStorageDirectory() + "/TennisPal/.CoachAnalysis/" + videoAnalysisForRetryData.getVidJobNo() + ".mp4");
                                if(sourceFile.exists())
                                    sourceFile.delete();

                                retryLinLay.setVisibility(View.GONE);
                                loadData();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // super lets ErrorHandlingSubscriber handle the failure first, with no
                            // fragment passed to it; the retry button then comes back and the list
                            // is reloaded.
                            super.onError(e);
                            retryBtn.setVisibility(View.VISIBLE);
                            retryProgress.setProgress(0);
                            retryProgress.setVisibility(View.GONE);
                            loadData();
                        }
                    });
        } else {
            retryBtn.setVisibility(View.VISIBLE);
            retryProgress.setProgress(0);
            retryProgress.setVisibility(View.GONE);
            showError(getString(R.string.error), getString(R.string.error_msg_unsuppored_codec_video));
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
        retryProgress.setProgress(percentage);
        // Once progress hits 99 the bar turns indeterminate, so it keeps moving until the
        // request's response arrives instead of sitting near full.
        if(percentage == 99)
            retryProgress.setIndeterminate(true);
    }

    /**
     * Nothing is done here; upload failures reach the retry UI through the subscriber's onError in
     * reUpload.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }
}
