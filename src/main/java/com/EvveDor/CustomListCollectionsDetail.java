/*
 * Builds one list row per collection entry from parallel arrays that share a position index:
 * total, collected amount, balance, mail, and type with company. The row count comes from the
 * total array, so every other array must be at least that long. Each getView call inflates a fresh
 * row, gives the three amount columns an equal share of the screen width, and attaches a tap
 * handler. A tap passes that row's name, mail, type and delivered values to the hosting
 * CollectionsdetailActivity.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListCollectionsDetail extends ArrayAdapter<String>{

    private final Activity context;
    private final String[] collection;
    private final double[] balance;
    private final String[] total;
    private final String[] name;
    private final String[] mail;
    private final String[] type;
    private final String[] company;
    private final String[] delivered;
    
    
    public CustomListCollectionsDetail(Activity context,
            String[] total,String[] collection,double[] balance, String[] name, String[] mail, String[] type,String[] company,String[] delivered) {
        // The superclass takes total as its item list, so getCount is total.length and positions
        // run from 0 to total.length - 1.
        super(context, R.layout.activity_collectiondetaillistitem, total);
        this.context = context;
        this.collection=collection;
        this.balance=balance;
        this.total=total;
        this.name=name;
        this.mail=mail;
        this.type=type;
        this.company=company;
        this.delivered=delivered;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

    	// A new row is inflated on every call and the recycled view argument is ignored. With a
    	// null parent, the attach flag has no effect and the inflated root is returned.
    	View rowView = context.getLayoutInflater().inflate(R.layout.activity_collectiondetaillistitem,
                null, true);
    	DisplayMetrics displaymetrics = new DisplayMetrics();
         ((Activity) getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
         int width = displaymetrics.widthPixels;
         // The screen width minus a 60 px margin is split into three columns, so a 1080 px screen
         // gives (1080 - 60) / 3 = 340 px each.
         int txtwidth = ((width-60)/3);
        TextView txttotal = (TextView) rowView.findViewById(R.id.total);
        TextView txtcollection = (TextView) rowView.findViewById(R.id.collection);
        TextView txtbalance = (TextView) rowView.findViewById(R.id.balance);
        TextView txtdmail=(TextView) rowView.findViewById(R.id.dmail);
        TextView  txtdtype=(TextView) rowView.findViewById(R.id.dtype);
       	txttotal.setText("Rs "+total[position]);
       txttotal.setWidth(txtwidth);
       	txtcollection.setText("Rs "+collection[position]);
       	txtcollection.setWidth(txtwidth);
       	// Balance is a double, so String.valueOf always shows a decimal part: 250 prints as "Rs
       	// 250.0".
       	txtbalance.setText("Rs "+String.valueOf(balance[position]));
       	txtbalance.setWidth(txtwidth);
      	 txtdmail.setText(mail[position]);
      	 txtdtype.setText(type[position]+" , "+company[position]);
    
       // The listener captures position and casts context, so the adapter only works inside a
       // CollectionsdetailActivity. Any other activity throws ClassCastException when a row is
       // tapped.
       rowView.setOnClickListener(new View.OnClickListener() {
         	@Override
           	public void onClick(View v) {
           	( (CollectionsdetailActivity) context).RowClick(name[position],mail[position],type[position],delivered[position]);

        	}
       });
       
        return rowView;
    };

}
