/*
 * Places one bitmap at a random point inside the screen, and acts as a timer that reports when 400
 * ms have passed since it was made or last reported.
 */
package com.ZenriVio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Dust {
	private int x, y;
	Bitmap dustBitmap;
	Paint paint;
	Random random = new Random();
	int alpha = 0;
	public static int screenWidth;
	static int screenheight;
	private long startTime = System.currentTimeMillis();


	public Dust(Bitmap dustBitmap) {
		this.dustBitmap = dustBitmap;

		// Random.nextInt throws on zero, so the static screen sizes must be set to positive values
		// before any Dust is built.
		x = random.nextInt(screenWidth);
		y = random.nextInt(screenheight);
		paint = new Paint();

	}

	public void doDraw(Canvas canvas) {
		paint.setAlpha(alpha);
		canvas.drawBitmap(dustBitmap, x, y, null);

	}

	/**
	 * Returns true at most once per 400 ms window and then restarts the window.
	 */
	public boolean checkTime() {
		boolean flag = false;
		if (System.currentTimeMillis() - startTime > 400) {

			startTime = System.currentTimeMillis();
			flag = true;
		}
		return flag;
	}

}
