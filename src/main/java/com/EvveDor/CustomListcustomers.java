/*
 * Backs a customer list whose rows each show a name and an address from two parallel arrays, with
 * the count taken from address. Each row has a next icon and a delete icon. They pass the row's
 * position to RowClick and DeleteClick on the hosting ViewCustomerActivity, which must be the
 * activity given to the constructor.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListcustomers extends ArrayAdapter<String> {
	
	private final Activity context;
	private final String[] name;
	private final String[] address;
    
   
	public CustomListcustomers(Activity context,
			String[] name,String[] address) {
		// name must have at least as many entries as address, or getView fails on the later rows.
		super(context, R.layout.activity_customerlistitem, address);
		this.context = context;
		this.name=name;
		this.address=address;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.activity_customerlistitem, null, true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int width = displaymetrics.widthPixels;
	    // The name view gets the screen width less 300 px, for example 780 px on a 1080 px screen.
	    int txtwidth=width-300;
	    TextView txtname = (TextView) rowView.findViewById(R.id.textView1);
	    TextView txtaddress=(TextView) rowView.findViewById(R.id.textView2);  
	    ImageView next = (ImageView) rowView.findViewById(R.id.customer_next);
	    ImageView delete = (ImageView) rowView.findViewById(R.id.customer_delete);
	    txtname.setText(name[position]); 
	    txtname.setWidth(txtwidth);
	    txtaddress.setText(address[position]);   
	    
	    // position is final, so both listeners report the index of the row they were built for.
	    next.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				((ViewCustomerActivity)context).RowClick(position);
				
			}
		});
	    
	    delete.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				((ViewCustomerActivity)context).DeleteClick(position);				
			}
		});
		
	    return rowView;
	  }
	}
