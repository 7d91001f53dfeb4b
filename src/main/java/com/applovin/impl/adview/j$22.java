/*
 * Prepared listener for the ad video: once the MediaPlayer is ready it keeps a weak reference to
 * it, applies the mute state as volume, records the length in seconds and sizes the video view. It
 * then installs error and info listeners on the player and, only when access$700 reads 0, runs a
 * fixed series of screen calls that includes playVideo.
 */
package com.applovin.impl.adview;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

class j$22 implements MediaPlayer.OnPreparedListener {
    final j screen;
    
    j$22(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // A weak reference lets the screen reach the player without keeping it alive.
        j.access$102(this.screen, new WeakReference<>(mediaPlayer));
        boolean muted = j.access$200(this.screen);
        // Muted plays at volume 0 on both channels, otherwise at full volume 1.
        float volume = muted ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
        if(j.access$300(this.screen) != null) {
            // Mute is passed on as 1, unmuted as 0.
            j.access$300(this.screen).e(muted ? 1L : 0L);
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // Whole seconds, truncated: a 29999 ms video gives 29.
        this.screen.computedLengthSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration());
        this.screen.videoView.setVideoSize(videoWidth, videoHeight);
        if(this.screen.videoView instanceof AppLovinVideoView) {
            // Only an AppLovinVideoView gets the player attached to its surface holder here.
            mediaPlayer.setDisplay(this.screen.videoView.getHolder());
        }
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Handling is posted through access$400 instead of running inside the player
                // callback.
                j.access$400(j$22.this.screen).post(new Runnable() {
                    @Override
                    public void run() {
                        j$22.this.screen.logger.d("InterActivity", "Media player error (" + what + "," + extra + ").");
                        j$22.this.screen.handleMediaError();
                    }
                });
                // True marks the error handled, so MediaPlayer does not also call its completion
                // listener.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Rendering start and buffering end both call access$500, buffering start calls
                // access$600; other codes are ignored.
                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    j.access$500(j$22.this.screen);
                }
                else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    j.access$600(j$22.this.screen);
                }
                else if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    j.access$500(j$22.this.screen);
                }
                return false;
            }
        });
        if(j.access$700(this.screen) == 0L) {
            j.access$800(this.screen);
            j.access$900(this.screen);
            j.access$1000(this.screen);
            j.access$1100(this.screen);
            this.screen.playVideo();
            j.access$1200(this.screen);
        }
    }
}
