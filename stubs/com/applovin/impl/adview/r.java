package com.applovin.impl.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the AppLovin SDK's video button: a labelled button. */
class r extends TextView {

    r(Context context, String label) {
        super(context);
        setText(label);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setPadding(24, 12, 24, 12);
    }
}
