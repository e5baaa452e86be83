/*
 * Builds the rider list rows from parallel arrays indexed by position. Each row shows the name,
 * mail, phone and company, plus the photo masked to a circle when one exists. The photo is scaled
 * to a square from the screen width and passed to getCircleBitmap, which draws it through a
 * circular mask onto a transparent square. Tapping a row calls RowClick on the hosting
 * BikerListActivity, so the adapter must be built with that activity.
 */
package com.EvveDor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomListBiker extends ArrayAdapter<String> 
{ 
	private final Activity context;
	private final String name[];
	private final String mail[];
	private final String phone[];
	private final String company[];
	private final Bitmap photostring[];
	public class ViewHolder 
	{
	      Button button;
	 }

  int click = 0;
    public CustomListBiker(Activity context,Bitmap[] photostring,String[] name,String[] mail,String[] phone,String company[]) 
    {
        // The name array is what the list counts, so the photo, mail, phone and company arrays
        // need at least that many entries.
        super(context, R.layout.activity_riderdblistitem, name);
        this.context = context;
        this.photostring=photostring;
        this.name = name;
        this.mail = mail;
        this.phone = phone;
        this.company = company;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) 
    {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView = inflater.inflate(R.layout.activity_riderdblistitem, null);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            // On a 1080 px screen, txtwidth is 255 (the canvas side) and imgwidth is 166 (the
            // photo side), so the circular photo sits in the top-left of a larger transparent
            // square.
            int txtwidth=(width-60)/4;
            int imgwidth=(width-80)/6;
            TextView txtTitle = (TextView) rowView.findViewById(R.id.name);
            TextView txtmail = (TextView) rowView.findViewById(R.id.mail);
            TextView txtphone = (TextView) rowView.findViewById(R.id.phone);
            TextView txtcompany = (TextView) rowView.findViewById(R.id.company);
            ImageView view1 = (ImageView) rowView.findViewById(R.id.next);
            ImageView img = (ImageView) rowView.findViewById(R.id.img);
            txtTitle.setText(name[position]);
            txtmail.setText(mail[position]);
            txtphone.setText(phone[position]);
            txtcompany.setText(company[position]);
            // Rows with no photo keep whatever image the layout sets.
            if(photostring[position]!=null)
            {
        	   Bitmap bitmap=photostring[position];
               // The last argument enables filtering, which smooths the downscaled photo.
               Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, imgwidth, imgwidth, true);
               img.setImageBitmap(getCircleBitmap(bitmap1,txtwidth));
               // FIT_XY stretches the whole transparent canvas, not just the circle, to the view's
               // bounds.
               img.setScaleType(ImageView.ScaleType.FIT_XY);
            }
           rowView.setOnClickListener(new View.OnClickListener() 
           {
    			
    			@Override
    			public void onClick(View v) 
    			{
    				((BikerListActivity) context).RowClick(position);
    			}
    		});

            return rowView;
        }
        // crops the bitmap to a circle on a txtwidth x txtwidth canvas
        private Bitmap getCircleBitmap(Bitmap red,int txtwidth)
        {
            // ARGB_8888 keeps an alpha channel, so pixels outside the circle stay transparent.
            Bitmap rheepu = Bitmap.createBitmap(txtwidth, txtwidth, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rheepu);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, red.getWidth(), red.getHeight());
            RectF rectF = new RectF(rect);
            paint.setAntiAlias(true);
            // Start from fully transparent pixels so only the circle becomes opaque.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.RED);
            // The circle's radius is half the photo's height and its centre is the photo's centre,
            // so a square photo fits exactly inside it.
            canvas.drawCircle(red.getWidth()/2, red.getHeight()/2,red.getHeight()/2, paint);
            // SRC_IN keeps the photo's pixels only where the circle already painted the canvas,
            // which masks the photo to the disc.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The same rect is used as source and destination, so the photo is copied 1:1 with no
            // scaling.
            canvas.drawBitmap(red, rect, rect, paint);
            return rheepu;
        }
}
