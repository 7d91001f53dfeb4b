package com.applovin.impl.adview;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

class j$22 implements MediaPlayer.OnPreparedListener {
    final j val$a;
    
    j$22(j outer) {
        val$a = outer;
    }
    
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Held weakly so this reference does not keep the player alive.
        j.access$102(this.val$a, new WeakReference<>(mediaPlayer));
        boolean muted = j.access$200(this.val$a);
        // Muted gives volume 0, otherwise 1, on both channels.
        float volume = ((float)(muted?0:1));
        mediaPlayer.setVolume(volume, volume);
        if(j.access$300(this.val$a) != null) {
            // Reports 1 when muted and 0 when not.
            j.access$300(this.val$a).e(muted ? 1L : 0L);
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // Truncated to whole seconds, e.g. 29900 ms gives 29.
        this.val$a.computedLengthSeconds = (((int)(TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration()))));
        this.val$a.videoView.setVideoSize(videoWidth, videoHeight);
        if((((Object)this.val$a.videoView)) instanceof AppLovinVideoView) {
            // Only an AppLovinVideoView supplies a surface holder for the player.
            mediaPlayer.setDisplay(((AppLovinVideoView)(((Object)this.val$a.videoView))).getHolder());
        }
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Handling is posted through access$400; returning true marks the error handled,
                // so completion is not reported.
                j.access$400(j$22.this.val$a).post(new Runnable() {
                    @Override
                    public void run() {
                        j$22.this.val$a.logger.d("InterActivity", "Media player error (" + what + "," + extra + ").");
                        j$22.this.val$a.handleMediaError();
                    }
                });
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            // 3: rendering started, 701: buffering started, 702: buffering ended
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                if(what == 3) {
                    j.access$500(j$22.this.val$a);
                }
                else if(what == 701) {
                    j.access$600(j$22.this.val$a);
                }
                else if(what == 702) {
                    j.access$500(j$22.this.val$a);
                }
                // Returning false leaves every info event unconsumed.
                return false;
            }
        });
        // Setup and playback start only when access$700 is 0; listeners are attached either way.
        if(j.access$700(this.val$a) == 0L) {
            j.access$800(this.val$a);
            j.access$900(this.val$a);
            j.access$1000(this.val$a);
            j.access$1100(this.val$a);
            this.val$a.playVideo();
            j.access$1200(this.val$a);
        }
    }
}
