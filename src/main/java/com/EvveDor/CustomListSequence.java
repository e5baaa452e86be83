/*
 * Lists the stops of a sequence, showing each stop's id, address and the distance and time values
 * with km and h units. The row count comes from address's length, and the routeid, distance and
 * time arrays are read at the same position, so they must be at least as long. The distance and
 * time values and their labels share four equal widths taken from the screen width.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListSequence extends ArrayAdapter<String>
{
    private final Activity context;
    private final String[] address;
    private final double[] distance ,time;
    private final int[] routeid;

    public CustomListSequence(Activity context,int[] routeid,String[] address,
                           double[] distance,double[] time)
    {
        // address is the adapter's item list, so its length sets the number of rows.
        super(context, R.layout.activity_sequencelistitem, address);
        this.context = context;
        this.routeid = routeid;
        this.address = address;
        this.distance = distance;
        this.time = time;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the view argument is not reused.
        View rowView = inflater.inflate(R.layout.activity_sequencelistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        int txtwidth= width-240;
        // Four equal pixel columns: on a 1080-pixel-wide screen each gets 260.
        int twidth = (width-40)/4;
        int tawidth = (width-60)/4;
        TextView txtroute = (TextView) rowView.findViewById(R.id.id);
        TextView txtend = (TextView) rowView.findViewById(R.id.address);
        TextView txtdis= (TextView) rowView.findViewById(R.id.distance);
        TextView txttime = (TextView) rowView.findViewById(R.id.time);
        TextView distxt = (TextView) rowView.findViewById(R.id.distxt);
        TextView timetxt = (TextView) rowView.findViewById(R.id.timetxt);

        txtroute.setText(Integer.toString(routeid[position]));

        txtend.setText(address[position]);
        // Double.toString prints the value as stored, so 2.5 shows as 2.5km and a whole value like
        // 3 shows as 3.0km.
        txtdis.setText(Double.toString(distance[position])+"km");
        txttime.setText(Double.toString(time[position])+"h");

        txtdis.setWidth(twidth);
        txttime.setWidth(twidth);
        distxt.setWidth(twidth);
        timetxt.setWidth(twidth);

        return rowView;

    };

}
