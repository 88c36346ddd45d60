/*
 * Calculates the weight of a steel channel section from its dimensions, or the length that a given
 * weight of channel makes, and shows per-piece and total results with an optional price. onCreate
 * binds the views and wires the listeners, and setUpSpinners restores the metal list and unit
 * system from stored preferences. The calculate button checks the inputs and calls getAdd, which
 * reads every dimension in meters or feet through the CmMeter and InchFoot getters and applies one
 * of two formulas. getAdd also fills calcHistory and sets isADD, which the save and share buttons
 * check before acting. The unit positions, selected metal and metric flag persist through
 * AppPreference, so a later visit starts with the last choices.
 */
package com.ixneno.metalweightcalculation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.ixneno.metalweightcalculation.Adapter.MetalAdapter;
import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Model.CalcHistory;
import com.ixneno.metalweightcalculation.Model.SpinnerModel;
import com.ixneno.metalweightcalculation.Utils.AdConstants;
import com.ixneno.metalweightcalculation.Utils.AddMetalDialog;
import com.ixneno.metalweightcalculation.Utils.AppConstants;
import com.ixneno.metalweightcalculation.Utils.AppPreference;
import com.ixneno.metalweightcalculation.Utils.ShowDensityDialog;
import com.ixneno.metalweightcalculation.Utils.adBackScreenListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One activity serves as the listener for all three spinners, and onItemSelected tells them apart
 * by view id.
 */
