/*
 * Exercises behaviour the calculator screens share, using the AppTest helpers under Robolectric.
 * Each test reaches the home screen by accepting the terms, opens a calculator tile, and drives
 * its views, dialogs or options menu. Preferences written on one screen are checked on another,
 * dialog buttons are clicked directly, and the share test decodes the written JPEG to check its
 * size.
 */
package com.ixneno.metalweightcalculation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;

import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Utils.AppConstants;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the calculators share (jobs 5–15): the remembered units and metal, the density
 * dialog, the Add metal and History menu, and Share.
 */
public class CalculatorSettingsTest extends AppTest {

    @Test
    public void theUnitSystemAndTheChosenMetalCarryOverToTheNextScreen() throws Exception {
        NavigationDrawerActivity home = home();
        // Both calculators are opened from the same home screen, in one app session, so they share
        // AppPreference.
        click(home, R.id.layout_round_bar);
        Activity roundBar = startNext();
        // The imperial radio stores the unit system; idle then lets the row 3 selection reach the
        // screen's listener, which stores that metal.
        click(roundBar, R.id.rdInchFoot);
        ((Spinner) roundBar.findViewById(R.id.spinner)).setSelection(3);
        idle();
        assertEquals("lb", text(roundBar, R.id.tv_unit));

        click(home, R.id.layout_angle);
        Activity angle = startNext();
        // The angle screen restores its radio, unit spinner, price label and metal from the
        // preferences the round bar screen wrote.
        assertTrue(((RadioButton) angle.findViewById(R.id.rdInchFoot)).isChecked());
        assertEquals("in", ((Spinner) angle.findViewById(R.id.spinnerSide)).getSelectedItem());
        assertEquals("Lb Price : ", text(angle, R.id.tv_anglePrice));
        assertEquals(3, ((Spinner) angle.findViewById(R.id.spinnerMetal)).getSelectedItemPosition());
        // The density shown is the one belonging to the restored metal row.
        assertEquals("8.93", text(angle, R.id.tv_constant));
    }

    @Test
    public void theDensityDialogRejectsAnEmptyValueAndSetsATypedOne() throws Exception {
        Activity pipe = open(R.id.layout_pipe);
        click(pipe, R.id.layout_density);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_density)).setText("  ");
        // A density of only spaces is rejected: a toast appears and the dialog stays open.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("Plz Enter Density", toast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel leaves the screen's default density in place.
        assertEquals("7.85", text(pipe, R.id.tv_constant));

        click(pipe, R.id.layout_density);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_density)).setText("8");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("8", text(pipe, R.id.tv_constant));
    }

    @Test
    public void theMenuAddsAMetalThatBecomesTheChoiceAndOpensHistory() throws Exception {
        Activity tBar = open(R.id.layout_t_bar);
        shadowOf(tBar).clickMenuItem(R.id.add);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edt_name)).setText("Tungsten");
        ((EditText) add.findViewById(R.id.edt_density)).setText("19.25");
        add.findViewById(R.id.btn_save).performClick();
        idle();
        // The database list returns the new metal first, while the spinner appends it as row 22,
        // after the existing metals.
        assertEquals("Tungsten", new DemoDB(app).getMetalHistoryDataList().get(0).getName());
        assertEquals(22, ((Spinner) tBar.findViewById(R.id.spinnerMetal)).getSelectedItemPosition());
        assertEquals("19.25", text(tBar, R.id.tv_constant));

        shadowOf(tBar).clickMenuItem(R.id.show_history);
        assertTrue(startNext() instanceof HistoryActivity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareWritesTheWholeFormAsAJpegAndSendsItThroughTheFileProvider() throws Exception {
        Activity square = open(R.id.layout_square_bar);
        type(square, R.id.edt_SBSide, "20");
        type(square, R.id.edt_SBLength, "1000");
        // Side and length are filled, so the calculation succeeds and sets isADD, which Share
        // requires.
        click(square, R.id.btn_Calculate);
        click(square, R.id.btn_share);

        // The started activity is the chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ixneno.metalweightcalculation.provider/media/MetalScreenShot.jpg", uri.toString());
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
        byte[] bytes = Files.readAllBytes(new File(AppConstants.getMediaDir(app), "MetalScreenShot.jpg").toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        NestedScrollView form = square.findViewById(R.id.scrlView);
        // The JPEG matches the size of the scroll view's child, not the visible window, which
        // shows that the whole form was drawn.
        assertEquals(form.getChildAt(0).getHeight(), jpeg.getHeight());
        assertEquals(form.getChildAt(0).getWidth(), jpeg.getWidth());
    }
}
