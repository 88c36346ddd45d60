/*
 * A beam weight and length calculator screen for I-shaped sections. The user picks a metal, whose
 * density in gm/cm³ fills tv_constant, and types two sides and two thicknesses. The user then
 * types either a length, which gives weight and price, or a weight, which gives length. onCreate
 * binds the views, fills the unit lists and calls setUpSpinners, which restores the saved metal,
 * unit system and unit positions from AppPreference. Calculate runs getAdd, which converts each
 * dimension to meters or feet, shows the results and builds a CalcHistory. Save and Share both
 * need the isADD flag from that run: Save writes the CalcHistory to DemoDB, and Share sends a JPEG
 * of the scroll content.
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
 * Serves as the selection listener for all three spinners, and onItemSelected tells them apart by
 * view id.
 */
public class BeamActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Context context;
    private TextView tv_constant, tv_constantUnit, tv_unitside2, tv_unitThickness1, tv_unitThickness2,
            tv_weightUnit, tv_weightText, tv_resultWeight, tv_totalWeightText;
    private EditText edt_side1, edt_side2, edt_beamThickness1, edt_beamThickness2, edt_beamWeight,
            edt_beamPieces, edt_beamPrice, edt_beamLength;

    /**
     * Metals loaded from DemoDB in spinner order, so position i in spinnerMetal is item.get(i).
     * getAdd and onItemSelected index it by the selected position, and the add-metal action
     * appends to it.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();

    private TextView tv_resultTotalWeight, tv_resultTotalPrice, tv_beamPrice;
    private DemoDB db;

    int sp_position;
    private RadioButton bylength, byweight, cmTom, inTofoot;
    private Button calculate, save, share;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    MetalAdapter adapter;
    /**
     * isLengthSelect chooses length-to-weight or weight-to-length in validation and in getAdd.
     * isCmToMeterSelect follows the radio choice, but the math reads AppPreference.isMetricButton
     * instead. isADD gates Save and Share.
     */
    boolean isLengthSelect = true, isCmToMeterSelect = true, isADD = false;
    private LinearLayout layout_price, layout_length, layout_weight, layout_density, layout_priceResult;
    ArrayAdapter<String> dataAdapter;
    /**
     * categories1 holds metric units and categories2 imperial units, both filled by list(). Their
     * index order is what the saved unit positions refer to.
     */
    List<String> categories1 = new ArrayList<String>();
    List<String> categories2 = new ArrayList<String>();
    /**
     * Built by each getAdd call and read by saveData, so Save stores the last calculation.
     */
    CalcHistory calcHistory;
    FrameLayout frmMainBannerView, bannerView, frmShimmer;

    /**
     * Loads metals from the database and selects the one whose spinnerId matches the saved metal
     * id, falling back to position 0 when none matches. Then it restores the unit system. Checking
     * a radio button here calls getCmToM or getInToFoot directly, and the group listener is
     * attached only afterwards, so the restore does not write the preference back.
     */
    private void setUpSpinners() {

        item = db.getMetalHistoryData();

        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);

        int spinnerPosition = 0;

        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                spinnerPosition = i;
                break;
            }
        }

        spinnerMetal.setSelection(spinnerPosition);
        spinnerMetal.setOnItemSelectedListener(this);

        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }


        // From here on, each change of system is saved to AppPreference and rebuilds both unit
        // spinners over the other unit list.
        RadioGroup group = findViewById(R.id.radioGroup1);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(BeamActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(BeamActivity.this, false);
                    getInToFoot();
                }
            }

        });
    }

    /**
     * For the metal spinner, saves the row id as the metal and puts that metal's density in
     * tv_constant, replacing any density set through the density dialog. For the side spinner,
     * saves the position and copies the unit into the Side B and both thickness labels; a value
     * outside the six units leaves them as they are. For the length spinner, only the position is
     * saved.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spinnerMetal:
                AppPreference.setMetalId(context, l);
                tv_constant.setText(item.get(i).getDensity());
                break;
            case R.id.spinnerSide:
                AppPreference.setSecondUnitPos(context, i);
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

            case R.id.spinnerLength:
                AppPreference.setThirdUnitPos(context, i);
                break;
            default:
                break;

        }

    }

    /**
     * Required by the listener interface; nothing is reset when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Order matters here. context and db must exist before setUpSpinners reads metals and
     * preferences, and every view must be looked up before setUpSpinners and getLength touch
     * spinners, radios and layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beam);

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        AdConstants.loadBanner(BeamActivity.this, frmMainBannerView, frmShimmer, bannerView);

        context = BeamActivity.this;
        // Used by setUpSpinners and the add-metal action; saveData opens its own DemoDB and
        // replaces this one.
        db = new DemoDB(context);

        // Fills the unit lists before setUpSpinners builds spinner adapters on them; list()
        // appends, so calling it again would add duplicate units.
        list();

        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        // The toolbar back arrow goes through onBackPressed, so it takes the same path as the
        // system back key.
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
        tv_beamPrice = findViewById(R.id.tv_beamPrice);

        edt_side1 = findViewById(R.id.edt_side1);
        edt_side2 = findViewById(R.id.edt_side2);
        edt_beamThickness1 = findViewById(R.id.edt_beamThickness1);
        edt_beamThickness2 = findViewById(R.id.edt_beamThickness2);
        edt_beamWeight = findViewById(R.id.edt_beamWeight);
        edt_beamPieces = findViewById(R.id.edt_beamPieces);
        edt_beamPrice = findViewById(R.id.edt_beamPrice);
        edt_beamLength = findViewById(R.id.edt_beamLength);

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

        // Density is shown in gm/cm³ in both unit systems. getAdd scales the number by 1000 or
        // AppConstants.DENSITY_LB rather than converting the text.
        tv_constantUnit.setText("gm/cm³");

        bylength.setSelected(true);
        setUpSpinners();
        // The screen always opens in length-to-weight mode, whatever mode was used before.
        getLength();

        // Switching mode clears the old results so numbers from the other mode do not stay on
        // screen. isADD is left as it was, so Save can still store the previous calculation.
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_resultWeight.setText("");
                tv_resultTotalWeight.setText("");
                tv_resultTotalPrice.setText("");
                getLength();
            }
        });

        // Weight mode has no price, so getWeight hides both the price input and the price result
        // rows.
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
                AppConstants.hideKeyboardFrom(BeamActivity.this, getCurrentFocus());

                // Fields are checked in screen order, and only the first empty one is reported and
                // focused. Only the field of the current mode, length or weight, is required.
                // Pieces and price may stay empty: getAdd reads an empty price as 0 and an empty
                // piece count as 1 piece.
                if (edt_side1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_side1.requestFocus();
                } else if (edt_side2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(B) ", Toast.LENGTH_SHORT).show();
                    edt_side2.requestFocus();
                } else if (edt_beamThickness1.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness(T) ", Toast.LENGTH_SHORT).show();
                    edt_beamThickness1.requestFocus();
                } else if (edt_beamThickness2.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Thickness(S) ", Toast.LENGTH_SHORT).show();
                    edt_beamThickness2.requestFocus();
                } else if (isLengthSelect && edt_beamLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_beamLength.requestFocus();
                } else if (!isLengthSelect && edt_beamWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_beamWeight.requestFocus();
                } else {
                    // Sets a static flag on SplashActivity each time a calculation passes
                    // validation.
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


        // Save never recalculates. It stores calcHistory from the last successful Calculate, even
        // if the inputs were edited since.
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


        // Shares a picture of the whole scroll content, not only the visible part, because
        // captureScreenshot takes the bitmap size from the scroll view's child.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isADD) {
                    NestedScrollView scrlView = findViewById(R.id.scrlView);
                    captureScreenshot(scrlView);
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A density picked in this dialog replaces only tv_constant. The metal spinner keeps its
        // selection, so the next metal change overwrites the custom value.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDensityDialog showDensityDialog = new ShowDensityDialog();
                showDensityDialog.showDensityDialogValue(BeamActivity.this, new ShowDensityDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String densityValue) {
                        tv_constant.setText(densityValue);
                    }
                });
            }
        });

    }

    /**
     * Inflates the menu that holds the add-metal and history actions.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.show_history, menu);
        return true;
    }

    /**
     * The add action saves a new metal to DemoDB and appends it to item so it shows at once
     * without reloading. The history action opens HistoryActivity. Both then fall through to the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case R.id.add:
                AddMetalDialog addMetalDialog = new AddMetalDialog();
                addMetalDialog.AddMetalDialogValue(BeamActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String densityValue, String name) {
                        tv_constant.setText(densityValue);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, densityValue);
                        BeamActivity.this.item.add(new SpinnerModel(1, name, densityValue));
                        // The new metal is appended last, so selecting size()-1 picks it. Its
                        // spinnerId stays 0, and that is what onItemSelected saves as the metal id.
                        spinnerMetal.setSelection(BeamActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.show_history:
                Intent intent = new Intent(this, HistoryActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reads the inputs and computes in meters or feet, depending on the saved unit system. It
     * writes the results to the result labels and builds calcHistory with a title, input and
     * output text. A field that is not a number makes Double.parseDouble or Integer.parseInt throw
     * NumberFormatException, which the calculate handler catches.
     */
    private void getAdd() {
        // Save and share are allowed only once this flag is set; the calculate handler clears it
        // when a field is not a number.
        isADD = true;
        double volumesteelWeight = 0;
        double result = 0;
        // Density comes from the label text, so a value set by the density dialog or the add-metal
        // dialog is used as it stands.
        double metalWeightConstant = Double.parseDouble(tv_constant.getText().toString().trim());
        double side1 = 0, side2 = 0, thickness1 = 0, thickness2 = 0;
        double resultTotal = 0, beamLength = 0, beamWeight = 0;
        int noofpieces = 0;
        double price = 0, totalLength;
        String title, input, output;

        calcHistory = new CalcHistory();
        calcHistory.setCalcType("BEAM");

        if (isLengthSelect) {

            // Each dimension is parsed and converted to meters in the metric system, or to feet
            // otherwise, according to its unit spinner: length uses spinnerLength and the other
            // four use spinnerSide.
            beamLength = AppPreference.isMetricButton(this) ? getLengthCmMeter() : getLengthInchFoot();

            side1 = AppPreference.isMetricButton(this) ? getSide1CmMeter() : getSide1InchFoot();
            side2 = AppPreference.isMetricButton(this) ? getSide2CmMeter() : getSide2InchFoot();
            thickness1 = AppPreference.isMetricButton(this) ? getThickness1CmMeter() : getThickness1InchFoot();
            thickness2 = AppPreference.isMetricButton(this) ? getThickness2CmMeter() : getThickness2InchFoot();

            // Pieces and price are optional, and an empty field reads as 0.
            noofpieces = edt_beamPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_beamPieces.getText().toString().trim());

            price = edt_beamPrice.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_beamPrice.getText().toString().trim());

            // The title joins the metal name, the density and the four dimensions as typed, each
            // with its short unit suffix, in the order side A, side B, thickness T, thickness S.
            title = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " +
                    tv_constant.getText().toString().trim() + " gm/cm³";
            input = "";
            output = "";

            title = title + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            title = title + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            title = title + edt_beamThickness1.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            title = title + edt_beamThickness2.getText().toString().trim() + getUnitString(spinnerSide);

            input = title + "\nLength : ";
            input = input + edt_beamLength.getText().toString().trim() + getUnitString(spinnerLength);

            // Volume of one beam in m³ or ft³. A piece count of 0 or less becomes 1, both here and
            // for the totals below.
            volumesteelWeight = calcVolumeSteelLenght(side1, side2, thickness1, thickness2, beamLength, (noofpieces > 0 ? noofpieces : 1));
            noofpieces = noofpieces > 0 ? noofpieces : 1;

            if (AppPreference.isMetricButton(BeamActivity.this)) {

                // Density in gm/cm³ times 1000 gives kg/m³. Example: area 0.0029 m² over 2 m gives
                // 0.0058 m³, and 7850 * 0.0058 gives 45.53 kg per beam. With 3 pieces the total is
                // 136.59 kg.
                result = (metalWeightConstant * 1000) * volumesteelWeight;
                resultTotal = noofpieces * result;
                // price now holds the total cost, the price per kg (or lb) times the total weight.
                // In the example, 2 per kg gives 273.18.
                price = price * resultTotal;

                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotal) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(price));

                // The output reuses the label text, so it carries the same formatting. The piece
                // count is the raw field text, which is empty when none was typed.
                output = "Weight : " + tv_resultWeight.getText() + " \n" +
                        "Total Weight  ( " + edt_beamPieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \n" +
                        "Total Price : " + tv_resultTotalPrice.getText();

            } else {

                // Same steps for the imperial system, with the density scaled by
                // AppConstants.DENSITY_LB instead of 1000 and results labelled lb.
                result = (metalWeightConstant * AppConstants.DENSITY_LB) * volumesteelWeight;
                resultTotal = noofpieces * result;
                price = price * resultTotal;

                tv_resultWeight.setText(AppConstants.getFormattedVal(result) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(resultTotal) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(price));

                output = "Weight : " + tv_resultWeight.getText() + " \n" +
                        "Total Weight  ( " + edt_beamPieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \n" +
                        "Total Price : " + tv_resultTotalPrice.getText();

            }
        } else {

            side1 = AppPreference.isMetricButton(this) ? getSide1CmMeter() : getSide1InchFoot();
            side2 = AppPreference.isMetricButton(this) ? getSide2CmMeter() : getSide2InchFoot();
            thickness1 = AppPreference.isMetricButton(this) ? getThickness1CmMeter() : getThickness1InchFoot();
            thickness2 = AppPreference.isMetricButton(this) ? getThickness2CmMeter() : getThickness2InchFoot();

            // Weight mode has no price, and pieces only multiply the computed length.
            beamWeight = edt_beamWeight.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(edt_beamWeight.getText().toString().trim());

            noofpieces = edt_beamPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_beamPieces.getText().toString().trim());

            title = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " +
                    tv_constant.getText().toString().trim() + " gm/cm³";

            input = "";
            output = "";

            title = title + "\nDimens : " + edt_side1.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            title = title + edt_side2.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            title = title + edt_beamThickness1.getText().toString().trim() + getUnitString(spinnerSide) + "*";
            title = title + edt_beamThickness2.getText().toString().trim() + getUnitString(spinnerSide);

            input = title + "\nWeight : ";

            // Gives the length of one beam that has the typed weight.
            volumesteelWeight = calcVolumeSteelWight(side1, side2, thickness1, thickness2, beamWeight, (noofpieces > 0 ? noofpieces : 1));

            if (AppPreference.isMetricButton(BeamActivity.this)) {
                input = input + edt_beamWeight.getText().toString().trim() + "kg";
                noofpieces = noofpieces > 0 ? noofpieces : 1;

                // The total length is the length per beam times the pieces. Example: 3.448 m * 3 =
                // 10.345 m.
                totalLength = volumesteelWeight * noofpieces;

                // Lengths are labelled meter or foot because every dimension was converted to that
                // unit before dividing.
                tv_resultWeight.setText(AppConstants.getFormattedVal(volumesteelWeight) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " meter");

                output = "Length : " + tv_resultWeight.getText() + "\n" +
                        "Total Length : " + tv_resultTotalWeight.getText();

            } else {
                input = input + edt_beamWeight.getText().toString().trim() + "lb";
                noofpieces = noofpieces > 0 ? noofpieces : 1;

                totalLength = volumesteelWeight * noofpieces;

                tv_resultWeight.setText(AppConstants.getFormattedVal(volumesteelWeight) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + " foot");

                output = "Length : " + tv_resultWeight.getText() + "\n" +
                        "Total Length : " + tv_resultTotalWeight.getText();

            }        }
        // Input and output are stored on calcHistory only at the end, and Save reads them from
        // there.
        calcHistory.setCalcInput(input);
        calcHistory.setCalcOutput(output);
    }

    /**
     * Switches the form to length-to-weight. It shows the length and price inputs and the price
     * result, and relabels the result rows as weights.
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
     * Switches the form to weight-to-length. It shows the weight input, hides the length and all
     * price rows, and relabels the result rows as lengths.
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
     * Rebuilds both unit spinners on one new adapter over the metric list and restores their saved
     * positions. Positions are shared with the imperial list, so position 1 means cm here and ft
     * there. The weight unit and price label switch to kg.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);

        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // Selections are set after the adapter, since a position only has meaning for the list now
        // attached.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));

        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));


        tv_weightUnit.setText("kg");
        tv_beamPrice.setText("Kg Price : ");

    }

    /**
     * Imperial counterpart of getCmToM: the same adapter and position handling over in, ft and yd,
     * with labels in lb.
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

        tv_beamPrice.setText("Lb Price : ");
        tv_weightUnit.setText("lb");

    }

    /**
     * Parses Side A and converts an mm or cm value to meters with CalcFormula; a value in meters
     * is returned as typed. A blank or non-numeric field throws NumberFormatException. The
     * calculate handler screens out blanks and catches the rest.
     */
    public Double getSide1CmMeter() {
        Double myNum = Double.parseDouble(edt_side1.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("mm")) {
            myNum = CalcFormula.convertMmToMeter(myNum);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            myNum = CalcFormula.convertCmToMeter(myNum);
        }
        return myNum;

    }

    /**
     * Parses Side A and converts an inch or yard value to feet with CalcFormula; a value in ft is
     * returned as typed.
     */
    public Double getSide1InchFoot() {
        Double myNum = Double.parseDouble(edt_side1.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("in")) {
            myNum = CalcFormula.convertInchToFoot(myNum);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            myNum = CalcFormula.convertYardToFoot(myNum);
        }

        return myNum;

    }

    /**
     * Same as getSide1CmMeter, for Side B, using the shared side unit spinner.
     */
    public Double getSide2CmMeter() {
        Double myNum = Double.parseDouble(edt_side2.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("mm")) {
            myNum = CalcFormula.convertMmToMeter(myNum);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            myNum = CalcFormula.convertCmToMeter(myNum);
        }

        return myNum;

    }

    /**
     * Same as getSide1InchFoot, for Side B.
     */
    public Double getSide2InchFoot() {
        Double myNum = Double.parseDouble(edt_side2.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("in")) {
            myNum = CalcFormula.convertInchToFoot(myNum);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            myNum = CalcFormula.convertYardToFoot(myNum);
        }

        return myNum;

    }

    /**
     * Same metric conversion, for thickness T, which is still read against the side unit spinner.
     */
    public Double getThickness1CmMeter() {
        Double myNum = Double.parseDouble(edt_beamThickness1.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("mm")) {
            myNum = CalcFormula.convertMmToMeter(myNum);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            myNum = CalcFormula.convertCmToMeter(myNum);
        }

        return myNum;

    }

    /**
     * Same imperial conversion, for thickness T.
     */
    public Double getThickness1InchFoot() {
        Double myNum = Double.parseDouble(edt_beamThickness1.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("in")) {
            myNum = CalcFormula.convertInchToFoot(myNum);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            myNum = CalcFormula.convertYardToFoot(myNum);
        }
        return myNum;

    }

    /**
     * Same metric conversion, for thickness S, against the side unit spinner.
     */
    public Double getThickness2CmMeter() {
        Double myNum = Double.parseDouble(edt_beamThickness2.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("mm")) {
            myNum = CalcFormula.convertMmToMeter(myNum);
        } else if (spinnerSide.getSelectedItem().equals("cm")) {
            myNum = CalcFormula.convertCmToMeter(myNum);
        }

        return myNum;

    }

    /**
     * Same imperial conversion, for thickness S.
     */
    public Double getThickness2InchFoot() {
        Double myNum = Double.parseDouble(edt_beamThickness2.getText().toString().trim());

        if (spinnerSide.getSelectedItem().equals("in")) {
            myNum = CalcFormula.convertInchToFoot(myNum);
        } else if (spinnerSide.getSelectedItem().equals("yd")) {
            myNum = CalcFormula.convertYardToFoot(myNum);
        }

        return myNum;

    }

    /**
     * Parses the length against its own unit spinner, spinnerLength. An mm or cm value is
     * converted to meters, and a value in meters is left unchanged.
     */
    public Double getLengthCmMeter() {
        Double myNum = Double.parseDouble(edt_beamLength.getText().toString().trim());

        if (spinnerLength.getSelectedItem().equals("mm")) {
            myNum = CalcFormula.convertMmToMeter(myNum);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            myNum = CalcFormula.convertCmToMeter(myNum);
        }

        return myNum;

    }

    /**
     * Parses the length against spinnerLength. An inch or yard value is converted to feet, and a
     * value in ft is left unchanged.
     */
    public Double getLengthInchFoot() {
        Double myNum = Double.parseDouble(edt_beamLength.getText().toString().trim());

        if (spinnerLength.getSelectedItem().equals("in")) {
            myNum = CalcFormula.convertInchToFoot(myNum);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            myNum = CalcFormula.convertYardToFoot(myNum);
        }

        return myNum;

    }

    /**
     * Works backwards from weight to the length of one beam: it finds the volume from weight and
     * density, then divides by the cross-section area. The density scale must match the units the
     * dimensions were converted to, so it reads the same preference as getAdd. With the example
     * numbers, 0.01 m³ / 0.0029 m² ≈ 3.448 m.
     */
    private double calcVolumeSteelWight(double side1, double side2, double thickness1, double thickness2, double weight, int noofpieces) {
        double density = Double.parseDouble(tv_constant.getText().toString().trim()) * (AppPreference.isMetricButton(this) ? 1000 : AppConstants.DENSITY_LB);
        // Weight divided by density gives the volume in m³ or ft³. Example: 78.5 kg of density 7.85
        // gives 78.5 / 7850 = 0.01 m³.
        double volume = weight / density;
        // Cross-section area of an I-beam: two flanges of width side2 and thickness thickness2,
        // plus a web of height side1 minus both flanges and thickness thickness1. Example:
        // side1=0.2, side2=0.1, thickness2=0.01, thickness1=0.005 gives 0.1*0.01*2 +
        // (0.2-0.02)*0.005 = 0.002 + 0.0009 = 0.0029 m². A zero area yields Infinity or NaN, not
        // an exception.
        double areaMeterSquare = side2 * thickness2 * 2 + (side1 - (2 * thickness2)) * thickness1;
        return volume / areaMeterSquare;
    }

    /**
     * Volume of one beam: the same I-section area as calcVolumeSteelWight times the length.
     * Example: side1=0.2, side2=0.1, thickness2=0.01, thickness1=0.005 and length 2 give 0.004 +
     * 0.0018 = 0.0058 m³. When thickness2 is more than half of side1, the web term goes negative
     * and lowers the volume.
     */
    private double calcVolumeSteelLenght(double side1, double side2, double thickness1, double thickness2, double length, int noofpieces) {
        return side2 * thickness2 * length * 2 + ((side1 - (2 * thickness2)) * thickness1 * length);
    }

    /**
     * Renders the scroll view's full content to a bitmap and writes it as a JPEG at quality 100
     * under a fixed name in the app media directory. It then shares the image through a
     * FileProvider content URI. The fixed name means each share overwrites the last image. The
     * outer handler catches and prints any other exception; a missing share target shows a toast
     * instead.
     */
    public void captureScreenshot(NestedScrollView scrlView) {

        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // Height and width come from the first child, which holds the full content, not from
            // the scroll view, which is only as large as its visible area.
            Bitmap bitmap = getBitmapFromView(scrlView, scrlView.getChildAt(0).getHeight(), scrlView.getChildAt(0).getWidth());

            File f = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            //write the bytes in file
            try {
                FileOutputStream fos = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The authority must match the app's declared provider, and the file must lie under a
            // path that provider exposes, or getUriForFile throws.
            Uri bmpUri = FileProvider.getUriForFile(getApplicationContext(), "com.ixneno.metalweightcalculation.provider", f);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
            // EXTRA_STREAM carries the image, and the chooser lets the user pick the target app.
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            try {
                startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws into a bitmap of the given size. It draws the view's background first, or plain white
     * when there is none, so the JPEG has no transparent areas, then draws the view on top.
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
     * Inserts the last calculation with the current time in milliseconds as its timestamp, and
     * treats a return of -1 as failure. It relies on calcHistory being set, which the Save
     * handler's isADD check ensures.
     */
    private void saveData() {
        long result = -1;
        db = new DemoDB(BeamActivity.this);
        result = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (result != -1)
            Toast.makeText(BeamActivity.this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(BeamActivity.this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();

    }

    /**
     * Unit lists, in the order whose positions are saved as preferences: mm, cm, meter for metric
     * and in, ft, yd for imperial.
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
     * Gives the short suffix for the history text. Each unit maps to itself except meter, which
     * becomes m, and any other item gives an empty string. Either unit spinner can be passed.
     */
    private String getUnitString(Spinner spinnerSide) {
        switch (spinnerSide.getSelectedItem().toString()) {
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

    /**
     * Closing is handed to NavigationDrawerActivity.BackPressedAd. The activity finishes only when
     * that calls BackScreen, and super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        NavigationDrawerActivity.BackPressedAd(BeamActivity.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }

}
