/*
 * Shows a player's submitted analysis (avatar, name, title and message) with its video playing
 * inline, and lets the viewer answer yes or no through iApiClient.utrVerify. newInstance packs the
 * video URI and the PendingCompletedAnalysisData into the argument bundle. onCreate reads them
 * back and injects the API client and user details. onViewCreated binds the views, wires the two
 * answer buttons and the expand icon, and builds and starts a SimpleExoPlayer. The lifecycle
 * methods then pause and resume that player and release it in onDestroy, so onViewCreated must
 * have run before any of them touch it.
 */
package com.valvira.tennispalpro.features.coacheditor.coachvideos;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.exoplayer.exoSimplePlayer;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.util.AlertDialogUtil;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AnalysisSkillLevel extends BaseUserFragment implements VideoRendererEventListener,HomeActivity.ITitle{
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    static final String KEY_ANALYSIS_DATA = "analysis_data";
    static final String KEY_URI = "KEY_URI";
    static final int RESULT_AFTER_VIDEO_EDIT= 1;
    /**
     * Filled by getUserComponent().inject(this) in onCreate, so these are null until then; the
     * button handlers rely on both.
     */
    @Inject
    IApiClient iApiClient;
    @Inject
    UserDetails userDetails;


    /**
     * Video location from the arguments, parsed into the player's media source; it keeps its
     * initial value if the fragment has no arguments.
     */
    String uri="";
    /**
     * Read from the arguments in onCreate and dereferenced without checks in onViewCreated, so the
     * fragment must be built through newInstance with non-null data.
     */
    PendingCompletedAnalysisData pendingCompletedAnalysisData;

    /**
     * Built once in onCreate from Glide's bitmap pool and reused to crop the avatar into a circle.
     */
    CropCircleTransformation transform;
    ImageView expandVideo;
    ImageView analysisVideoDetailsProfilePic;
    TextView analysisVideoDetailsProfileName,analysisVideoDetailsTitle,analysisVideoDetailsComment;
    Button sendYes,sendNo;

    /**
     * Values go into the argument bundle rather than straight into fields because Android keeps
     * arguments when it recreates a fragment, while plain fields would be lost.
     */
    public static AnalysisSkillLevel newInstance(String url, PendingCompletedAnalysisData data) {

        Bundle args = new Bundle();
        args.putString(KEY_URI, url);
        args.putParcelable(KEY_ANALYSIS_DATA, data);

        AnalysisSkillLevel fragment = new AnalysisSkillLevel();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transform = new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool());

        if (getArguments() != null) {
            uri = getArguments().getString(KEY_URI);
            pendingCompletedAnalysisData = getArguments().getParcelable(KEY_ANALYSIS_DATA);
        }
        // Injection runs after the arguments are read but before onViewCreated, whose click
        // handlers use iApiClient and userDetails.
        getUserComponent().inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_details_skill_level, container, false);
    }

    /**
     * Created in onViewCreated and used by onResume, onPause and onDestroy; those calls assume it
     * is already set.
     */
    private SimpleExoPlayer player;
    private PlayerView simpleExoPlayerView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        analysisVideoDetailsProfilePic = (ImageView) view.findViewById(R.id.analysisVideoDetailsProfilePic);
        analysisVideoDetailsProfileName = (TextView) view.findViewById(R.id.analysisVideoDetailsProfileName);
        analysisVideoDetailsTitle = (TextView) view.findViewById(R.id.analysisVideoDetailsTitle);
        analysisVideoDetailsComment = (TextView) view.findViewById(R.id.analysisVideoDetailsComment);

        sendYes = (Button) view.findViewById(R.id.sendYes);
        sendNo = (Button) view.findViewById(R.id.sendNo);

        // The avatar URL is built from the analysed user's id and photo, not the signed-in user's;
        // the placeholder shows until the bitmap arrives.
        Glide.with(getContext()).load(UserDetails.getUserAvaterUrl(pendingCompletedAnalysisData.getUserDetails().getId(),pendingCompletedAnalysisData.getUserDetails().getPhoto()))
                .asBitmap().transform(transform).placeholder(R.drawable.img_user_placeholder)
                .into(analysisVideoDetailsProfilePic);
        // First and last names are joined with one space and passed through
        // ApiUtils.replaceCharsFully before display.
        analysisVideoDetailsProfileName.setText(ApiUtils.replaceCharsFully(pendingCompletedAnalysisData.getUserDetails().getFirstName()+" "+pendingCompletedAnalysisData.getUserDetails().getLastName()));
        analysisVideoDetailsTitle.setText(pendingCompletedAnalysisData.getTitle());
        analysisVideoDetailsComment.setText(pendingCompletedAnalysisData.getMessage());

        // Yes sends "y" with the signed-in user's id and token, the analysed user's id and the job
        // number. The result is observed on the main thread so onNext can touch the activity and
        // dialogs.
        sendYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iApiClient.utrVerify(userDetails.getId(), pendingCompletedAnalysisData.getUserDetails().getId(), userDetails.getAuthToken(), "y",pendingCompletedAnalysisData.getJobno()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(AnalysisSkillLevel.this,getActivity(),AnalysisSkillLevel.this){
                            @Override
                            public void onNext(RewriteResponse rewriteResponse) {
                                // A successful response closes the screen by simulating Back; an
                                // unsuccessful one shows the server's error text and leaves the
                                // screen open so the user can answer again.
                                if(rewriteResponse.isSuccessful()) {
                                   getActivity().onBackPressed();
                                } else {
                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), rewriteResponse.getError());
                                }
                            }
                        });
            }
        });

        // Same request as the Yes button; the only difference is the "n" answer.
        sendNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iApiClient.utrVerify(userDetails.getId(), pendingCompletedAnalysisData.getUserDetails().getId(), userDetails.getAuthToken(), "n",pendingCompletedAnalysisData.getJobno()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(AnalysisSkillLevel.this,getActivity(),AnalysisSkillLevel.this){
                            @Override
                            public void onNext(RewriteResponse rewriteResponse) {
                                if(rewriteResponse.isSuccessful()) {
                                    getActivity().onBackPressed();
                                } else {
                                    AlertDialogUtil.showAlertDialogNoTitle(getActivity(), rewriteResponse.getError());
                                }
                            }
                        });
            }
        });


        expandVideo = (ImageView) view.findViewById(R.id.expandVideo);

        // The full-screen player is given the URL stored in the analysis data, not the uri
        // argument, so the two views can play from different locations if those values differ.
        expandVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(exoSimplePlayer.newIntent(getActivity(),pendingCompletedAnalysisData.getUrl()));
            }
        });


        Uri videUri = Uri.parse(uri);
        // The meter is handed to the data source, which reports its transfers to it.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The adaptive factory lets DefaultTrackSelector choose among tracks; the selector is then
        // handed to the player builder.
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // If the view is created again while this fragment instance lives on, the earlier player
        // is released first so its decoders and resources are freed before a new one is built.
        if (player != null) {
            player.release();
        }
        player = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector).build();
        simpleExoPlayerView = new PlayerView(getActivity());
        simpleExoPlayerView = (PlayerView) view.findViewById(R.id.player_view);

        int screenHeightDp = simpleExoPlayerView.getResources().getConfiguration().screenHeightDp;
        int screenWidthDp = simpleExoPlayerView.getResources().getConfiguration().screenWidthDp;

        // The PlayerView's built-in controller is switched off; the separate PlayerControlView
        // from the layout drives the same player instead.
        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerView.setControllerHideOnTouch(false);
        simpleExoPlayerView.requestFocus();

        PlayerControlView controlView = (PlayerControlView) view.findViewById(R.id.controls);
        controlView.setPlayer(player);
        simpleExoPlayerView.setPlayer(player);
        DataSource.Factory dataSources = new DefaultDataSourceFactory(getActivity(), Util.getUserAgent(getActivity(), "exoplayer2example"), bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // A progressive source reads the file as a single stream, and the default extractors
        // detect its container format.
        final MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSources, extractorsFactory).createMediaSource(videUri);
        // Wraps the same source so it repeats; only the error handler below switches playback to
        // it.
        final MediaSource loopingSource = new LoopingMediaSource(videoSource);

        // Normal playback starts from the plain source, so the video plays through once unless an
        // error occurs.
        player.prepare(videoSource);
        // Only onPlayerError has a body; every other callback ignores its event.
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
                // restart playback with the looping source after an error
                player.stop();
                // Stopping first halts the failed playback; after this, the video repeats until
                // the player is released.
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
        player.setPlayWhenReady(true); //run file/link when ready to play.
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each resume restarts playback paused in onPause and restores HomeActivity's back arrow,
     * hidden bottom bar and container margin; the casts throw ClassCastException if the host is
     * another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
        ((HomeActivity)getActivity()).showActionBackArrow(true);
        ((HomeActivity)getActivity()).showBottomNav(false);
        ((HomeActivity)getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    /**
     * Playback is paused but the player is kept, so onResume continues from the same position.
     */
    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }


    /**
     * After release the player must not be used; onDestroy is the last lifecycle call that touches
     * it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }

    /**
     * These video renderer callbacks are empty, so they have no effect when called.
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
     * Fixed title supplied through HomeActivity.ITitle.
     */
    @Override
    public String titleString() {
        return "Skill Rating";
    }
}
