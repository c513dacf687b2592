// Stand-in for AppsFlyer ad revenue (com.appsflyer.adrevenue.adnetworks.generic): the network that mediated a revenue.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob
}
