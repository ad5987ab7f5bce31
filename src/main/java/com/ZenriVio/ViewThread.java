package com.ZenriVio;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Runs the wallpaper's frames: spawns what the settings enable, moves everything by the elapsed
 * time and draws it on the engine's surface.
 */
public class ViewThread extends Thread {

	private ICSservice.ICSengine engine;
	private volatile boolean running;
	private boolean paused;

	public ViewThread(ICSservice.ICSengine engine) {
		this.engine = engine;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public synchronized void pauseThread() {
		paused = true;
	}

	public synchronized void resumeThread() {
		paused = false;
		notifyAll();
	}

	/** Ends the loop; also wakes a paused thread, so that join returns. */
	public synchronized void stopThread() {
		running = false;
		notifyAll();
	}

	@Override
	public void run() {
		long lastTime = System.currentTimeMillis();
		while (running) {
			synchronized (this) {
				while (paused && running) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
					// The paused time is not animated.
					lastTime = System.currentTimeMillis();
				}
			}
			// doDraw removes strips, balls and dust only while they are on, so only those spawn.
			if (Settings.strips) {
				engine.addStrips();
				if (Settings.ball) {
					engine.addBalls();
				}
			}
			if (Settings.dust) {
				engine.addDust();
			}
			long now = System.currentTimeMillis();
			engine.animate(now - lastTime);
			lastTime = now;

			SurfaceHolder holder = engine.getSurfaceHolder();
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					engine.doDraw(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
