/*
 * Shows delivery summary rows with five counts: total, delivered, not delivered, returned and yet
 * to deliver. The five arrays are read at the same position, and total's length sets the number of
 * rows. Each count gets an equal share of the screen width.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListSummary extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * The five arrays are parallel: each must be at least as long as total, since getView indexes
     * every one with the same position.
     */
    private final String[] total,delivered,nondelivered,returned,yetdelivered;

    public CustomListSummary(Activity context,String[] total,String[] delivered,String[] nondelivered,String[] returned,String[] yetdelivered) {
        // total is the item list handed to ArrayAdapter, so getCount equals total.length.
        super(context, R.layout.activity_summarylistitem, total);
        this.context = context;
        this.total = total;
        this.delivered = delivered;
        this.nondelivered = nondelivered;
        this.returned = returned;
        this.yetdelivered = yetdelivered;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a new row instead of reusing the view argument.
        View rowView = inflater.inflate(R.layout.activity_summarylistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Five equal pixel columns after a 40-pixel margin: a 1080-pixel-wide screen gives
        // (1080-40)/5 = 208 each.
        int txtwidth = (width-40)/5;

        TextView txttotal = (TextView) rowView.findViewById(R.id.total);
        TextView txtdelivered = (TextView) rowView.findViewById(R.id.delivered);
        TextView txtnondelivered = (TextView) rowView.findViewById(R.id.nondelivered);
        TextView txtreturned = (TextView) rowView.findViewById(R.id.returned);
        TextView txtyet = (TextView) rowView.findViewById(R.id.yetdelivered);

        txttotal.setText(total[position]);
        txttotal.setWidth(txtwidth);
        txtdelivered.setText(delivered[position]);
        txtdelivered.setWidth(txtwidth);
        txtreturned.setText(returned[position]);
        txtreturned.setWidth(txtwidth);
        txtnondelivered.setText(nondelivered[position]);
        txtnondelivered.setWidth(txtwidth);
        txtyet.setText(yetdelivered[position]);
        txtyet.setWidth(txtwidth);


        return rowView;

    };
}
