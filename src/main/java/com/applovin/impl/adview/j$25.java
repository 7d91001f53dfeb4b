/*
 * Runnable that sets the captured URI as the screen's video source when it runs, not when it is
 * built.
 */
package com.applovin.impl.adview;

import android.net.Uri;

class j$25 implements Runnable {
    final j screen;
    final Uri uri;
    
    j$25(j outer, Uri uri) {
        this.screen = outer;
        this.uri = uri;
    }
    
    @Override
    public void run() {
        this.screen.videoView.setVideoURI(this.uri);
    }
}
