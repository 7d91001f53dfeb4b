package com.applovin.impl.adview;

class j$21 implements Runnable {
    final j val$a;
    
    j$21(j outer) {
        val$a = outer;
    }
    
    @Override
    public void run() {
        // Defers handleMediaError until run; nothing is read before then.
        this.val$a.handleMediaError();
    }
}
