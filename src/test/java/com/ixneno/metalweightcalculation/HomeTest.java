/*
 * Exercises the home screen. Its tiles and menu start the expected screens, the metals are seeded
 * in the database once, and the back key steps through closing the drawer, the rating dialog and
 * finishing. The drawer's link, share and rate entries build the expected intents. Started intents
 * are read with getNextStartedActivity, one per call, so each action is followed by its own read.
 * The last test opens a calculator while the ads fail and checks that its banner frame is hidden
 * and back finishes at once.
 */
package com.ixneno.metalweightcalculation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.RatingBar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.navigation.NavigationView;
import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Utils.AppPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3, 4 and 18: the home screen, its drawer, the rating dialog and the ads' failure paths.
 */
public class HomeTest extends AppTest {

    /**
     * TILES and SCREENS are parallel arrays: the tile at index i must start the screen at the same
     * index.
     */
    private static final int[] TILES = {R.id.layout_hexagonal_bar, R.id.layout_round_bar, R.id.layout_pipe,
            R.id.layout_square_bar, R.id.layout_square_tubing, R.id.layout_t_bar, R.id.layout_beam,
            R.id.layout_channel, R.id.layout_angle, R.id.layout_flat_bar, R.id.layout_sheet};
    private static final Class<?>[] SCREENS = {HexagonalBarActivity.class, RoundBarActivity.class,
            PipeActivity.class, SquareBarActivity.class, SquareTubingActivity.class, TBarActivity.class,
            BeamActivity.class, ChannelActivity.class, AngleActivity.class, FlateBarActivity.class,
            SheetActivity.class};

    @Test
    public void homeSeedsTheMetalsOnceAndOpensEachCalculatorAndHistory() throws Exception {
        NavigationDrawerActivity home = home();
        assertEquals(22, new DemoDB(app).getMetalHistoryData().size());
        for (int i = 0; i < TILES.length; i++) {
            click(home, TILES[i]);
            assertEquals(SCREENS[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(home).clickMenuItem(R.id.show_history);
        assertTrue(startNext() instanceof HistoryActivity);

        // A second launch reaches home and the count stays 22, so the metals are not seeded again.
        assertTrue(launch() instanceof NavigationDrawerActivity);
        assertEquals(22, new DemoDB(app).getMetalHistoryData().size());
    }

    @Test
    public void backClosesTheDrawerThenAsksForARatingOnceThenFinishes() throws Exception {
        NavigationDrawerActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        idle();
        // The first back only closes the open drawer and keeps the screen.
        home.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        // With the drawer shut and no rating asked yet, back shows the rating dialog instead of
        // finishing.
        home.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        rating.dismiss();

        // Once the rating has been asked, the next back finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aCalculationAfterTheFirstRatingAsksOnceMoreOnBack() throws Exception {
        NavigationDrawerActivity home = home();
        // Uses up the first rating request before the calculation below.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().dismiss();

        click(home, R.id.layout_square_bar);
        Activity square = startNext();
        type(square, R.id.edt_SBSide, "20");
        type(square, R.id.edt_SBLength, "1000");
        // A calculation after the first rating makes the next back ask for a rating once more.
        click(square, R.id.btn_Calculate);

        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof RatingDialog && again.isShowing());
        assertFalse(home.isFinishing());
        again.dismiss();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirTargetsAndSettingOnlyClosesTheDrawer() throws Exception {
        NavigationDrawerActivity home = home();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_setting).isVisible());

        menu.performIdentifierAction(R.id.nav_add_metal, 0);
        assertTrue(startNext() instanceof MetalListActivity);

        menu.performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals(Uri.parse(DisclosurActivity1.strPrivacyUri), shadowOf(app).getNextStartedActivity().getData());
        menu.performIdentifierAction(R.id.nav_termsofservice, 0);
        assertEquals(Uri.parse(DisclosurActivity1.strTermsUri), shadowOf(app).getNextStartedActivity().getData());
        // checkActivities(true) makes Robolectric resolve no activity for the link, so the screen
        // shows its "No App Available" toast. It is set back to false so later starts are recorded
        // as before.
        shadowOf(app).checkActivities(true);
        menu.performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals("No App Available", toast());
        shadowOf(app).checkActivities(false);

        // Share wraps a plain-text intent in a chooser, and the text ends with the app's store id.
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ixneno.metalweightcalculation"));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        idle();
        // Setting starts nothing and only closes the open drawer.
        menu.performIdentifierAction(R.id.nav_setting, 0);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aLowRatingOpensTheFeedbackFormWhoseSubmitBuildsTheEmail() throws Exception {
        NavigationDrawerActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(2);
        View feedback = rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        ((android.widget.EditText) feedback).setText("Add more shapes");
        rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();

        // Submit starts a SENDTO intent with a mailto selector and a body that begins with the
        // typed text and a blank line, and it records the rate action in AppPreference.
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:"), email.getSelector().getData());
        assertArrayEquals(new String[]{"feedback@apps.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Add more shapes\n\n"));
        assertTrue(AppPreference.isRateAction(app));
    }

    @Test
    public void failedAdsHideTheBannersAndBackGoesStraightThrough() throws Exception {
        Activity calculator = open(R.id.layout_round_bar);
        // With the ads failing, the round bar screen hides its banner frame, and back finishes the
        // screen with nothing shown first.
        assertEquals(View.GONE, calculator.findViewById(R.id.frmMainBannerView).getVisibility());
        calculator.onBackPressed();
        assertTrue(calculator.isFinishing());
    }
}
