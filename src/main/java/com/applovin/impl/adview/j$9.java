package com.applovin.impl.adview;

import java.util.concurrent.TimeUnit;

class j$9 implements g.a {
    final j val$b;
    final long val$a;
    
    j$9(j outer, long endMillis) {
        val$b = outer;
        val$a = endMillis;
    }
    
    @Override
    public void a() {
        if(j.access$2600(this.val$b) == null) {
            return;
        }
        else {
            // Whole seconds left, e.g. end 30000 and position 27500 gives 2.
            long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(this.val$a - this.val$b.videoView.getCurrentPosition());
            // At or past the end the bar is hidden and access$2702 sets true.
            if(remainingSeconds <= 0L) {
                j.access$2600(this.val$b).setVisibility(8);
                j.access$2702(this.val$b, true);
                return;
            }
            else {
                // Progress updates only while access$2800 is true, which b() also reports.
                if(j.access$2800(this.val$b)) {
                    j.access$2600(this.val$b).setProgress(((int)remainingSeconds));
                }
                return;
            }
        }
    }
    
    @Override
    public boolean b() {
        return j.access$2800(this.val$b);
    }
}
