// Stand-in for Chartboost (com.chartboost.sdk.callbacks): BannerCallback.
package com.chartboost.sdk.callbacks;

public interface BannerCallback {
}
