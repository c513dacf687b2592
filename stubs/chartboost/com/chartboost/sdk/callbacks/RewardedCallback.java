// Stand-in for Chartboost (com.chartboost.sdk.callbacks): RewardedCallback.
package com.chartboost.sdk.callbacks;

public interface RewardedCallback {
}
