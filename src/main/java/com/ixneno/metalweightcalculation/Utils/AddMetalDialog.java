/*
 * A dialog collects a new metal's name and density and hands both strings to the caller through
 * DialogValue.
 */
package com.ixneno.metalweightcalculation.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixneno.metalweightcalculation.R;

public class AddMetalDialog {

    /**
     * The dialog is shown before its buttons are looked up in the inflated add_metal layout. Save
     * closes it only when both fields are non-empty; Cancel closes it without calling back.
     */
    public void AddMetalDialogValue(Activity context, DialogValue dialogValue) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = context.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.add_metal, null);
        dialog.setView(dialogView);
        dialog.show();
        final Button save = dialogView.findViewById(R.id.btn_save);
        final Button cancel = dialogView.findViewById(R.id.btn_cancel);
        final EditText edtDensity = dialogView.findViewById(R.id.edt_density);
        final EditText edtName = dialogView.findViewById(R.id.edt_name);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtName.getText().toString().isEmpty()
                        || edtDensity.getText().toString().isEmpty()) {

                    // Density is checked first, so when both fields are empty only "Enter Metal
                    // Density" appears. Text is not trimmed, so a field holding only spaces
                    // passes.
                    if (edtDensity.getText().toString().isEmpty()) {
                        Toast.makeText(context, "Enter Metal Density", Toast.LENGTH_SHORT).show();
                    } else if (edtName.getText().toString().isEmpty()) {
                        Toast.makeText(context, "Enter Metal Name", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The arguments are density first and name second, which matches the order in
                    // DialogValue.
                    dialogValue.setDialogValue(edtDensity.getText().toString(), edtName.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    public interface DialogValue {
        void setDialogValue(String density, String metalName);
    }
}
