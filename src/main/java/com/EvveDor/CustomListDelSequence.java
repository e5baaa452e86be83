/*
 * Turns parallel per-stop arrays into list rows, one stop per position, each row showing a route
 * id, name, address, distance in km and time in hours. Each call to getView inflates a new row,
 * sizes its text fields from the current screen width, and then reads the delivery string for that
 * position. That string sets the background color, the status text, whether the new-item star
 * shows and whether the package-type line appears. All arrays are read at the same index, so they
 * must stay aligned with address.
 */
package com.EvveDor;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

//@formatter:off
public class CustomListDelSequence extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] name, phone, address, track, delivery, packagests, viewed;
	private final double[] distance, time;
	private final int[] routeid;
	int click = 0;

	//@formatter:on
	public CustomListDelSequence(Activity context, int[] routeid, String[] name, String[] phone, String[] address, String[] track, double[] distance, double[] time, String[] delivery,
			String[] packagests, String[] viewed) {
		// The address array is what the adapter counts, so getCount equals address.length; every
		// other array must hold at least that many entries or getView throws
		// ArrayIndexOutOfBoundsException.
		super(context, R.layout.activity_dellistitem, address);
		this.context = context;
		this.routeid = routeid;
		this.name = name;
		this.phone = phone;
		this.address = address;
		this.track = track;
		this.distance = distance;
		this.time = time;
		this.delivery = delivery;
		this.packagests = packagests;
		this.viewed = viewed;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// The recycled view argument is ignored, so every call inflates a fresh row; with a null
		// root the attach flag has no effect and the XML root's layout params are not resolved
		// against the list.
		View rowView = inflater.inflate(R.layout.activity_dellistitem, null, true);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		// Widths are in pixels and use integer division; on a 1080-pixel-wide screen, name and
		// address get 840, the four distance/time fields 260 each, and status and type 520 each.
		int txtwidth = width - 240;
		int twidth = (width - 40) / 4;
		int twidth1 = (width - 40) / 2;

		TextView txtroute = (TextView) rowView.findViewById(R.id.id);
		TextView txtname = (TextView) rowView.findViewById(R.id.name);
		TextView txtend = (TextView) rowView.findViewById(R.id.address);
		TextView dis = (TextView) rowView.findViewById(R.id.dis);
		TextView timetxt = (TextView) rowView.findViewById(R.id.timetxt);
		TextView txtdis = (TextView) rowView.findViewById(R.id.distance);
		TextView txttime = (TextView) rowView.findViewById(R.id.time);
		TextView status = (TextView) rowView.findViewById(R.id.status);
		TextView type = (TextView) rowView.findViewById(R.id.type);

		txtroute.setText(Integer.toString(routeid[position]));
		txtname.setText(name[position]);
		txtend.setText(address[position]);
		txtdis.setText(Double.toString(distance[position]) + "km");
		txttime.setText(Double.toString(time[position]) + "h");

		txtname.setWidth(txtwidth);
		txtend.setWidth(txtwidth);
		dis.setWidth(twidth);
		timetxt.setWidth(twidth);
		status.setWidth(twidth1);
		type.setWidth(twidth1);
		txtdis.setWidth(twidth);
		txttime.setWidth(twidth);

		ImageView newstar = (ImageView) rowView.findViewById(R.id.img);

		// The star is only changed when delivery is not the literal text "null" (any case): viewed
		// "0" shows it, "1" hides it, and any other value leaves the layout's default visibility.
		// A null array element throws NullPointerException here.
		if (!delivery[position].equalsIgnoreCase("null")) {
			if (viewed[position].equalsIgnoreCase("0")) {
				newstar.setVisibility(View.VISIBLE);
			} else if (viewed[position].equalsIgnoreCase("1")) {
				newstar.setVisibility(View.GONE);
			}
		}

		// Comparisons ignore case and the first match wins; a status matching no branch keeps the
		// layout's default background and status text, and the type line is left untouched.
		if (delivery[position].equalsIgnoreCase("delivered")) {
			rowView.setBackgroundColor(Color.parseColor("#D5F5E3"));
			status.setText("Status: delivered");
		} else if (delivery[position].equalsIgnoreCase("pickedup")) {
			rowView.setBackgroundColor(Color.parseColor("#D5F5E3"));
			status.setText("Status: pickedup");
		} else if (delivery[position].equalsIgnoreCase("doorlocked")) {
			rowView.setBackgroundColor(Color.parseColor("#AED6F1"));
			status.setText("Status: doorlocked");
			// Only the doorlocked, wrongaddress and customeraway branches make the type line
			// visible and fill it from packagests.
			type.setVisibility(View.VISIBLE);
			type.setText("Type: " + packagests[position]);
		} else if (delivery[position].equalsIgnoreCase("wrongaddress")) {
			rowView.setBackgroundColor(Color.parseColor("#F1948A"));
			status.setText("Status: wrongaddress");
			type.setVisibility(View.VISIBLE);
			type.setText("Type: " + packagests[position]);
		} else if (delivery[position].equalsIgnoreCase("customeraway")) {
			rowView.setBackgroundColor(Color.parseColor("#FAD7A0"));
			status.setText("Status: customeraway");
			type.setVisibility(View.VISIBLE);
			type.setText("Type: " + packagests[position]);
		} else if (delivery[position].equalsIgnoreCase("returned")) {
			rowView.setBackgroundColor(Color.parseColor("#D0F5A9"));
			status.setText("Status: returned");
		} else if (delivery[position].equalsIgnoreCase("openreturned")) {
			rowView.setBackgroundColor(Color.parseColor("#D8CEF6"));
			status.setText("Status: open & returned");
		}
		return rowView;
	}
}
