/*
 * Shows month, delivery total and cash in one row per entry of the month array; the three arrays
 * are read at the same position. Each call inflates a new row and gives all three columns the same
 * width, the screen width minus 60 px divided by three. Rows have no click handling.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListDailyCollections extends ArrayAdapter<String>{

    private final Activity context;
    private final String[] month;
    private final String[] total;
    private final String[] cash;
   
    
    
    public CustomListDailyCollections(Activity context,
            String[] month,String[] total,String[] cash) {
        // The count is month.length, so total and cash must have at least as many entries.
        super(context, R.layout.activity_collectiondailylistitem, month);
        this.context = context;
        this.month=month;
        this.total=total;
        this.cash=cash;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

    	View rowView = context.getLayoutInflater().inflate(R.layout.activity_collectiondailylistitem,
                null, true);
    	
    	DisplayMetrics displaymetrics = new DisplayMetrics();
         ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
         int width = displaymetrics.widthPixels;
         // For example, a 720 px screen gives (720 - 60) / 3 = 220 px per column.
         int txtwidth = ((width-60)/3);
        TextView txtmonth = (TextView) rowView.findViewById(R.id.month);
       TextView  txtdelivery=(TextView) rowView.findViewById(R.id.delivery);
       TextView  txtcash=(TextView) rowView.findViewById(R.id.cash);
       txtmonth.setText(month[position]);
       
       txtmonth.setWidth(txtwidth);
       	txtdelivery.setText(total[position]);
       	txtdelivery.setWidth(txtwidth);	
       	
       	// Only the cash column gets the "Rs " prefix; the delivery value is shown exactly as
       	// passed in.
       	txtcash.setText("Rs "+cash[position]);
	    txtcash.setWidth(txtwidth);
       	return rowView;
    };
    
    }
