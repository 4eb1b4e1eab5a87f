/*
 * Thin factories that place TextViews and ImageViews through CollageHelper.place, plus two file
 * helpers.
 */
package com.zaltaza.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltaza.collagephoto.CollageHelper;

import java.io.File;

/**
 * View factories (x, y, width, height in pixels, in a FrameLayout) and file helpers.
 */
public class ViewHelper {

    public static ImageView createImageView(Context context, int x, int y, int width, int height) {
        // Same as CollageHelper.createImageView, top-left placement included.
        return CollageHelper.createImageView(context, x, y, width, height);
    }

    public static TextView createTextView(Context context, int x, int y, int width, int height) {
        return CollageHelper.place(new TextView(context), x, y, width, height, Gravity.TOP | Gravity.LEFT);
    }

    /** Centred on the bar's height, x from its left edge. */
    public static TextView createTitleTextView(Context context, int x, int y, int width, int height) {
        // CENTER_VERTICAL puts the view at the parent's vertical centre, and y then moves it down
        // from there.
        return CollageHelper.place(new TextView(context), x, y, width, height,
                Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** The file path of a file Uri, or of a content Uri through its provider's data column. */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri already carries the path, so no query is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any other Uri is asked for its DATA column, and the first row's value is returned;
        // try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
