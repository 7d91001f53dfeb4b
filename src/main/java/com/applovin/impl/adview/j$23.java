package com.applovin.impl.adview;

import android.media.MediaPlayer;

class j$23 implements MediaPlayer.OnCompletionListener {
    final j val$a;
    
    j$23(j outer) {
        val$a = outer;
    }
    
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Forwards completion; the player argument is not used.
        j.access$1300(this.val$a);
    }
}
