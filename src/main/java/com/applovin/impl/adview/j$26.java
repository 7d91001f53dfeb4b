package com.applovin.impl.adview;

import android.view.View;

class j$26 implements View.OnClickListener {
    final j val$a;
    
    j$26(j outer) {
        val$a = outer;
    }
    
    @Override
    public void onClick(View v) {
        // The clicked view is ignored; every click calls access$1400.
        j.access$1400(this.val$a);
    }
}
