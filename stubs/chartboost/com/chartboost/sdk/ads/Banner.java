// Stand-in for Chartboost (com.chartboost.sdk.ads): Banner.
package com.chartboost.sdk.ads;

public class Banner {
}
