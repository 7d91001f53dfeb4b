/*
 * Click listener that passes the e() value of the screen's access$3500, the clicked ad and the
 * screen's sdk to utils.h.a.
 */
package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

class j$17 implements AppLovinAdClickListener {
    final j screen;
    
    j$17(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void adClicked(AppLovinAd ad) {
        com.applovin.impl.sdk.utils.h.a(j.access$3500(this.screen).e(), ad, this.screen.sdk);
    }
}
