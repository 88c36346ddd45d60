/*
 * Drives each of the eleven calculator screens through its inputs, then checks the results shown
 * and what Save writes to history. Each Calc holds the view ids of one screen, so the same helpers
 * work on every screen. weighAndSave covers the metric by-length case and the saved row. rules
 * switches the mode and units and checks the other three cases. Both type their inputs through
 * calculate, which parses a short "sizes | length | price" or "sizes | weight" string, while
 * history opens the database afresh on each call to see what the screens have stored so far.
 */
package com.ixneno.metalweightcalculation;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Model.CalcHistory;
import com.ixneno.metalweightcalculation.Utils.AppConstants;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 5–15: the eleven calculators (angle, beam, channel, flat bar, hexagonal bar, pipe, round
 * bar, sheet, square bar, square tubing, T bar), each driven through its own screen with the
 * default metal, steel at 7.85 g/cm³, and 3 pieces. Per calculator: the weight by length in metric
 * (mm), saved to history; then the length by weight in metric, the weight by length in imperial
 * and the length by weight in imperial (for the round bar, saved with its weight in lb). Then the
 * angle screen's empty-field and save-before-calculating toasts. Expected values were worked out
 * by hand: standard section area × length × 7850 kg/m³ (or 7.85 × 62.42796 lb/ft³).
 */
public class CalculatorsTest extends AppTest {

    /**
     * Positions of the length units in spinnerLength, passed to rules as lengthUnit. The expected
     * imperial weights depend on this order: the square bar's length of 2 with YD only matches its
     * expected weight when worked as 72 in.
     */
    private static final int IN = 0, FT = 1, YD = 2;
    /**
     * Result views shared by most screens; the round bar and square bar screens have their own
     * ids, set in their Calc. Order matters: weight (or length), total, then total price, which is
     * the order calculate returns them in.
     */
    private static final int[] RESULTS = {R.id.tv_resultWeight, R.id.tv_resultTotalWeight, R.id.tv_resultTotalPrice};

    /** A calculator screen: tile, history type, size fields, the other inputs and the result views. */
    private static final class Calc {
        /**
         * tile is the home screen view that opens the calculator; length, weight, pieces and price
         * are that screen's input fields.
         */
        final int tile, length, weight, pieces, price;
        /**
         * Compared with the type of the saved history row, and used as the assertion message in
         * the not-a-number loop to tell which screen failed.
         */
        final String type;
        /**
         * sizes lists the dimension fields in the order their values appear in an input string;
         * results lists the three output views read after Calculate.
         */
        final int[] sizes, results;

        Calc(int tile, String type, int[] sizes, int length, int weight, int pieces, int price, int[] results) {
            this.tile = tile;
            this.type = type;
            this.sizes = sizes;
            this.length = length;
            this.weight = weight;
            this.pieces = pieces;
            this.price = price;
            this.results = results;
        }
    }

