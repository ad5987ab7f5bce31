package com.ZenriVio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: Robolectric plays the phone and this class the host's part. Run it with
 * mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		System.out.println("Home screen buttons:");
		for (Button b : new Button[] { launcher.setWallpaper, launcher.moreFree, launcher.rateApp,
				launcher.settings, launcher.share }) {
			System.out.println("  " + b.getText());
		}

		ICSservice.ICSengine engine = (ICSservice.ICSengine) Robolectric
				.setupService(ICSservice.class).onCreateEngine();
		long created = System.currentTimeMillis();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		// No real surface exists here, so the screen's part is drawing the engine's frames. After
		// 3.5 s the first strip (every 3 s by default) is on screen.
		DisplayMetrics screen = launcher.getResources().getDisplayMetrics();
		Bitmap frame = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels,
				Bitmap.Config.ARGB_8888);
		while (System.currentTimeMillis() - created < 3500) {
			engine.doDraw(new Canvas(frame));
			Thread.sleep(40);
		}
		engine.doDraw(new Canvas(frame));
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());

		File file = new File("target/wallpaper.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wallpaper frame (" + frame.getWidth() + "x" + frame.getHeight()
				+ "): " + file.getAbsolutePath());
	}
}
