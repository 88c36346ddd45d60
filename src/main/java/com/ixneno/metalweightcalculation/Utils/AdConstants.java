/*
 * Banner ads are set up here, with their identifiers read from the native library. The static
 * block loads "native-lib" first. The static fields below then run in textual order, and each one
 * calls a native method, so the library must be loaded before them. loadBanner skips ads when
 * AppPreference reports the app as ad-free. Otherwise it places an adaptive banner sized by
 * getAdSize.
 */
package com.ixneno.metalweightcalculation.Utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdConstants {

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * This is filled by a native call during class initialization.
     */
    public static String AD_Full = strADFULL();

    private static native String strPUBLISHERID();

    private static native String strADFULL();

    public static String[] publisherIds = new String[]{strPUBLISHERID()};

    public static int adCount = 0;
    public static int adLimit = 2;
    public static int adShown = 0;

    private static native String strADBANNER();

    /**
     * The banner ad unit id used by loadBanner, read from native code once when the class loads.
     */
    public static String AD_NativeBanner = strADBANNER();

    public static boolean isAdShown = false;

    /**
     * frmContainer wraps the whole ad area, frmShimmer is a placeholder shown while loading, and
     * frameLayout_Ad receives the AdView. On success only the placeholder is hidden; on failure
     * the whole container is hidden. Any exception during setup is printed and the views are left
     * as they were.
     */
    public static void loadBanner(Activity activity,
                                  FrameLayout frmContainer,
                                  FrameLayout frmShimmer,
                                  FrameLayout frameLayout_Ad) {
        try {
            // An ad-free user gets no AdView at all; both wrappers are hidden and no request is
            // made.
            if (AppPreference.getIsAdfree(activity)) {
                frmContainer.setVisibility(View.GONE);
                frmShimmer.setVisibility(View.GONE);
                return;
            }
            AdView adViewBanner = new AdView(activity);
            adViewBanner.setAdUnitId(AD_NativeBanner);
            frameLayout_Ad.addView(adViewBanner);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewBanner.setAdSize(getAdSize(activity));
            adViewBanner.loadAd(adRequest);
            adViewBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    frmShimmer.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("banner", "onAdFailedToLoad - " + loadAdError.getCode());
                    frmContainer.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts the window width from pixels to dp. For example, 1080 px at density 2.75 gives
     * 392.7, which is truncated to 392 dp. The result is passed to the adaptive anchored banner
     * size for the current orientation.
     */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics displayMetrics;
        float adWidthPixels;
        float density;
        // API 30 and later read the current window bounds; older versions use the default
        // display's metrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = activity.getWindowManager();
            adWidthPixels = windowManager.getCurrentWindowMetrics().getBounds().width();
            density = activity.getResources().getDisplayMetrics().density;
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            adWidthPixels = displayMetrics.widthPixels;
            density = displayMetrics.density;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
