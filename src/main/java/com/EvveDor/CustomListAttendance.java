/*
 * Renders attendance rows from three parallel string arrays: date, distance and pay. Each row
 * reuses the collection list item layout, and each value fills one of its three columns, each a
 * third of the screen width after a 60 px margin.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListAttendance extends ArrayAdapter<String> 
{ 
	private final Activity context;
	private final String[] date;
	private final String distance[];
	private final String pay[];
    public CustomListAttendance(Activity context, String[] date,String distance[],String pay[]) 
    {
        // The date array is what the list counts, so the distance and pay arrays must be at least
        // as long.
        super(context, R.layout.activity_collectionlistitem, date);
        this.context = context;
        this.date = date;
        this.distance = distance;
        this.pay = pay;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
    	LayoutInflater inflater = context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.activity_collectionlistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// For example, a 1080 px screen gives (1080 − 60) / 3 = 340 px per column.
		int txtwidth=(width-60)/3;
        TextView txttotal = (TextView) rowView.findViewById(R.id.total);
        TextView txtcollection = (TextView) rowView.findViewById(R.id.collection);
        TextView txtbalance = (TextView) rowView.findViewById(R.id.balance);        
        // The layout's ids are named for collections, so the date goes into "total", the distance
        // into "collection" and the pay into "balance".
        txttotal.setText(date[position]);
        txttotal.setWidth(txtwidth);
        txtcollection.setText(distance[position]);
        txtcollection.setWidth(txtwidth);
        txtbalance.setText(pay[position]);
        txtbalance.setWidth(txtwidth);
        return rowView;
    }
}
