/*
 * Feeds a list of SpinnerModel items to a spinner-style widget, showing each item's name. The
 * closed, selected view always uses one fixed layout, while dropdown rows use the layout resource
 * given to the constructor. Both views look up the same text view id, so that resource must
 * contain it. Item ids come from each model's spinner id, so a selection's id identifies the
 * stored metal.
 */
package com.ixneno.metalweightcalculation.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneno.metalweightcalculation.Model.SpinnerModel;
import com.ixneno.metalweightcalculation.R;

import java.util.ArrayList;

public class MetalAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private final ArrayList<SpinnerModel> items;

    /**
     * The list is taken as a raw ArrayList; any element that is not a SpinnerModel fails with a
     * ClassCastException only when its row is drawn.
     */
    public MetalAdapter(Context context, int resource, ArrayList items) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return createItemView(position, view, parent);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns the stored spinner id, so a row at position 0 whose model has id 5 reports 5.
        return items.get(position).getSpinnerId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return createSelectedItemView(position, view, parent);
    }

    /**
     * Inflates a new view on every call and fills only the name text.
     */
    private View createSelectedItemView(int position, View view, ViewGroup parent) {
        final View itemView = mInflater.inflate(R.layout.metal_spinner1, parent, false);
        final TextView txtName = itemView.findViewById(R.id.tv_matal_name);

        final SpinnerModel item = items.get(position);
        txtName.setText(item.getName());
        return itemView;
    }

    /**
     * Same as the selected view but with the constructor's layout, so dropdown rows can look
     * different from the closed spinner.
     */
    private View createItemView(int position, View view, ViewGroup parent) {
        final View itemView = mInflater.inflate(mResource, parent, false);
        final TextView txtName = itemView.findViewById(R.id.tv_matal_name);

        final SpinnerModel item = items.get(position);
        txtName.setText(item.getName());
        return itemView;
    }
}
