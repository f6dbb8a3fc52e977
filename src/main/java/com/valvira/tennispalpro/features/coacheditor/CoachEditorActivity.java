/*
 * Ties together a player, two text fields and one background download. onCreate injects from the
 * user component and starts playing the data's URL. Next runs fetchAnalysisVideo on the io
 * scheduler, and the main thread receives the video's height and width. A fragment transaction
 * cannot be committed once state is saved, so a result that lands then is parked in
 * fetchedHeightAndWidth and shown in onPostResume. Once a fragment is pushed, the editor content
 * is hidden and playback stops; onDestroy unsubscribes any fetch and releases the player.
 */
package com.valvira.tennispalpro.features.coacheditor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.features.base.BaseUserActivity;
import com.valvira.tennispalpro.features.coacheditor.data.PendingCompletedAnalysisData;
import com.valvira.tennispalpro.features.coacheditor.video_editor_flow.AnalysisVideoEditorFinalDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The coach's video editor. It plays the request's video and takes a title and a comment. Next
 * fetches the request's video from its URL into the analysis file
 * (external storage + /TennisPal/.CoachAnalysis/<jobno>.mp4) and shows
 * AnalysisVideoEditorFinalDetails, which previews, uploads or discards that file and sets the
 * result. Drawing and recording over the video need a device, so the analysis video is the
 * request's video itself.
 */
public class CoachEditorActivity extends BaseUserActivity {
    /**
     * Intent extra keys read in onCreate. KEY_PRACTICE_VIDEO defaults to false when absent.
     */
    static final String KEY_ANALYSIS_DATA = "analysis_data";
    static final String KEY_PRACTICE_VIDEO = "KEY_PRACTICE_VIDEO";

    @Inject
    IApiClient iApiClient;

    @Inject
    UserDetails user;

    PendingCompletedAnalysisData pendingCompletedAnalysisData;
    boolean practiceVideo;
    SimpleExoPlayer player;
    EditText editorTitle, editorComment;
    Subscription fetchSubscription;
    /**
     * Holds a fetch result that arrived while state was saved; null means nothing is pending.
     */
    int[] fetchedHeightAndWidth;

    /**
     * The two-argument form is the non-practice case.
     */
    public static Intent newIntent(Activity activity, PendingCompletedAnalysisData data) {
        return newIntent(activity, data, false);
    }

    public static Intent newIntent(Activity activity, PendingCompletedAnalysisData data, boolean practiceVideo) {
        Intent intent = new Intent(activity, CoachEditorActivity.class);
        intent.putExtra(KEY_ANALYSIS_DATA, data);
        intent.putExtra(KEY_PRACTICE_VIDEO, practiceVideo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUserComponent().inject(this);
        setContentView(R.layout.activity_coach_editor);
        pendingCompletedAnalysisData = getIntent().getParcelableExtra(KEY_ANALYSIS_DATA);
        practiceVideo = getIntent().getBooleanExtra(KEY_PRACTICE_VIDEO, false);

        editorTitle = (EditText) findViewById(R.id.editorTitle);
        editorComment = (EditText) findViewById(R.id.editorComment);

        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.editorPlayerView)).setPlayer(player);
        // pendingCompletedAnalysisData must be in the intent, because its URL is read here without
        // a check.
        player.setMediaItem(MediaItem.fromUri(pendingCompletedAnalysisData.getUrl()));
        player.prepare();
        player.setPlayWhenReady(true);

        ((Button) findViewById(R.id.editorNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchAnalysisVideo();
            }
        });
    }

    /**
     * Writes the request's video to the file that AnalysisVideoEditorFinalDetails reads, reads
     * its height and width, then shows that screen with them.
     */
    void fetchAnalysisVideo() {
        // The file name comes from the job number, and FileOutputStream truncates, so fetching the
        // same job again overwrites the earlier download.
        final File file = new File(Environment.getExternalStorageDirectory()
                + "/TennisPal/.CoachAnalysis/" + pendingCompletedAnalysisData.getJobno() + ".mp4");
        fetchSubscription = Observable.fromCallable(new Callable<int[]>() {
            @Override
            public int[] call() throws Exception {
                // Creates the folder chain if it is missing. If the file still cannot be opened,
                // FileOutputStream throws and the exception reaches the subscriber's error path.
                file.getParentFile().mkdirs();
                Request request = new Request.Builder().url(pendingCompletedAnalysisData.getUrl()).build();
                // try-with-resources closes the response even when the status check throws. A
                // non-2xx status becomes an IOException such as "HTTP 404".
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        // Copies in 8 KB chunks until read returns -1 at end of stream, so the
                        // whole body is never held in memory.
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                // Dimensions are read only after both streams are closed, so the retriever sees
                // the complete file.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getPath());
                // Index 0 is the height and index 1 the width; showFinalDetails passes them on in
                // that order.
                int[] heightAndWidth = {metadataInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                        metadataInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)};
                retriever.release();
                return heightAndWidth;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<int[]>(this, this, this) {
                    @Override
                    public void onNext(int[] heightAndWidth) {
                        // After onSaveInstanceState a fragment commit would throw
                        // IllegalStateException, so the result waits for onPostResume.
                        if (getSupportFragmentManager().isStateSaved()) {
                            fetchedHeightAndWidth = heightAndWidth;
                        } else {
                            showFinalDetails(heightAndWidth);
                        }
                    }
                });
    }

    private void showFinalDetails(int[] heightAndWidth) {
        // The title and comment are read when the result is shown, not when Next was tapped. The
        // fragment is not put on the back stack, so Back finishes the activity instead of
        // returning to the hidden editor.
        pushFragment(AnalysisVideoEditorFinalDetails.newInstance(pendingCompletedAnalysisData,
                editorTitle.getText().toString(), editorComment.getText().toString(),
                heightAndWidth[0], heightAndWidth[1], practiceVideo), false);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onPostResume runs once state is no longer saved, so the parked result can be committed
        // here. It is cleared first so it is shown only once.
        if (fetchedHeightAndWidth != null) {
            int[] heightAndWidth = fetchedHeightAndWidth;
            fetchedHeightAndWidth = null;
            showFinalDetails(heightAndWidth);
        }
    }

    /**
     * A missing metadata key gives 0. A non-numeric value throws NumberFormatException inside the
     * fetch callable and goes to the subscriber's error path.
     */
    static int metadataInt(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Shows the fragment in place of the editor, whose player is paused meanwhile.
     */
    @Override
    public void pushFragment(Fragment fragment, boolean addToBackStack) {
        player.setPlayWhenReady(false);
        findViewById(R.id.editorContent).setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.editorFragmentContainer, fragment);
        // The only caller in this class passes false.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the video from playing in the background; nothing in this class restarts
        // it on resume.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops any pending result, so onNext never runs against this destroyed
        // activity.
        if (fetchSubscription != null) {
            fetchSubscription.unsubscribe();
        }
        // The player is released last and must not be used afterwards.
        player.release();
    }
}
