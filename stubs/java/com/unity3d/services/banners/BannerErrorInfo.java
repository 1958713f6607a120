// Stand-in for the Unity Ads SDK (ad service, not rebuilt): no network, and no ad is ever served.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
