/*
 * Fills list rows from a parallel mail array and time array. Every row gets the same fixed "BIKER"
 * label and image, and only the time changes from row to row. The mail array decides how many rows
 * there are but is never shown.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//@formatter:off



public class CustomListDelivery extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] mail;
    private final double[] time;

    int selectedPosition = -1;

    public CustomListDelivery(Activity context, String[] mail, double[] time) {
        // The row count is mail.length; time must be at least that long.
        super(context, R.layout.activity_deliveryitem, mail);
        this.context = context;
        this.time = time;
        this.mail = mail;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call inflates a new row because the recycled view argument is ignored.
        View rowView = inflater.inflate(R.layout.activity_deliveryitem, null, true);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        TextView txttype = (TextView) rowView.findViewById(R.id.typetv);
        TextView txttime = (TextView) rowView.findViewById(R.id.timetv);
        LinearLayout dell = (LinearLayout) rowView.findViewById(R.id.dell);

        ImageView img = (ImageView) rowView.findViewById(R.id.img);

        // The double is printed by String.valueOf, so 12 shows as "12.0 mins".
        txttime.setText(String.valueOf(time[position]) + " mins");

        txttype.setText("BIKER");

        // The minimum width is in raw pixels, so it does not scale with screen density.
        dell.setMinimumWidth(200);

        img.setImageResource(R.drawable.bikeroff);

        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        return rowView;
    }

}
