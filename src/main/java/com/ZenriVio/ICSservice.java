/*
 * Runs a live wallpaper. Each engine decodes the background, ball and strip images, shares the
 * screen size through static fields of Balls, Dust and Strips, and keeps three lists of moving
 * sprites. Spawning, animating and drawing each lock the list they touch, so the ViewThread
 * started in onSurfaceCreated and the touch callback can work on the same lists. getSettings turns
 * Settings values into intervals, speeds and sizes, at construction and on every visibility
 * change, and each new sprite takes the values current when it is made. The thread is paused while
 * the wallpaper is hidden, and stopped and joined when the surface is destroyed.
 */
package com.ZenriVio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ICSservice extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ICSengine();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The user's saved choices, also after the app's process restarts.
		Settings.load(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	public class ICSengine extends Engine {
		

		private Strips strip;
		private Bitmap[] stripsBitmap;
		List<Strips> stripsList;
	
		
		private long lastStripTime = System.currentTimeMillis();
		/**
		 * Minimum time in ms between two new strips. getSettings replaces it.
		 */
		private long stripInterval=3400;
		
		
		private long lastBallTime = System.currentTimeMillis();
		private long ballInterval=500;

		

		private Bitmap backgroundBitmap;
		private Bitmap[] bitBack;
		private int offsetX=0;
		private Balls ball;
		private float ballXSpeed=0.5f;
		private float ballYSpeed=0.4f;
		private Bitmap DustBitmap;
		private List<Dust> dustList;
		private Dust dust;

		private ViewThread thread;
		private Bitmap[] ballsBitmap;
		private List<Balls> ballsList;

		private int screenHeight, screenWidth;

		private WindowManager window;
		
		private float Ballsize=0.8f;
		private int currentStrip=0;
		/**
		 * Settings.back is parsed as an index into this array, through bitBack.
		 */
		Integer[] backgroundImage = { R.drawable.bg1, R.drawable.bg2,R.drawable.bg3 };
		Integer[] strips={R.drawable.line1, R.drawable.line2 };
		Integer[] balls={R.drawable.ball1, R.drawable.ball2 };

		
		private float screenfactor;
		private float stripSpeed=1.3f;
		private boolean isTouch;
		private int currentBall=0;

		/**
		 * The order matters here. The screen size and screenfactor must be set before anything
		 * else, and the static sizes must be in place before the first Balls or Dust is built,
		 * because their constructors read them.
		 */
		public ICSengine() {
			super();
			// Without this the engine gets no touch events.
			setTouchEventsEnabled(true);
			thread = new ViewThread(this);
			window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			screenHeight =  window.getDefaultDisplay().getHeight();
			screenWidth = window.getDefaultDisplay().getWidth();
			Balls.screenWidth = screenWidth;
			Dust.screenheight = screenHeight;
			Dust.screenWidth = screenWidth;
			Balls.screenheight = screenHeight;
			Strips.screenWidth = screenWidth;
			checkScreensize();
			bitBack=new Bitmap[backgroundImage.length];

			ballsBitmap = new Bitmap[balls.length];
			
			stripsBitmap = new Bitmap[strips.length];
			
			BitmapFactory.Options option=new BitmapFactory.Options();
			// With inSampleSize 2, the background is decoded at half width and half height to save
			// memory. getBackground scales it up to the screen afterwards.
			option.inSampleSize=2;
			for (int i=0;i<backgroundImage.length; i++) {
				bitBack[i]=Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),
						backgroundImage[i],option));
			}

			for (int i = 0; i < balls.length; i++) {

				ballsBitmap[i]=Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),
						balls[i]));
				
			}

			for (int i = 0; i < strips.length; i++) {


				stripsBitmap[i]=Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(),
						strips[i]));
			}
			BitmapFactory.Options optionDust=new BitmapFactory.Options();
			// The dust image is the second ball image, decoded at one fifteenth of its width and
			// height.
			optionDust.inSampleSize=15;
			DustBitmap =  Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), balls[1],optionDust));
			getBackground();

			getSettings();

			stripsList = new ArrayList<Strips>();
			ballsList = new ArrayList<Balls>();
			dustList = new ArrayList<Dust>();
		}

		/**
		 * Only exact matches get a smaller factor. For example, 320x480 gives 0.67, while 480x800
		 * falls through to 1.0.
		 */
		private void checkScreensize() {
			if (screenWidth==240 && screenHeight==320) {
				screenfactor=0.55f;
			}else if (screenWidth==320 && screenHeight==480) {
				screenfactor=0.67f;
			}else {
				screenfactor=1.0f;
			}
		}

		/**
		 * Settings.back must parse to 0, 1 or 2, or the parse or the array index throws. With
		 * scrolling on, the image is twice the screen width, for example 960 pixels for a 480 wide
		 * screen, so offsetX can slide it across the home screens.
		 */
		private void getBackground() {
			if (Settings.scroll) {
				
				backgroundBitmap =Bitmap.createScaledBitmap(
						Bitmap.createBitmap(bitBack[Integer.parseInt(Settings.back)]),
						screenWidth*2, screenHeight, true);
				
			}else{
				backgroundBitmap = Bitmap.createScaledBitmap(
					Bitmap.createBitmap(bitBack[Integer.parseInt(Settings.back)]),
					screenWidth, screenHeight, true);
				
			}
			
		}

		public void doDraw(Canvas canvas) {

			if (Settings.scroll) {
				// offsetX is the xPixelOffset last passed to onOffsetsChanged.
				canvas.drawBitmap(backgroundBitmap, offsetX, 0, null);
			}else{
			canvas.drawBitmap(backgroundBitmap, 0, 0, null);
			}

			if (Settings.dust) {
				synchronized (dustList) {
					Iterator<Dust> i = dustList.iterator();
					while (i.hasNext()) {
						dust = i.next();
						dust.doDraw(canvas);
						// Each dust is drawn on every frame until its 400 ms timer fires, and is
						// then dropped. Removing through the iterator avoids a
						// ConcurrentModificationException.
						if (dust.checkTime()) {
							i.remove();
						}
					}
				}
			}
			if (Settings.strips) {	

				synchronized (stripsList) {
					Iterator<Strips> i2 = stripsList.iterator();
					while (i2.hasNext()) {
						strip = i2.next();
						strip.doDraw(canvas);
						// The strip is drawn once more before it is dropped for leaving the
						// border.
						if (strip.checkBorder()) {
							i2.remove();
						}
					}
				}

				if (Settings.ball) {


					synchronized (ballsList) {
						Iterator<Balls> i1 = ballsList.iterator();
						while (i1.hasNext()) {
							ball = i1.next();
							ball.doDraw(canvas);
							if (ball.checkBorder()) {
								i1.remove();
							}
						}
					}
				}
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {


			// A Thread can be started only once, so a new one replaces a thread that has finished.
			if (!thread.isAlive()) {
				thread = new ViewThread(this);
			}
			thread.setRunning(true);
			thread.start();

		}

		@Override
		public void onVisibilityChanged(boolean visible) {

			// On becoming visible, the strips and balls are cleared so that sprites stranded while
			// hidden do not jump on. Dust is kept.
			if (visible) {
				synchronized (stripsList) {
					stripsList.clear();
				}
				synchronized (ballsList) {
					ballsList.clear();
				}
				thread.resumeThread();
			} else {
				thread.pauseThread();
			}
			// This runs on both show and hide, so changed settings take effect the next time the
			// wallpaper is shown.
			getBackground();
			getSettings();
		}

		/**
		 * The spawn intervals are in ms. The later branches offset the base values set first.
		 * Example: medium density plus low strip speed gives 3000+3500 = 6500. Medium ball speed,
		 * high density and small size give 260-90-100 = 70.
		 */
		private void getSettings() {
			
			// If a setting string matches none of its branches, the value from the last call
			// stays.
			if(Settings.stripDensity.equals("low")){
				
				stripInterval=5600;
				
			}else if(Settings.stripDensity.equals("medium")){
				stripInterval=3000;
				
			}else if(Settings.stripDensity.equals("high")){
				stripInterval=2500;
				
			}
			if(Settings.stripSpeed.equals("low")){
				
				stripSpeed=0.22f;
			stripInterval=stripInterval+3500;
				
			}else if(Settings.stripSpeed.equals("medium")){
				stripSpeed=0.4f;
			
				
			}else if(Settings.stripSpeed.equals("high")){
				stripSpeed=0.58f;
				stripInterval=stripInterval-1000;
				
			}
			
			if(Settings.ballSpeed.equals("high")){
				ballXSpeed=0.75f*screenfactor;
				
				ballInterval=220;
				
			}else if(Settings.ballSpeed.equals("medium")){
				ballXSpeed=0.6f*screenfactor;
				ballInterval=260;
				
			}else if(Settings.ballSpeed.equals("low")){
				ballXSpeed=0.45f*screenfactor;
				
				ballInterval=300;
				
			}
			if(Settings.ballDensity.equals("high")){
				ballInterval=ballInterval-90;
				
				
			}else if(Settings.ballDensity.equals("medium")){
				ballInterval=ballInterval+90;
				
			}else if(Settings.ballDensity.equals("low")){
				ballInterval=ballInterval+260;
				}
			
			// Large leaves the interval as it is. With high speed, high density and small size,
			// the interval is 220-90-100 = 30 ms.
			if(Settings.ballSize.equals("large")){
				Ballsize=0.9f;
			}else if(Settings.ballSize.equals("medium")){
				ballInterval=ballInterval-50;
				Ballsize=0.75f;
			}else if(Settings.ballSize.equals("small")){
				Ballsize=0.6f;
				ballInterval=ballInterval-100;
			}
			
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Kept for doDraw, which uses it only when scrolling is on.
			offsetX=xPixelOffset;
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// The join is retried until it returns without being interrupted, so the drawing
			// thread has ended before the surface goes away.
			boolean retry = true;
			thread.stopThread();
			while (retry) {
				try {
					thread.join();
					retry = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Adds at most one strip per call, and only after stripInterval has passed, so the caller
		 * may call it on every frame.
		 */
		public void addStrips() {
			synchronized (stripsList) {
				if (System.currentTimeMillis() -  lastStripTime> stripInterval) {

					stripsList.add(new Strips(stripsBitmap[currentStrip]));
					currentStrip++;
					// Wraps at 2 to match the two strip images, so the strips alternate 0, 1, 0.
					if (currentStrip>1) {
						currentStrip=0;
					}
					lastStripTime = System.currentTimeMillis();

				}
			}
		}

		public void addBalls() {
			synchronized (ballsList) {
				if (System.currentTimeMillis() - lastBallTime > ballInterval) {
					// Each ball copies the current speed, size and factor, so a settings change
					// affects only balls spawned after it.
					ballsList.add(new Balls(ballsBitmap[currentBall],ballXSpeed,Ballsize,screenfactor));
					currentBall++;
					if (currentBall > 1) {
						currentBall=0;
					}

					lastBallTime = System.currentTimeMillis();
				}
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (Settings.touch) {
			

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				
				// isTouch lets one press push the nearby balls only once. It is cleared on
				// ACTION_UP.
				if (!isTouch) {
				isTouch=true;
				synchronized (ballsList) {

					Iterator<Balls> i = ballsList.iterator();
					while (i.hasNext()) {
						Balls	ball = i.next();

						ball.touchAnimate(event.getX(),event.getY());
					}
				}
			}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				isTouch=false;
			}
		}

		}
		/**
		 * mElapsed is passed on, so the movement scales with the real time between frames rather
		 * than the frame rate.
		 */
		public void animate(long mElapsed) {

			synchronized (stripsList) {


				Iterator<Strips> i = stripsList.iterator();
				while (i.hasNext()) {
					Strips	strip = i.next();

					strip.animate(stripSpeed, mElapsed);
				}

			}
			synchronized (ballsList) {

				Iterator<Balls> i = ballsList.iterator();
				while (i.hasNext()) {
					Balls	ball = i.next();


					ball.animate(mElapsed);
				}
			}
		}

		/**
		 * Unlike addStrips and addBalls, this has no timer, so the caller sets how often dust
		 * appears.
		 */
		public void addDust() {
			synchronized (dustList) {
				dustList.add(new Dust(DustBitmap));
			}
		}
	}
}
