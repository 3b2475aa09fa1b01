/*
 * Hosts five particle demos on a SurfaceView, with a dedicated thread that repeats input, update
 * and render until the surface is destroyed. The UI side only writes volatile flags and touch
 * coordinates through the setters. The game thread reads them in input(), either building the demo
 * picked by an init flag or routing a pending touch to the active demo, and then clears them.
 * GAMETYPE, from 1 to 5, selects which demo receives the update and render calls each frame.
 * Drawing goes to a fixed 480x800 buffer that the surface scales to the screen.
 */
package com.tf.particlethink.p.a6;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tf.particlethink.R;

import java.util.Random;

public class Game extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	public static final String TAG = "Game";
	private static final int FONT_SIZE_IN_PIXELS = 12;
	private static final float SCALE_FACTOR = 0.5f;
	
	private int GAMETYPE = 1;
	
	private Context mContext;
	private CanvasDrawPoint mCanvasDrawPoint;
	private BouncingParticles mBouncingParticles;
	private FanParticlesMain mFanParticlesMain;
	private ParticleFlowerSystem mParticleFlowerSystem;
	private ParticleSystem mParticleSystem;
	
	/**
	 * Shared Random, handed to the fan demo when it is built.
	 */
	protected	static Random	mDice = new Random();
	private Canvas mCanvas;
	private float mAvgFrameRate = 0;

	/**
	 * Size of the fixed drawing buffer; it is passed to setFixedSize, and halving it places the
	 * demos' centre at 240,400.
	 */
	private int mFrameBufferHeight = 800;
	private int mFrameBufferWidth = 480;
	
	private Rect dst = new Rect();
	private Rect src = new Rect();
	
	private Paint mPaint;
	private FPS mFPS;
	
	private SurfaceHolder mHolder;
	private Thread mGameThread = null;
	
	/**
	 * Written by the UI thread and read by the game thread, hence volatile.
	 */
	private volatile Boolean mGameTypeChanged = false;
	private volatile Boolean mInitBitmapParticles = false;
	private volatile Boolean mInitBouncingParticles = false;
	private volatile Boolean mInitFanParticles = false;
	private volatile Boolean mInitFlowerParticles = false;
	private volatile Boolean mInitLotOfParticles = false;
	private volatile Boolean mIsRunning = false;
	private volatile Boolean mIsTouched = false;
	private volatile Boolean mMenuShow = false;
	
	private volatile float touchX;
	private volatile float touchY;
	
	/**
	 * Ratio of buffer size to physical screen size; on a 1080x1920 display this is 480/1080≈0.444
	 * and 800/1920≈0.417.
	 */
	public float scaleFactorX = 0;
	public float scaleFactorY = 0;
	
	int screenHeight = 0;
	int screenWidth = 0;
	
	public Game(Context context) {
		super(context);
		mContext = context;
		
		mFPS = new FPS();
		
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setFixedSize(mFrameBufferWidth, mFrameBufferHeight);

		mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		
		
		// Real metrics cover the whole physical display, including system bar areas, so the ratios
		// are based on the full screen.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		scaleFactorX = (float)mFrameBufferWidth / (float)screenWidth;
		scaleFactorY = (float)mFrameBufferHeight / (float)screenHeight;
		
		Log.d(TAG, "****** Physical Dimension X = "+screenHeight);
		Log.d(TAG, "****** Physical Dimension Y = "+screenWidth);
		Log.d(TAG, "****** scaleFactor X = "+scaleFactorX);
		Log.d(TAG, "****** scaleFactor Y = "+scaleFactorY);
		Log.d(TAG, "****** frameBuffer X = "+mFrameBufferWidth);
		Log.d(TAG, "****** frameBuffer Y = "+mFrameBufferHeight);
		
		// Builds demo 1 up front, so the default GAMETYPE has a system to update and draw as soon
		// as the thread starts.
		initParticleSystemBitmap();
	}
	
	private void drawFrameRate() {
		float dWidth = mCanvas.getWidth();
		float dHeight = mCanvas.getHeight();
		float screenDiagonal = (float)Math.sqrt((dWidth*dHeight));
		// Font size grows with the square root of the canvas area: for 480x800,
		// sqrt(384000)≈619.7, /250≈2.48, ×12≈29.7.
		float FONT_SIZE = (screenDiagonal / 250.f) * FONT_SIZE_IN_PIXELS;
		mPaint.setTextSize(FONT_SIZE);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextAlign(Paint.Align.LEFT);
	}
	
	private void initBouncingParticles() {
		mBouncingParticles = new BouncingParticles(50000);
	}

	private void initCanvasDrawPoint() {
		mCanvasDrawPoint = new CanvasDrawPoint(25000);
	}
	
	private void initFanParticles() {
		mFanParticlesMain = new FanParticlesMain(mContext, mDice);
	}
	
	private void initParticleFlowerSystem() {
		mParticleFlowerSystem = new ParticleFlowerSystem(mFrameBufferWidth/2, mFrameBufferHeight/2);
	}

	private void initParticleSystemBitmap() {
		mParticleSystem = new ParticleSystem(mFrameBufferWidth/2, mFrameBufferHeight/2,
				BitmapFactory.decodeResource(getResources(), R.drawable.opaq_60_red_pixel),
				BitmapFactory.decodeResource(getResources(), R.drawable.opaq_90_yellow_pixel),
				BitmapFactory.decodeResource(getResources(), R.drawable.opaq_90_blue),
				BitmapFactory.decodeResource(getResources(), R.drawable.opaq_90_green),
				BitmapFactory.decodeResource(getResources(), R.drawable.opaq_90_orange),
				BitmapFactory.decodeResource(getResources(), R.drawable.opaq_90_purple));
	}
	
	/**
	 * Consumes the cross-thread flags once per frame, on the game thread.
	 */
	private void input() {
		if (mGameTypeChanged) {
			
			// The checks run in order 1 to 5, so if several init flags are set, each system is
			// built but the last one checked decides GAMETYPE.
			if (mInitBitmapParticles) {
				initParticleSystemBitmap();
				GAMETYPE = 1;
			}
			
			if (mInitLotOfParticles) {
				initCanvasDrawPoint();
				GAMETYPE = 2;
			}
			
			if (mInitFlowerParticles) {
				initParticleFlowerSystem();
				GAMETYPE = 3;
			}
			
			if (mInitBouncingParticles) {
				initBouncingParticles();
				GAMETYPE = 4;
			}
			
			if (mInitFanParticles) {
				initFanParticles();
				GAMETYPE = 5;
			}
			
			// All flags are cleared together, so an init setter must run before
			// setBooleanGameTypeChanged(true); otherwise a frame can consume the change without
			// seeing that flag.
			mGameTypeChanged = false;
			mInitFlowerParticles = false;
			mInitLotOfParticles = false;
			mInitBitmapParticles = false;
			mInitBouncingParticles = false;
			mInitFanParticles = false;
			
		} else {
			if (mIsTouched) { 
				if ( GAMETYPE == 1 ) {
					mParticleSystem.fixParticlesMovementOnTouch(touchX, touchY);
				}
				if ( GAMETYPE == 2 ) {
					mCanvasDrawPoint.input(touchX, touchY);
				}
				if ( GAMETYPE == 3 ) {
					mParticleFlowerSystem.fixParticlesMovementOnTouch(touchX, touchY);
				}
				if ( GAMETYPE == 4 ) {
					mBouncingParticles.input(touchX,touchY);
				}
				if ( GAMETYPE == 5 ) {
					mFanParticlesMain.input(touchX,touchY);
				}
			}
		}
		// Cleared in both branches, so a touch arriving in the same frame as a type change is
		// dropped, and one set of the flag yields one dispatch.
		mIsTouched	=	false;
		mAvgFrameRate = mFPS.getAverageFPS();
	}
	
	private void render() {
		// The canvas is posted only when the lock succeeded, since unlockCanvasAndPost must pair
		// with a successful lockCanvas.
		if (requireAndLockCanvas()) {
			mCanvas.drawColor(Color.BLACK);
			if ( GAMETYPE == 1 ) {
				mParticleSystem.drawParticles(mCanvas, mPaint);
			}
			if ( GAMETYPE == 2 ) {
				mCanvasDrawPoint.render(mCanvas, mPaint);
			}
			if ( GAMETYPE == 3 ) {
				mParticleFlowerSystem.drawParticles(mCanvas, mPaint);
			}
			if ( GAMETYPE == 4 ) {
				mBouncingParticles.render(mCanvas, mPaint);
			}
			if ( GAMETYPE == 5 ) {
				mFanParticlesMain.render(mCanvas, mPaint);
			}
			mHolder.unlockCanvasAndPost(mCanvas);
		}
	}
	
	private boolean requireAndLockCanvas() {
		// Locking is skipped while the surface is invalid, and a null canvas also counts as
		// failure; in both cases render() drops that frame.
		if (!mHolder.getSurface().isValid()) return false;
		mCanvas = mHolder.lockCanvas();
		return  (mCanvas != null);
	}
	
	private void update() {
		if ( GAMETYPE == 1 ) {
			mParticleSystem.updateParticles();
		}
		if ( GAMETYPE == 2 ) {
			mCanvasDrawPoint.update();
		}
		if ( GAMETYPE == 3 ) {
			mParticleFlowerSystem.updateParticles();
		}
		if ( GAMETYPE == 4 ) {
			mBouncingParticles.update();
		}
		if ( GAMETYPE == 5 ) {
			mFanParticlesMain.update();
		}
	}
	
	public Boolean isMenuOpen() {
		return mMenuShow;
	}

	public void onDestroy() {
		
	}

	public void onPause() {
		Log.d(TAG, "OnPause");
	}

	public void onResume() {
		Log.d(TAG, "OnResume");
	}

	@Override
	public void run() {
		// One iteration is one frame; its timing goes to FPS, whose average input() copies into
		// mAvgFrameRate.
		while (mIsRunning) {
			long t_start = System.nanoTime();
			mFPS.enterFrame();
			input();
			update();
			render();
			mFPS.exitFrame(t_start);
		}
	}
	
	public void setBooleanGameTypeChanged(Boolean value) {
		mGameTypeChanged = value;
	}
	
	public void setBooleanOnTouch(Boolean value) {
		mIsTouched = value;
	}
	
	public void setInitBitmapParticles() {
		mInitBitmapParticles = true;
	}
	
	public void setInitBouncingParticles() {
		mInitBouncingParticles = true;
	}
	
	public void setInitFlowerParticles() {
		mInitFlowerParticles = true;
	}
	
	public void setInitLotOfParticles() {
		mInitLotOfParticles = true;
	}

	public void setMenuFlag(Boolean b) {
		mMenuShow = b;
	}
	
	public void setTouchX(float x) {
		touchX = x;
	}
	
	public void setTouchY(float y) {
		touchY = y;
	}

	public void setmInitFanParticles() {
		mInitFanParticles = true;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d(TAG, "surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated");
		// Set before start() so the new thread's loop condition is already true.
		mIsRunning = true;
		mGameThread = new Thread(this);
		mGameThread.start();
		Log.d(TAG, "threadStarted");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed");
		// Stops the loop and waits for the thread to end, so no frame touches the surface after
		// this callback returns.
		mIsRunning = false;
		try {
			mGameThread.join();
		} catch (InterruptedException e) {
			Log.d(TAG, Log.getStackTraceString(e.getCause()));
			e.printStackTrace();
		}
		Log.d(TAG, "threadTerminated");

	}
}
