/*
 * Follows the first launch from the splash screen to the disclosure screen, and the acceptance
 * that leads home. The splash test advances the main looper by hand: nothing is started at 2.9 s,
 * the disclosure screen has started by 3.1 s, and nothing starts after that. The second test
 * checks the disclosure links, and that accepting the terms is stored so a later launch lands on
 * home.
 */
package com.ixneno.metalweightcalculation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixneno.metalweightcalculation.Utils.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: the launch flow and accepting the terms.
 */
public class LaunchTest extends AppTest {

    @Test
    public void afterTheConsentCheckAndTheFailedSplashAdTheFirstLaunchMovesOnceToTheDisclosure() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Just under three seconds in, nothing has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(DisclosurActivity1.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Running the remaining work must not start the disclosure screen a second time.
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void acceptingTheTermsOpensHomeAndLaterLaunchesGoStraightThere() throws Exception {
        Activity disclosure = launch();
        click(disclosure, R.id.tv_privacy_policy);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(DisclosurActivity1.strPrivacyUri), privacy.getData());
        click(disclosure, R.id.tv_terms);
        assertEquals(Uri.parse(DisclosurActivity1.strTermsUri), shadowOf(app).getNextStartedActivity().getData());
        // Opening the links does not count as accepting the terms.
        assertFalse(AppPreference.IsTermsAccept(app));

        click(disclosure, R.id.btn_accept);
        assertTrue(disclosure.isFinishing());
        assertTrue(startNext() instanceof NavigationDrawerActivity);

        // With the terms accepted, a new launch goes straight to home.
        assertTrue(launch() instanceof NavigationDrawerActivity);
    }
}
