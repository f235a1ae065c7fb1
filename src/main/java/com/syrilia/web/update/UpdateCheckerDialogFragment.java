/*
 * Dialog for a newer release. It reads the VersionInfo stored under "versionInfo" in its arguments
 * and shows that info's message. On confirm it starts UpdateCheckerService with the same object
 * under the same key, so the service can download it; cancel just closes the dialog.
 */
package com.syrilia.web.update;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.VersionInfo;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

public class UpdateCheckerDialogFragment extends BaseDialogFragment {

	private VersionInfo versionInfo;

	@Override
	public Builder build(Builder builder) {
		// The arguments must hold a VersionInfo under this key, as UpdateCheckerManager sets it;
		// if it is absent, reading its message fails.
		versionInfo = BundleKeyConfig.get(getArguments(),
				"versionInfo");
		builder.setTitle(R.string.newUpdateAvailable);
		builder.setMessage(versionInfo.message);
		builder.setPositiveButton(getString(R.string.done),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Activity context = getActivity();
						Intent intent = new Intent(context,
								UpdateCheckerService.class);
						// UpdateCheckerService reads its extras with this same key, so the two
						// must stay equal.
						intent.putExtra("versionInfo",
								versionInfo);
						context.startService(intent);
						dismiss();
					}
				});
		builder.setNegativeButton(getString(R.string.actions_cancel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		return builder;
	}
}
