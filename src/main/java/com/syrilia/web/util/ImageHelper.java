/*
 * Maps an image Uri to a file path. A null Uri gives null, and a file or scheme-less Uri gives its
 * path. A content Uri gives the media store DATA column of its first row, and any other scheme, or
 * no row, gives null.
 */
package com.syrilia.web.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageHelper {

    // file:// (or no scheme) gives the path; content:// is looked up in the media store
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                // Runs whether or not a row was found, so the cursor is closed on both paths.
                cursor.close();
            }
        }
        return path;
    }
}
