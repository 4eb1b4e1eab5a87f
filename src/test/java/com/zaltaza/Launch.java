/*
 * Drives the real menu under Robolectric's native graphics on a 360 by 640 dp xxhdpi screen. It
 * grants storage, can open one more screen and saves a PNG of whatever is shown last. Background
 * work runs on real threads, so every step waits through settle before anything is drawn.
 */
package com.zaltaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test run): runs the app under Robolectric, its host here. Starts
 * MenuActivity, answers the storage request as a user who grants it, lets the pending work finish
 * and writes a picture of the screen to target/. With -Dscreen=<activity class> it then opens that
 * screen over the menu, as a tap would, and pictures it. -DserverUrl=... points the app at a server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Granted at the application level first, so later permission checks agree with the answer
		// sent next.
		shadowOf((Application) RuntimeEnvironment.getApplication())
				.grantPermissions(MenuActivityTest.STORAGE);
		// 289 is the request code the menu uses for storage, as MenuActivityTest checks.
		MenuActivityTest.answerStorage(menu, 289, PackageManager.PERMISSION_GRANTED);
		settle();
		Activity shown = menu;
		String screen = System.getProperty("screen");
		if (screen != null && !screen.isEmpty()) {
			Class<? extends Activity> type = Class.forName(screen).asSubclass(Activity.class);
			// Class.forName throws if the name is wrong, and asSubclass throws if the class isn't
			// an Activity.
			shown = Robolectric.buildActivity(type, new Intent(menu, type)).setup().get();
			settle();
		}
		picture(shown);
	}

	/** Lets the background work (asset copy, list loads, image loads) finish and post its results. */
	static void settle() throws InterruptedException {
		// Thirty rounds each move the looper clock 100 ms and also wait 100 ms of real time, about
		// three seconds in all, for threads that post results.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	static void picture(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// 1080 by 1920 pixels is the configured 360 by 640 dp at xxhdpi's factor of 3.
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		for (int pass = 0; pass < 2; pass++) {
			if (pass > 0) {
				settle(); // images fade in after the first draw
			}
			decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
			decor.layout(0, 0, 1080, 1920);
			decor.draw(new Canvas(bitmap));
		}
		// Named after the activity's simple class name, so a later run of the same screen
		// overwrites the file.
		File file = new File("target", activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: " + file);
	}
}
