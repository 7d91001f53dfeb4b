package com.applovin.impl.adview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for the AppLovin SDK's video-button bar: "Learn more", "Close" and "Skip" buttons that
 * report to its listener as a, b and c.
 */
class s extends LinearLayout {

    interface a {
        void a(r button);

        void b(r button);

        void c(r button);
    }

    final r learnMore;
    final r close;
    final r skip;

    s(Context context, final a listener) {
        super(context);
        learnMore = new r(context, "Learn more");
        close = new r(context, "Close");
        skip = new r(context, "Skip");
        learnMore.setOnClickListener(v -> listener.a(learnMore));
        close.setOnClickListener(v -> listener.b(close));
        skip.setOnClickListener(v -> listener.c(skip));
        addView(learnMore);
        addView(close);
        addView(skip);
        setVisibility(INVISIBLE);
    }
}
