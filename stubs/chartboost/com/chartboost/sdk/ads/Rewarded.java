// Stand-in for Chartboost (com.chartboost.sdk.ads): Rewarded.
package com.chartboost.sdk.ads;

public class Rewarded {
}
