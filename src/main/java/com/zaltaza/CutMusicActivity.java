/*
 * A screen whose only view is a text view with the picked file's name.
 */
package com.zaltaza;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;

/**
 * Opens with the path of a picked audio file in the extra "audio" and shows that file's name.
 */
public class CutMusicActivity extends Activity {

	TextView nameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nameText = new TextView(this);
		// File.getName keeps only the last path segment, so a path ending in /song.mp3 shows
		// song.mp3.
		nameText.setText(new File(getIntent().getStringExtra("audio")).getName());
		setContentView(nameText);
	}
}
