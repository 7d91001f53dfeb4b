/*
 * Plays a video through one MediaPlayer behind a surface view; setVideoURI prepares it
 * asynchronously, and an exception from setting the source or preparing goes to the error listener
 * as MEDIA_ERROR_UNKNOWN.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;

/** Stand-in for the AppLovin SDK's video view: a surface played by a MediaPlayer. */
class AppLovinVideoView extends SurfaceView {

    final MediaPlayer player = new MediaPlayer();
    private final MediaPlayer.OnErrorListener error;
    private int videoWidth;
    private int videoHeight;

    AppLovinVideoView(Context context, MediaPlayer.OnPreparedListener prepared,
                      MediaPlayer.OnCompletionListener completion, MediaPlayer.OnErrorListener error) {
        super(context);
        player.setOnPreparedListener(prepared);
        player.setOnCompletionListener(completion);
        player.setOnErrorListener(error);
        this.error = error;
    }

    void setVideoURI(Uri uri) {
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            error.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    void start() {
        player.start();
    }

    void stopPlayback() {
        player.reset();
    }

    int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    int getDuration() {
        return player.getDuration();
    }
}
