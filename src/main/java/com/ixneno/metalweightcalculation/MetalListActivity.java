/*
 * Lists the metals stored in DemoDB and lets the user add new ones. onCreate reads the metal rows
 * into dataSet, binds them through a MetalListAdapter, and shows the "no data" label when the list
 * is empty. The add menu item opens an AddMetalDialog, whose callback validates both fields. It
 * then goes through NavigationDrawerActivity.BackPressedAd, and the BackScreen callback passed
 * there writes the metal to the database and appends it to dataSet and the adapter.
 */
package com.ixneno.metalweightcalculation;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.metalweightcalculation.Adapter.MetalListAdapter;
import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Model.SpinnerModel;
import com.ixneno.metalweightcalculation.Utils.AdConstants;
import com.ixneno.metalweightcalculation.Utils.AddMetalDialog;
import com.ixneno.metalweightcalculation.Utils.adBackScreenListener;

import java.util.ArrayList;

public class MetalListActivity extends AppCompatActivity {

    ArrayList<SpinnerModel> dataSet;
    /**
     * Because it is static, this label is reached through the class and always holds the view from
     * the most recently created instance of this activity.
     */
    public static TextView txtNoDataFound;
    private RecyclerView recyclerView;
    DemoDB db;

    MetalListAdapter adapter;
    EditText edt_name, edt_density;
    int sp_position;
    private Context context;

    FrameLayout frmMainBannerView;

    FrameLayout frmShimmer;

    FrameLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_list);

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);

        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);

        context = this;
        db = new DemoDB(context);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Replaces the DemoDB built from the activity context a few lines up. This
        // application-context instance is the one used for loading here and for inserts in
        // onOptionsItemSelected.
        db = new DemoDB(getApplicationContext());
        // dataSet is passed to the adapter and later appended to by the add flow.
        dataSet = db.getMetalHistoryDataList();
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        recyclerView = findViewById(R.id.metal_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Row clicks get a callback with an empty body, so tapping a metal does nothing on this
        // screen.
        adapter = new MetalListAdapter(dataSet, this, new MetalListAdapter.OnItemClick() {
            @Override
            public void onClick(String name, String density) {
            }
        });
        recyclerView.setAdapter(adapter);
        if (dataSet.size() == 0) {
            txtNoDataFound.setVisibility(View.VISIBLE);
        } else {
            txtNoDataFound.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.add_metal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.add) {
            AddMetalDialog addMetalDialog = new AddMetalDialog();
            addMetalDialog.AddMetalDialogValue(this, new AddMetalDialog.DialogValue() {
                @Override
                public void setDialogValue(String sDensity, String sMetalName) {
                    // Density is checked before name, each with its own toast and early return.
                    // With both fields blank only the density prompt appears and nothing is saved.
                    // Because of trim, whitespace-only input counts as empty.
                    if (sDensity.trim().isEmpty()) {
                        Toast.makeText(MetalListActivity.this, "Enter Metal Density", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (sMetalName.trim().isEmpty()) {
                        Toast.makeText(MetalListActivity.this, "Enter Metal Name", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The save runs inside BackScreen, so the metal is stored only if and when
                    // BackPressedAd invokes that callback.
                    NavigationDrawerActivity.BackPressedAd(MetalListActivity.this, new adBackScreenListener() {
                        @Override
                        public void BackScreen() {
                            // The row is written with first argument 1, and the same 1 goes to
                            // SpinnerModel. The model then takes the returned row id so it refers
                            // to the stored record.
                            long newRowId = db.addMetalHistory(1, sMetalName, sDensity);
                            SpinnerModel spinnerModel = new SpinnerModel(1, sMetalName, sDensity);
                            spinnerModel.setSpinnerId(newRowId);
                            dataSet.add(spinnerModel);
                            // The new item is the last element, so its position is size - 1;
                            // appending to a list of 3 metals notifies position 3.
                            adapter.notifyItemInserted(dataSet.size() - 1);
                        }
                    });
                    // Applies the empty-label rule to dataSet's size as it is when BackPressedAd
                    // returns.
                    if (dataSet.size() == 0) {
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        txtNoDataFound.setVisibility(View.GONE);
                    }
                }
            });
        }
        // Every menu item, including add, still passes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
