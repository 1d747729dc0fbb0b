package com.dalnolor.kidsplace.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for the Kids Place SDK, the child-lock host app's library: it asks the package
 * manager about that app and hands over to it with plain intents.
 */
public class KPUtility {
	private static final String KIDS_PLACE_PKG_NAME = "com.dalnolor.kidsplace";

	/**
	 * The installed version code of Kids Place, or -1 when it is not installed.
	 */
	public static int isKidsPlaceInstalled(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(KIDS_PLACE_PKG_NAME, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static void showKPInstallDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("Kids Place")
				.setMessage("The child lock needs the Kids Place app. Install it now?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + KIDS_PLACE_PKG_NAME)));
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	public static void startKPService(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(KIDS_PLACE_PKG_NAME);
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
