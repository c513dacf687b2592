// Stand-in for IronSource (com.ironsource.mediationsdk.ads.nativead.interfaces): NativeAdSmashListener.
package com.ironsource.mediationsdk.ads.nativead.interfaces;

public interface NativeAdSmashListener {
}
