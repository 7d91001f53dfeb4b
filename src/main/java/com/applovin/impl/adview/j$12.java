package com.applovin.impl.adview;

import android.view.View;
import android.view.animation.Animation;

class j$12 implements Animation.AnimationListener {
    final j val$c;
    final View val$a;
    final boolean val$b;
    
    j$12(j outer, View view, boolean show) {
        val$c = outer;
        val$a = view;
        val$b = show;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Only a hide animation ends invisible; INVISIBLE keeps layout space, unlike GONE.
        if(!this.val$b) {
            this.val$a.setVisibility(4);
        }
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start so both show and hide animations are seen.
        this.val$a.setVisibility(0);
    }
}
