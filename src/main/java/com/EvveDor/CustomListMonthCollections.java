/*
 * Builds monthly money rows: the month and year label, then the total, collection and balance,
 * each with an "Rs " prefix. Each getView call inflates a new row and splits the screen width
 * equally among the three amount fields. All arrays are read at the same position.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListMonthCollections extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] month, total, year, collection;
	private final double[] balance;

	public CustomListMonthCollections(Activity context, String[] month, String[] year, String[] total, String[] collection, double[] balance) {
		// total backs the adapter, so getCount is total.length; month, year, collection and
		// balance must be at least as long.
		super(context, R.layout.activity_collectionmonthlistitem, total);
		this.context = context;
		this.month = month;
		this.year = year;
		this.collection = collection;
		this.balance = balance;
		this.total = total;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = context.getLayoutInflater().inflate(R.layout.activity_collectionmonthlistitem, null, true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int width = displaymetrics.widthPixels;
		// Three equal columns after a 60-pixel margin: a 1080-pixel screen gives (1080 - 60) / 3 =
		// 340 each.
		int txtwidth = (width - 60) / 3;

		TextView txttotal = (TextView) rowView.findViewById(R.id.total);
		TextView txtassign = (TextView) rowView.findViewById(R.id.assign);
		TextView txtcollection = (TextView) rowView.findViewById(R.id.collection);
		TextView txtbalance = (TextView) rowView.findViewById(R.id.balance);

		// The month label gets no computed width and keeps its layout size.
		txtassign.setText(month[position] + " " + year[position]);
		txttotal.setText("Rs " + total[position]);
		txttotal.setWidth(txtwidth);

		txtcollection.setText("Rs " + collection[position]);
		txtcollection.setWidth(txtwidth);

		// balance is a double, so 1500 is shown as "Rs 1500.0", while total and collection print
		// their strings unchanged.
		txtbalance.setText("Rs " + String.valueOf(balance[position]));
		txtbalance.setWidth(txtwidth);

		return rowView;
	}
}
