/*
 * Robolectric tests that build the video list, frame list and gallery screens and check what each
 * one shows and which intents or permission requests it sends. Before each test, AsyncTasks are
 * set to run their background work on the calling thread. idle() then drains the main looper so
 * that loads finish before the assertions run. The gallery reads its photos from MediaProvider,
 * which one test registers under MediaStore's authority. findText locates rows and buttons by
 * their visible text, so the tests need no view ids.
 */
package com.zaltaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltaza.adapter.AlbumAdapter;
import com.zaltaza.adapter.ImageAdapter;
import com.zaltaza.adapter.NumberedImageAdapter;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The one permission these tests grant, deny or set a rationale for.
	 */
	static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** The host's media provider: photos newest first, as (album, path). */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Three photos that fall into two albums. The gallery test expects Camera first with c2 as
		 * its cover, and c1 as the second of Camera's two photos.
		 */
		static final String[][] PHOTOS = { { "Camera", "/dcim/Camera/c2.jpg" },
				{ "Screenshots", "/pictures/Screenshots/s1.png" }, { "Camera", "/dcim/Camera/c1.jpg" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Columns follow the caller's projection, so any projection gets rows. Only a
			// Media.DATA column receives the path, and every other column receives the album name.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] photo : PHOTOS) {
				// With null args every photo matches. Otherwise only args[0] is compared with the
				// album name and the selection text is ignored. For example, {"Camera"} yields c2
				// and then c1.
				if (args == null || args[0].equals(photo[0])) {
					Object[] row = new Object[projection.length];
					for (int i = 0; i < row.length; i++) {
						row[i] = projection[i].equals(Media.DATA) ? photo[1] : photo[0];
					}
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		/**
		 * Returning true marks the provider as ready. The write methods below change nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Before
	public void runTasksAtOnce() {
		// Background work now runs inline, but results handed back to the main thread still wait
		// for idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		// Runs everything that is queued on the main looper, including AsyncTask results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Does a depth-first, pre-order search for the first TextView whose text equals the given
	 * string exactly, and returns null if none matches. The instanceof test in the loop stops the
	 * search at views that are not groups.
	 */
	static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void myVideosListsMp4FilesOpensThemAndRescans() throws Exception {
		File folder = new File(StoragePaths.getVideoFolderPath());
		folder.mkdirs();
		// Only a.mp4 should be listed: the .tmp and .txt files check that other endings are
		// skipped.
		for (String name : new String[] { "a.mp4", "a.mp4.tmp", "notes.txt" }) {
			new File(folder, name).createNewFile();
		}
		MyVideoActivity screen = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
		idle();
		// The list view is the first child of gridLayout.
		ListView list = (ListView) screen.gridLayout.getChildAt(0);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(findText(list.getAdapter().getView(0, null, list), "a.mp4") != null);
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("video/mp4", open.getType());
		assertEquals("file://" + new File(folder, "a.mp4").getPath(), open.getDataString());

		// b.mp4 only appears after reloadVideos, so the earlier count of 1 was a snapshot.
		new File(folder, "b.mp4").createNewFile();
		screen.reloadVideos();
		idle();
		assertEquals(2, screen.videoFiles.size());
	}

	@Test
	public void noVideoGivesItsToast() {
		// No .mp4 file is created here, so the screen has nothing to list and shows its toast
		// instead.
		Robolectric.buildActivity(MyVideoActivity.class).setup();
		idle();
		assertEquals("No Video Create", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void framesCopiedAtStartShowNumberedThreeARow() {
		// Granting storage first lets the menu open the frame list.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		MenuActivity menu = MenuActivityTest.startMenu();
		View collage = MenuActivityTest.findByBackground(menu, R.drawable.icon_photo_collage);
		// A down followed by an up counts as a tap on the collage icon. The intent it starts is
		// then used to build ListFrameActivity.
		MenuActivityTest.touch(collage, MotionEvent.ACTION_DOWN);
		MenuActivityTest.touch(collage, MotionEvent.ACTION_UP);
		ListFrameActivity screen = Robolectric.buildActivity(ListFrameActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		NumberedImageAdapter adapter = (NumberedImageAdapter) screen.gridView.getAdapter();
		assertEquals(3, screen.gridView.getNumColumns());
		assertEquals(3, adapter.getCount());
		assertTrue(adapter.getItem(2).toString().endsWith("bother/bother3.png"));
		View cell = adapter.getView(2, null, screen.gridView);
		// Numbers are 1-based: position 2 shows "3".
		assertEquals("3", ((TextView) cell.findViewById(R.id.text_num)).getText().toString());
		// Each cell is a third of the screen width, using integer division; a width of 1080 gives
		// 360.
		assertEquals(MenuActivity.screenWidth / 3, cell.findViewById(R.id.layout_item).getLayoutParams().width);
		assertEquals(R.drawable.icon_edit_change,
				shadowOf(cell.findViewById(R.id.text_name).getBackground()).getCreatedFromResId());
	}

	@Test
	public void grantedGalleryShowsAlbumsThenAnAlbumsPhotos() {
		// Without this registration the gallery's MediaStore query has no provider to reach.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		// The gallery asks for storage on start, using request code 1000.
		assertEquals(1000, shadowOf(screen).getLastRequestedPermission().requestCode);
		MenuActivityTest.answerStorage(screen, 1000, PackageManager.PERMISSION_GRANTED);
		AlbumAdapter albums = (AlbumAdapter) screen.gridView.getAdapter();
		// Three photos make two albums: the two Camera photos merge, and the cover is the first
		// (newest) row.
		assertEquals(2, albums.getCount());
		assertEquals("Camera", albums.getAlbum(0).name);
		assertEquals("/dcim/Camera/c2.jpg", albums.getAlbum(0).imageUrl);
		assertTrue(findText(albums.getView(1, null, screen.gridView), "Screenshots") != null);

		// Tapping album 0 swaps the same grid's adapter to that album's photos, in provider order.
		screen.gridView.performItemClick(null, 0, 0);
		ImageAdapter photos = (ImageAdapter) screen.gridView.getAdapter();
		assertEquals(2, photos.getCount());
		assertEquals("/dcim/Camera/c1.jpg", photos.getImage(1).path);
	}

	@Test
	public void deniedGalleryOffersRetryOrTheAppSettings() {
		// No provider is registered here, so no album can load.
		GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		// With a rationale due, a denial shows permission_info with a retry button.
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		MenuActivityTest.answerStorage(screen, 1000, PackageManager.PERMISSION_DENIED);
		View content = screen.findViewById(android.R.id.content);
		assertTrue(findText(content, screen.getString(R.string.permission_info)) != null);
		Object firstRequest = shadowOf(screen).getLastRequestedPermission();
		findText(content, screen.getString(R.string.permission_ok)).performClick();
		// The retry makes a new request object that still uses code 1000, and the message is
		// removed.
		assertNotSame(firstRequest, shadowOf(screen).getLastRequestedPermission());
		assertEquals(1000, shadowOf(screen).getLastRequestedPermission().requestCode);
		assertNull(findText(content, screen.getString(R.string.permission_info)));

		// With no rationale, meaning the user chose never to be asked again, a denial instead
		// offers the app's settings page.
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
		MenuActivityTest.answerStorage(screen, 1000, PackageManager.PERMISSION_DENIED);
		assertTrue(findText(content, screen.getString(R.string.permission_force)) != null);
		findText(content, screen.getString(R.string.permission_settings)).performClick();
		Intent settings = shadowOf(screen).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.zaltaza", settings.getDataString());
		// NO_HISTORY is set, so the settings screen does not remain on the back stack.
		assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
		// Nothing was ever granted, so no adapter was set.
		assertNull(screen.gridView.getAdapter());
	}
}
