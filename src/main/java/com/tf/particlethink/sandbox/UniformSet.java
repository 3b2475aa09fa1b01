/*
 * Captures a linked program's active uniforms as parallel arrays of names, GL types and array
 * sizes, plus a Bundle of their current values keyed by name. Callers change Bundle entries, and
 * applyUniforms makes the program current and uploads every entry whose type it handles. Uniforms
 * of other types, such as samplers, get no Bundle entry and are not uploaded by this class.
 */
package com.tf.particlethink.sandbox;

import android.os.Bundle;
import android.util.Log;

import static android.opengl.GLES20.*;

public class UniformSet {
    int program;
    int[] sizes, types;
    String[] names;
    /**
     * Each entry holds a Float, Integer, float[] or int[] taken from the GL type, and a GL_FLOAT
     * scalar may also be a Double. A replacement must keep the type that applyUniforms casts for
     * that uniform.
     */
    public Bundle values;

    UniformSet(int program) {
        this.program = program;
        int[] nUniforms = new int[1];
        glGetProgramiv(this.program, GL_ACTIVE_UNIFORMS, nUniforms, 0);
        if (GlUtil.DEBUG) {
            Log.i("Synthgen", "Active uniforms: " + nUniforms[0]);
        }

        // The Bundle and the arrays are sized by the active-uniform count and indexed by GL's
        // active-uniform index.
        values = new Bundle(nUniforms[0]);
        types = new int[nUniforms[0]];
        sizes = new int[nUniforms[0]];
        names = new String[nUniforms[0]];

        float[] fv = new float[4];
        int[] iv = new int[4];

        // Names longer than the 1000-byte buffer come back truncated, and length receives the
        // number of bytes written, which is used to cut the string.
        byte[] nameBuffer = new byte[1000];
        int[] length = {-1};

        for (int i = 0; i < nUniforms[0]; i++) {
            // The size and type of this uniform are written straight into sizes[i] and types[i].
            glGetActiveUniform(program, i, nameBuffer.length, length, 0, sizes, i, types, i, nameBuffer, 0);
            names[i] = new String(nameBuffer, 0, length[0]);
            if (GlUtil.DEBUG) {
                Log.i("Synthgen", i + ": " + names[i]);
            }
            int location = glGetUniformLocation(program, names[i]);

            switch (types[i]) {
                case GL_FLOAT:
                case GL_FLOAT_VEC2:
                case GL_FLOAT_VEC3:
                case GL_FLOAT_VEC4:
                    // The vector enums are consecutive, so VEC2 gives 2, VEC3 gives 3 and VEC4
                    // gives 4; fv holds up to four floats.
                    int nFloats = types[i] == GL_FLOAT ? 1 : types[i] - GL_FLOAT_VEC2 + 2;
                    glGetUniformfv(program, location, fv, 0);

                    if (nFloats == 1) {
                        // A scalar is stored boxed and a vector as a copy trimmed to its length,
                        // so the shared fv scratch array never goes into the Bundle.
                        values.putFloat(names[i], fv[0]);
                    } else {
                        float[] copy = new float[nFloats];
                        for (int j = 0; j < nFloats; j++) {
                            copy[j] = fv[j];
                        }
                        values.putFloatArray(names[i], copy);
                    }
                    break;
                case GL_INT:
                case GL_INT_VEC2:
                case GL_INT_VEC3:
                case GL_INT_VEC4:
                    int nIntegers = types[i] == GL_INT ? 1 : types[i] - GL_INT_VEC2 + 2;
                    glGetUniformiv(program, location, iv, 0);

                    if (nIntegers == 1) {
                        values.putInt(names[i], iv[0]);
                    } else {
                        int[] copy = new int[nIntegers];
                        for (int j = 0; j < nIntegers; j++) {
                            copy[j] = iv[j];
                        }
                        values.putIntArray(names[i], copy);
                    }
                    break;
                case GL_FLOAT_MAT2:
                case GL_FLOAT_MAT3:
                case GL_FLOAT_MAT4:
                    // A matrix is read straight into an array of the right size: 4, 9 or 16
                    // floats.
                    int nMatrixElements = types[i] == GL_FLOAT_MAT2 ? 4 : types[i] == GL_FLOAT_MAT3 ? 9 : 16;
                    float[] matrix = new float[nMatrixElements];
                    glGetUniformfv(program, location, matrix, 0);
                    values.putFloatArray(names[i], matrix);
                    break;
            }
        }
    }

    public int getProgram() {
        return program;
    }

    public int getAttribLocation(String name) {
        int loc = glGetAttribLocation(program, name);
        // -1 means the program has no active attribute of that name; the value is logged and
        // returned.
        if (loc == -1) {
            Log.e("Synthgen", "Attribute " + name + " is not found!");
        }
        return loc;
    }


    public void applyUniforms() {
        // glUniform calls apply to the current program, so it is bound before any upload.
        glUseProgram(program);
        for (int i = 0; i < names.length; i++) {
            // Uniforms without a Bundle entry keep the value GL already holds.
            if (names[i] != null  && values.containsKey(names[i])) {
                int location = glGetUniformLocation(program, names[i]);
                // sizes holds the GLSL array length, which is 1 for a uniform that is not an
                // array, and it is passed as the count to the vector and matrix calls.
                int nValues = sizes[i];
                Object value = values.get(names[i]);
                switch (types[i]) {
                    case GL_FLOAT:
                        if (nValues <= 1) {
                            // A Double, which adjustParameter can store, is narrowed to float
                            // here.
                            glUniform1f(location, (float) (value instanceof Float ? (float) value : ((Double) value).doubleValue()));
                        } else {
                            glUniform1fv(location, nValues, (float[]) value, 0);
                        }
                        break;
                    case GL_FLOAT_VEC2:
                        glUniform2fv(location, nValues, (float[]) value, 0);
                        break;
                    case GL_FLOAT_VEC3:
                        glUniform3fv(location, nValues, (float[]) value, 0);
                        break;
                    case GL_FLOAT_VEC4:
                        glUniform4fv(location, nValues, (float[]) value, 0);
                        break;
                    case GL_INT:
                        if (nValues <= 1) {
                            glUniform1i(location, ((Integer) value).intValue());
                        } else {
                            glUniform1iv(location, nValues, (int[]) value, 0);
                        }
                        break;
                    case GL_INT_VEC2:
                        glUniform2iv(location, nValues, (int[]) value, 0);
                        break;
                    case GL_INT_VEC3:
                        glUniform3iv(location, nValues, (int[]) value, 0);
                        break;
                    case GL_INT_VEC4:
                        glUniform4iv(location, nValues, (int[]) value, 0);
                        break;
                    case GL_FLOAT_MAT2:
                        // transpose is false, so arrays are read as column-major, the layout
                        // android.opengl.Matrix produces.
                        glUniformMatrix2fv(location, nValues, false, (float[]) value, 0);
                        break;
                    case GL_FLOAT_MAT3:
                        glUniformMatrix3fv(location, nValues, false, (float[]) value, 0);
                        break;
                    case GL_FLOAT_MAT4:
                        glUniformMatrix4fv(location, nValues, false, (float[]) value, 0);
                        break;
                }
            }
        }
    }

}
