/*
 * Shows the saved calculation history in a scrolling list and lets the user clear it. onCreate
 * loads every history row from DemoDB into dataSet, hands that list to a HistoryAdapter, and shows
 * or hides a "no data" label based on the list's size. The toolbar's delete action opens a
 * confirmation dialog that deletes rows from both the database and the list. After each change the
 * same size check runs again to keep the label in step. A banner ad is loaded into three frame
 * views at startup.
 */
package com.ixneno.metalweightcalculation;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.metalweightcalculation.Adapter.HistoryAdapter;
import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Model.CalcHistory;
import com.ixneno.metalweightcalculation.Utils.AdConstants;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    DemoDB db;

    ArrayList<CalcHistory> dataSet;

    TextView txtNoDataFound;

    FrameLayout frmMainBannerView;

    FrameLayout frmShimmer;

    FrameLayout bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        frmMainBannerView = findViewById(R.id.frmMainBannerView);
        frmShimmer = findViewById(R.id.frmShimmer);
        bannerView = findViewById(R.id.bannerView);

        // Banner loading takes the three frames looked up just above, so it must come after those
        // findViewById calls.
        AdConstants.loadBanner(this, frmMainBannerView, frmShimmer, bannerView);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // After setSupportActionBar with a toolbar, getSupportActionBar returns that toolbar's
        // action bar. The title is hidden so only the toolbar layout shows.
        ab.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the same path as the system back action.
                onBackPressed();
            }
        });

        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        db = new DemoDB(getApplicationContext());
        // dataSet is the list given to the adapter, read by every empty-label check and shrunk by
        // the delete loop.
        dataSet = db.getAllHistoryData();
        recyclerView = findViewById(R.id.my_recycler_view_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter gets a listener that re-applies the empty-label rule from dataSet's current
        // size whenever the adapter calls it.
        HistoryAdapter historyAdapter = new HistoryAdapter(dataSet, getApplicationContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataSet.size() == 0) {
                    txtNoDataFound.setVisibility(View.VISIBLE);
                } else {
                    txtNoDataFound.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setAdapter(historyAdapter);
        // Sets the initial label state: with zero rows the label is shown in place of the empty
        // list.
        if (dataSet.size() == 0) {
            txtNoDataFound.setVisibility(View.VISIBLE);
        } else {
            txtNoDataFound.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.delete_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only delete_all opens the dialog. Every item, including this one, still falls through to
        // the superclass.
        if (item.getItemId() == R.id.delete_all) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.delete_dialog);
            Button btnOk = dialog.findViewById(R.id.btn_ok);
            Button btnCancel = dialog.findViewById(R.id.btn_cancel);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks from the end so that removing index i never shifts the entries not yet
                    // visited; with 3 rows it handles index 2, then 1, then 0. An entry leaves the
                    // list only when its database delete reports success, so any row whose delete
                    // fails stays shown. The id is narrowed to int for deleteCalcHistory.
                    for (int i = dataSet.size() - 1; i >= 0; i--) {
                        if (db.deleteCalcHistory((int) dataSet.get(i).getHistoryId())) {
                            dataSet.remove(i);
                        }
                    }
                    // One full refresh after the loop covers any mix of removed and kept rows.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    if (dataSet.size() == 0) {
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        txtNoDataFound.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }
}