public class ChannelActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    Context context;
    /**
     * Metal rows that back spinnerMetal, indexed the same as spinner positions, so
     * item.get(spinnerMetal.getSelectedItemPosition()) gives the chosen metal's name and density.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    MetalAdapter adapter;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    private LinearLayout layout_length, layout_weight, layout_price, layout_priceResult, layout_density;
    private Button calculate, save, share;
    private RadioButton cmTom, inTofoot, bylength, byweight;
    private TextView tv_weightText, tv_unitside2, tv_unitThickness1, tv_unitThickness2, tv_totalWeightText, tv_channelPrice,tv_constant, tv_constantUnit, tv_resultWeight, tv_resultTotalWeight, tv_resultTotalPrice;
    private TextView tv_weightUnit, tv_Resultunit;
    private EditText edt_side1, edt_side2, edt_channelThickness1, edt_channelThickness2, edt_channelLength, edt_channelWeight, edt_channelPieces, edt_channelPrice;
    /**
     * Chooses the calculation mode: true computes weight from length, false computes length from
     * weight; getLength and getWeight keep it in step with the radio buttons.
     */
    boolean isLengthSelect = true;
    boolean isCmToMeterSelect = true;
    /**
     * Becomes true on a completed calculation and is reset only when one fails on text that is
     * not a number, so save and share always act on the last calculated result.
     */
    boolean isADD = false;
    /**
     * Record of the last calculation, rebuilt by each getAdd call and written to the database by
     * saveData.
     */
    CalcHistory calcHistory;
    private DemoDB db;
    /**
     * One adapter is shared by spinnerSide and spinnerLength, so both always offer the same unit
     * list.
     */
    ArrayAdapter<String> dataAdapter;
    /**
     * Metric unit names; the spinner text is compared against these exact strings in the getters,
     * onItemSelected and getUnitString.
     */
    List<String> categories1 = new ArrayList<String>();
    /**
     * Imperial unit names, matched by the same string comparisons as categories1.
     */
    List<String> categories2 = new ArrayList<String>();

    FrameLayout frmMainBannerView, frmShimmer, bannerView;
    int sp_position;

    /**
     * Fills the metal spinner from the database, selects the stored metal, and applies the stored
     * unit system before the radio group listener is attached. It needs db, context and the unit
     * views bound first.
     */
    private void setUpSpinners() {

        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this,
                R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int pos = 0;

        // Looks for the row whose spinner id matches the stored metal id; if none matches, pos
        // stays 0 and the first metal is selected.
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                pos = i;
                break;
            }
        }

        spinnerMetal.setSelection(pos);
        // The listener is attached after setSelection, and a later callback for the restored row
        // stores its id and copies its density into tv_constant.
        spinnerMetal.setOnItemSelectedListener(this);
        // Checking the radio button here happens before the group listener exists, so the matching
        // getCmToM or getInToFoot call is made directly.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();

        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }

        RadioGroup radioGroup = findViewById(R.id.radioGroup1);
        // Each unit-system change is saved to the preference first, because getAdd and
        // calcVolumeSteelWight read the preference, not the radio buttons.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdCmMeter) {

                    AppPreference.setMetricButton(ChannelActivity.this, true);
                    getCmToM();

                } else {

                    AppPreference.setMetricButton(ChannelActivity.this, false);
                    getInToFoot();

                }
            }
        });

    }


    /**
     * Stores the chosen position or id for whichever spinner changed, so the choice survives a
     * restart and later results use it.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        switch (adapterView.getId()) {
            case R.id.spinnerLength:
                // The length unit position is stored on its own; the side, thickness and length
                // units are restored separately.
                AppPreference.setThirdUnitPos(context, position);
                break;
            case R.id.spinnerSide:
                // Side A's unit is also the unit of side B and both thicknesses, so the three unit
                // labels are rewritten to match it; every getter except the length ones reads
                // spinnerSide.
                AppPreference.setSecondUnitPos(context, position);
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitThickness1.setText("ft");
                    tv_unitThickness2.setText("ft");
                    tv_unitside2.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitThickness1.setText("in");
                    tv_unitThickness2.setText("in");
                    tv_unitside2.setText("in");
                } else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitThickness1.setText("yd");
                    tv_unitThickness2.setText("yd");
                    tv_unitside2.setText("yd");
                } else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitThickness1.setText("mm");
                    tv_unitThickness2.setText("mm");
                    tv_unitside2.setText("mm");
                } else if (spinnerSide.getSelectedItem().equals("cm")) {
                    tv_unitThickness1.setText("cm");
                    tv_unitThickness2.setText("cm");
                    tv_unitside2.setText("cm");
                } else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitThickness1.setText("meter");
                    tv_unitThickness2.setText("meter");
                    tv_unitside2.setText("meter");
                }

                break;
            case R.id.spinnerMetal:

                // Stores the adapter's row id, which setUpSpinners later compares with
                // getSpinnerId, and shows that metal's density for the next calculation.
                AppPreference.setMetalId(context, id);
                tv_constant.setText(item.get(position).getDensity());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Binding order matters: the banner comes first, then the database, then the unit lists, then
     * every view, and only then setUpSpinners and getLength, which write to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);

        context = ChannelActivity.this;

        db = new DemoDB(context);

        // Fills the unit lists once before any adapter is built from them; a second call would add
        // duplicate entries.
        list();

        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_constant = findViewById(R.id.tv_constant);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);
        tv_unitside2 = findViewById(R.id.tv_unitside2);
        tv_unitThickness1 = findViewById(R.id.tv_unitThickness1);
        tv_unitThickness2 = findViewById(R.id.tv_unitThickness2);
        tv_weightUnit = findViewById(R.id.tv_weightUnit);
        tv_weightText = findViewById(R.id.tv_weightText);
        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_totalWeightText = findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = findViewById(R.id.tv_resultTotalPrice);
        tv_channelPrice = findViewById(R.id.tv_channelPrice);

        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_channelThickness1 = findViewById(R.id.edt_channelThickness1);
        edt_channelThickness2 = findViewById(R.id.edt_channelThickness2);
        edt_channelWeight = findViewById(R.id.edt_channelWeight);
        edt_channelPieces = findViewById(R.id.edt_channelPieces);
        edt_channelPrice = findViewById(R.id.edt_channelPrice);
        edt_channelLength = findViewById(R.id.edt_channelLength);

        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);

        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        calculate = findViewById(R.id.btn_Calculate);
        cmTom = findViewById(R.id.rdCmMeter);
        inTofoot = findViewById(R.id.rdInchFoot);

        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_price = findViewById(R.id.layout_price);
        layout_length = findViewById(R.id.layout_length);
        layout_weight = findViewById(R.id.layout_weight);
        layout_density = findViewById(R.id.layout_density);

        spinnerMetal = findViewById(R.id.spinnerMetal);
        spinnerSide = findViewById(R.id.spinnerSide);
        spinnerLength = findViewById(R.id.spinnerLength);

        // Density is always shown and read in gm/cm³, whatever unit system is active; getAdd
        // scales it by the system's factor.
        tv_constantUnit.setText("gm/cm³");
        bylength.setSelected(true);

        setUpSpinners();
        // Starts in length mode with the price fields visible.
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the results on a mode switch stops values from the other mode staying
                // on screen under the new labels.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_priceResult.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });


        // The checks run in the order of the form, and only the first empty field gets a toast and
        // focus. Only empty text is rejected, so any non-empty text goes straight to the number
        // parsing in getAdd.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConstants.hideKeyboardFrom(ChannelActivity.this, getCurrentFocus());

                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (edt_channelThickness1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness(T) ", Toast.LENGTH_SHORT).show();
                    edt_channelThickness1.requestFocus();
                } else if (edt_channelThickness2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness(S) ", Toast.LENGTH_SHORT).show();
                    edt_channelThickness2.requestFocus();
                } else if (isLengthSelect && edt_channelLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_channelLength.requestFocus();
                } else if (!isLengthSelect && edt_channelWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_channelWeight.requestFocus();
                } else {

                    // Sets the shared flag before the calculation runs.
                    SplashActivity.isRate= true;
                    try {
                        getAdd();
                    } catch (NumberFormatException e) {
                        // Text that is not a number, such as a lone ".", passes the checks above; the
                        // half-built calculation is not left for Save or Share.
                        isADD = false;
                        Toast.makeText(context, "Enter a valid number", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving needs calcHistory, which exists only after getAdd has run once.
                if (isADD) {
                    saveData();

                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isADD) {
                    // The whole scroll view's content is captured, not only the visible part.
                    NestedScrollView layout = findViewById(R.id.scrlView);
                    captureScreenshot(layout);

                } else {

                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }

            }
        });

        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A density picked in the dialog replaces the displayed density, which getAdd and
                // calcVolumeSteelWight parse as the value to use.
                new ShowDensityDialog().showDensityDialogValue(ChannelActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density) {
                        tv_constant.setText(density);

                    }
                });
            }
        });
    }

    /**
     * Adds the add-metal and history actions to the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    /**
     * Handles the toolbar menu: adding a custom metal, or opening the saved history. The result of
     * the superclass call is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.add: {

                new AddMetalDialog().AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {

                        // A new metal is saved with spinner type 1 and added at the end of the list
                        // in memory, so it shows now without reloading from the database.
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1,name, density);

                        ChannelActivity.this.item.add(new SpinnerModel(1,name, density));

                        // Selecting the new last row makes onItemSelected store its id and show
                        // its density.
                        spinnerMetal.setSelection(ChannelActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();

                    }
                });
                break;
            }

            case R.id.show_history: {

                Intent i = new Intent(ChannelActivity.this, HistoryActivity.class);
                startActivity(i);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs one calculation: picks metric or imperial getters from the stored flag, computes the
     * per-piece value, multiplies it by the piece count, and writes both the result views and the
     * history text. tv_constant must hold a number, because it is parsed at the start.
     */
    private void getAdd() {
        isADD = true;

        double density = Double.parseDouble(tv_constant.getText().toString().trim());

        calcHistory = new CalcHistory();
        calcHistory.setCalcType("CHANNEL");

        // History input starts with the metal name and the density shown, always labelled gm/cm³.
        String input = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim()+" gm/cm³";
        String output = "";
        if (isLengthSelect) {

            double result = 0;
            // Each dimension is read and converted on its own, so side A, side B and both
            // thicknesses end up in meters (metric) or feet (imperial) before the formula sees
            // them.
            double side1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            double side2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            double thickness1 = AppPreference.isMetricButton(context) ? getThickness1CmMeter() : getThickness1InchFoot();
            double thickness2 = AppPreference.isMetricButton(context) ? getThickness2CmMeter() : getThickness2InchFoot();
            double length = AppPreference.isMetricButton(context) ? getLengthCmMeter() : getLengthInchFoot();
            // An empty pieces field reads as 0, and the later p > 0 ? p : 1 treats 0 or a negative
            // count as one piece.
            int p = edt_channelPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_channelPieces.getText().toString().trim());
            // The price is per kg or per lb, matching the price label; an empty field gives 0, so
            // the total price shows 0.
            double pricePerUnit = edt_channelPrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_channelPrice.getText().toString().trim());

            // Dimensions are stored as the user typed them, with the side unit after each of the
            // four values and the length unit after the length.
            input += "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide)+"*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide)+"*"+
                    edt_channelThickness1.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_channelThickness2.getText().toString().trim() + getUnitString(spinnerSide) + "\nLength : " + edt_channelLength.getText().toString().trim() + getUnitString(spinnerLength);

            if (AppPreference.isMetricButton(context)) {
                // Volume in m³ times density times 1000, which turns gm/cm³ into kg/m³, gives
                // kilograms. For example a=0.1, b=0.05, T=0.005, S=0.006, length 2 (all meters)
                // gives 0.00208 m³; at 7.85 gm/cm³ that is 16.328 kg.
                result = calcVolumeSteelLenght(side1, side2, thickness1, thickness2, length,
                        p > 0 ? p : 1) * (density * 1000);

                // With 3 pieces the example gives 48.984 kg in total, and at a price of 60 the
                // total price is 2939.04.
                double totalResult = result * (p > 0 ? p : 1);

                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " kg");

                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalResult) + " kg");

                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalResult * pricePerUnit));

                // The output text reuses the formatted view text, so the saved history matches the
                // screen exactly; the piece count is the raw field text, empty if none was typed.
                output = "Weight : " + tv_resultWeight.getText() + " " +
                        "\nTotal Weight " + " ( " + edt_channelPieces.getText() + " Pieces ) " + " : " + tv_resultTotalWeight.getText() +
                        " " + "\nTotal Price : " + tv_resultTotalPrice.getText();

            } else {
                // In feet, volume comes out in ft³, and density times 62.42796 gives lb/ft³, so
                // the weight is in pounds.
                result = calcVolumeSteelLenght(side1, side2, thickness1, thickness2, length,
                        p > 0 ? p : 1) * (density * AppConstants.DENSITY_LB);

                double totalResult = result * (p > 0 ? p : 1);

                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " lb");

                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalResult) + " lb");

                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalResult * pricePerUnit));

                output = "Weight : " + tv_resultWeight.getText() + " " +
                        "\nTotal Weight " + " ( " + edt_channelPieces.getText() + " Pieces ) " + " : " + tv_resultTotalWeight.getText() +
                        " " + "\nTotal Price : " + tv_resultTotalPrice.getText();
            }

        } else {

            // Weight mode reads the same four dimensions plus a weight, and returns a length per
            // piece; there is no price in this mode.
            double result = 0;
            double side1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            double side2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            double thickness1 = AppPreference.isMetricButton(context) ? getThickness1CmMeter() : getThickness1InchFoot();
            double thickness2 = AppPreference.isMetricButton(context) ? getThickness2CmMeter() : getThickness2InchFoot();
            double weight = edt_channelWeight.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_channelWeight.getText().toString().trim());
            int p = edt_channelPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_channelPieces.getText().toString().trim());

            input += "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide)+"*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide)+"*"+
                    edt_channelThickness1.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_channelThickness2.getText().toString().trim() + getUnitString(spinnerSide) + "\nWeight : ";

            if (AppPreference.isMetricButton(context)) {
                // The entered weight is divided by density and by the cross-section area; the
                // pieces value only multiplies the total afterwards.
                result = calcVolumeSteelWight(side1, side2, thickness1, thickness2, weight,
                        p > 0 ? p : 1);

                // The weight's unit is added only after the system is known: kg for metric, lb for
                // imperial.
                input += edt_channelWeight.getText().toString().trim() + "kg";
                double totalResult = result * (p > 0 ? p : 1);
                // With dimensions in meters and density in kg/m³, the quotient is a length in
                // meters. The example channel's 16.328 kg gives 2 m.
                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " meter");

                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalResult) + " meter");

                output = "Length : " + tv_resultWeight.getText() + "" +
                        "\nTotal Length : " + tv_resultTotalWeight.getText();


            } else {
                result = calcVolumeSteelWight(side1, side2, thickness1, thickness2, weight,
                        p > 0 ? p : 1);

                input += edt_channelWeight.getText().toString().trim() + "lb";
                double totalResult = result * (p > 0 ? p : 1);
                // The imperial branch gives feet, because dimensions are in feet and density is
                // scaled to lb/ft³.
                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " foot");

                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalResult) + " foot");


                output = "Length : " + tv_resultWeight.getText() + "" +
                        "\nTotal Length : " + tv_resultTotalWeight.getText();
            }

        }

        // The record is filled only here, so saveData always writes the last completed
        // calculation.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }

    /**
     * Shows the length input and the price input and results, and renames the result labels to
     * weight.
     */
    private void getLength() {
        isLengthSelect = true;
        bylength.setChecked(true);
        layout_length.setVisibility(View.VISIBLE);
        layout_weight.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        tv_weightText.setText("Weight : ");
        tv_totalWeightText.setText("Total Weight : ");
        layout_price.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the weight input, hides every price view, and renames the result labels to
     * length, since this mode has no price.
     */
    private void getWeight() {
        isLengthSelect = false;
        byweight.setChecked(true);
        layout_weight.setVisibility(View.VISIBLE);
        tv_weightText.setText("Length : ");
        tv_totalWeightText.setText("Total Length : ");
        layout_length.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);
    }

    /**
     * Builds one adapter from the metric units for both unit spinners, then restores the stored
     * positions. The positions are shared with the imperial list: both lists have three entries,
     * so position 0 means mm here and in in the imperial list.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // setSelection comes after setAdapter because the positions refer to the adapter just
        // attached.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("kg");

        tv_channelPrice.setText("Kg Price : ");

    }

    /**
     * Imperial version of getCmToM: same adapter sharing and position restore, with lb as the
     * weight unit and price basis.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("lb");

        tv_channelPrice.setText("Lb Price : ");

    }

    /**
     * Returns side A in meters: mm and cm are converted, and meter is returned as typed. Throws if
     * the text is not a number.
     */
    public Double getSide1CmMeter() {
        Double side1 = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            side1 = CalcFormula.convertMmToMeter(side1);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            side1 = CalcFormula.convertCmToMeter(side1);
        }
        return side1;
    }

    /**
     * Returns side A in feet: in and yd are converted, and ft is returned as typed.
     */
    public Double getSide1InchFoot() {
        Double side1 = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            side1 = CalcFormula.convertInchToFoot(side1);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            side1 = CalcFormula.convertYardToFoot(side1);
        }
        return side1;
    }

    /**
     * Same conversion as getSide1CmMeter, for side B.
     */
    public Double getSide2CmMeter() {
        Double side1 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            side1 = CalcFormula.convertMmToMeter(side1);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            side1 = CalcFormula.convertCmToMeter(side1);
        }
        return side1;
    }

    /**
     * Same conversion as getSide1InchFoot, for side B.
     */
    public Double getSide2InchFoot() {
        Double side1 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            side1 = CalcFormula.convertInchToFoot(side1);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            side1 = CalcFormula.convertYardToFoot(side1);
        }
        return side1;
    }

    /**
     * Thickness T uses the side unit spinner, not its own unit, and is converted to meters.
     */
    public Double getThickness1CmMeter() {
        Double thickness = Double.parseDouble(edt_channelThickness1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            thickness = CalcFormula.convertMmToMeter(thickness);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            thickness = CalcFormula.convertCmToMeter(thickness);
        }
        return thickness;
    }

    /**
     * Thickness T in feet, using the side unit.
     */
    public Double getThickness1InchFoot() {
        Double thickness = Double.parseDouble(edt_channelThickness1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            thickness = CalcFormula.convertInchToFoot(thickness);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            thickness = CalcFormula.convertYardToFoot(thickness);
        }
        return thickness;
    }

    /**
     * Thickness S in meters, using the side unit.
     */
    public Double getThickness2CmMeter() {
        Double thickness = Double.parseDouble(edt_channelThickness2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            thickness = CalcFormula.convertMmToMeter(thickness);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            thickness = CalcFormula.convertCmToMeter(thickness);
        }
        return thickness;
    }

    /**
     * Thickness S in feet, using the side unit.
     */
    public Double getThickness2InchFoot() {
        Double thickness = Double.parseDouble(edt_channelThickness2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            thickness = CalcFormula.convertInchToFoot(thickness);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            thickness = CalcFormula.convertYardToFoot(thickness);
        }
        return thickness;
    }

    /**
     * Length is the only value read with spinnerLength's unit; it is converted to meters.
     */
    public Double getLengthCmMeter() {
        Double length = Double.parseDouble(edt_channelLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            length = CalcFormula.convertMmToMeter(length);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            length = CalcFormula.convertCmToMeter(length);
        }
        return length;
    }

    /**
     * Length in feet, using spinnerLength's unit.
     */
    public Double getLengthInchFoot() {
        Double length = Double.parseDouble(edt_channelLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            length = CalcFormula.convertInchToFoot(length);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            length = CalcFormula.convertYardToFoot(length);
        }
        return length;
    }

    private double calcVolumeSteelLenght(double side1, double side2,
                                         double t1, double t2, double length, int qty) {


        //(Side 2 *Thickness 2 * Len*2) + (side1-(Thickness2*2) *Thickness 1*Len)
        double result = (side2 * t2 * length * 2) + ((side1 - (t2 * 2)) * t1 * length);

        // Two flanges of side2 by t2, plus a web whose height is side1 minus both flange
        // thicknesses, by t1, all times the length. With the example values: 0.05·0.006·2·2 =
        // 0.0012 plus (0.1−0.012)·0.005·2 = 0.00088, total 0.00208.
        return result;
    }

    /**
     * Reverses the length formula: the weight is turned into volume by dividing by the density
     * from tv_constant, scaled by 1000 or 62.42796 from the stored metric flag. The volume is then
     * divided by the cross-section area. For the example, 16.328/7850 = 0.00208, divided by
     * 0.00104, gives 2.
     */
    private double calcVolumeSteelWight(double side1, double side2,
                                        double t1, double t2, double weight, int qty) {

        //(weight / (density * unit factor)) / ((Side 2 *Thickness 2 * 2)+(side1-(Thickness2*2) *Thickness 1))

        double result = (weight / (Double.parseDouble(tv_constant.getText().toString().trim()) * (AppPreference.isMetricButton(context) ? 1000 : AppConstants.DENSITY_LB)))
                / ((side2 * t2 * 2) + ((side1 - (t2 * 2)) * t1));

        return result;
    }

    /**
     * Renders the whole scroll content to a JPEG and offers it through the share chooser. Each
     * capture overwrites the same file name in the media folder.
     */
    public void captureScreenshot(NestedScrollView view) {
        try {

            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();

            // The first child's full height is used, so content scrolled off screen is captured
            // too.
            Bitmap bitmap = getBitmapFromView(view, view.getChildAt(0).getHeight(), view.getChildAt(0).getWidth());

            File imageFile = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            try {
                // Quality 100 keeps the JPEG at its best quality. If the file cannot be opened,
                // the share still goes ahead with the path.
                FileOutputStream fout = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws and the outer catch only logs it.
            Uri uri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    "com.ixneno.metalweightcalculation.provider",
                    imageFile);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, "");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(Intent.createChooser(share, "Share Screenshot"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws the view onto a new bitmap of the given size, painting the background first. Without a
     * background drawable, the bitmap is filled white so transparent areas don't turn black in the
     * JPEG.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.white));
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the last calculation with the current time as its key. addCalcHistory returning -1 is
     * treated as failure.
     */
    private void saveData() {
        db = new DemoDB(ChannelActivity.this);
        long s = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (s != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unit names in the order the spinners show them; the stored positions 0 to 2 index into these
     * lists.
     */
    public void list() {
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");
        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }

    /**
     * Maps a spinner's unit to the short label used in history text; only meter is shortened, to
     * m, and an unknown unit gives an empty string.
     */
    private String getUnitString(Spinner spinner) {
        switch (spinner.getSelectedItem().toString()) {
            case "ft":
                return "ft";
            case "in":
                return "in";
            case "yd":
                return "yd";
            case "mm":
                return "mm";
            case "cm":
                return "cm";
            case "meter":
                return "m";
        }

        return "";
    }

    /**
     * Back navigation is handed to NavigationDrawerActivity.BackPressedAd. The activity finishes
     * only when that call invokes BackScreen, so the default back behaviour is not used.
     */
    @Override
    public void onBackPressed() {


        NavigationDrawerActivity.BackPressedAd(ChannelActivity.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {

                finish();

            }
        });

    }

}
