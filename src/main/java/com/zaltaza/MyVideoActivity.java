/*
 * Lists the .mp4 files of the app's video folder in a ListView under a title bar that shows the
 * folder path and closes the screen when touched. A LoadVideosTask reads the folder off the UI
 * thread and publishes each match. The UI-thread progress callback puts each match at the front of
 * videoFiles and refreshes the adapter, and a toast follows when nothing was found. Tapping a row
 * asks another app to play that file.
 */
package com.zaltaza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltaza.adapter.VideoListAdapter;
import com.zaltaza.utils.ViewHelper;

import java.io.File;
import java.util.ArrayList;

public class MyVideoActivity extends Activity {

	FrameLayout gridLayout, titleLayout;
	public VideoListAdapter videoAdapter;

	/**
	 * Refreshed in each onCreate from the default display and used for every size on this screen.
	 */
	public static int screenWidth, screenHeight;
	public ArrayList<File> videoFiles = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myvideo_layout);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// Emptied before the first scan, so the list starts with no entries.
		videoFiles.clear();
		gridLayout = (FrameLayout) findViewById(R.id.layout_grid);
		titleLayout = (FrameLayout) findViewById(R.id.layoutTitle);
		// title bar
		setupTitleBar();
		// load the video list
		setupVideoList();
	}

	public void setupTitleBar() {
		final ImageView backButton = ViewHelper.createImageView(this,
				(int) (screenWidth * 0.03), (int) (screenHeight * 0.015),
				(int) (screenHeight * 0.04), (int) (screenHeight * 0.04));
		backButton.setBackgroundResource(R.drawable.icon_back);
		titleLayout.addView(backButton);

		final TextView titleText = ViewHelper.createTitleTextView(this,
				(int) (screenWidth * 0.09), 0, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		titleText.setTextColor(Color.WHITE);
		titleText.setText(" Video at:" + StoragePaths.getVideoFolderPath());
		titleLayout.addView(titleText);

		// The back icon and the title both finish the screen on release; returning true keeps the
		// gesture with this listener so that ACTION_UP arrives.
		backButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					backButton.setBackgroundColor(Color.parseColor("#e6f131"));
					break;
				case MotionEvent.ACTION_UP:
					backButton.setBackgroundColor(Color.parseColor("#ffffff"));
					finish();
					break;
				}
				return true;
			}
		});

		titleText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					titleText.setTextColor(Color.parseColor("#e6f131"));
					break;
				case MotionEvent.ACTION_UP:
					titleText.setTextColor(Color.parseColor("#ffffff"));
					finish();
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Clears the list and notifies the adapter first, so the old rows are gone before a fresh scan
	 * of the folder refills the list.
	 */
	public void reloadVideos() {
		videoFiles.clear();
		videoAdapter.notifyDataSetChanged();

		File destFile = new File(StoragePaths.getVideoFolderPath());
		new LoadVideosTask(destFile).execute();
	}

	public void onBackClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleViews(gridLayout);
	}

	/**
	 * Walks the view tree depth first, detaching each background's callback and emptying each
	 * ImageView. AdapterView subtrees are neither walked nor emptied, because removeAllViews is
	 * unsupported there. Every other group is emptied after its children have been visited.
	 */
	protected void recycleViews(View v) {
		if (v == null)
			return;

		if (v.getBackground() != null) {
			v.getBackground().setCallback(null);
		}
		if (v instanceof ImageView) {
			((ImageView) v).setImageDrawable(null);
		}
		if ((v instanceof ViewGroup) && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				recycleViews(((ViewGroup) v).getChildAt(i));
			}
			if (!(v instanceof AbsSpinner) && !(v instanceof AbsListView))
				((ViewGroup) v).removeAllViews();
		}
		return;
	}

	public void setupVideoList() {
		final ListView listView = new ListView(this);
		// The height leaves sh/18 and sh/15 free, plus a top margin of 0.01·sh; sh 1920 gives 1920
		// - 106 - 128 = 1686 and a margin of 19.
		FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(
				screenWidth, screenHeight - screenHeight / 18
						- screenHeight / 15);
		para.gravity = Gravity.CENTER;
		para.topMargin = (int) (screenHeight * 0.01);
		listView.setLayoutParams(para);
		gridLayout.addView(listView);
		// load the videos from the app's video folder
		File destFile = new File(StoragePaths.getVideoFolderPath());

		videoAdapter = new VideoListAdapter(this, videoFiles, true);
		listView.setAdapter(videoAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The row position indexes videoFiles. If no app takes a video/mp4 view intent, or
				// anything else throws, a toast is shown instead.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(
							Uri.fromFile(videoFiles.get(position)),
							"video/mp4");
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(MyVideoActivity.this,
							"Can't open video ", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		new LoadVideosTask(destFile).execute();

	}

	/**
	 * The folder comes in through the constructor, so execute is called without arguments.
	 */
	public class LoadVideosTask extends AsyncTask<File, File, Void> {

		File directory;

		public LoadVideosTask(File directory) {
			this.directory = directory;
		}

		@Override
		protected void onProgressUpdate(File... values) {
			addVideo(values);
		}

		protected void addVideo(File... values) {
			super.onProgressUpdate(values);
			// onProgressUpdate runs on the UI thread, so the list and the adapter change there.
			// Inserting at index 0 shows the files in the reverse of the order listFiles returned
			// them.
			videoFiles.add(0, values[0]);
			videoAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(Void result) {
			showEmptyMessage(result);
		}

		@Override
		protected Void doInBackground(File... params) {
			return scanVideos(params);
		}

		protected Void scanVideos(File... params) {
			// listFiles returns null when the folder is missing or unreadable, and that case is
			// treated as an empty folder.
			File listAllFiles[] = directory.listFiles();
			if (listAllFiles != null && listAllFiles.length > 0) {
				for (int i = 0; i < listAllFiles.length; i++) {
					// Only names that end in .mp4 are videos; "a.mp4.tmp" is not.
					if (listAllFiles[i].getName().endsWith(".mp4")) {
						this.publishProgress(listAllFiles[i]);
					}
				}
			}
			return null;
		}

		protected void showEmptyMessage(Void result) {
			super.onPostExecute(result);
			// Checked after every match has been published, so a size of zero means the folder
			// held no .mp4 file.
			if (videoFiles.size() == 0) {
				Toast.makeText(MyVideoActivity.this, "No Video Create",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
