/*
 * Computes the weight of T-shaped bars from their two sides, thickness and length, or the bar
 * length that a given weight allows, in metric (meters, kg) or imperial (feet, lb) units, with an
 * optional piece count and price. onCreate binds the views and fills the unit lists, then
 * setUpSpinners restores the saved metal and unit choices from AppPreference and loads the metal
 * list from DemoDB. The Calculate button checks the inputs and calls getAdd, which converts every
 * dimension to meters or feet, computes the result, fills the result views and builds calcHistory.
 * Save and Share work only after a calculation has set isADD: Save writes calcHistory to the
 * database, and Share renders the scroll view to a JPEG and offers it to other apps. Both
 * calculations parse the density from tv_constant, so the metal spinner, the density dialog and
 * the add-metal dialog all take effect by rewriting that text.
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
 * One onItemSelected serves all three spinners and tells them apart by the parent view's id.
 */
public class TBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Context context;
    private TextView tv_constant, tv_constantUnit, tv_unitside2, tv_unitThickness, tv_weightUnit, tv_weightText, tv_resultWeight, tv_totalWeightText, tv_resultTotalWeight, tv_resultTotalPrice, tv_TBPrice, tv_resultunit;
    private EditText edt_side1, edt_side2, edt_TBThickness, edt_TBPrice, edt_TBLength, edt_TBPieces, edt_TBWeight;
    private LinearLayout layout_priceResult, layout_price, layout_length, layout_weight, layout_density;
    private Button save, share, calculate;
    private RadioButton cmTom, inTofoot, bylength, byweight;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    ArrayAdapter<String> dataAdapter;
    FrameLayout frmMainBannerView, bannerView;
    FrameLayout frmShimmer;
    /**
     * Metals loaded from DemoDB, kept in the same order as spinnerMetal, so a spinner position is
     * used directly as an index here by onItemSelected and getAdd.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    private DemoDB db;
    /**
     * Built anew by each getAdd run and read by saveData; stays null until the first calculation,
     * which is why Save is gated on isADD.
     */
    CalcHistory calcHistory;
    int sp_position;
    MetalAdapter adapter;
    /**
     * Chooses the mode: true computes weight from length, false computes length from weight. Only
     * getLength and getWeight change it.
     */
    boolean isLengthSelect = true;
    /**
     * Mirrors the unit radio buttons; the calculations themselves read
     * AppPreference.isMetricButton instead of this flag.
     */
    boolean isCmToMeterSelect = true;
    /**
     * Gates Save and Share. It is true only after a getAdd run that finished without a parse
     * error.
     */
    boolean isADD = false;
    /**
     * Metric units, filled by list(). Both unit spinners share one adapter over this list or
     * categories2, so index positions line up between the two systems: mm/in, cm/ft, meter/yd.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();

    /**
     * Must run after list() and after the views are bound, because getCmToM and getInToFoot build
     * adapters over the category lists and write to the unit views.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(TBarActivity.this,
                R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        // If no stored metal id matches, the first metal (position 0) stays selected.
        int selected = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                selected = i;
                break;
            }
        }
        // The selection is set before the listener is attached; the listener still receives the
        // selection once the spinner lays out, which is what writes that metal's density into
        // tv_constant.
        spinnerMetal.setSelection(selected);
        spinnerMetal.setOnItemSelectedListener(this);

        // The saved unit system is applied by calling the setter directly. The radio group
        // listener is attached only afterwards, so this restore does not write the preference
        // again.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }
        RadioGroup radioGroup = findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any id other than the metric button counts as inch/foot, so the preference is
                // always written as one of the two states.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(TBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(TBarActivity.this, false);
                    getInToFoot();
                }

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
        switch (parent.getId()) {
            case R.id.spinnerSide:
                // Only the index is stored. The same index is restored in whichever unit system is
                // active, so choosing cm (index 1) and switching to inch/foot brings back ft.
                AppPreference.setSecondUnitPos(context, position);
                // Updates the unit labels for side B and thickness. The first chain covers
                // imperial units and the second metric ones; the two lists share no names, so at
                // most one branch sets the labels.
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitThickness.setText("ft");
                    tv_unitside2.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitThickness.setText("in");
                    tv_unitside2.setText("in");
                } else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitThickness.setText("yd");
                    tv_unitside2.setText("yd");
                }
                if (spinnerSide.getSelectedItem().equals("mm")) {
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
                // Length unit position only; getAdd reads the spinner's current item directly when
                // it converts the length.
                AppPreference.setThirdUnitPos(context, position);
                break;
            case R.id.spinnerMetal:
                // Stores the row id, which setUpSpinners matches against getSpinnerId on the
                // next load.
                AppPreference.setMetalId(context, l);
                // A metal pick overwrites any density typed earlier through the density dialog.
                tv_constant.setText(item.get(position).getDensity());
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbar);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        // The banner is requested before anything else; the calculator views below do not depend
        // on it.
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);
        context = TBarActivity.this;
        db = new DemoDB(context);
        // Fills the unit lists before setUpSpinners binds adapters to them. It is called only
        // here, once for each activity instance.
        list();
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        tv_TBPrice = findViewById(R.id.tv_TBPrice);
        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_TBThickness = findViewById(R.id.edt_TBThickness);
        edt_TBWeight = findViewById(R.id.edt_TBWeight);
        edt_TBPieces = findViewById(R.id.edt_TBPieces);
        edt_TBPrice = findViewById(R.id.edt_TBPrice);
        edt_TBLength = findViewById(R.id.edt_TBLength);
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
        // The density label is gm/cm³ in both unit systems; getAdd and calcVolumeSteelWight scale
        // the number to the active system.
        tv_constantUnit.setText("gm/cm\u00b3");
        bylength.setSelected(true);
        setUpSpinners();
        // Each launch starts in weight-from-length mode, whatever mode was used last time.
        getLength();


        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Old results are cleared so that values from the other mode are not read under
                // the new labels. isADD is not reset, so Save still stores the last calculation.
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

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before any toast, so the message is not covered.
                AppConstants.hideKeyboardFrom(TBarActivity.this, getCurrentFocus());

                // Checks fields in a fixed order and reports only the first empty one. Pieces and
                // price are optional; getAdd treats an empty pieces field as 0 and uses 1 in the
                // products.
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (edt_TBThickness.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness ", Toast.LENGTH_SHORT).show();
                    edt_TBThickness.requestFocus();
                } else if (isLengthSelect && edt_TBLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_TBLength.requestFocus();
                } else if (!isLengthSelect && edt_TBWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_TBWeight.requestFocus();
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
            public void onClick(View view) {
                // calcHistory exists only once a calculation has succeeded, so this check also
                // keeps saveData from reading a null record.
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
                    // The screenshot covers the whole scroll view content, which includes the
                    // current inputs and results.
                    captureScreenshot(findViewById(R.id.scrlView));
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen value replaces tv_constant only. The metal spinner keeps its
                // selection, so getAdd labels the result with that metal's name next to the custom
                // density.
                new ShowDensityDialog().showDensityDialogValue(TBarActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String textData) {
                        tv_constant.setText(textData);
                    }
                });
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.show_history:
                Intent i = new Intent(TBarActivity.this, HistoryActivity.class);
                startActivity(i);
                break;
            // Shows the dialog that creates a custom metal; its callback runs only when the user
            // confirms a name and density.
            case R.id.add:
                new AddMetalDialog().AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        // Writes the new density at once, so a calculation made right away uses it
                        // even before the spinner's selection callback runs.
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        // The entry goes both to the database and to the in-memory list, so
                        // spinner positions and item indices stay aligned without reloading the
                        // list.
                        db.addMetalHistory(1, name, density);
                        TBarActivity.this.item.add(new SpinnerModel(1, name, density));
                        // Selects the new last entry; the spinner then reports this position
                        // through onItemSelected, which stores its id and density.
                        spinnerMetal.setSelection(TBarActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });

                break;


        }
        // Handled items still go on to the superclass result rather than returning true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses every input, so a NumberFormatException can come from any field. The calculate
     * handler catches it and clears isADD.
     */
    private void getAdd() {
        // Set before any parsing. If a later parse throws, the calculate handler clears it again.
        isADD = true;
        double side1 = 0, side2 = 0, thiknessVal = 0, pricePerUnit = 0;
        double weightVal = 0, lengthVal = 0;
        double result = 0;
        int pieces = 0;
        // Read from tv_constant, not from the metal list, so a density set through either dialog
        // is the one used.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        calcHistory = new CalcHistory();
        calcHistory.setCalcType("T BAR");
        String Result = "";
        String Output = "";
        // Result collects the input summary and Output the displayed results; both end up in
        // calcHistory.
        Result = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00b3";

        if (isLengthSelect) {
            // Each helper parses one field and converts it to meters in metric mode or feet in
            // imperial mode. The thickness uses the side unit spinner and the length uses its own
            // spinner.
            lengthVal = AppPreference.isMetricButton(context) ? getLengthCmMeter() : getLengthInchFoot();
            side1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            side2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            thiknessVal = AppPreference.isMetricButton(context) ? getThicknessCmMeter() : getThicknessInchFoot();
            // An empty pieces field becomes 0 here, and every product below uses max behaviour via
            // pieces > 0 ? pieces : 1, so one bar is assumed.
            pieces = edt_TBPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_TBPieces.getText().toString().trim());
            pricePerUnit = edt_TBPrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_TBPrice.getText().toString().trim());

            Result = Result + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_TBThickness.getText().toString().trim() + getUnitString(spinnerSide);
            Result = Result + "\nLength : " + edt_TBLength.getText().toString().trim() + getUnitString(spinnerLength);
            // Volume of one bar, in m³ in metric mode or ft³ in imperial mode.
            result = calcVolumeSteelLenght(side1, side2, thiknessVal, lengthVal, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                // gm/cm³ × 1000 is kg/m³. Sides 0.05 m and 0.05 m with thickness 0.005 m and
                // length 1 m give 0.00025 + 0.000225 = 0.000475 m³; with density 7.85 this is
                // 0.000475 × 7850 = 3.72875 kg.
                result = result * (density * 1000.0);
                double totalWeight = (pieces > 0 ? pieces : 1) * result;
                // The price is per kg or lb of total weight; an empty price field gives 0.
                double totalPrice = totalWeight * pricePerUnit;
                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalPrice));
                // The pieces text is copied as typed, so an empty field shows as "(  Pieces )"
                // while the totals use one piece.
                Output = "Weight : " + tv_resultWeight.getText() + " \nTotal Weight" + "  ( " + edt_TBPieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();
            } else {
                // Scales the gm/cm³ density by AppConstants.DENSITY_LB so that a ft³ volume yields
                // a weight shown in lb.
                result = result * (density * AppConstants.DENSITY_LB);
                double totalWeight = (pieces > 0 ? pieces : 1) * result;
                double totalPrice = totalWeight * pricePerUnit;
                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalPrice));
                Output = "Weight : " + tv_resultWeight.getText() + " \nTotal Weight" + "  ( " + edt_TBPieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();
            }
        } else {
            side1 = AppPreference.isMetricButton(context) ? getSide1CmMeter() : getSide1InchFoot();
            side2 = AppPreference.isMetricButton(context) ? getSide2CmMeter() : getSide2InchFoot();
            thiknessVal = AppPreference.isMetricButton(context) ? getThicknessCmMeter() : getThicknessInchFoot();
            weightVal = edt_TBWeight.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_TBWeight.getText().toString().trim());
            pieces = edt_TBPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_TBPieces.getText().toString().trim());

            Result = Result + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_TBThickness.getText().toString().trim() + getUnitString(spinnerSide);
            Result = Result + "\nWeight : ";
            // The returned value is the length of one bar in meters or feet; calcVolumeSteelWight
            // scales the density itself.
            result = calcVolumeSteelWight(side1, side2, thiknessVal, weightVal, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                Result = Result + edt_TBWeight.getText().toString().trim() + "kg";
                // The length from the weight is multiplied by the piece count, so the total is
                // that length for each of the pieces.
                double totalLength = (pieces > 0 ? pieces : 1) * result;
                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " meter");
                Output = "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText();

            } else {
                Result = Result + edt_TBWeight.getText().toString().trim() + "lb";
                double totalLength = (pieces > 0 ? pieces : 1) * result;
                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " foot");
                Output = "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText();

            }
        }
        // Reached only when every parse above succeeded; the calculation record is complete only
        // from here on.
        calcHistory.setCalcInput(Result);
        calcHistory.setCalcOutput(Output);
    }


    /**
     * Shows the length input and both price rows and hides the weight input. The result labels
     * switch back to weight.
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
     * Shows the weight input and hides length and price. The result rows are relabelled to show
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
     * Builds one adapter over the metric units and gives it to both unit spinners. Saved positions
     * are restored by index; every saved index is 0 to 2, and both lists hold three entries, so it
     * is valid in either system.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // Setting the selections makes onItemSelected run for spinnerSide, which refreshes the
        // side B and thickness unit labels.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("kg");
        tv_TBPrice.setText("Kg Price : ");
    }

    /**
     * Imperial counterpart of getCmToM: same shared adapter setup over categories2, with lb labels
     * for weight and price.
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
        tv_TBPrice.setText("Lb Price : ");
    }

    /**
     * Converts mm and cm to meters; "meter" needs no change and passes through. Invalid text
     * throws NumberFormatException, which ends getAdd early.
     */
    public Double getSide1CmMeter() {
        Double val = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            val = CalcFormula.convertMmToMeter(val);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            val = CalcFormula.convertCmToMeter(val);
        }
        return val;
    }

    /**
     * Converts inches and yards to feet; "ft" passes through unchanged.
     */
    public Double getSide1InchFoot() {
        Double val = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            val = CalcFormula.convertInchToFoot(val);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            val = CalcFormula.convertYardToFoot(val);
        }
        return val;
    }

    public Double getSide2CmMeter() {
        Double val = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            val = CalcFormula.convertMmToMeter(val);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            val = CalcFormula.convertCmToMeter(val);
        }
        return val;
    }

    public Double getSide2InchFoot() {
        Double val = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            val = CalcFormula.convertInchToFoot(val);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            val = CalcFormula.convertYardToFoot(val);
        }
        return val;
    }

    /**
     * Thickness follows the side unit spinner, so sides and thickness always share one unit.
     */
    public Double getThicknessCmMeter() {
        Double val = Double.parseDouble(edt_TBThickness.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            val = CalcFormula.convertMmToMeter(val);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            val = CalcFormula.convertCmToMeter(val);
        }
        return val;
    }

    public Double getThicknessInchFoot() {
        Double val = Double.parseDouble(edt_TBThickness.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            val = CalcFormula.convertInchToFoot(val);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            val = CalcFormula.convertYardToFoot(val);
        }
        return val;
    }

    /**
     * Length has its own unit spinner, independent of the side unit.
     */
    public Double getLengthCmMeter() {
        Double val = Double.parseDouble(edt_TBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            val = CalcFormula.convertMmToMeter(val);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            val = CalcFormula.convertCmToMeter(val);
        }
        return val;
    }

    public Double getLengthInchFoot() {
        Double val = Double.parseDouble(edt_TBLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            val = CalcFormula.convertInchToFoot(val);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            val = CalcFormula.convertYardToFoot(val);
        }
        return val;
    }

    // Length of one bar from its weight: weight / (density * cross-section area)
    private double calcVolumeSteelWight(double side1, double side2, double thickness, double weight, int pieces) {
        // The density is re-parsed and scaled the same way as in getAdd, so a weight in kg gives
        // meters and a weight in lb gives feet.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        density = AppPreference.isMetricButton(context) ? density * 1000.0 : density * AppConstants.DENSITY_LB;
        // Divides by the cross-section area. With the sides and thickness from the getAdd example,
        // 3.72875 kg / 7850 = 0.000475 m³, and 0.000475 / 0.000475 m² = 1 m. A zero area gives
        // Infinity or NaN, not an exception.
        double length = ((weight / density) / ((side2 * thickness) + (side1 - thickness) * thickness));
        return length;
    }

    // Volume of one T bar: flange plus web, times the length
    private double calcVolumeSteelLenght(double side1, double side2, double thickness, double length, int pieces) {
        // Flange area side2 × thickness plus web area (side1 − thickness) × thickness, so the
        // shared corner is counted once. If side1 is smaller than thickness the web term turns
        // negative.
        double volume = (side2 * thickness) * length + (side1 - thickness) * (thickness) * length;
        return volume;
    }

    public void captureScreenshot(NestedScrollView tv) {

        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // The bitmap takes the scroll view child's full height, so content scrolled out of
            // sight is included.
            Bitmap bitmap = getBitmapFromView(tv,
                    tv.getChildAt(0).getHeight(), tv.getChildAt(0).getWidth());
            // Uses a fixed name, so each share overwrites the previous screenshot file.
            String filename = "MetalScreenShot.jpg";
            File mediaFile = new File(AppConstants.getMediaDir(getApplicationContext()), filename);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(mediaFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // FileProvider turns the file into a content URI that other apps may read; the
            // authority string has to match a provider configured for the media directory, or this
            // call throws and the outer catch logs it.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.ixneno.metalweightcalculation.provider", mediaFile);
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
     * The width and height arguments come in reversed order to createBitmap, and the caller passes
     * them in that same order.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // Paints the background first, or white when the view has none. JPEG keeps no
        // transparency, so clear areas would otherwise show up dark.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.white));
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the last calculation with the current time in milliseconds. A return of -1 from
     * addCalcHistory is treated as a failed insert.
     */
    private void saveData() {
        db = new DemoDB(TBarActivity.this);
        long id = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (id != -1) {
            Toast.makeText(TBarActivity.this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(TBarActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The order of entries matters: onItemSelected stores positions, and the same position is
     * reused in the other unit system.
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
     * Gives the unit abbreviation for the input summary; "meter" is shortened to "m", and the
     * result is empty when no item matches.
     */
    private String getUnitString(Spinner spinnerCm) {
        String Val = "";
        if (spinnerCm.getSelectedItem().equals("in")) {
            Val = "in";
        } else if (spinnerCm.getSelectedItem().equals("ft")) {
            Val = "ft";
        } else if (spinnerCm.getSelectedItem().equals("yd")) {
            Val = "yd";
        }
        if (spinnerCm.getSelectedItem().equals("mm")) {
            Val = "mm";
        } else if (spinnerCm.getSelectedItem().equals("cm")) {
            Val = "cm";
        } else if (spinnerCm.getSelectedItem().equals("meter")) {
            Val = "m";
        }
        return Val;
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when BackPressedAd invokes the callback; the toolbar's back
        // arrow also routes here.
        NavigationDrawerActivity.BackPressedAd(this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }
}
