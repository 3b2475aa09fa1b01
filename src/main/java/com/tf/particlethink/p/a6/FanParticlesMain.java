/*
 * Turns a decoded drawable into a grid of pixel colours, drawn as points centred on a 480x800
 * frame. On a touch, every remaining coloured pixel becomes a particle aimed at the touch point,
 * and then the next picture is loaded. The constructor loads the first picture, and input()
 * empties the grid into the LivingFanParticles list, advances LEVEL and reloads. update() forwards
 * to that list, and render() draws the grid's leftover pixels beneath the particles. The grid, its
 * dimensions and the centring shift are shared state rebuilt on each load.
 */
package com.tf.particlethink.p.a6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.particlethink.R;

import java.util.Random;

public class FanParticlesMain {
	
	/**
	 * Highest LEVEL value; input() wraps back to 1 after it, so thirteen pictures make one cycle.
	 */
	private static final int MAX_LEVEL = 13;
	
	private int LEVEL = 1;
	
	private int bitmapWidth = 120;
	private int bitmapHeight = 97;
	
	public float mInitialX = 0.0f;
	public float mInitialY = 0.0f;
	public Boolean mIsMoved = false;
	public Boolean mIsTouchDown = false;
	public float mMoveDx = 0.0f;
	public float mMoveDy = 0.0f;
	private Random mRand = new Random();
	
	private int mZeroCount = 0;
	private int mZeroGoal = 0;
	/**
	 * Pixel grid indexed [row][col]; a value of 0 marks a cell with nothing left to draw or emit.
	 */
	private int [][] mBitmapArray;
	
	private LivingFanParticles mLivingFanParticles;

	private Bitmap mBitmapPooh;
	public Context mContext;
	public float mShiftX;
	public float mShiftY;
	
	public FanParticlesMain(Context context, Random rand) {
		mLivingFanParticles = new LivingFanParticles(rand);
		this.mContext = context;
		LEVEL = 1;
		this.mZeroCount = 0;
		this.mZeroGoal = 0;
		loadNewPooh();
	}

	/**
	 * Each level value from 1 to 13 selects one drawable. If decoding returns null the method
	 * returns early, and the previous grid, sizes and shift stay in place.
	 */
	private void loadNewPooh() {
		
		if (LEVEL==1) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bird_pooh);
		}
		
		if (LEVEL==2) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.blue_graple_pooh);
		}
		
		if (LEVEL==3) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tricolor_pooh);
		}
		
		if (LEVEL==4) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pizza_pooh);
		}
		
		if (LEVEL==5) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.baloons_pooh);
		}
		
		if (LEVEL==6) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.fish_pooh);
		}
		
		if (LEVEL==7) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.flower_pooh);
		}
		
		if (LEVEL==8) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lady_pooh);
		}
		
		if (LEVEL==9) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.helmet_pooh);
		}
		
		if (LEVEL==10) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.background_forest_pooh);
		}
		
		if (LEVEL==11) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.skull_pooh);
		}
		
		if (LEVEL==12) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.yellow_circular_pooh);
		}
		
		if (LEVEL==13) {
			mBitmapPooh = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tomatoe_pooh);
		}
		
		if (mBitmapPooh==null) {
			return;
		}
		
		this.mZeroGoal = 0;
		this.mZeroCount = 0;
		this.bitmapWidth = this.mBitmapPooh.getWidth();
		this.bitmapHeight = this.mBitmapPooh.getHeight();
		this.mZeroGoal = bitmapWidth*bitmapHeight;
		
		this.mBitmapArray = new int[this.bitmapHeight][this.bitmapWidth];
		
		// Pixels equal to -1 are stored as 0 and counted as cleared, so they are neither drawn nor
		// turned into particles.
		for (int row = 0; row < bitmapHeight; row++) {
			for (int col = 0; col < bitmapWidth; col++) {
				mBitmapArray[row][col] = mBitmapPooh.getPixel(col, row);
				if (mBitmapPooh.getPixel(col, row)==-1) {
					mBitmapArray[row][col] = 0;
					mZeroCount++;
				}
			}
		}
		
		// Centres the picture on the 480x800 frame: a 120x97 image gives a shift of 240-60=180
		// and, with integer division, 400-48=352.
		mShiftX = 240-(this.bitmapWidth/2);
		mShiftY = 400-(this.bitmapHeight/2);
		// The colours now live in mBitmapArray, so the bitmap's native memory is released; the
		// bitmap must not be read again after this.
		mBitmapPooh.recycle();
	}

	public void input(float event_x, float event_y) {
		
		// Every non-zero cell becomes one particle at its on-screen position heading for the
		// touch, then is zeroed so render() stops drawing it.
		for (int row = 0; row < bitmapHeight; row++) {
			for (int col = 0; col < bitmapWidth; col++) {
				int color = mBitmapArray [row][col];
				if ( color != 0 ) {
					mLivingFanParticles.addParticle (mShiftX + col, mShiftY + row, event_x, event_y , color);
					mBitmapArray [row][col] = 0;
					this.mZeroCount++;
				}
			}
		}
		
		LEVEL++;
		if (LEVEL>MAX_LEVEL) {
			LEVEL=1;
		}
		loadNewPooh();
	}
	
	public void render(Canvas canvas, Paint paint) {
				
		paint.setStrokeWidth(1.0f);
		
		for (int row = 0; row < bitmapHeight; row++) {
			for (int col = 0; col < bitmapWidth; col++) {
				int alpha_color = mBitmapArray [row][col];
				if (alpha_color!=0) {
					paint.setColor(alpha_color);
					canvas.drawPoint(mShiftX + col, mShiftY + row, paint);
				}
			}
		}
		mLivingFanParticles.render(canvas, paint);
		
	}

	public void update() {
		mLivingFanParticles.update();
	}
	
}
