/*
 * Renders collection summary rows from three parallel arrays: total, collected and balance. Each
 * value is prefixed with "Rs " and placed in one of three equal columns sized from the screen
 * width.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListCollections extends ArrayAdapter<String> 
{ 
	private final Activity context;
	private final String[] total;
	private final String collection[];
	private final double balance[];
    public CustomListCollections(Activity context, String[] total,String collection[],double[] balance) 
    {
        // The total array is what the list counts, so collection and balance must have at least
        // total.length entries.
        super(context, R.layout.activity_collectionlistitem, total);
        this.context = context;
        this.collection = collection;
        this.balance = balance;
        this.total = total;

    }
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
    	LayoutInflater inflater = context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.activity_collectionlistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// For example, a 1080 px width gives (1080 − 60) / 3 = 340 px per column.
		int txtwidth=(width-60)/3;
		TextView txttotal = (TextView) rowView.findViewById(R.id.total);
        TextView txtcollection = (TextView) rowView.findViewById(R.id.collection);
        TextView txtbalance = (TextView) rowView.findViewById(R.id.balance);
        txttotal.setText("Rs "+total[position]);
        txttotal.setWidth(txtwidth);
        txtcollection.setText("Rs "+collection[position]);
        txtcollection.setWidth(txtwidth);
        // The balance is a double, so 250.5 shows as "Rs 250.5" and 100 shows as "Rs 100.0".
        txtbalance.setText("Rs "+String.valueOf(balance[position]));
        txtbalance.setWidth(txtwidth);
        return rowView;
    }
}
