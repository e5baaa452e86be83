/*
 * Backs a list of batch rows built from parallel arrays indexed by position, with the row count
 * taken from end. Each row shows the batch id, a status word picked from four flag strings, the
 * end text and the date. When an email is present it also shows the assignee details. Text widths
 * are set from the screen width in pixels.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListaddressSearch extends ArrayAdapter<String> {
	

	private final Activity context;
	private final int[] routeid;
	private final String[] end;
	private final String[] date;
	private final int[] batchid;
	private final String[] email;
	private final String[] name;
	private final String[] type;
	private final String[] dbcompany;
	private final String[] accept;
	private final String[] decline;
	private final String[] progress;
	private final String[] complete;
   
	public CustomListaddressSearch(Activity context,
			int[] routeid, int[] batchid, String[] end, String[] date, String[] type, String[] email, String[] name, String[] dbcompany, String[] accept, String[] decline, String[] progress, String[] complete) {
		// Every other array must be at least as long as end. The flag and email entries must be
		// non-null, because getView calls equalsIgnoreCase on them.
		super(context, R.layout.activity_addresssearchlistitem, end);
		this.context = context;
		this.routeid=routeid;
		this.batchid=batchid;
		this.end=end;
		this.date=date;
		this.type=type;
		this.email=email;
		this.name=name;
		this.dbcompany=dbcompany;
		this.accept=accept;
		this.decline=decline;
		this.progress=progress;
		this.complete=complete;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.activity_addresssearchlistitem, null,true);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int width = displaymetrics.widthPixels;
	    
	    // On a 1080 px screen the end text gets 1080-150 = 930 px, and the pay and status views
	    // get (1080-40)/2 = 520 px each.
	    int txtwidth=width-150;
	    int width1=(width-40)/2;
	    TextView txtroute = (TextView) rowView.findViewById(R.id.txt1);
	    TextView pay=(TextView) rowView.findViewById(R.id.pay); 
	    TextView company=(TextView) rowView.findViewById(R.id.company); 
	    TextView mail=(TextView) rowView.findViewById(R.id.mail); 
	    TextView dc=(TextView) rowView.findViewById(R.id.dc); 
	    TextView txtbatch = (TextView) rowView.findViewById(R.id.txt2);	    
	    TextView txtend = (TextView) rowView.findViewById(R.id.txt3);
	    TextView txtdate = (TextView) rowView.findViewById(R.id.txt6);
	    TextView txtcount= (TextView) rowView.findViewById(R.id.txt7);
	    // The count and date views are hidden in every row; the date text goes into the pay view
	    // instead.
	    txtcount.setVisibility(View.GONE);
	    txtdate.setVisibility(View.GONE);
	     
	    
	    // The first text view shows the batch id, not the route id.
	    txtroute.setText(Integer.toString(batchid[position]));
	    
	    // Flags are checked in a fixed order and the first one equal to "1" wins: with accept "1"
	    // and decline "1" the row shows Accepted. The row reads Not Assigned only when none of the
	    // four is "1".
	    if(accept[position].equalsIgnoreCase("1")){
	    	txtbatch.setText("Accepted");
	    }
	    else if(decline[position].equalsIgnoreCase("1")){
	    	txtbatch.setText("Declined");
	    }
	    else if(progress[position].equalsIgnoreCase("1")){
	    	txtbatch.setText("Ongoing");
	    }
	    else if(complete[position].equalsIgnoreCase("1")){
	    	txtbatch.setText("Completed");
	    }
	    else{
	    	txtbatch.setText("Not Assigned");
	    }
	    txtend.setText(end[position]);
	    
	    // An email holding the literal text "null" marks the batch unassigned and overrides the
	    // status chosen above, so even an accepted batch reads Not Assigned. Otherwise the mail
	    // and company lines are made visible and filled.
	    if(email[position].equalsIgnoreCase("null")){
	    	company.setText("Not Assigned");
	    	txtbatch.setText("Not Assigned");
	    }
	    else{
	    	company.setText("Assigned To: "+name[position]+" , "+type[position]); 
			mail.setVisibility(View.VISIBLE);
		    dc.setVisibility(View.VISIBLE);	
		    mail.setText("db email: "+email[position]);
		    dc.setText("db company: "+dbcompany[position]);
	    }
	    
	    
	    pay.setText(date[position]);  
	    
	    txtend.setWidth(txtwidth);
	    pay.setWidth(width1);
	  
	  
	    txtbatch.setWidth(width1);
	    return rowView;
	  }
	
	}
