package com.applovin.impl.adview;

import android.net.Uri;

class j$25 implements Runnable {
    final j val$b;
    final Uri val$a;
    
    j$25(j outer, Uri uri) {
        val$b = outer;
        val$a = uri;
    }
    
    @Override
    public void run() {
        // Sets the URI only when run, so the call can be deferred.
        this.val$b.videoView.setVideoURI(this.val$a);
    }
}
