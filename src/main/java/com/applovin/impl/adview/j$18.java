/*
 * Runnable that hands the JavaScript call al_onPoststitialShow() to the screen's access$3600.
 */
package com.applovin.impl.adview;

class j$18 implements Runnable {
    final j screen;
    
    j$18(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void run() {
        j.access$3600(this.screen, "javascript:al_onPoststitialShow();");
    }
}
