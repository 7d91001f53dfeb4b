/*
 * Runnable that calls handleMediaError on the outer screen it holds.
 */
package com.applovin.impl.adview;

class j$21 implements Runnable {
    final j screen;
    
    j$21(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void run() {
        this.screen.handleMediaError();
    }
}
