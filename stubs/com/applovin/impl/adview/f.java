package com.applovin.impl.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the AppLovin SDK's close and skip buttons: a labelled button, hidden at first. */
class f extends TextView {

    f(Context context, String label) {
        super(context);
        setText(label);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setPadding(24, 12, 24, 12);
        setVisibility(GONE);
    }
}
