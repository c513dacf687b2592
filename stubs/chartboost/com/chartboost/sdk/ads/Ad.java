// Stand-in for Chartboost (com.chartboost.sdk.ads): Ad.
package com.chartboost.sdk.ads;

public class Ad {
}
