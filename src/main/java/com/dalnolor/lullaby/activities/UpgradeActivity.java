/*
 * Shows the unlock layout: button1 opens the store page of the licence package, and a click on
 * either button closes the screen.
 */
package com.dalnolor.lullaby.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalnolor.lullaby.R;
import com.dalnolor.lullaby.Utility;

/**
 * Offers the licence package; the licence itself is checked only by Utility.checkForLicense.
 */
public class UpgradeActivity extends Activity implements View.OnClickListener {
	private static final String TAG = "UpgradeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unlock);

		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.button2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.getMarketURL(false,
						Utility.LULLABY_LICENSE_PKG_NAME))));
			} catch (Exception ex) {
				Utility.logErrorMsg("unlockNow", TAG, ex);
			}
		}
		// Runs also after the store page failed to open, so such a failure only leaves a log
		// entry.
		finish();
	}
}