    private static final Calc ANGLE = new Calc(R.id.layout_angle, AppConstants.ANGLE,
            new int[]{R.id.edt_side1, R.id.edt_side2, R.id.edt_angleThickness},
            R.id.edt_angleLength, R.id.edt_angleWeight, R.id.edt_anglePieces, R.id.edt_anglePrice, RESULTS);
    private static final Calc BEAM = new Calc(R.id.layout_beam, AppConstants.BEAM,
            new int[]{R.id.edt_side1, R.id.edt_side2, R.id.edt_beamThickness1, R.id.edt_beamThickness2},
            R.id.edt_beamLength, R.id.edt_beamWeight, R.id.edt_beamPieces, R.id.edt_beamPrice, RESULTS);
    private static final Calc CHANNEL = new Calc(R.id.layout_channel, AppConstants.CHANNEL,
            new int[]{R.id.edt_side1, R.id.edt_side2, R.id.edt_channelThickness1, R.id.edt_channelThickness2},
            R.id.edt_channelLength, R.id.edt_channelWeight, R.id.edt_channelPieces, R.id.edt_channelPrice, RESULTS);
    private static final Calc FLAT_BAR = new Calc(R.id.layout_flat_bar, AppConstants.FLAT_BAR,
            new int[]{R.id.edt_side1, R.id.edt_side2},
            R.id.edt_flateLength, R.id.edt_flateWeight, R.id.edt_flatePieces, R.id.edt_flatePrice, RESULTS);
    private static final Calc HEXAGONAL_BAR = new Calc(R.id.layout_hexagonal_bar, AppConstants.HEXAGONAL_BAR,
            new int[]{R.id.edt_width}, R.id.edt_length, R.id.edt_weight, R.id.edt_pieces, R.id.edt_price, RESULTS);
    private static final Calc PIPE = new Calc(R.id.layout_pipe, AppConstants.PIPE,
            new int[]{R.id.edt_pipeDiameter, R.id.edt_pipeThickness},
            R.id.edt_pipeLength, R.id.edt_pipeweight, R.id.edt_pipePieces, R.id.edt_pipePrice, RESULTS);
    private static final Calc ROUND_BAR = new Calc(R.id.layout_round_bar, AppConstants.ROUND_BAR,
            new int[]{R.id.edt_RBDiameter}, R.id.edt_RBLength, R.id.edt_RBWeight, R.id.edt_RBPieces, R.id.edt_RBPrice,
            new int[]{R.id.tv_RBresultWeight, R.id.tv_RBresultTotalWeight, R.id.tv_RBresultTotalPrice});
    private static final Calc SHEET = new Calc(R.id.layout_sheet, AppConstants.SHEET,
            new int[]{R.id.edt_side1, R.id.edt_side2},
            R.id.edt_sheetLength, R.id.edt_sheetWeight, R.id.edt_sheetPieces, R.id.edt_sheetPrice, RESULTS);
    private static final Calc SQUARE_BAR = new Calc(R.id.layout_square_bar, AppConstants.SQUARE_BAR,
            new int[]{R.id.edt_SBSide}, R.id.edt_SBLength, R.id.edt_SBWeight, R.id.edt_SBPieces, R.id.edt_SBPrice,
            new int[]{R.id.tv_SBresultWeight, R.id.tv_SBresultTotalWeight, R.id.tv_SBresultTotalPrice});
    private static final Calc SQUARE_TUBING = new Calc(R.id.layout_square_tubing, AppConstants.SQUARE_TUBEING,
            new int[]{R.id.edt_side1, R.id.edt_side2, R.id.edt_STThickness},
            R.id.edt_STLength, R.id.edt_STWeight, R.id.edt_STPieces, R.id.edt_STPrice, RESULTS);
    private static final Calc T_BAR = new Calc(R.id.layout_t_bar, AppConstants.T_BAR,
            new int[]{R.id.edt_side1, R.id.edt_side2, R.id.edt_TBThickness},
            R.id.edt_TBLength, R.id.edt_TBWeight, R.id.edt_TBPieces, R.id.edt_TBPrice, RESULTS);

    // Job by job: by length in metric, mm, 3 pieces, then Save.

    @Test
    public void angle() throws Exception {
        weighAndSave(ANGLE, "60 40 5 | 2000 | 60", "7.46 kg", "22.37 kg", "1342.35");
    }

    @Test
    public void beam() throws Exception {
        weighAndSave(BEAM, "200 100 5.6 8.5 | 6000 | 60", "128.34 kg", "385.01 kg", "23100.85");
    }

    @Test
    public void channel() throws Exception {
        weighAndSave(CHANNEL, "100 50 5 7.5 | 6000 | 60", "55.34 kg", "166.03 kg", "9961.65");
    }

    @Test
    public void flatBar() throws Exception {
        // 50 × 8 mm is 400 mm²; over 6 m that is 0.0024 m³, and at 7850 kg/m³ it weighs 18.84 kg.
        // Three pieces give 56.52 kg, and at 60 per kg the total price is 56.52 × 60 = 3391.2.
        weighAndSave(FLAT_BAR, "50 8 | 6000 | 60", "18.84 kg", "56.52 kg", "3391.2");
    }

    @Test
    public void hexagonalBar() throws Exception {
        weighAndSave(HEXAGONAL_BAR, "22 | 3000 | 2.5", "9.87 kg", "29.61 kg", "74.03");
    }

