/*
 * Starts both list loads once, with no views attached, so they only refresh the static product and
 * banner lists.
 */
package com.zaltaza;

import android.app.Activity;

import com.zaltaza.ladyload.BanerLoadTask;
import com.zaltaza.ladyload.ProductLoadTask;

/**
 * Fills the product and banner lists in the background at start, so the two list screens find
 * them ready. With no views to update, both tasks get false.
 */
public class StartupHelper {

	public static void init(Activity activity) {
		new ProductLoadTask(activity, null, null, false, null).execute();
		new BanerLoadTask(activity, null, false, null).execute();
	}
}
