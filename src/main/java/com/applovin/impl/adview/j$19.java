package com.applovin.impl.adview;

class j$19 implements Runnable {
    final j val$a;
    
    j$19(j outer) {
        val$a = outer;
    }
    
    @Override
    public void run() {
        // Runnable that only forwards to access$3700 on the held instance.
        j.access$3700(this.val$a);
    }
}
