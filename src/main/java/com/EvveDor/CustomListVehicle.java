/*
 * Backs a list of rows, one per entry in the name array, each showing name, mail, phone and
 * company text and, when a bitmap is present, a photo cropped to a circle. getView builds each row
 * from the parallel arrays at the same index and sizes the photo from the screen width. It sends a
 * tap on the row to the hosting activity's RowClick with that index. getCircleBitmap is the only
 * helper, and getView calls it once for each row that has a photo.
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

public class CustomListVehicle extends ArrayAdapter<String> {
	

	/**
	 * The hosting activity; it must be a VehicleListActivity, because the row click listener casts
	 * it to that type.
	 */
	private final Activity context;
	private final String[] name;
	private final String[] mail;
	private final String[] phone;
	private final String[] company;
	private final Bitmap[] photostring;
    int click=0;
   
	public CustomListVehicle(Activity context,
			Bitmap[] photostring, String[] name,String[] mail, String[] phone, String[] company) {
		// The row count comes from name, so photostring, mail, phone and company must each have at
		// least as many entries, or getView fails with an index error.
		super(context, R.layout.activity_riderdblistitem, name);
		this.context = context;
		this.photostring=photostring;
		this.name=name;
		this.mail=mail;
		this.phone=phone;
		this.company=company;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and the passed-in view is not reused, so no row
		// keeps state between calls.
		View rowView = inflater.inflate(R.layout.activity_riderdblistitem, null);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int width = displaymetrics.widthPixels;
	    // Both sizes come from the screen width in pixels with integer division: on a 1080 px
	    // screen the circle canvas is (1080-60)/4 = 255 and the scaled photo is (1080-80)/6 = 166.
	    int txtwidth=(width-60)/4;
	    int imgwidth=(width-80)/6;
	    TextView txtname = (TextView) rowView.findViewById(R.id.name);
	    TextView txtmail=(TextView) rowView.findViewById(R.id.mail); 
	    TextView txtphone= (TextView) rowView.findViewById(R.id.phone);
	    TextView txtcompany= (TextView) rowView.findViewById(R.id.company);
	    ImageView view1 = (ImageView) rowView.findViewById(R.id.next);
	    ImageView img=(ImageView) rowView.findViewById(R.id.img);
	    txtname.setText(name[position]);   
	    txtmail.setText(mail[position]);   
	    txtphone.setText(phone[position]);  
	    txtcompany.setText(company[position]);
	    // Rows without a bitmap keep whatever image the layout defines.
	    if (photostring[position]!=null)
		{
	    	Bitmap bitmap = Bitmap.createScaledBitmap(photostring[position], imgwidth, imgwidth, true);  	    				
	    	img.setImageBitmap(getCircleBitmap(bitmap,txtwidth));  	   
	    	img.setScaleType(ImageView.ScaleType.FIT_XY);  
		} 
	    
	  
	    // position is final, so each listener reports the index of the row it was built for.
	    rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				((VehicleListActivity)context).RowClick(position);
				
			}
		});
		
	    return rowView;
	  }
	public class ViewHolder {
	    Button button;
	  }
	/**
	 * Draws a circle with a radius of half the bitmap height, centred on the bitmap, then draws
	 * the bitmap with SRC_IN so only pixels inside the circle remain. The output is txtwidth
	 * square, so with the 166 and 255 example the circle covers only the top-left 166 px region
	 * and the rest stays transparent.
	 */
	private Bitmap getCircleBitmap(Bitmap bitmap, int txtwidth) {
		  final Bitmap output = Bitmap.createBitmap(txtwidth, txtwidth,
		          Bitmap.Config.ARGB_8888);
		  final Canvas canvas = new Canvas(output);
		  final Paint paint = new Paint();
		  final Rect rect = new Rect(0, 0, bitmap.getWidth(),
		          bitmap.getHeight());
		  final RectF rectF = new RectF(rect);
		  paint.setAntiAlias(true);   
		  canvas.drawARGB(0, 0, 0, 0);   
		  paint.setColor(Color.RED);
		  canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,bitmap.getHeight() / 2,
		          paint); 
		  paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
		  canvas.drawBitmap(bitmap, rect, rect, paint); 
		  return output;   
		}
	}
