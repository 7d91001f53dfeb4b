package com.applovin.impl.adview;

import android.view.animation.AlphaAnimation;

class j$6 implements Runnable {
    final j val$a;
    
    j$6(j outer) {
        val$a = outer;
    }
    
    @Override
    public void run() {
        try {
            // Once the flag is set, later runs only show the view again, without fading or
            // reordering.
            if(j.access$1900(this.val$a)) {
                j.access$1700(this.val$a).setVisibility(0);
            }
            else {
                // Set before animating so later runs skip the fade-in.
                j.access$1902(this.val$a, true);
                if(j.access$2000(this.val$a) && j.access$2100(this.val$a) != null) {
                    j.access$2100(this.val$a).setVisibility(0);
                    j.access$2100(this.val$a).bringToFront();
                }
                j.access$1700(this.val$a).setVisibility(0);
                j.access$1700(this.val$a).bringToFront();
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                // Fade length in milliseconds comes from setting cO.
                animation.setDuration(((Integer)this.val$a.sdk.a(com.applovin.impl.sdk.b.b.cO)).intValue());
                animation.setRepeatCount(0);
                j.access$1700(this.val$a).startAnimation(animation);
            }
        }
        catch(Throwable e) {
            // Any failure while showing ends in dismiss().
            this.val$a.dismiss();
        }
    }
}
