package com.facebook.ads;

/** Stand-in for Facebook Audience Network (5.x API): an ad. */
public interface Ad {
    String getPlacementId();
}
