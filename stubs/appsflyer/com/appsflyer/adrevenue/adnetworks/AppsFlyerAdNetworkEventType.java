// Stand-in for AppsFlyer ad revenue (com.appsflyer.adrevenue.adnetworks): the ad type of a revenue.
package com.appsflyer.adrevenue.adnetworks;

public enum AppsFlyerAdNetworkEventType {
    BANNER, INTERSTITIAL, REWARDED
}
