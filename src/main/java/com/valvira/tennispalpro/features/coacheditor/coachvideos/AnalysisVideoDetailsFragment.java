/*
 * Shows one coach-analysis video request and plays its video. onCreate reads a URI string and a
 * parcelable analysis record from the fragment arguments and runs injection; onViewCreated then
 * fills the profile, title, comment and expiry views from that record and builds an ExoPlayer for
 * the URI, so the record must be non-null by then. Buttons lead on to a chat, the coach editor
 * (whose OK result opens the analysis tabs), the full-screen player, or a popup menu. The popup
 * offers the profile, the comments, the original video, and a confirmed delete. The single player
 * field is created per view, played in onResume, paused in onPause and released in onDestroy.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.coacheditor.CoachEditorActivity;
import com.valvira.tennispalpro.features.exoplayer.exoSimplePlayer;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.new_chat.NewChatMsgsFragment;
import com.valvira.tennispalpro.features.new_chat.new_chat_data.CreateChatGroup2Details;
import com.valvira.tennispalpro.features.profile.FriendProfileFragment;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements VideoRendererEventListener with empty callbacks and HomeActivity.ITitle, which
 * supplies the "Details" title.
 */
public class AnalysisVideoDetailsFragment extends BaseUserFragment implements VideoRendererEventListener, HomeActivity.ITitle{

    /**
     * The three injected fields are null until getUserComponent().inject(this) runs in onCreate;
     * userDetails supplies the caller's id and auth token for every API call below.
     */
    @Inject UserDetails userDetails;
    @Inject ISecureClient iSecureClient;
    @Inject IApiClient iApiClient;

    ImageView analysisVideoDetailsProfilePic;


    TextView analysisVideoDetailsProfileName;
    TextView analysisVideoDetailsTitle;
    TextView analysisVideoDetailsComment;
    TextView analysisVideoDetailsExpires;

    /**
     * Read from the arguments in onCreate; onViewCreated and every click handler dereference it,
     * so a fragment built without the argument fails as soon as its view is created.
     */
    PendingCompletedAnalysisData pendingCompletedAnalysisData;

    ImageView analysisVideoDetailsChatButton;
    ImageView analysisVideoDetailsAnalyzeButton;
    ImageView analysisVideoDetailsMoreButton;

    /**
     * Built in onCreate from Glide's bitmap pool and applied to the profile picture to crop it to
     * a circle.
     */
    CropCircleTransformation transform;

    static final String KEY_URI = "KEY_URI";
    static final String KEY_ANALYSIS_DATA = "analysis_data";
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    static final int RESULT_AFTER_VIDEO_EDIT = 1;

    public AnalysisVideoDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both values in the argument Bundle rather than in fields, so they survive the fragment
     * being recreated; onCreate reads them back under the same keys.
     */
    public static AnalysisVideoDetailsFragment newInstance(String uri, PendingCompletedAnalysisData pendingCompletedAnalysisData) {
        Bundle args = new Bundle();
        args.putString(KEY_URI, uri);
        args.putParcelable(KEY_ANALYSIS_DATA,pendingCompletedAnalysisData);
        AnalysisVideoDetailsFragment fragment = new AnalysisVideoDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays "" when there are no arguments; onViewCreated parses whatever value is here as the
     * video URI.
     */
    String uri = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transform = new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool());
        // With no arguments, uri keeps its empty default and pendingCompletedAnalysisData stays
        // null.
        if (getArguments() != null) {
            uri = getArguments().getString(KEY_URI);
            pendingCompletedAnalysisData = getArguments().getParcelable(KEY_ANALYSIS_DATA);
        }
        // Injection must happen before onViewCreated, because the click handlers registered there
        // use iSecureClient, iApiClient and userDetails.
        getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_analysis_video_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analysisVideoDetailsProfilePic = (ImageView) view.findViewById(R.id.analysisVideoDetailsProfilePic);
        analysisVideoDetailsProfileName = (TextView) view.findViewById(R.id.analysisVideoDetailsProfileName);
        analysisVideoDetailsTitle = (TextView) view.findViewById(R.id.analysisVideoDetailsTitle);
        analysisVideoDetailsComment = (TextView) view.findViewById(R.id.analysisVideoDetailsComment);
        analysisVideoDetailsExpires = (TextView) view.findViewById(R.id.analysisVideoDetailsExpires);

