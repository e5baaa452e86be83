/*
 * Turns parallel route arrays into list rows showing route and batch ids, end point, distance,
 * time, waypoint count, assignee and a status label, and passes taps back to the host activity.
 * Each array is indexed by list position, and the row count comes from end's length, so every
 * other array must be at least that long. getView builds a row, sizes its text views from the
 * screen width, and wires the assign button and the row to methods of an AcceptedActivity.
 */
package com.EvveDor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

public class CustomListRoute extends ArrayAdapter<String>
{
    private final Activity context;
    /**
     * accept, underprogress and complete hold flags compared against "1", so their entries for
     * every shown position must be non-null or equalsIgnoreCase throws.
     */
    private final String[] end,dboy,viewed,accept,underprogress,complete;
    private final double[] distance,time;
    private final int[] routeid,batchid, count;

    public CustomListRoute(Activity context,int[] batchid,int[] routeid,String[] end,
                           double[] distance,double[] time,int[] count,String[] dboy, String[] viewed,String[] accept,
                           String[] underprogress,String[] complete)
    {
        // Passing end as the adapter's items makes getCount return end.length.
        super(context, R.layout.activity_routes, end);
        this.context = context;
        this.batchid = batchid;
        this.routeid = routeid;
        this.end = end;
        this.distance = distance;
        this.time = time;
        this.count = count;
        this.dboy = dboy;
        this.viewed = viewed;
        this.accept=accept;
        this.underprogress=underprogress;
        this.complete=complete;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the view argument is not reused, so no state
        // from an earlier row carries over.
        View rowView = inflater.inflate(R.layout.activity_routes, null, true);
        Button assign = (Button) rowView.findViewById(R.id.assign);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // Widths are in pixels: on a 1080-pixel-wide screen the end text gets 830, the half-width
        // columns 520 and the batch columns 260.
        int txtwidth= width-250;
        int width1 = (width-40)/2;
        int width2 = (width-40)/4;

            TextView txtroute = (TextView) rowView.findViewById(R.id.route);
            TextView txtbatch = (TextView) rowView.findViewById(R.id.batchtxt);
            TextView batch = (TextView)rowView.findViewById(R.id.batch);
            TextView txtend = (TextView) rowView.findViewById(R.id.tv0);
            TextView txtdis= (TextView) rowView.findViewById(R.id.tv1);
            TextView txttime = (TextView) rowView.findViewById(R.id.tv2);
            TextView txtcount = (TextView) rowView.findViewById(R.id.tv3);
            TextView txtassign = (TextView) rowView.findViewById(R.id.tv4);
            final TextView status = (TextView) rowView.findViewById(R.id.img);


            txtroute.setText(Integer.toString(routeid[position]));
            batch.setText(Integer.toString(batchid[position]));
            txtassign.setText("Assigned To:"+dboy[position]);

            txtend.setText(end[position]);
            txtdis.setText("Distance "+Double.toString(distance[position])+"km");
            txttime.setText("Time "+Double.toString(time[position])+"h");
            txtcount.setText("Waypoints "+Integer.toString(count[position]));

            txtend.setWidth(txtwidth);
            txtcount.setWidth(width1);
            txtdis.setWidth(width1);
            txtassign.setWidth(width1);
            status.setWidth(width1);
            txttime.setWidth(width1);
            batch.setWidth(width2);
            txtbatch.setWidth(width2);

            // Accepted wins over underprogress; if neither flag is "1", the status keeps whatever
            // text the layout gives it.
            if(accept[position].equalsIgnoreCase("1")) {
                status.setText("Accepted");
            }
            else if(underprogress[position].equalsIgnoreCase("1")){
                status.setText("Underprogressed");
            }
            // Because this check stands outside the chain above, a completed route shows Completed
            // even when accept is also "1".
            if (complete[position].equalsIgnoreCase("1")){
                status.setText("Completed");
            }

        assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is read when the click happens: an accepted route goes to ButtonClick
                // with the button, any other route to SummaryClick, and the cast throws
                // ClassCastException if the context is not an AcceptedActivity.
                if(accept[position].equalsIgnoreCase("1"))
                    ((AcceptedActivity)context).ButtonClick(position,assign);
                else
                    ((AcceptedActivity)context).SummaryClick(position);
            }
        });

        // A tap on the row outside the button is forwarded as RowClick with the same position.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AcceptedActivity)context).RowClick(position);
            }
        });
        return rowView;

    };

}
