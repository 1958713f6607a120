// Stand-in for the Unity Ads SDK (ad service, not rebuilt): no network, and no ad is ever served.
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize();
    }
}
