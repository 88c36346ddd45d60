package com.ixneno.metalweightcalculation.Utils;

/**
 * Run by NavigationDrawerActivity.BackPressedAd once any back-press interstitial is done, so the
 * screen can go on with its own back navigation.
 */
public interface adBackScreenListener {

    void BackScreen();
}
