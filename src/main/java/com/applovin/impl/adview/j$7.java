package com.applovin.impl.adview;

import android.view.animation.AlphaAnimation;

class j$7 implements Runnable {
    final j val$a;
    
    j$7(j outer) {
        val$a = outer;
    }
    
    @Override
    public void run() {
        try {
            // Skipped when the access$2200 flag is set or access$1800 is null; the flag is set
            // first.
            if(!j.access$2200(this.val$a) && j.access$1800(this.val$a) != null) {
                j.access$2202(this.val$a, true);
                j.access$1800(this.val$a).setVisibility(0);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(((Integer)this.val$a.sdk.a(com.applovin.impl.sdk.b.b.cO)).intValue());
                animation.setRepeatCount(0);
                j.access$1800(this.val$a).startAnimation(animation);
                if(j.access$2000(this.val$a) && j.access$2300(this.val$a) != null) {
                    j.access$2300(this.val$a).setVisibility(0);
                    j.access$2300(this.val$a).bringToFront();
                }
            }
        }
        catch(Throwable e) {
            // Failures are only logged here, while j$6 dismisses instead.
            this.val$a.logger.c("InterActivity", "Unable to show skip button: " + e);
        }
    }
}
