/*
 * Keeps the app's settings in the default SharedPreferences and reads and writes them through
 * small static and instance accessors. Each accessor catches its own exceptions and returns a
 * fixed default, routing the failure through logErrorMsg. That method writes to logcat, appends a
 * device header plus the message to a crash log file under LOG_FILE_FOLDER, and hands the first
 * exception of the process to the ACRA ErrorReporter. Shared static state steers several helpers:
 * APP_MARKET picks store links and store packages, isLicensed caches the license result, and
 * googleAnalyticsTracker must be installed through setTracker before trackThings records anything.
 * Calling setLogFolder early moves the crash log into the app's own files directory.
 */
package com.dalnolor.lullaby;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.dalnolor.kidsplace.sdk.KPUtility;
import com.dalnolor.lullaby.activities.UpgradeActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.acra.ErrorReporter;

/**
 * A single eager instance, reached through GetInstance, holds the airplane-mode and app-active
 * flags. Every other member is static, so any caller can reach them without the instance. The
 * PREF_ key constants read near the end come from PrefStorage.
 */
public class Utility implements PrefStorage {

    /**
     * Turn of debug mode by default
     */
    public static boolean DEBUG_MODE = false;

    public static String KIDSPLACE_PKG_NAME = "com.dalnolor.kidsplace";
    private static final String TAG = "Utility";
    public static final int ANDROID_MARKET = 1;
    public static final int AMAZON_MARKET = 2;
    public static final int SAMSUNG_MARKET = 3;
    public static final int NOOK_MARKET = 4;
    public static final int SOCIO_MARKET = 5;
    public static final int VODAFONE_MARKET = 6;
    public static final int VERIZON_MARKET = 7;

    /**
     * A mutable store code, compared against the *_MARKET constants above. It decides which link
     * getMarketURL returns and which package getMarketAppPackageName returns. Any value outside 2
     * to 7 behaves like ANDROID_MARKET.
     */
    public static int APP_MARKET = ANDROID_MARKET;

    public static final String KEY_SKIP_WHITE_NOISE = "pref_skip_white_noise";
    private static final String KEY_DISPLAY_STATUS_BAR = "displayStatusBar";
    public static final String KEY_BLOCK_GOOGLE_MARKETPLACE = "blockGoogleMarketPlace";
    public static final String KEY_DISPLAY_WALLPAPER = "displayWallPaper";

    /**
     * These are the store package names that getMarketAppPackageName chooses between.
     */
    protected static final String AMAZON_MARKET_PKG = "com.amazon.venezia";
    protected static final String ANDROID_MARKET_PKG = "com.android.vending";


    protected static final Integer[] EXIT_CODE = {14, 12, 10, 8};
    public static final String EXIT_PIN = "7531";

    public static final String LULLABY_LICENSE_PKG_NAME = "com.dalnolor.lullaby.license";

    public static final String KEY_FIRST_TIME_SETTING = "firstTimeValue";
    public static final String KEY_AIRPLANE_MODE_SETTING = "airplaneMode";
    public static final String KEY_ONVIDEOSTOP_SETTING = "onVideoStop";
    public static final String KEY_HIDE_VIDEOCONTROLLER_SETTING = "hideVideoController";
    public static final String KEY_AUTO_START = "autoStart";
    public static final String KEY_LAST_VIDEO_ID = "lastVideoId";

    public static final String KEY_LAST_VIDEO_POS = "lastVideoPos";

    public static final String KEY_CHILD_LOCK_SETTING = "childLockEnabled";

    public static final String KEY_TODDLER_LOCK_SETTING = "toddlerLockEnabled";

    public static final String KEY_HOME_BTN_LOCK_SETTING = "homeButtonLocked";
    public static final String KEY_USER_EMAIL = "userEmail";
    public static final String KEY_USER_EMAIL_SAVED = "userEmailSaved";
    public static final String KEY_ORG_APP_VERSION = "orgAppVersion";
    public static final String KEY_CURRENT_APP_VERSION = "appVersion";
    public static final String KEY_WALLPAPER_URI_SETTING = "wallpaperUri";

    public static final String KEY_LICENSED_VERSION = "licensedVersion";
    public static final String KEY_PIN_SETTING = "pinValue";
    public static final String KEY_PHONE_CALL_SETTING = "allowPhoneCall";
    public static final String KEY_LOCK_BACK_BTN_SETTING = "lockBackBtn";
    public static final String KEY_USAGE_COUNTER = "usageCounter";
    public static final String KEY_PIN_HINT_SETTING = "pinHintValue";
    public static final String KEY_INSTALL_DATE_SETTING = "installDateValue";
    public static final String KEY_LOCK_ON_RESTART_SETTING = "lockOnRestart";

