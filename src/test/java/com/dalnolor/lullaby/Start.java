/*
 * Puts two inbuilt lullabies on the application's playlist before MainActivity starts, so the
 * screenshot shows playlist rows rather than the empty view. After setup it runs the main looper's
 * queued tasks. It then draws the decor view into a bitmap the size of the laid-out window and
 * writes it as a PNG under target.
 */
package com.dalnolor.lullaby;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalnolor.lullaby.controllers.MainActivity;
import com.dalnolor.lullaby.model.Lullaby;
import com.dalnolor.lullaby.model.Lullaby.LullabyType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app's main screen as Android starts it and saves a screenshot of its window:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		BabyLullaby application = (BabyLullaby) RuntimeEnvironment.getApplication();
		application.addToPlayList(new Lullaby(LullabyType.INBUILT, "are_you_sleeping.ogg"));
		application.addToPlayList(new Lullaby(LullabyType.INBUILT, "brahms.ogg"));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs queued tasks such as fragment commits, so the pager pictures are attached before
		// drawing.
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File screenshot = new File("target/main.png");
		FileOutputStream out = new FileOutputStream(screenshot);
		// PNG is lossless, so the quality argument changes nothing.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(screenshot.getAbsolutePath());
	}
}
