package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Own-rider rows of InsertRiders: name and mail with a delete control. The next arrow of the
 * shared row layout is hidden. The row count comes from ridername, so ridermail must be at least
 * as long.
 */
public class riderslistadapteredit extends ArrayAdapter<String> {
	
	private final Activity context;
	private final String[] ridername;
	private final String[] ridermail;
    
   
	public riderslistadapteredit(InsertRiders context,
			String[] ridername,String[] ridermail) {
		super(context, R.layout.activity_customerlistitem, ridername);
		this.context = context;
		this.ridername=ridername;
		this.ridermail=ridermail;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.activity_customerlistitem, null, true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int width = displaymetrics.widthPixels;
	    // On a 1080 px screen, 1080-300 leaves 780 px for the name.
	    int txtwidth=width-300;
	    TextView txtname = (TextView) rowView.findViewById(R.id.textView1);
	    TextView txtmail=(TextView) rowView.findViewById(R.id.textView2);  
	    ImageView next = (ImageView) rowView.findViewById(R.id.customer_next);
	    ImageView delete = (ImageView) rowView.findViewById(R.id.customer_delete);
	    txtname.setText(ridername[position]); 
	    txtname.setWidth(txtwidth);
	    txtmail.setText(ridermail[position]);   
	    
	    // Own riders have no detail screen, so only the delete control is shown.
	    next.setVisibility(View.GONE);
	    
	    // InsertRiders asks for confirmation before removing the rider.
	    delete.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				((InsertRiders)context).DeleteClick(ridername[position], ridermail[position]);				
			}
		});
		
	    return rowView;
	  }
	}
