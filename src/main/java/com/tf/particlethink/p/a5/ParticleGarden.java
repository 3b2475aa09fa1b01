/*
 * Live wallpaper whose engines each run a particle-and-spring animation: particles drift and wrap
 * at the edges, and pairs closer than minDist are joined by a line that fades with distance and
 * are pulled toward each other. Settings come from the shared preferences named SHARED_PREFS_NAME
 * and are reread on every change. Surface and visibility callbacks start drawFrame, which re-posts
 * itself on the service's mHandler every 33 ms while mVisible. destroy clears isCreated, so the
 * next frame re-measures the canvas and rebuilds the particles and bitmaps through init.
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
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class ParticleGarden extends WallpaperService {
    public static final String SHARED_PREFS_NAME = "ParticleGardenSettings";
    /**
     * Shared by every engine. Each engine removes and posts only its own mDrawFrame, so engines do
     * not cancel each other.
     */
    public final Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        return new ParticleEngine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class ParticleEngine extends Engine  implements
            SharedPreferences.OnSharedPreferenceChangeListener
    {
        private ArrayList<Particle> particles;
        private Paint paint = new Paint();
        private Paint backgroundPaint = new Paint();
        private final int FRAME_RATE = 30;
        private int STAGE_WIDTH = 1024;
        private int STAGE_HEIGHT = 768;
        /**
         * Read from preferences; draw indexes particles up to this count, so a new value must be
         * followed by destroy so that init rebuilds the list.
         */
        private int numParticles;
        private float minDist = 300;
        private double springAmount = 0.0003D;
        private boolean showTrails;
        private boolean showNodes;
        private boolean isCreated = false;
        private int color = Color.WHITE;
        private int backgroundColor = Color.BLACK;
        private int[] rainbowArray;
        private int currentRainbowColor;
        private boolean rainbowEffect;

        private Canvas linesCanvas;
        private Canvas particleCanvas;
        private Canvas canvas;

        private Bitmap particleBitmap;
        private Bitmap linesBitmap;

        private SharedPreferences mPrefs;
        /**
         * Whether or not the wallpaper is currently visible.  Used to avoid
         * working while not visible.
         */
        private boolean mVisible;

        ParticleEngine() {
            showTrails = false;
            showNodes = false;

            rainbowArray = new int[] {0xFF0000, 0xFFA200, 0xFFF600, 0x36FF00, 0x00FFEA, 0x0030FF, 0x9600FF, 0xFF00F0};
            currentRainbowColor = 0;

            paint = new Paint();
            paint.setColor(color);

            backgroundPaint = new Paint();
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAlpha(16);

            // Settings are loaded before the first frame by calling the listener directly with a
            // null key; the listener is removed in onDestroy.
            mPrefs = ParticleGarden.this.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            onSharedPreferenceChanged(mPrefs, null);

        }

        private void addParticle() {
            Particle particle = new Particle();
            particle.posX = (float) (Math.random() * STAGE_WIDTH);
            particle.posY = (float) (Math.random() * STAGE_HEIGHT);
            // Speeds start in [-3, 3) px/frame on each axis, so the field begins in motion.
            particle.velocityX = (float) (Math.random() * 6 - 3);
            particle.velocityY = (float) (Math.random() * 6 - 3);
            particle.setColor(color);
            particles.add(particle);
        }

        /**
         * Callers that also need the loop stopped remove mDrawFrame themselves; this only drops
         * the particles and clears isCreated, and only when particles exist.
         */
        private void destroy() {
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
         * Moves each particle by its velocity, wraps it, and draws nodes onto the given canvas
         * when showNodes; it then runs spring over every unordered pair, which draws the lines
         * into linesCanvas.
         */
        private void draw(Canvas canvas) {
            this.canvas = canvas;
            for(int i = 0; i < numParticles; i++) {
                Particle p = particles.get(i);
                p.posX += p.velocityX;
                p.posY += p.velocityY;

                if (p.posX > STAGE_WIDTH) {
                    p.posX = 0;
                } else if (p.posX < 0) {
                    p.posX = STAGE_WIDTH;
                }

                // On a 768 px tall stage, y at 2 moving at -3 reaches -1 and jumps to 768.
                if (p.posY > STAGE_HEIGHT) {
                    p.posY = 0;
                } else if (p.posY < 0) {
                    p.posY = STAGE_HEIGHT;
                }

                if (showNodes) {
                    p.render(canvas);
                }
            }

            // n particles cost n(n-1)/2 spring calls, so 100 particles make 4950 per frame.
            for(int i = 0; i < numParticles - 1; i++) {
                Particle p = particles.get(i);
                for(int j = i + 1; j < numParticles; j++) {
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
                // Alpha is 255 × (1 - d/minDist), so a 75 px gap gives round(0.75 × 255) = 191.
                int alpha = (int)Math.round((1 - (d/minDist)) * 255);
                // A fresh Paint per line, whose setAlpha replaces the alpha of color, so line
                // opacity depends on distance alone.
                Paint p = new Paint();
                p.setColor(color);
                p.setAlpha(alpha);
                linesCanvas.drawLine(p1.posX, p1.posY, p2.posX, p2.posY, p);

                // springAmount scales the pull by distance. A 200 px gap adds 0.06 px/frame to
                // each particle, in opposite directions.
                double ax = vx * springAmount;
                double ay = vy * springAmount;
                p1.velocityX += ax;
                p1.velocityY += ay;
                p2.velocityX -= ax;
                p2.velocityY -= ay;
            }
        }

        /**
         * Pre-increments before reading, so the first rainbow frame uses the second entry, and
         * index 7 wraps back to 0.
         */
        private int getNextRainbowColor() {
            ++currentRainbowColor;
            if (currentRainbowColor >= rainbowArray.length) {
                currentRainbowColor = 0;
            }
            return rainbowArray[currentRainbowColor];
        }

        /**
         * Needs STAGE_WIDTH and STAGE_HEIGHT set first, as drawFrame does from the locked canvas;
         * both bitmaps are sized to the stage so they can be drawn at 0,0 over the whole surface.
         */
        private void init() {
            paint = new Paint();
            paint.setColor(color);
            particles = new ArrayList<Particle>();
            for (int i = 0; i < numParticles; i++) {
                addParticle();
            }

            linesBitmap = Bitmap.createBitmap(STAGE_WIDTH, STAGE_HEIGHT, Bitmap.Config.ARGB_8888);
            linesCanvas = new Canvas(linesBitmap);

            particleBitmap = Bitmap.createBitmap(STAGE_WIDTH, STAGE_HEIGHT, Bitmap.Config.ARGB_8888);
            particleCanvas = new Canvas(particleBitmap);

            isCreated = true;
        }

        /**
         * Affects lines drawn from now on; existing particles keep the color they got in
         * addParticle.
         */
        private void setForegroundColor(int foregroundColor) {
            this.color = foregroundColor;
            paint.setColor(foregroundColor);
        }

        public void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();

            // Cancel-then-post keeps one pending frame per engine however often drawFrame is
            // entered; posting before drawing keeps the loop alive when a frame throws.
            ParticleGarden.this.mHandler.removeCallbacks(mDrawFrame);
            if (mVisible) {
                ParticleGarden.this.mHandler.postDelayed(mDrawFrame, getFPSInMS());
            }

            try {
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {

                    try
                    {
                        // First frame after init or destroy: the stage takes the surface's size.
                        if (!isCreated) {
                            STAGE_WIDTH = canvas.getWidth();
                            STAGE_HEIGHT = canvas.getHeight();

                            init();
                            canvas.drawColor(backgroundColor);
                        }

                        if (rainbowEffect) {
                            setForegroundColor(getNextRainbowColor());
                        }

                        particleCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

                        // With trails on, a background rect at alpha 16 scales old lines by about
                        // 0.937 each frame, leaving near half after 10 frames and near a quarter
                        // after 20.
                        if (showTrails) {
                            backgroundPaint.setAlpha(16);
                            linesCanvas.drawRect(new Rect(0,0, STAGE_WIDTH, STAGE_HEIGHT), backgroundPaint);
                        } else {
                            // CLEAR ignores the color and makes the bitmap transparent, so lines
                            // last one frame.
                            linesCanvas.drawColor(backgroundColor, PorterDuff.Mode.CLEAR);
                        }

                        canvas.drawColor(backgroundColor);
                        draw(particleCanvas);

                        canvas.drawBitmap(linesBitmap, 0, 0, null);

                        if (showNodes) {
                            canvas.drawBitmap(particleBitmap, 0, 0, null);
                        }


                    } catch (Throwable e) {
                        // Releases the surface on a failed frame; the outer catch drops errors
                        // from locking and unlocking without a trace.
                        holder.unlockCanvasAndPost(canvas);
                        return;
                    }

                }
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (Throwable e) {
            }
        }


        /*****     Engine callback     *****/

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            // Stops listening, cancels the pending frame and drops the particles, so a finished
            // engine does no more work.
            super.onDestroy();
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
            ParticleGarden.this.mHandler.removeCallbacks(mDrawFrame);
            destroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Starts the loop when the surface appears. destroy() makes that frame take the new
            // size for the stage and bitmaps.
            destroy();
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // With mVisible cleared, a drawFrame entered later will not schedule another frame.
            mVisible = false;
            ParticleGarden.this.mHandler.removeCallbacks(mDrawFrame);
            destroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hiding stops the loop and drops the particles, so showing again starts from new
            // random positions sized to the current surface.
            mVisible = visible;
            if (mVisible) {
                drawFrame();
            } else {
                ParticleGarden.this.mHandler.removeCallbacks(mDrawFrame);
                destroy();
            }
        }


        /**
         * Each run draws a frame, and drawFrame re-posts this runnable while mVisible, forming the
         * animation loop.
         */
        class EngineFrameRunnable implements Runnable {
            @Override
            public void run() {
                drawFrame();
            }
        };

        /**
         * This is the runnable that is used to schedule the next frame.
         */
        private final Runnable mDrawFrame = new EngineFrameRunnable();


        @Override
        public void onSharedPreferenceChanged(
                SharedPreferences prefs, String key) {
            // All four settings are reread whatever key changed; the booleans default to their
            // current values, while a missing count falls back to 50.
            numParticles = prefs.getInt("numParticles", 50);
            showTrails = prefs.getBoolean("showTrails", showTrails);
            showNodes = prefs.getBoolean("showNodes", showNodes);
            rainbowEffect = prefs.getBoolean("rainbowEffect", rainbowEffect);
            // The next frame rebuilds the particle list for the new count.
            destroy();
        }



        /**
         * 33 ms is roughly 30 frames per second.
         */
        private int getFPSInMS() {
            return 33;
        }

    }



}
