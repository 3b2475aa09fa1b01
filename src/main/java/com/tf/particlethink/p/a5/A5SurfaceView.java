/*
 * Animates a field of particles on its own surface: each frame moves every particle and wraps it
 * around the edges. Each pair closer than minDist is linked by a line whose opacity grows as the
 * two near, and a spring pull draws them together. drawFrame is the loop; it reschedules itself on
 * mHandler every 33 ms while mVisible, and whenever isCreated is false it sizes the stage from the
 * canvas and calls init. Lines and nodes go to two off-screen bitmaps that are then composited
 * onto the surface, with the F6Config flags choosing trails, nodes and rainbow color.
 */
package com.tf.particlethink.p.a5;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.tf.particlethink.p.po.F6Config;

import java.util.ArrayList;

public class A5SurfaceView extends SurfaceView {
    /**
     * Bound to the Looper of the thread that builds the view, so every scheduled drawFrame runs on
     * that thread.
     */
    public final Handler mHandler = new Handler();
    private ArrayList<Particle> particles;
    private Paint paint = new Paint();
    private Paint backgroundPaint = new Paint();
    private final int FRAME_RATE = 30;
    private int STAGE_WIDTH = 1024;
    private int STAGE_HEIGHT = 768;
    /**
     * Pairs at or beyond this pixel distance are neither linked nor pulled.
     */
    private float minDist = 300;
    private double springAmount = 0.0003D;
    private boolean isCreated = false;
    private int color = Color.WHITE;
    private int backgroundColor = Color.BLACK;
    private int[] rainbowArray;
    private int currentRainbowColor;

    private Canvas linesCanvas;
    private Canvas particleCanvas;
    private Canvas canvas;

    private Bitmap particleBitmap;
    private Bitmap linesBitmap;

    private SharedPreferences mPrefs;
    /**
     * Whether or not the view is currently visible.  Used to avoid
     * working while not visible.
     */
    private boolean mVisible;
    private F6Config mConfig;

    public A5SurfaceView(Context context, F6Config config) {
        super(context);

        rainbowArray = new int[] {0xFF0000, 0xFFA200, 0xFFF600, 0x36FF00, 0x00FFEA, 0x0030FF, 0x9600FF, 0xFF00F0};
        currentRainbowColor = 0;

        paint = new Paint();
        paint.setColor(color);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAlpha(16);

        mConfig = config;

    }

    /**
     * Rebuilds the list so its length matches the new numParticles, since drawParticles indexes it by
     * that count. Bitmaps and stage size are kept.
     */
    public void changedConfig (F6Config config) {
        mConfig = config;

        // New particles take the current stage size and foreground color; if this runs before the
        // first frame, init replaces the list anyway.
        particles = new ArrayList<Particle>();
        for (int i = 0; i < mConfig.numParticles; i++) {
            addParticle();
        }
    }

