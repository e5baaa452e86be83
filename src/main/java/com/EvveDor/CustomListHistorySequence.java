/*
 * Shows a past route as list rows: stop id, address, distance in km and time in hours, taken from
 * parallel arrays at the same position. Each getView call inflates a fresh row and uses the status
 * string to pick the background color and status text. Three statuses also reveal a package-type
 * line. Field widths come from the screen width, measured on every call.
 */
package com.EvveDor;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListHistorySequence extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] address, status, pkgstatus;
	private final double[] distance, time;
	private final int[] routeid;

	public CustomListHistorySequence(Activity context, int[] routeid, String[] address, double[] distance, double[] time, String[] status, String[] pkgstatus) {
		// address sets the row count, so routeid, distance, time, status and pkgstatus need at
		// least address.length entries.
		super(context, R.layout.activity_sequencelistitem, address);
		this.context = context;
		this.routeid = routeid;
		this.address = address;
		this.distance = distance;
		this.time = time;
		this.status = status;
		this.pkgstatus = pkgstatus;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// The recycled view parameter is ignored; every row is newly inflated.
		View rowView = inflater.inflate(R.layout.activity_sequencelistitem, null, true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int width = displaymetrics.widthPixels;
		// For a 1080-pixel screen, address gets 930, distance and time (1080 - 40) / 4 = 260 each,
		// and status and type 520 each.
		int txtwidth = width - 150;
		int width2 = (width - 40) / 4;
		int width1 = (width - 40) / 2;
		TextView txtroute = (TextView) rowView.findViewById(R.id.id);
		TextView txtend = (TextView) rowView.findViewById(R.id.address);
		TextView txtdis = (TextView) rowView.findViewById(R.id.distance);
		TextView txttime = (TextView) rowView.findViewById(R.id.time);
		TextView txtstatus = (TextView) rowView.findViewById(R.id.status);
		TextView txttype = (TextView) rowView.findViewById(R.id.type);

		// Every known status makes the status line visible and sets its color. Any other value,
		// including an empty string, hides the line with GONE and leaves the background at the
		// layout default. Only doorlocked, wrongaddress and customeraway show the type line.
		if (status[position].equalsIgnoreCase("delivered")) {
			txtstatus.setVisibility(View.VISIBLE);
			rowView.setBackgroundColor(Color.parseColor("#D5F5E3"));
			txtstatus.setText("Status: delivered");
		} else if (status[position].equalsIgnoreCase("pickedup")) {
			txtstatus.setVisibility(View.VISIBLE);
			rowView.setBackgroundColor(Color.parseColor("#D5F5E3"));
			txtstatus.setText("Status: pickedup");
		} else if (status[position].equalsIgnoreCase("doorlocked")) {
			rowView.setBackgroundColor(Color.parseColor("#AED6F1"));
			txtstatus.setVisibility(View.VISIBLE);
			txtstatus.setText("Status: doorlocked");
			txttype.setVisibility(View.VISIBLE);
			txttype.setText("Type: " + pkgstatus[position]);
		} else if (status[position].equalsIgnoreCase("wrongaddress")) {
			rowView.setBackgroundColor(Color.parseColor("#F1948A"));
			txtstatus.setVisibility(View.VISIBLE);
			txtstatus.setText("Status: wrongaddress");
			txttype.setVisibility(View.VISIBLE);
			txttype.setText("Type: " + pkgstatus[position]);
		} else if (status[position].equalsIgnoreCase("customeraway")) {
			rowView.setBackgroundColor(Color.parseColor("#FAD7A0"));
			txtstatus.setVisibility(View.VISIBLE);
			txtstatus.setText("Status: customeraway");
			txttype.setVisibility(View.VISIBLE);
			txttype.setText("Type: " + pkgstatus[position]);
		} else if (status[position].equalsIgnoreCase("returned")) {
			rowView.setBackgroundColor(Color.parseColor("#D0F5A9"));
			txtstatus.setVisibility(View.VISIBLE);
			txtstatus.setText("Status: returned");
		} else if (status[position].equalsIgnoreCase("openreturned")) {
			rowView.setBackgroundColor(Color.parseColor("#D8CEF6"));
			txtstatus.setVisibility(View.VISIBLE);
			txtstatus.setText("Status: open & returned");
		} else {
			txtstatus.setVisibility(View.GONE);
		}

		// Text and widths are set after the status branch; status and type get their widths even
		// when hidden.
		txtroute.setText(Integer.toString(routeid[position]));
		txtend.setText(address[position]);
		txtend.setWidth(txtwidth);
		txtdis.setText(Double.toString(distance[position]) + "km");
		txtdis.setWidth(width2);
		txttime.setText(Double.toString(time[position]) + "h");
		txttime.setWidth(width2);
		txtstatus.setWidth(width1);
		txttype.setWidth(width1);
		return rowView;
	}
}
