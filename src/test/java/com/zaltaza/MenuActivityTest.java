/*
 * Robolectric checks of the menu: its layout, its buttons and the screens they open, the storage
 * request and asset copy, the music dialog and the picked-audio path. The helpers start a menu
 * with its posted work done, find children by background drawable, send touches and replay the
 * system's permission answer; Launch reuses that last helper and STORAGE.
 */
package com.zaltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zaltaza.ladyload.AllBanerActivity;
import com.zaltaza.ladyload.AllProductsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	@Before
	public void runTasksAtOnce() {
		// AsyncTask background work runs at once on the calling thread, so list loads finish
		// inside the call that starts them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static MenuActivity startMenu() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Runs the work the menu posted during setup, so checks see its settled state.
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	static View findByBackground(MenuActivity menu, int resId) {
		// Only the menu's direct children are searched, and the first match wins.
		for (int i = 0; i < menu.rootLayout.getChildCount(); i++) {
			View child = menu.rootLayout.getChildAt(i);
			if (child.getBackground() != null
					&& shadowOf(child.getBackground()).getCreatedFromResId() == resId) {
				return child;
			}
		}
		return null;
	}

	static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	@Test
	public void menuShowsBackgroundBandButtonsPrivacyAboutAndAd() {
		MenuActivity menu = startMenu();
		View background = menu.rootLayout.getChildAt(0);
		assertNotNull(((ImageView) background).getDrawable());
		View band = menu.rootLayout.getChildAt(1);
		// The band is a solid colour one eighth of the screen high, e.g. 240 pixels on a
		// 1920-pixel screen.
		assertEquals(0xff419ea9, ((ColorDrawable) band.getBackground()).getColor());
		assertEquals(menu.screenHeight / 8, band.getLayoutParams().height);
		for (int icon : new int[] { R.drawable.icon_photo_collage, R.drawable.icon_video_edit,
				R.drawable.icon_my_video, R.drawable.icon_photo_app }) {
			assertNotNull(findByBackground(menu, icon));
		}
		assertEquals(View.INVISIBLE, menu.aboutPanel.getVisibility());
		menu.aboutPanel.setVisibility(View.VISIBLE);
		// A click on the visible about panel hides it again.
		menu.aboutPanel.performClick();
		assertEquals(View.INVISIBLE, menu.aboutPanel.getVisibility());
		View last = menu.rootLayout.getChildAt(menu.rootLayout.getChildCount() - 1);
		last.performClick();
		Intent policy = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		// The expected address is AdConfig's default server with /policy/policy.html appended.
		assertEquals("http://203.0.113.10/policy/policy.html", policy.getDataString());
		// The ad view is the second child from the end, just before the policy link.
		assertTrue(menu.rootLayout.getChildAt(menu.rootLayout.getChildCount() - 2)
				instanceof com.google.android.gms.ads.AdView);
	}

	@Test
	public void eachButtonShowsPressedImageThenOpensItsScreen() {
		MenuActivity menu = startMenu();
		int[][] buttons = { { R.drawable.icon_photo_collage }, { R.drawable.icon_video_edit },
				{ R.drawable.icon_my_video }, { R.drawable.icon_photo_app } };
		Class<?>[] screens = { ListFrameActivity.class, GalleryActivity.class,
				MyVideoActivity.class, AllBanerActivity.class };
		for (int i = 0; i < screens.length; i++) {
			View button = findByBackground(menu, buttons[i][0]);
			touch(button, MotionEvent.ACTION_DOWN);
			// Pressing swaps the background to icon_press; releasing restores the button's own
			// icon and starts the screen at the same index in screens.
			assertEquals(R.drawable.icon_press,
					shadowOf(button.getBackground()).getCreatedFromResId());
			touch(button, MotionEvent.ACTION_UP);
			assertEquals(buttons[i][0], shadowOf(button.getBackground()).getCreatedFromResId());
			assertEquals(screens[i].getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		// Back opens the product list instead of closing the menu.
		menu.onBackPressed();
		assertEquals(AllProductsActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertFalse(menu.isFinishing());
	}

	/** The system's answer to a storage request, as it arrives on a device; none when interrupted. */
	static void answerStorage(Activity activity, int requestCode, int... results) {
		// Delivers the answer through the activity-result path the framework uses for permission
		// requests, so the activity's onRequestPermissionsResult runs as it would on a device.
		shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
				requestCode, Activity.RESULT_OK, new Intent()
						.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
								results.length == 0 ? new String[0] : new String[] { STORAGE })
						.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void storageGrantCopiesAssetsOnceAndDenialOrEmptyAnswerCopiesNothing() throws Exception {
		File frame = new File(StoragePaths.getBotherFolder(), "bother2.png");
		File sticker = new File(StoragePaths.getStickerPath("theme1/d1.png"));
		MenuActivity menu = startMenu();
		assertEquals(289, shadowOf(menu).getLastRequestedPermission().requestCode);
		// An empty answer shows no toast and leaves permissionChecked false.
		answerStorage(menu, 289);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(menu.permissionChecked);
		answerStorage(menu, 289, PackageManager.PERMISSION_DENIED);
		assertEquals("Storege Permission Denied", ShadowToast.getTextOfLatestToast());
		assertFalse(frame.exists());

		MenuActivity second = startMenu();
		answerStorage(second, 289, PackageManager.PERMISSION_GRANTED);
		assertTrue(frame.exists() && sticker.exists());
		assertTrue(new File(StoragePaths.getBotherPath("bother/bother1.png")).exists());

		// Already granted: the start copies at once, but only what its markers say is missing.
		frame.delete();
		// The sticker is overwritten so that a second copy would show up as lost text.
		Files.write(sticker.toPath(), "kept".getBytes());
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		startMenu();
		// bother2.png stays missing, because deleting it alone doesn't start a frame copy.
		assertFalse(frame.exists());
		// The sticker keeps the written text, so existing stickers are not copied over.
		assertEquals("kept", new String(Files.readAllBytes(sticker.toPath())));
		new File(StoragePaths.getBotherPath("bother/bother1.png")).delete();
		startMenu();
		// Once bother1.png is gone, the next start copies the frames again and brings bother2.png
		// back, so the frame copy is keyed on bother1.png.
		assertTrue(frame.exists());
	}

	@Test
	public void musicDialogPlaysShowsAndRecordsTheChosenMusic() {
		String link = "http://127.0.0.1/music/song.mp3";
		// The shadow player needs media info for this link; 3725000 ms is 1 h 2 min 5 s.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link),
				new ShadowMediaPlayer.MediaInfo(3725000, 0));
		// Cleared first, so a value left by an earlier check can't satisfy the final assertion.
		EditVideoActivity.editState.musicPath = null;
		MenuActivity menu = startMenu();
		// Request code 1 carries the chosen music's link and name as extras.
		menu.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("link_audio", link)
				.putExtra("name_audio", "A very long song title here"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals((int) (menu.screenWidth * 0.9), dialog.getWindow().getAttributes().width);
		ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.layout_root_dialog);
		String texts = "";
		View playButton = null, addButton = null;
		// Children are told apart by type: text views hold the labels, the image view is the play
		// button, and the remaining group, whose first child says Add Music, is the add button.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof TextView) {
				texts += ((TextView) child).getText() + "|";
			} else if (child instanceof ImageView) {
				playButton = child;
			} else if ("Add Music".equals(((TextView) ((ViewGroup) child).getChildAt(0)).getText())) {
				addButton = child;
			}
		}
		// The name is cut to 19 characters plus two dots, and the duration prints unpadded as
		// 1:2:5.
		assertEquals("Name: A very long song ti..|Duration: 1:2:5|Music: Freestockmusic|", texts);
		MediaPlayer player = menu.mediaPlayer;
		// Opening the dialog starts playback; a press and release of the play button pauses it.
		assertTrue(player.isPlaying());
		touch(playButton, MotionEvent.ACTION_DOWN);
		touch(playButton, MotionEvent.ACTION_UP);
		assertFalse(player.isPlaying());

		addButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(link, EditVideoActivity.editState.musicPath);
		assertFalse(dialog.isShowing());
		// Adding records the link, closes the dialog and releases the player, which reaches END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void pickedAudioOpensTheCutScreenWithItsPath() {
		MenuActivity menu = startMenu();
		String path = new File(StoragePaths.getAppFolder(), "song.mp3").getPath();
		// Request code 3 carries the picked file as a file Uri, and its path becomes the audio
		// extra.
		menu.onActivityResult(3, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(path))));
		Intent cut = shadowOf(menu).getNextStartedActivity();
		assertEquals(path, cut.getStringExtra("audio"));
		CutMusicActivity screen = Robolectric.buildActivity(CutMusicActivity.class, cut).setup().get();
		// The cut screen shows only the file name, not the full path.
		assertEquals("song.mp3", screen.nameText.getText().toString());
	}
}
