/*
 * Callback of type g.a that follows video playback: a() sets the access$2900 view's progress from
 * the play position, or hides it once the continue check fails, and b() returns that same check.
 */
package com.applovin.impl.adview;

import android.view.View;

class j$10 implements g.a {
    final j screen;
    
    j$10(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void a() {
        // Nothing to update when the screen has no such view.
        if(j.access$2900(this.screen) == null) {
            return;
        }
        if(this.screen.shouldContinueFullLengthVideoCountdown()) {
            // Float division keeps the fraction from truncating to 0; e.g. 15000 ms played of
            // 30000 ms with a dq value of 100 gives 50.
            int progress = (int)((float)this.screen.videoView.getCurrentPosition() / this.screen.videoView.getDuration() * this.screen.sdk.a(com.applovin.impl.sdk.b.b.dq).intValue());
            j.access$2900(this.screen).setProgress(progress);
        }
        else {
            j.access$2900(this.screen).setVisibility(View.GONE);
        }
    }
    
    @Override
    public boolean b() {
        return this.screen.shouldContinueFullLengthVideoCountdown();
    }
}
