/*
 * A dialog asks for a single density value and hands the entered text to the caller through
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

public class ShowDensityDialog {

    /**
     * The dialog is shown before its views are looked up in input_density_dialog. OK closes it
     * only when the field has non-blank text; Cancel closes it without calling back.
     */
    public void showDensityDialogValue(Activity context, DialogValue dialogValue) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = context.getLayoutInflater();
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.input_density_dialog, null);
        dialog.setView(dialogView);
        dialog.show();
        final Button ok = dialogView.findViewById(R.id.btn_ok);
        final Button cancel = dialogView.findViewById(R.id.btn_cancel);
        final EditText edtdensity = dialogView.findViewById(R.id.edt_density);

        ok.setOnClickListener(v -> {

            // Blank input is checked after trimming, but the untrimmed text is passed on, so "
            // 7.85 " reaches the callback with its spaces.
            if (edtdensity.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, "Plz Enter Density", Toast.LENGTH_SHORT).show();
            } else {
                dialogValue.setDialogValue(edtdensity.getText().toString());
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(v -> dialog.cancel());
    }

    public interface DialogValue {
        void setDialogValue(String density);
    }
}
