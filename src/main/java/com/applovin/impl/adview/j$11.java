package com.applovin.impl.adview;

import android.view.View;

class j$11 implements Runnable {
    final j val$b;
    final p val$a;
    
    j$11(j outer, p timer) {
        val$b = outer;
        val$a = timer;
    }
    
    @Override
    public void run() {
        // Passes true and the held timer's g() value to access$3100.
        long duration = this.val$a.g();
        j.access$3100(this.val$b, ((View)j.access$3000(this.val$b)), true, duration);
    }
}
