package com.EvveDor;

import android.app.Activity;

/**
 * Dead end: nothing starts this screen (SearchResultActivity replaced it). It stays only as the
 * host type that CustomListBatch casts its context to, so that adapter keeps its row click.
 */
public class HistoryResultActivity extends Activity {

	public void RowClick(int position) {
	}
}
