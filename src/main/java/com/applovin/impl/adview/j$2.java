/*
 * Click listener that ignores which view was clicked and calls the screen's access$1600.
 */
package com.applovin.impl.adview;

import android.view.View;

class j$2 implements View.OnClickListener {
    final j screen;
    
    j$2(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void onClick(View v) {
        j.access$1600(this.screen);
    }
}