    @Test
    public void pipe() throws Exception {
        weighAndSave(PIPE, "25 3.2 | 2000 | 1.5", "3.44 kg", "10.32 kg", "15.48");
    }

    @Test
    public void roundBar() throws Exception {
        weighAndSave(ROUND_BAR, "8 | 3000 | 2", "1.18 kg", "3.55 kg", "7.1");
    }

    @Test
    public void sheet() throws Exception {
        // The sheet's sizes are width and thickness: 1000 × 2 mm over 2 m is 0.004 m³, so 31.4 kg
        // each, 94.2 kg for three and 94.2 × 60 = 5652 in price.
        weighAndSave(SHEET, "1000 2 | 2000 | 60", "31.4 kg", "94.2 kg", "5652");
    }

    @Test
    public void squareBar() throws Exception {
        weighAndSave(SQUARE_BAR, "20 | 1000 | 50", "3.14 kg", "9.42 kg", "471");
    }

    @Test
    public void squareTubing() throws Exception {
        weighAndSave(SQUARE_TUBING, "40 40 3 | 6000 | 60", "20.91 kg", "62.74 kg", "3764.23");
    }

    @Test
    public void tBar() throws Exception {
        weighAndSave(T_BAR, "50 50 6 | 6000 | 60", "26.56 kg", "79.69 kg", "4781.59");
    }

    // The rules: by weight in metric (kg, mm), by length in imperial (in and the given length unit),
    // by weight in imperial (lb, in).

    @Test
    public void angleByWeightAndImperial() throws Exception {
        rules(ANGLE, "60 40 5 | 10", "2.68 8.05",
                FT, "2 2 0.25 | 20 | 0.75", "63.81 191.43 143.57", "2 2 0.25 | 40", "12.54 37.61");
    }

    @Test
    public void beamByWeightAndImperial() throws Exception {
        rules(BEAM, "200 100 5.6 8.5 | 150", "7.01 21.04",
                FT, "8 4 0.25 0.375 | 20 | 0.75", "327.56 982.67 737", "8 4 0.25 0.375 | 240", "14.65 43.96");
    }

    @Test
    public void channelByWeightAndImperial() throws Exception {
        rules(CHANNEL, "100 50 5 7.5 | 50", "5.42 16.26",
                YD, "4 2 0.25 0.375 | 6 | 0.75", "141.66 424.97 318.73", "4 2 0.25 0.375 | 100", "12.71 38.12");
    }

    @Test
    public void flatBarByWeightAndImperial() throws Exception {
        // By weight: 400 mm² at 7850 kg/m³ is 3.14 kg per meter, so 20 kg is 6.37 m, and three
        // pieces are 19.11 m.
        rules(FLAT_BAR, "50 8 | 20", "6.37 19.11",
                FT, "2 0.5 | 20 | 0.75", "68.06 204.19 153.14", "2 0.5 | 40", "11.75 35.26");
    }

    @Test
    public void hexagonalBarByWeightAndImperial() throws Exception {
        rules(HEXAGONAL_BAR, "22 | 10", "3.04 9.12",
                FT, "1 | 6 | 1.25", "17.68 53.05 66.31", "1 | 20", "6.79 20.36");
    }

    @Test
    public void pipeByWeightAndImperial() throws Exception {
        // The only case using IN. Its by-weight sizes (2 0.25) differ from its by-length sizes
        // (1.25 0.125).
        rules(PIPE, "25 3.2 | 5", "2.91 8.72",
                IN, "1.25 0.125 | 12 | 1.2", "1.5 4.51 5.41", "2 0.25 | 8", "1.71 5.13");
    }

    @Test
    public void roundBarByWeightAndImperialSavesPounds() throws Exception {
        Activity a = rules(ROUND_BAR, "8 | 2", "5.07 15.21",
                YD, "0.375 | 1 | 1.2", "1.13 3.38 4.06", "1.25 | 5", "1.2 3.59");
        // Saves after the last calculation in rules, the by-weight imperial one, so the stored
        // input carries the diameter in inches and the weight in lb.
        click(a, R.id.btn_save);
        // get(0) is this save's row, since no other Save happens in this test.
        assertEquals("Steel : 7.85 gm/cm\u00B3\nDiameter : 1.25in\nWeight : 5lb", history().get(0).getCalcInput());
    }

