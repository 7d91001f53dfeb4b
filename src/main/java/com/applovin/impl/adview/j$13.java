package com.applovin.impl.adview;

import android.view.View;

class j$13 implements Runnable {
    final j val$b;
    final p val$a;
    
    j$13(j outer, p timer) {
        val$b = outer;
        val$a = timer;
    }
    
    @Override
    public void run() {
        // Like j$11, but passes false and the timer's h() value.
        long duration = this.val$a.h();
        j.access$3100(this.val$b, ((View)j.access$3000(this.val$b)), false, duration);
    }
}
