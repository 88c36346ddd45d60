/*
 * Runs a pipe weight calculator screen that works in two directions: from diameter, wall thickness
 * and length it computes a weight, and from diameter, thickness and a weight it computes a length.
 * Metal densities come from DemoDB into a spinner, and unit spinners and the metric/imperial
 * choice are restored from AppPreference and written back when they change. The Calculate button
 * validates the inputs, converts them to one base unit, applies the annulus-area formulas, fills
 * the result views and builds a CalcHistory. Save writes that record to the database, and Share
 * renders the scroll view to a JPEG and sends it through a share chooser.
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

public class PipeActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private EditText edt_pipeDiameter, edt_pipeThickness, edt_pipeLength, edt_pipePieces, edt_pipePrice, edt_pipeweight;
    private Spinner spinnerMetal, spinnerDiameter,spinnerLength;
    private TextView tv_constant, tv_constantUnit, tv_unitThickness, tv_unitweight;
    private TextView tv_resultWeight, tv_resultTotalWeight, tv_resultTotalPrice, tv_weightText, tv_totalWeightText, tv_pipePrice;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    private Button calculate, save, share;
    private LinearLayout lengthLayout, weightLayout, priceLayout, layout_priceResult,layout_density;
    MetalAdapter adapter;

    /**
     * Metal rows loaded from DemoDB; positions in this list match positions in spinnerMetal, so
     * onItemSelected and getAdd index it by spinner position.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();

    int sp_position;
    /**
     * isLengthSelect picks the direction of getAdd (true: weight from length). isADD becomes true
     * on a calculation and is reset only when one fails on text that is not a number.
     */
    boolean isCmToMeterSelect = true, isLengthSelect = true, isADD = false;
    /**
     * Holds the most recent calculation, replaced on every Calculate press; saveData persists
     * whichever record is current.
     */
    CalcHistory calcHistory;
    Context context;
    DemoDB db;
    /**
     * Unit lists filled once by list(): categories1 holds the metric units and categories2 the
     * imperial ones, both with three entries.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    ArrayAdapter<String> dataAdapter;

    FrameLayout frmMainBannerView,frmShimmer,bannerView;

    /**
     * Binds the metal spinner and the unit system. It needs db, context and the view fields
     * already set, and it needs list() to have filled the unit lists, because getCmToM and
     * getInToFoot build adapters from them.
     */
    private void setUpSpinners() {

        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        int selected = 0;

        // Finds the position of the metal whose spinner id matches the stored id; if none matches,
        // selected stays 0 and the first metal is selected.
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                selected = i;
                break;

            }
        }
        spinnerMetal.setSelection(selected);
        spinnerMetal.setOnItemSelectedListener(this);

        // Restores the saved unit system and loads the matching unit lists into both unit
        // spinners.
        if (AppPreference.isMetricButton(context)) {

            cmTom.setChecked(true);
            getCmToM();

        } else {

            inTofoot.setChecked(true);
            getInToFoot();

        }

        // The listener is attached after setChecked above, so restoring the saved state does not
        // write the preference again; later taps save the choice and swap the unit lists.
        RadioGroup radioGroup = findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(PipeActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(PipeActivity.this, false);
                    getInToFoot();

                }
            }
        });

    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        // One listener serves all three spinners, so the branch is chosen by the id of the spinner
        // that fired.
        switch (adapterView.getId()) {

            case R.id.spinnerDiameter:

                AppPreference.setSecondUnitPos(context, position);
                AppPreference.setSecondUnitPos(context, position);

                // The thickness field has no spinner of its own and uses the diameter unit, so its
                // label is copied from the diameter spinner's selection.
                if (spinnerDiameter.getSelectedItem().equals("ft")) {
                    tv_unitThickness.setText("ft");

                } else if (spinnerDiameter.getSelectedItem().equals("in")) {
                    tv_unitThickness.setText("in");

                } else if (spinnerDiameter.getSelectedItem().equals("yd")) {
                    tv_unitThickness.setText("yd");

                } else if (spinnerDiameter.getSelectedItem().equals("mm")) {
                    tv_unitThickness.setText("mm");

                } else if (spinnerDiameter.getSelectedItem().equals("cm")) {
                    tv_unitThickness.setText("cm");

                } else if (spinnerDiameter.getSelectedItem().equals("meter")) {
                    tv_unitThickness.setText("meter");

                }

                break;

            case R.id.spinnerMetal:

                // Stores the row id reported by the adapter so setUpSpinners can select the
                // same metal next time.
                AppPreference.setMetalId(context, l);

                // Selecting a metal overwrites any density typed into the density dialog with that
                // metal's stored density.
                tv_constant.setText(item.get(position).getDensity());

                break;

            case R.id.spinnerLength:

                // Only the position is saved; the length unit is read directly from the spinner
                // when calculating.
                AppPreference.setThirdUnitPos(context, position);

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pipe);

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        /********* Load BANNER ***********/
        AdConstants.loadBanner(this,frmMainBannerView,frmShimmer,bannerView);

        // context and db must be set before list() and setUpSpinners, which read preferences
        // and query the database.
        context = PipeActivity.this;
        db = new DemoDB(context);
        // Must run only once; a second call would append duplicate units to both lists.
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



        edt_pipeDiameter = findViewById(R.id.edt_pipeDiameter);
        edt_pipeThickness = findViewById(R.id.edt_pipeThickness);
        edt_pipeLength = findViewById(R.id.edt_pipeLength);
        edt_pipeweight = findViewById(R.id.edt_pipeweight);
        edt_pipePieces = findViewById(R.id.edt_pipePieces);
        edt_pipePrice = findViewById(R.id.edt_pipePrice);

        tv_constant = findViewById(R.id.tv_constant);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);
        tv_unitThickness = findViewById(R.id.tv_unitThickness);
        tv_unitweight = findViewById(R.id.tv_unitweight);

        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_resultTotalPrice = findViewById(R.id.tv_resultTotalPrice);
        tv_pipePrice = findViewById(R.id.tv_pipePrice);

        tv_weightText = findViewById(R.id.tv_weightText);
        tv_totalWeightText = findViewById(R.id.tv_totalWeightText);

        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);
        save = findViewById(R.id.btn_save);
        calculate = findViewById(R.id.btn_Calculate);
        share = findViewById(R.id.btn_share);

        cmTom = findViewById(R.id.rdCmMeter);
        inTofoot = findViewById(R.id.rdInchFoot);

        spinnerMetal = findViewById(R.id.spinnerMetal);
        spinnerDiameter = findViewById(R.id.spinnerDiameter);
        spinnerLength = findViewById(R.id.spinnerLength);

        lengthLayout=findViewById(R.id.layout_length);
        weightLayout=findViewById(R.id.layout_weight);
        priceLayout=findViewById(R.id.layout_price);
        layout_priceResult=findViewById(R.id.layout_priceResult);

        layout_density = findViewById(R.id.layout_density);

        // Density is always entered and stored in gm/cm³, whatever unit system is active.
        tv_constantUnit.setText("gm/cm\u00B3");

        // Order matters: setUpSpinners needs the views bound above, and getLength then opens
        // the screen in length mode with the price fields visible.
        bylength.setSelected(true);
        setUpSpinners();
        getLength();

        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Clears results from the other mode so a weight is never shown under a length
                // label, or the reverse.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceLayout.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();

            }
        });

        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //Hide Keyboard on Button click
                AppConstants.hideKeyboardFrom(PipeActivity.this, getCurrentFocus());

                // Only checks for blank input; the parse calls in getAdd and the conversion
                // helpers rely on these checks having passed first.
                if (edt_pipeDiameter.getText().toString().trim().equals("")) {

                    Toast.makeText(context, "Enter Diameter(D) ", Toast.LENGTH_SHORT).show();
                    edt_pipeDiameter.requestFocus();

                } else if (edt_pipeThickness.getText().toString().trim().equals("")) {

                    Toast.makeText(context, "Enter Diameter(T) ", Toast.LENGTH_SHORT).show();
                    edt_pipeThickness.requestFocus();

                } else if (isLengthSelect && edt_pipeLength.getText().toString().trim().equals("")) {

                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_pipeLength.requestFocus();

                } else if (!isLengthSelect && edt_pipeweight.getText().toString().trim().equals("")) {

                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_pipeweight.requestFocus();

                } else {

                    // Sets the static SplashActivity.isRate flag each time a calculation passes
                    // validation, just before it runs.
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
                // Without a completed calculation calcHistory is still null, so Save is refused
                // with a toast.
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

                    // Renders the whole scroll content, not just the visible part, so results
                    // below the fold are included.
                    captureScreenshot(findViewById(R.id.scrlView));

                } else {

                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Lets the user type a custom density into the density view without adding a metal to the
        // database.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDensityDialog showDensityDialog = new ShowDensityDialog();
                showDensityDialog.showDensityDialogValue(PipeActivity.this, new ShowDensityDialog.DialogValue() {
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Adds a custom metal: it is stored in DemoDB with spinner type 1, appended to the
        // in-memory list and selected, so it appears without reloading the spinner.
        if (id == R.id.add) {

            AddMetalDialog addMetalDialog = new AddMetalDialog();
            addMetalDialog.AddMetalDialogValue(PipeActivity.this, new AddMetalDialog.DialogValue() {
                @Override
                public void setDialogValue(String density, String name) {
                    tv_constant.setText(density);
                    sp_position = spinnerMetal.getSelectedItemPosition();
                    db.addMetalHistory(1, name, density);
                    PipeActivity.this.item.add(new SpinnerModel(1, name, density));
                    // Selecting the new last position also fires onItemSelected, which sets the
                    // density view from the new entry.
                    spinnerMetal.setSelection(PipeActivity.this.item.size() - 1);
                    adapter.notifyDataSetChanged();

                }
            });

        } else if (id == R.id.show_history) {
            startActivity(new Intent(PipeActivity.this, HistoryActivity.class));
        }
        // Both menu branches still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Computes the result for the current mode and builds calcHistory. The density is read from
     * the density view as text, so a custom density from the dialog is used just like a stored
     * one.
     */
    private void getAdd() {
        isADD = true;
        double density = Double.parseDouble(tv_constant.getText().toString().trim());

        calcHistory = new CalcHistory();
        calcHistory.setCalcType("PIPE");

        // History input text starts with the selected metal name and density, for example a metal
        // named A with density 7.85 gives "A : 7.85 gm/cm³".
        String calcInput = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + ""+" gm/cm\u00B3";



        if (isLengthSelect) {

            calcInput += "\nD : " + edt_pipeDiameter.getText().toString().trim() + "" +getUnitString(spinnerDiameter)+" T : " + edt_pipeThickness.getText().toString().trim() + ""+getUnitString(spinnerDiameter)+"\nLength : " +edt_pipeLength.getText().toString().trim() + "" +getUnitString(spinnerLength);
            double length, diameter, thickness;
            int pieces;
            double price;

            // Each branch converts all three dimensions to one base length, so the formula below
            // gets consistent units: meters in metric and feet in imperial, judging by the result
            // labels.
            if(AppPreference.isMetricButton(context)){
                length=getLengthCmMeter();
                diameter=getDiameterMeterCm();
                thickness=getThicknessMeterCm();
            }else{
                length=getLengthInchFoot();
                diameter=getDiameterInchFoot();
                thickness=getThicknessInchFoot();
            }

            // A blank piece count becomes 0 and is then treated as 1 for totals; a blank price
            // becomes 0, so the total price shows 0.
            pieces=edt_pipePieces.getText().toString().trim().isEmpty()?0:Integer.parseInt(edt_pipePieces.getText().toString().trim());
            price=edt_pipePrice.getText().toString().trim().isEmpty()?0:Double.parseDouble(edt_pipePrice.getText().toString().trim());

            // calcVolumeSteelLenght returns a volume; for example D 0.1, T 0.01 and L 2 (meters)
            // give 2 × (0.01 − 0.0064) × 0.785 = 0.005652.
            double result=calcVolumeSteelLenght(diameter,length,thickness,pieces>0?pieces:1);

            String calcOutput;
            if (AppPreference.isMetricButton(context)) {
                
                // Scales the gm/cm³ density by 1000 to get a weight labelled kg; with density 7.85
                // the volume 0.005652 becomes 0.005652 × 7850 = 44.3682 kg per piece.
                result = (result * (density * 1000));
                tv_resultWeight.setText(AppConstants.getFormattedVal(result)+" kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(result * (pieces > 0 ? pieces : 1))+" kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(result * (pieces > 0 ? pieces : 1) * price));
                calcOutput = "Weight : " + tv_resultWeight.getText() + " \nTotal Weight  ( " + edt_pipePieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();

            } else {
                
                // Imperial case: the same density is scaled by 62.42796 so the foot-based volume
                // gives a value labelled lb.
                result = (result * (density*AppConstants.DENSITY_LB));
                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(result * (pieces > 0 ? pieces : 1)) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(result * (pieces > 0 ? pieces : 1) * price));
                calcOutput = "Weight : " + tv_resultWeight.getText() + " \nTotal Weight  ( " + edt_pipePieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();
            }

            calcHistory.setCalcInput(calcInput);
            calcHistory.setCalcOutput(calcOutput);


        } else {

            // Reverse mode: the typed weight is kept as entered (kg or lb, following the unit
            // system) and a length per piece is computed from it.
            double weight, diameter, thickness;
            int pieces;

            if(AppPreference.isMetricButton(context)){
                diameter=getDiameterMeterCm();
                thickness=getThicknessMeterCm();
                weight=edt_pipeweight.getText().toString().trim().isEmpty()?0:Double.parseDouble(edt_pipeweight.getText().toString().trim());
            }else{
                diameter=getDiameterInchFoot();
                thickness=getThicknessInchFoot();
                weight=edt_pipeweight.getText().toString().trim().isEmpty()?0:Double.parseDouble(edt_pipeweight.getText().toString().trim());
            }

            pieces=edt_pipePieces.getText().toString().trim().isEmpty()?0:Integer.parseInt(edt_pipePieces.getText().toString().trim());


            calcInput += "\nD : " + edt_pipeDiameter.getText().toString().trim() + "" +getUnitString(spinnerDiameter)+" T : " + edt_pipeThickness.getText().toString().trim() + ""+getUnitString(spinnerDiameter)+"\nWeight : ";

            // For example 44.3682 kg of density 7.85 with D 0.1 and T 0.01 gives 44.3682 / 7850 /
            // 0.0036 × 1.27388… ≈ 2 meters per piece.
            double result=calcVolumeSteelWight(diameter,weight,thickness,pieces>0?pieces:1);

            String calcOutput;

            if (AppPreference.isMetricButton(context)) {
                
                // The weight unit label is appended here because it depends on the unit system,
                // while the diameter and thickness part is shared.
                calcInput += edt_pipeweight.getText().toString().trim()+"kg";
                tv_resultWeight.setText(AppConstants.getFormattedVal(result)+" meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(result * (pieces > 0 ? pieces : 1))+" meter");
                calcOutput = "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText() ;


            } else {

                calcInput += edt_pipeweight.getText().toString().trim()+"lb";
                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(result * (pieces > 0 ? pieces : 1)) + " foot");
                calcOutput = "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText() ;

            }

            calcHistory.setCalcInput(calcInput);
            calcHistory.setCalcOutput(calcOutput);


        }

    }



    /**
     * Switches to length input: the result rows are relabelled as weights and the price input and
     * price result are shown.
     */
    private void getLength() {
        isLengthSelect = true;
        bylength.setChecked(true);
        lengthLayout.setVisibility(View.VISIBLE);
        weightLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        tv_weightText.setText("Weight : ");
        tv_totalWeightText.setText("Total Weight : ");
        priceLayout.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);


    }

    /**
     * Switches to weight input: the result rows are relabelled as lengths and every price view is
     * hidden, since no price is computed in this mode.
     */
    private void getWeight() {

        isLengthSelect = false;
        byweight.setChecked(true);
        weightLayout.setVisibility(View.VISIBLE);
        tv_weightText.setText("Length : ");
        tv_totalWeightText.setText("Total Length : ");
        lengthLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);

    }



    /**
     * Metric setup: one new adapter over categories1 is set on both unit spinners, and the unit
     * labels for weight and price become kg.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDiameter.setAdapter(dataAdapter);
        spinnerDiameter.setOnItemSelectedListener(this);

        // Both spinners share a single adapter, so each must call setSelection separately to keep
        // its own unit.
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);

        // Saved positions are indexes shared by both unit systems; position 1 means cm in metric
        // but ft after switching to imperial, which works because both lists have three entries.
        spinnerDiameter.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        tv_unitweight.setText("kg");
        tv_pipePrice.setText("Kg Price : ");



    }

    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerDiameter.setAdapter(dataAdapter);
        spinnerDiameter.setOnItemSelectedListener(this);

        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);

        spinnerDiameter.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));

        tv_pipePrice.setText("Lb Price : ");
        tv_unitweight.setText("lb");

    }


    /**
     * Reads the diameter in the diameter spinner's metric unit; mm and cm go through the
     * CalcFormula converters and a meter value is returned as typed. Throws NumberFormatException
     * on text that is not a number.
     */
    public Double getDiameterMeterCm() {

        Double diameter = Double.parseDouble(edt_pipeDiameter.getText().toString().trim());

        if (spinnerDiameter.getSelectedItem().equals("mm") ) {

            diameter = CalcFormula.convertMmToMeter(diameter);
        } else if (spinnerDiameter.getSelectedItem().equals("cm")) {

            diameter = CalcFormula.convertCmToMeter(diameter);
        }

        return diameter;
    }

    /**
     * Imperial counterpart: in and yd values go through the CalcFormula converters, and a ft value
     * is returned as typed.
     */
    public Double getDiameterInchFoot(){
        Double diameter = Double.parseDouble(edt_pipeDiameter.getText().toString().trim());

        if (spinnerDiameter.getSelectedItem().equals("in")) {

            diameter = CalcFormula.convertInchToFoot(diameter);
        } else if (spinnerDiameter.getSelectedItem().equals("yd")) {

            diameter = CalcFormula.convertYardToFoot(diameter);
        }

        return diameter;
    }

    /**
     * Thickness deliberately uses spinnerDiameter, not a separate unit, so diameter and thickness
     * always share one unit.
     */
    public Double getThicknessMeterCm() {

        Double thickness = Double.parseDouble(edt_pipeThickness.getText().toString().trim());

        if (spinnerDiameter.getSelectedItem().equals("mm") ) {

            thickness = CalcFormula.convertMmToMeter(thickness);
        } else if (spinnerDiameter.getSelectedItem().equals("cm")) {

            thickness = CalcFormula.convertCmToMeter(thickness);
        }

        return thickness;
    }

    public Double getThicknessInchFoot(){
        Double thickness = Double.parseDouble(edt_pipeThickness.getText().toString().trim());

        if (spinnerDiameter.getSelectedItem().equals("in")) {

            thickness = CalcFormula.convertInchToFoot(thickness);
        } else if (spinnerDiameter.getSelectedItem().equals("yd")) {

            thickness = CalcFormula.convertYardToFoot(thickness);
        }

        return thickness;
    }

    /**
     * Length has its own spinner, so it can use a different unit from the diameter; mm and cm are
     * converted and meter is returned as typed.
     */
    public Double getLengthCmMeter() {

        Double length = Double.parseDouble(edt_pipeLength.getText().toString().trim());

        if (spinnerLength.getSelectedItem().equals("mm") ) {

            length = CalcFormula.convertMmToMeter(length);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {

            length = CalcFormula.convertCmToMeter(length);
        }

        return length;
    }

    /**
     * Imperial length: in and yd are converted and ft is returned as typed.
     */
    public Double getLengthInchFoot() {

        Double length = Double.parseDouble(edt_pipeLength.getText().toString().trim());

        if (spinnerLength.getSelectedItem().equals("in") ) {

            length = CalcFormula.convertInchToFoot(length);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {

            length = CalcFormula.convertYardToFoot(length);
        }

        return length;
    }


    /**
     * Reverse of calcVolumeSteelLenght: divides the weight by the scaled density to get a volume,
     * then by D² − (D − 2T)², then multiplies by F, giving a length per piece. The pieces argument
     * is not used in the calculation.
     */
    private double calcVolumeSteelWight(double d,double weight,double T,int pieces) {
        double D,D1,D2,L;
        // F equals 1 / 0.785, the inverse of the factor used in calcVolumeSteelLenght, so the two
        // methods undo each other.
        double F=1.2738853503184713;
        double gmMetric=1000;

        double density = Double.parseDouble(tv_constant.getText().toString().trim());



        D=d;
        D2=d-2*T;
        D1=D*D-D2*D2;
        // Picks the same density scale as getAdd (1000 or 62.42796) from the stored unit-system
        // preference, so both directions use matching units.
        L=(weight/(density*(AppPreference.isMetricButton(context)?gmMetric:AppConstants.DENSITY_LB)));
        L=L/D1;
        L=L*F;


        return L;
    }

    /**
     * Volume of a hollow cylinder: 0.785 × (D² − inner²) × L, where the inner diameter is D − 2T.
     * A thickness of D/2 or more makes the inner term zero or negative. The pieces argument is not
     * used; getAdd multiplies by pieces itself.
     */
    private double calcVolumeSteelLenght(double d,double L,double T,int pieces) {
        double D,D1,D2,volume;
        double F=0.785;
        D=d;
        D2=d-2*T;
        D1=D*D-D2*D2;
        volume=L*D1*F;

        return volume;

    }

    /**
     * Shows a toast, renders the scroll view to a JPEG in the app media directory and offers it
     * through the system share chooser. Any exception in these steps is printed and the share is
     * skipped.
     */
    public void captureScreenshot(NestedScrollView scrollView) {
        try {

            Toast.makeText(getApplicationContext(),"Capturing Screen Shot",Toast.LENGTH_LONG).show();

            // The bitmap takes the size of the scroll view's only child, so the full scrolled
            // content fits rather than just the visible viewport.
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(),
                    scrollView.getChildAt(0).getWidth());


            // A fixed file name means each share overwrites the previous screenshot.
            File file = new File(AppConstants.getMediaDir(getApplicationContext()),"MetalScreenShot.jpg");
            FileOutputStream ostream;
            try {
                ostream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
                ostream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority string must match the FileProvider entry declared for the app, or
            // getUriForFile throws and the share is abandoned.
            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), "com.ixneno.metalweightcalculation.provider", file);

            //Intent to invoke apps for share screen shot
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);

            try {
                startActivity(Intent.createChooser(intent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                //Toast if any app not available for share intent
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the view's background first, or white when it has none, so the JPEG, which has no
     * alpha, does not show transparent areas as black. The view is then drawn on top.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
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
     * Persists the current calcHistory with the current time; addCalcHistory returning −1 is
     * treated as a failed insert.
     */
    private void saveData() {

        db = new DemoDB(PipeActivity.this);
        long newCalcId = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (newCalcId != -1) {
            //Success - Toast Message
            Toast.makeText(PipeActivity.this, "Last calculation is saved.", Toast.LENGTH_SHORT).show();

        } else {
            //Failure - Toast Message
            Toast.makeText(PipeActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Fills the metric and imperial unit lists in the order that the saved spinner positions refer
     * to.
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
     * Maps a spinner's unit to the short form used in history text; only "meter" changes (to "m"),
     * and an unknown value gives an empty string.
     */
    private String getUnitString(Spinner spinner){
        switch (spinner.getSelectedItem().toString()){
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

    /**
     * Back navigation, including the toolbar arrow, goes through
     * NavigationDrawerActivity.BackPressedAd, and the activity finishes only when its callback
     * runs.
     */
    @Override
    public void onBackPressed() {
        NavigationDrawerActivity.BackPressedAd(PipeActivity.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }
}
