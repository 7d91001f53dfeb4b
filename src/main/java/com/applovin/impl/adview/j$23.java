/*
 * Completion listener that calls the screen's access$1300 when the media player reaches the end of
 * playback.
 */
package com.applovin.impl.adview;

import android.media.MediaPlayer;

class j$23 implements MediaPlayer.OnCompletionListener {
    final j screen;
    
    j$23(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        j.access$1300(this.screen);
    }
}
