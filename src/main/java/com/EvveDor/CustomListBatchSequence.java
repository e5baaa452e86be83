/*
 * Renders a route's stop sequence from four parallel arrays. Each row shows the id, the address,
 * the distance in km and the time in hours in four equal columns. Rows have no click handling.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListBatchSequence extends ArrayAdapter<String> 
{ 
	private final Activity context;
	private final int routeid[];
	private final String address[];
	private final double distance[];
	private final double time[];
    public CustomListBatchSequence(Activity context, int[] routeid,String address[],double distance[],double time[]) 
    {
        // The address array sets the row count; the id, distance and time arrays must be at least
        // as long.
        super(context, R.layout.activity_batchsequencelistitem, address);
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
        View rowView= inflater.inflate(R.layout.activity_batchsequencelistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Integer division truncates, e.g. a 1080 px screen gives 1030 / 4 = 257 px per column.
		int txtwidth=(width-50)/4;
        TextView txtroute = (TextView) rowView.findViewById(R.id.id1);
        TextView txtend = (TextView) rowView.findViewById(R.id.address1);
        TextView txtdis = (TextView) rowView.findViewById(R.id.distance1);
        TextView txttime = (TextView) rowView.findViewById(R.id.time1);
        txtroute.setText(Integer.toString(routeid[position]));
        txtroute.setWidth(txtwidth);
        txtend.setText(address[position]);
        txtend.setWidth(txtwidth);
        // Double.toString keeps the decimal, so 2 km shows as "2.0km" and 2.5 shows as "2.5km".
        txtdis.setText(Double.toString(distance[position])+"km");
        txtdis.setWidth(txtwidth);
        txttime.setText(Double.toString(time[position])+"h");
        txttime.setWidth(txtwidth);
        return rowView;
    }
}
