/*
 * Shows the activity_agency_list layout and nothing else; it holds no logic or state.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.os.Bundle;

public class AgencyList extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency_list);
	}
}
