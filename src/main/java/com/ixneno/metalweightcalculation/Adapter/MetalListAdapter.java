/*
 * Lists metals in a RecyclerView with each metal's name, density and a fixed density unit, and
 * lets the user delete or edit a row. A delete removes the row from the database by its spinner
 * id. If the saved metal preference points at that id, the preference is reset to id 1. The row is
 * then taken out of the list, and the activity's shared "no data" text is shown or hidden to
 * match. Tapping a row opens a dialog filled with its values. Update checks that both fields are
 * non-blank, writes them to the database, and then changes the in-memory model and refreshes that
 * row.
 */
package com.ixneno.metalweightcalculation.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.MetalListActivity;
import com.ixneno.metalweightcalculation.Model.SpinnerModel;
import com.ixneno.metalweightcalculation.R;
import com.ixneno.metalweightcalculation.Utils.AppPreference;

import java.util.ArrayList;
import java.util.List;

public class MetalListAdapter extends RecyclerView.Adapter<MetalListAdapter.MyViewHolder> {

    private OnItemClick mListner;
    private Activity context;
    /**
     * The caller's list object itself; removals and edits here are visible to the caller.
     */
    private List<SpinnerModel> dataSet;
    /**
     * Shared by all holders; each new holder replaces it with a fresh helper built from the same
     * activity.
     */
    DemoDB db;

    public MetalListAdapter(ArrayList<SpinnerModel> data, Activity context, OnItemClick listener) {
        this.dataSet = data;
        this.mListner = listener;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_metal_list, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        final SpinnerModel spinnerModel = dataSet.get(listPosition);
        holder.metal_name.setText(spinnerModel.getName());
        holder.metal_density.setText(spinnerModel.getDensity());
    }

    public interface OnItemClick {
        public void onClick(String name, String density);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView metal_name, metal_density, metal_density_unit;
        ImageView imageDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.metal_name = itemView.findViewById(R.id.metal_name);
            this.metal_density = itemView.findViewById(R.id.metal_density);
            this.metal_density_unit = itemView.findViewById(R.id.metal_density_unit);
            this.imageDelete = itemView.findViewById(R.id.img_deleteIcon);

            db = new DemoDB(context);
            // The unit text does not depend on the row, so it is set once per holder instead of in
            // onBindViewHolder.
            metal_density_unit.setText("gm/cm\u00b3");

            imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ClickedPos","position="+getAdapterPosition());
                    // A tap while the row is being removed finds no position; the row tap below
                    // is guarded the same way.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (db.deleteMetalHistory(dataSet.get(getAdapterPosition()).getSpinnerId())) {
                        // This check runs before the removal, while the position still points at
                        // the deleted model, so the saved selection never names a row that no
                        // longer exists.
                        if (dataSet.get(getAdapterPosition()).getSpinnerId() == AppPreference.getMetalId(context)) {
                            AppPreference.setMetalId(context, 1L);
                        }
                        // The list shrinks before the notify so the adapter count matches; no
                        // update is pending yet, so the next call still returns the removed index.
                        dataSet.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());

                        // Relies on the activity's static view, which must already be set; an
                        // empty list shows it, and any remaining row hides it.
                        if (dataSet.size() == 0) {
                            MetalListActivity.txtNoDataFound.setVisibility(View.VISIBLE);
                        } else {
                            MetalListActivity.txtNoDataFound.setVisibility(View.GONE);
                        }

                    }
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The dialog is built on the activity held by the adapter, so it needs a live
                    // activity window.
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.update_metal);

                    Button btnUpdate = dialog.findViewById(R.id.btn_update);
                    Button btnClear = dialog.findViewById(R.id.btn_clear);
                    Button btnCancle = dialog.findViewById(R.id.btn_cancel);
                    EditText tv_metalName = dialog.findViewById(R.id.edt_name);
                    EditText tv_density = dialog.findViewById(R.id.edt_density);

                    // The fields start with the row's current values, so Update without edits
                    // writes the same data back.
                    tv_metalName.setText(dataSet.get(getAdapterPosition()).getName());
                    tv_density.setText(dataSet.get(getAdapterPosition()).getDensity());


                    btnUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The fields are trimmed only for this blank check; the untrimmed text
                            // is what gets saved and shown.
                            if (tv_metalName.getText().toString().trim().isEmpty()) {
                                Toast.makeText(context, "Plz Enter Metal Name", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (tv_density.getText().toString().trim().isEmpty()) {
                                Toast.makeText(context, "Plz Enter Density", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // The database row to update is chosen by the model's spinner id,
                                // not its position.
                                db.updateMetal(tv_metalName.getText().toString(), tv_density.getText().toString(), dataSet.get(getAdapterPosition()).getSpinnerId());
                                dialog.dismiss();
                            }
                            // The model is changed in place so the rebind shows the new values
                            // without reloading from the database.
                            dataSet.get(getAdapterPosition()).setName(tv_metalName.getText().toString());
                            dataSet.get(getAdapterPosition()).setDensity(tv_density.getText().toString());
                            notifyItemChanged(getAdapterPosition());
                        }
                    });

                    btnClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clear only empties the fields; nothing is stored until Update passes
                            // the blank checks.
                            tv_metalName.setText("");
                            tv_density.setText("");
                        }
                    });

                    btnCancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel closes the dialog and discards any typed changes, leaving
                            // both the database and the list untouched.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
    }
}
