/*
 * Runnable that calls access$3700 on the outer screen it holds.
 */
package com.applovin.impl.adview;

class j$19 implements Runnable {
    final j screen;
    
    j$19(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void run() {
        j.access$3700(this.screen);
    }
}
