/*
 * Shared constants and small helpers live here: unit and shape labels, number formatting, keyboard
 * hiding, and paths built from the database location.
 */
package com.ixneno.metalweightcalculation.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixneno.metalweightcalculation.Db.DemoDB;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class AppConstants {

    public final static String UNIT_METER = "meter";
    public final static String UNIT_CM = "cm";
    public final static String UNIT_MM = "mm";
    public final static String UNIT_FOOT = "ft";
    public final static String UNIT_INCH = "in";

    public static final String SQUARE_TUBEING = "SQUARE TUBE";
    public static final String ROUND_BAR = "ROUND BAR";
    public static final String FLAT_BAR = "FLAT BAR";
    public static final String HEXAGONAL_BAR = "HEXAGONAL BAR";
    public static final String T_BAR = "T BAR";
    public static final String CHANNEL = "CHANNEL";
    public static final String ANGLE = "ANGLE";
    public static final String BEAM = "BEAM";
    public static final String SQUARE_BAR = "SQUARE BAR";
    public static final String SHEET = "SHEET";
    public static final String PIPE = "PIPE";

    public static final double PI = 3.14;
    public final static String UNIT_YARD = "yd";

    public static final double DENSITY_LB = 62.42796;

    /**
     * Uses US symbols so the decimal separator is a dot on every device locale. The pattern keeps
     * at most two decimals with no grouping: 1234.567 becomes "1234.57", 2.0 becomes "2", and 0.5
     * becomes "0.5".
     */
    public static String getFormattedVal(double doubleValue) {
        DecimalFormatSymbols otherSymbols = DecimalFormatSymbols.getInstance(Locale.US);
        return new DecimalFormat("#0.##",otherSymbols).format(doubleValue);
    }

    /**
     * Hides the keyboard for whichever view currently has focus. If nothing is focused, it does
     * nothing.
     */
    public static void hideKeyboardFrom(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Takes the parent of the database file's directory. For example,
     * "<data>/databases/MetalCalc.db" yields "<data>". The database file does not need to exist
     * for this to work.
     */
    public static String getRootPath(Context context) {
        File dbFile = context.getDatabasePath(DemoDB.DB_NAME);
        File dir = new File(dbFile.getParent());
        return dir.getParent();
    }

    /**
     * Creates the "media" folder under the root path on first use, and returns its absolute path
     * on every call.
     */
    public static String getMediaDir(Context context) {
        File logo = new File(getRootPath(context), "media");
        if (!logo.exists()) {
            logo.mkdirs();
        }
        return logo.getAbsolutePath();
    }
}
