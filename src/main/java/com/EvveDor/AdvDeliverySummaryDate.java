package com.EvveDor;

import android.os.Bundle;

// AdvancedReport, Delivery + daily + no dates: AdvDeliverySummaryDaily without startdate/enddate
// (null start/end are left out of the request, so the server returns every date)
public class AdvDeliverySummaryDate extends AdvDeliverySummaryDaily {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txt.setText("Daily Summary");
	}
}
