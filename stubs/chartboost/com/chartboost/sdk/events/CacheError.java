// Stand-in for Chartboost (com.chartboost.sdk.events): CacheError.
package com.chartboost.sdk.events;

public class CacheError {
}