    /**
     * getPin falls back to this value when no PIN has been stored, and DEFAULT_PIN_HINT embeds it
     * in its text.
     */
    protected static final String DEFAULT_PIN = "4321";
    protected static final String DEFAULT_PIN_HINT = "Initial Pin is " + DEFAULT_PIN;
    protected static String FACEBOOK_FAN_PAGE = "http://m.facebook.com/profile.php?id=000000000000000";
    protected static String CONTACT_EMAIL = "support@vendor.example";


    private static long _lockMilliseconds = -1;
    public static boolean _isKidsPlaceLocked = false;

    /**
     * Touched only through getIsAppActive and setIsAppActive. It is not persisted, so it resets to
     * false with each new process.
     */
    private boolean isAppActive;

    private static GoogleAnalyticsTracker googleAnalyticsTracker;

    /**
     * A process-wide cache of the license result. checkForLicense sets it,
     * isLicencedVersion(Context) uses it as the preference default, and isLicencedVersion()
     * returns it directly.
     */
    private static boolean isLicensed = false;

    /**
     * This guard makes setOrgAirplaneMode capture the system airplane flag into orgAirplaneMode
     * only once, until updateOrgAirplaneMode clears it.
     */
    private boolean isOrgAirplaneModeSet = false;
    private boolean orgAirplaneMode;

    //Adding fields for Airplane mode
    boolean isAirplaneModeEnabled = false;

    /**
     * Eager creation, together with the private constructor, means exactly one instance exists and
     * it is ready before any caller asks for it.
     */
    private static final Utility INSTANCE = new Utility();
    /**
     * The crash log directory used by logErrorMsg. writeCrashLog and getErrorText instead take the
     * folder as an argument, so callers must pass this field to reach the same file.
     */
    public static String LOG_FILE_FOLDER = "/data/data/com.dalnolor.kidsplace/files";
    /**
     * The leading slash lets the name be appended straight onto a folder path with no separator.
     */
    public static String LOG_FILE_NAME = "/kidsplacelog.txt";
    /**
     * When this is false, both logErrorMsg overloads return at once: nothing goes to logcat, to
     * the file or to ErrorReporter.
     */
    private static boolean LOGGING_ERR = true;

    /**
     * Set after the first silent report, so ErrorReporter receives at most one exception per
     * process.
     */
    private static boolean errorReported = false;

    private Utility() {
    }

    public static Utility GetInstance() {
        return INSTANCE;
    }

    /**
     * Points later crash log writes at the context's private files directory.
     */
    public static void setLogFolder(Context ctxt) {
        LOG_FILE_FOLDER = ctxt.getFilesDir().getAbsolutePath();
    }

    protected void handleAirplaneModeSettingChange(Context ctxt) {


        // The system stores the flag as an int, where 1 means on. A missing value reads as 0,
        // which means off.
        isAirplaneModeEnabled = Settings.System.getInt(ctxt.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;

        if (!isAirplaneModeEnabled && (getStoredAirplaneModeSetting(ctxt) && !orgAirplaneMode)) {
            //turn airplane mode off
        } else if (isAirplaneModeEnabled && (getStoredAirplaneModeSetting(ctxt))) {
            //turn airplane mode ON
        }
    }


    /**
     * Captures the system airplane state once. The guard is set before the read, so if the read
     * throws, the capture still counts as done and orgAirplaneMode keeps its earlier value, which
     * is false on first use.
     */
    protected void setOrgAirplaneMode(Context ctxt) {
        try {
            if (isOrgAirplaneModeSet) {
                return;
            }
            isOrgAirplaneModeSet = true;
            orgAirplaneMode = Settings.System.getInt(ctxt.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        } catch (Exception ex) {
            logErrorMsg("setOrgAirplaineMode:", TAG, ex);
        }
    }

    /**
     * Clearing the guard first forces setOrgAirplaneMode to read the current system value again
     * instead of returning early.
     */
    protected void updateOrgAirplaneMode(Context ctxt) {
        isOrgAirplaneModeSet = false;
        setOrgAirplaneMode(ctxt);
    }


    protected boolean getIsAppActive() {
        return isAppActive;
    }

    protected void setIsAppActive(boolean tAppActive) {
        isAppActive = tAppActive;
    }

    /**
     * Returns the cached capture and ignores ctxt. The result is false if no capture has happened
     * yet.
     */
    protected boolean getOrgAirplaneMode(Context ctxt) {
        return orgAirplaneMode;
    }

    /**
     * Returns false both when the key is absent and when reading fails.
     */
    protected boolean getStoredAirplaneModeSetting(Context ctxt) {
        boolean airplaneMode = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            airplaneMode = settings.getBoolean(KEY_AIRPLANE_MODE_SETTING, false);
        } catch (Exception ex) {
            logErrorMsg("getStoredAirplaineModeSetting:", TAG, ex);
        }
        return airplaneMode;
    }

    /**
     * commit writes synchronously, so a read that follows immediately sees the new value.
     */
    protected void saveStoredAirplaneModeSetting(Context ctxt, boolean value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(KEY_AIRPLANE_MODE_SETTING, value);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("saveStoredAirplaneModeSetting:", TAG, ex);
        }
    }

