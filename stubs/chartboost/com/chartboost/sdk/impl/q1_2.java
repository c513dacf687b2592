// Stand-in for Chartboost (com.chartboost.sdk.impl): q1_2.
package com.chartboost.sdk.impl;

public class q1_2 {
}
