/*
 * Shows a date with its total, collected amount and balance in one row per entry of the total
 * array, reading four parallel arrays at the same position. Each call inflates a fresh row and
 * sizes the three amount columns to (screen width - 60) / 3. Rows have no click handling.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListDateCollections extends ArrayAdapter<String>{

    private final Activity context;
    private final String[] date;
    private final String[] collection;
    private final double[] balance;
    private final String[] total;
   
    
    
    public CustomListDateCollections(Activity context,
            String[] date,String[] total,String[] collection,double[] balance) {
        // The item count is total.length, so date, collection and balance must be at least that
        // long.
        super(context, R.layout.activity_collectionmonthlistitem, total);
        this.context = context;
        this.date=date;
        this.collection=collection;
        this.balance=balance;
        this.total=total;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

    	View rowView = context.getLayoutInflater().inflate(R.layout.activity_collectionmonthlistitem,
                null, true);
    	
    	DisplayMetrics displaymetrics = new DisplayMetrics();
         ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
         int width = displaymetrics.widthPixels;
         // For example, 1080 px gives 340 px per amount column.
         int txtwidth = ((width-60)/3);
        TextView txttotal = (TextView) rowView.findViewById(R.id.total);
        TextView txtassign = (TextView) rowView.findViewById(R.id.assign);
        TextView txtcollection = (TextView) rowView.findViewById(R.id.collection);
        TextView txtbalance = (TextView) rowView.findViewById(R.id.balance);
        // The date goes into the view with id assign and gets no width here, unlike the three
        // amount columns.
        txtassign.setText(date[position]);
       
       	txttotal.setText("Rs "+total[position]);
       	txttotal.setWidth(txtwidth);
       	txtcollection.setText("Rs "+collection[position]);
       	txtcollection.setWidth(txtwidth);	
       	
       	// Balance is a double, so 1200.5 shows as "Rs 1200.5" and 300 as "Rs 300.0".
       	txtbalance.setText("Rs "+String.valueOf(balance[position]));
	    txtbalance.setWidth(txtwidth);
       	return rowView;
    };
    
    }
