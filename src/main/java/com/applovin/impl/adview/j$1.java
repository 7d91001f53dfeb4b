/*
 * Runnable that calls access$000 on the outer screen it holds.
 */
package com.applovin.impl.adview;

class j$1 implements Runnable {
    final j screen;
    
    j$1(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void run() {
        j.access$000(this.screen);
    }
}
