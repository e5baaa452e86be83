/*
 * Builds the history result rows from parallel arrays indexed by list position. Each row shows the
 * end point as its title, the allowance, the cash-on-delivery amount, the date and the waypoint
 * count, with widths from the screen width. Tapping a row calls RowClick on the hosting
 * HistoryResultActivity, so the adapter must be built with that activity.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListBatch extends ArrayAdapter<String> 
{ 
	private final Activity context;
	private final int batchid[];
	private final int routeid[];
	private final String end[];
	private final double distance[];
	private final double payment[];
	private final String cash[];
	private final double time[];
	private final String date[];
	private final String count[];
    /**
     * The parameter order is routeid and then batchid, the reverse of the assign-route adapters,
     * so callers must pass them in this order.
     */
    public CustomListBatch(Activity context, int[] routeid,int[] batchid,String[] end,double[] distance,double[] payment,String cash[],double[] time,String date[],String count[]) 
    {
        // The row count is end.length.
        super(context, R.layout.activity_batchlistitem, end);
        this.context = context;
        this.routeid = routeid;
        this.batchid = batchid;
        this.end = end;
        this.distance = distance;
        this.payment = payment;
        this.cash=cash;
        this.time=time;
        this.date=date;
        this.count=count;

    }
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
    	 LayoutInflater inflater = context.getLayoutInflater();
         final View rowView= inflater.inflate(R.layout.activity_batchlistitem, null, true);
         DisplayMetrics displaymetrics = new DisplayMetrics();
 		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
 		int width = displaymetrics.widthPixels;
 		// On a 1080 px screen, txtwidth is 930, qtywidth is 520 and submtrcwidth is 260.
 		int txtwidth=width-150;
 		int qtywidth=(width-40)/2;
 		int submtrcwidth=(width-40)/4;		
         TextView txtroute = (TextView) rowView.findViewById(R.id.txt1);
         TextView datetxt = (TextView) rowView.findViewById(R.id.datetxt);
         TextView txtdate = (TextView) rowView.findViewById(R.id.txt7);
         TextView txtcount = (TextView) rowView.findViewById(R.id.txt4);
         TextView txtallowance = (TextView) rowView.findViewById(R.id.txt6);
         TextView txtcash = (TextView) rowView.findViewById(R.id.txt5);
         txtroute.setText(end[position]);
         // Double.toString formats the allowance, so 150 shows as "allowance: Rs.150.0".
         txtallowance.setText("allowance: Rs."+Double.toString(payment[position])); 
         txtcash.setText("cod: Rs."+cash[position]);
         // Later setWidth calls win, so txtcash ends at qtywidth and txtdate at submtrcwidth, not
         // txtwidth.
         txtcash.setWidth(txtwidth);
         txtdate.setText(date[position]);
         txtdate.setWidth(txtwidth);
         txtcount.setText("waypoints: "+count[position]);       
         txtroute.setWidth(txtwidth);
         txtcount.setWidth(qtywidth);
         txtallowance.setWidth(qtywidth);
         txtcash.setWidth(qtywidth); 
         datetxt.setWidth(submtrcwidth);
         txtdate.setWidth(submtrcwidth);
         // The position is captured as final so the activity learns which row was tapped.
         rowView.setOnClickListener(new View.OnClickListener() 
         {
 			
 			@Override
 			public void onClick(View v) 
 			{
 				((HistoryResultActivity) context).RowClick(position);
 			}
 		});
         return rowView;
    }
}
