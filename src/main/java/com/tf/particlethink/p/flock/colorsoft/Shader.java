package com.tf.particlethink.p.flock.colorsoft;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Compiles and links the two sources it is given and feeds the program its attributes (a_vertex,
 * a_normal, a_color) and uniforms (u_modelViewProjectionMatrix, u_camera, u_lightPosition).
 * The program is made current, and the linked buffers pointed to again, on each matrix update, so
 * another renderer drawing on the same context in between does not disturb it.
 */
public class Shader {

	private final int program;
	private FloatBuffer vertexBuffer;
	private FloatBuffer normalBuffer;
	private FloatBuffer colorBuffer;

	public Shader(String vertexSource, String fragmentSource) {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexSource));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
		GLES20.glLinkProgram(program);
		GLES20.glUseProgram(program);
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	private void pointAttribute(String name, int size, FloatBuffer buffer) {
		if (buffer == null) {
			return;
		}
		int handle = GLES20.glGetAttribLocation(program, name);
		buffer.position(0);
		GLES20.glEnableVertexAttribArray(handle);
		GLES20.glVertexAttribPointer(handle, size, GLES20.GL_FLOAT, false, 0, buffer);
	}

	public void linkVertexBuffer(FloatBuffer buffer) {
		vertexBuffer = buffer;
		pointAttribute("a_vertex", 3, buffer);
	}

	public void linkNormalBuffer(FloatBuffer buffer) {
		normalBuffer = buffer;
		pointAttribute("a_normal", 3, buffer);
	}

	public void linkColorBuffer(FloatBuffer buffer) {
		colorBuffer = buffer;
		pointAttribute("a_color", 4, buffer);
	}

	public void linkModelViewProjectionMatrix(float[] matrix) {
		GLES20.glUseProgram(program);
		pointAttribute("a_vertex", 3, vertexBuffer);
		pointAttribute("a_normal", 3, normalBuffer);
		pointAttribute("a_color", 4, colorBuffer);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "u_modelViewProjectionMatrix"), 1, false, matrix, 0);
	}

	public void linkCamera(float x, float y, float z) {
		GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_camera"), x, y, z);
	}

	public void linkLightSource(float x, float y, float z) {
		GLES20.glUniform3f(GLES20.glGetUniformLocation(program, "u_lightPosition"), x, y, z);
	}
}
