package com.applovin.impl.adview;

import android.media.MediaPlayer;

class j$24 implements MediaPlayer.OnErrorListener {
    final j val$a;
    
    j$24(j outer) {
        val$a = outer;
    }
    
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Handling is posted through access$400; returning true marks the error handled, so
        // completion is not reported.
        j.access$400(this.val$a).post(new Runnable() {
            @Override
            public void run() {
                j$24.this.val$a.logger.d("InterActivity", "Video view error (" + what + "," + extra + ").");
                j$24.this.val$a.handleMediaError();
            }
        });
        return true;
    }
}
