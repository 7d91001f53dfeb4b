package com.applovin.impl.adview;

/**
 * Maps callbacks: a clicks through, b dismisses, c skips the video; each logs first.
 */
class j$14 implements s.a {
    final j val$a;
    
    j$14(j outer) {
        val$a = outer;
    }
    
    @Override
    public void a(r button) {
        this.val$a.logger.a("InterActivity", "Clicking through from video button...");
        this.val$a.clickThroughFromVideo();
    }
    
    @Override
    public void b(r button) {
        this.val$a.logger.a("InterActivity", "Closing ad from video button...");
        this.val$a.dismiss();
    }
    
    @Override
    public void c(r button) {
        this.val$a.logger.a("InterActivity", "Skipping video from video button...");
        this.val$a.skipVideo();
    }
}
