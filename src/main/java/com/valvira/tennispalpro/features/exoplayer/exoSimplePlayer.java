/*
 * The video address travels in the intent under KEY_URL. onCreate hides the status and action
 * bars, builds a single SimpleExoPlayer, attaches it to the layout's PlayerView and prepares it
 * with play-when-ready set. Resume and pause only toggle playWhenReady, and onDestroy releases the
 * player, so one instance serves the activity's whole life.
 */
package com.valvira.tennispalpro.features.exoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.features.base.BaseActivity;

/**
 * Plays one video full screen with the player's own controls. The extra is either an http(s) URL
 * or a plain file path; a path without a scheme is read as a local file.
 */
public class exoSimplePlayer extends BaseActivity {
    static final String KEY_URL = "KEY_URL";

    /**
     * This field is protected so that the auto-close subclass can attach its listener after
     * super.onCreate has built it.
     */
    protected SimpleExoPlayer player;

    public static Intent newIntent(Context context, String urlOrPath) {
        Intent intent = new Intent(context, exoSimplePlayer.class);
        intent.putExtra(KEY_URL, urlOrPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar. Together with hiding the action bar, this
        // gives the video the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_exo_simple_player);

        player = new SimpleExoPlayer.Builder(this).build();
        PlayerView playerView = (PlayerView) findViewById(R.id.player_view);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra(KEY_URL)));
        player.prepare();
        // With play-when-ready set after prepare, playback begins as soon as enough media is
        // buffered.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the position, so onResume continues from where the video stopped.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again. Nothing in this class touches it after
        // onDestroy.
        player.release();
    }
}
