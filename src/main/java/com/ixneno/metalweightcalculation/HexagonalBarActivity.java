/*
 * Computes the weight of a hexagonal bar from its width and length, or its length from a weight,
 * in either metric (kg, meters) or imperial (lb, feet) units. The density text in tv_constant is
 * shared state: the metal spinner, the density dialog and the add-metal dialog all write it, and
 * every calculation parses it back. Calculate checks the inputs and then calls getAdd. getAdd
 * converts the inputs to meters or feet, fills the result views and builds a CalcHistory. Save
 * stores that CalcHistory and Share sends a screenshot, and both refuse to run until a calculation
 * exists. The metal choice, the unit system and the spinner positions are kept through
 * AppPreference.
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
import android.text.Html;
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
 * The activity listens for item selections itself, so one onItemSelected handles the metal,
 * width-unit and length-unit spinners and tells them apart by view id.
 */
public class HexagonalBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Context context;
    private LinearLayout lengthLayout, weightLayout, priceLayout, layout_priceResult, layout_density;
    private EditText edt_width, edt_length, edt_pieces, edt_price, edt_weight;
    private Button calculate, save, share;
    private RadioButton inTofoot, cmTom, bylength, byweight;
    private TextView tv_price, tv_unit, tv_weightText, tv_totalWeightText, tv_constantUnit,
            tv_resultWeight, tv_resultTotalWeight, tv_constant, tv_resultTotalPrice;
    private Spinner spinnerMetal, spinnerWidth, spinnerLength;
    MetalAdapter adapter;
    /**
     * Holds the metal rows shown by the metal spinner; position i in the spinner is item.get(i),
     * which getAdd and onItemSelected rely on when they read a name or density.
     */
    ArrayList<SpinnerModel> item = new ArrayList<>();
    /**
     * Written by the add-metal dialog callback with the position selected before the new metal is
     * appended; nothing else in this class reads it.
     */
    int sp_position;
    private DemoDB db;
    FrameLayout frmMainBannerView, frmShimmer, bannerView;
    /**
     * isLengthSelect picks the mode, where true means length gives weight and false means weight
     * gives length. isADD starts false and becomes true in getAdd; only a calculation that fails
     * on text that is not a number resets it, so otherwise Save and Share stay enabled after one.
     */
    boolean isLengthSelect = true, isCmToMeterSelect = true, isADD = false;
    /**
     * Rebuilt by getAdd on every calculation as the history input text, for example "Steel : 7.85
     * gm/cm³\nWidth : 20mm\nLength : 1m".
     */
    String strInput="";


    /**
     * Replaced on each unit-system switch, and the width and length spinners share the same
     * instance, so both always list the same units.
     */
    ArrayAdapter<String> dataAdapter;
    /**
     * categories1 holds the metric units and categories2 the imperial ones, both filled once by
     * list(). Each has three entries, so a saved spinner position stays valid when the unit system
     * changes.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();

    /**
     * Loads the metals from the database and restores the saved metal and unit system. It must run
     * after the views are bound in onCreate, because it touches the spinners and radio buttons.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        // Falls back to the first metal when no row's spinner id matches the saved one, for
        // example on first launch or after that metal is gone.
        int selected = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                selected = i;
                break;
            }
        }
        // The selection is set before the listener is attached. onItemSelected then fires once the
        // spinner lays out and copies the chosen density into tv_constant.
        spinnerMetal.setSelection(selected);
        spinnerMetal.setOnItemSelectedListener(this);

        // Applies the stored unit system before the radio group listener exists, so restoring it
        // does not write the preference back again.
        if (AppPreference.isMetricButton(context)) {
            cmTom.setChecked(true);
            getCmToM();
        } else {
            inTofoot.setChecked(true);
            getInToFoot();
        }


        // A later switch saves the choice and swaps both unit spinners to the new list, restoring
        // their saved positions.
        RadioGroup rb = findViewById(R.id.radioGroup1);
        rb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(HexagonalBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(HexagonalBarActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    /**
     * Runs when the user or a programmatic setSelection changes a spinner. Each branch saves that
     * spinner's choice so it survives the next launch.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner:
                // Stores the adapter's row id for this position; setUpSpinners later compares
                // the saved value against getSpinnerId to find the metal again.
                AppPreference.setMetalId(context, id);
                // Picking a metal overwrites any density typed in through the density dialog.
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerWidth:
                // The width and length positions are saved as plain indexes. getCmToM and
                // getInToFoot reapply them to whichever unit list is active, so index 1 means "cm"
                // in metric and "ft" in imperial.
                AppPreference.setSecondUnitPos(context,position);
                break;
            case R.id.spinnerLength:
                AppPreference.setThirdUnitPos(context,position);
                break;
        }
    }

    /**
     * Views must be bound before setUpSpinners and getLength run, and list() must fill the unit
     * lists before getCmToM or getInToFoot build adapters from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexagonal_bar);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        // The banner loads into the three frames found just above, independent of the calculator
        // setup.
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);
        context = HexagonalBarActivity.this;
        db = new DemoDB(context);
        // Fills the unit lists; calling it twice would duplicate every unit in the spinners.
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

        edt_width = findViewById(R.id.edt_width);
        edt_length = findViewById(R.id.edt_length);
        edt_pieces = findViewById(R.id.edt_pieces);
        edt_price = findViewById(R.id.edt_price);
        edt_weight = findViewById(R.id.edt_weight);
        tv_price = findViewById(R.id.tv_price);
        tv_unit = findViewById(R.id.tv_unit);
        tv_weightText = findViewById(R.id.tv_weightText);
        tv_totalWeightText = findViewById(R.id.tv_totalWeightText);
        tv_resultWeight = findViewById(R.id.tv_resultWeight);
        tv_resultTotalWeight = findViewById(R.id.tv_resultTotalWeight);
        tv_constant = findViewById(R.id.tv_constant);
        tv_resultTotalPrice = findViewById(R.id.tv_resultTotalPrice);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);

        spinnerMetal = findViewById(R.id.spinner);
        spinnerWidth = findViewById(R.id.spinnerWidth);
        spinnerLength = findViewById(R.id.spinnerLength);
        lengthLayout = findViewById(R.id.layout_length);
        weightLayout = findViewById(R.id.layout_weight);
        priceLayout = findViewById(R.id.layout_price);
        layout_priceResult = findViewById(R.id.layout_priceResult);
        layout_density = findViewById(R.id.layout_density);
        bylength = findViewById(R.id.rd_byLength);
        byweight = findViewById(R.id.rd_byWeight);
        save = findViewById(R.id.btn_save);
        calculate = findViewById(R.id.btn_Calculate);
        share = findViewById(R.id.btn_share);
        cmTom = findViewById(R.id.rdCmMeter);
        inTofoot = findViewById(R.id.rdInchFoot);

        //setdefault
        tv_constantUnit.setText("gm/cm\u00B3");

        // getLength below is what sets the radio button checked; it also shows the length inputs
        // and the price row, which is the default mode.
        bylength.setSelected(true);
        setUpSpinners();
        getLength();
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // HideKeyBoard
                AppConstants.hideKeyboardFrom(HexagonalBarActivity.this, getCurrentFocus());
                // Width is required in both modes, then length or weight depending on the mode.
                // Pieces and price may stay empty and getAdd treats empty as 0.
                if (edt_width.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Width ", Toast.LENGTH_SHORT).show();
                    edt_width.requestFocus();
                } else if (isLengthSelect && edt_length.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_length.requestFocus();
                } else if (!isLengthSelect && edt_weight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_weight.requestFocus();
                } else {
                    // getAdd parses the fields with Double.parseDouble and Integer.parseInt. Text
                    // that passes the emptiness check but is not a number throws a
                    // NumberFormatException there.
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
                // calcHistory exists only after getAdd has run, so this guard is what keeps
                // saveData from reading a null record.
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
                    // Captures the scroll view rather than the screen, so results scrolled out of
                    // sight still appear in the image.
                    NestedScrollView nestedScrollView = findViewById(R.id.scrlView);
                    captureScreenshot(nestedScrollView);
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A value picked in the density dialog replaces tv_constant directly. The metal spinner
        // keeps its selection, so the history line then pairs that metal's name with the dialog's
        // density.
        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDensityDialog showDensityDialog = new ShowDensityDialog();
                showDensityDialog.showDensityDialogValue(HexagonalBarActivity.this, new ShowDensityDialog.DialogValue() {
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

    /**
     * Returns the super result for every item, so handled items still fall through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                AddMetalDialog addMetalDialog = new AddMetalDialog();
                // The new metal is written to the database and also appended to the in-memory
                // list, so the spinner shows it at once without reloading from the database.
                addMetalDialog.AddMetalDialogValue(HexagonalBarActivity.this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        tv_constant.setText(density);
                        sp_position = spinnerMetal.getSelectedItemPosition();
                        db.addMetalHistory(1, name, density);
                        HexagonalBarActivity.this.item.add(new SpinnerModel(1, name, density));
                        // Selecting the new last row fires onItemSelected, which saves its id and
                        // sets tv_constant to the same density.
                        spinnerMetal.setSelection(HexagonalBarActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.show_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only after the calculate checks pass. It reads tv_constant, the unit preference and the
     * inputs, writes the three result views, and leaves a filled calcHistory and strOutput for
     * saveData.
     */
    private void getAdd() {
        isADD = true;
        double w;
        int noOfPiece;
        double pieceLength;
        // The density is read from the displayed text, so whatever the spinner or a dialog last
        // wrote is what gets used.
        double density = Double.parseDouble(tv_constant.getText().toString().trim());
        double price;
        calcHistory = new CalcHistory();

        calcHistory.setCalcType("HEXAGONAL BAR");
        // The history line starts with the selected metal's name and density, whatever the mode.
        strInput = item.get(spinnerMetal.getSelectedItemPosition()).getName() + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3";
        // In length mode both dimensions are converted to meters (metric) or feet (imperial)
        // before the volume formula, so the volume is in m³ or ft³.
        if (isLengthSelect) {
            double length;
            if (AppPreference.isMetricButton(context)) {
                length = getLengthCmMeter();
            } else {
                length = getLengthInchFoot();
            }
            if (AppPreference.isMetricButton(context)) {
                w = getWidthCmMeter();
            } else {
                w = getWidthInchFoot();
            }
            // An empty pieces field becomes 0 and the formulas below use max(1) through the
            // ternary. A single bar is assumed, while the history text still shows the empty field
            // as "(  Pieces )".
            if (edt_pieces.getText().toString().trim().isEmpty()) {
                noOfPiece = 0;
            } else {
                noOfPiece = Integer.parseInt(edt_pieces.getText().toString().trim());
            }
            if (edt_price.getText().toString().trim().isEmpty()) {
                price = 0.0;
            } else {
                price = Double.parseDouble(edt_price.getText().toString().trim());
            }

            strInput += "\n" +
                    "Width : " + edt_width.getText().toString().trim() + getUnitString(spinnerWidth) + "\n"
                    + "Length : " + edt_length.getText().toString().trim() + getUnitString(spinnerLength);

            // Example: width 0.02 m and length 1 m after conversion give about 0.000346 m³.
            double Volume = calcVolumeSteelLenght(w, length, noOfPiece > 0 ? noOfPiece : 1);
            if (AppPreference.isMetricButton(context)) {
                // Density in gm/cm³ times 1000 gives kg/m³. With 7.85 and 0.000346 m³ that is
                // about 2.72 kg per bar. The price field is read as a price per kg, so the total
                // price is price times the total weight.
                double weight = 1000 * density * Volume;
                double totalWeight = (noOfPiece > 0 ? noOfPiece : 1) * weight;
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " kg");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " kg");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(price * totalWeight));
                // Html.fromHtml returns styled text, and concatenating it into a String keeps only
                // the characters, so the bold tag does not survive into the saved output.
                strOutput = "Weight : " + Html.fromHtml("<b>" + tv_resultWeight.getText() + "</b>") + " \n" +
                        "Total Weight  ( " + edt_pieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \n" +
                        "Total Price : " + tv_resultTotalPrice.getText();
            } else {
                // 62.42796 converts gm/cm³ to lb/ft³, so the volume in ft³ gives pounds and the
                // price is read per lb.
                double weight = AppConstants.DENSITY_LB * density * Volume;
                double totalWeight = (noOfPiece > 0 ? noOfPiece : 1) * weight;
                tv_resultWeight.setText(AppConstants.getFormattedVal(weight) + " lb");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " lb");
                tv_resultTotalPrice.setText(AppConstants.getFormattedVal(price * totalWeight));
                strOutput = "Weight : " + tv_resultWeight.getText() + " \n" +
                        "Total Weight  ( " + edt_pieces.getText() + " Pieces )  : " + tv_resultTotalWeight.getText() + " \n" +
                        "Total Price : " + tv_resultTotalPrice.getText();
            }
        } else {
            // In weight mode only the width is converted. The weight is taken as kg or lb to match
            // the unit system, and an empty weight would give a length of 0.
            if (AppPreference.isMetricButton(context)) {
                w = getWidthCmMeter();
            } else {
                w = getWidthInchFoot();
            }
            double weight;
            if (edt_weight.getText().toString().trim().isEmpty()) {
                weight = 0;
            } else {
                weight = Double.parseDouble(edt_weight.getText().toString().trim());
            }

            if (edt_pieces.getText().toString().trim().isEmpty()) {
                noOfPiece = 0;
            } else {
                noOfPiece = Integer.parseInt(edt_pieces.getText().toString().trim());
            }

            strInput += "\n" +
                    "Width : " + edt_width.getText().toString().trim() + getUnitString(spinnerWidth) + "\n"
                    + "Weight : ";
            // Gives the length of one bar for the entered weight, so the total length is that
            // single length multiplied by the pieces.
            pieceLength = calcVolumeSteelWight(w, weight, noOfPiece > 0 ? noOfPiece : 1);
            if (AppPreference.isMetricButton(context)) {
                strInput += edt_weight.getText().toString().trim() + "kg";
                // Example: 2.72 kg of 7.85 gm/cm³ steel at 0.02 m width gives about 1 m per bar; 3
                // pieces show 3 meters in total.
                double totallenght = (noOfPiece > 0 ? noOfPiece : 1) * pieceLength;
                tv_resultWeight.setText(AppConstants.getFormattedVal(pieceLength) + " meter");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totallenght) + " meter");
                strOutput = "Length : " + tv_resultWeight.getText() +
                        "\nTotal Length : " + tv_resultTotalWeight.getText();
            } else {
                strInput += edt_weight.getText().toString().trim() + "lb";
                double totallenght = (noOfPiece > 0 ? noOfPiece : 1) * pieceLength;
                tv_resultWeight.setText(AppConstants.getFormattedVal(pieceLength) + " foot");
                tv_resultTotalWeight.setText(AppConstants.getFormattedVal(totallenght) + " foot");
                strOutput = "Length : " + tv_resultWeight.getText() +
                        "\nTotal Length : " + tv_resultTotalWeight.getText();
            }
        }
        // Overwrites the history record each time, so Save always stores only the most recent
        // calculation.
        calcHistory.setCalcInput(strInput);
        calcHistory.setCalcOutput(strOutput);

    }

    /**
     * Switches to length input mode. The price layout is hidden and then shown again within this
     * method, so it ends up visible, along with the price result.
     */
    private void getLength() {
        isLengthSelect = true;
        bylength.setChecked(true);
        lengthLayout.setVisibility(View.VISIBLE);
        weightLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        tv_weightText.setText("Weight : ");
        tv_totalWeightText.setText("Total Weight : ");
        // The result labels read "Weight" here. getWeight relabels the same two result views as
        // lengths.
        priceLayout.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to weight input mode, hiding the length and price inputs and the price result,
     * because no price is computed for a length.
     */
    private void getWeight() {
        isLengthSelect = false;
        bylength.setChecked(false);
        weightLayout.setVisibility(View.VISIBLE);
        tv_weightText.setText("Length : ");
        tv_totalWeightText.setText("Total Length : ");
        lengthLayout.setVisibility(View.GONE);
        priceLayout.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);
    }


    String strOutput = "";
    /**
     * Starts null and is set only by getAdd; saveData dereferences it, which is why Save checks
     * isADD first.
     */
    CalcHistory calcHistory;

    // Length of one hexagonal bar of the given width and weight
    private double calcVolumeSteelWight(double width, double weight, int noOfPiece) {
        // Reads the density from tv_constant again instead of taking it as a parameter, so it
        // matches what getAdd parsed only while the text stays unchanged.
        double constant = Double.parseDouble(tv_constant.getText().toString().trim());

        double mul = 0;
        if (AppPreference.isMetricButton(context))
            mul = 1000;
        else mul = AppConstants.DENSITY_LB;

        // (width / 2) * 2 is just width. Dividing by 1.7321, about √3, turns the across-flats
        // width into the side length of the hexagon.
        double a = (width / 2) * 2;
        double a2 = a / 1.7321;

        // weight / (density × mul) is the volume. 5.1963 / 2 × side² is the hexagon's area (3√3/2
        // × s²), so dividing the volume by the area gives the length, in meters or feet.
        double length = weight / (constant * mul) * 2 / (5.1963 * a2 * a2);
        return length;
    }

    // Volume of one hexagonal bar of the given width and length
    private double calcVolumeSteelLenght(double a, double length, int noOfPiece) {
        // Side = width / √3, and the area is 2.59815 (3√3/2) × side², which reduces to about 0.866
        // × width². Multiplying by the length gives the volume of one bar.
        double value = (a / 2) * 2 / 1.7321;
        return 2.59815 * value * value * length;
    }

    /**
     * Renders the scroll content to a JPEG in the app media directory and offers it to other apps.
     * Any failure along the way is caught and only printed, so the user sees at most the toasts.
     */
    public void captureScreenshot(NestedScrollView nestedScrollView) {
        try {
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // Uses the child's size because the child holds the full scrollable content, which can
            // be taller than the visible scroll view.
            View v = nestedScrollView.getChildAt(0);
            Bitmap bitmap = getBitmapFromView(nestedScrollView, v.getHeight(), v.getWidth());
            // A fixed file name means each share overwrites the previous screenshot.
            File dir = new File(AppConstants.getMediaDir(getApplicationContext()), "MetalScreenShot.jpg");
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(dir);
                // Quality 100 is the highest JPEG quality. If the stream cannot be opened, the
                // catch prints the error and the share below still points at the old file or at no
                // file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // FileProvider only returns a URI when this authority and the media directory are
            // declared in the app manifest; otherwise it throws and the outer catch swallows the
            // error.
            Uri bmpUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.ixneno.metalweightcalculation.provider",
                    dir);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, "");
            share.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // The chooser lets the user pick a target app; when no app handles the intent, a toast
            // appears instead of a crash.
            try {
                startActivity(Intent.createChooser(share, "Share Screenshot"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        "No App Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints a background first, so transparent areas in the JPEG come out as the view background
     * or white instead of black.
     */
    private Bitmap getBitmapFromView(View view, int defaultHeight, int defaultWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(defaultWidth, defaultHeight,
                Bitmap.Config.ARGB_8888);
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
     * Saves the record last built by getAdd, stamped with the current time. An id of -1 from
     * addCalcHistory is treated as a failed insert.
     */
    private void saveData() {
        // Replaces the db field with a new DemoDB, which later metal additions then use.
        db = new DemoDB(this);
        long id = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (id != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index order matters: the saved spinner positions index into these lists, and the getWidth
     * and getLength converters compare the selected text against these exact strings.
     */
    public void list() {
        categories1.add("mm");
        categories1.add("cm");
        categories1.add("meter");
        categories2.add("in");
        categories2.add("ft");
        categories2.add("yd");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sets the metric unit lists on both spinners, reattaches the listener and restores the saved
     * positions, which fire onItemSelected and save them again.
     */
    private void getCmToM() {
        isCmToMeterSelect = true;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories1);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerWidth.setAdapter(dataAdapter);
        spinnerWidth.setOnItemSelectedListener(this);

        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);


        // Assumes the saved positions are 0 to 2; a larger stored value would fall outside these
        // three-entry lists.
        spinnerWidth.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_unit.setText("kg");
        tv_price.setText("Kg Price :");
    }

    /**
     * The imperial counterpart of getCmToM, showing in, ft and yd and labelling the price and
     * weight unit as lb.
     */
    private void getInToFoot() {
        isCmToMeterSelect = false;
        dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner, categories2);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerWidth.setAdapter(dataAdapter);
        spinnerWidth.setOnItemSelectedListener(this);

        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);

        spinnerWidth.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
        tv_unit.setText("lb");
        tv_price.setText("Lb Price : ");
    }


    /**
     * Returns the width in meters. "mm" and "cm" are converted through CalcFormula, and "meter"
     * matches neither branch, so it passes through unchanged.
     */
    public Double getWidthCmMeter() {
        Double width = Double.parseDouble(edt_width.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("mm")) {
            width = CalcFormula.convertMmToMeter(width);
        } else if (spinnerWidth.getSelectedItem().equals("cm")) {
            width = CalcFormula.convertCmToMeter(width);
        }
        return width;
    }

    /**
     * Returns the width in feet. "in" and "yd" are converted and "ft" passes through unchanged, so
     * the volume formulas always receive feet in imperial mode.
     */
    public Double getWidthInchFoot() {
        Double width = Double.parseDouble(edt_width.getText().toString().trim());
        if (spinnerWidth.getSelectedItem().equals("in")) {
            width = CalcFormula.convertInchToFoot(width);
        } else if (spinnerWidth.getSelectedItem().equals("yd")) {
            width = CalcFormula.convertYardToFoot(width);
        }
        return width;
    }

    /**
     * Same conversion as getWidthCmMeter for the length field. An empty or non-numeric field
     * throws, which the calculate checks guard only for emptiness.
     */
    public Double getLengthCmMeter() {
        Double length = Double.parseDouble(edt_length.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("mm")) {
            length = CalcFormula.convertMmToMeter(length);
        } else if (spinnerLength.getSelectedItem().equals("cm")) {
            length = CalcFormula.convertCmToMeter(length);
        }
        return length;
    }

    /**
     * Converts the length to feet in the same way as getWidthInchFoot.
     */
    public Double getLengthInchFoot() {
        Double length = Double.parseDouble(edt_length.getText().toString().trim());
        if (spinnerLength.getSelectedItem().equals("in")) {
            length = CalcFormula.convertInchToFoot(length);
        } else if (spinnerLength.getSelectedItem().equals("yd")) {
            length = CalcFormula.convertYardToFoot(length);
        }
        return length;
    }

    /**
     * Maps a spinner's unit text to the suffix shown in history. Only "meter" is shortened, to
     * "m", and any unlisted text yields an empty suffix.
     */
    private String getUnitString(Spinner spinner) {
        String string = "";
        switch (spinner.getSelectedItem().toString()) {
            case "cm":
                string = "cm";
                break;
            case "ft":
                string = "ft";
                break;
            case "in":
                string = "in";
                break;
            case "meter":
                string = "m";
                break;
            case "mm":
                string = "mm";
                break;
            case "yd":
                string = "yd";
                break;
        }
        return string;
    }


    /**
     * Back press, including the toolbar arrow, hands control to
     * NavigationDrawerActivity.BackPressedAd. The activity closes only when that helper calls
     * BackScreen.
     */
    @Override
    public void onBackPressed() {
        NavigationDrawerActivity.BackPressedAd(this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }
}
