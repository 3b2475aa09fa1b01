/*
 * Drives the particle rendering. onSurfaceCreated loads the effects resource, builds a
 * ParticleSystem and fills its uniform Bundle from stored and default settings. onSurfaceChanged
 * puts the projection and viewport size there. Each onDrawFrame measures elapsed seconds, lets
 * updateTransforms advance AbsTime and the camera rotation, and draws. All shared state goes
 * through getParams, which reads system.program.values, so getParams and every setter need
 * onSurfaceCreated to have run first.
 */
package com.tf.particlethink.sandbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.SystemClock;

import com.welteto.zz.base.GL2JNIViewProxy;
import com.telrovik.RecordableSurfaceView;
import com.tf.particlethink.R;
import com.tf.particlethink.p.po.F5Config;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticleRenderer implements RecordableSurfaceView.Renderer{

    private GL2JNIViewProxy proxy;
    Context context;

    ParticleSystem system;

    public boolean paused = false;

    public double time = 0;
    public long lastFrameTime = SystemClock.elapsedRealtime();

    public double cameraSpeed = 40;

    int framebuffer = 0;
    int texture = 0;

    private boolean autoControl = true;
    private boolean bindCamera = true;

    int width;
    int height;


    /**
     * Generates one framebuffer and one texture, gives the texture RGBA byte storage at the
     * current width and height fields, and attaches it as the framebuffer's colour attachment.
     */
    public ParticleRenderer(Context context, GL2JNIViewProxy gl2JNIViewProxy){
        this.context = context;
        this.proxy = gl2JNIViewProxy;

        int[] returnValues = new int[1];
        GLES20.glGenFramebuffers(1, returnValues, 0);
        framebuffer = returnValues[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glGenTextures(1, returnValues, 0);
        texture = returnValues[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);

    }

    private void updateTransforms(float dt) {
        // Pausing zeroes dt, which freezes AbsTime and the rotation while u_WV is still rebuilt
        // every frame.
        if (paused) {
            dt = 0;
        }
        double AbsTime = getParams().getDouble("AbsTime");
        double Speed = getParams().getDouble("Speed");

        float timeScale = 1.0f;
        float speedMultiplier;
        // bindCamera ties the camera turn to Speed, and under autoControl to timeScale as well;
        // otherwise only cameraSpeed sets it.
        if (bindCamera) {
            speedMultiplier = (float) Speed;
        } else {
            speedMultiplier = 1.0f;
        }
        if (autoControl) {
            // 随 time 振荡的速度系数，最小为 0.001
            final float c1 = (float) Math.cos(0.07 * time + Math.sin(time * 0.1));
            final float c2 = c1 * c1;
            final float c3 = c2 * c1;
            // c1 lies in [-1, 1]: c1 = 1 gives 0.35 + 0.28 + 0.19 + 0.137 + 0.04 = 0.997, and c1 =
            // -1 gives -0.35 + 0.28 + 0.19 - 0.137 + 0.04 = 0.023.
            timeScale = Math.max(0.35f * c1 + 0.28f + c2 * 0.19f + 0.137f * c3 + c3 * c1 * 0.04f, 0.001f);
            if (bindCamera) {
                speedMultiplier *= timeScale;
            }
        }

        // With Speed 1, dt 0.016 and timeScale 0.5, AbsTime grows by 0.008, and
        // ParticleSystem.draw reads it to place the particles.
        AbsTime += Speed * dt * timeScale;
        getParams().putDouble("AbsTime", AbsTime);

        float[] rotMatrix = getParams().getFloatArray("RotMatrix");

        // rotateM works in degrees and builds on the stored matrix about the y axis, so turns
        // accumulate: cameraSpeed 40, dt 0.016 and multiplier 1 add 0.64 degrees.
        Matrix.rotateM(rotMatrix, 0, (float) (dt * cameraSpeed * speedMultiplier), 0, 1, 0);
        getParams().putFloatArray("RotMatrix", rotMatrix);

        float[] transMatrix = new float[16];
        Matrix.setIdentityM(transMatrix, 0);
        Matrix.translateM(transMatrix, 0, 0, 0, -getParams().getFloat("CamDist"));
        // WV = T * R
        float[] u_WV = new float[16];
        // The rotation applies first and the translation after, so the scene spins about its own
        // origin and sits CamDist units along negative z.
        Matrix.multiplyMM(u_WV, 0, transMatrix, 0, rotMatrix, 0);

        getParams().putFloatArray("u_WV", u_WV);
    }

    public Bundle getParams() {
        return system.program.values;
    }

    @Override
    public void onDrawFrame() {
        long currentTime = SystemClock.elapsedRealtime();
        // elapsedRealtime counts milliseconds, so 16 ms becomes 0.016 s; the first frame counts
        // from when this renderer was built.
        float dt = (currentTime - lastFrameTime) * 0.001f;
        lastFrameTime = currentTime;
        updateTransforms(dt);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        system.draw();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

        float[] u_P = new float[16];
        // Casting both sides to float keeps the aspect fractional: 1080 by 1920 gives 0.5625,
        // where int division would give 0.
        GlUtil.perspectiveM(u_P, 60, (float) width / (float) height, 0.1f, 100.f);

        getParams().putFloatArray("u_P", u_P);
        float[] VS = new float[2];
        VS[0] = width;
        VS[1] = height;
        getParams().putFloatArray("u_VS", VS);

        GLES20.glViewport(0, 0, width, height);

        this.width = width;
        this.height = height;


    }

    @Override
    public void onSurfaceCreated() {

        try {
            JSONObject rootObject = new JSONObject(GlUtil.readRawResource(context, R.raw.effects));
            JSONObject shaderModules = rootObject.getJSONObject("ShaderModules");

            system = new ParticleSystem(Effect.create(GlUtil.readRawResource(context, R.raw.vertex_template_code), GlUtil.readRawResource(context, R.raw.fragment_shader_code),
                    rootObject.getJSONObject("Effects").getJSONObject("Effect1"), shaderModules));

            Bundle controls = getParams();
            // numberCurrent 5 gives 500 particles per second, thickCurrent 20 gives a 2.0 s
            // lifetime, and tailCurrent 5 gives SizeOrder 0.
            // The values the settings dialog stored for space come first, the defaults after.
            SharedPreferences stored = context.getSharedPreferences("spacewallpaperSet", Context.MODE_PRIVATE);
            // A stored NUMBER of 3 gives 300 particles per second, and the settings value is used
            // only when the key is absent.
            controls.putDouble("Rate", stored.getInt("NUMBER", proxy.getSettings().numberCurrent)*100); // Num particles per second.
            controls.putDouble("LifeTime", stored.getInt("THICK", proxy.getSettings().thickCurrent)/10.0f);
            controls.putFloat("SizeOrder", stored.getInt("TAIL", proxy.getSettings().tailCurrent) - 5.0f);
            controls.putFloatArray("Acceleration", new float[] { 0.0f, 0.58f, 0.0f });
            controls.putFloat("CamDist", 7f);
            // Keeps a float AbsTime if the Bundle has one, otherwise Bundle's default 0, and
            // stores it as the double that updateTransforms and draw read.
            controls.putDouble("AbsTime", controls.getFloat("AbsTime"));
            controls.putDouble("Speed", 1.0);
            controls.putFloat("Luminosity", 4.f);
            controls.putFloatArray("ParticleColor1", new float[] { 0x00 / 255.f, 0x00 / 255.f, 0x00 / 255.f });
            controls.putFloatArray("ParticleColor2", new float[] { 0xff/ 255.f, 0xff / 255.f, 0xff / 255.f });

            cameraSpeed = proxy.getSettings().cameraSpeedCurrent;
            autoControl = proxy.getSettings().controlAuto;
            bindCamera = proxy.getSettings().bindCamera;


            float[] RotMatrix = new float[16];
            Matrix.setIdentityM(RotMatrix, 0);
            controls.putFloatArray("RotMatrix", RotMatrix);


            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

            // Setup alpha blending
            GLES20.glEnable(GLES20.GL_BLEND);
            // Additive blending brightens overlapping particles instead of covering them, and with
            // depth writes off no particle hides another.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
            GLES20.glDepthMask(false);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void setAuto(boolean auto){
        autoControl = auto;
    }

    public void setNumCount(int num) {
        // Uses the same mapping as NUMBER at creation, so 5 gives 500 particles per second from
        // the next draw on.
        getParams().putDouble("Rate", num*100);
    }

    public void setThick(int thick) {
        // thick 15 becomes a 1.5 s lifetime.
        getParams().putDouble("LifeTime", thick / 10.0f);
    }

    public void setTail(int tail) {
        // tail 5 gives SizeOrder 0, and tail 8 gives 3.
        getParams().putDouble("SizeOrder", tail - 5);
    }



    public void changedConfig(F5Config config){

    }
}
