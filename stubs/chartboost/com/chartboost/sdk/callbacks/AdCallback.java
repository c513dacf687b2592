// Stand-in for Chartboost (com.chartboost.sdk.callbacks): AdCallback.
package com.chartboost.sdk.callbacks;

public interface AdCallback {
}
