/*
 * Runnable that passes videoMuted, read when it runs rather than when built, to access$3800.
 */
package com.applovin.impl.adview;

class j$20 implements Runnable {
    final j screen;
    
    j$20(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void run() {
        j.access$3800(this.screen, this.screen.videoMuted);
    }
}
