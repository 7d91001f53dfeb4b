/*
 * Runnable that reveals the access$1800 view at most once: while access$2200 is false and the view
 * exists, it sets that flag, fades the view in over the cO milliseconds and, if access$2000 holds,
 * shows and raises the access$2300 view.
 */
package com.applovin.impl.adview;

import android.view.View;
import android.view.animation.AlphaAnimation;

class j$7 implements Runnable {
    final j screen;
    
    j$7(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void run() {
        try {
            if(!j.access$2200(this.screen) && j.access$1800(this.screen) != null) {
                // The flag is set before anything else, so a repeated run does nothing.
                j.access$2202(this.screen, true);
                j.access$1800(this.screen).setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(this.screen.sdk.a(com.applovin.impl.sdk.b.b.cO).intValue());
                animation.setRepeatCount(0);
                j.access$1800(this.screen).startAnimation(animation);
                if(j.access$2000(this.screen) && j.access$2300(this.screen) != null) {
                    j.access$2300(this.screen).setVisibility(View.VISIBLE);
                    j.access$2300(this.screen).bringToFront();
                }
            }
        }
        catch(Throwable e) {
            // Failures here only go to logger; unlike j$6, the screen stays open.
            this.screen.logger.c("InterActivity", "Unable to show skip button: " + e);
        }
    }
}
