/*
 * Click listener that ignores which view was clicked and calls the screen's access$1500.
 */
package com.applovin.impl.adview;

import android.view.View;

class j$27 implements View.OnClickListener {
    final j screen;
    
    j$27(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void onClick(View v) {
        j.access$1500(this.screen);
    }
}
