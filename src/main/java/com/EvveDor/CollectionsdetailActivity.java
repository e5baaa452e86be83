/*
 * Replaces the CashCollections loading step with a request for per-rider collection totals of
 * storeddate and shows them as one row per rider. GetRiderCollections fills parallel arrays, one
 * index per rider, along with the inherited collecttotal, collectnow and collectbalance arrays.
 * onPostExecute either binds them all to CustomListCollectionsDetail or shows "No Delivery Done!"
 * when collecttotal is null. Row taps come back through RowClick, which opens
 * CollectionsParticularActivity for that rider and date.
 */
package com.EvveDor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-rider cash collections of one day (extra `date`, default today): the CashCollections screen
 * with a row per rider. A row opens that rider's parcels in CollectionsParticularActivity.
 */
public class CollectionsdetailActivity extends CashCollections{
    /**
     * Parallel arrays indexed like the response array: element i of each describes the i-th rider
     * in the product list.
     */
    String[] collectname = null;
    String[] collectmail = null;
    String[] collecttype = null;
    String[] collectcompany = null;
    String[] collectdelivered = null;

    //per-rider collections of the day
    private static final String ASSIGN_LOGIN_URL = "https://backend.example/Optimus/app/get_collectionsdetail.php";
    private static final String ASSIGN_TAG_SUCCESS = "success";
    private static final String ASSIGN_TAG_MESSAGE = "message";
    private static final String ASSIGN_TAG_PRODUCTS = "product";

    /**
     * Replaces the parent's loading step with the per-rider request for storeddate.
     */
    @Override
    void loadCollections() {
        new GetRiderCollections().execute();
    }

    class GetRiderCollections extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            homeactivitydialog = new ProgressDialog(CollectionsdetailActivity.this);
            homeactivitydialog.setMessage("Getting Today route...");
            homeactivitydialog.setIndeterminate(false);
            homeactivitydialog.setCancelable(false);
            homeactivitydialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();params.add(new BasicNameValuePair("username", storedusername));params.add(new BasicNameValuePair("companyid", storedcompanyid));
                params.add(new BasicNameValuePair("date", storeddate));
                // The request is sent before the connectivity check; when both networks are down,
                // only a toast is shown and the arrays are not filled.
                Log.d("request!", "starting");JSONObject json = jsonParser.makeHttpRequest(ASSIGN_LOGIN_URL, "GET", params);
                ConnectivityManager connec =  (ConnectivityManager)CollectionsdetailActivity.this.getSystemService(getBaseContext().CONNECTIVITY_SERVICE);
                if((connec.getNetworkInfo(1) == null || connec.getNetworkInfo(1).getState()== NetworkInfo.State.DISCONNECTED) && (connec.getNetworkInfo(0) == null || connec.getNetworkInfo(0).getState()== NetworkInfo.State.DISCONNECTED)){
                    // doInBackground runs off the UI thread, so the toast is posted through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(CollectionsdetailActivity.this, "No internet connection..", Toast.LENGTH_LONG).show();
                        }});
                }else{
                    int success = json.getInt(ASSIGN_TAG_SUCCESS);
                    Log.e("collection success=",String.valueOf(success));
                    if (success == 1) {
                        getproducts = json.getJSONArray(ASSIGN_TAG_PRODUCTS);
                        Log.e("resultlength=",String.valueOf(getproducts.length()));
                        collectname = new String[getproducts.length()];
                        collectmail = new String[getproducts.length()];
                        collecttype = new String[getproducts.length()];
                        collectcompany = new String[getproducts.length()];
                        collectdelivered = new String[getproducts.length()];
                        collecttotal = new String[getproducts.length()];
                        collectnow = new String[getproducts.length()];
                        // Balance is total minus collection; a "null" or blank collection counts
                        // as 0. For example, total "500" and collection "200" give 300.0, and
                        // collection "null" gives 500.0. A "null" total leaves the default 0.0.
                        collectbalance = new double[getproducts.length()];
                        for(int i=0; i<getproducts.length(); i++) {
                            JSONObject getc = getproducts.getJSONObject(i);
                            collectname[i] = getc.getString("deliveryboy");
                            collectmail[i] = getc.getString("dbemail");
                            collecttype[i] = getc.getString("deliverytype");
                            collectcompany[i] = getc.getString("dbcompany");
                            collectdelivered[i] = getc.getString("delivered");
                            collecttotal[i] = getc.getString("total");
                            collectnow[i] = getc.getString("collection");
                            if(!collecttotal[i].equalsIgnoreCase("null")){
                                collectbalance[i] = Double.parseDouble(collecttotal[i])-((collectnow[i].equalsIgnoreCase("null") || collectnow[i].trim().isEmpty()) ? 0 : Double.parseDouble(collectnow[i]));}
                        }
                        // no rows or an empty first row means there is nothing to show
                        if(collecttotal.length == 0 || collecttotal[0].equalsIgnoreCase("null")){collecttotal = null;}
                    }
                    else {
                        // The message is returned but onPostExecute does not display it; what
                        // appears depends only on whether collecttotal is null.
                        Log.d("Login Failure!", json.getString(ASSIGN_TAG_MESSAGE));
                        return json.getString(ASSIGN_TAG_MESSAGE);
                    }
                }
            } catch (JSONException e) { e.printStackTrace(); collecttotal = null; }
            // A JSON error sets collecttotal to null, so the empty-state text is shown.
            return null;
        }

        protected void onPostExecute(String file_url) {
            homeactivitydialog.dismiss();
            // A null collecttotal, from an empty response, a "null" first total or a JSON error,
            // hides the top bar and shows "No Delivery Done!".
            if(collecttotal != null){
                CustomListCollectionsDetail adapter1 = new CustomListCollectionsDetail(CollectionsdetailActivity.this, collecttotal,collectnow,collectbalance,collectname,collectmail,collecttype,collectcompany,collectdelivered);
                ListView lv = (ListView) findViewById(R.id.sequencelistview);
                lv.setAdapter(adapter1);}
            else{
                result.setVisibility(View.VISIBLE);result.setText("No Delivery Done!");top.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by CustomListCollectionsDetail: opens that rider's parcels and cash for the same day.
     */
    public void RowClick(String name, String mail, String type, String delivered){
        // The extras carry the rider's delivery type as "user", name as "username", email as
        // "usermail", the same date and the delivered value as "total".
        Intent i = new Intent(this, CollectionsParticularActivity.class);
        i.putExtra("user", type);
        i.putExtra("username", name);
        i.putExtra("usermail", mail);
        i.putExtra("date", storeddate);
        i.putExtra("total", delivered);
        startActivity(i);
    }
}
