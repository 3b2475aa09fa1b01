/*
 * Static helpers for OpenGL ES 2.0 work and small conversions: compiling and linking shaders,
 * uploading vertex data, building a perspective matrix, formatting numbers, reading raw resources
 * and checking device GL support. The GL helpers need a current GL context on the calling thread,
 * and linkProgram leaves the new program bound.
 */
package com.tf.particlethink.sandbox;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import static android.opengl.GLES20.*;
import static java.lang.Math.PI;
import static java.lang.Math.tan;

public class GlUtil {

    /**
     * When true, UniformSet logs the count and the names of each program's active uniforms.
     */
    public static boolean DEBUG = false;
    /**
     * A boxed Float is widened and a Double returned as is; any other type, including null, gives
     * default_.
     */
    public static double toDouble(Object value, double default_) {
        return value instanceof Double ? (double) value : value instanceof Float ? (float) value : default_;
    }

    /**
     * The program is made current right after linking; a link failure is only logged, and the id
     * is still returned.
     */
    public static int linkProgram(int vertexShader, int fragmentShader) {
        int mProg = glCreateProgram();
        glAttachShader(mProg, vertexShader);
        glAttachShader(mProg, fragmentShader);
        glLinkProgram(mProg);
        glUseProgram(mProg);

        final int[] linkStatus = new int[1];
        glGetProgramiv(mProg, GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GL_TRUE) {
            Log.e("Synthgen", glGetProgramInfoLog(mProg));
        }

        return mProg;
    }

    public static int compileShader(String shaderCode, int shaderType) {
        int shader = glCreateShader(shaderType);
        glShaderSource(shader, shaderCode);
        glCompileShader(shader);

        final int[] compileStatus = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] != GL_TRUE) {
            Log.e("Synthgen", glGetShaderInfoLog(shader));
        }
        return shader;
    }

    public static int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = compileShader(vertexShaderCode, GL_VERTEX_SHADER);
        int fragmentShader = compileShader(fragmentShaderCode, GL_FRAGMENT_SHADER);
        return linkProgram(vertexShader, fragmentShader);
    }

    /**
     * GL reads the raw bytes, so the data goes into a direct buffer in native order. The new
     * buffer object stays bound to GL_ARRAY_BUFFER, and its size is the byte capacity, e.g. 6
     * floats give 24 bytes.
     */
    public static int createVertexBuffer(float[] values) {
        ByteBuffer vbb = ByteBuffer.allocateDirect(values.length * Float.BYTES);
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(values);
        ((Buffer) vertexBuffer).position(0);

        int[] vertexBufferIds = new int[1];

        glGenBuffers(1, vertexBufferIds, 0);

        glBindBuffer(GL_ARRAY_BUFFER, vertexBufferIds[0]);
        glBufferData(GL_ARRAY_BUFFER, vbb.capacity(), vbb, GL_STATIC_DRAW);
        return vertexBufferIds[0];
    }

    public static String repeatChar(char c, int length) {
        char[] chars = new char[length];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /**
     * The pattern is '#', then a dot and digits '#' characters: digits 2 gives "#.##", so 3.14159
     * prints "3.14"; digits 0 gives "#". Locale.ENGLISH keeps the dot as separator whatever the
     * device locale.
     */
    public static String formatDecimal(double value, int digits) {
        StringBuilder patternBuilder = new StringBuilder();
        patternBuilder.append('#');
        if (digits != 0) {
            patternBuilder.append('.');
        }
        patternBuilder.append(repeatChar('#', digits));
        return new DecimalFormat(patternBuilder.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    /**
     * One read takes as many bytes as available() reports and decodes them with the default
     * charset; an IOException yields null after the stream is closed.
     */
    public static String readRawResource(Context context, int id) {
        InputStream inputStream = context.getResources().openRawResource(id);
        if (inputStream == null) {
            return null;
        }
        try {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills m in column-major order. PI/360 turns fovy in degrees into half the angle in radians,
     * so fovy 90 gives f 1. With aspect 2, zNear 1 and zFar 3: nf is -0.5, m[0] 0.5, m[10] -2 and
     * m[14] -3, and m[11] -1 copies -z into w.
     */
    public static void perspectiveM(float [] m, float fovy, float aspect, float zNear, float zFar) {
        double rad_fov = fovy * (PI / 360);
        float f = 1.0f / (float) tan(rad_fov);
        float nf = 1.0f / (zNear - zFar);

        m[0] = f / aspect;
        m[1] = 0;
        m[2] = 0;
        m[3] = 0;

        m[4] = 0;
        m[5] = f;
        m[6] = 0;
        m[7] = 0;

        m[8] = 0;
        m[9] = 0;
        m[10] = (zFar + zNear) * nf;
        m[11] = -1;

        m[12] = 0;
        m[13] = 0;
        m[14] = 2 * zNear * zFar * nf;
        m[15] = 0;
    }

    public static boolean supportsGlEs2(Context ctx) {
        // Check if the system supports OpenGL ES 2.0.
        final ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is 2.0 and any
        // higher version also passes.
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }
}
