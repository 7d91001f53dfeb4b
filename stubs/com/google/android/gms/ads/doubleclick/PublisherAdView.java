package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for Google AdMob (legacy API): a banner view, shown as a solid placeholder with the
 * word "Ad". A load with an ad unit id succeeds, without one it fails.
 */
public class PublisherAdView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(26, 115, 232));
    }

    /**
     * Only the first size sets the view's minimum size here.
     */
    public void setAdSizes(AdSize... sizes) {
        if (sizes.length > 0) {
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (sizes[0].getWidth() * density));
            setMinimumHeight((int) (sizes[0].getHeight() * density));
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Any non-empty ad unit id loads here without a network request, unlike AdMob, which can fail
     * for no fill.
     */
    public void loadAd(PublisherAdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
