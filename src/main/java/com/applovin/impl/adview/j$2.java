package com.applovin.impl.adview;

import android.view.View;

class j$2 implements View.OnClickListener {
    final j val$a;
    
    j$2(j outer) {
        val$a = outer;
    }
    
    @Override
    public void onClick(View v) {
        // The clicked view is ignored; every click calls access$1600.
        j.access$1600(this.val$a);
    }
}
