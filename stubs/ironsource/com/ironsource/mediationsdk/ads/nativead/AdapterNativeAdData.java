// Stand-in for IronSource (com.ironsource.mediationsdk.ads.nativead): AdapterNativeAdData.
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {
}
