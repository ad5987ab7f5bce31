package com.ZenriVio;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * One strip that sweeps from the left edge to the right. It starts just off screen, so the
 * start does not count as past the border.
 */
public class Strips {

	static int screenWidth;
	private Bitmap bitmap;
	private float x;

	public Strips(Bitmap bitmap) {
		this.bitmap = bitmap;
		x = -bitmap.getWidth();
	}

	/** Moves stripSpeed pixels per elapsed millisecond. */
	public void animate(float stripSpeed, long mElapsed) {
		x += stripSpeed * mElapsed;
	}

	public void doDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, x, 0, null);
	}

	/** True once the strip is wholly past the right edge. */
	public boolean checkBorder() {
		return x > screenWidth;
	}
}
