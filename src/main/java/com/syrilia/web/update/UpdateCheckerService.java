/*
 * Downloads the APK named in a VersionInfo extra into the cache directory and reports on it
 * through one notification. onCreate prepares a shared builder with the app's label and icon.
 * onHandleIntent posts an indeterminate progress entry and starts the download with AQuery. The
 * download callback stores the file in apkTargetFile, then calls updateProgress, whose finished
 * branch depends on that field; it replaces the entry with one that opens the package installer on
 * the file.
 */
package com.syrilia.web.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.entities.VersionInfo;
import com.syrilia.web.util.StorageHelper;

import java.io.File;
import java.io.IOException;

public class UpdateCheckerService extends IntentService {
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	/**
	 * In updateProgress, values below 100 select the in-progress notification and 100 or more
	 * select the finished one.
	 */
	private static int PROCESS_STARTED = 0;
	private static int PROCESS_FINISHED = 100;

	/**
	 * Only the download callback sets this field, before it asks for the finished notification.
	 */
	private File apkTargetFile;

	public UpdateCheckerService() {
		super("UpdateCheckerService");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(this);
		// The label and icon set here are reused for every notification this instance posts.
		String oldAppName = getString(getApplicationInfo().labelRes);
		int appIcon = getApplicationInfo().icon;

		builder.setContentTitle(oldAppName).setSmallIcon(appIcon);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		VersionInfo versionInfo = BundleKeyConfig.get(
				intent.getExtras(), "versionInfo");
		// The target versionInfo
		String url = versionInfo.url;
		// Generate apkTargetFile
		File cacheDir = StorageHelper.getCacheDirectory();
		// The file name is the text after the last slash: a path ending in /files/app-2.apk gives
		// app-2.apk, and a URL ending in a slash gives an empty name.
		String newAppName = versionInfo.url.substring(url.lastIndexOf("/") + 1,
				url.length());

		File apkFile = new File(cacheDir, newAppName);

		// Now download the new apk file and notify user in the meantime

		AQuery aQuery = MainApplication.getMainAQuery();

		// start download
		updateProgress(PROCESS_STARTED);
		// The callback acts only when a file object comes back; when the download yields no file,
		// nothing further is posted.
		aQuery.download(versionInfo.url, apkFile, new AjaxCallback<File>() {
			@Override
			public void callback(String url, File object, AjaxStatus status) {
				if (object != null) {
					apkTargetFile = object;
					updateProgress(PROCESS_FINISHED);
				}
			}
		});

	}

	private void updateProgress(int progress) {
		Notification notification;
		// The indeterminate flag (true) makes the bar ignore the progress value, so 0 only selects
		// this branch.
		if (progress < PROCESS_FINISHED) {
			Intent intent = new Intent();
			// FLAG_CANCEL_CURRENT replaces any earlier pending intent held under request code 0.
			PendingIntent pendingintent = PendingIntent.getActivity(this, 0,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentText(getString(R.string.download_progress));
			builder.setProgress(PROCESS_FINISHED, progress, true);
			builder.setContentIntent(pendingintent);
			notification = builder.build();
		} else {
			// This is download process finished

			try {
				// Sets mode 644, so the owner can read and write and all others can read, letting
				// another app such as the installer open the cached APK. The process is started
				// but not waited for, and a failure to start is only printed.
				String chmod = "chmod";
				String chmodPerssions = "644";
				String targetFilePathString = apkTargetFile.toString();
				String command[] = { chmod, chmodPerssions,
						targetFilePathString };
				ProcessBuilder processBuilder = new ProcessBuilder(command);

				@SuppressWarnings("unused")
				java.lang.Process process = processBuilder.start();
			} catch (IOException err) {
				err.printStackTrace();
			}

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkTargetFile),
					"application/vnd.android.package-archive");
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// A maximum of 0 with the indeterminate flag off removes the progress bar from the
			// finished notification.
			builder.setContentText(getString(R.string.download_success))
					.setProgress(0, progress, false);
			builder.setContentIntent(pendingIntent);
			notification = builder.build();
			// Assigning, rather than OR-ing, leaves FLAG_AUTO_CANCEL as the only flag, so tapping
			// dismisses the notification.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
		// Every call uses id 0, so the finished notification replaces the progress one instead of
		// adding a second.
		notificationManager.notify(0, notification);
	}
}
