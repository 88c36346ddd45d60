/*
 * Shows saved calculation history in a RecyclerView, one row per entry, with its formatted time,
 * its input and output text, a type label and an icon. The label and the icon are both chosen from
 * the entry's calculation type string. Each row's delete icon first removes the entry from the
 * database by its history id. Only if that succeeds does it remove the entry from the list, notify
 * the RecyclerView and call the listener given to the constructor. A failed delete leaves the list
 * and the screen unchanged.
 */
package com.ixneno.metalweightcalculation.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneno.metalweightcalculation.Db.DemoDB;
import com.ixneno.metalweightcalculation.Model.CalcHistory;
import com.ixneno.metalweightcalculation.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    /**
     * Called after each successful delete, with the tapped delete icon as its view, once the list
     * has already shrunk.
     */
    private View.OnClickListener mListner;
    /**
     * Holds the caller's own list object, so deletions made here also shrink the caller's list.
     */
    private List<CalcHistory> dataSet;
    /**
     * Database helper built once per adapter from the constructor's context; here it is used only
     * to delete history rows.
     */
    DemoDB db;

    public HistoryAdapter(ArrayList<CalcHistory> data, Context context, View.OnClickListener listener) {
        this.dataSet = data;
        db = new DemoDB(context);
        this.mListner = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textDate, textInput, textOutput, textType;
        ImageView imageViewIcon, imageDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = itemView.findViewById(R.id.image);
            this.imageDelete = itemView.findViewById(R.id.img_deleteIcon);
            this.textType = itemView.findViewById(R.id.tv_calcu_type);
            this.textDate = itemView.findViewById(R.id.tv_date);
            this.textInput = itemView.findViewById(R.id.tv_input);
            this.textOutput = itemView.findViewById(R.id.tv_output);

            this.imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabled first so a second tap cannot start another delete while this one
                    // runs; it is enabled again when the delete fails or the holder is bound to
                    // another entry.
                    imageDelete.setEnabled(false);
                    // The entry is looked up by its current adapter position, not the bind
                    // position, so rows that moved after earlier removals still delete the right
                    // entry; the history id is narrowed to int for the call.
                    if (db.deleteCalcHistory((int) dataSet.get(getAdapterPosition()).getHistoryId())) {
                        // The list shrinks before the notify so the count the RecyclerView reads
                        // matches; no update is pending yet, so the next line still reports the
                        // same index.
                        dataSet.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                        mListner.onClick(view);
                    } else {
                        imageDelete.setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_item, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        holder.imageDelete.setEnabled(true);

        // The stored time is read as epoch milliseconds.
        holder.textDate.setText(getDateFormat(dataSet.get(listPosition).getHistoryTime()));
        holder.textInput.setText(dataSet.get(listPosition).getCalcInput());
        holder.textOutput.setText(dataSet.get(listPosition).getCalcOutput());
        holder.textType.setText(getTypeLabel(dataSet.get(listPosition).getCalcType()));

        // A null or unknown type yields 0, which names no drawable resource.
        holder.imageViewIcon.setImageResource(getImageDrawable(dataSet.get(listPosition).getCalcType()));

    }

    /**
     * Builds a new formatter on every call: day/month/four-digit year, then a 12-hour clock with
     * an unpadded hour, minutes and an AM/PM marker, in the device's default locale and time zone.
     */
    private String getDateFormat(long time) {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm a");
        return sdf.format(new Date(time));
    }

    /**
     * Keys must match the stored type exactly, including upper case and single spaces; for example
     * "SQUARE TUBE" maps to the square tubing drawable.
     */
    private int getImageDrawable(String name) {
        if (name == null) {
            return 0;
        }
        switch (name) {
            case "BEAM":
                return R.drawable.beam;
            case "ANGLE":
                return R.drawable.angle;
            case "PIPE":
                return R.drawable.pipe;
            case "CHANNEL":
                return R.drawable.channel;
            case "SQUARE TUBE":
                return R.drawable.square_tubing;
            case "SQUARE BAR":
                return R.drawable.square_bar;
            case "ROUND BAR":
                return R.drawable.round_bar;
            case "FLAT BAR":
                return R.drawable.flat_bar;
            case "T BAR":
                return R.drawable.t_bar;
            case "HEXAGONAL BAR":
                return R.drawable.hexagonal_bar;
            case "SHEET":
                return R.drawable.sheet;
            default:
                return 0;
        }
    }

    /**
     * Every label equals its key except "SQUARE TUBE", which is shown as "SQUARE TUBING"; null or
     * unrecognised types show an empty string, and each call is logged.
     */
    private String getTypeLabel(String name) {
        Log.i("getTypeLabel", "getTypeLabel: "+name);
        if (name == null) {
            return "";
        }
        switch (name) {
            case "BEAM":
                return "BEAM";
            case "ANGLE":
                return "ANGLE";
            case "PIPE":
                return "PIPE";
            case "CHANNEL":
                return "CHANNEL";
            case "SQUARE TUBE":
                return "SQUARE TUBING";
            case "SQUARE BAR":
                return "SQUARE BAR";
            case "ROUND BAR":
                return "ROUND BAR";
            case "FLAT BAR":
                return "FLAT BAR";
            case "T BAR":
                return "T BAR";
            case "HEXAGONAL BAR":
                return "HEXAGONAL BAR";
            case "SHEET":
                return "SHEET";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the list directly, so it follows removals made by the delete handler.
        return dataSet.size();
    }
}
