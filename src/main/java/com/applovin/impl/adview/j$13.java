/*
 * Runnable that passes the screen's access$3000 value, false and the timer's h() result to
 * access$3100.
 */
package com.applovin.impl.adview;

class j$13 implements Runnable {
    final j screen;
    final p timer;
    
    j$13(j outer, p timer) {
        this.screen = outer;
        this.timer = timer;
    }
    
    @Override
    public void run() {
        j.access$3100(this.screen, j.access$3000(this.screen), false, this.timer.h());
    }
}
