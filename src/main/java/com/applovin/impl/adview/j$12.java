/*
 * Animation listener that makes the view visible as the animation starts and, for a hide animation
 * (show false), sets it INVISIBLE when it ends.
 */
package com.applovin.impl.adview;

import android.view.View;
import android.view.animation.Animation;

class j$12 implements Animation.AnimationListener {
    final j screen;
    final View view;
    final boolean show;
    
    j$12(j outer, View view, boolean show) {
        this.screen = outer;
        this.view = view;
        this.show = show;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // A shown view stays visible; INVISIBLE still keeps its layout space, unlike GONE.
        if(!this.show) {
            this.view.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
