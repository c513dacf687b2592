// Stand-in for Chartboost (com.chartboost.sdk.ads): Interstitial.
package com.chartboost.sdk.ads;

public class Interstitial {
}
