/*
 * Runnable that passes the screen's access$3000 value, true and the timer's g() result to
 * access$3100; j$13 passes false and h() instead.
 */
package com.applovin.impl.adview;

class j$11 implements Runnable {
    final j screen;
    final p timer;
    
    j$11(j outer, p timer) {
        this.screen = outer;
        this.timer = timer;
    }
    
    @Override
    public void run() {
        j.access$3100(this.screen, j.access$3000(this.screen), true, this.timer.g());
    }
}
