/*
 * Builds the start screen in code on a FrameLayout: a scaled background image, a coloured band
 * with four image buttons that each open another screen, a hidden about panel, a bottom banner ad
 * and a button that opens the privacy page. At start it makes sure the frame and sticker assets
 * are copied to external storage by a background task. On Android M and later it asks for write
 * permission first, and the copy then starts either at once or from the permission callback. It
 * also shows a dialog that previews a picked audio track in a looping MediaPlayer and can store
 * its location in EditVideoActivity.editState.musicPath. Views are added to rootLayout in drawing
 * order, so each later view covers the earlier ones.
 */
package com.zaltaza;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.zaltaza.collagephoto.CollageHelper;
import com.zaltaza.utils.ViewHelper;
import com.zaltaza.ladyload.AllBanerActivity;
import com.zaltaza.ladyload.AllProductsActivity;

import java.io.IOException;

public class MenuActivity extends Activity {

	FrameLayout rootLayout, aboutPanel;
	/**
	 * Written in every onCreate from the default display and public static, so other code reads
	 * the size of the most recently created menu; every size and offset on this screen is derived
	 * from these two values.
	 */
	public static int screenWidth, screenHeight;
	AdView adView;
	/**
	 * Set true once a storage permission answer has been handled; from then on
	 * ensureStoragePermission no longer starts the copy.
	 */
	boolean permissionChecked;

	/**
	 * Sent with the storage permission request and matched in onRequestPermissionsResult to
	 * recognise its answer.
	 */
	final int storageRequestCode = 289;
	final int requestCodeSecond = 290;
	final int requestCodeThird = 291;
	final int requestCodeFourth = 292;

	
	/**
	 * Holds the player of the open music dialog; replaced on each showMusicDialog call and
	 * released when that dialog is dismissed.
	 */
	MediaPlayer mediaPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen and no title must be requested before setContentView, because
		// requestWindowFeature throws once content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		rootLayout = (FrameLayout) findViewById(R.id.layout_root);
		ImageView imgBack = CollageHelper.createImageView(this, 0, 0, screenWidth,
				screenHeight);
		// Added to rootLayout first, so the menu views added later all draw over this background.
		backgroundBitmap = CollageHelper.loadBitmapFromAssets(getApplicationContext(),
				"background_menu.jpg");
		backgroundBitmap = CollageHelper.scaleBitmap(backgroundBitmap, screenHeight,
				screenWidth);
		imgBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imgBack.setImageBitmap(backgroundBitmap);
		rootLayout.addView(imgBack);

