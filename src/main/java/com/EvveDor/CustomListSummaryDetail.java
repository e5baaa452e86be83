/*
 * Shows per-person delivery summaries, five counts plus each person's email and their type and
 * company, and reports row taps to a SummarydetailActivity. All nine arrays are read at the same
 * position, and total's length sets the row count. name is not displayed; it is only passed on
 * when a row is tapped.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomListSummaryDetail extends ArrayAdapter<String>{

    private final Activity context;
    /**
     * The nine arrays are parallel; each must be at least as long as total, since every one is
     * indexed by the same position.
     */
    private final String[] total,delivered,nondelivered,returned,yetdelivered,name,mail,type,company;

    public CustomListSummaryDetail(Activity context,String[] total,String[] delivered,String[] nondelivered,String[] returned,String[] yetdelivered,
                                   String[] name,String[] mail,String[] type,String[] company) {
        super(context, R.layout.activity_summarydetaillistitem, total);
        this.context = context;
        this.total = total;
        this.delivered = delivered;
        this.nondelivered = nondelivered;
        this.returned = returned;
        this.yetdelivered = yetdelivered;
        this.name = name;
        this.mail = mail;
        this.type = type;
        this.company = company;
    }

    /**
     * position is final because the click listener below reads it when the row is tapped.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.activity_summarydetaillistitem, null, true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Five equal columns: (1080-40)/5 = 208 pixels each on a 1080-pixel-wide screen; the email
        // and type views keep their layout widths.
        int txtwidth = (width-40)/5;

        TextView txttotal = (TextView) rowView.findViewById(R.id.total);
        TextView txtdelivered = (TextView) rowView.findViewById(R.id.delivered);
        TextView txtnondelivered = (TextView) rowView.findViewById(R.id.nondelivered);
        TextView txtreturned = (TextView) rowView.findViewById(R.id.returned);
        TextView txtyet = (TextView) rowView.findViewById(R.id.yetdelivered);
        TextView txttype= (TextView) rowView.findViewById(R.id.dtype);
        TextView txtmail = (TextView) rowView.findViewById(R.id.dmail);
        TextView view1 = (TextView) rowView.findViewById(R.id.assign);

        txttotal.setText(total[position]);
        txttotal.setWidth(txtwidth);
        txtdelivered.setText(delivered[position]);
        txtdelivered.setWidth(txtwidth);
        txtreturned.setText(returned[position]);
        txtreturned.setWidth(txtwidth);
        txtnondelivered.setText(nondelivered[position]);
        txtnondelivered.setWidth(txtwidth);
        txtmail.setText(mail[position]);
        // type and company share one view, shown as "type , company".
        txttype.setText(type[position]+" , "+company[position]);
        txtyet.setText(yetdelivered[position]);
        txtyet.setWidth(txtwidth);

        // A tap sends the person's name, email and type to RowClick; the context must be a
        // SummarydetailActivity or the cast throws.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SummarydetailActivity)context).RowClick(name[position],mail[position],type[position]);
            }
        });
        return rowView;
    }

}
