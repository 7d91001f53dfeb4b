package com.applovin.impl.adview;

class j$18 implements Runnable {
    final j val$a;
    
    j$18(j outer) {
        val$a = outer;
    }
    
    @Override
    public void run() {
        // Runs the page's al_onPoststitialShow function through a javascript: URL.
        j.access$3600(this.val$a, "javascript:al_onPoststitialShow();");
    }
}
