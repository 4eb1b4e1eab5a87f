/*
 * Lists the bother folder's files, sorted, into a numbered three-column grid.
 */
package com.zaltaza;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.zaltaza.adapter.NumberedImageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the frame images that the menu copied into the bother folder, numbered, three a row.
 */
public class ListFrameActivity extends Activity {

	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> frames = new ArrayList<>();
		File[] files = new File(StoragePaths.getBotherFolder()).listFiles();
		// listFiles gives null when the folder is missing or unreadable, which leaves the grid
		// empty.
		if (files != null) {
			// Files sort by their path text, so bother10.png comes before bother2.png.
			Arrays.sort(files);
			for (File file : files) {
				frames.add(file.getPath());
			}
		}
		NumberedImageAdapter adapter = new NumberedImageAdapter(this, frames, 3);
		gridView = new GridView(this);
		// The column count is read back from the adapter, so the grid matches the three it was
		// given.
		gridView.setNumColumns(adapter.getColumnCount());
		gridView.setAdapter(adapter);
		setContentView(gridView);
	}
}
