package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network (5.x API): a banner view, shown as a solid placeholder
 * with the word "Ad"; a load reports loaded and then the impression.
 */
public class AdView extends TextView {

    private final FanAd ad;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(24, 119, 242));
        setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
        ad = new FanAd(placementId) {
            AdListener listener() {
                return listener;
            }
        };
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
        ad.handler.post(new Runnable() {
            public void run() {
                if (ad.loaded && listener != null) {
                    listener.onLoggingImpression(ad);
                }
            }
        });
    }

    public void destroy() {
        ad.destroy();
    }
}
