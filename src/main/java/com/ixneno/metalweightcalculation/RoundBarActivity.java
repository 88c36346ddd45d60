/*
 * Works out the weight of a round bar from its diameter, length and a metal density, or the bar
 * length that a given weight makes, in metric or imperial units. onCreate binds the views, fills
 * the unit lists and calls setUpSpinners. setUpSpinners loads the saved metals from DemoDB and
 * restores the unit system and the unit picks from AppPreference. The Calculate button checks the
 * inputs and then runs getAdd. getAdd converts the inputs through the diameter and length helpers,
 * computes the results with the two volume methods, writes them to the result views and builds
 * calcHistory. Save and Share read the state that getAdd leaves behind in isADD and calcHistory.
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
 * One listener serves the metal spinner and both unit spinners, and onItemSelected tells them
 * apart by view id.
 */
public class RoundBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    FrameLayout bannerView;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    private EditText edt_RBDiameter, edt_RBLength, edt_RBPieces, edt_RBPrice, edt_RBWeight;
    private TextView tv_RBresultWeight, tv_RBresultTotalWeight, tv_constant, tv_RBresultTotalPrice;
    private LinearLayout layout_density, weightLayout, priceLayout, resultPriceLayout, layout_priceResult, lengthLayout;
    private Spinner spinnerMetal, spinnerDiameter, spinnerLength;
    MetalAdapter adapter;
    /**
     * Holds the metals loaded from the database, in the same order as the metal spinner rows, so
     * onItemSelected and getAdd index it by spinner position.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    ArrayAdapter<String> dataAdapter;
    private Button save, calculate, share;
    Context context;
    /**
     * isLengthSelect is true in weight-from-length mode and false in length-from-weight mode; the
     * Calculate checks and getAdd branch on it. isCmToMeterSelect follows the unit radio, but
     * getAdd reads the stored metric preference instead.
     */
    boolean isLengthSelect = true, isCmToMeterSelect = true;
    private TextView tv_price, tv_unit, tv_constantUnit, tv_RBweightText, tv_RBtotalWeightText;
    private DemoDB db;
    /**
     * Built anew by each getAdd and read by saveData; it keeps the last calculation until the next
     * one.
     */
    CalcHistory calcHistory;
    boolean isADD = false;
    /**
     * categories1 holds the metric unit names and categories2 the imperial ones. The helper
     * methods compare spinner selections against these exact strings, and list fixes the positions
     * that preferences store.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();
    int sp_position;
    FrameLayout frmMainBannerView, frmShimmer;

    /**
     * Binds the metal spinner to the database list, selects the stored metal, and installs the
     * unit adapters for the stored unit system. It depends on context, db and the unit lists,
     * which onCreate sets up first.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(RoundBarActivity.this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int selected = 0;
        // Finds the first row whose id equals the stored metal id; if none matches, selected stays
        // 0 and the first metal is shown.
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                selected = i;
                break;
            }
        }
        spinnerMetal.setSelection(selected);
        spinnerMetal.setOnItemSelectedListener(this);
        // getCmToM or getInToFoot rebuilds both unit spinners, so this call also sets which unit
        // names the helper methods will see.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }
        ((RadioGroup) findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice is saved before the adapters are swapped, because getAdd and
                // calcVolumeSteelWight read the preference, not the radio button.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(RoundBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(RoundBarActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the id of the spinner that fired, since all three share this listener.
        switch (parent.getId()) {
            case R.id.spinner:
                // Stores the row id from the adapter, which setUpSpinners later compares
                // against getSpinnerId of each model.
                AppPreference.setMetalId(context, id);
                // The density string is copied into tv_constant, and getAdd and
                // calcVolumeSteelWight parse it from there, so this label also serves as the
                // calculation input.
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerDiameter:
                // These positions are restored by getCmToM and getInToFoot. Both unit lists have
                // three entries, so a position saved under one system is still in range in the
                // other.
                AppPreference.setSecondUnitPos(context, position);
                break;
            case R.id.spinnerLength:
                AppPreference.setThirdUnitPos(context, position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_bar);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer=findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);
        // context must be set before setUpSpinners and the unit adapters use it.
        context = RoundBarActivity.this;
        db = new DemoDB(context);
        // Unit lists must be filled before setUpSpinners builds the unit adapters from them.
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

        edt_RBDiameter = findViewById(R.id.edt_RBDiameter);
        edt_RBLength = findViewById(R.id.edt_RBLength);
        edt_RBPieces = findViewById(R.id.edt_RBPieces);
        edt_RBPrice = findViewById(R.id.edt_RBPrice);
        edt_RBWeight = findViewById(R.id.edt_RBWeight);

        tv_price = findViewById(R.id.tv_RBPrice);
        tv_unit = findViewById(R.id.tv_unit);
        tv_RBweightText = findViewById(R.id.tv_RBweightText);
        tv_RBtotalWeightText = findViewById(R.id.tv_RBtotalWeightText);

        tv_RBresultWeight = findViewById(R.id.tv_RBresultWeight);
        tv_RBresultTotalWeight = findViewById(R.id.tv_RBresultTotalWeight);
        tv_constant = findViewById(R.id.tv_constant);
        tv_RBresultTotalPrice = findViewById(R.id.tv_RBresultTotalPrice);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);
        spinnerMetal = findViewById(R.id.spinner);
        spinnerDiameter = findViewById(R.id.spinnerDiameter);
        spinnerLength = findViewById(R.id.spinnerLength);
        lengthLayout = findViewById(R.id.layout_length);
        weightLayout = findViewById(R.id.layout_weight);
        priceLayout = findViewById(R.id.layout_price);
        resultPriceLayout = findViewById(R.id.layout_priceResult);
        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_density = findViewById(R.id.layout_density);
        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);
        save = findViewById(R.id.btn_save);
        calculate = findViewById(R.id.btn_Calculate);
        share = findViewById(R.id.btn_share);

        cmTom = findViewById(R.id.rdCmMeter);
        inTofoot = findViewById(R.id.rdInchFoot);

        // The density label stays in g/cm³ in both unit systems; getAdd scales the value by 1000
        // or by DENSITY_LB instead.
        tv_constantUnit.setText("gm/cm\u00B3");
        bylength.setSelected(true);

        // Runs after every view lookup above, because it touches the spinners, the unit radios and
        // tv_constant.
        setUpSpinners();
        // The screen starts in by-length mode, which shows the length and price inputs.
        getLength();
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching mode clears the shown results, but isADD and calcHistory keep the
                // previous calculation.
                tv_RBresultWeight.setText("");
                tv_RBresultTotalWeight.setText("");
                tv_RBresultTotalPrice.setText("");
                getLength();
            }
        });
        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceLayout.setVisibility(View.GONE);
                tv_RBresultWeight.setText("");
                tv_RBresultTotalWeight.setText("");
                tv_RBresultTotalPrice.setText("");
                getWeight();
            }
        });
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: diameter, then length or weight depending on mode, and the
                // first blank field gets the focus. Only blank text is caught here; text that does
                // not parse is caught below.
                AppConstants.hideKeyboardFrom(RoundBarActivity.this, getCurrentFocus());
                if (edt_RBDiameter.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Diameter(A) ", Toast.LENGTH_SHORT).show();
                    edt_RBDiameter.requestFocus();
                } else if (isLengthSelect && edt_RBLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_RBLength.requestFocus();
                } else if (!isLengthSelect && edt_RBWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_RBWeight.requestFocus();
                } else {
                    SplashActivity.isRate=true;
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
                // isADD becomes true on a successful calculation and resets only when one fails on
                // text that is not a number, so saves and shares use the last calcHistory even
                // after inputs change.
                if (isADD) {
                    saveData();
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isADD) {
                    NestedScrollView scroll = (NestedScrollView) RoundBarActivity.this.findViewById(R.id.scrlView);
                    captureScreenshot(scroll);
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The density chosen in the dialog goes only into tv_constant and is used by the next
        // calculation. The metal spinner selection and the database stay unchanged.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShowDensityDialog().showDensityDialogValue(RoundBarActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density) {
                        tv_constant.setText(density);
                    }
                });
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the add-metal and history entries.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.add:
                // The dialog returns a name and a density; the metal is written to the database
                // and appended to the in-memory list backing the spinner.
                new AddMetalDialog().AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        // A new metal is saved with a fixed id of 1, and the same id goes into the
                        // in-memory list, so setUpSpinners cannot tell such rows apart by id.
                        db.addMetalHistory(1, name, density);
                        RoundBarActivity.this.item.add(new SpinnerModel(1, name, density));
                        // The new metal was appended, so the last position selects it.
                        spinnerMetal.setSelection(RoundBarActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.show_history:
              // Opens the saved calculation list; this case is last, so it needs no break.
              startActivity(new Intent(RoundBarActivity.this, HistoryActivity.class));
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the density, converts the inputs to meters or feet, fills the result views, and
     * writes a text record of inputs and outputs into a new calcHistory. Any parse failure throws
     * NumberFormatException to the Calculate handler.
     */
    private void getAdd() {
        double length, diameter, price, weight;
        int pieces;
        // Set before any parsing, so the caller must clear it if a parse throws.
        isADD = true;
        // Throws if tv_constant holds non-numeric text, for example from the density dialog;
        // onClick catches this and clears isADD.
        double constant = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("ROUND BAR");
        // The metal name comes from the row at the current spinner position, even if tv_constant
        // was changed by the density dialog.
        String metal = item.get(spinnerMetal.getSelectedItemPosition()).getName();
        String calcInput = metal + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";
        String calcOutput = "";
        if (isLengthSelect) {
            // Metric inputs are converted to meters and imperial inputs to feet, so the volume
            // comes out in cubic meters or cubic feet.
            if (AppPreference.isMetricButton(context)) {
                length = getLengthCmMeter();
            } else {
                length = getLengthInchFoot();
            }
            if (AppPreference.isMetricButton(context)) {
                diameter = getDiameterMeterCm();
            } else {
                diameter = getDiamterInchFoot();
            }
            // A blank pieces field gives 0, and the calculations below treat 0 as one piece.
            if (edt_RBPieces.getText().toString().trim().isEmpty()) {
                pieces = 0;
            } else {
                pieces = Integer.parseInt(edt_RBPieces.getText().toString().trim());
            }
            // A blank price gives 0.0, so the total price shows as zero and no error is raised.
            if (edt_RBPrice.getText().toString().trim().isEmpty()) {
                price = 0.0;
            } else {
                price = Double.parseDouble(edt_RBPrice.getText().toString().trim());
            }

            // The record keeps the raw typed text with a short unit suffix, not the converted
            // values.
            calcInput += "\nDiameter : " + edt_RBDiameter.getText().toString().trim() + getUnitString(spinnerDiameter) + "\nLength : " + edt_RBLength.getText().toString().trim() + getUnitString(spinnerLength);
            if (AppPreference.isMetricButton(context)) {
                // Density in g/cm³ times 1000 gives kg/m³, so volume times that gives kg. For
                // example, with d = 0.02 m, length = 2 m and density 7.85, the result is PI ×
                // 0.0001 × 2 × 7850, which is PI × 1.57 kg per piece.
                double unitWeight = calcVolumeSteelLenght(diameter, length, pieces > 0 ? pieces : 1) * (constant * 1000.0);
                // Total is per-piece weight times the piece count, or times 1 when the count is 0;
                // with 5 pieces, 4.9 kg becomes 24.5 kg.
                double totalWeight = unitWeight * (pieces > 0 ? pieces : 1);
                tv_RBresultWeight.setText(AppConstants.getFormattedVal(unitWeight) + " kg");
                tv_RBresultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                tv_RBresultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));
                // The pieces text is copied as typed, so a blank field shows as empty brackets in
                // the saved record.
                calcOutput="Weight : "+tv_RBresultWeight.getText()+" \nTotal Weight  ( " + edt_RBPieces.getText() + " Pieces )  : "+tv_RBresultTotalWeight.getText()+" \nTotal Price : "+tv_RBresultTotalPrice.getText();
            } else {
                // The imperial branch scales the density by DENSITY_LB and labels the results in
                // lb.
                double unitWeight = calcVolumeSteelLenght(diameter, length, pieces > 0 ? pieces : 1) * (constant * AppConstants.DENSITY_LB);
                double totalWeight = unitWeight * (pieces > 0 ? pieces : 1);
                tv_RBresultWeight.setText(AppConstants.getFormattedVal(unitWeight) + " lb");
                tv_RBresultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                tv_RBresultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));
                calcOutput="Weight : "+tv_RBresultWeight.getText()+" \nTotal Weight  ( " + edt_RBPieces.getText() + " Pieces )  : "+tv_RBresultTotalWeight.getText()+" \nTotal Price : "+tv_RBresultTotalPrice.getText();
            }
        } else {
            if (AppPreference.isMetricButton(context)) {
                diameter = getDiameterMeterCm();
            } else {
                diameter = getDiamterInchFoot();
            }
            // A blank weight gives 0.0, which makes the computed length 0.
            if (edt_RBWeight.getText().toString().trim().isEmpty()) {
                weight = 0.0;
            } else {
                weight = Double.parseDouble(edt_RBWeight.getText().toString().trim());
            }
            if (edt_RBPieces.getText().toString().trim().isEmpty()) {
                pieces = 0;
            } else {
                pieces = Integer.parseInt(edt_RBPieces.getText().toString().trim());
            }
            calcInput += "\nDiameter : " + edt_RBDiameter.getText().toString().trim() + getUnitString(spinnerDiameter) + "\nWeight : ";
            // Computes the bar length that weighs the entered amount; the total multiplies that
            // length by the piece count, or by 1 when the count is 0.
            double unitLength = calcVolumeSteelWight(diameter, weight, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                calcInput+=edt_RBWeight.getText().toString().trim()+"kg";
                double totalLength = unitLength * (pieces > 0 ? pieces : 1);
                tv_RBresultWeight.setText(AppConstants.getFormattedVal(unitLength) + " meter");
                tv_RBresultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " meter");
                calcOutput="Length : "+tv_RBresultWeight.getText()+"\nTotal Length : "+tv_RBresultTotalWeight.getText();
            } else {
                calcInput+=edt_RBWeight.getText().toString().trim()+"lb";
                double totalLength = unitLength * (pieces > 0 ? pieces : 1);
                tv_RBresultWeight.setText(AppConstants.getFormattedVal(unitLength) + " foot");
                tv_RBresultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " foot");
                calcOutput="Length : "+tv_RBresultWeight.getText()+"\nTotal Length : "+tv_RBresultTotalWeight.getText();

            }
        }
        // Both texts are stored only here, so a calcHistory from a getAdd that threw part-way has
        // no input or output set.
        calcHistory.setCalcInput(calcInput);
        calcHistory.setCalcOutput(calcOutput);
    }

    /**
     * Switches the form to weight-from-length: shows the length and price inputs and labels the
     * two result rows as weights.
     */
    private void getLength() {
        isLengthSelect = true;
        bylength.setChecked(true);
        lengthLayout.setVisibility(View.VISIBLE);
        weightLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        tv_RBweightText.setText("Weight : ");
        tv_RBtotalWeightText.setText("Total Weight : ");
        priceLayout.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to length-from-weight. The same result TextViews now show lengths, so their labels
     * change, and the price rows are hidden.
     */
    private void getWeight() {
        isLengthSelect = false;
        byweight.setChecked(true);
        weightLayout.setVisibility(View.VISIBLE);
        tv_RBweightText.setText("Length : ");
        tv_RBtotalWeightText.setText("Total Length : ");
        lengthLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);
    }

    /**
     * Gives both unit spinners one new adapter over the metric list, re-attaches the listener and
     * restores the saved positions. It then relabels the price fields for kg.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDiameter.setAdapter(dataAdapter);
        spinnerDiameter.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerDiameter.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_unit.setText("kg");
        tv_price.setText("Kg Price : ");
    }

    /**
     * Does the same as getCmToM with the imperial list, and relabels the price fields for lb.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDiameter.setAdapter(dataAdapter);
        spinnerDiameter.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerDiameter.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_unit.setText("lb");
        tv_price.setText("Lb Price : ");
    }

    /**
     * Parses the diameter and converts mm or cm to meters; "meter" falls through and is returned
     * unchanged.
     */
    public Double getDiameterMeterCm() {
        Double diameter = Double.parseDouble(edt_RBDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("mm")) {
            diameter = CalcFormula.convertMmToMeter(diameter);
        } else if (spinnerDiameter.getSelectedItem().equals("cm")) {
            diameter = CalcFormula.convertCmToMeter(diameter);
        }
        return diameter;
    }

    /**
     * Parses the diameter and converts inches or yards to feet; "ft" is returned unchanged.
     */
    public Double getDiamterInchFoot() {
        Double diameter = Double.parseDouble(edt_RBDiameter.getText().toString().trim());
        if (spinnerDiameter.getSelectedItem().equals("in")) {
            diameter = CalcFormula.convertInchToFoot(diameter);
        } else if (spinnerDiameter.getSelectedItem().equals("yd")) {
            diameter = CalcFormula.convertYardToFoot(diameter);
        }
        return diameter;
    }

    /**
     * Parses the length and converts it to meters the same way as getDiameterMeterCm.
     */
    public Double getLengthCmMeter() {
        Double length = Double.parseDouble(edt_RBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            length = CalcFormula.convertMmToMeter(length);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            length = CalcFormula.convertCmToMeter(length);
        }
        return length;
    }

    /**
     * Parses the length and converts it to feet the same way as getDiamterInchFoot.
     */
    public Double getLengthInchFoot() {
        Double length = Double.parseDouble(edt_RBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            length = CalcFormula.convertInchToFoot(length);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            length = CalcFormula.convertYardToFoot(length);
        }
        return length;
    }

    /**
     * Reads the density again from tv_constant and scales it by the unit system, as getAdd does.
     * Weight over density gives the volume, and volume over the cross-section area PI × (d/2)²
     * gives the length. For example, 15.7 kg at 7850 kg/m³ is 0.002 m³, and with d = 0.02 m the
     * length is 0.002 / (PI × 0.0001), about 6.37 m.
     */
    private double calcVolumeSteelWight(double diameter, double w, int pieces) {
        double constant = Double.parseDouble(tv_constant.getText().toString().trim());
        if (AppPreference.isMetricButton(context))
            constant = constant * 1000.0;
        else
            constant = constant * AppConstants.DENSITY_LB;
        double v = (w / constant);
        return v / (AppConstants.PI * (diameter / 2) * (diameter / 2));
    }

    /**
     * Returns the cylinder volume PI × r² × length, where r is half the diameter; the unit depends
     * on what the inputs were converted to.
     */
    private double calcVolumeSteelLenght(double diameter, double length, int p) {
        return AppConstants.PI * (diameter / 2) * (diameter / 2) * length;
    }

    /**
     * Renders the whole scroll content to a JPEG, saves it in the app media directory and offers
     * it through a share chooser. Any exception in this method is printed and not reported to the
     * user.
     */
    public void captureScreenshot(NestedScrollView scrollView) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // Uses the height and width of the scroll view's child, so the bitmap covers the full
            // content and not just the visible part.
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            // The file name is fixed, so each capture overwrites the previous screenshot.
            File mediaMetalFile = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(mediaMetalFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // FileProvider only returns a content URI if this authority matches a provider
            // declared for the app and the file lies in one of its configured paths.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.ixneno.metalweightcalculation.provider", mediaMetalFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a bitmap of the given size and paints the view's background, or white when it has
     * none, before drawing the view itself.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth,
                totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.white));
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the last calcHistory with the current time as its timestamp; it is only called after
     * a successful calculation.
     */
    private void saveData() {
        db = new DemoDB(this);
        long i = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        // addCalcHistory returns -1 on a failed insert, and this result picks which toast is
        // shown.
        if (i != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends to the lists and does not clear them first, so it must run only once; onCreate calls
     * it before the spinners are set up.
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
     * Maps the selected unit name to the suffix used in history text: "meter" becomes "m", the
     * other names stay the same, and any name not listed gives "".
     */
    private String getUnitString(Spinner spinner){
        String value = "";
        switch (spinner.getSelectedItem().toString()) {
            case "mm":
                value = "mm";
                break;
            case "cm":
                value = "cm";
                break;
            case "meter":
                value = "m";
                break;
            case "in":
                value = "in";
                break;
            case "ft":
                value = "ft";
                break;
            case "yd":
                value = "yd";
                break;
        }
        return value;
    }

    /**
     * The activity closes only when the ad helper calls BackScreen. The toolbar back arrow goes
     * through this path too.
     */
    @Override
    public void onBackPressed() {
        NavigationDrawerActivity.BackPressedAd(RoundBarActivity.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }
}
