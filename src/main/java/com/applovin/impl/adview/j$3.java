/*
 * Click listener that forwards any click to the screen's access$1700 view through performClick.
 */
package com.applovin.impl.adview;

import android.view.View;

class j$3 implements View.OnClickListener {
    final j screen;
    
    j$3(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void onClick(View v) {
        j.access$1700(this.screen).performClick();
    }
}
