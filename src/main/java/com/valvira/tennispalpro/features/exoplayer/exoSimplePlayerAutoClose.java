/*
 * Reuses the parent's whole player setup and adds one listener that finishes the activity when
 * playback reaches STATE_ENDED. The extra key is the parent's. newIntent targets this class, so
 * the closing behaviour applies only when started through it.
 */
package com.valvira.tennispalpro.features.exoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.exoplayer2.Player;

/**
 * The full-screen player that closes itself when the video has played to its end.
 */
public class exoSimplePlayerAutoClose extends exoSimplePlayer {

    public static Intent newIntent(Context context, String urlOrPath) {
        Intent intent = new Intent(context, exoSimplePlayerAutoClose.class);
        intent.putExtra(KEY_URL, urlOrPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it is what creates player. Before that call the
        // field is still null.
        super.onCreate(savedInstanceState);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    finish();
                }
            }
        });
    }
}
