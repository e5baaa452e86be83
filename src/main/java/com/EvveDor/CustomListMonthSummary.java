/*
 * Shows a monthly delivery summary per row: the month and year, then the total, delivered,
 * returned, non-delivered and still-pending counts. Each getView call inflates a new row and gives
 * the five count fields equal widths taken from the screen width. All arrays are indexed by the
 * same position.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListMonthSummary extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] month, total, year, delivered, nondelivered, returned, yetdelivered;

	public CustomListMonthSummary(Activity context, String[] month, String[] year, String[] total, String[] delivered, String[] nondelivered, String[] returned, String[] yetdelivered) {
		// The row count is total.length; month, year and every count array need at least that many
		// entries.
		super(context, R.layout.activity_summarymonthlistitem, total);
		this.context = context;
		this.month = month;
		this.year = year;
		this.total = total;
		this.delivered = delivered;
		this.nondelivered = nondelivered;
		this.returned = returned;
		this.yetdelivered = yetdelivered;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Ignores the recycled view, so a new row is inflated for each position.
		View rowView = context.getLayoutInflater().inflate(R.layout.activity_summarymonthlistitem, null, true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int width = displaymetrics.widthPixels;
		// Five equal columns after a 40-pixel margin: a 1080-pixel screen gives (1080 - 40) / 5 =
		// 208 each.
		int txtwidth = (width - 40) / 5;

		TextView txttotal = (TextView) rowView.findViewById(R.id.total);
		TextView txtmonth = (TextView) rowView.findViewById(R.id.month);
		TextView txtdelivered = (TextView) rowView.findViewById(R.id.delivered);
		TextView txtnondelivered = (TextView) rowView.findViewById(R.id.nondelivered);
		TextView txtreturned = (TextView) rowView.findViewById(R.id.returned);
		TextView txtyet = (TextView) rowView.findViewById(R.id.yetdelivered);

		// The month label gets no computed width and keeps its layout size.
		txtmonth.setText(month[position] + " " + year[position]);
		// Counts arrive as strings and are shown as given, with no parsing or formatting.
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
	}
}
