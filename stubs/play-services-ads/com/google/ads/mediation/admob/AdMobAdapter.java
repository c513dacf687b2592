// Stand-in for Google Mobile Ads' AdMob adapter (com.google.ads.mediation.admob): the class that keys its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
