/*
 * Lists routes with the route id, end address, distance in km, time in hours and a count. All
 * values come from parallel arrays read at the same position. Each getView call inflates a new row
 * and gives the fields equal widths derived from the screen width. The end text is drawn in a
 * fixed color.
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
import android.widget.TextView;

public class CustomListOptimus extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] end;
	private final double[] distance, time;
	private final int[] routeid, count;

	public CustomListOptimus(Activity context, int[] routeid, String[] end, double[] distance, double[] time, int[] count) {
		// end backs the adapter, so its length is the row count; routeid, distance, time and count
		// must be at least as long.
		super(context, R.layout.activity_optimuslistitem, end);

		this.context = context;
		this.routeid = routeid;
		this.end = end;
		this.distance = distance;
		this.time = time;
		this.count = count;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.activity_optimuslistitem, null, true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// A 1080-pixel screen gives (1080 - 60) / 5 = 204 pixels for each sized field.
		int txtwidth = (width - 60) / 5;

		TextView txtroute = (TextView) rowView.findViewById(R.id.tv1);
		TextView txtassign = (TextView) rowView.findViewById(R.id.assigntv);
		TextView txtend = (TextView) rowView.findViewById(R.id.tv2);
		TextView add = (TextView) rowView.findViewById(R.id.add);
		TextView txtdis = (TextView) rowView.findViewById(R.id.tv3);
		TextView txttime = (TextView) rowView.findViewById(R.id.tv4);
		TextView txtcount = (TextView) rowView.findViewById(R.id.tv5);
		Button button = (Button) rowView.findViewById(R.id.assign);

		// The assign label and the add label only get a width here, and keep their text from the
		// layout.
		txtassign.setWidth(txtwidth);
		txtroute.setText(Integer.toString(routeid[position]));
		txtroute.setWidth(txtwidth);
		txtend.setText(end[position]);
		// The end field keeps its layout width and only gets this fixed text color.
		txtend.setTextColor(Color.parseColor("#C20020"));
		add.setWidth(txtwidth);
		txtdis.setText(Double.toString(distance[position]) + "km");
		txtdis.setWidth(txtwidth);
		txttime.setText(Double.toString(time[position]) + "h");
		txttime.setWidth(txtwidth);
		txtcount.setText(Integer.toString(count[position]));
		txtcount.setWidth(txtwidth);

		return rowView;
	}
}
