/*
 * Keeps editing state in a static field, so it survives between screens and can be written before
 * the editing screen exists.
 */
package com.zaltaza;

import android.app.Activity;

/**
 * The video editing screen. Its state outlives the screen, so the menu's music dialog can record
 * the chosen music before the screen opens.
 */
public class EditVideoActivity extends Activity {

	public static EditState editState = new EditState();

	public static class EditState {
		public String musicPath;
	}
}
