/*
 * Lists points as rows of latitude, longitude and address text, each in one of three equal columns
 * sized from the screen width. The three arrays are read at the same position, and address's
 * length sets the number of rows.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListUpload extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] lattitude;
    private final String[] longitude;
    private final String[] address;

    public CustomListUpload(Activity context,
                            String[] lattitude, String[] longitude, String[] address) {
        // address is the adapter's item list, so lattitude and longitude must be at least as long
        // as it.
        super(context, R.layout.activity_listitem, address);
        this.context = context;
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.address = address;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the view argument is not reused.
        View rowView = inflater.inflate(R.layout.activity_listitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Integer division drops the remainder: (1080-40)/3 gives 346 pixels per column on a
        // 1080-pixel-wide screen.
        int txtwidth = (width-40)/3;

        TextView txtlatti = (TextView) rowView.findViewById(R.id.textView1);
        TextView txtlongi = (TextView) rowView.findViewById(R.id.textView2);
        TextView txtaddress = (TextView) rowView.findViewById(R.id.textView3);

        // Coordinates are shown exactly as given, with no parsing or formatting.
        txtlatti.setText(lattitude[position]);
        txtlatti.setWidth(txtwidth);

        txtlongi.setText(longitude[position]);
        txtlongi.setWidth(txtwidth);

        txtaddress.setText(address[position]);
        txtaddress.setWidth(txtwidth);

        return rowView;

    };

}
