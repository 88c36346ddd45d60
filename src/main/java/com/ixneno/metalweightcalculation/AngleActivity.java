/*
 * Computes the weight of an angle-shaped metal section from its two sides, thickness and length,
 * or the length from a given weight, using the density shown on screen. On creation it loads the
 * saved metals from DemoDB, restores the saved metal, unit system and unit positions, and wires
 * the buttons. Calculate checks the inputs, then getAdd converts each dimension to meters or feet
 * through the get...CmMeter and get...InchFoot helpers and fills the result views. It also builds
 * a CalcHistory held in a field. Save and Share both read that field and the isADD flag, so they
 * only act after at least one calculation has run.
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
 * The activity is also the selection listener for all three spinners, and onItemSelected tells
 * them apart by view id.
 */
public class AngleActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private LinearLayout layout_price;
    private LinearLayout layout_length;
    private LinearLayout layout_weight;
    private LinearLayout layout_priceResult;
    private LinearLayout layout_density;
    private Spinner spinnerLength;
    private Spinner spinnerMetal;
    private Spinner spinnerSide;
    private TextView tv_constant;
    private TextView tv_constantUnit;
    private TextView tv_Resultunit;
    private TextView tv_weightUnit;
    private TextView tv_unitThickness;
    private TextView tv_unitside2;
    private TextView tv_weightText;
    private TextView tv_totalWeightText;
    private TextView tv_resultWeight;
    private TextView tv_resultTotalWeight;
    private TextView tv_resultTotalPrice;
    private TextView tv_anglePrice;
    private EditText edt_anglePrice;

    private EditText edt_side1;
    private EditText edt_side2;
    private EditText edt_angleThickness;
    private EditText edt_angleWeight;
    private EditText edt_anglePieces;
    private RadioButton bylength;
    private RadioButton byweight;
    private RadioButton cmTom;
    private RadioButton inTofoot;
    private EditText edt_angleLength;

    private Button calculate;
    private Button save;
    private Button share;
    int sp_position;
    /**
     * Metals loaded from DemoDB. The list index matches the position in spinnerMetal, so
     * item.get(position) gives the selected metal's name and density.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    /**
     * True in "by length" mode (weight is the result) and false in "by weight" mode (length is the
     * result). Only getLength and getWeight change it.
     */
    boolean isLengthSelect = true;
    /**
     * Written by getCmToM and getInToFoot, but the calculations read AppPreference.isMetricButton
     * rather than this flag.
     */
    boolean isCmToMeterSelect =true;
    /**
     * Set on each calculation and cleared when one fails on text that is not a number. Save and
     * Share check it so that calcHistory is not null when they use it.
     */
    boolean isADD =false;
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    MetalAdapter adapter;

    /**
     * Input and output text of the latest calculation. Each getAdd call replaces it, and saveData
     * writes it to the database.
     */
    CalcHistory calcHistory;
    Context context;
    private DemoDB db;
    ArrayAdapter<String> dataAdapter;

    FrameLayout frmMainBannerView;
    FrameLayout frmShimmer;
    FrameLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angle);

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        AdConstants.loadBanner(this,frmMainBannerView,frmShimmer,bannerView);

        // context must be set before DemoDB is built and before list and setUpSpinners run,
        // because all of them use it.
        context=this;
        db = new DemoDB(context);
        // Fills the unit lists once. setUpSpinners, called below, builds the unit adapters from
        // these lists, so the order matters. A second call would add each unit twice.
        list();
        final Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ///Declaration..............................
        tv_constant = findViewById(R.id.tv_constant);
        tv_constantUnit =  findViewById(R.id.tv_constantUnit);
        tv_unitside2 = findViewById(R.id.tv_unitside2);
        tv_unitThickness = findViewById(R.id.tv_unitThickness);
        tv_weightUnit =  findViewById(R.id.tv_weightUnit);
        tv_weightText =  findViewById(R.id.tv_weightText);
        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_totalWeightText =  findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = findViewById(R.id.tv_resultTotalPrice);
        tv_anglePrice = findViewById(R.id.tv_anglePrice);
        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_angleThickness =  findViewById(R.id.edt_angleThickness);
        edt_angleWeight =  findViewById(R.id.edt_angleWeight);
        edt_anglePieces =  findViewById(R.id.edt_anglePieces);
        edt_anglePrice = findViewById(R.id.edt_anglePrice);
        edt_angleLength =  findViewById(R.id.edt_angleLength);
        bylength =  findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);

        save =  findViewById(R.id.btn_save);
        share =  findViewById(R.id.btn_share);
        calculate =  findViewById(R.id.btn_Calculate);
        cmTom =  findViewById(R.id.rdCmMeter);
        inTofoot = findViewById(R.id.rdInchFoot);
        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_price = findViewById(R.id.layout_price);
        layout_length = findViewById(R.id.layout_length);
        layout_weight = findViewById(R.id.layout_weight);
        layout_density = findViewById(R.id.layout_density);
        spinnerMetal =  findViewById(R.id.spinnerMetal);
        spinnerSide =  findViewById(R.id.spinnerSide);
        spinnerLength =  findViewById(R.id.spinnerLength);
        tv_constantUnit.setText("gm/cm\u00B3");

        // Starts in "by length" mode. setUpSpinners runs first so that the unit spinners
        // already have adapters before the mode's layouts are shown.
        bylength.setSelected(true);
        setUpSpinners();
        getLength();
        // Changing mode clears the old results, because a weight result would make no sense next
        // to length labels and the reverse.
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_priceResult.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });
        // Checks the fields in screen order and stops at the first empty one, focusing it. Sides
        // and thickness are always required. Length is required only by length and weight only by
        // weight. Pieces and price may stay empty, and getAdd treats them as 0.
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.hideKeyboardFrom(AngleActivity.this, getCurrentFocus());
                if (edt_side1.getText().toString().trim().equals("")){
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                    return;
                }
                else if (edt_side2.getText().toString().trim().equals("")){
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                    return;
                }
                else if (edt_angleThickness.getText().toString().trim().equals("")){
                    Toast.makeText(context, "Enter Thickness ", Toast.LENGTH_SHORT).show();
                    edt_angleThickness.requestFocus();
                    return;
                }
                else if (isLengthSelect){
                    if (edt_angleLength.getText().toString().trim().equals("")){
                        Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                        edt_angleLength.requestFocus();
                        return;
                    }
                }
                else if (!isLengthSelect){
                    if (edt_angleWeight.getText().toString().trim().equals("")){
                        Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                        edt_angleWeight.requestFocus();
                        return;
                    }
                }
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
        });

        // Saving without a calculation is refused, since calcHistory is still null until getAdd
        // runs.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isADD) {
                    saveData();
                }
                else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isADD) {
                    // Passes the scroll view rather than the screen so that the capture covers the
                    // whole result form, including parts scrolled out of view.
                    NestedScrollView v1 = findViewById(R.id.scrlView);
                    captureScreenshot(v1);
                }
                else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The density the user picks in the dialog overwrites tv_constant. getAdd parses whatever
        // text that view holds, so it replaces the selected metal's density until another metal is
        // selected.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDensityDialog showDensityDialog = new ShowDensityDialog();
                showDensityDialog.showDensityDialogValue(AngleActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density) {
                        tv_constant.setText(density);
                    }
                });
            }
        });
    }
    /**
     * Loads the metals into spinnerMetal, restores the saved metal and unit system, and listens
     * for switches between metric and imperial. The chosen unit system is saved to AppPreference,
     * which getAdd reads later.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        // If no metal matches the saved id, the first metal stays selected.
        int pos = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                pos = i;
                break;
            }
        }
        // The selection is applied before the listener is attached. The spinner reports its
        // current selection to the listener once it is laid out, which puts that metal's density
        // into tv_constant.
        spinnerMetal.setSelection(pos);
        spinnerMetal.setOnItemSelectedListener(this);
        // Restores the last unit system, which selects the matching unit list for both the side
        // and length spinners.
        if (AppPreference.isMetricButton(context)){
            cmTom.setChecked(true);
            getCmToM();
        }
        else {
            inTofoot.setChecked(true);
            getInToFoot();
        }
        RadioGroup radioGroup = findViewById(R.id.radioGroup1);
        // Every switch saves the choice first, because getAdd and calcVolumeSteelWight read the
        // unit system from AppPreference, not from the radio buttons.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // id is the checked RadioButton
                if (id == R.id.rdCmMeter){
                    AppPreference.setMetricButton(AngleActivity.this,true);
                    getCmToM();
                }
                else  {
                    AppPreference.setMetricButton(AngleActivity.this,false);
                    getInToFoot();
                }
            }
        });
    }
    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int i, long l) {
        // Each spinner saves its own choice to preferences so that it is restored on the next
        // launch and after a unit-system switch.
        switch (spinner.getId()) {
            case R.id.spinnerMetal:
                // Stores the adapter's row id, which setUpSpinners compares with getSpinnerId
                // to find the position again.
                AppPreference.setMetalId(context, l);
                // Shows the density of the chosen metal. Selecting a metal therefore discards any
                // value entered through the density dialog.
                tv_constant.setText(item.get(i).getDensity());
                break;
            case R.id.spinnerSide:
                AppPreference.setSecondUnitPos(context, i);
                // Sides A and B and the thickness share one unit, so the unit labels next to side
                // B and the thickness follow this spinner. Matching is by the exact text of the
                // list entries set up in list().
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
                // Only the position is saved here. The length unit is read from the spinner itself
                // when getAdd converts the length.
                AppPreference.setThirdUnitPos(context, i);
                break;
        }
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
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            // Adds a custom metal through the dialog. It saves the metal to DemoDB and adds it to
            // item, then selects it, which makes onItemSelected store its id and show its density.
            case R.id.add:
                AddMetalDialog addMetalDialog = new AddMetalDialog();
                addMetalDialog.AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String value, String metalname) {
                        tv_constant.setText(value);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, metalname, value);
                        AngleActivity.this.item.add(new SpinnerModel(1, metalname, value));
                        // The new entry is the last one in item, so its position is size - 1.
                        spinnerMetal.setSelection(AngleActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs after Calculate has validated the inputs, so every parse below expects numeric text.
     * Double.parseDouble and Integer.parseInt throw NumberFormatException on any other text.
     */
    private void getAdd() {
        isADD =true;
        // Density in gm/cm³, taken from the view rather than from item, so a value entered through
        // the density dialog is used.
        double constant = Double.parseDouble(tv_constant.getText().toString().trim());

        calcHistory = new CalcHistory();
        calcHistory.setCalcType("ANGLE");

        String input = "";
        String output = "";
        int numberOfPieces;
        double result, lengthOfEachPieces, sideBOfEachPieces, widthOfEachPieces, pricePerKg, weightPerPieces;
        // The history input starts with the metal name and density. The dimensions and length or
        // weight are appended below, each with its unit as shown by getUnitString.
        input = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";
        if (isLengthSelect){
            // In metric mode every dimension is converted to meters, and in imperial mode to feet,
            // so the volume comes out in m³ or ft³.
            lengthOfEachPieces = AppPreference.isMetricButton(this) ?getLengthCmMeter(): getLengthInchFoot() ;
            widthOfEachPieces = AppPreference.isMetricButton(this) ?getSide1CmMeter(): getSide1InchFoot() ;
            sideBOfEachPieces = AppPreference.isMetricButton(this) ?getSide2CmMeter(): getSide2InchFoot();
            final Double angleThicknessValue = AppPreference.isMetricButton(this) ?getThicknessCmMeter(): getThicknessInchFoot();

            // An empty pieces field counts as 0. Every calculation below then uses at least 1
            // piece, while the history text shows the field exactly as typed.
            numberOfPieces =  edt_anglePieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_anglePieces.getText().toString().trim());
            // An empty price gives 0, so the total price shows 0 rather than an error.
            pricePerKg = edt_anglePrice.getText().toString().trim().isEmpty() ? 0 :  Double.parseDouble(edt_anglePrice.getText().toString().trim());
            input = input +"\nDimens : "+ edt_side1.getText().toString().trim() + (getUnitString(spinnerSide)+"*")  + edt_side2.getText().toString().trim() + (getUnitString(spinnerSide)+"*") + edt_angleThickness.getText().toString().trim() + getUnitString(spinnerSide)+ "\nLength : " + edt_angleLength.getText().toString().trim() + getUnitString(spinnerLength);

            // Example in metric: A = 0.06 m, B = 0.04 m, thickness 0.005 m, length 2 m gives
            // 0.04·0.005·2 + 0.055·0.005·2 = 0.00095 m³.
            double volume = calcVolumeSteelLenght(widthOfEachPieces, sideBOfEachPieces, angleThicknessValue, lengthOfEachPieces, numberOfPieces > 0 ? numberOfPieces : 1);
            if (AppPreference.isMetricButton(this)) {
                // The density in gm/cm³ times 1000 is kg/m³. With 7.85 that is 7850, and 0.00095 m³
                // × 7850 gives 7.46 kg per piece.
                weightPerPieces = volume * (constant * 1000.0);
                // Total weight equals the weight of one piece times the piece count. With 10
                // pieces that is 74.58 kg, and with an empty or zero count it stays 7.46 kg.
                result = weightPerPieces * (numberOfPieces > 0 ? numberOfPieces : 1);

                tv_resultWeight.setText(AppConstants.getFormattedVal(weightPerPieces) +" kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(result) +" kg");
                // The price is per unit of weight, so the total price is the total weight times
                // it. For example, 74.58 kg at 60 gives 4474.5.
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(result * pricePerKg));
                // The history output repeats the displayed texts, so it uses the same formatting
                // as the screen.
                output ="Weight : "+ tv_resultWeight.getText() + " \nTotal Weight  ( " +edt_anglePieces.getText() + " Pieces )  : "+ tv_resultTotalWeight.getText() +" \nTotal Price : "+ tv_resultTotalPrice.getText();
            }
            else {
                // The density in gm/cm³ times 62.42796 is lb/ft³, which matches a volume in ft³
                // and gives pounds.
                weightPerPieces = volume * ((constant) * AppConstants.DENSITY_LB);
                result = weightPerPieces * (numberOfPieces > 0 ? numberOfPieces : 1);

                tv_resultWeight.setText(AppConstants.getFormattedVal(weightPerPieces) +" lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(result) +" lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(result * pricePerKg));
                output ="Weight : "+ tv_resultWeight.getText() + " \nTotal Weight  ( " +edt_anglePieces.getText() + " Pieces )  : "+ tv_resultTotalWeight.getText() +" \nTotal Price : "+ tv_resultTotalPrice.getText();
            }

        }
        else{
            // Weight mode works in the opposite direction. It divides the given weight by density
            // and cross-section to get the length of one piece, in meters or feet.
            double weightOfEachPieces, totalLength, steelLength;
            widthOfEachPieces = AppPreference.isMetricButton(this) ?getSide1CmMeter(): getSide1InchFoot() ;
            sideBOfEachPieces = AppPreference.isMetricButton(this) ?getSide2CmMeter(): getSide2InchFoot() ;
            final Double angleThicknessValue = AppPreference.isMetricButton(this) ?getThicknessCmMeter(): getThicknessInchFoot() ;

            // An empty weight gives 0, and so a length of 0. Calculate already blocks an empty
            // weight in this mode.
            weightOfEachPieces = edt_angleWeight.getText().toString().trim().isEmpty() ? 0 :  Double.parseDouble(edt_angleWeight.getText().toString().trim());
            numberOfPieces =  edt_anglePieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_anglePieces.getText().toString().trim());
            input = input +"\nDimens : "+ edt_side1.getText().toString().trim() + (getUnitString(spinnerSide)+"*")  + edt_side2.getText().toString().trim() + (getUnitString(spinnerSide)+"*") + edt_angleThickness.getText().toString().trim() + getUnitString(spinnerSide)+ "\nWeight : " ;

            // Example in metric: a weight of 7.46 kg, A = 0.06, B = 0.04 and thickness 0.005 gives
            // 7.46 / 7850 / 0.000475 = 2 m per piece.
            steelLength = calcVolumeSteelWight(widthOfEachPieces, sideBOfEachPieces, angleThicknessValue, weightOfEachPieces, numberOfPieces > 0 ? numberOfPieces : 1);
            if (AppPreference.isMetricButton(this)) {
                input =input + edt_angleWeight.getText().toString().trim() + "kg";
                // The total length equals the length of one piece times the piece count, with at
                // least 1 piece. Price is not used in this mode.
                totalLength = steelLength * (numberOfPieces > 0 ? numberOfPieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(steelLength) +" meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) +" meter");
                output ="Length : "+ tv_resultWeight.getText() + "\nTotal Length : "+ tv_resultTotalWeight.getText();
            }
            else {
                input =input + edt_angleWeight.getText().toString().trim() + "lb";
                totalLength = steelLength * (numberOfPieces > 0 ? numberOfPieces : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(steelLength) +" foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) +" foot");
                output ="Length : "+ tv_resultWeight.getText() + "\nTotal Length : "+ tv_resultTotalWeight.getText();
            }
        }
        // calcHistory is filled only at the end, so Save stores the input and output of this run
        // together.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }
    /**
     * Shows the length and price inputs and the price result, and gives the result rows weight
     * labels.
     */
    private void getLength() {
        isLengthSelect =true;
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
     * Shows the weight input, hides length and price, and gives the result rows length labels,
     * since the result here is a length.
     */
    private void getWeight() {
        isLengthSelect =false;
        byweight.setChecked(true);
        layout_weight.setVisibility(View.VISIBLE);
        tv_weightText.setText("Length : ");
        tv_totalWeightText.setText("Total Length : ");
        layout_length.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);
    }
    /**
     * Both unit spinners share one adapter over the metric list. Re-attaching the listener after
     * each adapter swap keeps selections reported.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // Saved positions are plain indexes shared by both unit systems. For example, cm at index
        // 1 becomes ft at index 1 after a switch to imperial.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        tv_weightUnit.setText("kg");
        tv_anglePrice.setText("Kg Price : ");
    }
    /**
     * Imperial counterpart of getCmToM, using the in/ft/yd list and labeling weight and price in
     * pounds.
     */
    private void getInToFoot() {
        isCmToMeterSelect =false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);

        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("lb");
        tv_anglePrice.setText("Lb Price : ");
    }

    /// Short Forms.................................
    public Double getSide1CmMeter(){
        // Side A in meters. mm and cm are converted through CalcFormula, and "meter" passes
        // through unchanged. Throws if the field is not a number.
        Double result = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            result = CalcFormula.convertMmToMeter(result);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            result = CalcFormula.convertCmToMeter(result);
        }
        return result;
    }
    /**
     * Side A in feet. in and yd are converted through CalcFormula, and "ft" passes through
     * unchanged.
     */
    public Double getSide1InchFoot(){
        Double result = Double.parseDouble(edt_side1.getText().toString().trim());
            if (spinnerSide.getSelectedItem().equals("in")) {
                result = CalcFormula.convertInchToFoot(result);
            } else if (spinnerSide.getSelectedItem().equals("yd")) {
                result = CalcFormula.convertYardToFoot(result);
            }
        return result;
    }

    /**
     * Side B in meters. It uses the same shared side unit as side A and the thickness.
     */
    public Double getSide2CmMeter(){
        Double result = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            result = CalcFormula.convertMmToMeter(result);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            result = CalcFormula.convertCmToMeter(result);
        }
        return result;
    }
    /**
     * Side B in feet, using the shared side unit.
     */
    public Double getSide2InchFoot(){
        Double result = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            result = CalcFormula.convertInchToFoot(result);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            result = CalcFormula.convertYardToFoot(result);
        }
        return result;
    }

    /**
     * Thickness in meters. It reads spinnerSide because the thickness uses the same unit as the
     * sides.
     */
    public Double getThicknessCmMeter(){
        Double result = Double.parseDouble(edt_angleThickness.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            result = CalcFormula.convertMmToMeter(result);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            result = CalcFormula.convertCmToMeter(result);
        }
        return result;
    }
    /**
     * Thickness in feet, using the side unit.
     */
    public Double getThicknessInchFoot(){
        Double result = Double.parseDouble(edt_angleThickness.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            result = CalcFormula.convertInchToFoot(result);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            result = CalcFormula.convertYardToFoot(result);
        }
        return result;
    }

    /**
     * Length in meters, using its own unit from spinnerLength rather than the side unit.
     */
    public Double getLengthCmMeter(){
        Double result = Double.parseDouble(edt_angleLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            result = CalcFormula.convertMmToMeter(result);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            result = CalcFormula.convertCmToMeter(result);
        }
        return result;
    }
    /**
     * Length in feet, using spinnerLength.
     */
    public Double getLengthInchFoot(){
        Double result = Double.parseDouble(edt_angleLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            result = CalcFormula.convertInchToFoot(result);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            result = CalcFormula.convertYardToFoot(result);
        }
        return result;
    }

    /**
     * Gives the length of one piece from its weight. The weight is divided by density and then by
     * the cross-sectional area.
     */
    private double calcVolumeSteelWight(double widthA, double sideB, double thicknessC, double weight, int numberOfPieces) {
        // Turns the density into kg/m³ or lb/ft³ to match the unit system, the same factors getAdd
        // uses.
        double constant = Double.parseDouble(tv_constant.getText().toString().trim()) * ((AppPreference.isMetricButton(this)) ? 1000 : AppConstants.DENSITY_LB);
        // The angle is split into one strip of B × thickness and a second strip of (A − thickness)
        // × thickness.
        double area = (sideB * thicknessC) /* cross-sectional area of the angle */
                + ((widthA - thicknessC) * thicknessC);
        // weight / (kg per m³) gives m³, and dividing by the area in m² gives meters, or feet in
        // imperial. An area of 0 makes this an infinite or NaN result, not an exception.
        double steelLength = weight / (constant) / area;
        return steelLength;
    }
    /**
     * Same two strips as calcVolumeSteelWight, each multiplied by the length, giving the volume of
     * one piece in m³ or ft³.
     */
    private double calcVolumeSteelLenght(double widthA, double sideB, double thicknessC, double lengthL, int numberOfPieces) {
        double volume = (sideB*thicknessC*lengthL)
                + ((widthA-thicknessC)*thicknessC*lengthL);
        return volume;
    }
    // Screen Capture
    public void captureScreenshot(NestedScrollView v) {
        // The outer catch absorbs any failure in capture, writing or sharing, so the user sees
        // only the opening toast.
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();

            // create bitmap screen capture
            Bitmap bitmap = getBitmapFromView(v, v.getChildAt(0).getHeight(), v.getChildAt(0).getWidth());

            // Always the same file name, so each share overwrites the previous screenshot.
            File imageFile = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                // JPEG at full quality. The bitmap has no transparent areas because
                // getBitmapFromView painted a background first.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Sharing Screenshot
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.ixneno.metalweightcalculation.provider", imageFile);
            // Shares the image file through the FileProvider content URI. The authority string
            // must match a provider declared for the app, or getUriForFile throws.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                // If no app can receive the image, a toast reports it instead of the activity
                // crashing.
                startActivity(Intent.createChooser(intent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws the view onto a new bitmap of the given size. Callers pass the content child's size so
     * that the whole scrollable content fits.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The background is drawn first, or white when there is none. JPEG has no alpha, so
        // transparent pixels would otherwise come out dark.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.white));
        }
        // The view draws itself and its children over the background.
        view.draw(canvas);
        return returnedBitmap;
    }
    /**
     * Writes the last calculation to the history table, stamped with the current time in
     * milliseconds.
     */
    private void saveData() {
        db = new DemoDB(this);
        long id = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        // addCalcHistory returns -1 when the row was not inserted, and this is reported to the
        // user.
        if (id != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    /**
     * The entry order sets the positions saved in preferences, and each metric entry lines up with
     * the imperial one at the same index.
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
     * Unit suffix for the history text. "meter" is shortened to "m", other units stay as listed,
     * and any unknown entry gives an empty string.
     */
    private String getUnitString(Spinner sp){
        String unit ="";
        switch (sp.getSelectedItem().toString()){
            case "ft":
                unit = "ft";
                break;
            case "in":
                unit = "in";
                break;
            case "yd":
                unit = "yd";
                break;
            case "mm":
                unit = "mm";
                break;
            case "cm":
                unit = "cm";
                break;
            case "meter":
                unit = "m";
                break;
        }
        return unit;
    }

    @Override
    public void onBackPressed() {

        // Closing goes through NavigationDrawerActivity.BackPressedAd. The activity finishes only
        // when the BackScreen callback runs, and the toolbar's back arrow takes the same path.
        NavigationDrawerActivity.BackPressedAd(this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                AngleActivity.this.finish();
            }
        });
    }
}
