/*
 * Runs the home screen: a banner ad, a navigation drawer, an options menu and eleven shape tiles,
 * each of which opens its own calculator screen. On first launch it seeds the metal database once,
 * guarded by a stored flag. Drawer and menu items lead to the metal list, history, rating, the
 * policy and terms pages and sharing. A back press first closes the drawer, then may show one of
 * two rating dialogs, and otherwise finishes. A static block holds one shared interstitial: LoadAd
 * fetches it with the application context stored in onCreate, and BackPressedAd, callable from any
 * screen, shows it on alternate calls and then hands control back to the caller's listener through
 * BackScreen.
 */
package com.ixneno.metalweightcalculation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Utils.AdConstants;
import com.ixneno.metalweightcalculation.Utils.AppPreference;
import com.ixneno.metalweightcalculation.Utils.adBackScreenListener;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

/**
 * onCreate registers the activity as the drawer's item listener, so drawer taps arrive in
 * onNavigationItemSelected.
 */
public class NavigationDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private LinearLayout hexagonalBar, roundBar, pipe, squareBar, squareTubing, TBar, Beam, Channel, angle, flateBar, sheet;
    /**
     * Store listing prefix. Every use appends getPackageName() to form the full listing address,
     * both in the share text and in both rating dialogs.
     */
    String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    /**
     * Shared title for showDialog and showDialogAction.
     */
    String title = "Support us by giving rate and your precious review !!\nIt will take few seconds only.";
    Context context;
    FrameLayout frmMainBannerView, frmShimmer, bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        // The three banner containers must be looked up before this call, because it receives them
        // directly.
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);

        // mainContext must be assigned before LoadAd runs, since LoadAd reads it for both the
        // ad-free check and the ad load.
        mainContext = getApplicationContext();
        this.context = this;

        LoadAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu);

        // isFirst returns false until setIsFirstLaunched stores true, so metalData seeds the
        // database only on the first launch after install or after the preferences are cleared.
        if (!AppPreference.isFirst(this)) {
            DemoDB demoDB = new DemoDB(this);
            demoDB.metalData();
            AppPreference.setIsFirstLaunched(this, true);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer, and adding it as a drawer
        // listener lets it follow open and close events.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The settings item is visible only when the legacy consent SDK reports a request location
        // in the EEA or an unknown one. Everywhere else the item is hidden.
        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
            navigationView.getMenu().findItem(R.id.nav_setting).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_setting).setVisible(false);
        }

        hexagonalBar = findViewById(R.id.layout_hexagonal_bar);
        roundBar = findViewById(R.id.layout_round_bar);
        pipe = findViewById(R.id.layout_pipe);
        squareBar = findViewById(R.id.layout_square_bar);
        squareTubing = findViewById(R.id.layout_square_tubing);
        TBar = findViewById(R.id.layout_t_bar);
        Beam = findViewById(R.id.layout_beam);
        Channel = findViewById(R.id.layout_channel);
        angle = findViewById(R.id.layout_angle);
        flateBar = findViewById(R.id.layout_flat_bar);
        sheet = findViewById(R.id.layout_sheet);

        // Every tile follows the same pattern: a click starts the matching calculator activity on
        // top of this one and passes no extras.
        hexagonalBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, HexagonalBarActivity.class);
                startActivity(intent);
            }
        });

        roundBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, RoundBarActivity.class);
                startActivity(intent);
            }
        });

        pipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, PipeActivity.class);
                startActivity(intent);
            }
        });

        squareBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, SquareBarActivity.class);
                startActivity(intent);
            }
        });

        squareTubing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, SquareTubingActivity.class);
                startActivity(intent);
            }
        });

        TBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, TBarActivity.class);
                startActivity(intent);
            }
        });

        Beam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, BeamActivity.class);
                startActivity(intent);
            }
        });

        Channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, ChannelActivity.class);
                startActivity(intent);

            }
        });

        angle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, AngleActivity.class);
                startActivity(intent);
            }
        });

        flateBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, FlateBarActivity.class);
                startActivity(intent);
            }
        });

        sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NavigationDrawerActivity.this, SheetActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // show_history is the only item handled here. Any other id falls through to the
        // superclass, which also handles the toolbar's home item.
        switch (item.getItemId()) {
            case R.id.show_history:
                // CLEAR_TOP means that, if a HistoryActivity is already in the task, the
                // activities above it are cleared instead of a second copy being stacked on top.
                Intent intent = (new Intent(this, HistoryActivity.class))
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The RateUs flag is stored as soon as the dialog opens, whatever the user then does
            // in it. This branch therefore runs once, and later presses go to the checks below.
            if (!AppPreference.IsRateUs(this)) {
                SplashActivity.isRate = false;
                showDialog();
                AppPreference.setIsRateUs(this, true);
            } else if (!AppPreference.isRateAction(this) && SplashActivity.isRate) {
                SplashActivity.isRate = false;
                showDialogAction();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Every branch, including ids with no case, ends by closing the drawer and returning true,
        // which marks the item as handled.
        switch (item.getItemId()) {
            case R.id.nav_add_metal:
                Intent intent = (new Intent(this, MetalListActivity.class))
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                break;

            case R.id.nav_rate_us:
                // This goes through showDialog, so after showDialogAction's form has been
                // submitted, the user sees the Already Submitted toast instead of a dialog.
                showDialog();
                break;

            case R.id.nav_privacy_policy:
                // Both links come from DisclosurActivity1's static strings and open through
                // uriparse, which shows a toast when no viewer exists.
                uriparse(DisclosurActivity1.strPrivacyUri);
                break;

            case R.id.nav_termsofservice:
                uriparse(DisclosurActivity1.strTermsUri);
                break;

            case R.id.nav_share:
                // Failures are only logged, with an empty tag, and the drawer still closes
                // afterwards.
                try {
                    Intent share1 = new Intent(Intent.ACTION_SEND);
                    share1.setType("text/plain");
                    // The body ends with the store prefix plus this package name, so the shared
                    // text carries this app's own listing.
                    String body =
                            "Steel Weight Calculator & Metal Calculator\n\n" +
                                    "- You can quickly and easily calculate the mass and end price of metal for various materials and shapes.\n" +
                                    "- Easy to calculate and simple UI\n" +
                                    "- Save your calculations for materials\n\n" +
                                    playStoreUrl + getPackageName();
                    share1.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(Intent.createChooser(share1, "Share via"));
                } catch (Exception e) {
                    Log.d("", e.toString());
                }
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens a URL in an external viewer as a separate, non-retained task. If no handler exists, a
     * toast says so.
     */
    public void uriparse(String Url) {
        Uri webpage = Uri.parse(Url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // This flag launches the new intent outside your current app...
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            // ACTION_VIEW throws ActivityNotFoundException when nothing on the device handles the
            // parsed URI. It is caught so the tap produces a toast instead of a crash.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the dialog every time, then checks the never-show flag. Submitting its feedback form
     * mails the text through EmailUs and records a rating action, and that record stops
     * onBackPressed from offering the follow-up dialog later.
     */
    public void showDialog() {
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .title(title)
                .threshold(4)
                .icon(getDrawable(R.mipmap.ic_launcher))
                .titleTextColor(R.color.black)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.white)
                .positiveButtonBackgroundColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.colorPrimary)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarBackgroundColor(R.color.rateUsBackColor)
                .ratingBarColor(R.color.colorAccent)
                .playstoreUrl(playStoreUrl + getPackageName())
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        EmailUs(feedback);
                        AppPreference.setIsRateusAction(NavigationDrawerActivity.this, true);
                    }
                }).build();
        // In the shown code, the never-show flag is set only by showDialogAction's form
        // submission.
        if (AppPreference.isNeverShowRatting(NavigationDrawerActivity.this)) {
            Toast.makeText(this, "Already Submitted", Toast.LENGTH_SHORT).show();
        } else {
            ratingDialog.show();
        }
    }

    /**
     * Unlike showDialog, this passes threshold 5 and skips the never-show check. Its form
     * submission also sets never-show, which turns later showDialog calls into a toast.
     */
    public void showDialogAction() {
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .threshold(5)
                .title(title)
                .icon(getDrawable(R.mipmap.ic_launcher))
                .titleTextColor(R.color.black)
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.white)
                .positiveButtonBackgroundColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.colorPrimary)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.colorAccent)
                .ratingBarBackgroundColor(R.color.rateUsBackColor)
                .playstoreUrl(playStoreUrl + getPackageName())
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        EmailUs(feedback);
                        AppPreference.setNeverShowRatting(NavigationDrawerActivity.this, true);
                        AppPreference.setIsRateusAction(NavigationDrawerActivity.this, true);
                    }
                }).build();
        ratingDialog.show();
    }

    /**
     * Mails the feedback text plus device details. Any failure, such as no app accepting the
     * intent, is logged and otherwise ignored.
     */
    public void EmailUs(String feedback) {

        try {
            String phoneModel = Build.MODEL;
            String phoneManufacturer = Build.MANUFACTURER;

            // The selector is a bare mailto: SENDTO intent, so only email apps are offered, while
            // emailIntent carries the recipient, subject and body extras.
            Intent uriIntent = new Intent(Intent.ACTION_SENDTO);
            uriIntent.setData(Uri.parse("mailto:"));

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            String[] mailstring = new String[1];
            mailstring[0] = "feedback@apps.example";
            emailIntent.putExtra(Intent.EXTRA_EMAIL, mailstring);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Suggestion - Steel Weight Calculator & Metal Calculator(" + getPackageName() + ")");
            // Device manufacturer, model and Android release are appended after a blank line, so
            // the reader of the message can tell which device sent it.
            String body = feedback + "\n\n" +
                    "Device Manufacturer : " + phoneManufacturer + "\n" +
                    "Device Model : " + phoneModel + "\n" +
                    "Android Version : " + Build.VERSION.RELEASE + "\n" +
                    "App Version : com.ixneno.metalweightcalculation";
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            emailIntent.setSelector(uriIntent);
            startActivity(emailIntent);
        } catch (Exception e) {
            Log.d("", e.toString());
        }
    }

    /**
     * Static ad state shared by every screen through BackPressedAd. mainContext is the
     * application context, so no finished activity is held by it.
     */
    private static Context mainContext;
    /**
     * Holds the ad only between a successful load and the moment it is shown or fails to show.
     * BackPressedAd treats null as no ad available.
     */
    private static InterstitialAd admob_interstitial;

    /**
     * Starts an asynchronous load and returns at once. The ad becomes usable only once onAdLoaded
     * runs, so a BackPressedAd call made before then skips the ad.
     */
    public static void LoadAd() {
        try {
            // In ad-free mode nothing is ever loaded, so admob_interstitial stays null and every
            // BackPressedAd call goes straight to the listener.
            if (AppPreference.getIsAdfree(mainContext)) {
                return;
            }
            Log.d("Loadad", "called");

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show clears the ad, and BackScreen both returns control to the
                    // caller and may start a fresh load.
                    admob_interstitial = null;
                    BackScreen();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Control returns to the caller only after the user closes the ad, which is
                    // why BackPressedAd's listener can run after a delay.
                    BackScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // An interstitial is shown once, so the reference is cleared on display. When
                    // the ad is later dismissed, BackScreen sees null and reloads if the limit
                    // allows.
                    admob_interstitial = null;
                }
            };

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(mainContext, AdConstants.AD_Full, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The one fullScreenContentCallback built above is attached to whichever ad
                    // arrives. It must be set before show so that dismissal reaches BackScreen.
                    admob_interstitial = interstitialAd;
                    admob_interstitial.setFullScreenContentCallback(fullScreenContentCallback);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Load failures are not retried here. The next attempt happens only when
                    // BackScreen runs under the ad limit.
                    admob_interstitial = null;
                    super.onAdFailedToLoad(loadAdError);
                }
            });

        } catch (Exception e) {
            // A synchronous exception leaves no ad loaded. The error is printed and the app
            // carries on without an ad.
            e.printStackTrace();
        }
    }

    /**
     * Runs whenever an ad cycle ends: skipped, dismissed, or failed to show.
     */
    private static void BackScreen() {
        if (mAdBackScreenListener != null) {
            // Hands control back to whichever screen last called BackPressedAd.
            mAdBackScreenListener.BackScreen();
        }
        // The reload runs only while fewer ads have been shown than the limit. For example, with
        // adCount 2 and adLimit 3 a new ad is loaded, but once adCount reaches 3 no further loads
        // start from here.
        if (AdConstants.adCount < AdConstants.adLimit && admob_interstitial == null) {
            LoadAd();
        }
    }

    /**
     * Static and overwritten on each BackPressedAd call, so only the most recent caller's listener
     * runs when an ad closes.
     */
    private static adBackScreenListener mAdBackScreenListener;

    public static void BackPressedAd(Activity activity, adBackScreenListener adBackScreenListener) {
        mAdBackScreenListener = adBackScreenListener;
        // adShown alternates the choice. At 0 an ad is shown if one is loaded and adShown becomes
        // 1. At 1, an odd value, the ad is skipped and adShown becomes 2. At 2 the ad is eligible
        // again. Skipping still advances the counter, so with no ad loaded the parity keeps
        // alternating.
        if (admob_interstitial == null || AdConstants.adShown % 2 != 0) {
            AdConstants.adShown++;
            BackScreen();
        } else {
            try {
                // show can throw. In that case the listener runs at once, but adCount and adShown
                // below still advance as if the ad had been shown.
                admob_interstitial.show(activity);
            } catch (Exception e) {
                BackScreen();
            }
            AdConstants.adCount++;
            AdConstants.adShown++;
        }
    }

}
