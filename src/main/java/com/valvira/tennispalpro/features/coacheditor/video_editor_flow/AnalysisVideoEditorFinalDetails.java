/*
 * Shows the last step of a coach's video analysis. It displays the player's avatar and name, the
 * chosen title and comment, and a preview of the rendered mp4, which is stored under the
 * external-storage CoachAnalysis folder and named by job number. onCreate reads the factory
 * arguments and then runs injection. onViewCreated wires the buttons and builds the player, and
 * the later lifecycle callbacks pause, resume and release that player. Sending measures the
 * video's duration, builds a JPEG thumbnail, saves a retry record to shared preferences and then
 * uploads everything as multipart parts. Discarding deletes the local file, and in practice mode
 * the send button only closes the activity.
 */
package com.valvira.tennispalpro.features.coacheditor.video_editor_flow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.gson.Gson;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ApiUtils;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.api.ISecureClient;
import com.valvira.tennispalpro.data.RewriteResponse;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.coacheditor.data.VideoAnalysisForRetryData;
import com.valvira.tennispalpro.features.exoplayer.exoSimplePlayer;
import com.valvira.tennispalpro.util.AlertDialogUtil;
import com.valvira.tennispalpro.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import lombok.SneakyThrows;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang.time.DurationFormatUtils;

import rx.android.schedulers.AndroidSchedulers;

public class AnalysisVideoEditorFinalDetails extends BaseUserFragment implements VideoRendererEventListener {
    /**
     * Argument keys written by the newInstance factories and read back in onCreate.
     */
    static final String KEY_COMMENT = "KEY_COMMENT";
    static final String KEY_TITLE = "KEY_TITLE";
    static final String KEY_PRACTICE_VIDEO = "KEY_PRACTICE_VIDEO";

    /**
     * Set only from the arguments; when true, the screen becomes a finish-only view with no upload
     * and no discard button.
     */
    boolean practiceVideo=false;
    public SharedPreferences preferences;
    /**
     * The editor is created on each send and used to store the retry record under a fixed key.
     */
    public SharedPreferences.Editor prefsEditor;
    static final String KEY_ANALYSIS_DATA = "analysis_data";
    /**
     * Job record supplying the job number that names the local mp4, the player's details and the
     * requester id used in the upload.
     */
    PendingCompletedAnalysisData pendingCompletedAnalysisData;
    ImageView analysisVideoDetailsProfilePic;
    TextView analysisVideoDetailsProfileName, analysisVideoDetailsTitle, analysisVideoDetailsComment;
    CropCircleTransformation transform;
    Button sendAnalysis, discardAnalysis;
    String title, comment;
    static final String KEY_VIDEO_HEIGHT = "KEY_VIDEO_HEIGHT";
    static final String KEY_VIDEO_WIDTH = "KEY_VIDEO_WIDTH";
    /**
     * These defaults apply only when no arguments are given; with height 1 and width 0,
     * chooseCropSize treats the video as portrait and returns "130".
     */
    int videoHeight = 1;
    int videoWidth = 0;

