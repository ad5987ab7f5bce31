package com.ZenriVio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * One sprite that enters from a screen edge and drifts across it. The static screenWidth and
 * screenheight must be positive before any instance is built, because Random.nextInt throws on a
 * bound of zero or less.
 */
public class Balls {

	// variable are declared
	float ballXSpeed;
	float ballYSpeed;
	float ballsize;
	static int screenWidth, screenheight;
	private float x = 0;
	private float y = 0;

	 private Bitmap scaledBitmap =null;
	 private Paint paint;
	private int directionY = 1;
	private int directionX = 1;
	Random random = new Random();
	float size;
	private int RandomNo;
	private int alpha;
	private int randomAlpha;
	private float factor;
	private int countery, counterx;
	private int randomDirection;
	float screenfactor;

	public Balls(Bitmap bitmap, float ballXSpeed, float Ballsize,
			float screenfactor) {

		this.ballXSpeed = ballXSpeed;
		this.ballsize = Ballsize;
		this.screenfactor=screenfactor;
		//  values are initialized
		init();

		// init() must run before scaling, since it lowers ballsize. For example, Ballsize 0.8
		// minus 0.3 gives 0.5, so a 100 px bitmap becomes 50 px. The scale must stay above 0, or
		// the scaled width is 0 and createScaledBitmap throws.
		scaledBitmap = Bitmap.createScaledBitmap(
				Bitmap.createBitmap(bitmap),
				(int) (bitmap.getWidth() * ballsize),
				(int) (bitmap.getHeight() * ballsize), true);
		// This must come after scaling, because the start position is offset by the scaled width
		// or height.
		checkDirection();
		paint = new Paint();
		paint.setAlpha(alpha);

	}

	/**
	 * initialize values
	 */
	private void init() {

		// provide random ball size
		size = random.nextInt(11);

		if (size == 0 || size == 4 || size == 8) {
			ballsize = ballsize;
		} else if (size == 1 || size == 5 || size == 9) {
			ballsize = ballsize - 0.15f;
		} else if (size == 2 || size == 6 || size == 10) {
			ballsize = ballsize - 0.3f;
		} else if (size == 3 || size == 7 || size == 11) {
			ballsize = ballsize - 0.45f;
		}

		// 0..13, read by checkRandomNo* in groups of value mod 5 to pick the speed factor.
		RandomNo = random.nextInt(14);

		// 0..10, mapped by value mod 4 to alpha 255, 200, 155 or 100.
		randomAlpha = random.nextInt(11);

		// set the alpha
		if (randomAlpha == 0 || randomAlpha == 4 || randomAlpha == 8) {
			alpha = 255;
		} else if (randomAlpha == 1 || randomAlpha == 5 || randomAlpha == 9) {
			alpha = 200;
		} else if (randomAlpha == 2 || randomAlpha == 6 || randomAlpha == 10) {
			alpha = 155;
		} else if (randomAlpha == 3 || randomAlpha == 7 || randomAlpha == 11) {
			alpha = 100;
		}
	}

	/**
	 * According to the direction set the balls
	 */

	private void checkDirection() {
		if (Settings.ballDirection.equals("L2R")) {
			// set the left to right direction
			x = -scaledBitmap.getWidth();
			y = random.nextInt(screenheight);
			directionX = 1;
			// Horizontal travel gets a random vertical drift.
			counterY();
			checkRandomNoHorizontal();

		} else if (Settings.ballDirection.equals("R2L")) {
			//set right to left 
			x = screenWidth + scaledBitmap.getWidth();
			y = random.nextInt(screenheight);
			directionX = -1;
			counterY();
			checkRandomNoHorizontal();

		} else if (Settings.ballDirection.equals("T2B")) {
			//set  top to bottom
			x = random.nextInt(screenWidth);
			y = -scaledBitmap.getHeight();
			directionY = 1;
			counterX();
			checkRandomNoVertical();

		} else if (Settings.ballDirection.equals("B2T")) {
			// set bottom to top 
			x = random.nextInt(screenWidth);
			y = scaledBitmap.getHeight() + screenheight;
			directionY = -1;
			counterX();
			checkRandomNoVertical();

		} else if (Settings.ballDirection.equals("random")) {
			// set the random direction
			randomDirection();
		}

	}

	/**
	 * send intial position to balls
	 */
	private void randomDirection() {
		// set the random direction
		randomDirection = random.nextInt(11);

		if (randomDirection == 0 || randomDirection == 4 || randomDirection == 8) {
			//set left to right
			x = -scaledBitmap.getWidth();
			y = random.nextInt(screenheight);
			directionX = 1;
			counterY();
			checkRandomNoHorizontal();

		} else if (randomDirection == 1 || randomDirection == 5
				|| randomDirection == 9) {
			// set right to left 
			x = screenWidth + scaledBitmap.getWidth();
			y = random.nextInt(screenheight);
			directionX = -1;
			counterY();
			checkRandomNoHorizontal();

		} else if (randomDirection == 2 || randomDirection == 6
				|| randomDirection == 10) {
			//top to bottom
			x = random.nextInt(screenWidth);
			y = -scaledBitmap.getHeight();
			directionY = 1;
			counterX();
			checkRandomNoVertical();

		} else if (randomDirection == 3 || randomDirection == 7
				|| randomDirection == 11) {
			//bottom to top
			x = random.nextInt(screenWidth);
			y = scaledBitmap.getHeight() + screenheight;
			directionY = -1;
			counterX();
			checkRandomNoVertical();
		}
	}

