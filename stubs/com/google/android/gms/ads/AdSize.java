// Stand-in for Google Mobile Ads (not served here, and there is no ad server): a banner size, which
// no banner here ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
