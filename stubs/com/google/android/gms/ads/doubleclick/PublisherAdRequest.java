package com.google.android.gms.ads.doubleclick;

/** Stand-in for Google AdMob (legacy API): a publisher ad request. */
public class PublisherAdRequest {

    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
