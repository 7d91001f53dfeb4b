/*
 * Click listener that forwards any click to the screen's access$1800 view through performClick.
 */
package com.applovin.impl.adview;

import android.view.View;

class j$4 implements View.OnClickListener {
    final j screen;
    
    j$4(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void onClick(View v) {
        j.access$1800(this.screen).performClick();
    }
}
