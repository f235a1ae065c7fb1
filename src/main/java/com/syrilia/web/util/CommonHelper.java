/*
 * Supports image picking: getDefaultUri names a new timestamped jpg in StorageHelper's cache
 * directory, and showGalleryActivity passes such a Uri to the camera. The caller's
 * onActivityResult must tell the two branches apart by request code. waitInterval blocks the
 * calling thread for whole seconds.
 */
package com.syrilia.web.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CommonHelper {

    // A new file:// Uri for a camera picture
    public static Uri getDefaultUri() {
        // The millisecond timestamp keeps names apart between calls; two calls in the same
        // millisecond get the same file.
        File file = new File(StorageHelper.getCacheDirectory(), "IMG_" + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(file);
    }

    /**
     * Offers the gallery (requestCode 0, the picked Uri comes back in the result data) or the
     * camera (requestCode 1, the picture is written to outputUri).
     */
    public static void showGalleryActivity(final Activity activity, final Uri outputUri) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the two-entry array: 0 takes the gallery branch,
                        // and any other index takes the camera branch.
                        if (which == 0) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                            activity.startActivityForResult(intent, 1);
                        }
                    }
                }).show();
    }

    public static void waitInterval(int seconds) {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so callers up the stack still
            // see it; the wait simply ends early.
            Thread.currentThread().interrupt();
        }
    }
}
