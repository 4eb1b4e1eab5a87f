/*
 * Gives views FrameLayout parameters from pixel sizes, and adds bitmap and asset utilities. Every
 * view factory goes through place and differs only in view type and gravity. copyAssets walks an
 * asset tree recursively to mirror it on disk.
 */
package com.zaltaza.collagephoto;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * View factories for FrameLayout parents (x, y, width, height in pixels) and the bitmap and asset
 * helpers of the menu.
 */
public class CollageHelper {

    /** Sets FrameLayout params: x and y are margins from the corner that gravity names. */
    public static <T extends View> T place(T view, int x, int y, int width, int height, int gravity) {
        // Width and height go straight into the params, so MATCH_PARENT and WRAP_CONTENT work as
        // well as pixel sizes.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = gravity;
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    /** At x, y from the parent's top left corner. */
    public static ImageView createImageView(Context context, int x, int y, int width, int height) {
        return place(new ImageView(context), x, y, width, height, Gravity.TOP | Gravity.LEFT);
    }

    public static ImageView createTopImageView(Context context, int x, int y, int width, int height) {
        // Identical to createImageView, top-left gravity included.
        return createImageView(context, x, y, width, height);
    }

    /** With its centre x, y away from the parent's centre. */
    public static ImageView createCenteredImageView(Context context, int x, int y, int width, int height) {
        // With Gravity.CENTER, FrameLayout centres the child and then shifts it by the margins, so
        // x=20 puts it 20 pixels right of centre.
        return place(new ImageView(context), x, y, width, height, Gravity.CENTER);
    }

    public static FrameLayout createFrameLayout(Context context, int x, int y, int width, int height) {
        return place(new FrameLayout(context), x, y, width, height, Gravity.TOP | Gravity.LEFT);
    }

    public static FrameLayout createTopFrameLayout(Context context, int x, int y, int width, int height) {
        return createFrameLayout(context, x, y, width, height);
    }

    public static View createBackgroundView(Context context, int x, int y, int width, int height) {
        return place(new View(context), x, y, width, height, Gravity.TOP | Gravity.LEFT);
    }

    /** Null when the asset can't be read. */
    public static Bitmap loadBitmapFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // decodeStream gives null for data it can't decode, so callers also get null in that
            // case.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        // This method takes height before width, and createScaledBitmap gets them in its own
        // width, height order; true asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Copies the asset file or folder at path, with all it holds, to dest. */
    public static void copyAssets(Context context, AssetManager assets, String path, String dest)
            throws IOException {
        String[] names = assets.list(path);
        // AssetManager.list gives no names for a file, so a path with no children is copied as a
        // single file.
        if (names == null || names.length == 0) {
            // Creates the destination's folders first, so FileOutputStream can create the file.
            new File(dest).getParentFile().mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the asset, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        for (String name : names) {
            // Each child keeps its name, so copying path bother to dest X writes
            // bother/bother1.png as X/bother1.png.
            copyAssets(context, assets, path + "/" + name, dest + "/" + name);
        }
    }
}
