/*
 * Runnable that reveals the access$1700 view. The first run sets the access$1902 flag, shows and
 * raises the access$2100 view when access$2000 allows it, then fades access$1700 in from
 * transparent; later runs only make it visible.
 */
package com.applovin.impl.adview;

import android.view.View;
import android.view.animation.AlphaAnimation;

class j$6 implements Runnable {
    final j screen;
    
    j$6(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void run() {
        try {
            if(j.access$1900(this.screen)) {
                j.access$1700(this.screen).setVisibility(View.VISIBLE);
            }
            else {
                j.access$1902(this.screen, true);
                if(j.access$2000(this.screen) && j.access$2100(this.screen) != null) {
                    j.access$2100(this.screen).setVisibility(View.VISIBLE);
                    j.access$2100(this.screen).bringToFront();
                }
                j.access$1700(this.screen).setVisibility(View.VISIBLE);
                j.access$1700(this.screen).bringToFront();
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                // Fade length in milliseconds is the sdk's cO value.
                animation.setDuration(this.screen.sdk.a(com.applovin.impl.sdk.b.b.cO).intValue());
                animation.setRepeatCount(0);
                j.access$1700(this.screen).startAnimation(animation);
            }
        }
        catch(Throwable e) {
            // Any failure while showing it dismisses the whole screen.
            this.screen.dismiss();
        }
    }
}