    @Test
    public void sheetByWeightAndImperial() throws Exception {
        rules(SHEET, "1000 2 | 40", "2.55 7.64",
                FT, "48 0.125 | 8 | 0.8", "163.35 490.06 392.05", "48 0.125 | 100", "4.9 14.69");
    }

    @Test
    public void squareBarByWeightAndImperial() throws Exception {
        // Imperial trace: a 1 in side over 2 yd (72 in) is 72 in³, or 0.04167 ft³. At 7.85 ×
        // 62.42796 ≈ 490.06 lb/ft³ that weighs 20.42 lb, 61.26 lb for three pieces, and 61.26 ×
        // 0.8 = 49.01 in price. By weight, 490.06 / 144 ≈ 3.403 lb per foot, so 20 lb is 5.88 ft.
        rules(SQUARE_BAR, "20 | 5", "1.59 4.78",
                YD, "1 | 2 | 0.8", "20.42 61.26 49.01", "1 | 20", "5.88 17.63");
    }

    @Test
    public void squareTubingByWeightAndImperial() throws Exception {
        rules(SQUARE_TUBING, "40 40 3 | 30", "8.61 25.82",
                FT, "3 2 0.125 | 20 | 0.75", "80.83 242.48 181.86", "3 2 0.125 | 30", "7.42 22.27");
    }

    @Test
    public void tBarByWeightAndImperial() throws Exception {
        rules(T_BAR, "50 50 6 | 30", "6.78 20.33",
                FT, "3 3 0.375 | 20 | 0.75", "143.57 430.72 323.04", "3 3 0.375 | 30", "4.18 12.54");
    }

    @Test
    public void angleAsksForEachEmptyFieldAndSavesOnlyAfterCalculating() throws Exception {
        // Pressing Save before any calculation is refused with a toast.
        Activity a = open(ANGLE.tile);
        click(a, R.id.btn_save);
        assertEquals("Do Calculation First", toast());
        String[] asks = {"Enter Side(A) ", "Enter Side(B) ", "Enter Thickness ", "Enter Length "};
        int[] fields = {R.id.edt_side1, R.id.edt_side2, R.id.edt_angleThickness, R.id.edt_angleLength};
        // Each Calculate names the first field still empty and focuses it. Typing "5" there moves
        // the next click on to the following field, so the asks must stay in field order.
        for (int i = 0; i < asks.length; i++) {
            click(a, R.id.btn_Calculate);
            assertEquals(asks[i], toast());
            assertTrue(a.findViewById(fields[i]).hasFocus());
            type(a, fields[i], "5");
        }
        // In by-weight mode the length is not needed but the weight field is empty, so the weight
        // is asked for and no result is written.
        click(a, R.id.rd_byWeight);
        click(a, R.id.btn_Calculate);
        assertEquals("Enter Weight ", toast());
        assertEquals("", text(a, R.id.tv_resultWeight));
        assertTrue(history().isEmpty());
    }

    @Test
    public void aSizeThatIsNotANumberIsRefusedOnEachScreenAndNothingCanBeSaved() throws Exception {
        NavigationDrawerActivity home = home();
        // home stays open, and each tile starts a new calculator screen from it.
        for (Calc c : new Calc[]{ANGLE, BEAM, CHANNEL, FLAT_BAR, HEXAGONAL_BAR, PIPE, ROUND_BAR, SHEET,
                SQUARE_BAR, SQUARE_TUBING, T_BAR}) {
            click(home, c.tile);
            Activity a = startNext();
            // The first size is "." and the rest are 5, so the angle's three sizes become ". 5 5 |
            // 1000 | 1". Every screen must refuse this input and then refuse Save.
            calculate(a, c, "." + " 5".repeat(c.sizes.length - 1) + " | 1000 | 1");
            assertEquals(c.type, "Enter a valid number", toast());
            click(a, R.id.btn_save);
            assertEquals(c.type, "Do Calculation First", toast());
        }
        assertTrue(history().isEmpty());
    }

