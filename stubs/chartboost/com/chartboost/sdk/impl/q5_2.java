// Stand-in for Chartboost (com.chartboost.sdk.impl): q5_2.
package com.chartboost.sdk.impl;

public class q5_2 {
}
