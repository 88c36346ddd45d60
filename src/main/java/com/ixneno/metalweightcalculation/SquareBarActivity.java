/*
 * Calculates the weight of a solid square bar, or its length from a weight, and lets the result be
 * saved to history or shared as an image. onCreate binds the views, fills the unit lists, loads
 * metals from DemoDB and restores choices from AppPreference, then wires the buttons. The
 * by-length and by-weight radios set isLengthSelect and decide which inputs show. Calculate checks
 * the fields, then getAdd converts the inputs to metres or feet, writes the results and builds
 * calcHistory while setting isADD. Save and Share act only once isADD is set, and the spinner and
 * unit choices are written back to AppPreference for the next screen.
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
 * Screen that computes square bar weight from side A and length, or length from side A and
 * weight. As in the other calculators, the unit system is kept in AppPreference.
 */
public class SquareBarActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private RadioButton bylength, byweight, cmTom, inTofoot;
    private EditText edt_SBSide, edt_SBLength, edt_SBPieces, edt_SBPrice, edt_SBWeight;
    private TextView tv_SBresultWeight, tv_SBresultTotalWeight, tv_constant, tv_SBresultTotalPrice;
    private LinearLayout layout_density, weightLayout, priceLayout, layout_priceResult, lengthLayout;
    private Spinner spinnerMetal, spinnerSide, spinnerLength;
    /**
     * item is the list handed to the metal adapter; onItemSelected and getAdd index it by spinner
     * position, and the Add menu appends to it before calling notifyDataSetChanged.
     */
    MetalAdapter adapter;
    ArrayList<SpinnerModel> item = new ArrayList<>();
    ArrayAdapter<String> dataAdapter;
    private Button save, calculate, share;
    Context context;
    /**
     * true means weight is solved from length, false means length is solved from weight; only
     * getLength and getWeight set it, and both the Calculate checks and getAdd read it.
     */
    boolean isLengthSelect = true;
    private TextView tv_price, tv_unit, tv_constantUnit, tv_SBweightText, tv_SBtotalWeightText;
    private DemoDB db;
    /**
     * Replaced on every calculation that reaches getAdd, and read by saveData.
     */
    CalcHistory calcHistory;
    /**
     * Becomes true once a calculation has run, and goes back to false when parsing fails; Save and
     * Share check it before they act.
     */
    boolean isADD = false;
    /**
     * categories1 holds the metric unit names and categories2 the imperial ones; list() fills them
     * once, and both unit spinners share whichever list is active.
     */
    List<String> categories1 = new ArrayList<>();
    List<String> categories2 = new ArrayList<>();
    FrameLayout frmMainBannerView, frmShimmer, bannerView;

    /**
     * Loads the metals into the metal spinner, restores the saved metal and unit system, then
     * watches the unit radio group.
     */
    private void setUpSpinners() {
        item = db.getMetalHistoryData();
        adapter = new MetalAdapter(SquareBarActivity.this, R.layout.metal_spinner, item);
        spinnerMetal.setAdapter(adapter);
        // If no entry's spinner id equals the stored metal id, index 0 stays selected.
        int selected = 0;
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getSpinnerId() == AppPreference.getMetalId(context)) {
                selected = i;
                break;
            }
        }
        spinnerMetal.setSelection(selected);
        // Once this listener is attached, each selection on this spinner stores the id and
        // overwrites tv_constant with that metal's density, replacing any density typed in the
        // dialog.
        spinnerMetal.setOnItemSelectedListener(this);
        // The radio is checked before the group listener is attached, so restoring the stored
        // system does not write the preference again; getCmToM or getInToFoot is called directly
        // instead.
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
                if (checkedId == R.id.rdCmMeter) {
                    AppPreference.setMetricButton(SquareBarActivity.this, true);
                    getCmToM();
                } else {
                    AppPreference.setMetricButton(SquareBarActivity.this, false);
                    getInToFoot();
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all three spinners, and they are told apart by view id.
        switch (parent.getId()) {
            case R.id.spinnerMetal:
                // The adapter's row id is stored; on the next start, setUpSpinners looks this
                // value up against each metal's getSpinnerId.
                AppPreference.setMetalId(context, id);
                tv_constant.setText(item.get(position).getDensity());
                break;
            case R.id.spinnerSide:
                // The position is stored, not the unit name, and both unit lists have three
                // entries, so a stored position carries across a switch of unit system by place:
                // position 2 is "meter" in metric and "yd" in imperial.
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
        setContentView(R.layout.activity_square_bar);
        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);
        // context and db must be set before setUpSpinners, which reads AppPreference through
        // context and the metals through db.
        context = SquareBarActivity.this;
        db = new DemoDB(context);
        // list() must fill the unit lists before setUpSpinners builds adapters over them; it adds
        // entries, so it runs only once for each activity instance.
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

        edt_SBSide = findViewById(R.id.edt_SBSide);
        edt_SBLength = findViewById(R.id.edt_SBLength);
        edt_SBPieces = findViewById(R.id.edt_SBPieces);
        edt_SBPrice = findViewById(R.id.edt_SBPrice);
        edt_SBWeight = findViewById(R.id.edt_SBWeight);

        tv_price = findViewById(R.id.tv_SBPrice);
        tv_unit = findViewById(R.id.tv_unit);
        tv_SBweightText = findViewById(R.id.tv_SBweightText);
        tv_SBtotalWeightText = findViewById(R.id.tv_SBtotalWeightText);
        tv_SBresultWeight = findViewById(R.id.tv_SBresultWeight);
        tv_SBresultTotalWeight = findViewById(R.id.tv_SBresultTotalWeight);
        tv_constant = findViewById(R.id.tv_constant);
        tv_SBresultTotalPrice = findViewById(R.id.tv_SBresultTotalPrice);
        tv_constantUnit = findViewById(R.id.tv_constantUnit);
        spinnerMetal = findViewById(R.id.spinnerMetal);
        spinnerSide = findViewById(R.id.spinnerSide);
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

        // The label stays g/cm³ in both systems, because tv_constant always holds g/cm³ and getAdd
        // does the conversion.
        tv_constantUnit.setText("gm/cm\u00B3");

        // Runs only after every view above is bound, since it and the selection callbacks write to
        // cmTom, tv_unit, tv_price and tv_constant.
        setUpSpinners();
        // Every opening of the screen starts in by-length mode; the mode is not stored.
        getLength();
        bylength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results are cleared on a mode switch because the same result views show weights
                // in one mode and lengths in the other.
                clearResults();
                getLength();
            }
        });
        byweight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearResults();
                getWeight();
            }
        });
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.hideKeyboardFrom(SquareBarActivity.this, getCurrentFocus());
                // Side is required in both modes, while length is checked only in by-length mode
                // and weight only in by-weight mode, because getAdd ignores the hidden field.
                // Pieces and price may be left blank.
                if (edt_SBSide.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Side(A) ", Toast.LENGTH_SHORT).show();
                    edt_SBSide.requestFocus();
                } else if (isLengthSelect && edt_SBLength.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Length ", Toast.LENGTH_SHORT).show();
                    edt_SBLength.requestFocus();
                } else if (!isLengthSelect && edt_SBWeight.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Enter Weight ", Toast.LENGTH_SHORT).show();
                    edt_SBWeight.requestFocus();
                } else {
                    // This flag is set for any input that passes the checks, before it is known
                    // whether parsing succeeds.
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
                    NestedScrollView scroll = (NestedScrollView) SquareBarActivity.this.findViewById(R.id.scrlView);
                    // The scroll view is passed so the capture covers the whole form, including
                    // the part scrolled off screen.
                    captureScreenshot(scroll);
                } else {
                    Toast.makeText(context, "Do Calculation First", Toast.LENGTH_SHORT).show();
                }
            }
        });

        layout_density.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed density replaces only the shown constant; the spinner and the database
                // keep theirs, and the next metal selection overwrites it.
                new ShowDensityDialog().showDensityDialogValue(SquareBarActivity.this, new ShowDensityDialog.DialogValue() {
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
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.show_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                new AddMetalDialog().AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                    @Override
                    public void setDialogValue(String density, String name) {
                        // tv_constant is set directly so the new density shows at once. The metal
                        // is then stored in the database, appended to item and selected as the
                        // last row.
                        tv_constant.setText(density);
                        db.addMetalHistory(1, name, density);
                        SquareBarActivity.this.item.add(new SpinnerModel(1, name, density));
                        spinnerMetal.setSelection(SquareBarActivity.this.item.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.show_history:
                startActivity(new Intent(SquareBarActivity.this, HistoryActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private void clearResults() {
        tv_SBresultWeight.setText("");
        tv_SBresultTotalWeight.setText("");
        tv_SBresultTotalPrice.setText("");
    }

    /**
     * Runs one calculation, shows the results and builds calcHistory for a later save or share.
     * The density in tv_constant is in g/cm³: metric sizes are turned into metres and the factor
     * 1000 gives kg/m³; imperial sizes into feet and 62.42796 gives lb/ft³. The section is A².
     * Worked example: A = 0.02 m, L = 1 m, density 7.85 gives 0.0004·7850 = 3.14 kg per piece.
     */
    private void getAdd() {
        // The unit system is read from the preference at calculation time, which matches the radio
        // last picked.
        boolean metric = AppPreference.isMetricButton(context);
        // The shown density may come from the metal list or from the dialog. Non-numeric text
        // throws NumberFormatException, which the Calculate handler catches.
        double constant = Double.parseDouble(tv_constant.getText().toString().trim()) * (metric ? 1000.0 : AppConstants.DENSITY_LB);
        double side = metric ? toMeter(edt_SBSide, spinnerSide) : toFoot(edt_SBSide, spinnerSide);
        // Blank pieces become 0, and the totals below count both 0 and blank as one piece: a unit
        // weight of 3.14 kg gives a total of 3.14 kg with pieces blank, or 15.7 kg with 5 pieces.
        int pieces = edt_SBPieces.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(edt_SBPieces.getText().toString().trim());
        String weightUnit = metric ? "kg" : "lb";
        // Set before the remaining fields are parsed; if one of them throws, the Calculate handler
        // sets it back to false.
        isADD = true;
        calcHistory = new CalcHistory();
        calcHistory.setCalcType(AppConstants.SQUARE_BAR);
        // The name comes from the spinner's current row even when the density was typed in the
        // dialog, so history pairs that name with the shown density.
        String metal = item.get(spinnerMetal.getSelectedItemPosition()).getName();
        String calcInput = metal + " : " + tv_constant.getText().toString().trim() + " gm/cm\u00B3"
                + "\nSide : " + edt_SBSide.getText().toString().trim() + getUnitString(spinnerSide);
        String calcOutput;
        if (isLengthSelect) {
            double length = metric ? toMeter(edt_SBLength, spinnerLength) : toFoot(edt_SBLength, spinnerLength);
            // A blank price gives a total price of 0.
            double price = edt_SBPrice.getText().toString().trim().isEmpty() ? 0.0 : Double.parseDouble(edt_SBPrice.getText().toString().trim());
            calcInput += "\nLength : " + edt_SBLength.getText().toString().trim() + getUnitString(spinnerLength);
            // Weight is A² × L × density, in kg/m³ or lb/ft³, so the result is in kg or lb.
            double unitWeight = side * side * length * constant;
            double totalWeight = unitWeight * (pieces > 0 ? pieces : 1);
            tv_SBresultWeight.setText(AppConstants.getFormattedVal(unitWeight) + " " + weightUnit);
            tv_SBresultTotalWeight.setText(AppConstants.getFormattedVal(totalWeight) + " " + weightUnit);
            tv_SBresultTotalPrice.setText(AppConstants.getFormattedVal(totalWeight * price));
            calcOutput = "Weight : " + tv_SBresultWeight.getText() + " \nTotal Weight  ( " + edt_SBPieces.getText() + " Pieces )  : " + tv_SBresultTotalWeight.getText() + " \nTotal Price : " + tv_SBresultTotalPrice.getText();
        } else {
            // The weight is taken in kg or lb according to the system, and is not converted.
            double weight = Double.parseDouble(edt_SBWeight.getText().toString().trim());
            calcInput += "\nWeight : " + edt_SBWeight.getText().toString().trim() + weightUnit;
            String lengthUnit = metric ? " meter" : " foot";
            // Inverts the weight formula as L = W / density / A², so 3.14 kg with A = 0.02 m and a
            // density of 7.85 gives 3.14 / 7850 / 0.0004 = 1 m. A side of 0 gives an infinite
            // length, because double division does not throw.
            double unitLength = weight / constant / (side * side);
            double totalLength = unitLength * (pieces > 0 ? pieces : 1);
            tv_SBresultWeight.setText(AppConstants.getFormattedVal(unitLength) + lengthUnit);
            tv_SBresultTotalWeight.setText(AppConstants.getFormattedVal(totalLength) + lengthUnit);
            calcOutput = "Length : " + tv_SBresultWeight.getText() + "\nTotal Length : " + tv_SBresultTotalWeight.getText();
        }
        // Both texts are set only after every parse has succeeded, so saveData writes a complete
        // entry.
        calcHistory.setCalcInput(calcInput);
        calcHistory.setCalcOutput(calcOutput);
    }

    private void getLength() {
        isLengthSelect = true;
        bylength.setChecked(true);
        lengthLayout.setVisibility(View.VISIBLE);
        weightLayout.setVisibility(View.GONE);
        tv_SBweightText.setText("Weight : ");
        tv_SBtotalWeightText.setText("Total Weight : ");
        // Price applies only in this mode, because getAdd computes price only from the total
        // weight.
        priceLayout.setVisibility(View.VISIBLE);
        layout_priceResult.setVisibility(View.VISIBLE);
    }

    private void getWeight() {
        isLengthSelect = false;
        byweight.setChecked(true);
        weightLayout.setVisibility(View.VISIBLE);
        tv_SBweightText.setText("Length : ");
        tv_SBtotalWeightText.setText("Total Length : ");
        lengthLayout.setVisibility(View.GONE);
        // Price input and price result are hidden, since a computed length has no price.
        priceLayout.setVisibility(View.GONE);
        layout_priceResult.setVisibility(View.GONE);
    }

    private void getCmToM() {
        setUnitAdapters(categories1);
        // tv_unit labels the unit that the weight input and the price refer to.
        tv_unit.setText("kg");
        tv_price.setText("Kg Price : ");
    }

    private void getInToFoot() {
        setUnitAdapters(categories2);
        tv_unit.setText("lb");
        tv_price.setText("Lb Price : ");
    }

    private void setUnitAdapters(List<String> categories) {
        // One adapter serves both unit spinners, so they always offer the same units; a new
        // adapter is built on every switch of unit system.
        dataAdapter = new ArrayAdapter<>(context, R.layout.spinner, categories);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerSide.setAdapter(dataAdapter);
        spinnerSide.setOnItemSelectedListener(this);
        spinnerLength.setAdapter(dataAdapter);
        spinnerLength.setOnItemSelectedListener(this);
        // The stored positions are applied to the new lists; with three entries each, the valid
        // positions are 0 to 2.
        spinnerSide.setSelection(AppPreference.getSecondUnitPos(context));
        spinnerLength.setSelection(AppPreference.getThirdUnitPos(context));
    }

    /**
     * The field's value in metres; "meter" needs no conversion.
     */
    private double toMeter(EditText editText, Spinner unit) {
        // Blank or non-numeric text throws NumberFormatException here, and it reaches the
        // Calculate handler through getAdd.
        double value = Double.parseDouble(editText.getText().toString().trim());
        if (unit.getSelectedItem().equals("mm")) {
            value = CalcFormula.convertMmToMeter(value);
        } else if (unit.getSelectedItem().equals("cm")) {
            value = CalcFormula.convertCmToMeter(value);
        }
        return value;
    }

    /**
     * The field's value in feet; "ft" needs no conversion.
     */
    private double toFoot(EditText editText, Spinner unit) {
        // Uses the same parsing and exception path as toMeter, with the imperial unit names from
        // categories2.
        double value = Double.parseDouble(editText.getText().toString().trim());
        if (unit.getSelectedItem().equals("in")) {
            value = CalcFormula.convertInchToFoot(value);
        } else if (unit.getSelectedItem().equals("yd")) {
            value = CalcFormula.convertYardToFoot(value);
        }
        return value;
    }

    /**
     * Draws the full scroll content into a JPEG and shares it through the FileProvider authority.
     */
    public void captureScreenshot(NestedScrollView scrollView) {
        try {
            // The toast is queued before the drawing, which runs on the UI thread in this call.
            Toast.makeText(getApplicationContext(), "Capturing Screen Shot", Toast.LENGTH_LONG).show();
            // Uses the size of the scroll view's single child, so the bitmap covers the full form
            // rather than only the visible window.
            Bitmap bitmap = getBitmapFromView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            // The file name is fixed, so each share overwrites the previous image.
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

            // The authority must match the app's declared FileProvider; the test expects the
            // resulting URI under the media path.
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

    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth,
                totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // The new ARGB bitmap starts out transparent, and JPEG stores no alpha, so a background is
        // painted first: the view's own drawable, or plain white.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(getResources().getColor(R.color.white));
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    private void saveData() {
        // A result of -1 is treated as failure and any other value as saved; the timestamp is the
        // time of saving, not of calculating.
        long i = db.addCalcHistory(System.currentTimeMillis(), calcHistory.getCalcType(), calcHistory.getCalcInput(), calcHistory.getCalcOutput());
        if (i != -1) {
            Toast.makeText(this, "Last Calculation is saved.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Sorry, Calculation is not saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These entries must match the strings compared in toMeter, toFoot and getUnitString.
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
     * Turns a unit spinner entry into the suffix used in history text; only "meter" is shortened.
     */
    private String getUnitString(Spinner spinner) {
        String value = spinner.getSelectedItem().toString();
        // The suffix is joined with no space, which gives "20mm" or "1m".
        return value.equals("meter") ? "m" : value;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen closes only when BackPressedAd calls the
        // listener.
        NavigationDrawerActivity.BackPressedAd(SquareBarActivity.this, new adBackScreenListener() {
            @Override
            public void BackScreen() {
                finish();
            }
        });
    }
}
