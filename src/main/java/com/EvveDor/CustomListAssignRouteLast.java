/*
 * Builds the rows of the last-assigned routes list from parallel arrays indexed by list position.
 * It uses the same row layout and text as the assigned-route rows, but never highlights a row, and
 * the new-item star stays hidden. Screen width sets the column widths. Button and row taps are
 * forwarded to the hosting LastAssignedActivity, so the adapter must be built with that activity.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListAssignRouteLast extends ArrayAdapter<String> 
{ 
	private final Activity context;
	private final int batchid[];
	private final int routeid[];
	private final String end[];
	private final double distance[];
	private final double time[];
	private final int count[];
	private final String viewed[];
	private final String dboy[];
    public CustomListAssignRouteLast(Activity context, int[] batchid,int[] routeid,String[] end,double[] distance,double[] time,int[] count,String[] dboy,String[] viewed) 
    {
        // The row count comes from end.length, so the other arrays must be at least that long.
        super(context, R.layout.activity_assignlistitem, end);
        this.context = context;
        this.batchid = batchid;
        this.routeid = routeid;
        this.end = end;
        this.distance = distance;
        this.time = time;
        this.count = count;
        this.dboy=dboy;
        this.viewed=viewed;

    }
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
    	LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the recycled view is not used.
        final View rowView= inflater.inflate(R.layout.activity_assignlistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// For a 1080 px screen this gives 730 for the end text, 520 for the half-width fields and
		// 260 for the batch label and value.
		int txtwidth=width-350;
		int qtywidth=(width-40)/2;
		int submtrcwidth=(width-40)/4;		
        TextView txtroute = (TextView) rowView.findViewById(R.id.route);
        TextView txtbatch = (TextView) rowView.findViewById(R.id.batchtxt);
        TextView batch = (TextView) rowView.findViewById(R.id.batch);
        TextView txtend = (TextView) rowView.findViewById(R.id.tv0);
        TextView txtdis = (TextView) rowView.findViewById(R.id.tv1);
        TextView txttime = (TextView) rowView.findViewById(R.id.tv2);
        TextView txtcount = (TextView) rowView.findViewById(R.id.tv3);
        TextView txtassign = (TextView) rowView.findViewById(R.id.tv4);
        ImageView newstar = (ImageView) rowView.findViewById(R.id.img); 
        // The star is hidden for every row, whatever the viewed array holds.
        newstar.setVisibility(View.GONE); 
        final Button assign = (Button) rowView.findViewById(R.id.assign); 
        txtroute.setText(Integer.toString(routeid[position]));
        batch.setText(Integer.toString(batchid[position]));
        txtassign.setText("Assigned To:"+dboy[position]); 
        txtend.setText(end[position]);
        txtdis.setText("Distance "+Double.toString(distance[position])+"km");
        txttime.setText("Time "+Double.toString(time[position])+"h");
        txtcount.setText("Waypoints "+Integer.toString(count[position]));
        txtend.setWidth(txtwidth);
        txtcount.setWidth(qtywidth);
        txtdis.setWidth(qtywidth);
        txttime.setWidth(qtywidth);
        batch.setWidth(submtrcwidth);
        txtbatch.setWidth(submtrcwidth);
        // Each listener captures its row's position. The activity also receives the button so it
        // can update that widget.
        assign.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				((LastAssignedActivity) context).ButtonClick(position,assign);
			}
		});
        rowView.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				((LastAssignedActivity) context).RowClick(position);
			}
		});
        return rowView;
    }
}
