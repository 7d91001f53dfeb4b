package com.applovin.impl.adview;

class j$20 implements Runnable {
    final j val$a;
    
    j$20(j outer) {
        val$a = outer;
    }
    
    @Override
    public void run() {
        // Reads videoMuted when run, not when built, so later changes apply.
        j.access$3800(this.val$a, this.val$a.videoMuted);
    }
}