    /**
     * Builds numParticles random particles inside the current stage and a stage-sized bitmap each
     * for lines and nodes; drawFrame sets STAGE_WIDTH and STAGE_HEIGHT from the canvas before
     * calling it, and isCreated keeps it from running again until destroy.
     */
    private void init() {
        paint = new Paint();
        paint.setColor(color);
        particles = new ArrayList<Particle>();
        for (int i = 0; i < mConfig.numParticles; i++) {
            addParticle();
        }

        linesBitmap = Bitmap.createBitmap(STAGE_WIDTH, STAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        linesCanvas = new Canvas(linesBitmap);

        particleBitmap = Bitmap.createBitmap(STAGE_WIDTH, STAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        particleCanvas = new Canvas(particleBitmap);

        isCreated = true;
    }

    private void addParticle() {
        Particle particle = new Particle();
        particle.posX = (float) (Math.random() * STAGE_WIDTH);
        particle.posY = (float) (Math.random() * STAGE_HEIGHT);
        // Each axis starts with a speed in [-3, 3) pixels per frame.
        particle.velocityX = (float) (Math.random() * 6 - 3);
        particle.velocityY = (float) (Math.random() * 6 - 3);
        particle.setColor(color);
        particles.add(particle);
    }

    public void drawFrame() {
        final SurfaceHolder holder = getHolder();

        // Removing first keeps at most one pending frame, even when drawFrame is entered from both
        // the runnable and onVisibilityChanged; posting before drawing keeps the loop going when a
        // frame throws.
        mHandler.removeCallbacks(mDrawFrame);
        if (mVisible) {
            mHandler.postDelayed(mDrawFrame, getFPSInMS());
        }

        try {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {

                try
                {
                    if (!isCreated) {
                        STAGE_WIDTH = canvas.getWidth();
                        STAGE_HEIGHT = canvas.getHeight();

                        init();
                        canvas.drawColor(backgroundColor);
                    }

                    if (mConfig.rainbowEffect) {
                        setForegroundColor(getNextRainbowColor());
                    }

                    particleCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

                    if (mConfig.showTrails) {
                        // Covering the lines with the background at alpha 16 keeps about 94% of
                        // the old lines each frame (1 - 16/255), so after 10 frames a line is near
                        // half strength and trails fade instead of piling up.
                        backgroundPaint.setAlpha(16);
                        linesCanvas.drawRect(new Rect(0,0, STAGE_WIDTH, STAGE_HEIGHT), backgroundPaint);
                    } else {
                        // CLEAR wipes to transparent whatever color is passed, so no line outlives
                        // its frame.
                        linesCanvas.drawColor(backgroundColor, PorterDuff.Mode.CLEAR);
                    }

                    canvas.drawColor(backgroundColor);
                    drawParticles(particleCanvas);

                    canvas.drawBitmap(linesBitmap, 0, 0, null);

                    if (mConfig.showNodes) {
                        canvas.drawBitmap(particleBitmap, 0, 0, null);
                    }


                } catch (Throwable e) {
                    // A failed frame still releases the surface, and the next frame is already
                    // posted.
                    holder.unlockCanvasAndPost(canvas);
                    return;
                }

            }
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void drawParticles(Canvas canvas) {
        this.canvas = canvas;
        // Indexes particles by mConfig.numParticles, so the list must hold at least that many.
        for(int i = 0; i < mConfig.numParticles; i++) {
            Particle p = particles.get(i);
            p.posX += p.velocityX;
            p.posY += p.velocityY;

            // Wraps to the opposite edge: on a 1080 px wide stage, x at 1079 moving at +3 reaches
            // 1082 and restarts at 0.
            if (p.posX > STAGE_WIDTH) {
                p.posX = 0;
            } else if (p.posX < 0) {
                p.posX = STAGE_WIDTH;
            }

            if (p.posY > STAGE_HEIGHT) {
                p.posY = 0;
            } else if (p.posY < 0) {
                p.posY = STAGE_HEIGHT;
            }

            if (mConfig.showNodes) {
                p.render(canvas);
            }
        }

        // Visits each unordered pair once, so 50 particles give 50·49/2 = 1225 spring calls per
        // frame.
        for(int i = 0; i < mConfig.numParticles - 1; i++) {
            Particle p = particles.get(i);
            for(int j = i + 1; j < mConfig.numParticles; j++) {
                Particle p2 = particles.get(j);
                spring(p, p2);
            }
        }
    }



    private void spring(Particle p1, Particle p2) {
        double vx = p2.posX - p1.posX;
        double vy = p2.posY - p1.posY;

        double d = (float)Math.sqrt((vx*vx) + (vy*vy));
        if(d < minDist) {
            // Opacity falls linearly with distance: with minDist 300, a 150 px gap gives round(0.5
            // × 255) = 128, and a gap near 300 gives near 0.
            int alpha = (int)Math.round((1 - (d/minDist)) * 255);
            Paint p = new Paint();
            p.setColor(color);
            p.setAlpha(alpha);
            linesCanvas.drawLine(p1.posX, p1.posY, p2.posX, p2.posY, p);

            // Equal and opposite changes leave the pair's summed velocity unchanged; a 100 px gap
            // adds 0.03 px/frame to each.
            double ax = vx * springAmount;
            double ay = vy * springAmount;
            p1.velocityX += ax;
            p1.velocityY += ay;
            p2.velocityX -= ax;
            p2.velocityY -= ay;
        }
    }

    private int getNextRainbowColor() {
        // Starting from 0, the first call returns index 1; after index 7 it wraps to 0, cycling
        // the eight colors once every eight frames.
        ++currentRainbowColor;
        if (currentRainbowColor >= rainbowArray.length) {
            currentRainbowColor = 0;
        }
        return rainbowArray[currentRainbowColor];
    }

    /**
     * Affects lines drawn from now on; existing particles keep the color they got in addParticle.
     */
    private void setForegroundColor(int foregroundColor) {
        this.color = foregroundColor;
        paint.setColor(foregroundColor);
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        mVisible = (visibility == View.VISIBLE);

        // Showing restarts the loop; hiding cancels it and drops the particles, so the next
        // visible frame rebuilds them at the current size.
        if (mVisible) {
            drawFrame();
        } else {
            destroy();
        }
    }


    /**
     * This is the runnable that is used to schedule the next frame.
     */
    private final Runnable mDrawFrame = new FrameRunnable();

    class FrameRunnable implements Runnable {
        @Override
        public void run() {
            drawFrame();
        }
    };


    /**
     * Clears isCreated only when particles exist, so that the next drawFrame re-measures the
     * canvas and calls init; the bitmaps stay until init replaces them.
     */
    public void destroy() {
        mHandler.removeCallbacks(mDrawFrame);
        if (isCreated) {

            if (particles != null) {

                for (int i = 0; i < particles.size(); i++) {
                    Particle particle = particles.get(i);
                }

                particles = null;

                isCreated = false;
            }
        }
    }


    /**
     * 33 ms between frames gives about 30 frames per second (1000 / 33 ≈ 30.3).
     */
    private int getFPSInMS() {
        return 33;
    }
}