    /**
     * The choice is stored as a string and parsed here. For example, "2" yields 2. A missing key
     * yields the default "1", and a non-numeric value such as "x" throws NumberFormatException,
     * which is caught and leaves the initial 1.
     */
    protected static int getOnVideoOnStopSetting(Context ctxt) {
        int onStopChoice = 1;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            String value = settings.getString(KEY_ONVIDEOSTOP_SETTING, "1");
            if (value != null) {
                onStopChoice = Integer.parseInt(value);
            }
        } catch (Exception ex) {
            logErrorMsg("getOnVideoStopSetting:", TAG, ex);
        }
        return onStopChoice;
    }


    /**
     * Defaults to false, so the video controller shows unless the preference was turned on.
     */
    protected static boolean hideVideoControllerSetting(Context ctxt) {
        boolean isHidden = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            isHidden = settings.getBoolean(KEY_HIDE_VIDEOCONTROLLER_SETTING, isHidden);
        } catch (Exception ex) {
            logErrorMsg("getVideoControllerSetting:", TAG, ex);
        }

        return isHidden;
    }

    /**
     * Returns -1 when nothing has been stored or the read fails. Callers can treat -1 as "no video
     * to resume".
     */
    protected static int getLastVideoId(Context ctxt) {
        int onStopChoice = -1;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            onStopChoice = settings.getInt(KEY_LAST_VIDEO_ID, -1);
        } catch (Exception ex) {
            logErrorMsg("getLastVideoId:", TAG, ex);
        }
        return onStopChoice;
    }

    /**
     * Stored together with the position from setLastVideoPos, so playback can return to the same
     * video and spot.
     */
    protected static void setLastVideoId(Context ctxt, int value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(KEY_LAST_VIDEO_ID, value);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("setLastVideoId:", TAG, ex);
        }
    }

    /**
     * Returns -1 when nothing has been stored or the read fails.
     */
    protected static int getLastVideoPos(Context ctxt) {
        int onStopChoice = -1;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            onStopChoice = settings.getInt(KEY_LAST_VIDEO_POS, -1);
        } catch (Exception ex) {
            logErrorMsg("getLastVideoPos:", TAG, ex);
        }
        return onStopChoice;
    }

    protected static void setLastVideoPos(Context ctxt, int value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(KEY_LAST_VIDEO_POS, value);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("setLastVideoPos:", TAG, ex);
        }
    }

    /**
     * Returns DEFAULT_PIN until setPin stores a value. It returns the empty string only if reading
     * the preferences throws.
     */
    public static String getPin(Context ctxt) {
        String pinValue = "";
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            pinValue = settings.getString(KEY_PIN_SETTING, DEFAULT_PIN);
        } catch (Exception ex) {
            logErrorMsg("getPin:", TAG, ex);
        }
        return pinValue;
    }

    /**
     * The value is stored as given, with no format or length check.
     */
    protected void setPin(Context ctxt, String value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_PIN_SETTING, value);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("setPin:", TAG, ex);
        }
    }

    /**
     * Returns 0 when the counter has never been written.
     */
    protected int getUsageCounter(Context ctxt) {
        int usageCount = 0;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            usageCount = settings.getInt(KEY_USAGE_COUNTER, 0);
        } catch (Exception ex) {
            logErrorMsg("getUsageCounter:", TAG, ex);
        }
        return usageCount;
    }

    /**
     * Read, increment and write happen as three separate steps. A stored 4 becomes 5. If
     * getUsageCounter fails it returns 0, so 1 is written.
     */
    protected void setUsageCounter(Context ctxt) {
        try {
            int currentUsage = getUsageCounter(ctxt);
            currentUsage++;
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(KEY_USAGE_COUNTER, currentUsage);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("setUsageCounter:", TAG, ex);
        }
    }

    /**
     * Returns true while the key is absent, as on a fresh install. It returns false if the read
     * throws.
     */
    protected boolean getFirstTimeSetting(Context ctxt) {
        boolean isFirstTime = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            isFirstTime = settings.getBoolean(KEY_FIRST_TIME_SETTING, true);
        } catch (Exception ex) {
   
            logErrorMsg("getFirstTimeSetting:", TAG, ex);
        }
        return isFirstTime;
    }

    /**
     * Every call also stamps the install date with the current time, whatever value is passed.
     * Calling it again moves the recorded install date forward.
     */
    protected void setFirstTimeSetting(Context ctxt, boolean value) {
        try {

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(KEY_FIRST_TIME_SETTING, value);
            editor.putLong(KEY_INSTALL_DATE_SETTING, System.currentTimeMillis());
            editor.commit();

        } catch (Exception ex) {
            logErrorMsg("setFirstTimeSetting:", TAG, ex);
        }

    }


    /**
     * The current time is the fallback. Before setFirstTimeSetting has ever run, the reported
     * install date is therefore "now".
     */
    protected long getInstalledDate(Context ctxt) {
        long installDate = System.currentTimeMillis();
        try {

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            installDate = settings.getLong(KEY_INSTALL_DATE_SETTING, installDate);

        } catch (Exception ex) {

            logErrorMsg("getInstalledDate:", TAG, ex);
        }
        return installDate;
    }

    /**
     * Compares the stored version string with this package's versionCode and stores the new one on
     * any difference, so a downgrade also returns true. For example, with nothing stored and
     * versionCode 12, both keys get "12" and the result is true. A second call returns false.
     * After updating to 13, the current key becomes "13", the original key stays "12", and the
     * result is true.
     */
    protected static boolean setCurrentAppVersion(Context ctxt) {
        boolean isNewVersion = false;
        try {
            String storedVersionNo = getCurrentAppVersion(ctxt);

            String versionNo = "";
            PackageInfo pInfo = null;
            try {
                // If the package lookup fails, pInfo stays null and versionNo stays empty. The
                // comparison then runs against "".
                pInfo = ctxt.getPackageManager().getPackageInfo(ctxt.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                //Shouldn't happen.
            }

            if (pInfo != null) {
                versionNo = "" + pInfo.versionCode;
            }

            if (!storedVersionNo.equals(versionNo)) {

                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(KEY_CURRENT_APP_VERSION, versionNo);
                // An empty stored version means no run has recorded one yet, so this version also
                // becomes the original.
                if (storedVersionNo.equals("")) {
                    editor.putString(KEY_ORG_APP_VERSION, versionNo);
                }
                editor.commit();
                isNewVersion = true;
            }
        } catch (Exception ex) {

            logErrorMsg("setCurrentAppVersion:", TAG, ex);
        }
        return isNewVersion;
    }

    /**
     * Returns the versionCode string last recorded by setCurrentAppVersion, or "" if none has been
     * recorded.
     */
    protected static String getCurrentAppVersion(Context ctxt) {
        String currentAppVersion = "";
        try {

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            currentAppVersion = settings.getString(KEY_CURRENT_APP_VERSION, "");

        } catch (Exception ex) {
            logErrorMsg("getCurrentAppVersion:", TAG, ex);
        }
        return currentAppVersion;
    }

    /**
     * Returns the versionCode string from the first run that recorded a version, or "" if none
     * has.
     */
    private String getOriginalAppVersion(Context ctxt) {
        String orgAppVersion = "";
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            orgAppVersion = settings.getString(KEY_ORG_APP_VERSION, "");

        } catch (Exception ex) {
            logErrorMsg("getCurrentAppVersion:", TAG, ex);
        }
        return orgAppVersion;
    }

    /**
     * Writes verbose logcat output with a timestamp prefix, only while DEBUG_MODE is true.
     */
    public static void logMsg(String message, String tag) {
        if (DEBUG_MODE) {
            Log.v(tag, now() + ": " + message);
        }
    }

    /**
     * Sends the message to logcat and appends it, prefixed with time and tag, to the crash log
     * under LOG_FILE_FOLDER. Each call also writes a fresh device header into the file.
     */
    private static void logErrorMsg(String message, String tag) {
        if (!LOGGING_ERR) {
            return;
        }
        Log.e(tag, now() + ": " + message);
        writeCrashLog(LOG_FILE_FOLDER, now() + ": " + tag + ": " + message);
    }

    /**
     * The tag argument is not passed on; both entries go under Utility.TAG. The message is written
     * first, then the formatted trace as a second entry, so one call adds two headers to the file.
     */
    public static void logErrorMsg(String message, String tag, Throwable exception) {
        if (!LOGGING_ERR) {
            return;
        }
        logErrorMsg(message, Utility.TAG);
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int length = stackTrace.length;
        StringBuilder b = new StringBuilder();
        b.append("\nException Message:" + exception.getMessage() + "\n");
        for (int i = 0; i < length; i++) {
            b.append("Stack Trace Metadata:\n");
            b.append(stackTrace[i].getClassName() + "::");
            b.append(stackTrace[i].getMethodName() + "::");
            b.append(stackTrace[i].getLineNumber() + "::");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace also includes causes, which the frame loop above leaves out.
        exception.printStackTrace(printWriter);
        b.append("\nRaw Stack Trace:" + writer.toString() + "\n*******END OF ERROR****\n");

        logErrorMsg(b.toString(), Utility.TAG);

        // This runs after the file write, so the local log is written even for exceptions that are
        // not reported.
        if (!errorReported) {
            ErrorReporter.getInstance().handleSilentException(exception);
            errorReported = true;
        }
    }

    /**
     * FileWriter in append mode creates the file if it is absent and keeps earlier entries. Each
     * entry is the device header followed by errorInfo.
     */
    public static void writeCrashLog(String logFileFolder, String errorInfo) {
        FileWriter fileWriter = null;
        try {
            String logFileLocation = logFileFolder;
            logFileLocation += LOG_FILE_NAME;
            fileWriter = new FileWriter(logFileLocation, true);
            writeLogHeader(fileWriter);
            fileWriter.append(errorInfo);
        } catch (FileNotFoundException ex) {
            // Failures here go straight to Log.e, not to logErrorMsg, which would call back into
            // this method.
            Log.e(TAG, now() + ": " + "writeCrashLog:filenotfound:"
                    + ex.getMessage());
        } catch (IOException ex) {
            Log.e(TAG, now() + ": " + "writeCrashLog:ioexception:"
                    + ex.getMessage());
        } finally {
            // close runs only if the writer was opened. Flush or close errors are ignored, so
            // logging never throws to its caller.
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The header is two lines: the build display id, then the build fingerprint. Errors use Log.e
     * directly so they cannot loop back through writeCrashLog.
     */
    private static void writeLogHeader(FileWriter fileWriter) {
        try {

            String displayInfo = Build.DISPLAY;
            displayInfo += "\n";

            String fingerPrint = Build.FINGERPRINT;
            displayInfo += fingerPrint + "\n";

            fileWriter.write(displayInfo);
        } catch (Exception ex) {
            Log.e(TAG, now() + ": " + "writeLogHeader:"
                    + ex.getMessage());
        }

    }

    /**
     * Returns the whole crash log as text decoded with the platform default charset. It returns ""
     * when the file does not exist or a read error occurs.
     */
    public static String getErrorText(String logFileFolder) {
        String errorText = "";
        String errorTextLocation = logFileFolder;
        errorTextLocation += LOG_FILE_NAME;
        BufferedInputStream bis = null;
        try {

            File errorTextFile = new File(errorTextLocation);
            if (errorTextFile != null) {
                if (errorTextFile.exists()) {
                    // The buffer is sized from the file length cast to int, so the file is read in
                    // one piece.
                    byte[] b = new byte[(int) errorTextFile.length()];
                    bis = new BufferedInputStream(new FileInputStream(errorTextLocation));
                    bis.read(b);
                    errorText = new String(b);
                }
            }
        } catch (FileNotFoundException ex) {
            // Logging here appends to the same file that was just being read.
            logErrorMsg("getErrorText:fileNotFoundException", TAG, ex);
        } catch (IOException ex) {
            logErrorMsg("getErrorText:ioexception", TAG, ex);
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
            }
        }
        return errorText;
    }

    /**
     * A new SimpleDateFormat is built on each call, giving the local time as in "2020-01-31
     * 23:59:59". DATE_FORMAT_NOW is a compile-time constant, so declaring it below this method is
     * fine.
     */
    private static String now() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        String time = sdf.format(cal.getTime());
        return time;
    }

    private static final String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";

    /**
     * Defaults to false. handleKPIntegration acts only when this returns true.
     */
    public static boolean getChildLockSetting(Context ctxt) {
        boolean isChildLocked = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            isChildLocked = settings.getBoolean(KEY_CHILD_LOCK_SETTING, false);
        } catch (Exception ex) {
            logErrorMsg("getChildLockSetting:", TAG, ex);
        }
        return isChildLocked;
    }

    protected static void setChildLockSetting(Context ctxt, boolean value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(KEY_CHILD_LOCK_SETTING, value);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("setChildLockSetting:", TAG, ex);
        }
    }


    /**
     * A stored true is returned without checking again. Otherwise the license package must be
     * installed and signed with the same certificate as this app. The result, true or false, is
     * then both stored and cached.
     */
    public static boolean checkForLicense(Context applicationContext) {
        isLicensed = isLicencedVersion(applicationContext);
        if (!isLicensed) {
            PackageInfo pkgInfo = getPackageInfo(LULLABY_LICENSE_PKG_NAME, applicationContext);
            if (pkgInfo != null
                    && applicationContext.getPackageManager().checkSignatures(
                    applicationContext.getPackageName(), LULLABY_LICENSE_PKG_NAME)
                    == PackageManager.SIGNATURE_MATCH) {
                isLicensed = true;
            }
            setLicencedVersion(applicationContext, isLicensed);
        }
        return isLicensed;
    }

    /**
     * The cached static value is the default, so before anything is stored this mirrors the last
     * checkForLicense result.
     */
    public static boolean isLicencedVersion(Context ctxt) {
        boolean licensed = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            licensed = settings.getBoolean(KEY_LICENSED_VERSION, isLicensed);
        } catch (Exception ex) {
            logErrorMsg("isLicencedVersion:", TAG, ex);
        }
        return licensed;
    }

    /**
     * Returns only the in-memory cache, which is false in a new process until checkForLicense or a
     * caller updates it.
     */
    public static boolean isLicencedVersion() {
        return isLicensed;
    }


    protected static void setLicencedVersion(Context ctxt, boolean value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(KEY_LICENSED_VERSION, value);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("setLicencedVersion:", TAG, ex);
        }
    }


    /**
     * Returns null when the package is not installed. Any other exception also leaves null,
     * without logging.
     */
    private static PackageInfo getPackageInfo(String targetPackage, Context mContext) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = mContext.getPackageManager().getPackageInfo(targetPackage,
                    PackageManager.GET_META_DATA);
            logMsg(targetPackage + " exists", TAG);
        } catch (PackageManager.NameNotFoundException e) {
            logMsg(targetPackage + "does not exists", TAG);
            pkgInfo = null;
        } catch (Exception e) {
        }
        return pkgInfo;
    }

    /**
     * Returns "" when no email is stored.
     */
    protected static String getUserEmail(Context ctxt) {
        String userEmail = "";
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            userEmail = settings.getString(KEY_USER_EMAIL, userEmail);
        } catch (Exception ex) {
            logErrorMsg("getUserEmail:", TAG, ex);
        }
        return userEmail;
    }

    protected static void setUserEmail(Context ctxt, String value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_USER_EMAIL, value);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("setUserEmail:", TAG, ex);
        }
    }

    /**
     * Defaults to false until setUserEmailSaved stores a value.
     */
    protected static boolean isUserEmailSaved(Context ctxt) {
        boolean isUserEmailSaved = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            isUserEmailSaved = settings.getBoolean(KEY_USER_EMAIL_SAVED, isUserEmailSaved);
        } catch (Exception ex) {
            logErrorMsg("isUserEmailSaved:", TAG, ex);
        }
        return isUserEmailSaved;
    }

    protected static void setUserEmailSaved(Context ctxt, boolean value) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(KEY_USER_EMAIL_SAVED, value);
            editor.commit();
        } catch (Exception ex) {
            logErrorMsg("setUserEmailSaved:", TAG, ex);
        }
    }

    /**
     * Only the shared, unmountable and unmounted states count as unavailable. Other states, such
     * as removed, return true, and so does an exception.
     */
    protected static boolean isSDCardAppsAvailable() {
        boolean isSDCardAvailable = true;
        try {
            // Get SD Card State
            String SDCardStatus = Environment.getExternalStorageState();

            // Check and write status
            logMsg("isSDCardMounted: " + SDCardStatus, TAG);

            // if MEDIA_SHARED its not available for us to write to
            if (Environment.MEDIA_SHARED.equals(SDCardStatus) ||
                    Environment.MEDIA_UNMOUNTABLE.equals(SDCardStatus) ||
                    Environment.MEDIA_UNMOUNTED.equals(SDCardStatus)) {
                isSDCardAvailable = false;
            }
        } catch (Exception ex) {
            logErrorMsg("isSDCardMounted:", TAG, ex);
        }
        return isSDCardAvailable;
    }


    /**
     * exeternalUse changes only the default link, swapping the market: scheme for an https web
     * page. Several other entries are fixed strings that ignore appPackageName. For example,
     * APP_MARKET 7 returns verizonURI whatever package is passed.
     */
    public static String getMarketURL(boolean exeternalUse, String appPackageName) {

        // The referrer value is URL-encoded, with %3D for = and %26 for &, so the campaign fields
        // travel as a single query parameter.
        String appGoogleURI = "market://details?id=" + appPackageName + "&referrer=utm_source%3Dlullaby_app%26utm_medium%3Dandroid_app%26utm_term%3Dlullaby_app%26utm_campaign%3Dlullaby_app";
        if (exeternalUse) {
            appGoogleURI = "https://market.android.com/details?id=" + appPackageName;
        }

        String appAmazonURI = "http://www.amazon.com/gp/mas/dl/android?p=" + appPackageName;

        String appSamsungURI = "samsungapps://ProductDetail/com.dalnolor.kidsplace";

        String appNookURI = "samsungapps://ProductDetail/com.dalnolor.kidsplace";

        String appSocioURI = appGoogleURI;

        String vodafoneURI = "samsungapps://ProductDetail/com.dalnolor.kidsplace";

        String verizonURI = "http://mall.soc.io/MyApps/1003281811";

        String appURI = appGoogleURI;

        if (APP_MARKET == AMAZON_MARKET) {
            appURI = appAmazonURI;
        } else if (APP_MARKET == SAMSUNG_MARKET) {
            appURI = appSamsungURI;
        } else if (APP_MARKET == NOOK_MARKET) {
            appURI = appNookURI;
        } else if (APP_MARKET == SOCIO_MARKET) {
            appURI = appSocioURI;
        } else if (APP_MARKET == VODAFONE_MARKET) {
            appURI = vodafoneURI;
        } else if (APP_MARKET == VERIZON_MARKET) {
            appURI = verizonURI;
        }

        return appURI;
    }

    /**
     * Does nothing until setTracker has installed a tracker, and ctxt is not used. Failures are
     * logged without a stack trace and are not sent to ErrorReporter.
     */
    public static void trackThings(String message, Context ctxt) {
        try {
            if (getTracker() != null) {
                getTracker().trackPageView(message);
            }
        } catch (Exception e) {
            logErrorMsg("trackThings", Utility.TAG);
        }
    }

    /**
     * Starts from true, so only NameNotFoundException produces false. Any other exception is
     * swallowed and reports the package as present.
     */
    protected static boolean isPackageExists(String targetPackage, Context mContext) {
        boolean retValue = true;
        try {
            mContext.getPackageManager().getApplicationInfo(targetPackage, PackageManager.GET_META_DATA);
            logMsg(targetPackage + " exists", TAG);
        } catch (PackageManager.NameNotFoundException e) {
            logMsg(targetPackage + "does not exists", TAG);
            retValue = false;
        } catch (Exception e) {
        }
        return retValue;
    }


    /**
     * Stores the tracker that trackThings reads. Passing null turns tracking off again.
     */
    public static void setTracker(GoogleAnalyticsTracker tracker) {
        googleAnalyticsTracker = tracker;
    }

    protected static GoogleAnalyticsTracker getTracker() {
        return googleAnalyticsTracker;
    }

    /**
     * Fetches the MediaStore micro thumbnail for the given video id. An inSampleSize of 1 means
     * the bitmap is not downscaled further, and the result can be null if no thumbnail exists.
     */
    protected static Bitmap getThumbnail(int id, Context context) {
        ContentResolver crThumb = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
        return curThumb;


    }

    /**
     * Checks only that KIDSPLACE_PKG_NAME is installed, using isPackageExists.
     * KPUtility.isKidsPlaceInstalled, used in handleKPIntegration, returns a version code instead.
     */
    public static boolean isKidsPlaceInstalled(Context context) {
        return isPackageExists(KIDSPLACE_PKG_NAME, context);
    }


    /**
     * Defaults to false, so the back button stays usable unless the setting was stored.
     */
    protected static boolean isBackBtnLocked(Context ctxt) {
        boolean isLocked = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            isLocked = settings.getBoolean(KEY_LOCK_BACK_BTN_SETTING, false);
        } catch (Exception ex) {
            logErrorMsg("isBackBtnLocked:", TAG, ex);
        }
        return isLocked;
    }


    /**
     * Defaults to true when the preference has never been set, but returns false if the read
     * throws.
     */
    public static boolean skipWhiteNoise(Context ctxt) {
        boolean isLocked = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            isLocked = settings.getBoolean(KEY_SKIP_WHITE_NOISE, true);
        } catch (Exception ex) {
            logErrorMsg("skipWhiteNoise:", TAG, ex);
        }
        return isLocked;
    }


    /**
     * Acts only when the child lock setting is on and the app is not running standalone. A version
     * code of -1, meaning not installed, or one below 11 shows the install dialog, so 10 shows the
     * dialog and 11 starts the service.
     */
    public static void handleKPIntegration(Activity mActivity) {
        trackThings("handleKPIntegration", mActivity.getApplicationContext());
        if (Utility.getChildLockSetting(mActivity.getApplicationContext()) && !(GlobalDataHolder.isRunningStandAlone())) {
            int versionCode = KPUtility.isKidsPlaceInstalled(mActivity.getApplicationContext());
            if (versionCode == -1) {
                KPUtility.showKPInstallDialog(mActivity);
            } else if (versionCode < 11) {
                KPUtility.showKPInstallDialog(mActivity);
            } else {
                KPUtility.startKPService(mActivity);
            }
        }
    }

    /**
     * Returns the inverse of the turn-off-background preference. An absent key means the
     * background is shown, but a read failure returns false.
     */
    public static boolean displayBackgroundImage(Context ctxt) {
        boolean displayWallpaper = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            displayWallpaper = settings.getBoolean(PREF_TURN_OFF_BACKGROUND, false);
            if (displayWallpaper) {
                displayWallpaper = false;
            } else {
                displayWallpaper = true;
            }
        } catch (Exception ex) {
            logErrorMsg("displayBackgroundImage:", TAG, ex);
        }
        return displayWallpaper;
    }

    /**
     * Defaults to false, so playback in the background is off unless enabled.
     */
    public static boolean playLullabyInBackground(Context ctxt) {
        boolean playBackground = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            playBackground = settings.getBoolean(PREF_PLAY_IN_BACKGROUND, false);
        } catch (Exception ex) {
            logErrorMsg("playLullabyInBackground:", TAG, ex);
        }
        return playBackground;
    }


    /**
     * Defaults to true when unset, but a read failure returns false.
     */
    public static boolean keepScreenAlive(Context ctxt) {
        boolean keepScreenAlive = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            keepScreenAlive = settings.getBoolean(PREF_KEEP_SCREEN_ALIVE, true);
        } catch (Exception ex) {
            logErrorMsg("keepScreenAlive:", TAG, ex);
        }
        return keepScreenAlive;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because the activity is started from the application context
     * rather than from the activity itself. Any failure is logged and swallowed.
     */
    public static void upgrade(Activity mActivity) {
        try {
            Utility.trackThings("/upgradePage", mActivity);
            Intent i = new Intent(mActivity, UpgradeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.getApplicationContext().startActivity(i);
        } catch (Exception ex) {
            logErrorMsg("upgrade", TAG, ex);
        }
    }


    /**
     * Only AMAZON_MARKET changes the result. Every other APP_MARKET value returns
     * ANDROID_MARKET_PKG.
     */
    public static String getMarketAppPackageName() {
        String appMarketPkg = ANDROID_MARKET_PKG;

        if (APP_MARKET == AMAZON_MARKET) {
            appMarketPkg = AMAZON_MARKET_PKG;
        }


        return appMarketPkg;
    }

    /**
     * Defaults to true when unset. Its key is private to this class, so this is the only reader
     * shown.
     */
    public static boolean displayStatusBar(Context ctxt) {
        boolean enableForVideo = false;
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctxt);
            enableForVideo = settings.getBoolean(KEY_DISPLAY_STATUS_BAR,
                    true);
        } catch (Exception ex) {
            logErrorMsg("displayStatusBar:", TAG, ex);
        }
        return enableForVideo;
    }


}