        analysisVideoDetailsChatButton = (ImageView) view.findViewById(R.id.analysisVideoDetailsChatButton);
        analysisVideoDetailsAnalyzeButton = (ImageView) view.findViewById(R.id.analysisVideoDetailsAnalyzeButton);
        analysisVideoDetailsMoreButton = (ImageView) view.findViewById(R.id.analysisVideoDetailsMoreButton);

        // Load the profile image into the view
        Glide.with(getContext())
                .load(UserDetails.getUserAvaterUrl(pendingCompletedAnalysisData.getUserDetails().getId(),pendingCompletedAnalysisData.getUserDetails().getPhoto()))
                .asBitmap()
                .transform(transform)
                .placeholder(R.drawable.img_user_placeholder)
                .into(analysisVideoDetailsProfilePic);

        // The first and last names are joined with one space, and the result goes through
        // ApiUtils.replaceCharsFully before it is shown.
        analysisVideoDetailsProfileName.setText(ApiUtils.replaceCharsFully(pendingCompletedAnalysisData.getUserDetails().getFirstName() + " " + pendingCompletedAnalysisData.getUserDetails().getLastName()));
        analysisVideoDetailsTitle.setText(pendingCompletedAnalysisData.getTitle());
        analysisVideoDetailsComment.setText(pendingCompletedAnalysisData.getMessage());

        // Only records whose request type equals "Player" show the expiry line and the analyze
        // button; any other type hides both with GONE, so they take no layout space.
        if(pendingCompletedAnalysisData.getReqType().equals("Player")){
            // expDaysRemaining returns a String that is compared as text: "0" gives "REQUEST
            // EXPIRED!", "1" gives the singular "EXPIRES IN 1 DAY!", and any other value, for
            // example "3", gives "ANALYZE NOW. EXPIRES IN 3 DAYS!".
            if(pendingCompletedAnalysisData.expDaysRemaining(pendingCompletedAnalysisData.getDate_time_exp()).equals("0")) {
                analysisVideoDetailsExpires.setText("REQUEST EXPIRED!");
            }else if(pendingCompletedAnalysisData.expDaysRemaining(pendingCompletedAnalysisData.getDate_time_exp()).equals("1")){
                analysisVideoDetailsExpires.setText("ANALYZE NOW. EXPIRES IN " + pendingCompletedAnalysisData.expDaysRemaining(pendingCompletedAnalysisData.getDate_time_exp())+" DAY!");
            }else{
                analysisVideoDetailsExpires.setText("ANALYZE NOW. EXPIRES IN " + pendingCompletedAnalysisData.expDaysRemaining(pendingCompletedAnalysisData.getDate_time_exp())+" DAYS!");

            }

            analysisVideoDetailsExpires.setVisibility(View.VISIBLE);
            analysisVideoDetailsAnalyzeButton.setVisibility(View.VISIBLE);
        }else{
            analysisVideoDetailsExpires.setVisibility(View.GONE);
            analysisVideoDetailsAnalyzeButton.setVisibility(View.GONE);
        }

        analysisVideoDetailsChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the secure client for a chat group between the signed-in user and the
                // request's user; the result is observed on the main thread, so onNext may push
                // fragments and show dialogs.
                iSecureClient.createChatGroup2(userDetails.getId(),
                        pendingCompletedAnalysisData.getUserDetails().getId(),
                        userDetails.getAuthToken())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<CreateChatGroup2Details>>(AnalysisVideoDetailsFragment.this, getActivity(),AnalysisVideoDetailsFragment.this) {
                            @Override
                            public void onNext(RewriteResponse<CreateChatGroup2Details> createChatGroupResponseResponse) {
                                if (createChatGroupResponseResponse.isSuccessful()) {

                                    // On success, opens the chat screen for the returned group id
                                    // and name, passing 1 and the other user's id.
                                    pushFragment(NewChatMsgsFragment.newInstance(
                                            createChatGroupResponseResponse.getDetails().getGroupid(),
                                            createChatGroupResponseResponse.getDetails().getGroupname(),
                                            1,
                                            pendingCompletedAnalysisData.getUserDetails().getId()
                                    ));

                                } else {
                                    // A response that is not successful shows its server error
                                    // text in an untitled alert, and the screen stays as it is.
                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), createChatGroupResponseResponse.getError());
                                }
                            }
                        });
            }
        });

        analysisVideoDetailsAnalyzeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the coach editor for this record; its result returns through
                // onActivityResult under RESULT_AFTER_VIDEO_EDIT.
                startActivityForResult(CoachEditorActivity.newIntent(getActivity(),pendingCompletedAnalysisData),RESULT_AFTER_VIDEO_EDIT);

            }
        });

        analysisVideoDetailsMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The span runs from 0 to the full length, so the whole "Delete Video" label is
                // red.
                SpannableString s = new SpannableString("Delete Video");
                s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);

                PopupMenu popup = new PopupMenu(getContext(), v);
                popup.inflate(R.menu.menu_analysis_details_more);
                // Menu items are addressed by position here: the item at index 3 gets the red
                // label, and for "Player" requests the item at index 2 is hidden. Reordering
                // menu_analysis_details_more changes which entries these lines affect.
                popup.getMenu().getItem(3).setTitle(s);
                if(pendingCompletedAnalysisData.getReqType().equals("Player")){
                    popup.getMenu().getItem(2).setVisible(false);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Clicks are dispatched by item id rather than position, and every branch
                        // returns true, so the click is always consumed.
                        switch (item.getItemId()) {
                            case R.id.analysis_details_profile:
                                pushFragment(FriendProfileFragment.newInstance(pendingCompletedAnalysisData.getUserDetails().getId()));
                                break;
                            case R.id.analysis_details_comments:
                                pushFragment(AnalysisVideoDetailsCommentsFragment.newInstance(pendingCompletedAnalysisData.getTitle(),pendingCompletedAnalysisData.getMessage()));
                                break;
                            case R.id.analysis_details_original:
                                // Fetches the record for this job number and opens the returned
                                // URL in exoSimplePlayer; on failure, the server error is shown
                                // instead.
                                iApiClient.originalVideoByJobno(userDetails.getId(),
                                        userDetails.getAuthToken(),
                                        pendingCompletedAnalysisData.getJobno())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<PendingCompletedAnalysisData>>(AnalysisVideoDetailsFragment.this, getActivity(),AnalysisVideoDetailsFragment.this) {
                                            @Override
                                            public void onNext(RewriteResponse<PendingCompletedAnalysisData> response) {
                                                if (response.isSuccessful()) {
                                                    startActivity(exoSimplePlayer.newIntent(getActivity(),response.getDetails().getUrl()));
                                                } else {
                                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), response.getError());
                                                }
                                            }
                                        });
                                break;
                            case R.id.analysis_details_delete:
                                // Removal needs confirmation: "No" only dismisses the dialog,
                                // while "Yes" sends hideVideoId with the record id.
                                new AlertDialog.Builder(getContext(), R.style.AlertDialog)
                                        .setMessage("Are you sure you want to remove this video?")
                                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                                iApiClient.hideVideoId(userDetails.getId(),
                                                        userDetails.getAuthToken(),
                                                        pendingCompletedAnalysisData.getId())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse<PendingCompletedAnalysisData>>(AnalysisVideoDetailsFragment.this, getActivity(),AnalysisVideoDetailsFragment.this) {
                                                            @Override
                                                            public void onNext(RewriteResponse<PendingCompletedAnalysisData> analysisResponse) {
                                                                if (analysisResponse.isSuccessful()) {
                                                                    // After a successful hide, leaves this screen
                                                                    // through the activity's back handling.
                                                                    getActivity().onBackPressed();
                                                                } else {
                                                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), analysisResponse.getError());
                                                                }
                                                            }
                                                        });

                                            }
                                        })
                                        .show();

                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });

                popup.show();
            }
        });

        // Full-screen playback uses the record's own URL, not the uri argument that the inline
        // player plays.
        expandVideo = (ImageView) view.findViewById(R.id.expandVideo);

        expandVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(exoSimplePlayer.newIntent(getActivity(),pendingCompletedAnalysisData.getUrl()));
            }
        });


        // The URI comes from the argument string; it is parsed here and not checked before it is
        // given to the media source.
        Uri videouri = Uri.parse(uri);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // The adaptive selection factory is wrapped in a DefaultTrackSelector, and the player
        // builder takes that selector.
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();

        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // One player per created view. A player left from an earlier view is released first. It is
        // paused and resumed with the fragment and released in onDestroy.
        if (player != null) {
            player.release();
        }
        player =
                new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector).build();

        simpleExoPlayerView = new PlayerView(getActivity());
        // The player_view from the layout replaces the instance built on the line before, and it
        // is this layout view that gets bound to the player.
        simpleExoPlayerView = (PlayerView) view.findViewById(R.id.player_view);

        int land_height = simpleExoPlayerView.getResources().getConfiguration().screenHeightDp;
        int land_width = simpleExoPlayerView.getResources().getConfiguration().screenWidthDp;

        // The view's built-in controller is off; playback controls come from the separate
        // PlayerControlView found below, which drives the same player.
        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerView.setControllerHideOnTouch(false);
        simpleExoPlayerView.requestFocus();


        final PlayerControlView controlView = (PlayerControlView) view.findViewById(R.id.controls);
        controlView.setPlayer(player);

        // Bind the player to the view.
        simpleExoPlayerView.setPlayer(player);

        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                Util.getUserAgent(getActivity(), "exoplayer2example"), bandwidthMeter);

        // This is the MediaSource representing the media to be played.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // No load-event listener is added: no load events are reported for this source.
        MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(videouri);
        // Looping wrapper around the same source; it is not prepared at first and is used only by
        // the error handler below.
        final LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);

        // Prepare the player with the source.
        player.prepare(videoSource);

        // Of these callbacks, only onPlayerError does anything; the others have empty bodies.
        player.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // On any playback error, the player is stopped, prepared again with the looping
                // source, and set to play. From then on the video repeats, and a further error
                // restarts it the same way.
                player.stop();
                player.prepare(loopingSource);
                player.setPlayWhenReady(true);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

        // Starts playback as soon as the player is ready; onResume sets this again each time the
        // fragment returns to the foreground.
        player.setPlayWhenReady(true);
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the player, then sets up the host's chrome: back arrow shown, bottom navigation
        // hidden, and no bottom margin on the container. The casts require the host activity to be
        // a HomeActivity.
        player.setPlayWhenReady(true);
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing keeps the player prepared and at its position, so onResume continues from the
        // same point.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release happens here rather than in onDestroyView; onViewCreated releases any player
        // left from an earlier view before it builds a new one.
        player.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the editor's RESULT_OK opens FragmentAnalysisTabs with 1; other request or result
        // codes are ignored.
        if(requestCode == RESULT_AFTER_VIDEO_EDIT) {
            if(resultCode == Activity.RESULT_OK) {
                pushFragment(FragmentAnalysisTabs.newInstance(1));
            }
        }
    }


    /**
     * Null until the first onViewCreated; onResume, onPause and onDestroy all dereference it.
     */
    private SimpleExoPlayer player;
    ImageView expandVideo;
    private PlayerView simpleExoPlayerView;


    /**
     * The renderer callbacks from here down have empty bodies, so renderer events change no state
     * in this fragment.
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    /**
     * Title text that the HomeActivity.ITitle interface asks for.
     */
    @Override
    public String titleString() {
        return "Details";
    }
}
