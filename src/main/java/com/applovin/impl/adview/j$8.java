/*
 * Runnable that maps the captured f button to an action: access$2400 when it equals the
 * access$1700 view, access$2500 when it equals access$1800, and nothing otherwise.
 */
package com.applovin.impl.adview;

class j$8 implements Runnable {
    final j screen;
    final f button;
    
    j$8(j outer, f button) {
        this.screen = outer;
        this.button = button;
    }
    
    @Override
    public void run() {
        if(this.button.equals(j.access$1700(this.screen))) {
            j.access$2400(this.screen);
        }
        else if(this.button.equals(j.access$1800(this.screen))) {
            j.access$2500(this.screen);
        }
    }
}
