/*
 * Sheet-metal calculator screen that takes a metal density and two sheet sides, then works out
 * either the weight from a thickness or the thickness from a weight, for one piece and in total,
 * with a price in the first mode. onCreate binds the views, fills the unit lists, loads the metals
 * from DemoDB and restores the saved metal and unit system from AppPreference. Calculate checks
 * the inputs and calls getAdd, which converts each value through the getSide/getThickness helpers,
 * writes the result TextViews and builds a CalcHistory. Save and Share act only after a
 * calculation has succeeded, gated by isADD; they store that CalcHistory or share a JPEG of the
 * scrolled content. Spinner choices are written back to AppPreference in onItemSelected, so they
 * carry over to the next visit.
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

public class SheetActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    FrameLayout frmShimmer, bannerView , frmMainBannerView;
    private RadioButton cmTom, inTofoot, byweight, bylength;
    private EditText edt_side1, edt_side2, edt_sheetWeight, edt_sheetLength, edt_sheetPieces, edt_sheetPrice;
    private LinearLayout layout_length, layout_weight, layout_price, layout_density,layout_priceResult;
    private TextView tv_constant, tv_constantUnit, tv_weightUnit, tv_unitside2, tv_unitThickness;
    private TextView tv_resultWeight, tv_resultTotalWeight, tv_Resultunit, tv_resultTotalPrice;
    private TextView tv_weightText, tv_totalWeightText, tv_sheetPrice;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    private Button calculate, save, share;
    Context context;
    private DemoDB db;
    int sp_position;
    ArrayAdapter<String> dataAdapter;
    /**
     * Backs the metal spinner, so a spinner position indexes straight into this list;
     * setUpSpinners replaces it with the database rows and the add-metal menu appends to it.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    MetalAdapter adapter;
    /**
     * isLengthSelect picks which input Calculate requires and which formula getAdd runs, and isADD
     * gates Save and Share. isCmToMeterSelect is set on each unit switch, but getAdd reads
     * AppPreference.isMetricButton instead.
     */
    boolean isLengthSelect = true, isCmToMeterSelect = true, isADD = false;
    /**
     * categories1 holds the metric units and categories2 the imperial ones; list() fills them, and
     * a second call would add each unit again.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();
    /**
     * Rebuilt by every calculation in getAdd and read by saveData, so Save always stores the
     * latest calculation.
     */
    CalcHistory calcHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheet);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        // Starts the banner load with the main container, the shimmer placeholder and the ad
        // frame.
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);
        context = SheetActivity.this;
        db = new DemoDB(context);
        // The unit lists must be filled before setUpSpinners() runs, because that call builds
        // the unit spinner adapters from categories1 and categories2.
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

        //TextViews
        tv_constant = findViewById(R.id.tv_constant);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);
        tv_unitside2 = findViewById(R.id.tv_unitside2);
        tv_weightUnit = findViewById(R.id.tv_weightUnit);
        tv_weightText = findViewById(R.id.tv_weightText);
        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_totalWeightText = findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = findViewById(R.id.tv_resultTotalPrice);
        tv_sheetPrice = findViewById(R.id.tv_sheetPrice);

        //EditTexts
        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_sheetLength = findViewById(R.id.edt_sheetLength);
        edt_sheetWeight = findViewById(R.id.edt_sheetWeight);
        edt_sheetPieces = findViewById(R.id.edt_sheetPieces);
        edt_sheetPrice = findViewById(R.id.edt_sheetPrice);

        //RadioButtons and Buttons
        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);
        save = findViewById(R.id.btn_save);
        share = findViewById(R.id.btn_share);
        calculate = findViewById(R.id.btn_Calculate);
        cmTom = findViewById(R.id.rdCmMeter);
        inTofoot = findViewById(R.id.rdInchFoot);

        //LinearLayouts
        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_price= findViewById(R.id.layout_price);
        layout_length= findViewById(R.id.layout_length);
        layout_weight= findViewById(R.id.layout_weight);
        layout_density= findViewById(R.id.layout_density);

        //Spinners
        spinnerMetal = findViewById(R.id.spinnerMetal);
        spinnerSide = findViewById(R.id.spinnerSide);
        spinnerLength = findViewById(R.id.spinnerLength);

        //Textview Units
        tv_constantUnit.setText("gm/cm\u00B3");

        //Radio buttons
        bylength.setSelected(true);

        //Manages spinners,Textviews,ediTexts
        setUpSpinners();
        // The screen always opens in by-length mode, whatever mode was in use before.
        getLength();
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the old results because the same TextViews show weights in one mode and
                // lengths in the other.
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
        //Button Click Listeners
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The keyboard is hidden before checking, so a Toast or a refocused field is not
                // covered by it.
                AppConstants.hideKeyboardFrom(SheetActivity.this, getCurrentFocus());
                // Only emptiness after trimming is checked here; Pieces and Price are optional and
                // getAdd reads a blank one as 0.
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (isLengthSelect && edt_sheetLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_sheetLength.requestFocus();
                } else if (!isLengthSelect && edt_sheetWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_sheetWeight.requestFocus();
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
                  // The scroll view is captured rather than the screen, so the shared picture
                  // holds all of its content, including any part that is scrolled out of view.
                  captureScreenshot(findViewById(R.id.scrlView));
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Get Density Value From User
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed value goes straight into tv_constant, which getAdd parses as the
                // density. It stays in use until another metal is picked, because picking a metal
                // overwrites it.
                new ShowDensityDialog().showDensityDialogValue(SheetActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String value) {
                        tv_constant.setText(value);
                    }
                });
            }
        });
    }

    /**
     * Fills the metal spinner from the database and applies the saved unit system. It then keeps the saved unit system in step with the radio group.
     */
    private void setUpSpinners() {
        //Display Data in Spinner fetched from DB
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        // Falls back to the first metal when no row's id matches the saved metal id, and so also
        // on first use.
        int id=0;
        for(int i=0; i< item.size();i++){
            if(item.get(i).getSpinnerId()==AppPreference.getMetalId(context)){
                 id=i;
                break;
            }
        }
        spinnerMetal.setSelection(id);
        spinnerMetal.setOnItemSelectedListener(this);
        // The saved unit system is restored before the radio group listener is attached, so
        // restoring it does not write the preference back.
        if(AppPreference.isMetricButton(context)){
            cmTom.setChecked(true);
            getCmToM();
        }else{
            inTofoot.setChecked(true);
            getInToFoot();
        }
        RadioGroup rg=findViewById(R.id.radioGroup1);
        // Each switch stores the new system and rebuilds both unit spinners. getAdd reads the
        // stored value, so this write must happen before the next calculation.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rdCmMeter){
                 AppPreference.setMetricButton(SheetActivity.this,true);
                 getCmToM();
                }else{
                    AppPreference.setMetricButton(SheetActivity.this,false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.add) {
            // A user-defined metal is saved to the database and appended to the in-memory list, so
            // the spinner shows it without reloading. The new entry is selected by its last
            // position.
            new AddMetalDialog().AddMetalDialogValue(SheetActivity.this, new AddMetalDialog.DialogValue() {
                @Override
                public void setDialogValue(String value, String name) {
                    tv_constant.setText(value);
                    sp_position = spinnerMetal.getSelectedItemPosition();
                    db.addMetalHistory(1, name, value);

                    // The in-memory entry is built with id 1, the same value passed to
                    // addMetalHistory above.
                    SheetActivity.this.item.add(new SpinnerModel(1, name, value));
                    spinnerMetal.setSelection(SheetActivity.this.item.size()-1);
                    adapter.notifyDataSetChanged();
                }
            });
        }else if (id == R.id.show_history) {
            // Opens the saved-calculation list that saveData writes to.
            startActivity(new Intent(SheetActivity.this, HistoryActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs one calculation from the current fields and leaves the shown results and calcHistory
     * ready for Save and Share. Any bad number makes a parse throw NumberFormatException, which
     * the Calculate listener catches.
     */
    private void getAdd() {
        int pieces;
        double thickness, side1, side2, weight, price;

        String input = "";
        String result = "";
        // Set before any parsing; if a parse throws, the Calculate listener resets it to false.
        isADD = true;
        // Density is parsed first in gm/cm³, so a bad density aborts before any result text is
        // written.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());

        calcHistory = new CalcHistory();
        calcHistory.setCalcType("SHEET");
        // The saved input text begins with the selected metal's name and the density in use.
        input = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";
        if (isLengthSelect) {
            // Each value is taken in the unit system stored in AppPreference: metric values become
            // metres, and imperial values become feet through the helpers below.
            side1 = (AppPreference.isMetricButton(context)) ? getSide1CmMeter() : getSide1InchFoot();
            side2 = (AppPreference.isMetricButton(context)) ? getSide2CmMeter() : getSide2InchFoot();
            thickness = (AppPreference.isMetricButton(context)) ? getThicknessCmMeter() : getThicknessInchFoot();
            // A blank Pieces field gives 0, which counts as one piece in the totals below. A
            // non-integer such as "2.5" makes Integer.parseInt throw.
            pieces = (edt_sheetPieces.getText().toString().trim().isEmpty()) ? 0 : Integer.parseInt(edt_sheetPieces.getText().toString().trim());
            price = (edt_sheetPrice.getText().toString().trim().isEmpty()) ? 0 : Double.parseDouble(edt_sheetPrice.getText().toString().trim());

                input += "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "\nLength : " + edt_sheetLength.getText().toString().trim() + getUnitString(spinnerLength);
                // Yields the volume of one piece in cubic metres or cubic feet; the piece count is
                // applied afterwards to the total.
                double weight1 = calcVolumeSteelLenght(side1, side2, thickness, pieces > 0 ? pieces : 1);
                if (AppPreference.isMetricButton(context)) {
                    // gm/cm³ times 1000 gives kg/m³. For example, sides of 2 m and 1 m with a
                    // thickness of 0.005 m give 0.01 m³, and at density 7.85 that is 0.01 × 7850 =
                    // 78.5 kg.
                    weight1 = weight1 * (density * 1000);
                    // Continuing the example, 3 pieces give 235.5 kg, and a price of 10 per kg
                    // gives a total price of 2355.
                    Double totalwight = (pieces > 0) ? (pieces * weight1) : (1 * weight1);
                    tv_resultWeight.setText(AppConstants.getFormattedVal(weight1) + " kg");
                    tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalwight) + " kg");
                    tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalwight*price));
                    // The pieces text is copied as typed, so with a blank field the label shows "(
                    // Pieces )" even though one piece was counted.
                    result = "Weight : " + tv_resultWeight.getText() + " " + "\nTotal Weight " + " " + "( " + edt_sheetPieces.getText() + " Pieces )" + "  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();
                } else {
                    // In imperial mode the gm/cm³ density is scaled by AppConstants.DENSITY_LB,
                    // and the result is labelled in pounds.
                    weight1 = weight1 * (density* AppConstants.DENSITY_LB);
                    Double totalwight = (pieces > 0) ? (pieces * weight1) : (1 * weight1);
                    tv_resultWeight.setText(AppConstants.getFormattedVal(weight1) + " lb");
                    tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalwight) + " lb");
                    tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalwight*price));
                    result = "Weight : " + tv_resultWeight.getText() + " " + "\nTotal Weight " + " " + "( " + edt_sheetPieces.getText() + " Pieces )" + "  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();
                }

        } else {
            // In by-weight mode only the two sides and the weight are read; the thickness field is
            // hidden and ignored.
            side1 = (AppPreference.isMetricButton(context)) ? getSide1CmMeter() : getSide1InchFoot();
            side2 = (AppPreference.isMetricButton(context)) ? getSide2CmMeter() : getSide2InchFoot();
            // The weight is the weight of one piece; the piece count only multiplies the resulting
            // length.
            weight = (edt_sheetWeight.getText().toString().trim().isEmpty()) ? 0 : Double.parseDouble(edt_sheetWeight.getText().toString().trim());
            pieces = (edt_sheetPieces.getText().toString().trim().isEmpty()) ? 0 : Integer.parseInt(edt_sheetPieces.getText().toString().trim());
            input += "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*" + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "\nWeight : ";
            // Gives the third dimension of one piece from its weight. Using the earlier numbers,
            // 78.5 kg over 2 m × 1 m at 7.85 gives 0.005 m.
            double length = calcVolumeSteelWight(side1, side2, weight, pieces > 0 ? pieces : 1);
            if (AppPreference.isMetricButton(context)) {
                input += edt_sheetWeight.getText().toString().trim() + "kg";
                Double totalLength = (pieces > 0) ? (pieces * length) : (1 * length);
                // The weight-labelled TextViews are reused for lengths here, and getWeight
                // relabels their captions to match.
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " meter");
                result = "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText();
            } else {
                input += edt_sheetWeight.getText().toString().trim() + "lb";
                Double totalLength = (pieces > 0) ? (pieces * length) : (1 * length);
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " foot");
                result = "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText();
            }
        }
        // Stores the input and output text so that Save records exactly what this calculation
        // showed.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(result);
    }
    /**
     * Switches the form to by-length mode: it shows the thickness and price inputs, hides the
     * weight input, and relabels the results as weights.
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
     * Switches the form to by-weight mode: it shows the weight input, hides the thickness, price
     * and price result, and relabels the results as lengths.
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
     * A new adapter over the metric units is shared by both unit spinners. The saved positions are
     * then re-applied.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context,R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // Both unit lists hold three entries, so a saved position maps to a different unit after a
        // system switch: position 1 is "cm" here but "ft" in imperial.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("kg");
        tv_sheetPrice.setText("Kg Price : ");
    }
    /**
     * The imperial version of getCmToM, using categories2 and pound labels.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<String>(context,R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("lb");
        tv_sheetPrice.setText("Lb Price : ");
    }
    /**
     * A single listener serves all three spinners and tells them apart by view id, storing each
     * choice in AppPreference.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.spinnerMetal:
                // For the metal spinner, the id comes from MetalAdapter.getItemId, and
                // setUpSpinners matches it against getSpinnerId when restoring the selection.
                AppPreference.setMetalId(context,id);
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerLength:
                AppPreference.setThirdUnitPos(context,position);
                break;
            case R.id.spinnerSide:
                AppPreference.setSecondUnitPos(context,position);
                // The unit label next to side B mirrors the side A unit, because spinnerSide
                // governs both sides.
                if (spinnerSide.getSelectedItem().equals("ft")) {
                    tv_unitside2.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitside2.setText("in");
                } else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitside2.setText("yd");
                } else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitside2.setText("mm");
                } else if (spinnerSide.getSelectedItem().equals("cm")) {
                    tv_unitside2.setText("cm");
                } else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitside2.setText("meter");
                }
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    /**
     * Reads side A in metres: mm and cm go through CalcFormula, and "meter" is kept as typed. It
     * throws NumberFormatException on text that is not a number.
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
     * Reads side A in feet: in and yd go through CalcFormula, and "ft" is kept as typed.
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
     * Side B uses the same unit as side A, taken from spinnerSide.
     */
    public Double getSide2CmMeter() {
        Double side2 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            side2 = CalcFormula.convertMmToMeter(side2);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            side2 = CalcFormula.convertCmToMeter(side2);
        }
        return side2;
    }
    public Double getSide2InchFoot() {
        Double side2 = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            side2 = CalcFormula.convertInchToFoot(side2);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            side2 = CalcFormula.convertYardToFoot(side2);
        }
        return side2;
    }

    /**
     * The thickness comes from edt_sheetLength and uses its own unit spinner, spinnerLength, so it
     * can differ from the side unit.
     */
    public Double getThicknessCmMeter() {

        Double thickness = Double.parseDouble(edt_sheetLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            thickness = CalcFormula.convertMmToMeter(thickness);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            thickness = CalcFormula.convertCmToMeter(thickness);
        }
        return thickness;
    }
    public Double getThicknessInchFoot() {

        Double thickness = Double.parseDouble(edt_sheetLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            thickness = CalcFormula.convertInchToFoot(thickness);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            thickness = CalcFormula.convertYardToFoot(thickness);
        }
        return thickness;
    }
    /**
     * Returns side1 × side2 × thickness for one piece; getAdd then scales by density and by the
     * piece count.
     */
    private double calcVolumeSteelLenght(double side1, double side2, double thickness, int pieces) {
        double volume = side1 * side2 * thickness;
        return volume;
    }
    /**
     * Reverses the weight formula: the weight divided by density in kg/m³, or in DENSITY_LB units
     * for imperial, gives the volume, and dividing by the area gives the third dimension. A side
     * of 0 yields Infinity or NaN rather than throwing.
     */
    private double calcVolumeSteelWight(double side1, double side2, double weight, int pieces) {
        // The density is re-read from tv_constant instead of being passed in, so it matches the
        // value getAdd parsed in the same call.
        double density =Double.parseDouble(tv_constant.getText().toString().trim())*(AppPreference.isMetricButton(context)?1000:AppConstants.DENSITY_LB);
        double volume = weight / density;
        double length = volume / (side1 * side2);
        return length;
    }
    public void captureScreenshot(NestedScrollView tv) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // The first child's full height and width are used, so the bitmap covers all scrolled
            // content, not only the visible window.
            Bitmap bitmap = getBitmapFromView(tv, tv.getChildAt(0).getHeight(), tv.getChildAt(0).getWidth());
            // The fixed file name means each share overwrites the previous screenshot.
            File file = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority string has to match the FileProvider declared for the app, otherwise
            // getUriForFile throws and the outer catch swallows it.
            Uri Share_url = FileProvider.getUriForFile(getApplicationContext(), "com.ixneno.metalweightcalculation.provider", file);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, "");
            share.putExtra(Intent.EXTRA_STREAM, Share_url);
            try {
                // The chooser lets the user pick the target app, and the catch turns a missing
                // target into a Toast.
                startActivity(Intent.createChooser(share, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The caller passes the height before the width; the bitmap is created with the width first.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // An opaque backdrop is painted before the view itself, because the JPEG holds no
        // transparency.
        if(bgDrawable != null){
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.white));
        }
        view.draw(canvas);
        return returnedBitmap;
    }
    private void saveData(){
        // Opens a fresh database helper for each save. A returned id of -1 is read as a failed
        // insert.
        db = new DemoDB(this);
        // The current time in milliseconds is stored with the calculation's type, input and output
        // text.
        long id = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (id != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }
    public void list(){
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");
        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }
    /**
     * Turns the selected unit into the short form used in the saved input text: "meter" becomes
     * "m", the other units stay the same, and anything else gives an empty string.
     */
    private String getUnitString(Spinner spinner) {
        switch (spinner.getSelectedItem().toString()) {
            case "mm":
                return "mm";
            case "cm":
                return "cm";
            case "meter":
                return "m";
            case "in":
                return "in";
            case "ft":
                return "ft";
            case "yd":
                return "yd";
            default:
                return "";
        }
    }
    @Override
    public void onBackPressed() {
        //Show Interstitial Ad Before Exit
        NavigationDrawerActivity.BackPressedAd(SheetActivity.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }
}
