package com.applovin.impl.adview;

class j$8 implements Runnable {
    final j val$b;
    final f val$a;
    
    j$8(j outer, f button) {
        val$b = outer;
        val$a = button;
    }
    
    @Override
    public void run() {
        // Matched by equals; a button equal to neither is ignored.
        if(this.val$a.equals(j.access$1700(this.val$b))) {
            j.access$2400(this.val$b);
        }
        else if(this.val$a.equals(j.access$1800(this.val$b))) {
            j.access$2500(this.val$b);
        }
    }
}