	//method will set the direction of movement
	private void counterX() {

		// 0..4: even values (3 of 5) move left, odd values move right.
		counterx = random.nextInt(5);

		if (counterx == 0 || counterx == 2 || counterx == 4) {
			//will move in left direction
			directionX = -1;
		} else if (counterx == 1 || counterx == 3 || counterx == 5) {
			//will move in right direction
			directionX = 1;
		}

	}
	//method will set the direction of movement
	private void counterY() {

		countery = random.nextInt(5);

		if (countery == 0 || countery == 2 || countery == 4) {
			//will move in upward direction
			directionY = -1;
		} else if (countery == 1 || countery == 3 || countery == 5) {
			//will move in downward direction
			directionY = 1;
		}
	}

	/**
	 * draw bitmap on screen
	 */
	public void doDraw(Canvas canvas) {

		canvas.drawBitmap(scaledBitmap, x, y, paint);
	}

	/** 
	 * set the speed for ball
	 */
	public void animate(float mElapsed) {

		// Movement is scaled by elapsed ms so speed does not depend on frame rate. Example: speed
		// 0.6, factor 1.5, 30 ms gives 0.6*1.5*2 = 1.8 px.
		x += ballXSpeed * factor * (mElapsed / 15.0f) * directionX;
		y += ballYSpeed * (mElapsed / 20.0f) * directionY;

	}

	/**
	 * set the speed according to the randomly generated number for vertical
	 * direction
	 */
	private void checkRandomNoVertical() {
		if (RandomNo == 0 || RandomNo == 5 || RandomNo == 10) {
			factor = 0.5f;

		}else if(RandomNo == 1 || RandomNo == 6 || RandomNo == 11){
			factor = 0.4f;

		}else if (RandomNo == 2 || RandomNo == 7 || RandomNo == 12) {
			factor = 0.3f;

		}else if (RandomNo == 3 || RandomNo == 8 || RandomNo == 13) {
			factor = 0.2f;

		}else if (RandomNo == 4 || RandomNo == 9 || RandomNo == 14) {
			factor = 0.1f;

		}else {
			factor = 0.34f;

		}

		// At screenfactor 1.0 with ballXSpeed 0.6, this gives 0.6-0.3+1.2 = 1.5, then the factor
		// (0.1-0.5) makes it a slow sideways drift. It adds onto ballXSpeed, so it must run only
		// once per ball.
		ballYSpeed=0.7f*screenfactor;

		ballXSpeed=ballXSpeed-0.3f+(1.2f*screenfactor);
	}

	/**
	 * set the speed according to the randomly generated number for horizontal
	 * direction
	 */
	private void checkRandomNoHorizontal() {
		if (RandomNo == 0 || RandomNo == 5 || RandomNo == 10) {
			factor = 1.1f;

		}else if(RandomNo == 1 || RandomNo == 6 || RandomNo == 11){
			factor = 1.3f;

		}else if (RandomNo == 2 || RandomNo == 7 || RandomNo == 12) {
			factor = 1.5f;

		}else if (RandomNo == 3 || RandomNo == 8 || RandomNo == 13) {
			factor = 1.7f;
		}else if (RandomNo == 4 || RandomNo == 9 || RandomNo == 14) {
			factor = 1.9f;

		}else {
			factor = 1.44f;

		}

		ballYSpeed=0.4f*screenfactor;
	}

	/**
	 * check whether the ball has gone off the border
	 */
	public boolean checkBorder() {
		// True only once the ball is more than its own size past an edge, so the start positions
		// do not count.
		return (x < -scaledBitmap.getWidth()
				|| x > screenWidth + scaledBitmap.getWidth() ||
				y< -scaledBitmap.getHeight()
				|| y>scaledBitmap.getHeight() + screenheight);
	}

	/**
	 * if touch happen on nearby balls they will be pushed with increased speed
	 */

	public void touchAnimate(float touchX, float touchY) {
		// The box is ±1/8 of the screen around the touch, tested against the bitmap's top-left
		// corner. Example: 1080/8 = 135 px.
		if (x <= touchX + (screenWidth / 8)
				&& x >= touchX - (screenWidth / 8)
				&& y <= touchY + (screenheight / 8)
				&& y > 
				touchY- (screenheight / 8)) {

			// Each touch adds speed and re-rolls both directions, so repeated touches keep
			// accelerating.
			ballXSpeed=ballXSpeed+(0.4f*screenfactor);
			ballYSpeed=ballYSpeed+(0.15f*screenfactor);
			counterX();
			counterY();		

		}
	}

}
