/*
 * Builds every app path from the app folder under external storage, so all the folders move
 * together if that root changes.
 */
package com.zaltaza;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage and its bother (frames), sticker and video folders. The
 * paths are worked out on each call, from the storage the system gives at that moment.
 */
public class StoragePaths {

	public static String getAppFolder() {
		return Environment.getExternalStorageDirectory() + "/Zaltaza";
	}

	public static String getBotherFolder() {
		return getAppFolder() + "/bother";
	}

	public static String getStickerFolder() {
		return getAppFolder() + "/theme_sticker";
	}

	public static String getVideoFolderPath() {
		return getAppFolder() + "/video";
	}

	/** A path as the assets name it ("bother/bother1.png"), in the app's folder. */
	public static String getBotherPath(String assetPath) {
		// No bother segment is added here because the asset path brings its own, so
		// bother/bother1.png lands in the bother folder.
		return getAppFolder() + "/" + assetPath;
	}

	/** A path inside the sticker folder ("theme1/d1.png"). */
	public static String getStickerPath(String name) {
		return getStickerFolder() + "/" + name;
	}

	/**
	 * mkdirs also creates the app folder itself; folders that already exist are left as they are,
	 * and the results are not checked.
	 */
	public static void createAppFolders() {
		new File(getBotherFolder()).mkdirs();
		new File(getStickerFolder()).mkdirs();
		new File(getVideoFolderPath()).mkdirs();
	}
}
