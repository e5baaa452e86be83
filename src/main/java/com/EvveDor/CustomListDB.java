/*
 * Lists people with name, mail, phone, company and an optional round photo, one row per entry of
 * the name array. getView derives the column and image sizes from the screen width and scales each
 * non-null photo to a square. getCircleBitmap then masks the photo to a circle on a transparent
 * square canvas. Tapping a row passes its position to the hosting DBListActivity, which must be
 * the adapter's context.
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

public class CustomListDB extends ArrayAdapter<String> {
	private final Activity context;
	private final Bitmap[] photostring;
	private final String[] name;
	private final String[] mail;
	private final String[] phone;
	private final String[] company;
	int click=0;
	public CustomListDB(Activity context, Bitmap[] photostring,
			String[] name, String[] mail, String[] phone, String[] company) {
		// The item count is name.length; the photo, mail, phone and company arrays are read at the
		// same positions and must be at least that long.
		super(context, R.layout.activity_riderdblistitem, name);
		this.context = context;
		this.photostring = photostring;
		this.name = name;
		this.mail = mail;
		this.phone = phone;
		this.company = company;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater();

		// A fresh row is inflated each time and no view is recycled.
		View rowView = inflater.inflate(R.layout.activity_riderdblistitem, null);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	         ((Activity) getContext()).getWindowManager().getDefaultDisplay()
	                .getMetrics(displaymetrics);
	         int width = displaymetrics.widthPixels;
	         // On a 1080 px screen, txtwidth = (1080 - 60) / 4 = 255 and imgwidth = (1080 - 80) /
	         // 6 = 166. The photo becomes 166 px square and the circle canvas 255 px square.
	         int txtwidth = ((width-60)/4);
	         int imgwidth = ((width-80)/6);
		TextView txtname = (TextView) rowView.findViewById(R.id.name);
		
		TextView txtmail = (TextView) rowView.findViewById(R.id.mail);
	
		ImageView view1 = (ImageView) rowView.findViewById(R.id.next);
		TextView txtphone = (TextView) rowView.findViewById(R.id.phone);
		TextView txtcompany = (TextView) rowView.findViewById(R.id.company);

		ImageView img = (ImageView) rowView.findViewById(R.id.img);
		txtname.setWidth(txtwidth);
		txtname.setText(name[position]);
		txtmail.setText(mail[position]);
			txtphone.setText(phone[position]);
		txtcompany.setText(company[position]);
		
		// With a null bitmap the ImageView keeps whatever image the layout gives it.
		if(photostring[position]!=null){
		// The last argument turns on filtering, so the downscaled photo is smoothed rather than
		// nearest-pixel sampled.
		Bitmap scaledBitmap= Bitmap.createScaledBitmap(photostring[position], imgwidth, imgwidth, true);
    	
    	Bitmap ret = scaledBitmap;
    	// The circle canvas is txtwidth square while the scaled photo is imgwidth square. The
    	// circle therefore sits in the top-left of a larger transparent area, and FIT_XY stretches
    	// the whole canvas to the ImageView.
    	img.setImageBitmap(getCircleBitmap(ret, txtwidth));
    			img.setScaleType(ImageView.ScaleType.FIT_XY);  
		}
		
		rowView.setOnClickListener(new View.OnClickListener() {
			@Override
        	public void onClick(View v) {
				((DBListActivity) context).RowClick(position);
        	}
        });

		return rowView;

	};
	
	 // Clips the bitmap to a circle on a txtwidth x txtwidth canvas
	 private Bitmap getCircleBitmap(Bitmap bitmap,int txtwidth) {
	     final Bitmap output = Bitmap.createBitmap(txtwidth, txtwidth,
	             Bitmap.Config.ARGB_8888);
	     final Canvas canvas = new Canvas(output);

	     final int color = Color.RED;
	     final Paint paint = new Paint();
	     final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	     final RectF rectF = new RectF(rect);

	     paint.setAntiAlias(true);
	     // Clears the new bitmap to fully transparent, so everything outside the circle stays
	     // see-through.
	     canvas.drawARGB(0, 0, 0, 0);
	     paint.setColor(color);
	     // The circle is centred on the source bitmap with radius half its height. Only its alpha
	     // matters, because the SRC_IN draw below replaces its colour with the photo's pixels.
	     canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
	    		 bitmap.getHeight() / 2, paint);

	     // SRC_IN keeps source pixels only where the destination is already opaque, so the photo
	     // shows through the circle alone.
	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	     // Using rect as both source and destination draws the photo unscaled at the canvas
	     // origin.
	     canvas.drawBitmap(bitmap, rect, rect, paint);
	     return output;
	 }

	public class ViewHolder {

		Button button;
	}
}
