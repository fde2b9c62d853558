/*
 * Stand-in for ExoPlayer 2.9's ExoPlayerFactory (com.google.android.exoplayer2), which the served ExoPlayer 2.19.1
 * no longer has, written from this project's callers: builds the player with 2.19.1's SimpleExoPlayer.Builder.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
