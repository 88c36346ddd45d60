/*
 * Computes the weight of a rectangular flat bar from its two sides, its length and the density of
 * a chosen metal, or, in weight mode, the bar length that a given weight yields. Metals and their
 * densities come from DemoDB into the metal spinner. The metric or imperial choice and the
 * selected metal and unit positions are kept in AppPreference and restored when the screen is
 * built. Calculate validates the inputs, converts every dimension to meters or feet, shows
 * per-piece and total results and builds a CalcHistory record. Save writes that record to the
 * database and Share sends a JPEG of the scroll view, both only after a calculation has succeeded.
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

import androidx.annotation.NonNull;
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
 * Serves as the selection listener for the metal spinner and both unit spinners; onItemSelected
 * tells them apart by view id.
 */
public class FlateBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {


    private DemoDB db;
    /**
     * Metals loaded from DemoDB. The same list backs the metal spinner's adapter, so a spinner
     * position indexes it directly in onItemSelected and getAdd.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    private Spinner spinnerMetal;
    private TextView tv_constant;
    private TextView tv_constantUnit;
    private TextView tv_unitside2;
    private TextView tv_Resultunit;
    private TextView tv_weightUnit;
    private TextView tv_totalWeightText;
    private LinearLayout layout_density;
    private EditText edt_side1;
    private EditText edt_side2;
    private EditText edt_flateLength;
    private EditText edt_flateWeight;
    private EditText edt_flatePieces;
    private EditText edt_flatePrice;
    private TextView tv_weightText;
    private TextView tv_resultWeight;
    private TextView tv_resultTotalWeight;
    private TextView tv_resultTotalPrice;
    private TextView tv_flatePrice;
    private RadioButton bylength;
    private RadioButton byweight;
    private RadioButton cmTom;
    private RadioButton inTofoot;
    private LinearLayout layout_priceResult;
    private LinearLayout layout_length;
    private LinearLayout layout_weight;
    private LinearLayout layout_price;
    private Spinner spinnerSide;
    private Spinner spinnerLength;
    private Button save;
    private Button share;
    private Button calculate;
    FrameLayout frmMainBannerView,frmShimmer,bannerView;
    MetalAdapter adapter;
    int sp_position;
    /**
     * Record built by the last successful getAdd and written by saveData. It stays null until a
     * calculation runs, and the isADD check keeps Save from reaching it before then.
     */
    CalcHistory calcHistory;
    Context context;
    ArrayAdapter<String> dataAdapter;
    /**
     * True in by-length mode, where weight is computed, and false in by-weight mode, where length
     * is computed. getLength and getWeight set it, and both validation and getAdd branch on it.
     */
    boolean isLengthSelect = true;
    boolean isCmToMeterSelect = true;
    /**
     * Gates Save and Share. Switching mode or units or editing fields does not clear it, so those
     * buttons act on the last computed result.
     */
    boolean isADD = false;
    /**
     * Unit names for the metric and imperial modes. Both lists hold three entries, so a saved
     * spinner index from one list always lands on a valid entry in the other.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();



    /**
     * Binds the metal spinner and restores the saved metal and unit system. It reads the views
     * found in onCreate, so it must run after those lookups.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(FlateBarActivity.this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);

        int selectedPosition = 0;
        // Looks for the row whose spinnerId equals the saved metal id. If none matches, position
        // 0, the first metal, is used.
        for (int i =0;i<item.size();i++){
            long id = AppPreference.getMetalId(context);
            if (item.get(i).getSpinnerId() == id) {
                selectedPosition = i;
                break;
            }
        }
        spinnerMetal.setSelection(selectedPosition);
        spinnerMetal.setOnItemSelectedListener(this);

        // The stored flag, not the radio button, decides which unit list the side and length
        // spinners get at startup.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }
        final RadioGroup group = findViewById(R.id.radioGroup1);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The preference is written before the unit lists are swapped, because getAdd and
                // calcVolumeSteelWight read the unit system from the preference rather than from
                // the radio buttons.
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(FlateBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(FlateBarActivity.this, false);
                    getInToFoot();
                }
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves three spinners, so the view id decides which saved preference is
        // updated.
        switch (parent.getId()) {
            case R.id.spinnerMetal:
                // This stores the adapter's item id. The search in setUpSpinners compares it
                // with getSpinnerId, so the two must stay the same value.
                AppPreference.setMetalId(FlateBarActivity.this,id);
                // Every metal selection replaces the shown density with the metal's stored
                // density, overwriting any value picked from the density dialog.
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerSide:
                // The position is saved as an index, not a unit name, and both unit lists share
                // it. Index 1 is cm in metric and ft in imperial, so switching systems keeps the
                // index but changes the unit.
                AppPreference.setSecondUnitPos(context, position);
                // Copies the chosen unit into the label next to side B, so both side fields show
                // the one unit that the side getters apply to each.
                if (spinnerSide.getSelectedItem().equals(("ft"))) {
                    tv_unitside2.setText("ft");
                } else if (spinnerSide.getSelectedItem().equals("in")) {
                    tv_unitside2.setText("in");
                }
                else if (spinnerSide.getSelectedItem().equals("yd")) {
                    tv_unitside2.setText("yd");
                }
                else if (spinnerSide.getSelectedItem().equals("mm")) {
                    tv_unitside2.setText("mm");
                } else if (spinnerSide.getSelectedItem().equals("cm")) {
                    tv_unitside2.setText("cm");
                } else if (spinnerSide.getSelectedItem().equals("meter")) {
                    tv_unitside2.setText("meter");
                }
                break;
            case R.id.spinnerLength:
                // Only the index is stored; the length unit is read back from the spinner when
                // getAdd calls the length getters.
                AppPreference.setThirdUnitPos(context, position);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flate_bar);




        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);

        //to check the visibility and to load the banner ad

        AdConstants.loadBanner(FlateBarActivity.this,frmMainBannerView,frmShimmer,bannerView);

        // context must be set before DemoDB and setUpSpinners use it.
        context = FlateBarActivity.this;
        db = new DemoDB(context);
        // The unit lists must be filled before setUpSpinners builds adapters from them.
        list();
        //toolbar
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
        //getid
        spinnerMetal = findViewById(R.id.spinnerMetal);
        tv_constant=findViewById(R.id.tv_constant);
        tv_constantUnit=findViewById(R.id.tv_constantUnit);
        tv_unitside2=findViewById(R.id.tv_unitside2);

        tv_weightText=findViewById(R.id.tv_weightText);
        tv_resultWeight=findViewById(R.id.tv_resultWeight);
        tv_totalWeightText=findViewById(R.id.tv_totalWeightText);
        tv_resultTotalWeight=findViewById(R.id.tv_resultTotalWeight);
        calculate=findViewById(R.id.btn_Calculate);
        tv_weightUnit=findViewById(R.id.tv_weightUnit);
        edt_side1=findViewById(R.id.edt_side1);
        edt_side2=findViewById(R.id.edt_side2);
        edt_flateWeight=findViewById(R.id.edt_flateWeight);
        edt_flatePieces=findViewById(R.id.edt_flatePieces);
        edt_flatePrice=findViewById(R.id.edt_flatePrice);
        edt_flateLength=findViewById(R.id.edt_flateLength);
        bylength=findViewById(R.id.rd_byLength);
        byweight=findViewById(R.id.rd_byWeight);
        spinnerSide=findViewById(R.id.spinnerSide);
        spinnerLength=findViewById(R.id.spinnerLength);
        save=findViewById(R.id.btn_save);
        share=findViewById(R.id.btn_share);
        cmTom=findViewById(R.id.rdCmMeter);
        inTofoot=findViewById(R.id.rdInchFoot);
        layout_priceResult=findViewById(R.id.layout_priceResult);
        layout_length=findViewById(R.id.layout_length);
        layout_weight=findViewById(R.id.layout_weight);
        tv_resultTotalPrice=findViewById(R.id.tv_resultTotalPrice);
        tv_flatePrice=findViewById(R.id.tv_flatePrice);
        layout_price=findViewById(R.id.layout_price);
        layout_density=findViewById(R.id.layout_density);


        //SET SELECT TEXT
        tv_constantUnit.setText("gm/cm\u00B3");
        // setUpSpinners and getLength below rely on the views found above. getLength puts the
        // screen in by-length mode so the layout matches the initial value of isLengthSelect.
        bylength.setSelected(true);

        //set up metal and unit spinners
        setUpSpinners();

        // click events
        getLength();
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Old results are cleared on a mode switch because the result labels mean weight
                // in one mode and length in the other.
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });

        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The price result row is hidden at once; getWeight hides it too, since a price is
                // only worked out in by-length mode.
                layout_priceResult.setVisibility(View.GONE);
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getWeight();
            }
        });

// Checks run in order: side A, side B, then length or weight depending on the mode. The first
// empty field gets a toast and focus. Only emptiness is checked here; text that is not a number
// fails later in getAdd.
calculate.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        AppConstants.hideKeyboardFrom(FlateBarActivity.this, getCurrentFocus());

        if(edt_side1.getText().toString().trim().equals("")){
            Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
            edt_side1.requestFocus();
        }
        else if(edt_side2.getText().toString().trim().equals("")){
            Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
            edt_side2.requestFocus();
        }
        else if(isLengthSelect && edt_flateLength.getText().toString().trim().equals("")){
            Toast.makeText(context,"Enter Length ",Toast.LENGTH_SHORT).show();
            edt_flateLength.requestFocus();
        }
        else if(!isLengthSelect && edt_flateWeight.getText().toString().trim().equals("")){
            Toast.makeText(context,"Enter Weight ",Toast.LENGTH_SHORT).show();
            edt_flateWeight.requestFocus();
        }
        else {
            // The rating flag is set before the calculation runs, so it stays set even when
            // parsing then fails.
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

        // save and share results
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isADD is true only after getAdd finished without a parse error, which also means
                // calcHistory has been built.
                if(isADD) {
                    saveData();
                }
                else
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isADD) {
                    // The whole scroll view, inputs and results included, is captured and shared.
                    NestedScrollView scrollView = findViewById(R.id.scrlView);
                    captureScreenshot(scrollView);
                }
                else
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
            }
        });

        // Tapping the density row lets the user pick a density from a dialog. It changes only the
        // shown text, which getAdd parses, and the next metal selection overwrites it.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShowDensityDialog().showDensityDialogValue(FlateBarActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density) {
                        tv_constant.setText(density);
                    }
                });
            }
        });



    }
    //menu value
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        // The menu offers adding a metal and opening the calculation history.
        menuInflater.inflate(R.menu.show_history,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()){
            case R.id.add:
                // The dialog hands back the new metal's name and density as strings. The density
                // text is shown at once and used by the next calculation.
                new AddMetalDialog().AddMetalDialogValue(FlateBarActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        // The new metal is added to the database and also to the in-memory list.
                        // The local entry keeps spinnerId 0, so on the next launch the saved
                        // selection matches no row and falls back to the first metal.
                        db.addMetalHistory(1,name,density);
                        FlateBarActivity.this.item.add(new SpinnerModel(1, name, density));
                        // The entry is appended before the last position is selected, so that
                        // index already exists in the adapter's list when the spinner resolves it.
                        spinnerMetal.setSelection(FlateBarActivity.this.item.size()-1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.show_history:
                startActivity(new Intent(FlateBarActivity.this,HistoryActivity.class));
                break;
        }
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
    // calculation
    private void getAdd() {
        // Computes the result for the current mode, writes it into the result labels and fills
        // calcHistory. The getters below first bring every length to meters (metric) or feet
        // (imperial), so density times a factor gives mass per cubic unit. Any
        // NumberFormatException propagates to the calculate handler.
        isADD = true;
        // This throws NumberFormatException if the density text is not a number. isADD is already
        // true then, and the calculate handler clears it again.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());

        calcHistory = new CalcHistory();
        calcHistory.setCalcType("FLAT BAR");
        String calcInput, calcOutput;
        // The spinner position gives the metal name. The density comes from the shown text, which
        // may differ from the stored one after the density dialog.
        String metalDetail = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";
        if (isLengthSelect) {
            double length;
            double side1;
            double side2;
            // Each dimension is converted according to the stored unit system, which matches the
            // unit list the spinners currently show.
            if (AppPreference.isMetricButton(context)) {
                length = getLengthCmMeter();
            } else {
                length = (getLengthInchFoot());
            }

            if (AppPreference.isMetricButton(context)) {
                side1 = (getSide1CmMeter());
            } else {
                side1 = (getSide1InchFoot());
            }
            if (AppPreference.isMetricButton(context)) {
                side2 = (getSide2CmMeter());
            } else {
                side2 = (getSide2InchFoot());
            }

            // An empty pieces field gives 0, which the multipliers below treat as one piece. An
            // empty price gives 0, so the total price shows zero.
            int nosofpcs = 0;
            double price = 0;

            if (!edt_flatePieces.getText().toString().trim().isEmpty()) {
                nosofpcs = Integer.parseInt(edt_flatePieces.getText().toString().trim());
            }

            if (!edt_flatePrice.getText().toString().trim().isEmpty()) { // check price
                price = Double.parseDouble(edt_flatePrice.getText().toString().trim());
            }

            // Both sides are labelled with the side spinner's unit, since that one spinner sets
            // the unit for A and B.
            calcInput = metalDetail + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*"
                    + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) +
                    "\nLength : " + edt_flateLength.getText().toString().trim() + getUnitString(spinnerLength);


            // Volume of one piece in cubic meters or cubic feet; the piece count is applied to the
            // weight afterwards.
            double volume = calcVolumeSteelLenght(side1, side2, length, nosofpcs > 0 ? nosofpcs : 1);

            if (AppPreference.isMetricButton(context)) { // Metric
                // Density in g/cm³ times 1000 gives kg per cubic meter. Example with the meter
                // unit: sides 0.05 and 0.01 and length 2 give a volume of 0.001, and at density
                // 7.85 the weight is 0.001 × 7850 = 7.85 kg. With 4 pieces the total is 31.4 kg.
                double weight =  volume * (density * 1000);

                double totalWeight = weight * (nosofpcs > 0 ? nosofpcs : 1);

                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                // Total price is the total weight times the per-kg price typed in the price field.
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));

                calcOutput = "Weight : " + tv_resultWeight.getText() + " \nTotal Weight  ( " + edt_flatePieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();
            } else { // Imperial

                // Same formula with AppConstants.DENSITY_LB in place of 1000, giving a weight
                // labelled in pounds from a volume in cubic feet.
                double weight =  volume * (density * AppConstants.DENSITY_LB);

                double totalWeight =  weight * (nosofpcs > 0 ? nosofpcs : 1);

                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));
                calcOutput = "Weight : " + tv_resultWeight.getText() + " \nTotal Weight  ( " + edt_flatePieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \nTotal Price : " + tv_resultTotalPrice.getText();

            }
        } else {
            // By-weight mode reads no length field; the length is derived from the typed weight.
            double side1;
            double side2;
            if (AppPreference.isMetricButton(context)) {
                side1 = (getSide1CmMeter());
            } else {
                side1 = (getSide1InchFoot());
            }
            if (AppPreference.isMetricButton(context)) {
                side2 = (getSide2CmMeter());
            } else {
                side2 = (getSide2InchFoot());
            }
            double weight = 0;
            // The calculate handler rejects an empty weight before this runs, so the 0 default is
            // only a fallback; a zero weight yields zero length.
            if (!edt_flateWeight.getText().toString().trim().isEmpty()) {
                weight = Double.parseDouble(edt_flateWeight.getText().toString().trim());
            }
            int nosofpcs = 0;
            if (!edt_flatePieces.getText().toString().trim().isEmpty()) {
                nosofpcs = Integer.parseInt(edt_flatePieces.getText().toString().trim());
            }

            calcInput = metalDetail + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*"
                    + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) +
                    "\nWeight : ";

            // This is the length of one piece. The typed weight is treated as the weight of a
            // single piece, and the piece count only multiplies the length below.
            double length = calcVolumeSteelWight(side1, side2, weight, (nosofpcs > 0 ? nosofpcs : 1));

            // Metric example: weight 7.85 kg, density 7.85 and sides 0.05 and 0.01 meter give 7.85
            // / 7850 = 0.001 cubic meters. Dividing by the 0.0005 area gives 2 meter per piece,
            // and 3 pieces show 6 meter in total.
            if(AppPreference.isMetricButton(context)) {
                calcInput += edt_flateWeight.getText().toString().trim() + "kg";
                double totalLength = length * (nosofpcs > 0 ? nosofpcs : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " meter");
                calcOutput = "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText();
            }
            else{
                calcInput += edt_flateWeight.getText().toString().trim() + "lb";
                double totalLength = length * (nosofpcs > 0 ? nosofpcs : 1);
                tv_resultWeight.setText(AppConstants.getFormattedVal(length) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " foot");
                calcOutput = "Length : " + tv_resultWeight.getText() + "\nTotal Length : " + tv_resultTotalWeight.getText();
            }
        }
        // calcHistory is complete only once both strings are set, which happens after every parse
        // above has succeeded.
        calcHistory.setCalcInput(calcInput);
        calcHistory.setCalcOutput(calcOutput);
    }

    // length functionality
    private void getLength() {
        // layout_price is hidden and then shown again, so by-length mode ends with the price input
        // and the price result both visible.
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

    //weight functionality
    private void getWeight() {
        // Shows the weight input and relabels the results as lengths. The price input and result
        // stay hidden because this mode computes no price.
        isLengthSelect = false;
        byweight.setChecked(true);
        layout_weight.setVisibility(View.VISIBLE);
        tv_weightText.setText("Length : ");
        tv_totalWeightText.setText("Total Length : ");
        layout_length.setVisibility(View.GONE);
        layout_price.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);
    }

    // get cm
    private void getCmToM() {
        // Builds one adapter over the metric list, gives it to both the side and the length
        // spinner, then restores their saved indexes. Restoring the indexes works because both
        // lists have three entries.
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);  // for cm to meter
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("kg");
        tv_flatePrice.setText("Kg Price :");
    }

    // get inch
    private void getInToFoot() {
        // Imperial counterpart of getCmToM, using the in/ft/yd list, with result units in lb.
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);  // for in to foot
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_weightUnit.setText("lb");
        tv_flatePrice.setText("Lb Price :");
    }

    // side functionality mm to meter
    public Double getSide1CmMeter(){
        // Parses side A and converts mm or cm to meters; a value in meter is returned as typed.
        // Text that is not a number throws NumberFormatException, which the calculate handler
        // catches.
        Double m = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            m = CalcFormula.convertMmToMeter(m);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            m = CalcFormula.convertCmToMeter(m);
        }
        return m;
    }

    // side functionality in to foot
    public Double getSide1InchFoot(){
        // Parses side A and converts inches or yards to feet; a value in ft is returned as typed.
        Double f = Double.parseDouble(edt_side1.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            f = CalcFormula.convertInchToFoot(f);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            f = CalcFormula.convertYardToFoot(f);
        }
        return f;
    }

    // side functionality mm to meter
    public Double getSide2CmMeter(){
        // Same as getSide1CmMeter but for side B, using the same side spinner unit.
        Double m = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("mm")) {
            m = CalcFormula.convertMmToMeter(m);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            m = CalcFormula.convertCmToMeter(m);
        }
        return m;
    }

    // side functionality in to foot
    public Double getSide2InchFoot(){
        // Same as getSide1InchFoot but for side B.
        Double f = Double.parseDouble(edt_side2.getText().toString().trim());
        if (spinnerSide.getSelectedItem().equals("in")) {
            f = CalcFormula.convertInchToFoot(f);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            f = CalcFormula.convertYardToFoot(f);
        }
        return f;
    }

    // length functionality mm to meter
    public Double getLengthCmMeter(){
        // The length getters read the separate length spinner, so the length and the sides may use
        // different units within one system, for example sides in mm and length in meter.
        Double m = Double.parseDouble(edt_flateLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            m = CalcFormula.convertMmToMeter(m);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            m = CalcFormula.convertCmToMeter(m);
        }
        return m;
    }

    // length functionality in to foot
    public Double getLengthInchFoot(){
        Double f = Double.parseDouble(edt_flateLength.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            f = CalcFormula.convertInchToFoot(f);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            f = CalcFormula.convertYardToFoot(f);
        }
        return f;
    }

    //length from weight
    private double calcVolumeSteelWight(double side1, double side2, double weight, int nopcs) {
        // Re-parses the shown density, so it uses the same value that getAdd read.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());

        //volume from weight and density, then divided by cross-section area
        double meter = weight / (density * (AppPreference.isMetricButton(context) ? 1000 : AppConstants.DENSITY_LB));
        // Weight divided by density times the factor gives the volume, and dividing that by the
        // cross-section side1 × side2 leaves the length. A zero density or side makes this double
        // division give Infinity, or NaN when the weight is also zero, instead of throwing.
        meter = meter / (side1 * side2);

        return meter;
    }

    //volume from length
    private double calcVolumeSteelLenght(double side1, double side2, double length, int nopcs) {
        // Product of the three dimensions, the volume of a single piece.
        return (side1 * side2 * length) ;
    }
    /**
     * Required by the listener interface; losing the selection changes nothing.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    public void captureScreenshot(NestedScrollView scrollView) {
        try {
            //Capture the whole scroll view content as an image
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();

            // The scroll view's single child holds all the content, so the child's size, not the
            // visible height, sizes the bitmap.
            View v = scrollView.getChildAt(0);
            Bitmap bitmap = getBitmapFromView(scrollView, v.getHeight(), v.getWidth());
            // The file name is fixed within the media directory, so each share overwrites the
            // previous screenshot.
            File imagePath = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(imagePath);
                // Quality 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // FileProvider returns a content URI only if this authority matches a provider
            // declared in the manifest and the file lies under a path that provider exposes.
            // Otherwise it throws IllegalArgumentException, which the outer catch handles.
            Uri uriToImage = FileProvider.getUriForFile(getApplicationContext(), "com.ixneno.metalweightcalculation.provider", imagePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            // The image goes in EXTRA_STREAM; the empty subject and text add nothing to the share.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);

            try {
                // The chooser lets the user pick the receiving app; if no app can handle the
                // share, the toast is shown.
                startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other failure, such as a zero-size bitmap or a FileProvider error, is only
            // logged, and no share happens.
            e.printStackTrace();
        }
    }

    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        // ARGB_8888 keeps full color. Bitmap.createBitmap throws if either size is zero, which the
        // caller's catch handles.
        Bitmap returnBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        // The background, or white when there is none, is painted first so transparent areas do
        // not turn black in the JPEG, which has no alpha channel.
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.white));
        }
        // Drawing the view onto the canvas renders it and its children into the bitmap.
        view.draw(canvas);
        return returnBitmap;
    }
    private void saveData() {
        db = new DemoDB(FlateBarActivity.this);
        // Writes the record from the last calculation, stamped with the current time in
        // milliseconds; a return of -1 is treated as failure.
        if (db.addCalcHistory(System.currentTimeMillis(),calcHistory.getCalcType(),calcHistory.getCalcInput(),calcHistory.getCalcOutput()) != -1){
            Toast.makeText(FlateBarActivity.this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(FlateBarActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }
    public void list()
    {
        // Called once from onCreate; a second call would append duplicate units to the spinners.
        // The order of entries fixes which unit each saved index means.
        categories1.add("mm"); // for cm to meter
        categories1.add("cm");
        categories1.add("meter");

        categories2.add("in"); // for in to foot
        categories2.add("ft");
        categories2.add("yd");
    }

    /**
     * Short unit labels for the calculation record. "meter" becomes "m", and an unknown entry
     * gives an empty string.
     */
    private String getUnitString(Spinner spinner){
        switch (spinner.getSelectedItem().toString()){
            case "cm":return "cm";
            case "mm":return "mm";
            case "meter":return "m";
            case "in": return "in";
            case "ft": return "ft";
            case "yd": return "yd";
            default: return "";
        }
    }

    //OVERRIDE BACK BUTTON TO SHOW AD
    @Override
    public void onBackPressed() {
        // Back goes through the ad helper, and the activity finishes only when that helper calls
        // BackScreen. The toolbar arrow takes this same path.
        NavigationDrawerActivity.BackPressedAd(FlateBarActivity.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }
}
