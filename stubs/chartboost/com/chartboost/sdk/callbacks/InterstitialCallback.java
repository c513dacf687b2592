// Stand-in for Chartboost (com.chartboost.sdk.callbacks): InterstitialCallback.
package com.chartboost.sdk.callbacks;

public interface InterstitialCallback {
}
