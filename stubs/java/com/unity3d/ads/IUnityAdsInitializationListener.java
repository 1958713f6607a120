// Stand-in for the Unity Ads SDK (ad service, not rebuilt): no network, and no ad is ever served.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