		setupMenuButtons();
		// Before M, storage access is granted at install, so assets are copied at once. From M on,
		// the copy starts once access is granted: at once, or from onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ensureStoragePermission();
		} else {
			new LoadAssetsTask().execute();
		}
		StartupHelper.init(this);
		// Built after the menu buttons, so the panel covers them while it is visible.
		buildAboutPanel();

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AdConfig.bannerAdUnitId
				);
		// The request marks one device as a test device; other devices receive normal ads.
		adView.loadAd(new AdRequest.Builder().addTestDevice("F49654E1A9D83BD3A4EB13F073DD4108").build());

		// WRAP_CONTENT with BOTTOM gravity pins the banner to the bottom edge, and adding it after
		// the panel keeps it on top.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		adView.setLayoutParams(params);
		rootLayout.addView(adView);

		// privacy policy button
		ImageView imgPolicy = CollageHelper.createTopImageView(this, 0, 0,
				(int) (screenWidth * 0.4),
				(int) (screenWidth * 0.4 * 150 / 700));
		// The view above is 0.4·sw wide and 150/700 of that high, which keeps a 700:150 ratio; a
		// width of 1080 gives 432 × 92.
		imgPolicy.setImageResource(R.drawable.icon_private);
		rootLayout.addView(imgPolicy);

		// The page is opened in whatever app handles ACTION_VIEW for that web address.
		imgPolicy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("http://203.0.113.10/policy/policy.html"));
				startActivity(i);
			}
		});

	}

	/**
	 * Places a white panel at sh/13 from the top with height sh/2.8 over the menu, and an inner
	 * layer of the same height shows the about image. The panel starts INVISIBLE. A tap on the
	 * panel hides it again, and so does releasing any of the four menu buttons.
	 */
	public void buildAboutPanel() {
		aboutPanel = CollageHelper.createFrameLayout(this, 0, screenHeight / 13, screenWidth,
				(int) (screenHeight / 2.8));
		aboutPanel.setBackgroundColor(Color.WHITE);
		rootLayout.addView(aboutPanel);
		aboutPanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aboutPanel.setVisibility(View.INVISIBLE);

			}
		});
		FrameLayout lay = CollageHelper.createTopFrameLayout(this, 0, 0, screenWidth,
				(int) (screenHeight / 2.8));
		lay.setBackgroundResource(R.drawable.about_infor);
		aboutPanel.addView(lay);
		aboutPanel.setVisibility(View.INVISIBLE);
	}

	/**
	 * Returns true before M, or when write access is already held. Otherwise it asks the system
	 * and returns false, and the answer arrives later through onRequestPermissionsResult with
	 * storageRequestCode.
	 */
	public boolean checkStoragePermission() {
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				&& this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					storageRequestCode);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Starts the asset copy only when no permission answer has been handled yet and access is held
	 * right now; if the check returns false, the copy is left to the permission callback.
	 */
	public void ensureStoragePermission() {
		if (!permissionChecked && checkStoragePermission()) {
			new LoadAssetsTask().execute();
		}
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before the activity itself is torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	Bitmap backgroundBitmap;

	/**
	 * Copies two asset sets to storage off the UI thread and reports any failure on the UI thread.
	 * Each set is copied only when one known file from it is missing, so later starts skip a set
	 * that is already present.
	 */
	public class LoadAssetsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work has finished.
		 */
		boolean copyFailed;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			StoragePaths.createAppFolders();
			// copy bother
			try {
				// Both copies share one try block, so an exception in the first copy also skips
				// the second.
				if (!ViewHelper.fileExists(StoragePaths.getBotherPath("bother/bother1.png"))) {
					CollageHelper.copyAssets(MenuActivity.this, getAssets(), "bother",
							StoragePaths.getBotherFolder());
				}
				if (!ViewHelper.fileExists(StoragePaths.getStickerPath("theme1/d1.png"))) {
					CollageHelper.copyAssets(MenuActivity.this, getAssets(),
							"theme_sticker", StoragePaths.getStickerFolder());
				}
			} catch (Exception e) {
				copyFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void r) {
			super.onPostExecute(r);
			if (copyFailed) {
				Toast.makeText(MenuActivity.this, "Can't copy the frames and stickers",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// An empty result, as when the request is interrupted, is ignored entirely and leaves
		// permissionChecked false.
		if (grantResults.length > 0) {
			switch (requestCode) {
			case storageRequestCode: {
				// Only one permission was requested, so its answer is the first entry.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted, yay!
					new LoadAssetsTask().execute();
				} else {
					Toast.makeText(this, "Storege Permission Denied",
							Toast.LENGTH_SHORT).show();
				}
				// Set after a grant or a denial alike, so no later call to ensureStoragePermission
				// starts a copy.
				permissionChecked = true;
			}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
				break;
			}
		}
	}

	/**
	 * Paints the root white and lays a band of height sh/8 centred on the middle of the screen;
	 * for sh 1920 it spans 840 to 1080. Four buttons of side sw/2.8 follow, with horizontal
	 * offsets of -sw/3.5 or sw/4 and vertical offsets of 0.05·sh or -sh/4.5. On a 1080 × 1920
	 * screen that gives side 385, horizontal offsets -308 and 270, and vertical offsets 96 and
	 * -426.
	 */
	public void setupMenuButtons() {
		rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		View band = CollageHelper.createBackgroundView(this, 0, screenHeight / 2
				- screenHeight / 16, screenWidth, screenHeight / 8);
		band.setBackgroundColor(Color.parseColor("#419ea9"));
		rootLayout.addView(band);

		final ImageView photoCollageButton = CollageHelper.createCenteredImageView(this,
				-(int) (screenWidth / 3.5), (int) (screenHeight * 0.05),
				(int) (screenWidth / 2.8), (int) (screenWidth / 2.8));
		photoCollageButton.setBackgroundResource(R.drawable.icon_photo_collage);
		rootLayout.addView(photoCollageButton);
		// Returning true claims the whole gesture so that ACTION_UP reaches this listener. DOWN
		// shows the pressed image, and UP restores the icon, hides the about panel and opens the
		// next screen; the other three buttons follow the same pattern.
		photoCollageButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					photoCollageButton
							.setBackgroundResource(R.drawable.icon_press);
					break;
				case MotionEvent.ACTION_UP:
					aboutPanel.setVisibility(View.INVISIBLE);
					photoCollageButton
							.setBackgroundResource(R.drawable.icon_photo_collage);
					Intent listFrame = new Intent(MenuActivity.this,
							ListFrameActivity.class);
					startActivity(listFrame);
					break;
				}
				return true;
			}
		});

		final ImageView videoEditButton = CollageHelper.createCenteredImageView(this,
				-(int) (screenWidth / 3.5), -(int) (screenHeight / 4.5),
				(int) (screenWidth / 2.8), (int) (screenWidth / 2.8));
		videoEditButton.setBackgroundResource(R.drawable.icon_video_edit);
		rootLayout.addView(videoEditButton);
		videoEditButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					videoEditButton.setBackgroundResource(R.drawable.icon_press);
					break;
				case MotionEvent.ACTION_UP:
					aboutPanel.setVisibility(View.INVISIBLE);
					videoEditButton
							.setBackgroundResource(R.drawable.icon_video_edit);
					Intent gallery = new Intent(MenuActivity.this,
							GalleryActivity.class);
					startActivity(gallery);

					break;
				}
				return true;
			}
		});

		final ImageView myVideoButton = CollageHelper.createCenteredImageView(this, screenWidth / 4,
				-(int) (screenHeight / 4.5), (int) (screenWidth / 2.8),
				(int) (screenWidth / 2.8));
		myVideoButton.setBackgroundResource(R.drawable.icon_my_video);
		rootLayout.addView(myVideoButton);
		myVideoButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myVideoButton.setBackgroundResource(R.drawable.icon_press);
					break;
				case MotionEvent.ACTION_UP:
					aboutPanel.setVisibility(View.INVISIBLE);
					myVideoButton.setBackgroundResource(R.drawable.icon_my_video);
					Intent myVideo = new Intent(MenuActivity.this,
							MyVideoActivity.class);
					startActivity(myVideo);
					break;
				}
				return true;
			}
		});

		final ImageView photoAppButton = CollageHelper.createCenteredImageView(this, screenWidth / 4,
				(int) (screenHeight * 0.05), (int) (screenWidth / 2.8),
				(int) (screenWidth / 2.8));
		photoAppButton.setBackgroundResource(R.drawable.icon_photo_app);
		rootLayout.addView(photoAppButton);
		photoAppButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					photoAppButton.setBackgroundResource(R.drawable.icon_press);
					break;
				case MotionEvent.ACTION_UP:
					photoAppButton.setBackgroundResource(R.drawable.icon_photo_app);
					aboutPanel.setVisibility(View.INVISIBLE);
					Intent allBaner = new Intent(MenuActivity.this,
							AllBanerActivity.class);
					startActivity(allBaner);
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Request code whose result is resolved to a file path and handed to CutMusicActivity in
	 * onActivityResult.
	 */
	int musicPickRequestCode = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for code 1 carries an audio location and a name in the extras "link_audio" and
		// "name_audio", and both are previewed in the music dialog.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String link = data.getStringExtra("link_audio");
				String name = data.getStringExtra("name_audio");
				showMusicDialog(link, name);
			}

		}

		// The picked audio is turned into a file path and passed to CutMusicActivity as "audio".
		// An exception while resolving it shows a message instead.
		if (requestCode == musicPickRequestCode) {
			if (resultCode == RESULT_OK) {
				Uri selectedAudioUri = data.getData();
				try {
					String audio = ViewHelper.getPathFromUri(this,
							selectedAudioUri);
					Intent cutAudio = new Intent(this, CutMusicActivity.class);
					cutAudio.putExtra("audio", audio);
					startActivity(cutAudio);
				} catch (Exception e) {
					Toast.makeText(this, "Can't open this audio", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Passed on to the superclass after both checks, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * The dialog is sized from this activity's width: w = 0.9·sw and h = w / 1.7, so 1080 gives
	 * 972 × 571.
	 */
	public void showMusicDialog(final String link, String name) {

		// The dialog is built by hand inside the layout_root_dialog frame, and each child is
		// placed only by its gravity and offsets.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_show_music);
		Window window = dialog.getWindow();
		int w = (int) (screenWidth * 0.9);
		int h = (int) (screenWidth * 0.9 / 1.7);
		window.setLayout(w, h);

		FrameLayout layout = (FrameLayout) dialog
				.findViewById(R.id.layout_root_dialog);
		layout.setBackgroundColor(Color.parseColor("#ffffff"));

		// cancel button
		final FrameLayout cancelButton = new FrameLayout(getApplicationContext());
		// Cancel and Add Music each take half the width and a fifth of the height, bottom-left and
		// bottom-right; with w 972 and h 571 each is 486 × 114.
		FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(w / 2,
				(int) (h * 0.2));
		para.gravity = Gravity.BOTTOM | Gravity.LEFT;
		cancelButton.setLayoutParams(para);
		cancelButton.setBackgroundColor(Color.parseColor("#b2c7c9"));
		layout.addView(cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelButton.setBackgroundColor(Color.parseColor("#e6245f"));
				dialog.dismiss();
			}
		});

		TextView txCancel = new TextView(getApplicationContext());
		FrameLayout.LayoutParams para10 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		para10.gravity = Gravity.CENTER;
		txCancel.setLayoutParams(para10);
		txCancel.setText("Cancel");
		txCancel.setTextColor(Color.WHITE);
		txCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		cancelButton.addView(txCancel);

		// add music button
		final FrameLayout addMusicButton = new FrameLayout(
				getApplicationContext());
		FrameLayout.LayoutParams para1 = new FrameLayout.LayoutParams(w / 2,
				(int) (h * 0.2));
		para1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		addMusicButton.setLayoutParams(para1);
		addMusicButton.setBackgroundColor(Color.parseColor("#419ea9"));

		TextView txAddMusic = new TextView(getApplicationContext());

		FrameLayout.LayoutParams para30 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		para30.gravity = Gravity.CENTER;
		txAddMusic.setLayoutParams(para30);
		txAddMusic.setText("Add Music");
		txAddMusic.setTextColor(Color.WHITE);
		txAddMusic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		addMusicButton.addView(txAddMusic);

		layout.addView(addMusicButton);
		addMusicButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelButton.setBackgroundColor(Color.parseColor("#e6245f"));
				dialog.dismiss();
				// Either branch leaves musicPath equal to link, and a path that is already equal
				// is kept as it is. The player is not touched here, because the dismiss above runs
				// the listener that releases it.
				if (EditVideoActivity.editState.musicPath == null) {
					EditVideoActivity.editState.musicPath = link;
				} else {
					if (!EditVideoActivity.editState.musicPath.equals(link)) {
						EditVideoActivity.editState.musicPath = link;
					}
				}

			}
		});

		try {
			// prepare runs synchronously, so start can follow at once; playback begins before the
			// dialog is shown and loops until it is paused or the dialog is dismissed.
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(link);
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setLooping(true);
		} catch (IOException e) {
			// On an IOException the player is released and the method returns before show, so no
			// dialog appears.
			mediaPlayer.release();
			Toast.makeText(this, "Can't play this music", Toast.LENGTH_SHORT).show();
			return;
		}

		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
			}
		});
		// img play pause
		final ImageView imgPlayMusic = CollageHelper.createCenteredImageView(
				getApplicationContext(), w / 3,  - w / 14 , w / 6, w / 6);
		// The play/pause icon sits at offset (w/3, -w/14) with side w/6; w 972 gives 324, -69 and
		// 162.
		imgPlayMusic
				.setBackgroundResource(R.drawable.icon_play_music);
		layout.addView(imgPlayMusic);

		imgPlayMusic.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					imgPlayMusic.setBackgroundResource(R.drawable.icon_play_music_press);
					break;
				case MotionEvent.ACTION_UP:
					imgPlayMusic
							.setBackgroundResource(R.drawable.icon_play_music);
					// On release, isPlaying decides whether to pause or to resume the same player.
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
					} else {
						mediaPlayer.start();
					}
					break;
				}
				return true;
			}
		});

		// The name, duration and credit lines all start at w/30 from the left, with tops at h/40,
		// h/4 and h/2.
		TextView txName = ViewHelper.createTextView(getApplicationContext(),
				w / 30, h / 40, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Names longer than 20 characters keep their first 19 and get "..", so a 25-character name
		// becomes 21 characters; a 20-character name is shown whole.
		if (name.length() > 20) {
			name = name.substring(0, 19) + "..";
		}
		txName.setText("Name: " + name);
		txName.setTextColor(Color.BLACK);
		txName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		layout.addView(txName);

		// The duration in milliseconds is split by division. 3 725 000 ms gives hours 1,
		// minutes 2 and seconds 5, shown unpadded as "1:2:5".
		int duration = mediaPlayer.getDuration();
		int hours = duration / (3600 * 1000);
		int rest = duration - hours * 1000 * 60 * 60;
		int minutes = rest / (60 * 1000);
		rest = rest - minutes * 1000 * 60;
		int seconds = rest / 1000;

		TextView txDur = ViewHelper.createTextView(getApplicationContext(),
				w / 30, h / 4, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		txDur.setText("Duration: " + hours + ":" + minutes + ":"
				+ seconds);
		txDur.setTextColor(Color.BLACK);
		txDur.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		layout.addView(txDur);

		TextView txFree = ViewHelper.createTextView(getApplicationContext(),
				w / 30, h / 2, FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		txFree.setText("Music: Freestockmusic");
		txFree.setTextColor(Color.BLACK);
		txFree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		layout.addView(txFree);

		// The dismiss listener is attached after show; Cancel and Add Music both reach it through
		// dismiss.
		dialog.show();

		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// The player is reset, stopped and released in that order; an exception at any
				// step skips the remaining steps and clears the field.
				try {
					mediaPlayer.reset();
					mediaPlayer.stop();
					mediaPlayer.release();
				} catch (Exception e) {
					mediaPlayer = null;
				}

			}
		});

	}

	/** The back key opens the maker's other apps; their footer's Back returns here. */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, AllProductsActivity.class));
	}

	public void doThing(View view) {
	}
}
