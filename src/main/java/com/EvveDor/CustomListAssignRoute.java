/*
 * Builds the rows of the assigned-routes list from parallel arrays, all indexed by list position.
 * Each row shows the route and batch ids, the assigned rider, the end point, the distance in km,
 * the time in hours and the waypoint count, with widths sized from the screen width. Rows whose
 * viewed flag is "0" get a highlight and a star. Button and row taps go back to the hosting
 * AssignedActivity through ButtonClick and RowClick, so the adapter must be built with that
 * activity.
 */
package com.EvveDor;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListAssignRoute extends ArrayAdapter<String> 
{ 
	/**
	 * Host activity, used both to inflate rows and as the target of the click callbacks.
	 */
	private final Activity context;
	private final int batchid[];
	private final int routeid[];
	private final String end[];
	private final double distance[];
	private final double time[];
	private final int count[];
	/**
	 * Per-row flag: "0" means unseen and "1" means seen.
	 */
	private final String viewed[];
	private final String dboy[];
    public CustomListAssignRoute(Activity context, int[] batchid,int[] routeid,String[] end,double[] distance,double[] time,int[] count,String[] dboy,String[] viewed) 
    {
        // The end array is what the list counts, so getCount is end.length and every other array
        // must be at least that long.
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
        // A fresh row is inflated on every call and the recycled view is ignored, so no row
        // carries over colours or visibility from another position.
        final View rowView= inflater.inflate(R.layout.activity_assignlistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Widths from the screen width, e.g. 1080 px gives txtwidth 730, qtywidth (1040/2) 520 and
		// submtrcwidth (1040/4) 260.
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
        // Any value other than "0" or "1" matches neither branch and leaves the layout's own
        // colour and star; a null entry throws here.
        if(viewed[position].equalsIgnoreCase("0"))
  	  { 
      	rowView.setBackgroundColor(Color.parseColor("#BAFFE2"));
      	newstar.setVisibility(View.VISIBLE); 
  	  } 
        else if(viewed[position].equalsIgnoreCase("1"))
  	  { 
        	rowView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        	newstar.setVisibility(View.GONE); 
  	  } 
        // The position is captured as final, so each listener reports its own row index; the
        // button is passed along so the activity can act on that exact widget.
        assign.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				((AssignedActivity) context).ButtonClick(position,assign);
			}
		});
        // A tap anywhere else on the row goes to RowClick with the same index.
        rowView.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				((AssignedActivity) context).RowClick(position);
			}
		});
        return rowView;
    }
}
