/*
 * Runs an update check. It first records the check time in the application as the millisecond
 * value in text form, before the request, so the time is kept even if the request fails. It then
 * asks VersionInfoNetworkService for the latest VersionInfo. When the reply is successful and
 * reports a higher version code than the installed one, it shows UpdateCheckerDialogFragment with
 * that info in its arguments; the dialog, not this class, starts the download.
 */
package com.syrilia.web.update;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syrilia.web.app.MainApplication;
import com.syrilia.web.entities.VersionInfo;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.VersionInfoNetworkService;

import java.util.Date;

public class UpdateCheckerManager {
	public static void checkForUpdate(final FragmentActivity fragmentActivity,
			Date updateCheckTime) {
		// Remember last check time
		MainApplication.getMainApplication().setLastUpdateCheckTime(
				updateCheckTime.getTime() + "");
		VersionInfoNetworkService versionInfoNetworkService = new VersionInfoNetworkService(
				fragmentActivity);
		versionInfoNetworkService
				.getVersionInfo(new AjaxObjectDataHandler<VersionInfo>() {

					@Override
					public void callback(AjaxResult result,
							VersionInfo versionInfo) {

						// Both flags must be true; a failed connection or an unsuccessful result
						// shows nothing.
						if (result.connected && result.result) {
							int currentVersionCode = MainApplication
									.getMainApplication().getVersionCode();
							// The test is strictly greater: with version 12 installed, a server
							// value of 12 shows no dialog, while 13 does.
							if (versionInfo.versionCode > currentVersionCode) {
								// If server version code is greater than
								// current
								// version code, it means there's a new release
								UpdateCheckerDialogFragment updateCheckerDialogFragment = new UpdateCheckerDialogFragment();
								Bundle bundle = new Bundle();
								// The key must match the one the dialog reads in its build method.
								bundle.putSerializable(
										"versionInfo",
										versionInfo);
								updateCheckerDialogFragment
										.setArguments(bundle);
								// It is shown with no tag and each check creates a new fragment,
								// so repeated checks can each add their own dialog.
								updateCheckerDialogFragment
										.show(fragmentActivity
												.getSupportFragmentManager(),
												null);
							}

						}
					}
				});
	}
}
