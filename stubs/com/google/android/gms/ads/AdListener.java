// Stand-in for Google Mobile Ads (not served here, and there is no ad server): the banner's
// listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
