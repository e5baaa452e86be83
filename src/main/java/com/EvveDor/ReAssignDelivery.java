package com.EvveDor;

import android.content.Intent;
import android.os.Bundle;

/**
 * Rider choice for a declined route (extras clickedrouteid, uploadcount): the same screen as
 * AssignDelivery, but the pick opens ReUpdateActivity, which assigns the batch's route to the rider.
 */
public class ReAssignDelivery extends AssignDelivery {
	int currentuploadcount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentuploadcount = getIntent().getIntExtra("uploadcount", 0);
		title.setText("Re-Assign Delivery");
	}

	@Override
	protected void riderPicked(String type, String name, String mail) {
		Intent i = new Intent(getApplicationContext(), ReUpdateActivity.class);
		i.putExtra("uploadcount", currentuploadcount);
		i.putExtra("assignedtype", type);
		i.putExtra("assignedname", name);
		i.putExtra("assignedmail", mail);
		startActivity(i);
	}
}
