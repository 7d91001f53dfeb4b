package com.applovin.impl.adview;

import android.view.View;

class j$5 implements View.OnClickListener {
    final j val$a;
    
    j$5(j outer) {
        val$a = outer;
    }
    
    @Override
    public void onClick(View v) {
        // Every click toggles mute; the clicked view is ignored.
        this.val$a.toggleMute();
    }
}