    /**
     * The five-argument factory leaves the practice key out, so onCreate keeps practiceVideo
     * false.
     */
    public static AnalysisVideoEditorFinalDetails newInstance(PendingCompletedAnalysisData pendingCompletedAnalysisData,
                                                              String title, String comment, int videoHeight, int videoWidth) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ANALYSIS_DATA, pendingCompletedAnalysisData);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_COMMENT, comment);
        args.putInt(KEY_VIDEO_HEIGHT, videoHeight);
        args.putInt(KEY_VIDEO_WIDTH, videoWidth);

        AnalysisVideoEditorFinalDetails fragment = new AnalysisVideoEditorFinalDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same bundle as the factory above plus the practice flag, which onCreate reads only when its
     * key is present.
     */
    public static AnalysisVideoEditorFinalDetails newInstance(PendingCompletedAnalysisData pendingCompletedAnalysisData,
                                                              String title, String comment, int videoHeight, int videoWidth,boolean practiceVideo) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ANALYSIS_DATA, pendingCompletedAnalysisData);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_COMMENT, comment);
        args.putInt(KEY_VIDEO_HEIGHT, videoHeight);
        args.putInt(KEY_VIDEO_WIDTH, videoWidth);
        args.putBoolean(KEY_PRACTICE_VIDEO,practiceVideo);

        AnalysisVideoEditorFinalDetails fragment = new AnalysisVideoEditorFinalDetails();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These three fields are filled by the generated members injector when onCreate calls inject,
     * so they stay unset until then.
     */
    @Inject
    IApiClient iApiClient;

    @Inject
    ISecureClient iSecureClient;
    @Inject
    UserDetails userDetails;
    private SimpleExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Private preferences file that receives the retry record before each upload.
        preferences = getActivity().getSharedPreferences("myPref", Context.MODE_PRIVATE);
        transform = new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool());
        if (getArguments() != null) {
            pendingCompletedAnalysisData = getArguments().getParcelable(KEY_ANALYSIS_DATA);
            title = getArguments().getString(KEY_TITLE);
            comment = getArguments().getString(KEY_COMMENT);
            videoHeight = getArguments().getInt(KEY_VIDEO_HEIGHT);
            videoWidth = getArguments().getInt(KEY_VIDEO_WIDTH);
            // containsKey guards against bundles from the five-argument factory, which do not
            // carry the flag.
            if(getArguments().containsKey(KEY_PRACTICE_VIDEO)){
                practiceVideo = getArguments().getBoolean(KEY_PRACTICE_VIDEO);
            }
        }
        // Injection runs after the arguments are read, and both steps finish before onViewCreated
        // uses the injected clients.
        getUserComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_editor_final_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analysisVideoDetailsProfilePic = (ImageView) view.findViewById(R.id.analysisVideoDetailsProfilePic);
        analysisVideoDetailsProfileName = (TextView) view.findViewById(R.id.analysisVideoDetailsProfileName);
        analysisVideoDetailsTitle = (TextView) view.findViewById(R.id.analysisVideoDetailsTitle);
        analysisVideoDetailsComment = (TextView) view.findViewById(R.id.analysisVideoDetailsComment);
        sendAnalysis = (Button) view.findViewById(R.id.sendAnalysis);
        discardAnalysis = (Button) view.findViewById(R.id.discardAnalysis);
        // Practice mode relabels the send button and hides discard, because nothing is uploaded or
        // deleted on that path.
        if(practiceVideo){
            sendAnalysis.setText("FINISH");
            discardAnalysis.setVisibility(View.GONE);
        }
        expandVideo = (ImageView) view.findViewById(R.id.expandVideo);
        expandVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full-screen player on the same local file that the preview and the
                // upload use.
                startActivity(exoSimplePlayer.newIntent(getActivity(),Environment.getExternalStorageDirectory()
                        + "/TennisPal/.CoachAnalysis/" + pendingCompletedAnalysisData.getJobno() + ".mp4"));
            }
        });

        sendAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(practiceVideo){
                    // Practice mode closes the activity without setting a result and without
                    // touching the local file.
                    getActivity().finish();
                }else {
                    // Duration is measured first; null means the metadata could not be read, so
                    // the send stops with a codec error before anything is stored or uploaded.
                    final String videoLength = getLengthoFVideo();
                    if (videoLength == null) {
                        showError(getString(R.string.error),getString(R.string.error_msg_unsuppored_codec_video));
                        return;
                    }
                    // The video part is named "file" and carries the local mp4 under its
                    // job-number file name.
                    MultipartBody.Part videoMultipartBody = MultipartBody.Part.createFormData("file", pendingCompletedAnalysisData.getJobno() + ".mp4", RequestBody.create(MediaType.parse("video/mp4"),
                            new File(Environment.getExternalStorageDirectory()
                                    + "/TennisPal/.CoachAnalysis/" + pendingCompletedAnalysisData.getJobno() + ".mp4")));

                    // Snapshot of everything needed to resend later: the thumbnail, the player's
                    // id, photo and cleaned full name, the requester id, title, comment, measured
                    // duration, job number and crop size.
                    VideoAnalysisForRetryData videoAnalysisForRetryData = new VideoAnalysisForRetryData(
                            pendingCompletedAnalysisData.getThumbnail(),
                            pendingCompletedAnalysisData.getTitle(),
                            pendingCompletedAnalysisData.getUserDetails().getId(),
                            pendingCompletedAnalysisData.getUserDetails().getPhoto(),
                            ApiUtils.replaceCharsFully(pendingCompletedAnalysisData.getUserDetails().getFirstName()
                                    + " " + pendingCompletedAnalysisData.getUserDetails().getLastName()),
                            pendingCompletedAnalysisData.getFromId(),
                            title, comment, videoLength,
                            pendingCompletedAnalysisData.getJobno(),
                            chooseCropSize()

                    );
                    Bitmap bmThumbnail;
                    // extractThumbnail center-crops the MINI_KIND frame to 512 by 512, and it
                    // returns null when the source frame is null, which leads to the same codec
                    // error below.
                    bmThumbnail = ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + "/TennisPal/.CoachAnalysis/" + videoAnalysisForRetryData.getVidJobNo() + ".mp4",
                            MediaStore.Video.Thumbnails.MINI_KIND);
                    Bitmap scaledBitmap = ThumbnailUtils.extractThumbnail(bmThumbnail, (512), (512));

                    if(scaledBitmap==null){
                        showError(getString(R.string.error),getString(R.string.error_msg_unsuppored_codec_video));
                        return;
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The thumbnail is encoded as JPEG at quality 90 in memory and sent as the
                    // "thumbnail" part under a randomized file name.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                    RequestBody file =
                            RequestBody.create(MediaType.parse("image/jpeg"), bytes.toByteArray());
                    MultipartBody.Part thumbMultipartBody = MultipartBody.Part.createFormData("thumbnail",
                            ApiUtils.randomizeFileName("thumb.jpg"), file);

                    // commit writes synchronously, so the retry record is on disk before the
                    // upload starts; each send overwrites the previous record because the key is
                    // fixed.
                    prefsEditor = preferences.edit();
                    Gson gson = new Gson();
                    String videoAnalysisJson = gson.toJson(videoAnalysisForRetryData);
                    prefsEditor.putString("videoAnalysisForRetryData", videoAnalysisJson);
                    prefsEditor.commit();
                    // Parts are positional and must follow the parameter order of
                    // coachVideoUpload. The duration is the one measured above; the crop size is
                    // recomputed here rather than read from the retry record.
                    iApiClient.coachVideoUpload(
                            ApiUtils.createPartFromString(userDetails.getId()),
                            ApiUtils.createPartFromString(pendingCompletedAnalysisData.getFromId()),
                            ApiUtils.createPartFromString(userDetails.getAuthToken()),
                            ApiUtils.createPartFromString(title),
                            ApiUtils.createPartFromString(comment),
                            ApiUtils.createPartFromString(videoLength),
                            ApiUtils.createPartFromString("Coach"),
                            ApiUtils.createPartFromString(pendingCompletedAnalysisData.getJobno()),
                            ApiUtils.createPartFromString(chooseCropSize()),
                            thumbMultipartBody,
                            videoMultipartBody
                    ).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandlingSubscriber<RewriteResponse>(AnalysisVideoEditorFinalDetails.this, getActivity(), null) {
                                @Override
                                public void onNext(RewriteResponse rewriteResponse) {
                                    // An unsuccessful response shows the server's error text and
                                    // keeps the local mp4; only a successful one deletes it. Both
                                    // paths then set RESULT_OK and close the activity.
                                    if (!rewriteResponse.isSuccessful()) {
                                        ToastUtil.makeText(getActivity(), rewriteResponse.getError(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        File webReadyTempFile = new File(Environment.getExternalStorageDirectory()
                                                + "/TennisPal/.CoachAnalysis/" + pendingCompletedAnalysisData.getJobno() + ".mp4");
                                        if (webReadyTempFile.exists()) {
                                            webReadyTempFile.delete();
                                        }
                                    }
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // After the base subscriber handles the error, a generic toast
                                    // is shown and the activity still closes with RESULT_OK,
                                    // leaving the local mp4 in place.
                                    super.onError(e);
                                    ToastUtil.makeText(getActivity(), "Oops, something went wrong.", Toast.LENGTH_SHORT).show();
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            });
                }
            }
        });

        discardAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discard removes the rendered file if it exists and closes the activity without
                // setting a result.
                File webReadyTempFile = new File(Environment.getExternalStorageDirectory()
                        + "/TennisPal/.CoachAnalysis/" + pendingCompletedAnalysisData.getJobno() + ".mp4");
                if (webReadyTempFile.exists()) {
                    webReadyTempFile.delete();
                }
                getActivity().finish();

            }
        });


        // The avatar loads as a bitmap cropped to a circle by the transformation built in
        // onCreate, with a placeholder shown until it arrives.
        Glide.with(getContext())
                .load(UserDetails.getUserAvaterUrl(pendingCompletedAnalysisData.getUserDetails().getId(), pendingCompletedAnalysisData.getUserDetails().getPhoto())).asBitmap()
                .transform(transform)
                .placeholder(R.drawable.img_user_placeholder)
                .into(analysisVideoDetailsProfilePic);

        // The player's name is built the same way as in the retry record, so the screen and the
        // stored record match.
        analysisVideoDetailsProfileName.setText(ApiUtils.replaceCharsFully(pendingCompletedAnalysisData.getUserDetails().getFirstName() + " " + pendingCompletedAnalysisData.getUserDetails().getLastName()));
        analysisVideoDetailsTitle.setText(title);
        analysisVideoDetailsComment.setText(comment);

        // The preview plays the same path that the upload and delete steps use.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                + "/TennisPal/.CoachAnalysis/" + pendingCompletedAnalysisData.getJobno() + ".mp4"));

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        player = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(trackSelector).build();

        simpleExoPlayerView = new PlayerView(getActivity());
        simpleExoPlayerView = view.findViewById(R.id.player_view);

        int screenHeight = simpleExoPlayerView.getResources().getConfiguration().screenHeightDp;
        int screenWidth = simpleExoPlayerView.getResources().getConfiguration().screenWidthDp;

        // The built-in controller is turned off; the separate controls view in the layout is bound
        // to the same player instead.
        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerView.setControllerHideOnTouch(false);
        simpleExoPlayerView.requestFocus();
        PlayerControlView controller = view.findViewById(R.id.controls);
        controller.setPlayer(player);
        simpleExoPlayerView.setPlayer(player);
        // The bandwidth meter and user-agent feed the data source factory, which reads the local
        // file through a file URI.
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                Util.getUserAgent(getActivity(), "exoplayer2example"), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // Playback starts from the plain source; the looping wrapper is built up front so the
        // error listener can switch to it.
        ProgressiveMediaSource firstSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory, extractorsFactory).createMediaSource(uri);
        final LoopingMediaSource loopingSource = new LoopingMediaSource(firstSource);
        player.prepare(firstSource);
        player.addListener(new ExoPlayer.EventListener() {
            // This flag limits the switch to one time, so an error on the looping source ends
            // playback instead of preparing it again.
            private boolean loopingPrepared = false;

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
                // on failure, restart playback from a looping source
                if (loopingPrepared) {
                    return;
                }
                loopingPrepared = true;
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
        // Playback begins as soon as preparation finishes; onPause and onResume toggle this same
        // flag.
        player.setPlayWhenReady(true); //run file/link when ready to play.
    }

    /**
     * A portrait video (height greater than width) gets "130", and any other shape gets "500". For
     * example, 1080 wide by 1920 high gives "130", while 1920 by 1080, or a square, gives "500".
     * The value goes into both the retry record and the upload.
     */
    public String chooseCropSize() {
        String cropSize = "500";
        if (videoHeight > videoWidth) {
            cropSize = "130";
        } else {
            cropSize = "500";
        }

        return cropSize;
    }

    ImageView expandVideo;


    private PlayerView simpleExoPlayerView;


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
        // onResume and onPause rely on the player created in onViewCreated, which runs before them
        // in the fragment lifecycle.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing in onDestroy frees the player's resources; the instance is not used after
        // this.
        player.release();
    }

    @SneakyThrows
    public String getLengthoFVideo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long timeInMillisec;
        try {
            retriever.setDataSource(getActivity(), Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                    + "/TennisPal/.CoachAnalysis/" + pendingCompletedAnalysisData.getJobno() + ".mp4")));
            timeInMillisec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return null;
        } finally {
            retriever.release();
        }

        return DurationFormatUtils.formatDuration(timeInMillisec, "ss");
    }

    /**
     * All video renderer callbacks in this class are empty.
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
}
