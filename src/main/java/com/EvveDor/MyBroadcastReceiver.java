/*
 * Handles a broadcast carrying a batch id and user details: it asks the backend whether any route
 * in that batch was accepted, records the answer in the local database, and tells the server about
 * a decline. onReceive copies the intent extras into fields and starts GetAcceptance. Every
 * background task reads those shared fields, so they must be set before the first task runs.
 * GetAcceptance sets the called flag on its worker thread and reads it in onPostExecute, which
 * marks the batch confirmed or declined. On a decline with a network present, one of three
 * type-specific decline requests is posted, and each one chains UpdateDecline when it finishes.
 */
package com.EvveDor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBroadcastReceiver extends BroadcastReceiver
{
	
	int assigned=0;
    double longitude,lattitude;
    int currentuploadcount;
    /**
     * Context of the current broadcast, kept so that GetAcceptance.onPostExecute can check
     * connectivity after onReceive has returned.
     */
    Context mycontext;
    /**
     * Opened in onReceive and used from GetAcceptance.onPostExecute to store the confirm or
     * decline result for the batch.
     */
    LoginDataBaseAdapter loginDataBaseAdapter;
    /**
     * Endpoint queried by GetAcceptance with username, company id and batch id.
     */
    private static final String DB_LOGIN_URL = "https://backend.example/Optimus/app/get_routes_acceptance.php";
    private static final String UPDATE_LOGIN_URL = "https://backend.example/Optimus/app/update_db.php";
    private static final String ASSIGN_LOGIN_URL = "https://backend.example/Optimus/app/update_assign.php";
    /**
     * Endpoint used by UpdateDecline, the last request in every decline chain.
     */
    private static final String ASSIGN_LOGIN_URL2 = "https://backend.example/Optimus/app/update_route_decline.php";
    private static final String BASSIGN_LOGIN_URL = "https://backend.example/Optimus/app/update_bassign.php";
    /**
     * Each of these three endpoints belongs to one type-specific decline task, chosen in
     * GetAcceptance.onPostExecute from the delivery type.
     */
    private static final String BIKER_DECLINE_URL = "https://backend.example/Optimus/app/update_bikerdecline.php";
    private static final String DB_DECLINE_URL = "https://backend.example/Optimus/app/update_dbdecline.php";
    private static final String VEHICLE_DECLINE_URL = "https://backend.example/Optimus/app/update_vehicledecline.php";
    String [] bname,bmail,bphone,bln,blt;
    String[] dbname,dbmail,dbphone,dbln,dblt;
    /**
     * One parser instance is shared by every task this receiver starts.
     */
    JSONParser jsonParser = new JSONParser();
    JSONArray getproducts = null;
    /**
     * Set to "1" only when the acceptance query returns at least one accepted route; any other
     * value sends onPostExecute down the decline path. A parse failure leaves it at its prior
     * value, initially "0".
     */
    String called="0";
    JSONArray photos = null;
    
    /**
     * Keys of the acceptance response: an integer success flag and the array of accepted routes.
     */
    private static final String DB_TAG_SUCCESS = "success";
    private static final String DB_TAG_PRODUCTS="product";
    private static final String UPDATE_TAG_SUCCESS = "success";
    private static final String UPDATE_TAG_MESSAGE = "message";
    /**
     * Keys read from every decline response, by all four decline tasks.
     */
    private static final String ASSIGN_TAG_SUCCESS = "success";
    private static final String ASSIGN_TAG_MESSAGE = "message";
    double [] bikerdis=null;
    double [] dbdis=null;
    double [] bikertime=null;
    double [] dbtime=null;
    String assignedmail=null;
    String assignedname=null;
    String assignedphone=null;
    String assignedtype=null;
  
    /**
     * Multiplies by pi/180, so 180 gives about 3.14159 and 90 gives about 1.5708.
     */
    public static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
       }

       /**
        * Inverse of deg2rad: pi gives 180 and pi/2 gives 90.
        */
       public static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
       }
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Stored before any task starts, because the tasks run after onReceive returns and need
		// the context for the connectivity check.
		mycontext=context;
		loginDataBaseAdapter=new LoginDataBaseAdapter(context);
		 	// open() returns the adapter to use, so the field is reassigned with its result.
		 	loginDataBaseAdapter=loginDataBaseAdapter.open();
		Toast.makeText(context, "service started",Toast.LENGTH_SHORT).show();
		
		  // Falls back to batch id 0 when the intent has no batchid extra.
		  currentuploadcount=intent.getIntExtra("batchid",0);
		  // Decides which decline endpoint is used if the batch turns out to be declined.
		  storedtype=intent.getStringExtra("deliverytype");
		  
		  // These extras are null when absent. They are passed as-is into the request parameters
		  // of the tasks.
		  storedname=intent.getStringExtra("dbname");
		  storedmail=intent.getStringExtra("dbmail");
		  storedusername=intent.getStringExtra("username");
		  storedcompanyid=intent.getStringExtra("companyid");
		  storedphone=intent.getStringExtra("dbphone");
		  Log.e("service started=","true");
		  Log.e("receiver type=", storedtype);
		  Log.e("receiver username=", storedname);
		  Log.e("receiver usermail=", storedmail);
		  Log.e("receiver userphone=", storedphone);
		// Started only after every stored field is filled, since the task and its chained tasks
		// read those fields rather than arguments.
		new GetAcceptance().execute();
		
	}
	
	/**
	 * Instance fields filled in onReceive. storedname and storedmail go out as dboyname/dboymail
	 * and as username/mail, while storedusername is sent only in the acceptance query.
	 */
	String storedtype,storedname,storedmail,storedphone,storedusername,storedcompanyid;
	private boolean isNetworkAvailable(Context context)
	{
		
		ConnectivityManager connectivityManager 
        = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		
		// Returns true whenever an active network info object exists, without checking whether
		// that network is actually connected.
		if(activeNetworkInfo != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	 /**
	  * Checks acceptance in the background and then, on the main thread, stores the result and
	  * starts the decline notification if needed.
	  */
	 class GetAcceptance extends AsyncTask<String, String, String> {
			 
		 @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	           
	        }

	        /**
	         * Checks whether any route of the batch was accepted
	         * */
	        protected String doInBackground(String... args)
	        {

	            // Building Parameters
	                List<NameValuePair> params = new ArrayList<NameValuePair>();
	                // The batch is identified by the login username, the company id and the batch
	                // number from the intent.
	                params.add(new BasicNameValuePair("username",storedusername));
	                params.add(new BasicNameValuePair("companyid",storedcompanyid));
	                params.add(new BasicNameValuePair("batchid",String.valueOf(currentuploadcount)));
	 
	                // getting JSON Object
	                Log.d("request!", "starting");
	                JSONObject json;
	                json = jsonParser.makeHttpRequest(
	                		DB_LOGIN_URL, "GET", params);
					try {
						
						// getInt throws JSONException when the key is missing, which skips the
						// flag update entirely.
						int success = json.getInt(DB_TAG_SUCCESS);
						Log.e("oneweeksuccess=", String.valueOf(success));
	                    
	                    // A success of 1 with an empty product array leaves called unchanged, so
	                    // the batch still counts as declined.
	                    if (success==1) 
	                    {
	                    	getproducts = json.getJSONArray(DB_TAG_PRODUCTS);
              	            Log.e("oneweekresultlength=",String.valueOf(getproducts.length()));
              	            // at least one accepted route marks the batch as confirmed
              	            if (getproducts.length() > 0)
              	            {
              	            	called="1";
              	            }
	                    }
	                    else
	                    {
	                    	
	                    	// Any success value other than 1 counts as no acceptance.
	                    	called="0";
	                    }
      				} 
	                catch(JSONException e)
					{
						e.printStackTrace();
					}
	               
	                // The result is not used; onPostExecute decides only from the called field.
	                return null;
	        }
	        
	            protected void onPostExecute(String file_url)
	            {
	                   // onPostExecute runs on the main thread, so the database update and the
	                   // next task's execute happen there.
	                   if(called.equalsIgnoreCase("1"))                        		
	                   {
	                	   loginDataBaseAdapter.updateconfirm(currentuploadcount);
	                   }
	                   else
	                   {
	                	   
	                	   // The local decline is stored before the network check, so it is
	                	   // recorded even offline; only the server notification needs a network.
	                	   loginDataBaseAdapter.updatedecline(currentuploadcount);
	                	   if(isNetworkAvailable(mycontext))
	                	   {
	                	   
	                	   // The comparisons ignore case, so "Biker" or "DELIVERYBOY" also match.
	                	   if(storedtype.equalsIgnoreCase("deliveryboy"))
	                	   {
	                		   new UpdateDBDecline().execute();
	                	   }
	                	   else if(storedtype.equalsIgnoreCase("biker"))
	                       {
	                    	   new UpdateBIKERDecline().execute();
	                       }
	                	   
	                	   else if(storedtype.equalsIgnoreCase("own"))
	                	   {
	                		   // The "own" type posts to the same endpoint as "biker".
	                		   new UpdateBIKERDecline().execute();
	                	   }
	                	   else 
	                       {
	                    	   // Every type other than deliveryboy, biker and own is reported
	                    	   // through the vehicle endpoint.
	                    	   new UpdateVEHICLEDecline().execute();
	                       }
	                	   }
	                   }
	                
	            }
	            
	    }
	 
	 /**
	  * Last step of each decline chain. It sends the day's date, without a time, along with the
	  * user, company, type and batch.
	  */
	 class UpdateDecline extends AsyncTask<String, String, String> {

		        protected String doInBackground(String... args)
		        {
		            // Building Parameters
		        	String formattedDate="%";
        	        Calendar c = Calendar.getInstance();
        	        // Date-only pattern, unlike the date-and-time pattern of the type-specific
        	        // decline tasks.
        	        SimpleDateFormat df1= new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        	        formattedDate = df1.format(c.getTime());
		    		try
		    		{
		                List<NameValuePair> params = new ArrayList<NameValuePair>();
		                params.add(new BasicNameValuePair("username",storedname));
		                params.add(new BasicNameValuePair("mail",storedmail));
		                params.add(new BasicNameValuePair("companyid",storedcompanyid));
		                params.add(new BasicNameValuePair("user",storedtype));
		                params.add(new BasicNameValuePair("date", formattedDate));
		                // The route id is always sent as the fixed value "1".
		                params.add(new BasicNameValuePair("routeid", "1"));
		                params.add(new BasicNameValuePair("batchid", String.valueOf(currentuploadcount)));
		                Log.e("decline request!", "starting");
		                Log.e("username",storedname);
		                Log.e("mail",storedmail);
		                Log.e("companyid",storedcompanyid);
		                Log.e("user",storedtype);
		                Log.e("date", formattedDate);
		                Log.e("routeid", "1");
		                Log.e("batchid", String.valueOf(currentuploadcount));
		 
		                // getting JSON Object
		                JSONObject json = jsonParser.makeHttpRequest(
		                		ASSIGN_LOGIN_URL2, "GET", params);
		                
		                // A response without a success key throws JSONException, and the task then
		                // returns null.
		                int success =json.getInt(ASSIGN_TAG_SUCCESS);
		                Log.e("success=", String.valueOf(success));
		              
		                String message="message";
		                // Both branches read the server message. The returned message is discarded
		                // because onPostExecute here does nothing.
		                if(success == 1)
		                {
		                	
		                    message = json.getString(ASSIGN_TAG_MESSAGE);
		                    
		                }
		                
		                
		                else
		                {
		                    Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
		                    message = json.getString(ASSIGN_TAG_MESSAGE);
		                    
		                }
		                return message;
					} 
		    		catch (JSONException e)
					{
						e.printStackTrace();
					}
		    		// Reached only after a JSONException. No further task is chained from here.
		    		return null;
		        }

		        protected void onPostExecute(String file_url)
		        {
		        }
		        
		    }
	 /**
	  * Reports the decline for vehicle-type users, then starts UpdateDecline.
	  */
	 class UpdateVEHICLEDecline extends AsyncTask<String, String, String> {

	        protected String doInBackground(String... args)
	        {
	            // Building Parameters
	        	String formattedDate="%";
   	        Calendar c = Calendar.getInstance();
   	        // Full timestamp pattern, used as the time of the decline.
   	        SimpleDateFormat df1= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
   	        formattedDate = df1.format(c.getTime());
	    		try
	    		{
	                List<NameValuePair> params = new ArrayList<NameValuePair>();
	                params.add(new BasicNameValuePair("dboyname",storedname));
	                params.add(new BasicNameValuePair("dboymail",storedmail));
	                // assigned is always sent as "0", marking the user as unassigned for the
	                // declined batch.
	                params.add(new BasicNameValuePair("assigned", "0"));
	                params.add(new BasicNameValuePair("declinedtime", formattedDate));
	                  
	                Log.d("request!", "starting");
	                // getting JSON Object
	                JSONObject json = jsonParser.makeHttpRequest(
	                		VEHICLE_DECLINE_URL, "POST", params);
	                
	                
	                // json success tag
	                int success =json.getInt(ASSIGN_TAG_SUCCESS);
	              
	                String message="message";
	                if(success == 1)
	                {
	                	
	                    Log.d("User Created!", json.toString());
	                    message = json.getString(ASSIGN_TAG_MESSAGE);
	                    
	                }
	                else
	                {
	                    Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
	                    message = json.getString(ASSIGN_TAG_MESSAGE);
	                    
	                }
	                return message;
				} 
	    		catch (JSONException e)
				{
					e.printStackTrace(); Log.e("catch", String.valueOf(e));
				}
	    		// Returned after a parse failure; the caller ignores it, so the chain continues
	    		// either way.
	    		return "json error";
	        }

	        protected void onPostExecute(String file_url)
	        {
	        		// Chaining here starts UpdateDecline only after this POST has completed,
	        		// whether it succeeded or not.
	        		new UpdateDecline().execute();
	        }
	        
	    }
	 /**
	  * Used for both the "biker" and the "own" types. It sends the same fields as the vehicle
	  * task, to the biker endpoint.
	  */
	 class UpdateBIKERDecline extends AsyncTask<String, String, String> {

	        protected String doInBackground(String... args)
	        {
	            // Building Parameters
	        	String formattedDate="%";
  	        Calendar c = Calendar.getInstance();
  	        SimpleDateFormat df1= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
  	        formattedDate = df1.format(c.getTime());
	    		try
	    		{
	                List<NameValuePair> params = new ArrayList<NameValuePair>();
	                params.add(new BasicNameValuePair("dboyname",storedname));
	                params.add(new BasicNameValuePair("dboymail",storedmail));
	                params.add(new BasicNameValuePair("assigned", "0"));
	                params.add(new BasicNameValuePair("declinedtime", formattedDate));
	                  
	                Log.d("request!", "starting");
	                // getting JSON Object
	                JSONObject json = jsonParser.makeHttpRequest(
	                		BIKER_DECLINE_URL, "POST", params);
	                
	                
	                // json success tag
	                int success =json.getInt(ASSIGN_TAG_SUCCESS);
	              
	                String message="message";
	                if(success == 1)
	                {
	                	
	                    Log.d("User Created!", json.toString());
	                    message = json.getString(ASSIGN_TAG_MESSAGE);
	                    
	                }
	                else
	                {
	                    Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
	                    message = json.getString(ASSIGN_TAG_MESSAGE);
	                    
	                }
	                return message;
				} 
	    		catch (JSONException e)
				{
					e.printStackTrace(); Log.e("catch", String.valueOf(e));
				}
	    		// Returned after a parse failure. onPostExecute still starts UpdateDecline.
	    		return "json error";
	        }

	        protected void onPostExecute(String file_url)
	        {
	        		// Runs after the biker POST finishes, so the route-decline request always
	        		// follows it.
	        		new UpdateDecline().execute();
	        }
	        
	    }
	
	 /**
	  * Used for the "deliveryboy" type. It posts the same four fields to the delivery-boy decline
	  * endpoint.
	  */
	 class UpdateDBDecline extends AsyncTask<String, String, String> {

	        protected String doInBackground(String... args)
	        {
	            // Building Parameters
	        	String formattedDate="%";
   	        Calendar c = Calendar.getInstance();
   	        SimpleDateFormat df1= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
   	        formattedDate = df1.format(c.getTime());
	    		try
	    		{
	                List<NameValuePair> params = new ArrayList<NameValuePair>();
	                params.add(new BasicNameValuePair("dboyname",storedname));
	                params.add(new BasicNameValuePair("dboymail",storedmail));
	                params.add(new BasicNameValuePair("assigned", "0"));
	                params.add(new BasicNameValuePair("declinedtime", formattedDate));
	                  
	                Log.d("request!", "starting");
	                // getting JSON Object
	                JSONObject json = jsonParser.makeHttpRequest(
	                		DB_DECLINE_URL, "POST", params);
	                
	                
	                // json success tag
	                int success =json.getInt(ASSIGN_TAG_SUCCESS);
	              
	                String message="message";
	                if(success == 1)
	                {
	                	
	                    Log.d("User Created!", json.toString());
	                    message = json.getString(ASSIGN_TAG_MESSAGE);
	                    
	                }
	                else
	                {
	                    Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
	                    message = json.getString(ASSIGN_TAG_MESSAGE);
	                    
	                }
	                return message;
				} 
	    		catch (JSONException e)
				{
					e.printStackTrace(); Log.e("catch", String.valueOf(e));
				}
	    		// The result string is not inspected, so a failed parse does not stop the chain.
	    		return "json error";
	        }

	        protected void onPostExecute(String file_url)
	        {
	        		// Starts the final route-decline request once this POST is done.
	        		new UpdateDecline().execute();
	        }
	        
	    }
	 
}
