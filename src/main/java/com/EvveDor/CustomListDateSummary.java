/*
 * Shows a per-date delivery summary: total, delivered, non-delivered, returned and yet-to-deliver
 * values from parallel arrays read at one shared position. The count comes from the total array.
 * Each call inflates a new row and gives the five value columns an equal (screen width - 40) / 5
 * width, while the date column keeps its layout width. Rows have no click handling.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListDateSummary extends ArrayAdapter<String>{

    private final Activity context;
    private final String[] date;
    private final String[] total;
    private final String[] delivered;
    private final String[] nondelivered;
    private final String[] returned;
    private final String[] yetdelivered;
    
    
    public CustomListDateSummary(Activity context,
            String[] date,String[] total,String[] delivered,String[] nondelivered,String[] returned,String[] yetdelivered) {
        // getCount is total.length; date, delivered, nondelivered, returned and yetdelivered are
        // read at the same positions and must be at least that long.
        super(context, R.layout.activity_summarymonthlistitem, total);
        this.context = context;
        this.date=date;
        this.total=total;
        this.delivered=delivered;
        this.nondelivered=nondelivered;
        this.returned=returned;
        this.yetdelivered=yetdelivered;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

    	View rowView = context.getLayoutInflater().inflate(R.layout.activity_summarymonthlistitem,
                null, true);
    	
    	DisplayMetrics displaymetrics = new DisplayMetrics();
         ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
         int width = displaymetrics.widthPixels;
         // On a 1080 px screen each column gets (1080 - 40) / 5 = 208 px, so the five columns fill
         // 1040 px.
         int txtwidth = ((width-40)/5);
        TextView txttotal = (TextView) rowView.findViewById(R.id.total);
        TextView txtmonth = (TextView) rowView.findViewById(R.id.month);
       TextView  txtdelivered=(TextView) rowView.findViewById(R.id.delivered);
       TextView  txtnondelivered=(TextView) rowView.findViewById(R.id.nondelivered);
       TextView txtreturned = (TextView)rowView.findViewById(R.id.returned);
       TextView txtyet = (TextView)rowView.findViewById(R.id.yetdelivered);
       // The date array is shown in the view whose id is month.
       txtmonth.setText(date[position]);
       
       	// These values are shown as plain strings with no currency prefix, unlike the collection
       	// adapters.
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
