package com.applovin.impl.adview;

class j$10 implements g.a {
    final j val$a;
    
    j$10(j outer) {
        val$a = outer;
    }
    
    @Override
    public void a() {
        // Does nothing while access$2900 is null.
        if(j.access$2900(this.val$a) == null) {
            return;
        }
        else if(this.val$a.shouldContinueFullLengthVideoCountdown()) {
            // Scales playback fraction to the dq setting, e.g. 15000 of 30000 ms with dq 100 gives
            // 50.
            int progress = (int)((((float)this.val$a.videoView.getCurrentPosition())) / ((((float)this.val$a.videoView.getDuration()))) * (((float)(this.val$a.sdk.a(com.applovin.impl.sdk.b.b.dq).intValue()))));
            j.access$2900(this.val$a).setProgress(progress);
            return;
        }
        else {
            // Once the countdown should stop, the bar is hidden with GONE instead of updated.
            j.access$2900(this.val$a).setVisibility(8);
            return;
        }
    }
    
    @Override
    public boolean b() {
        return this.val$a.shouldContinueFullLengthVideoCountdown();
    }
}
