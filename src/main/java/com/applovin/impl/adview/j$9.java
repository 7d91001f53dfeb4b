/*
 * Callback of type g.a that counts down to endMillis against the video's play position and drives
 * the access$2600 view.
 */
package com.applovin.impl.adview;

import android.view.View;

import java.util.concurrent.TimeUnit;

class j$9 implements g.a {
    final j screen;
    final long endMillis;
    
    j$9(j outer, long endMillis) {
        this.screen = outer;
        this.endMillis = endMillis;
    }
    
    @Override
    public void a() {
        if(j.access$2600(this.screen) == null) {
            return;
        }
        // Whole seconds left, truncated: endMillis 15000 at position 12500 gives 2.
        long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(this.endMillis - this.screen.videoView.getCurrentPosition());
        // At or past the end the view goes GONE and access$2702 sets its flag true.
        if(remainingSeconds <= 0L) {
            j.access$2600(this.screen).setVisibility(View.GONE);
            j.access$2702(this.screen, true);
        }
        else if(j.access$2800(this.screen)) {
            j.access$2600(this.screen).setProgress((int) remainingSeconds);
        }
    }
    
    @Override
    public boolean b() {
        return j.access$2800(this.screen);
    }
}
