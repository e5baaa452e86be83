/*
 * Stores and reads one SQLite database for a delivery-routing app: user accounts, riders, customer
 * stops grouped by batch, computed route sequences and per-batch daily totals. A caller builds the
 * adapter, calls open() to fill the shared db field, runs the insert, update and query methods,
 * then calls close(). Every method goes through db, so calling any of them before open() throws a
 * NullPointerException. Many methods stamp or filter rows with today's date as "yyyy-MM-dd", so
 * date-filtered work on CUSTOMER only reaches rows written the same day. Lookups return the text
 * "NOT EXIST" when no row matches, and cursor queries return null instead of an empty cursor.
 */
package com.EvveDor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class LoginDataBaseAdapter {

	static final String DATABASE_NAME = "myvendordatabase.db3";
	static final int DATABASE_VERSION = 1;
	/**
	 * Joined with DATABASE_NAME in the constructor to form the file name handed to DataBaseHelper,
	 * so the database file lives under this directory.
	 */
	private String path = "/sdcard/Android/data/com.EvveDor/";
	/**
	 * PASSWORD holds the "salt:hash" text from hashPassword. MOBILE is declared integer but is
	 * given strings, and SQLite's integer affinity stores digit-only text as an INTEGER. USERNAME
	 * has no unique constraint, so several rows can share one name.
	 */
	static final String CREATE_TABLE_USER = "create table USER("
			+ " ID integer primary key autoincrement,"
			+ "COMPANYID text,"
			+ "USERNAME  text,"
			+ "PASSWORD text,"
			+ "EMAIL text,"
			+ "MOBILE integer,"
			+ "IMEI text,"
			+ "DATE text,"
			+ "LOCATION text,"
			+ "LATITUDE text,"
			+ "LONGITUDE text,"
			+ "PACKAGETYPE text" + "); ";
	
	/**
	 * Holds one row per stop of a computed route and has no primary key: rows are grouped by
	 * BATCHID and ROUTEID. DELIVERYBOY is left empty by insertRoute and filled only by
	 * updateroute. Every query must use the column spelling LATTITUDE.
	 */
	static final String CREATE_TABLE_ROUTESEQUENCE = "CREATE TABLE ROUTESEQUENCE (" 
			+ "ROUTEID INTEGER ," 
			+ "BATCHID INTEGER, " 
			+ "COMPANYID TEXT," 
			+ "CUSTOMERNAME TEXT," 
			+ "CUSTOMERPHONE TEXT," 
			+ "TRACKINGID TEXT," 
			+ "PAYMENTTYPE TEXT," 
			+ "PACKAGETYPE TEXT," 
			+ "AMOUNT TEXT," 
			+ "CUSTOMERADDRESS TEXT," 
			+ "NEWADDRESS TEXT," 
			+ "GEOADDRESS TEXT," 
			+ "LATTITUDE TEXT," 
			+ "LONGITUDE TEXT," 
			+ "DISTANCE DOUBLE," 
			+ "PAYMENT DOUBLE," 
			+ "TIME DOUBLE," 
			+ "DATE TEXT," 
			+ "USERNAME TEXT," 
			+ "DELIVERYBOY TEXT);";
	
	/**
	 * One row per batch per call to insertDaily. EXPORT is not set there and stays NULL until
	 * updateDaily runs, so getDailyCount, which filters on EXPORT=?, never counts a row that was
	 * never exported.
	 */
	static final String CREATE_TABLE_DAILYTRANSACTION = "CREATE TABLE DAILYTRANSACTION (" 
			+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, " 
			+ "USERNAME TEXT, "
			+ "COMPANYID TEXT,"
			+ "BATCHID INTEGER,"
			+ "TOTALROUTES INTEGER,"
			+ "TOTALWAYPOINTS INTEGER,"
			+ "DATE TEXT,"
			+ "EXPORT TEXT,"
			+ "CITY TEXT,"
			+ "PINCODE TEXT);";
	
	/**
	 * OPTIMIZED, DECLINED and CONFIRMED are text flags holding '0' or '1', default '0'. Queries
	 * compare them with the strings "0" and "1", so any new writer must store the same text.
	 */
	static final String CREATE_TABLE_CUSTOMER = "CREATE TABLE CUSTOMER (" 
			+ "CUSTOMERID INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "BATCHID INTEGER, " 
			+ "COMPANYID TEXT," 
			+ "CUSTOMERNAME TEXT," 
			+ "CUSTOMERPHONE TEXT," 
			+ "TRACKINGID TEXT," 
			+ "PAYMENTTYPE TEXT," 
			+ "PACKAGETYPE TEXT," 
			+ "AMOUNT TEXT," 
			+ "CUSTOMERADDRESS TEXT," 
			+ "NEWADDRESS TEXT," 
			+ "GEOADDRESS TEXT," 
			+ "LATTITUDE TEXT," 
			+ "LONGITUDE TEXT," 
			+ "INPUTMODE TEXT," 
			+ "ROUTEID INTEGER," 
			+ "DATE TEXT," 
			+ "OPTIMIZED TEXT DEFAULT '0'," 
			+ "DECLINED TEXT DEFAULT '0'," 
			+ "CONFIRMED TEXT DEFAULT '0');";
	
	static final String CREATE_TABLE_RIDERS = "CREATE TABLE RIDERS (" 
			+ "ID INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ "RIDERNAME TEXT," 
			+ "RIDERMAIL TEXT);";

	/**
	 * Null until open() runs and left pointing at the closed handle after close(). Only open()
	 * assigns it.
	 */
	public SQLiteDatabase db;

	private final Context context;

	private DataBaseHelper dbHelper;

	/**
	 * Only builds the helper and does not open the database. Nothing touches the file until
	 * open().
	 */
	public LoginDataBaseAdapter(Context _context) {
		context = _context;
		dbHelper = new DataBaseHelper(context, path+DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	/**
	 * Returns this so a caller can chain, as in new LoginDataBaseAdapter(ctx).open().
	 * getWritableDatabase throws an SQLiteException, a subclass of the declared SQLException, when
	 * the file cannot be opened or created.
	 */
	public LoginDataBaseAdapter open() throws SQLException {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// After this, each method here fails on the closed handle until open() is called again.
		db.close();
	}

	public SQLiteDatabase getDatabaseInstance() {
		return db;
	}

	// The password is kept as a salted PBKDF2 hash ("salt:hash" in Base64), never as it was typed.
	private static String hashPassword(String password) {
		try {
			// A fresh random 16-byte salt on each call means hashing the same password twice gives
			// two different strings. A login check must split the stored value at ':' and rehash
			// the typed password with that salt.
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			// A check against a stored hash only matches when it uses the same algorithm, 10000
			// iterations and 256-bit key length, so changing any of these breaks every existing
			// row.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			// NO_WRAP keeps line breaks out of the text. The Base64 alphabet has no ':', so the
			// single colon always splits salt from hash.
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Wraps the checked exception as unchecked, so insertUser and updateEntry need no
			// throws clause. A missing algorithm surfaces as a RuntimeException from those
			// methods.
			throw new RuntimeException(e);
		}
	}

	/**
	 * The password is hashed before storage, and a null password throws a NullPointerException in
	 * toCharArray. insert returns -1 rather than throwing on a failed row, and that result is not
	 * passed back to the caller.
	 */
	public void insertUser(String companyid,String userName, String password,
			String email, String mobile, String imei, String date,
			String location, String latitude, String longitude,String packagetype) {

		ContentValues newValues = new ContentValues();
		newValues.put("COMPANYID", companyid);
		newValues.put("USERNAME", userName);
		newValues.put("PASSWORD", hashPassword(password));
		newValues.put("EMAIL", email);
		newValues.put("MOBILE", mobile);
		newValues.put("IMEI", imei);
		newValues.put("DATE", date);
		newValues.put("LOCATION", location);
		newValues.put("LATITUDE", latitude);
		newValues.put("LONGITUDE", longitude);
		newValues.put("PACKAGETYPE", packagetype);
		db.insert("USER", null, newValues);

	}
	
	/**
	 * No uniqueness is enforced, so the same name and mail can be stored twice. delete_riders then
	 * removes every copy at once.
	 */
	public void insert_riders(String name,String mail) {

		ContentValues newValues = new ContentValues();
		newValues.put("RIDERNAME", name);
		newValues.put("RIDERMAIL", mail);
		db.insert("RIDERS", null, newValues);

	}
	
	/**
	 * DATE is not a parameter: it is always today's date from the device clock. The three status
	 * flags take their column defaults of '0'.
	 */
	public void insertCustomer(int batchid, String companyid,
			String customername, String phone, String trackingid, String paymenttype, String packgtype,
			String amount,String customeraddress,String newaddress,String revaddress,String lattitude, String longitude,String inputmode) {

		ContentValues newValues = new ContentValues();
		 
		  		Date date = new Date();
		        Calendar c = Calendar.getInstance();
		        // Locale.US keeps the digits ASCII, so the text has a four-digit year and
		        // two-digit month and day. That is the form needed for the exact DATE matches here
		        // and the strftime range comparisons.
		        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		        String formattedDate = df1.format(c.getTime());
		        newValues.put("BATCHID", batchid);  
				newValues.put("COMPANYID", companyid);
				newValues.put("CUSTOMERNAME", customername);
				newValues.put("CUSTOMERPHONE", phone);
				newValues.put("PAYMENTTYPE", paymenttype);
				newValues.put("PACKAGETYPE", packgtype);
				newValues.put("AMOUNT", amount);
				newValues.put("TRACKINGID", trackingid);
				newValues.put("CUSTOMERADDRESS", customeraddress);
				newValues.put("NEWADDRESS", newaddress);
				newValues.put("GEOADDRESS", revaddress);
				newValues.put("LATTITUDE", lattitude);
				newValues.put("LONGITUDE", longitude);				
				newValues.put("INPUTMODE", inputmode);
				newValues.put("DATE", formattedDate);
				db.insert("CUSTOMER", null, newValues);

	}
	
	/**
	 * Writes one stop of a route with today's date. DELIVERYBOY stays NULL until updateroute sets
	 * it for the whole route.
	 */
	public void insertRoute(int routeid,int batchid, String companyid,
			String customername, String phone, String trackingid, String paymenttype,
			String packagetype,String amount,String customeraddress,String newaddress,
			String revaddress,String lattitude, String longitude,double distance,double payment,double time,
			String user) {

		ContentValues newValues = new ContentValues();
		    
		  		Date date = new Date();
		        Calendar c = Calendar.getInstance();
		        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		        String formattedDate = df1.format(c.getTime());
		        
		        newValues.put("ROUTEID", routeid); 
		        newValues.put("BATCHID", batchid);	  
				newValues.put("COMPANYID", companyid);
				newValues.put("CUSTOMERNAME", customername);
				newValues.put("CUSTOMERPHONE", phone);
				newValues.put("TRACKINGID", trackingid);
				newValues.put("PAYMENTTYPE", paymenttype);
				newValues.put("PACKAGETYPE", packagetype);
				newValues.put("AMOUNT", amount);
				newValues.put("CUSTOMERADDRESS", customeraddress);
				newValues.put("NEWADDRESS", newaddress);
				newValues.put("GEOADDRESS", revaddress);
				newValues.put("LATTITUDE", lattitude);
				newValues.put("LONGITUDE", longitude);
				newValues.put("DISTANCE", distance);
				newValues.put("PAYMENT", payment);
				newValues.put("TIME", time);
				newValues.put("DATE", formattedDate);
				newValues.put("USERNAME", user);
				db.insert("ROUTESEQUENCE", null, newValues);

	}
	
	/**
	 * EXPORT is not written here and stays NULL until updateDaily.
	 */
	public void insertDaily(String user, String companyid,
			int batchid,int totalrouts,int waypoint,String city,String pincode) {

		ContentValues newValues = new ContentValues();
		 
		  		Date date = new Date();
		        Calendar c = Calendar.getInstance();
		        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		        String formattedDate = df1.format(c.getTime());		           
				newValues.put("USERNAME", user);
				newValues.put("COMPANYID", companyid);
				newValues.put("BATCHID", batchid);
				newValues.put("TOTALROUTES", totalrouts);
				newValues.put("TOTALWAYPOINTS", waypoint);
				newValues.put("DATE", formattedDate);
				newValues.put("CITY", city);
				newValues.put("PINCODE", pincode);
				db.insert("DAILYTRANSACTION", null, newValues);

	}

	/**
	 * Deletes every USER row with that name, since USERNAME is not unique, and returns how many
	 * went. A return of 0 means no row matched.
	 */
	public int deleteEntry(String UserName) {
		String where = "USERNAME=?";
		int numberOFEntriesDeleted = db.delete("USER", where,
				new String[] { UserName });
		return numberOFEntriesDeleted;
	}


	/**
	 * Unlike the other cursor methods, this one closes the empty cursor before returning null. A
	 * non-null result belongs to the caller, who must close it.
	 */
	public Cursor getuserprofile () throws SQLException {
		Cursor mCursor = db.rawQuery("SELECT * FROM USER", null);

		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			if (mCursor != null) mCursor.close();
			mCursor = null;
		}

		return mCursor;

	}
	
	/**
	 * Returns COMPANYID from the first row matching both name and IMEI. The third rawQuery
	 * argument is the CancellationSignal. A stored NULL COMPANYID comes back as null, which
	 * differs from "NOT EXIST".
	 */
	public String getCustomerSinlgeEntry(String userName,String imei) {
		Cursor cursor = db.rawQuery("SELECT * FROM  USER WHERE USERNAME=? and IMEI=?", new String[]{userName,imei}, null);
		String resultuser;
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			resultuser = "NOT EXIST";
		} else {
			cursor.moveToFirst();
			resultuser = cursor.getString(cursor.getColumnIndex("COMPANYID"));
			cursor.close();
		}

		return resultuser;
	}
	
	/**
	 * The argument is compared with the IMEI column, not USERNAME. The method returns the USERNAME
	 * of the first row for that device.
	 */
	public String getUserName(String userName) {
		Cursor cursor = db.query("USER", null, " IMEI=?",
				new String[] { userName }, null, null, null);
		String uname;
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			uname = "NOT EXIST";
		} else {
			cursor.moveToFirst();
			uname = cursor.getString(cursor.getColumnIndex("USERNAME"));
			cursor.close();
		}

		return uname;
	}
	
	/**
	 * Matches on IMEI, like getUserName, but returns COMPANYID.
	 */
	public String getUserCompany(String userName) {
		Cursor cursor = db.query("USER", null, " IMEI=?",
				new String[] { userName }, null, null, null);
		String uname;
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			uname = "NOT EXIST";
		} else {
			cursor.moveToFirst();
			uname = cursor.getString(cursor.getColumnIndex("COMPANYID"));			
			cursor.close();
		}

		return uname;
	}
	
	/**
	 * Matches on EMAIL and returns the stored PASSWORD text. That text is the "salt:hash" from
	 * hashPassword, so comparing it directly with a typed password never succeeds. The caller has
	 * to rehash with the stored salt.
	 */
	public String getSinlgeEntry(String userName) {
		Cursor cursor = db.query("USER", null, " EMAIL=?",
				new String[] { userName }, null, null, null);
		String password;
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			password = "NOT EXIST";
		} else {
			cursor.moveToFirst();
			password = cursor.getString(cursor.getColumnIndex("PASSWORD"));			
			cursor.close();
		}

		return password;
	}
	
	/**
	 * Matches on COMPANYID and returns MOBILE from the first row. getString turns an INTEGER
	 * stored value into its decimal text.
	 */
	public String getUserPhone(String userName) {
		Cursor cursor = db.query("USER", null, " COMPANYID=?",
				new String[] { userName }, null, null, null);
		String phone;
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			phone = "NOT EXIST";
		} else {
			cursor.moveToFirst();
			phone = cursor.getString(cursor.getColumnIndex("MOBILE"));			
			cursor.close();
		}

		return phone;
	}
	
	/**
	 * Matches on EMAIL and returns USERNAME.
	 */
	public String getUserEntry(String userName) {
		Cursor cursor = db.query("USER", null, " EMAIL=?",
				new String[] { userName }, null, null, null);
		String username;
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			username = "NOT EXIST";
		} else {
			cursor.moveToFirst();
			username = cursor.getString(cursor.getColumnIndex("USERNAME"));			
			cursor.close();
		}

		return username;
	}
	
	/**
	 * An overload keyed on USERNAME alone. It returns COMPANYID from the first matching row,
	 * whatever its IMEI.
	 */
	public String getCustomerSinlgeEntry(String userName) {
		Cursor cursor = db.query("USER", null, " USERNAME=?",
				new String[] { userName }, null, null, null);
		String resultuser;
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			resultuser = "NOT EXIST";
		} else {
			cursor.moveToFirst();
			resultuser = cursor.getString(cursor.getColumnIndex("COMPANYID"));
			cursor.close();
		}

		return resultuser;
	}
	
	
	
	/**
	 * Returns PACKAGETYPE only when name, company and IMEI all match one row. Otherwise it returns
	 * "NOT EXIST".
	 */
	public String getpackagetype(String username,String companyid,String imei) {
		Cursor cursor = db.rawQuery("SELECT * FROM  USER WHERE USERNAME=? and COMPANYID =? and IMEI=?", new String[]{username,companyid,imei}, null);		
		
		String resultuser;
		if (cursor.getCount() < 1) // UserName Not Exist
		{
			cursor.close();
			resultuser = "NOT EXIST";
		} else {
			cursor.moveToFirst();
			resultuser = cursor.getString(cursor.getColumnIndex("PACKAGETYPE"));
			cursor.close();
		}

		return resultuser;
	}
	
	/**
	 * Sets OPTIMIZED to '1' and resets DECLINED to '0' on every CUSTOMER row of this batch dated
	 * today. Rows of the same batch from earlier days are left unchanged.
	 */
	public void updatecustomer(int batchid) {

		ContentValues updatedValues = new ContentValues();		
		Date date = new Date();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df1.format(c.getTime());
        
        updatedValues.put("OPTIMIZED", "1");
        updatedValues.put("DECLINED", "0");	

		String where = "DATE = ? " + "AND BATCHID="+batchid;
		db.update("CUSTOMER", updatedValues, where, new String[] { formattedDate });

	}
	
	/**
	 * Sets CONFIRMED and clears DECLINED for today's rows of the batch. Whichever of this and
	 * updatedecline runs last decides DECLINED.
	 */
	public void updateconfirm(int batchid) {

		ContentValues updatedValues = new ContentValues();		
		Date date = new Date();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df1.format(c.getTime());
        
        updatedValues.put("CONFIRMED", "1");
        updatedValues.put("DECLINED", "0");	

		String where = "DATE = ? " + "AND BATCHID="+batchid;
		db.update("CUSTOMER", updatedValues, where, new String[] { formattedDate });

	}
	
	/**
	 * Changes DECLINED only: CONFIRMED and OPTIMIZED keep their values, so a confirmed batch that
	 * is then declined has both flags at '1'.
	 */
	public void updatedecline(int batchid) {

		ContentValues updatedValues = new ContentValues();		
		Date date = new Date();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df1.format(c.getTime());
        
        updatedValues.put("DECLINED", "1");	

		String where = "DATE = ? " + "AND BATCHID="+batchid;
		db.update("CUSTOMER", updatedValues, where, new String[] { formattedDate });

	}

	/**
	 * Overwrites the editable fields of one customer, found by CUSTOMERID, batch and today's date.
	 * A row from another day is not updated. BATCHID, COMPANYID, DATE and the status flags are not
	 * changed.
	 */
	public void editCustomer(int batchid, String companyid,String customerid,
			String customername, String phone, String trackingid, String paymenttype, String pkgtype,
			String amount,String customeraddress,String newaddress,String revaddress,String lattitude, String longitude,String inputmode) {

		ContentValues updatedValues = new ContentValues();
		 
  		Date date = new Date();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df1.format(c.getTime());
     
				updatedValues.put("CUSTOMERNAME", customername);
				updatedValues.put("CUSTOMERPHONE", phone);
				updatedValues.put("PAYMENTTYPE", paymenttype);
				updatedValues.put("PACKAGETYPE", pkgtype);
				updatedValues.put("AMOUNT", amount);
				updatedValues.put("TRACKINGID", trackingid);
				updatedValues.put("CUSTOMERADDRESS", customeraddress);
				updatedValues.put("NEWADDRESS", newaddress);
				updatedValues.put("GEOADDRESS", revaddress);
				updatedValues.put("LATTITUDE", lattitude);
				updatedValues.put("LONGITUDE", longitude);				
				updatedValues.put("INPUTMODE", inputmode);
				
				String where = "DATE = ? AND CUSTOMERID=? " + "AND BATCHID="+batchid;
				db.update("CUSTOMER", updatedValues, where, new String[] { formattedDate,customerid });
		

	}

	/**
	 * The WHERE clause and the new USERNAME use the same value, so the name never changes. Each
	 * matching row gets a new salted hash, and all rows sharing the name are updated.
	 */
	public void updateEntry(String userName, String password, String email,
			String mobile) {

		ContentValues updatedValues = new ContentValues();

		updatedValues.put("USERNAME", userName);
		updatedValues.put("PASSWORD", hashPassword(password));
		updatedValues.put("EMAIL", email);
		updatedValues.put("MOBILE", mobile);

		String where = "USERNAME = ?";
		db.update("USER", updatedValues, where, new String[] { userName });

	}
	
	/**
	 * Sets DELIVERYBOY on every stop of one route, matched by user, company, route and batch.
	 */
	public void updateroute(String username,String companyid,String dboy,int routeid,int batchid) {

		ContentValues updatedValues = new ContentValues();				

		updatedValues.put("DELIVERYBOY", dboy);		
		String where = "USERNAME = ? and COMPANYID = ? "+ "and ROUTEID="+routeid+ " and BATCHID="+batchid;
		
		db.update("ROUTESEQUENCE", updatedValues, where, new String[] { username,companyid });

	}
	
	/**
	 * Finds the customer by name, company, phone, tracking id and batch, with no date filter, so
	 * matching rows on any day are updated. The new location goes into CUSTOMERADDRESS; NEWADDRESS
	 * is not touched.
	 */
	public void updatecustomer(int batchid,String companyid,String name,String phone,String trackid,String newloc,String newlat,String newlong) {

		ContentValues updatedValues = new ContentValues();				

		updatedValues.put("CUSTOMERADDRESS", newloc);		
		updatedValues.put("LATTITUDE", newlat);
		updatedValues.put("LONGITUDE", newlong);
		
		String where = "CUSTOMERNAME = ? and COMPANYID = ? and CUSTOMERPHONE = ? and TRACKINGID = ? " + "and BATCHID="+batchid;		
		db.update("CUSTOMER", updatedValues, where, new String[] { name,companyid,phone,trackid });

	}
	
	/**
	 * date must be in the exact "yyyy-MM-dd" text that insertDaily wrote, because DATE is compared
	 * as a string. batchid is bound as text, and SQLite's INTEGER affinity on BATCHID still lets
	 * "5" match 5.
	 */
	public void updateDaily(String export,String companyid,String batchid,String date) {

		ContentValues updatedValues = new ContentValues();				
		updatedValues.put("EXPORT", export);		
		String where = "COMPANYID = ? and BATCHID=? and DATE=?";
		db.update("DAILYTRANSACTION", updatedValues, where, new String[] { companyid,batchid,date});

	}

	/**
	 * Rows of this batch dated today only. The method returns null when there are none.
	 */
	public Cursor getCustomertable(int batchid) throws SQLException {

		Date date = new Date();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df1.format(c.getTime());
        
		Cursor mCursor = db.rawQuery("SELECT * FROM  CUSTOMER WHERE BATCHID="+batchid+" AND DATE=?", new String[]{formattedDate}, null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	public Cursor get_riders() throws SQLException {
		
		 
		Cursor mCursor = db.rawQuery("SELECT * FROM  RIDERS",null, null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * Returns the stops of the batch whose TRACKINGID equals the literal text NA.
	 */
	public Cursor getpickuplocation(int batchid) throws SQLException {
		
		
		Cursor mCursor = db.rawQuery("SELECT * FROM  ROUTESEQUENCE WHERE BATCHID="+batchid+" AND TRACKINGID=?", new String[]{"NA"}, null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	public Cursor getaddress(String companyid) throws SQLException {
		
		
		Cursor mCursor = db.rawQuery("SELECT * FROM  USER WHERE COMPANYID=?", new String[]{companyid}, null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * Uses the date the caller passes rather than today. It returns only rows with OPTIMIZED still
	 * '0'.
	 */
	public Cursor getCustomerlisttable(String date) throws SQLException {

		Cursor mCursor = db
				.rawQuery(
						"SELECT * FROM CUSTOMER WHERE DATE=? AND OPTIMIZED=?",
						new String[]{date,"0"}, null);

		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * An aggregate with no GROUP BY always yields exactly one row, so getCount() is 1 and null is
	 * never returned. When no row matches, the batchid value in that row is NULL, so the caller
	 * must test isNull.
	 */
	public Cursor getbatch(String company) throws SQLException {

		Cursor mCursor = db
				.rawQuery(
						"SELECT max(BATCHID) as batchid FROM CUSTOMER WHERE COMPANYID=? AND OPTIMIZED=?",
						new String[]{company,"1"}, null);

		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * Same as getbatch, but limited to today's rows.
	 */
	public Cursor getlastbatch(String company) throws SQLException {

		Date date = new Date();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df1.format(c.getTime());
		Cursor mCursor = db
				.rawQuery(
						"SELECT max(BATCHID) as batchid FROM CUSTOMER WHERE COMPANYID=? AND DATE=? AND OPTIMIZED=?",
						new String[]{company,formattedDate,"1"}, null);

		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * With max() in the select list, SQLite takes the bare columns OPTIMIZED, DECLINED and
	 * CONFIRMED from the row that holds the largest BATCHID. OPTIMIZED is always '1' because of
	 * the filter. With no match, every column is NULL in the single row.
	 */
	public Cursor getlaststatus(String company) throws SQLException {

		Date date = new Date();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = df1.format(c.getTime());
		Cursor mCursor = db
				.rawQuery(
						"SELECT max(BATCHID) as batchid,OPTIMIZED,DECLINED,CONFIRMED FROM CUSTOMER WHERE COMPANYID=? AND DATE=? AND OPTIMIZED=? ",
						new String[]{company,formattedDate,"1"}, null);

		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * Same query as getuserprofile, but the empty cursor is not closed before null is returned.
	 */
	public Cursor getUsertable() throws SQLException {

		Cursor mCursor = db.rawQuery("SELECT * FROM USER", null);

		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * One row per route of the batch. For example, stops with DISTANCE 2.5 and 4.0 on route 1 give
	 * totaldistance 6.5. CUSTOMERADDRESS is a bare column, taken from one arbitrary stop of the
	 * group.
	 */
	public Cursor getRoutetable(int batchid) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT  ROUTEID, CUSTOMERADDRESS, sum(DISTANCE) as totaldistance, sum(TIME) as totaltime  FROM  ROUTESEQUENCE WHERE BATCHID="+batchid+" group by ROUTEID", null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * One row per customer of the batch across all dates, so a caller reads the flags of each row,
	 * not a single batch status.
	 */
	public Cursor getlastbatchstatus(int batchid) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT OPTIMIZED,DECLINED,CONFIRMED FROM CUSTOMER WHERE BATCHID="+batchid, null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * GROUP BY with SELECT * returns one arbitrary stop per route, not every stop.
	 */
	public Cursor getRoutes(int batchid) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT  *  FROM  ROUTESEQUENCE WHERE BATCHID="+batchid+" group by ROUTEID", null);		
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}

	/**
	 * Adds TOTALWAYPOINTS under the alias totalroutes. For example, batches with 5 and 7 give 12.
	 * The aggregate always returns one row, and its value is NULL when nothing matches, including
	 * rows whose EXPORT is still NULL.
	 */
	public Cursor getDailyCount(String companyid, String date, String export) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT  sum(TOTALWAYPOINTS) as totalroutes FROM DAILYTRANSACTION WHERE COMPANYID=? and DATE=? and EXPORT=?", new String[]{companyid, date, export}, null);
				
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
public Cursor getcurrentCount(String companyid, String date, String batchid) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT TOTALWAYPOINTS FROM DAILYTRANSACTION WHERE COMPANYID=? and DATE=? and BATCHID=?", new String[]{companyid, date, batchid}, null);
				
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	
	/**
	 * Returns every stop of one route, so getCount() on the result is the stop count.
	 */
	public Cursor getRoutecount(int batchid,int routeid) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT *  FROM  ROUTESEQUENCE WHERE BATCHID="+batchid+" and ROUTEID="+routeid, null);
				
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * execSQL gives no row count, so this always returns null whatever was deleted.
	 */
	public Cursor deleterow(int batchid) throws SQLException {
		
		db.execSQL("DELETE FROM  ROUTESEQUENCE WHERE BATCHID="+batchid);
				

		return null;
	}
	
	/**
	 * The argument is matched against CUSTOMERID, not BATCHID, so this removes at most the one
	 * customer with that id.
	 */
	public int deletecustomer(String batchid)throws SQLException {
		String where = "CUSTOMERID=?";
		int numberOFEntriesDeleted = db.delete("CUSTOMER", where,
				new String[] { batchid });
		return numberOFEntriesDeleted;
	}
	
	public int delete_riders(String name,String mail)throws SQLException {
		String where = "RIDERNAME=? AND RIDERMAIL=?";
		int numberOFEntriesDeleted = db.delete("RIDERS", where,
				new String[] { name,mail });
		return numberOFEntriesDeleted;
	}
	
	/**
	 * The range is inclusive at both ends. strftime normalizes DATE, and rows whose DATE it cannot
	 * parse give NULL and are left out. from and to must be "yyyy-MM-dd" so the text comparison
	 * orders correctly.
	 */
	public Cursor searchbetweendate(Context context, String from, String to) throws SQLException{
	   	 Cursor mCursor = db.rawQuery("SELECT BATCHID, CUSTOMERADDRESS, sum(DISTANCE) as totaldistance, sum(TIME) as totaltime ,DATE FROM  ROUTESEQUENCE WHERE strftime('%Y-%m-%d',DATE) >= ? and strftime('%Y-%m-%d',DATE) <=? group by BATCHID", new String[]{String.valueOf(from), String.valueOf(to)});
	   	
	   
	   	 Log.d("cursor", mCursor.toString());
	   	 if(mCursor!=null && mCursor.getCount()>0)
	   	 {
	   		 
	   	 }
	   	 else
	   	 {
	   		 mCursor=null;
	   	 }
	   	 return mCursor;
	}
	
	/**
	 * Same totals per batch as searchbetweendate, but for a single day.
	 */
	public Cursor searchparticulardate(Context context, String from) throws SQLException{
	   	 Cursor mCursor = db.rawQuery("SELECT BATCHID, CUSTOMERADDRESS, sum(DISTANCE) as totaldistance, sum(TIME) as totaltime ,DATE FROM  ROUTESEQUENCE WHERE strftime('%Y-%m-%d',DATE) = ? group by BATCHID", new String[]{String.valueOf(from)});
	   	 if(mCursor!=null && mCursor.getCount()>0)
	   	 {
	   		 
	   	 }
	   	 else
	   	 {
	   		 mCursor=null;
	   	 }
	   	 return mCursor;
	}
	
	/**
	 * The address is wrapped in % on both sides, so this is a substring match. SQLite's LIKE
	 * ignores ASCII case, any % or _ in the input acts as a wildcard, and an empty string matches
	 * every non-null address.
	 */
	public Cursor searchaddressall(Context context, String address) throws SQLException{
	   	 Cursor mCursor = db.rawQuery("SELECT ROUTEID, BATCHID, CUSTOMERADDRESS, DATE FROM  ROUTESEQUENCE WHERE CUSTOMERADDRESS  Like ? ", new String[]{"%"+address+"%"});
	   	
	   
	   	 Log.d("cursor", mCursor.toString());
	   	 if(mCursor!=null && mCursor.getCount()>0)
	   	 {
	   		 
	   	 }
	   	 else
	   	 {
	   		 mCursor=null;
	   	 }
	   	 return mCursor;
	}
	
	/**
	 * Combines the substring address match with the inclusive date range of searchbetweendate.
	 */
	public Cursor searchaddressbetween(Context context, String address, String from, String to) throws SQLException{
	   	 Cursor mCursor = db.rawQuery("SELECT ROUTEID, BATCHID, CUSTOMERADDRESS, DATE FROM  ROUTESEQUENCE WHERE CUSTOMERADDRESS  Like ? and strftime('%Y-%m-%d',DATE) >=? and strftime('%Y-%m-%d',DATE) <=? ", new String[]{"%"+address+"%", String.valueOf(from), String.valueOf(to)});
	   	
	   
	   	 Log.d("cursor", mCursor.toString());
	   	 if(mCursor!=null && mCursor.getCount()>0)
	   	 {
	   		 
	   	 }
	   	 else
	   	 {
	   		 mCursor=null;
	   	 }
	   	 return mCursor;
	}
	
	/**
	 * Substring address match for one day only.
	 */
	public Cursor searchaddressparticular(Context context, String address, String from) throws SQLException{
	   	 Cursor mCursor = db.rawQuery("SELECT ROUTEID, BATCHID, CUSTOMERADDRESS, DATE FROM  ROUTESEQUENCE WHERE CUSTOMERADDRESS  Like ? and strftime('%Y-%m-%d',DATE) =? ", new String[]{"%"+address+"%", String.valueOf(from)});	   	
	   	 if(mCursor!=null && mCursor.getCount()>0)
	   	 {
	   		 
	   	 }
	   	 else
	   	 {
	   		 mCursor=null;
	   	 }
	   	 return mCursor;
	}
	
	/**
	 * Empties RIDERS; a null where clause deletes every row.
	 */
	public void deleteriders()
    {
       db.delete("RIDERS", null, null);
    }
    
    /**
     * Coordinates are compared as text, so "12.5" does not match a stored "12.50". The caller must
     * pass them in the same form they were inserted.
     */
    public Cursor searchgeoall(Context mycontext, String lat, String lon) throws  SQLException {  
    	 Cursor mCursor1s = db.rawQuery("SELECT ROUTEID, BATCHID, CUSTOMERADDRESS, DATE FROM  ROUTESEQUENCE WHERE LATTITUDE=? and LONGITUDE=? ", new String[]{lat,lon}, null);   	
    	 Log.e("cursorall", mCursor1s.toString());
	   	 if(mCursor1s!=null && mCursor1s.getCount()>0)
	   	 {
	   		 
	   	 }
	   	 else
	   	 {
	   		 mCursor1s=null;
	   	 }
	   	 return mCursor1s;
    }

    /**
     * Exact text coordinate match limited to the inclusive date range.
     */
    public Cursor searchgeobetween(Context mycontext,String lat,String lon,String from, String to) throws SQLException {  
   	
   	 Cursor mCursor2s = db.rawQuery("SELECT ROUTEID, BATCHID, CUSTOMERADDRESS, DATE FROM  ROUTESEQUENCE WHERE strftime('%Y-%m-%d',DATE) >= ? and strftime('%Y-%m-%d',DATE) <=? and LATTITUDE=? and LONGITUDE=? ", new String[]{String.valueOf(from),String.valueOf(to),lat,lon}, null);
   	 Log.e("cursorbetween", mCursor2s.toString());
	   	 if(mCursor2s!=null && mCursor2s.getCount()>0)
	   	 {
	   		
	   	 }
	   	 else
	   	 {
	   		 mCursor2s=null;
	   	 }
	   	 return mCursor2s;
    }

    /**
     * Exact text coordinate match on one day.
     */
    public Cursor searchgeoparticular(Context mycontext,String lat,String lon, String from) throws SQLException {  
   	 Log.e("fromcheck", "check");
   	 Log.e("from", from+"::"+lat+"::"+lon);
   	 Cursor mCursor3s = db.rawQuery("SELECT ROUTEID, BATCHID, CUSTOMERADDRESS, DATE FROM  ROUTESEQUENCE WHERE strftime('%Y-%m-%d',DATE) = ? and LATTITUDE=?  and LONGITUDE=? ", new String[]{String.valueOf(from),lat,lon}, null);
   	 Log.e("cursorfrom", mCursor3s.toString());
	   	 if(mCursor3s!=null && mCursor3s.getCount()>0)
	   	 {
	   		 
	   	 }
	   	 else
	   	 {
	   		mCursor3s=null;
	   	 }
	   	 return mCursor3s;
    }
	
	/**
	 * Every stop of one route in one batch.
	 */
	public Cursor getSequence(int routeid,int batchid) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT * FROM  ROUTESEQUENCE WHERE ROUTEID="+routeid+" AND BATCHID="+batchid, null);		
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	
	/**
	 * Leaves out stops whose CUSTOMERNAME equals check. Rows with a NULL CUSTOMERNAME are also
	 * left out, because NULL != ? is never true.
	 */
	public Cursor getfileSequence(int routeid,int batchid,String check) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT * FROM  ROUTESEQUENCE WHERE ROUTEID="+routeid+" AND BATCHID="+batchid+" AND CUSTOMERNAME!=?", new String[]{String.valueOf(check)});		
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * The complement of getfileSequence: in SQLite, == is equality, so only stops whose
	 * CUSTOMERNAME equals check are returned.
	 */
	public Cursor getorigin(int routeid,int batchid,String check) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT * FROM  ROUTESEQUENCE WHERE ROUTEID="+routeid+" AND BATCHID="+batchid+" AND CUSTOMERNAME==?", new String[]{String.valueOf(check)});		
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * Every stop of the batch across all routes and dates; getSequencetable runs the same query.
	 */
	public Cursor getallsequence(int batchid) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT * FROM  ROUTESEQUENCE WHERE  BATCHID="+batchid, null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * Returns the DATE of every stop in the highest batch id, one row per stop, so the same date
	 * usually repeats. An empty table yields no rows and null.
	 */
	public Cursor getlastdate() throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT DATE FROM  ROUTESEQUENCE WHERE BATCHID = (SELECT MAX(BATCHID)  FROM ROUTESEQUENCE)", null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * The distinct route ids of a batch, one row each.
	 */
	public Cursor getroutes(int batch) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT ROUTEID FROM  ROUTESEQUENCE WHERE BATCHID ="+batch+" group by ROUTEID", null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	public Cursor getSequencetable(int batch) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT * FROM  ROUTESEQUENCE WHERE BATCHID ="+batch, null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	/**
	 * A non-null result means the name already exists in USER. The caller must close that cursor.
	 */
	public Cursor checkduplicate(String username) throws SQLException {
		
		Cursor mCursor = db.rawQuery("SELECT * FROM  USER WHERE USERNAME=?", new String[]{username}, null);
		
		if (mCursor != null && mCursor.getCount()>0) {

		} else {
			mCursor = null;
		}

		return mCursor;
	}
	
	
	public static final int NAME_COLUMN = 1;

}
