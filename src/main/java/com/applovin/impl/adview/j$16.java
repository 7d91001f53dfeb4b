/*
 * Display listener for the outer screen: a hidden ad goes to access$3200, and a displayed ad goes
 * to access$3400 only while access$3300 returns false.
 */
package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class j$16 implements AppLovinAdDisplayListener {
    final j screen;
    
    j$16(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void adDisplayed(AppLovinAd ad) {
        if(!j.access$3300(this.screen)) {
            j.access$3400(this.screen, ad);
        }
    }
    
    @Override
    public void adHidden(AppLovinAd ad) {
        j.access$3200(this.screen, ad);
    }
}
