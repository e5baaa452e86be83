package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Biker rows of the InsertRiders popup: name and mail. Tapping a row adds that biker as an own
 * rider. The row count comes from bikername, so bikermail must be at least as long.
 */
public class insertriderslistadapter extends ArrayAdapter<String> {
	
	private final Activity context;
	private final String[] bikername;
	private final String[] bikermail;
    
   
	public insertriderslistadapter(InsertRiders context,
			String[] bikername,String[] bikermail) {
		super(context, R.layout.activity_listitem, bikername);
		this.context = context;
		this.bikername=bikername;
		this.bikermail=bikermail;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.activity_listitem, null, true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int width = displaymetrics.widthPixels;
	    // Two columns share the screen: 1080 px gives (1080-40)/2 = 520 px each.
	    int txtwidth=(width-40)/2;
	    TextView txtname = (TextView) rowView.findViewById(R.id.textView1);
	    TextView txtmail=(TextView) rowView.findViewById(R.id.textView2);  
	    TextView txtempty=(TextView) rowView.findViewById(R.id.textView3);  
	    txtname.setText(bikername[position]); 
	    txtname.setWidth(txtwidth);
	    txtmail.setText(bikermail[position]);   
	    txtmail.setWidth(txtwidth);
	    // The third column of the shared row layout is not used here.
	    txtempty.setVisibility(View.GONE);
	    
	    // The whole row is the click target. InsertRiders posts the pick and refreshes its list.
	    rowView.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				((InsertRiders)context).RowClick(bikername[position], bikermail[position]);
				
			}
		});
		
	    return rowView;
	  }
	}