    private List<CalcHistory> history() {
        // A new DemoDB on each call, closed in finally even if the read throws; the list is read
        // before the close.
        DemoDB db = new DemoDB(app);
        try {
            return db.getAllHistoryData();
        } finally {
            db.close();
        }
    }

    /** By length in metric: checks the three results, then that Save stores one row of this type. */
    private void weighAndSave(Calc c, String input, String... shown) throws Exception {
        Activity a = open(c.tile);
        assertArrayEquals(shown, calculate(a, c, input));
        click(a, R.id.btn_save);
        List<CalcHistory> rows = history();
        // Exactly one row is expected, so the test relies on the history being empty when it
        // starts.
        assertEquals(1, rows.size());
        assertEquals(c.type, rows.get(0).getCalcType());
        // The saved output must contain the total weight text, such as "22.37 kg" for the angle.
        assertTrue(rows.get(0).getCalcOutput().contains(shown[1]));
    }

    /**
     * By weight in metric (the screen then shows the weight input and no length or price rows),
     * by length in imperial with the length in the given unit, and by weight in imperial. The
     * expected results are space-separated: length and total in meters, weight and total in lb
     * and the price, length and total in feet. Returns the screen.
     */
    private Activity rules(Calc c, String kgInput, String meters, int lengthUnit, String lengthInput,
                           String pounds, String lbInput, String feet) throws Exception {
        Activity a = open(c.tile);
        // In by-weight mode the weight row shows, and the length, price and price-result rows are
        // gone.
        click(a, R.id.rd_byWeight);
        assertEquals("weight shown", View.VISIBLE, a.findViewById(R.id.layout_weight).getVisibility());
        for (int hidden : new int[]{R.id.layout_length, R.id.layout_price, R.id.layout_priceResult}) {
            assertEquals("length and price hidden", View.GONE, a.findViewById(hidden).getVisibility());
        }
        String[] m = meters.split(" "), lb = pounds.split(" "), ft = feet.split(" ");
        // There is no price when working by weight, so the third result must be empty text.
        assertArrayEquals(new String[]{m[0] + " meter", m[1] + " meter", ""}, calculate(a, c, kgInput));
        // The units switch to imperial first, then the mode goes back to by length, and then the
        // length unit is chosen.
        click(a, R.id.rdInchFoot);
        click(a, R.id.rd_byLength);
        ((Spinner) a.findViewById(R.id.spinnerLength)).setSelection(lengthUnit);
        // Lets the spinner's new selection take effect before Calculate is clicked.
        idle();
        assertArrayEquals(new String[]{lb[0] + " lb", lb[1] + " lb", lb[2]}, calculate(a, c, lengthInput));
        click(a, R.id.rd_byWeight);
        // Still in imperial, working by weight gives lengths in feet, again with an empty price.
        assertArrayEquals(new String[]{ft[0] + " foot", ft[1] + " foot", ""}, calculate(a, c, lbInput));
        return a;
    }

    /**
     * Types "sizes | weight" or "sizes | length | price" (sizes space-separated) and 3 pieces,
     * clicks Calculate and returns the weight (or length), total and total price texts.
     */
    private static String[] calculate(Activity a, Calc c, String input) {
        // Splits on " | " with its spaces, so the sizes keep their own single-space separators.
        // Three parts mean by length with a price; two parts mean by weight.
        String[] parts = input.split(" \\| ");
        String[] sizes = parts[0].split(" ");
        for (int i = 0; i < sizes.length; i++) {
            // Only as many size fields are filled as values are given, in c.sizes order.
            type(a, c.sizes[i], sizes[i]);
        }
        if (parts.length == 3) {
            type(a, c.length, parts[1]);
            type(a, c.price, parts[2]);
        } else {
            type(a, c.weight, parts[1]);
        }
        // Every calculation uses 3 pieces, which is why each expected total is three times the
        // single result.
        type(a, c.pieces, "3");
        click(a, R.id.btn_Calculate);
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = text(a, c.results[i]);
        }
        return shown;
    }
}
