// Stand-in for Unity Ads (com.unity3d.ads): UnityAds.
package com.unity3d.ads;

public class UnityAds {
    /**
     * Empty here, unlike Unity Ads, where this is an enum (SKIPPED, COMPLETED).
     */
    public static class UnityAdsShowCompletionState {
    }
}
