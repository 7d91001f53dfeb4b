/*
 * Click listener that toggles the screen's mute state, whatever view was clicked.
 */
package com.applovin.impl.adview;

import android.view.View;

class j$5 implements View.OnClickListener {
    final j screen;
    
    j$5(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void onClick(View v) {
        this.screen.toggleMute();
    }
}
