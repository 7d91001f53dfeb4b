package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class j$16 implements AppLovinAdDisplayListener {
    final j val$a;
    
    j$16(j outer) {
        val$a = outer;
    }
    
    @Override
    public void adDisplayed(AppLovinAd ad) {
        // Display goes to access$3400 only while access$3300 is false; hide always reaches
        // access$3200.
        if(!j.access$3300(this.val$a)) {
            j.access$3400(this.val$a, ad);
        }
    }
    
    @Override
    public void adHidden(AppLovinAd ad) {
        j.access$3200(this.val$a, ad);
    }
}
