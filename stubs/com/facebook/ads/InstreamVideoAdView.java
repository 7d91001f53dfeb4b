package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for Facebook Audience Network (5.x API): an in-stream video view with the word "Ad". */
public class InstreamVideoAdView extends TextView {

    private final FanAd ad;
    private InstreamVideoAdListener listener;

    public InstreamVideoAdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(24, 119, 242));
        ad = new FanAd(placementId) {
            AdListener listener() {
                return listener;
            }
        };
    }

    public void setAdListener(InstreamVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public boolean isAdLoaded() {
        return ad.isAdLoaded();
    }

    /**
     * Unlike Audience Network, where the video plays in this view, showing just fires impression
     * then complete.
     */
    public boolean show() {
        return ad.play(new Runnable() {
            public void run() {
                listener.onLoggingImpression(ad);
                listener.onAdVideoComplete(ad);
            }
        });
    }
}
