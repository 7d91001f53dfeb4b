/*
 * Routes the three s.a button callbacks to the outer screen: a() clicks through from the video,
 * b() dismisses the ad and c() skips the video, each after handing a message to logger.
 */
package com.applovin.impl.adview;

class j$14 implements s.a {
    final j screen;
    
    j$14(j outer) {
        this.screen = outer;
    }
    
    @Override
    public void a(r button) {
        this.screen.logger.a("InterActivity", "Clicking through from video button...");
        this.screen.clickThroughFromVideo();
    }
    
    @Override
    public void b(r button) {
        this.screen.logger.a("InterActivity", "Closing ad from video button...");
        this.screen.dismiss();
    }
    
    @Override
    public void c(r button) {
        this.screen.logger.a("InterActivity", "Skipping video from video button...");
        this.screen.skipVideo();
    }
}
