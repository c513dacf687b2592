// Stand-in for Unity Ads (com.unity3d.services.ads.operation.show): ShowOperationState, logs each call it is handed.
package com.unity3d.services.ads.operation.show;

import android.util.Log;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public static void a(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completion) {
        Log.i("UnityAds", "ShowOperationState.a " + state + " " + completion);
    }

    public static void b(ShowOperationState state, String placement) {
        Log.i("UnityAds", "ShowOperationState.b " + state + " " + placement);
    }
}
