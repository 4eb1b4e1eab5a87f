/*
 * Asks for storage access, then fills a three-column grid with one cell per album, covered by its
 * newest photo. A tap on an album swaps the grid's adapter to that album's photos, newest first.
 * Both views come from one media query helper sorted by date added, and each keeps its list in a
 * field that is cleared before every refill.
 */
package com.zaltaza;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.zaltaza.adapter.AlbumAdapter;
import com.zaltaza.adapter.ImageAdapter;
import com.zaltaza.gallery.model.ImageItem;
import com.zaltaza.model.AlbumItem;
import com.zaltaza.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Once storage access is granted, shows the device's photo albums (one a folder, with its newest
 * photo as cover); a tap on an album shows its photos.
 */
public class GalleryActivity extends PermissionActivity {

	GridView gridView;
	ArrayList<AlbumItem> albums = new ArrayList<>();
	ArrayList<ImageItem> images = new ArrayList<>();
	int cellSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each cell is a third of the display width, e.g. 360 pixels on a 1080-pixel screen.
		cellSize = getWindowManager().getDefaultDisplay().getWidth() / 3;
		gridView = new GridView(this);
		gridView.setNumColumns(3);
		setContentView(gridView);
		setAnchorView(gridView);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the album grid reacts; once the photos are shown, taps on them do nothing.
				if (parent.getAdapter() instanceof AlbumAdapter) {
					showImages(albums.get(position).name);
				}
			}
		});
		requestStoragePermission();
	}

	@Override
	protected void onPermissionGranted() {
		// Rows come newest first, so the first row of each album is its newest photo, and the
		// LinkedHashMap keeps the albums in the order of those photos.
		Map<String, String> covers = new LinkedHashMap<>();
		for (String[] row : queryImages(null, null)) {
			if (!covers.containsKey(row[0])) {
				covers.put(row[0], row[1]);
			}
		}
		// Cleared so that a second call doesn't add every album twice.
		albums.clear();
		for (Map.Entry<String, String> cover : covers.entrySet()) {
			albums.add(new AlbumItem(cover.getKey(), cover.getValue()));
		}
		gridView.setAdapter(new AlbumAdapter(this, albums, cellSize));
	}

	public void showImages(String album) {
		images.clear();
		// Filters by album name, the same value the album list was built from.
		for (String[] row : queryImages(Media.BUCKET_DISPLAY_NAME + " = ?", new String[] { album })) {
			images.add(new ImageItem(row[1]));
		}
		gridView.setAdapter(new ImageAdapter(this, images, cellSize));
	}

	/** The album name and file path of each photo, newest first; none without a media provider. */
	ArrayList<String[]> queryImages(String selection, String[] selectionArgs) {
		ArrayList<String[]> rows = new ArrayList<>();
		Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
				new String[] { Media.BUCKET_DISPLAY_NAME, Media.DATA }, selection, selectionArgs,
				Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column 0 is the album name and column 1 the file path, in projection order.
				rows.add(new String[] { cursor.getString(0), cursor.getString(1) });
			}
			cursor.close();
		}
		return rows;
	}
}
