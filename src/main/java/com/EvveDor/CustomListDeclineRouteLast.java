/*
 * Shows declined routes in the same row layout as the other declined-route adapter: route id,
 * batch id, end point, distance, time, waypoint count, and who declined. It reads eight parallel
 * arrays at one position, and the count comes from end. The new-item star is always hidden and the
 * background is never changed here. The assign button and row taps are sent to a
 * LastDeclinedActivity, which must be the context, through ButtonClick(position, button) and
 * RowClick(position).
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

public class CustomListDeclineRouteLast extends ArrayAdapter<String> {

    private final Activity context;
    private final int[] batchid;
	private final int[] routeid;
	private final String[] end;
    private final double[] distance;
    private final double[] time;
    private final int[] count;
    private final String[] dboy;
    private final String[] viewed;
    
    
    public CustomListDeclineRouteLast(Activity context,
            int[] batchid,int[] routeid,String[] end,double[] distance,double[] time,int[] count,String[] dboy,String[] viewed) {
        // getCount is end.length, so batchid, routeid, distance, time, count and dboy must be at
        // least that long.
        super(context, R.layout.activity_assignlistitem, end);
        this.context = context;
        this.batchid=batchid;
        this.routeid=routeid;
        this.end=end;
        this.distance=distance;
        this.time=time;
        this.count=count;
        this.dboy=dboy;
        this.viewed=viewed;
        
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();

        View rowView = inflater.inflate(R.layout.activity_assignlistitem,
                null, true);
        
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay()
               .getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // The end column gets the screen width minus 350 px; for example, 1080 px gives 730 px.
        int txtwidth= width - 350;
        // On a 1080 px screen the distance, time and count lines get 520 px and each batch view
        // gets 260 px.
        int width1=(width-40)/2;
        int width2=(width-40)/4;
        TextView txtroute = (TextView) rowView.findViewById(R.id.route);
        TextView txtbatch = (TextView) rowView.findViewById(R.id.batchtxt);
        TextView batch = (TextView) rowView.findViewById(R.id.batch);
            TextView txtend = (TextView) rowView.findViewById(R.id.tv0);
             TextView txtdis = (TextView) rowView.findViewById(R.id.tv1);
             TextView txttime = (TextView) rowView.findViewById(R.id.tv2);
             TextView txtcount = (TextView) rowView.findViewById(R.id.tv3);
             TextView txtassign = (TextView) rowView.findViewById(R.id.tv4);
             ImageView newstar = (ImageView) rowView.findViewById(R.id.img);
             // The star is hidden on every row regardless of the row's data.
             newstar.setVisibility(View.GONE);
		       Button assign = (Button) rowView.findViewById(R.id.assign);
		       txtroute.setText(Integer.toString(routeid[position]));
		       batch.setText(Integer.toString(batchid[position]));
		       // The tv4 view shows the decliner's name after "Declined by ".
		       txtassign.setText("Declined by "+dboy[position]);
		       txtend.setText(end[position]);
		      
		       // Distance and time are doubles, so 8 km shows as "Distance 8.0km" and half an hour
		       // as "Time 0.5h".
		       txtdis.setText("Distance "+Double.toString(distance[position])+"km");
		       txttime.setText("Time "+Double.toString(time[position])+"h");
		       txtcount.setText("Waypoints "+Integer.toString(count[position]));
		       txtend.setWidth(txtwidth);
		       txtcount.setWidth(width1);
		       txtdis.setWidth(width1);
		       txttime.setWidth(width1);
		       batch.setWidth(width2);
		       txtbatch.setWidth(width2);

			// The pressed button is handed to the activity together with the row position.
			assign.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					( (LastDeclinedActivity) context).ButtonClick(position,assign);
				}
			});
			
			// A tap on the row outside the button reaches RowClick with the same captured
			// position.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
               	public void onClick(View v) {
                	 ( (LastDeclinedActivity) context).RowClick(position);

           	}
      });

        return rowView;
    };

}
