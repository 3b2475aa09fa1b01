/*
 * Full-screen activity that shows a particle effect in a GLSurfaceView and turns touch gestures
 * into changes of its shader uniforms. The GL thread builds a ParticleRenderer each time the
 * surface is created and drives it frame by frame. Touches go to a TouchController whose drag and
 * pinch callbacks look up the emitter's TextInfo in bindings and pass its binding strings to
 * adjustParameter, which edits the uniform Bundle of controller.system.program from the UI thread.
 * onCreate must run first, since onResume reads preferences.
 */
package com.tf.particlethink.sandbox;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welteto.zz.base.GL2JNIViewSpace;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SandboxActivity extends Activity {

    private GLSurfaceView glView;
    public TextView fpsText;
    /**
     * Assigned on the GL thread in onSurfaceCreated and replaced on each new surface; it is null
     * until the first surface exists.
     */
    private ParticleRenderer controller;
    private TouchController gestureHandler;
    /**
     * Indexed by the emitter id the gesture handler reports. Title takes horizontal drags,
     * subtitle vertical drags and detail pinches, and null slots ignore gestures.
     */
    public TextInfo[] bindings = new TextInfo[9];
    public SharedPreferences preferences;

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The part before the colon names the uniform, and the whole binding is the key for its
     * ParamSpec; without a spec nothing changes. Float and Double uniforms get a multiplicative
     * and an additive step and are clamped, and 4x4 matrices with a RotX or RotY part are rotated.
     */
    public void adjustParameter(String binding, float amount) {
        String[] paramName = binding.split(":");
        // The GL thread loads the effect once the surface is up, and a gesture before that changes
        // nothing.
        if (controller == null || controller.system == null) {
            return;
        }

        Bundle uniforms = controller.system.program.values;
        Object uniformValue = uniforms.get(paramName[0]);

        ParamSpec paramSpec = controller.system.parameters.get(binding);
        if (paramSpec != null) {
            // Each step is scaled by the value of another uniform when the spec names one holding
            // a Float or Double, and by 1.0 otherwise.
            double exponentialStep = paramSpec.exponentialStep * GlUtil.toDouble(
                    uniforms.get(paramSpec.exponentialStepParam), 1.0);
            double linearStep = paramSpec.linearStep * GlUtil.toDouble(
                    uniforms.get(paramSpec.linearStepParam), 1.0);

            if (uniformValue instanceof Float || uniformValue instanceof Double) {
                double value = uniformValue instanceof Float ? (float) uniformValue : (double) uniformValue;
                // Example: value 2, exponentialStep 1, linearStep 0 and a pinch factor of 2, which
                // gives amount ln 2: the value doubles to 4 and is then clamped to [min, max].
                value *= Math.exp(amount * exponentialStep);
                value += amount * linearStep;
                value = Math.max(paramSpec.min, Math.min(value, paramSpec.max));

                // The value is written back as the boxed type it had, which is the type
                // applyUniforms casts on.
                if (uniformValue instanceof Float) {
                    uniforms.putFloat(paramName[0], (float) value);
                } else {
                    uniforms.putDouble(paramName[0], value);
                }

            } else if (uniformValue instanceof float[]) {
                float[] matrix = (float[]) uniformValue;
                // Only 4x4 matrices rotate. The angle in degrees is linearStep times amount, about
                // the Y axis for RotY and the X axis for RotX.
                if (matrix.length == 16 && (paramName[1].equals("RotX") || paramName[1].equals("RotY"))) {
                    float[] rotation = new float[16];
                    Matrix.setIdentityM(rotation, 0);
                    if (paramName[1].equals("RotY")) {
                        Matrix.rotateM(rotation, 0, (float) linearStep * amount, 0.0f, 1.0f, 0.0f);
                    } else {
                        Matrix.rotateM(rotation, 0, (float) linearStep * amount, 1.0f, 0.0f, 0.0f);
                    }
                    // The product is rotation times old matrix, so the new turn applies after the
                    // existing one. The old matrix is cloned because the result goes into the same
                    // array.
                    Matrix.multiplyMM(matrix, 0, rotation, 0, matrix.clone(), 0);

                    uniforms.putFloatArray(paramName[0], matrix);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!GlUtil.supportsGlEs2(this)) {
            Toast.makeText(this, "OpenGl ES 2.0 is not supported!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Only slots 1, 3, 5, 7 and 8 get bindings. Slot 8 maps the two drag axes to rotations of
        // RotMatrix and the pinch to CamDist.
        bindings[1] = new TextInfo();
        bindings[1].title = "AbsTime";
        bindings[1].detail = "Speed";

        bindings[8] = new TextInfo();
        bindings[8].title = "RotMatrix:RotY";
        bindings[8].subtitle = "RotMatrix:RotX";
        bindings[8].detail = "CamDist";

        bindings[7] = new TextInfo();
        bindings[7].subtitle = "Rate";
        bindings[7].detail = "SizeOrder";

        bindings[5] = new TextInfo();
        bindings[5].title = "LifeTime";

        bindings[3] = new TextInfo();
        bindings[3].subtitle = "Luminosity";

        gestureHandler = new TouchController(this) {
            @Override
            public void onZoom(int emitterId, float factor) {
                if (bindings[emitterId] != null && bindings[emitterId].detail != null) {
                    // Passing ln(factor) lets zooms cancel: a zoom by 2 and then by 0.5 gives
                    // amounts ln 2 and -ln 2, so there is no net change unless a clamp intervenes.
                    adjustParameter(bindings[emitterId].detail, (float) Math.log(factor));
                }
            }

            @Override
            public void onDrag(int emitterId, float deltax, float deltay) {
                if (bindings[emitterId] != null) {
                    String title = bindings[emitterId].title;
                    String subtitle = bindings[emitterId].subtitle;

                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    // Deltas are divided by the shorter screen side. On a 1080x1920 screen, a 540
                    // px drag to the right gives the title binding -0.5, as its sign is flipped.
                    float min_dim = (float) Math.min(dm.widthPixels, dm.heightPixels);
                    if (title != null) {
                        adjustParameter(title, -deltax / min_dim);
                    }
                    if (subtitle != null) {
                        adjustParameter(subtitle, deltay / min_dim);
                    }
                }
            }
        };


    }

    @Override
    public void onPause() {
        super.onPause();
        // This pauses the GL thread. If the GL context is lost meanwhile, onSurfaceCreated later
        // builds a new controller.
        glView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        if (this.glView == null) {
            this.glView = new GLSurfaceView(this);
            if (preferences.getBoolean("low_resolution", false)) {
                Display screen = getWindowManager().getDefaultDisplay();
                glView.getHolder().setFixedSize(screen.getWidth() / 2, screen.getHeight() / 2);
            }
            glView.setEGLContextClientVersion(2);
            // false asks for a config without a depth buffer.
            glView.setEGLConfigChooser(false);
            // The effect is built on the GL thread, where its GL calls have a current context.
            glView.setRenderer(new GLSurfaceView.Renderer() {
                // Frames drawn since the second that started at secondStart, for fpsText.
                private int frames;
                private long secondStart;

                @Override
                public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                    controller = new ParticleRenderer(SandboxActivity.this, new GL2JNIViewSpace());
                    controller.onSurfaceCreated();
                    secondStart = SystemClock.elapsedRealtime();
                }

                @Override
                public void onSurfaceChanged(GL10 gl, int width, int height) {
                    controller.onSurfaceChanged(width, height);
                }

                @Override
                public void onDrawFrame(GL10 gl) {
                    // Once at least 1000 ms have passed since secondStart, the count is posted to
                    // the UI thread, the only thread that may touch the TextView. For example, 58
                    // frames in 1.01 s show "58", and counting restarts from now.
                    controller.onDrawFrame();
                    frames++;
                    long now = SystemClock.elapsedRealtime();
                    if (now - secondStart >= 1000) {
                        final String count = String.valueOf(frames);
                        frames = 0;
                        secondStart = now;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fpsText != null) {
                                    fpsText.setText(count);
                                }
                            }
                        });
                    }
                }
            });
            setContentView(glView);
        }
        // Added after setContentView, the counter sits above the GL view at the top left, and it
        // is created only once.
        if (preferences.getBoolean("showfps", true)) {
            if (this.fpsText == null) {
                fpsText = new TextView(this);
                fpsText.setText("0");
                fpsText.setTextColor(Color.WHITE);
                fpsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                addContentView(fpsText, layoutParams);
            }
        }
        glView.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHandler.handleTouch(event);
    }
}
