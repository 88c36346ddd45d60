/*
 * Computes the weight of a rectangular or square hollow tube from its sides, wall thickness and
 * length, or the length of tube that gives a known weight. onCreate binds the views, fills the two
 * unit lists and restores the saved metal and unit system through AppPreference. The Calculate
 * button runs getAdd, which converts every input to meters or feet, fills the result views and
 * builds a CalcHistory. Save and Share work only after a calculation has succeeded. The density
 * text in tv_constant is shared state: metal selection, the density dialog and the add-metal
 * dialog write it, and each calculation reads it.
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
import android.view.MenuInflater;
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
 * One activity object is the selection listener for all three spinners; onItemSelected tells them
 * apart by view id.
 */
public class SquareTubingActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    private Button calculate, save, share;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    private TextView tv_constant, tv_constantUnit, tv_unitside2, tv_unitThickness,
            tv_weightUnit, tv_weightText, tv_resultWeight, tv_totalWeightText, tv_resultTotalWeight,
            tv_resultTotalPrice, tv_STPrice;
    private EditText edt_side1, edt_side2, edt_STThickness, edt_STWeight, edt_STPieces,
            edt_STPrice, edt_STLength;
    private LinearLayout layout_length, layout_weight,layout_priceResult,layout_price,layout_density;
    FrameLayout frmMainBannerView, frmShimmer, bannerView;
    /**
     * Metals loaded from DemoDB, in the same order as the rows of spinnerMetal, so a spinner
     * position indexes straight into this list in getAdd and onItemSelected.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    private DemoDB db;
    Context context;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    int sp_position;
    MetalAdapter adapter;

    /**
     * isLengthSelect picks the mode (true: weight from length, false: length from weight). isADD
     * gates Save and Share: getAdd sets it and a failed parse clears it again.
     */
    boolean isLengthSelect = true, isCmToMeterSelect = true, isADD = false;
    /**
     * Built by each getAdd run and read by saveData, so Save stores the last successful
     * calculation.
     */
    CalcHistory calcHistory;
    /**
     * Rebuilt on each switch of unit system and shared by spinnerSide and spinnerLength, so both
     * spinners always offer the same unit list.
     */
    ArrayAdapter<String> dataAdapter;
    /**
     * categories1 holds the metric units and categories2 the imperial ones; list() fills both.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_tubing);

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);

        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);


        context = SquareTubingActivity.this;
        db = new DemoDB(context);
        // Must run before setUpSpinners, because getCmToM and getInToFoot wrap these lists in the
        // spinner adapter.
        list();

        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back through onBackPressed lets the ad step run before the activity
                // finishes.
                onBackPressed();
            }
        });

        tv_constant = findViewById(R.id.tv_constant);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);
        tv_unitside2 = findViewById(R.id.tv_unitside2);
        tv_unitThickness = findViewById(R.id.tv_unitThickness);
        tv_weightUnit = findViewById(R.id.tv_weightUnit);
        tv_weightText = findViewById(R.id.tv_weightText);
        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_totalWeightText = findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = findViewById(R.id.tv_resultTotalPrice);
        tv_STPrice = findViewById(R.id.tv_STPrice);

        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_STThickness = findViewById(R.id.edt_STThickness);
        edt_STWeight = findViewById(R.id.edt_STWeight);
        edt_STPieces = findViewById(R.id.edt_STPieces);
        edt_STPrice = findViewById(R.id.edt_STPrice);
        edt_STLength = findViewById(R.id.edt_STLength);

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

        // Densities are entered and shown in gm/cm³; getAdd scales them to the unit system when it
        // calculates.
        tv_constantUnit.setText("gm/cm³");
        bylength.setSelected(true);
        // Restores metal and units first, then opens in by-length mode with the price inputs
        // shown.
        setUpSpinners();
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears results from the other mode, whose labels and units differ, before the
                // layout switches.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });
        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Price has no meaning when length is computed from weight, so its result row is
                // hidden.
                layout_priceResult.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.hideKeyboardFrom(SquareTubingActivity.this, getCurrentFocus());

                // Checks run in field order and stop at the first empty one, which also gets
                // focus. Only emptiness is checked here; non-numeric text fails later in getAdd.
                // Pieces and price are optional.
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (edt_STThickness.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness ", Toast.LENGTH_SHORT).show();
                    edt_STThickness.requestFocus();
                } else if (isLengthSelect && edt_STLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_STLength.requestFocus();
                } else if (!isLengthSelect && edt_STWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_STWeight.requestFocus();
                } else {
                    SplashActivity.isRate = true;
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
            public void onClick(View v) {

                // isADD is true only after a calculation has finished without a parse error.
                if(isADD)
                    saveData();
                else
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares an image of the whole scrolling result screen, not just the visible part.
                if(isADD)
                    captureScreenshot(findViewById(R.id.scrlView));
                else
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();

            }
        });
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen density replaces tv_constant and is used by the next calculation.
                // Picking another metal in the spinner overwrites it again.
                new ShowDensityDialog().showDensityDialogValue(SquareTubingActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density) {
                        tv_constant.setText(density);
                    }
                });


            }
        });

    }

    /**
     * Loads metals from the database into spinnerMetal, reselects the metal whose spinner id was
     * saved, and restores the metric or imperial unit system with its unit spinners.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);

        // Falls back to the first metal when no row matches the saved id, for example after that
        // metal is gone.
        int selected = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                selected = i;
                break;
            }
        }
        spinnerMetal.setSelection(selected);
        spinnerMetal.setOnItemSelectedListener(this);
        // The radio button is checked before the group listener below is set, so this restore does
        // not write the preference again; the matching unit setup is therefore called by hand.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }

        RadioGroup rgp = findViewById(R.id.radioGroup1);
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each toggle saves the choice and rebuilds both unit spinners with the other
                // list. Calculations read the preference, not the radio button.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(SquareTubingActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(SquareTubingActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }//set all item of spinner to dropdown menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the history screen and the add-metal dialog; any other item goes straight to the
        // superclass.
        switch (item.getItemId()) {

            case R.id.show_history:
                Intent inhistory = new Intent(SquareTubingActivity.this, HistoryActivity.class);
                startActivity(inhistory);
                break;
            case R.id.add:
                new AddMetalDialog().AddMetalDialogValue(SquareTubingActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        // The new metal is added both to the database and to the in-memory list
                        // with spinner type 1. It is selected as the last entry so that getAdd
                        // reads its name.
                        sp_position = spinnerMetal.getSelectedItemPosition();

                        db.addMetalHistory(1, name, density);
                        SquareTubingActivity.this.item.add(new SpinnerModel(1, name, density));

                        spinnerMetal.setSelection(SquareTubingActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
        // The superclass call runs for handled items as well; its return value is what the menu
        // receives.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads all inputs, converts them to the base unit of the active system (meter or foot),
     * computes one piece and the totals, and writes both the result views and the Inp/Out text of
     * calcHistory. Any parse failure throws NumberFormatException to the Calculate handler, which
     * clears isADD.
     */
    private void getAdd() {

        // Set before parsing starts; when a parse throws, the caller resets it, so Save and Share
        // never see a half-filled calcHistory.
        isADD = true;
        double weight1 = 0, price = 0;

        int pieces = 0;
        // Density comes from the shown text, so a value typed in the density dialog counts even
        // though it is not the selected metal's stored density.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("SQUARE TUBE");

        String densityText = " : " + tv_constant.getText().toString().trim() + " gm/cm³";
        // The metal name is taken by spinner position from item, the same list the adapter shows.
        String Inp = item.get(spinnerMetal.getSelectedItemPosition()).getName() + densityText;
        String Out = "";
        if (isLengthSelect) {

            // Each helper turns the typed value into the system's base unit: mm and cm to meter in
            // metric, in and yd to foot in imperial, while meter and ft pass through unchanged.
            // Sides and thickness use the side unit spinner, length uses the length unit spinner.
            double l = AppPreference.isMetricButton(context) ? getLengthCmMeter() : getLengthInchFoot();
            double d1 = AppPreference.isMetricButton(context) ? getside1CmMeter() : getside1InchFoot();
            double d2 = AppPreference.isMetricButton(context) ? getside2CmMeter() : getside2InchFoot();
            double th = AppPreference.isMetricButton(context) ? getthicknessCmMeter() : getthicknessInchFoot();


            // A blank pieces field leaves 0, and every use below treats 0 or less as 1 piece. A
            // decimal such as 2.5 makes parseInt throw.
            if (!edt_STPieces.getText().toString().trim().isEmpty())
                pieces = Integer.parseInt(edt_STPieces.getText().toString().trim());

            // A blank price leaves 0, so the total price shows as 0.
            if (!edt_STPrice.getText().toString().trim().isEmpty())
                price = Double.parseDouble(edt_STPrice.getText().toString().trim());


            Inp += "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            Inp += edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            Inp += edt_STThickness.getText().toString().trim() + getUnitString(spinnerSide);

            Inp += "\nLength : ";
            Inp += edt_STLength.getText().toString().trim() + getUnitString(spinnerLength);
            // Returns the volume of a single piece; totals are multiplied by the piece count
            // afterwards.
            double v_volume = calcVolumeSteelLenght(d1, d2, th, l, (pieces > 0 ? pieces : 1));

            if (AppPreference.isMetricButton(context)) {
                // gm/cm³ times 1000 gives kg/m³. Example: sides 0.04 m, wall 0.002 m, length 6 m
                // gives a volume of 0.001824 m³; steel at 7.85 becomes 7850, so the weight is
                // 14.3184 kg.
                weight1 = v_volume * (density * 1000);
                double TotalWeight = weight1 * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight1) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(TotalWeight) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal((TotalWeight * price)));
                // The piece count in the output text is the raw field text, so it is blank when
                // pieces was left empty even though 1 piece was used.
                Out += "Weight : " + tv_resultWeight.getText() + " \nTotal Weight  ( " + edt_STPieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();
            } else {
                // The imperial path scales density by AppConstants.DENSITY_LB instead of 1000 and
                // labels the results in lb.
                weight1 = v_volume * (density * AppConstants.DENSITY_LB);
                double TotalWeight = weight1 * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight1) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(TotalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal((TotalWeight * price)));
                Out += "Weight : " + tv_resultWeight.getText() + " \nTotal Weight  ( " + edt_STPieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();
            }

        } else {
            // By-weight mode converts only the cross-section inputs; the weight is used as typed,
            // in kg or lb by unit system.
            double d1 = AppPreference.isMetricButton(context) ? getside1CmMeter() : getside1InchFoot();
            double d2 = AppPreference.isMetricButton(context) ? getside2CmMeter() : getside2InchFoot();
            double th = AppPreference.isMetricButton(context) ? getthicknessCmMeter() : getthicknessInchFoot();
            double w = 0;
            // The weight field was already checked as non-empty, so this branch always parses it.
            if (!edt_STWeight.getText().toString().trim().isEmpty())
                w = Double.parseDouble(edt_STWeight.getText().toString().trim());
            if (!edt_STPieces.getText().toString().trim().isEmpty())
                pieces = Integer.parseInt(edt_STPieces.getText().toString().trim());

            Inp += "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            Inp += edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            Inp += edt_STThickness.getText().toString().trim() + getUnitString(spinnerSide);

            Inp += "\nWeight : ";
            // This value is the length of one piece, in meters or feet. The totals below multiply
            // it by the piece count.
            double Length = calcVolumeSteelWight(d1, d2, th, w, (pieces > 0 ? pieces : 1));

            if (AppPreference.isMetricButton(context)) {
                Inp += edt_STWeight.getText().toString().trim() + "kg";
                // Total length is one piece's length times the piece count, with a minimum of 1
                // piece.
                double totalLength = Length * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(Length) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " meter");
                Out += "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText();
            } else {
                Inp += edt_STWeight.getText().toString().trim() + "lb";
                double totalLength = Length * (pieces > 0 ? pieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(Length) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " foot");
                Out += "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText();
            }

        }
        // Stored only in memory here; nothing reaches the database until Save calls saveData.
        calcHistory.setCalcInput(Inp);
        calcHistory.setCalcOutput(Out);
    }

    /**
     * Switches to weight-from-length mode: shows the length and price inputs and the price result,
     * and renames the result labels to weight.
     */
    private void getLength() {

        isLengthSelect = true;
        bylength.setChecked(true);
        layout_length.setVisibility(View.VISIBLE);
        layout_weight.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        tv_weightText.setText("Weight : ");
        tv_totalWeightText.setText("Total Weight : ");

        // The price input ends up visible in this mode, after the GONE above.
        layout_price.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);


    }

    /**
     * Switches to length-from-weight mode: shows the weight input, hides length and every price
     * view, and renames the result labels to length.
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
     * Puts the metric unit list on both unit spinners and restores their saved positions.
     * Positions are shared with the imperial list, so position 1 means cm here and ft there. Both
     * lists have three entries, so a saved position 0 to 2 is valid in either.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        // The weight unit label and the price label follow the unit system, so price is per kg
        // here.
        tv_weightUnit.setText("kg");
        tv_STPrice.setText("Kg Price : ");


    }

    /**
     * Imperial counterpart of getCmToM: the same spinners and saved positions, with the in/ft/yd
     * list and lb labels.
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
        tv_STPrice.setText("Lb Price : ");


    }


    /**
     * Parses side A and converts mm or cm to meters; a meter value is returned as typed. Any other
     * selection returns the raw number.
     */
    public Double getside1CmMeter() {
        Double w1 = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm"))
            w1 = CalcFormula.convertMmToMeter(w1);
        else if (spinnerSide.getSelectedItem().equals("cm"))
            w1 = CalcFormula.convertCmToMeter(w1);
        return w1;
    }

    /**
     * Parses side A and converts inches or yards to feet; a foot value is returned as typed.
     */
    public Double getside1InchFoot() {
        Double w1 = Double.parseDouble(edt_side1.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("in"))
            w1 = CalcFormula.convertInchToFoot(w1);
        else if (spinnerSide.getSelectedItem().equals("yd"))
            w1 = CalcFormula.convertYardToFoot(w1);
        return w1;
    }

    /**
     * Same conversion as side A, for side B, using the same side unit spinner.
     */
    public Double getside2CmMeter() {
        Double w1 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm"))
            w1 = CalcFormula.convertMmToMeter(w1);
        else if (spinnerSide.getSelectedItem().equals("cm"))
            w1 = CalcFormula.convertCmToMeter(w1);
        return w1;
    }

    public Double getside2InchFoot() {
        Double w1 = Double.parseDouble(edt_side2.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("in"))
            w1 = CalcFormula.convertInchToFoot(w1);
        else if (spinnerSide.getSelectedItem().equals("yd"))
            w1 = CalcFormula.convertYardToFoot(w1);
        return w1;
    }

    /**
     * Wall thickness uses the side unit spinner, so sides and thickness always share one unit.
     */
    public Double getthicknessCmMeter() {
        Double w1 = Double.parseDouble(edt_STThickness.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm"))
            w1 = CalcFormula.convertMmToMeter(w1);
        else if (spinnerSide.getSelectedItem().equals("cm"))
            w1 = CalcFormula.convertCmToMeter(w1);
        return w1;
    }

    public Double getthicknessInchFoot() {
        Double w1 = Double.parseDouble(edt_STThickness.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("in"))
            w1 = CalcFormula.convertInchToFoot(w1);
        else if (spinnerSide.getSelectedItem().equals("yd"))
            w1 = CalcFormula.convertYardToFoot(w1);
        return w1;
    }

    /**
     * Length has its own unit spinner, so a tube can be sized in mm and measured in meters.
     */
    public Double getLengthCmMeter() {
        Double d1 = Double.parseDouble(edt_STLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm"))
            d1 = CalcFormula.convertMmToMeter(d1);
        else if (spinnerLength.getSelectedItem().equals("cm"))
            d1 = CalcFormula.convertCmToMeter(d1);
        return d1;
    }

    /**
     * Imperial length, converted from inches or yards to feet.
     */
    public Double getLengthInchFoot() {
        Double d1 = Double.parseDouble(edt_STLength.getText().toString().trim());

        if (spinnerLength.getSelectedItem().equals("in"))
            d1 = CalcFormula.convertInchToFoot(d1);
        else if (spinnerLength.getSelectedItem().equals("yd"))
            d1 = CalcFormula.convertYardToFoot(d1);
        return d1;
    }

    // Tube volume: outer block minus the hollow inner block over the given length
    private double calcVolumeSteelLenght(double d1, double d2, double th, double l, int pieces) {

        // The hollow inside is smaller than the outside by one wall thickness on each side, so
        // each inner side is the outer side minus 2 × th.
        double min_t = (2 * th);
        // Example with d1 = d2 = 0.04, th = 0.002 and l = 6: 0.04 × 0.04 × 6 = 0.0096, minus 0.036
        // × 0.036 × 6 = 0.007776, gives 0.001824. The result is the volume of one piece.
        double result = (d1 * d2 * l) - ((d1 - min_t) * (d2 - min_t) * l);
        return result;
    }

    // Length of tube that has the given weight: weight / density / wall cross-section
    private double calcVolumeSteelWight(double d1, double d2, double th, double w, int pieces) {
        // Reads the same density text and uses the same unit factor as the by-length path, so the
        // two modes invert each other.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double unitFactor = AppPreference.isMetricButton(context) ? 1000 : AppConstants.DENSITY_LB;
        double min_t = (2 * th);
        double area = ((d1 * d2) - ((d1 - min_t) * (d2 - min_t)));
        // Example: 14.3184 kg at 7850 kg/m³ gives 0.001824 m³. The wall area is 0.0016 − 0.001296
        // = 0.000304 m², so the length is 6 m. A thickness of 0 makes the area 0, and the double
        // division then gives Infinity or NaN rather than throwing.
        double volume = (w / (density * unitFactor));
        return (volume / area);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // spinnerMetal, spinnerSide and spinnerLength all report here, including on selections
        // made in code.
        switch (parent.getId()) {
            case R.id.spinnerMetal:
                // The row id is stored as the metal id. setUpSpinners matches that id against
                // getSpinnerId, so the adapter's ids must be spinner ids.
                AppPreference.setMetalId(context, id);
                // Each metal selection overwrites any density entered through the density dialog.
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerSide:
                // The saved position is reused for both unit systems by getCmToM and getInToFoot.
                AppPreference.setSecondUnitPos(context, position);
                // The labels for side B and thickness follow the side unit; side A's label is not
                // set here.
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitThickness.setText("ft");
                    tv_unitside2.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitThickness.setText("in");
                    tv_unitside2.setText("in");
                } else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitThickness.setText("yd");
                    tv_unitside2.setText("yd");
                } else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitThickness.setText("mm");
                    tv_unitside2.setText("mm");
                } else if (spinnerSide.getSelectedItem().equals("cm")) {
                    tv_unitThickness.setText("cm");
                    tv_unitside2.setText("cm");
                } else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitThickness.setText("meter");
                    tv_unitside2.setText("meter");
                }
                break;
            case R.id.spinnerLength:
                // Only the position is saved; getLength reads the unit straight from the spinner
                // when it calculates.
                AppPreference.setThirdUnitPos(context, position);
                break;
            default:
                break;
        }
    }

    /**
     * Renders the full content of the scroll view to a bitmap, writes it as JPEG to one fixed file
     * name in the media directory (each share overwrites the last image), and offers it through a
     * chooser using a FileProvider URI. Exceptions not caught inside are printed and dropped, so a
     * failed share only shows the first toast.
     */
    public void captureScreenshot(NestedScrollView scrollViewCell){
        try {
            Toast.makeText(getApplicationContext(),"Capturing Screen Shot",Toast.LENGTH_LONG).show();

            // Size comes from the scroll view's child, whose height is the whole content height,
            // not just the visible window.
            Bitmap bitmap = getBitmapFromView(scrollViewCell, scrollViewCell.getChildAt(0).getHeight(), scrollViewCell.getChildAt(0).getWidth());

            File filePath=new File(AppConstants.getMediaDir(getApplicationContext()),"MetalScreenShot.jpg");
            FileOutputStream fileOutputStream = null;

            try {
                fileOutputStream = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws and the outer catch swallows it.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.ixneno.metalweightcalculation.provider", filePath);
            Intent sharingIntent= new Intent();

            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(Intent.createChooser(sharingIntent, "Share Screenshot"));
            }
            catch(ActivityNotFoundException e){
                // Shown when no app on the device accepts an image share.
                Toast.makeText(getApplicationContext(),"No App Available",Toast.LENGTH_SHORT).show();
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Takes height before width, the opposite of Bitmap.createBitmap, and swaps them when it
     * creates the bitmap.
     */
    private Bitmap getBitmapFromView(View view, int defaultHeight, int defaultWidth) {
        Bitmap bitmap = Bitmap.createBitmap(defaultWidth,defaultHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted first, or white when the view has none, because JPEG keeps no
        // alpha and transparent areas would not come out white.
        Drawable background = view.getBackground();
        if (background != null)
            background.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.white));

        view.draw(canvas);

        return bitmap;
    }


    /**
     * Stores the last calculation with the current time as its timestamp. A result of -1 from
     * addCalcHistory is taken as a failed insert.
     */
    private void saveData() {
        db = new DemoDB(SquareTubingActivity.this);
        long i=db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());

        if(i!=-1)
            Toast.makeText(SquareTubingActivity.this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(SquareTubingActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called once from onCreate; calling it again would add each unit to the lists a second time.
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
     * Returns the short unit label used in the history text; meter becomes m. An unknown selection
     * gives an empty label.
     */
    private String getUnitString(Spinner spinner){
        switch (spinner.getSelectedItem().toString()) {
            case "in":
                return "in";
            case "ft":
                return "ft";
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

    @Override
    public void onBackPressed() {
        // The activity finishes only when BackPressedAd calls BackScreen, so the ad step decides
        // when the screen closes.
        NavigationDrawerActivity.BackPressedAd(SquareTubingActivity.this, new adBackScreenListener()
        {
            @Override
            public void BackScreen()
            {
                finish();
            }
        });
    }
}
