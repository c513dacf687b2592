// Stand-in for Chartboost (com.chartboost.sdk.events): ClickError.
package com.chartboost.sdk.events;

public class ClickError {
}
