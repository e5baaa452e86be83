/*
 * Defines the local SQLite schema and lets SQLiteOpenHelper create or replace it. onCreate runs
 * when the database is first created and builds five tables: users, customers, route sequences,
 * daily transactions and riders. onUpgrade runs when a higher version number is passed to the
 * constructor. It drops the tables and rebuilds the schema, so stored rows are discarded rather
 * than migrated.
 */
package com.EvveDor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper
{
	private SQLiteDatabase db;

	public DataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) 
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase _db) 
	{
		
		_db.execSQL("create table USER( ID integer primary key autoincrement,COMPANYID text,USERNAME  text,PASSWORD text,EMAIL text,MOBILE integer,IMEI text,DATE text,LOCATION text,LATITUDE text,LONGITUDE text,PACKAGETYPE text); ");
		// The OPTIMIZED, DECLINED and CONFIRMED flags default to the text '0'. HomeActivity reads
		// them with getInt, and SQLite converts such text to the number 0 or 1.
		_db.execSQL("CREATE TABLE CUSTOMER (CUSTOMERID INTEGER PRIMARY KEY AUTOINCREMENT,BATCHID INTEGER, COMPANYID TEXT,CUSTOMERNAME TEXT,CUSTOMERPHONE TEXT,TRACKINGID TEXT,PAYMENTTYPE TEXT,PACKAGETYPE TEXT,AMOUNT TEXT,CUSTOMERADDRESS TEXT,"
				+ "NEWADDRESS TEXT,GEOADDRESS TEXT,LATTITUDE TEXT,LONGITUDE TEXT,INPUTMODE TEXT,ROUTEID INTEGER,DATE TEXT,OPTIMIZED TEXT DEFAULT '0',DECLINED TEXT DEFAULT '0',CONFIRMED TEXT DEFAULT '0');");
		// Unlike the other four tables, ROUTESEQUENCE has no primary key, so identical rows can be
		// stored.
		_db.execSQL("CREATE TABLE ROUTESEQUENCE (ROUTEID INTEGER ,BATCHID INTEGER, COMPANYID TEXT,CUSTOMERNAME TEXT,CUSTOMERPHONE TEXT,TRACKINGID TEXT,PAYMENTTYPE TEXT,PACKAGETYPE TEXT,AMOUNT TEXT,CUSTOMERADDRESS TEXT,"
				+ "NEWADDRESS TEXT,GEOADDRESS TEXT,LATTITUDE TEXT,LONGITUDE TEXT,DISTANCE DOUBLE,PAYMENT DOUBLE,TIME DOUBLE,DATE TEXT,USERNAME TEXT,DELIVERYBOY TEXT);");
		_db.execSQL("CREATE TABLE DAILYTRANSACTION (ID INTEGER PRIMARY KEY AUTOINCREMENT, USERNAME TEXT, COMPANYID TEXT,BATCHID INTEGER,TOTALROUTES INTEGER,TOTALWAYPOINTS INTEGER,DATE TEXT,EXPORT TEXT,CITY TEXT,PINCODE TEXT);");
		_db.execSQL("CREATE TABLE RIDERS (ID INTEGER PRIMARY KEY AUTOINCREMENT,RIDERNAME TEXT,RIDERMAIL TEXT);");

	}

	@Override
	public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) 
	{

		// IF EXISTS lets each drop succeed whether or not the table is present, including
		// TEMPLATE, which onCreate does not create.
		Log.w("TaskDBAdapter", "Upgrading from version " +oldVersion + " to " +newVersion + ", which will destroy all old data");_db.execSQL("DROP TABLE IF EXISTS TEMPLATE");
		// drop the existing tables so onCreate can recreate them
		_db.execSQL("DROP TABLE IF EXISTS USER");
		_db.execSQL("DROP TABLE IF EXISTS CUSTOMER");
		_db.execSQL("DROP TABLE IF EXISTS ROUTESEQUENCE");
		_db.execSQL("DROP TABLE IF EXISTS DAILYTRANSACTION");
		_db.execSQL("DROP TABLE IF EXISTS RIDERS");
		// Calling onCreate after the drops gives the same empty schema as a fresh install.
		onCreate(_db);
	}

}
