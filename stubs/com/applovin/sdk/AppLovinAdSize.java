package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: ad sizes. */
public class AppLovinAdSize {

    /**
     * Only two sizes exist here, unlike the SDK.
     */
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTERSTITIAL");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
