/*
 * Fills search result rows with a batch id, end point, allowance, date, customer count, an
 * assignment status and, when a delivery person is set, their name, type, email and company. The
 * status comes from the first of the accept, decline, progress and complete flags equal to "1",
 * and an email of "null" forces the row back to Not Assigned. All arrays are indexed by position,
 * and the row count comes from end's length.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListSearch extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * email is compared with the literal text "null", not a null reference, so its entries and
     * those of the flag arrays must be non-null.
     */
    private final String[] end,date,type,email,count,name,dbcompany,accept,decline,progress,complete;
    private final double[] distance,payment,time;
    private final int[] routeid,batchid;

    public CustomListSearch(Activity context,int[] routeid,int[] batchid,String[] end,double[] distance,
                            double[] payment,double[] time,String[] date,String[] count,
                            String[] type,String[] email,String[] name,String[] dbcompany,
                            String[] accept,String[] decline,String[] progress,String[] complete) {
        // Using end as the adapter's items makes its length the row count.
        super(context, R.layout.activity_addresssearchlistitem, end);
        this.context = context;
        this.routeid = routeid;
        this.batchid = batchid;
        this.end = end;
        this.distance = distance;
        this.payment = payment;
        this.time = time;
        this.date = date;
        this.count = count;
        this.type = type;
        this.email = email;
        this.name = name;
        this.dbcompany = dbcompany;
        this.accept = accept;
        this.decline = decline;
        this.progress = progress;
        this.complete = complete;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.activity_addresssearchlistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // In pixels: a 1080-wide screen gives 930 for the end text and 520 for each half-width
        // field.
        int txtwidth = width-150;
        int width1 = (width-40)/2;

        TextView txtroute = (TextView) rowView.findViewById(R.id.txt1);
        TextView pay = (TextView) rowView.findViewById(R.id.pay);
        TextView company = (TextView) rowView.findViewById(R.id.company);
        TextView mail = (TextView) rowView.findViewById(R.id.mail);
        TextView dc= (TextView) rowView.findViewById(R.id.dc);
        TextView txtbatch = (TextView) rowView.findViewById(R.id.txt2);
        TextView txtend = (TextView) rowView.findViewById(R.id.txt3);
        TextView txtdate = (TextView) rowView.findViewById(R.id.txt6);
        TextView txtcount = (TextView) rowView.findViewById(R.id.txt7);


        // The txt1 view shows the batch id.
        txtroute.setText(Integer.toString(batchid[position]));
        txtend.setText(end[position]);
        txtend.setWidth(txtwidth);
        txtcount.setWidth(width1);
        txtdate.setWidth(width1);
        pay.setWidth(width1);
        txtbatch.setWidth(width1);

        // Only the first flag equal to "1" is used, in the order accept, decline, progress,
        // complete; a row with both accept and complete set shows Accepted.
        if(accept[position].equalsIgnoreCase("1"))
            txtbatch.setText("Accepted");
        else if(decline[position].equalsIgnoreCase("1"))
            txtbatch.setText("Declined");
        else if(progress[position].equalsIgnoreCase("1"))
            txtbatch.setText("Ongoing");
        else if (complete[position].equalsIgnoreCase("1"))
            txtbatch.setText("Completed");
        else
            txtbatch.setText("Not Assigned");

        pay.setText("Allowance: Rs."+Double.toString(payment[position]));
        // This runs after the chain and replaces its result, so a row with accept "1" but email
        // "null" still shows Not Assigned.
        if(email[position].equalsIgnoreCase("null")) {
            company.setText("Not Assigned");
            txtbatch.setText("Not Assigned");
        }
        else
        {
            company.setText("Assigned To: "+name[position]+" , "+type[position]);
            // mail and dc are made visible only in this branch; rows with no assignee leave them
            // as the layout defines them.
            mail.setVisibility(rowView.VISIBLE);
            dc.setVisibility(rowView.VISIBLE);

            mail.setText("db email: "+email[position]);
            dc.setText("db company: "+dbcompany[position]);
        }
        txtdate.setText(date[position]);
        txtcount.setText("Customers: "+count[position]);


        return rowView;

    };

}
