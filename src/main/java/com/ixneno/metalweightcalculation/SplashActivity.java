/*
 * Runs the launch screen: it collects ad consent through the User Messaging Platform and tries to
 * show one interstitial. It then opens the main screen or the disclosure screen, depending on
 * whether the terms were accepted. Control passes from fornpa to loadForm (only when a form is
 * available), then to afternpa and then to AdLoadCallback, and each failure continues to the next
 * step. Ad_Show is the shared guard: the 12-second timeout and the 3-second retry act only while
 * it is true, and openMainActivity clears it.
 */
package com.ixneno.metalweightcalculation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.ixneno.metalweightcalculation.Utils.AdConstants;
import com.ixneno.metalweightcalculation.Utils.AppPreference;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {
    private ConsentForm consentForm;
    private InterstitialAd interstitialAd;
    /**
     * True while a pending timer may still open the next screen. It is cleared while the consent
     * form is up, when the ad is about to show, and inside openMainActivity.
     */
    boolean Ad_Show = true;
    SplashActivity splash_activity;
    private WeakReference<SplashActivity> splash_activityWeakReference;
    private Context context;
    /**
     * Public and static, so NavigationDrawerActivity reads and clears it in onBackPressed. It is
     * reset whenever a SplashActivity instance is constructed.
     */
    public static boolean isRate;
    ConsentInformation consentInformation;
    private final Handler handler = new Handler();

    public SplashActivity() {
        isRate = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        context = this;

        // Fallback after 12 seconds: if no ad has claimed the exit, move on anyway. The Handler is
        // created without an explicit Looper, so it binds to this thread's looper; onDestroy
        // cancels what is still pending.
        handler.postDelayed(new TimeoutRunnable(), 12 * 1000);
        splash_activity = this;
        splash_activityWeakReference = new WeakReference<>(splash_activity);

        // The timeout is posted before consent starts, so it covers the whole consent and ad
        // sequence unless a shown form clears Ad_Show first.
        fornpa();

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable on this handler, both the timeout and any
        // retry, so neither runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    class TimeoutRunnable implements Runnable {
        public void run() {
            // Does nothing if the consent form is up or an ad has already taken over the exit.
            if (Ad_Show) {
                openMainActivity();
            }
        }
    }

    private void openMainActivity() {
        try {
            // Ad_Show is cleared first, so any timer still pending does nothing if it fires during
            // the screen change.
            Ad_Show = false;
            // Accepted terms lead to the main screen. Otherwise the disclosure screen opens, and
            // CLEAR_TOP reuses an existing instance's place in the task.
            if (AppPreference.IsTermsAccept(context)) {
                Intent intent = (new Intent(SplashActivity.this, NavigationDrawerActivity.class))
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
            } else {
                Intent intent = (new Intent(SplashActivity.this, DisclosurActivity1.class))
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
            }
            // Finishing removes the splash screen, so back from the next screen does not return
            // here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                consentForm -> {
                    this.consentForm = consentForm;
                    // Only a REQUIRED status shows the form. Clearing Ad_Show stops the timeout
                    // from navigating over the open form.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                        Ad_Show = false;
                        consentForm.show(
                                this,
                                formError -> {
                                    // Once consent is obtained, closing the form moves on to the
                                    // ad load.
                                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                        Log.d("CONSENT", "onConsentFormDismissed: consent");
                                        afternpa();
                                        return;
                                    }
                                    Log.d("CONSENT", "onConsentFormDismissed: dismiss consent");
                                    // A dismissal without consent reloads the form. If the status
                                    // is still REQUIRED, the form shows again; otherwise the else
                                    // branch calls afternpa.
                                    loadForm();
                                });
                    } else {
                        // For any status other than REQUIRED the form is not shown and ad loading
                        // proceeds.
                        afternpa();
                        Log.d("CONSENT", "onConsentFormDismissed: not consent");
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // If the form cannot load, the app continues to the ad without consent
                        // being collected here.
                        Log.d("CONSENT", "onConsentFormDismissed: not error" + formError);
                        afternpa();
                    }
                });
    }

    public void fornpa() {
        // The under-age tag is set to false on every request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Asynchronous. Both outcomes, success without an available form and an update error,
        // continue to afternpa, so the splash screen always moves past consent.
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> {
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm();
                    } else {
                        Log.d("CONSENT", "onConsentInfoUpdateFailure: NOTEE");
                        afternpa();

                    }
                }, formError -> {
                    Log.d("CONSENT", "onConsentInfoUpdateFailure: errorr  " + String.valueOf(formError));
                    afternpa();
                });
    }

    public void afternpa() {

        try {
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            // Re-arms the guard, so a timeout that is still pending, or the retry after a load
            // failure, can open the next screen if the ad never shows.
            Ad_Show = true;
            AdManagerInterstitialAd.load(this, AdConstants.AD_Full, adRequest,
                    new AdLoadCallback());
        } catch (Exception e) {
            // If the load call throws synchronously, the next screen opens at once instead of
            // waiting for the timeout.
            openMainActivity();
        }
    }

    class AdLoadCallback extends AdManagerInterstitialAdLoadCallback {
        @Override
        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {

            // Both dismissal and a failed show lead to the next screen, so the user is not left on
            // the splash screen behind an ad.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            openMainActivity();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            openMainActivity();
                        }
                    };

            SplashActivity.this.interstitialAd = interstitialAd;
            SplashActivity.this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);

            if (interstitialAd != null) {
                // If the timeout already opened the next screen, Ad_Show is false and the loaded
                // ad is not shown.
                if (Ad_Show) {
                    Ad_Show = false;
                    try {
                        SplashActivity.this.interstitialAd.show(SplashActivity.this);
                    } catch (Exception e) {
                        openMainActivity();
                    }
                }
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // A load failure waits 3 seconds and then opens the next screen if the guard is still
            // armed. The ad is not requested again.
            handler.postDelayed(new RetryOpenRunnable(), 3 * 1000);
        }

        class RetryOpenRunnable implements Runnable {
            public void run() {
                if (Ad_Show) {
                    openMainActivity();
                }
            }
        }
    }
}
