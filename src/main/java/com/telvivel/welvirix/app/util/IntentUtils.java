/*
 * Android intent helpers: they open the dialer, check for and launch installed apps, view a PDF,
 * and build a share intent. The file-based methods expose the file through a FileProvider whose
 * authority is the package name plus ".fileprovider", and they grant the receiving app read
 * access. Most failures are logged and swallowed. openPdf is the exception and rethrows them.
 */
package com.telvivel.welvirix.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.content.FileProvider;
import android.telephony.TelephonyManager;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IntentUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(IntentUtils.class);

	public static void dialNumber(Context context, String phoneNumber) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service the method silently does nothing. ACTION_DIAL only pre-fills
		// the dialer and does not place the call.
		if (null != tm) {
			String uri = "tel:" + phoneNumber.trim();
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(uri));
			try {
				context.startActivity(intent);
			}
			catch (ActivityNotFoundException e) {
				LOGGER.error("No App found to start phone call: " + e);
			}
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			return (info != null);
		}
		catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}

		return false;
	}

	public static void launchApp(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		// Apps that are not installed, or that have no launch intent, are skipped and only logged.
		if (isPackageInstalled(context, packageName)) {
			try {
				Intent intent = pm.getLaunchIntentForPackage(packageName);
				if (intent == null) {
					LOGGER.error("No launch intent found for package: " + packageName);
					return;
				}
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				context.startActivity(intent);
			}
			catch (ActivityNotFoundException e) {
				LOGGER.error("No App found to execute startApp: " + e);
			}
		}
	}

	public static void openPdf(Context context, File file) throws ActivityNotFoundException {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		intent.setDataAndType(uri, "application/pdf");
		try {
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e) {
			LOGGER.error("No App found to show pdf: " + e);
			// The exception is rethrown after logging, so the caller decides how to tell the user.
			throw e;
		}
	}

	public static Intent createShareIntent(Context context, File logFile, String mimeType) {
		try {
			final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", logFile);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType(mimeType);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			return intent;
		}
		catch (IllegalArgumentException e){
			LOGGER.error("Share intent failed", e);
		}
		return null;
	}
}
