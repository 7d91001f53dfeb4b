/*
 * Error listener that defers handling: it posts a task through the screen's access$400 that gives
 * what and extra to logger, then calls handleMediaError.
 */
package com.applovin.impl.adview;

import android.media.MediaPlayer;

class j$24 implements MediaPlayer.OnErrorListener {
    final j screen;
    
    j$24(j outer) {
        this.screen = outer;
    }
    
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        j.access$400(this.screen).post(new Runnable() {
            @Override
            public void run() {
                j$24.this.screen.logger.d("InterActivity", "Video view error (" + what + "," + extra + ").");
                j$24.this.screen.handleMediaError();
            }
        });
        // True marks the error handled, so MediaPlayer skips the completion callback.
        return true;
    }
}
