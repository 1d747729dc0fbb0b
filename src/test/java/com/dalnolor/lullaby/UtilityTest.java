/*
 * Checks licence reporting in a fresh application without the licence package. Also checks that
 * logErrorMsg writes the message, the exception text and the exception class into the log read
 * back from the app's files directory.
 */
package com.dalnolor.lullaby;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void appStartsUnlicensedWithoutTheLicencePackage() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(Utility.isLicencedVersion(context));
		assertFalse(Utility.isLicencedVersion());
		assertFalse(Utility.checkForLicense(context));
	}

	@Test
	public void errorWithExceptionIsWrittenToTheCrashLog() {
		Context context = RuntimeEnvironment.getApplication();
		Utility.logErrorMsg("playing failed", "Test", new IllegalStateException("no sound"));

		String log = Utility.getErrorText(context.getFilesDir().getAbsolutePath());
		assertTrue(log.contains("playing failed"));
		// The log puts "Exception Message:" right before the exception text, with no space.
		assertTrue(log.contains("Exception Message:no sound"));
		assertTrue(log.contains(IllegalStateException.class.getName()));
	}
}
