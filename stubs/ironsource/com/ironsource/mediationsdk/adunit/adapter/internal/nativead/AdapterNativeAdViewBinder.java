// Stand-in for IronSource (com.ironsource.mediationsdk.adunit.adapter.internal.nativead): AdapterNativeAdViewBinder.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

public class AdapterNativeAdViewBinder {
}
