/*
 * Builds customer rows from parallel name and address arrays, with the count taken from address,
 * and shows a name and an address per row. The row's next and delete icons call RowClick and
 * DeleteClick, with the row's position, on a hosting activity that must be a
 * ViewCustomerActivityNew or the casts fail.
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

public class CustomListcustomersNew extends ArrayAdapter<String> {
	
	private final Activity context;
	private final String[] name;
	private final String[] address;
    
   
	public CustomListcustomersNew(Activity context,
			String[] name,String[] address) {
		// The row count is the length of address, so name needs at least that many entries.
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
	    // Screen width in pixels less 300 sets the name width, for example 1080 gives 780.
	    int txtwidth=width-300;
	    TextView txtname = (TextView) rowView.findViewById(R.id.textView1);
	    TextView txtaddress=(TextView) rowView.findViewById(R.id.textView2);  
	    ImageView next = (ImageView) rowView.findViewById(R.id.customer_next);
	    ImageView delete = (ImageView) rowView.findViewById(R.id.customer_delete);
	    txtname.setText(name[position]); 
	    txtname.setWidth(txtwidth);
	    txtaddress.setText(address[position]);   
	    
	    // Each listener captures its row's final position, so a tap always refers to the row that
	    // was drawn.
	    next.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				((ViewCustomerActivityNew)context).RowClick(position);
				
			}
		});
	    
	    delete.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				((ViewCustomerActivityNew)context).DeleteClick(position);				
			}
		});
		
	    return rowView;
	  }
	}
