/*
 * Turns the particle pool into one indexed triangle strip of textured quads each frame and draws
 * it with additive blending under OpenGL ES 2.0. The constructor sizes direct buffers for a
 * particle count, uploads the sparkle texture and links the shader program, all of which need a
 * current GL context. Render refills the position, colour, uv and index buffers through
 * UpdateBuffers and AddQuadToBuffers, then points the shader attributes at them. SetDisplaySize
 * has to run before the first Render for the MVP matrix to hold a projection.
 */
package com.tf.particlethink.p.flock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.tf.particlethink.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SimpleParticlesRenderer {
	/**
	 * Largest fraction of alpha the sparkle can remove: sin² of the phase times 0.5, so alpha dips
	 * to half at most.
	 */
	private static final float SparkleFactor = 0.5f;

	private final String VertexShaderCode =
	    "uniform mat4 u_mvp;" + 
		"attribute vec4 a_position;" + 
		"attribute vec4 a_colour;" +
		"attribute vec2 a_uv;" +
		"varying vec4 v_colour;" +
		"varying vec2 v_uv;" + 
		"void main()" + 
		"{" +
		"  v_colour = a_colour;" +
		"  v_uv = a_uv;" +
		"  gl_Position = u_mvp * a_position;" + 
		"}";

	private final String FragmentShaderCode =
		"precision mediump float;" + 
	    "uniform sampler2D u_texture;" + 
		"varying vec4 v_colour;" +
		"varying vec2 v_uv;" + 
		"void main()" + 
		"{" +
		"  gl_FragColor = v_colour * texture2D(u_texture, v_uv);" + 
		"}";

	private int m_maxNoofVertices;
	private int m_maxNoofIndices;
	private int m_textureHandle;
	private int m_shaderProgram;
	private int m_noofElements;
	private int m_mvpMatrixHandle;
	private int m_positionHandle;
	private int m_colourHandle;
	private int m_uvHandle;

	private FloatBuffer m_vertexBuffer;
	private FloatBuffer m_colourBuffer;
	private FloatBuffer m_uvBuffer;
	private ShortBuffer m_indexBuffer;
	private float[] m_mvpMatrix; //The matrix must be included as a modifier of gl_Position.

	SimpleParticlesRenderer (Resources i_resources, int i_particleLimit) {
		// Four corner vertices per particle; 200 particles need 800.
		m_maxNoofVertices = i_particleLimit * 4;
		// Each quad except the last adds two repeated indices to join it to the next, giving 4n +
		// 2(n - 1); for 200 that is 1198. The limit must be at least the length of the array
		// passed to Render, because every slot gets a quad. The total vertex count must also fit
		// in a short index.
		m_maxNoofIndices = m_maxNoofVertices + ((i_particleLimit - 1) * 2);

		LoadTexture (i_resources);
		InitVertexBuffer ();
		InitColourBuffer ();
		InitUVBuffer ();
		InitIndexBuffer ();
		InitShaders ();
		m_mvpMatrix = new float[16]; 
	}

	/**
	 * Writes the square's corners in the order bottom-left, bottom-right, top-left, top-right,
	 * which the strip turns into two triangles. It returns the next free vertex number.
	 */
	private short AddQuadToBuffers (short i_numberOfVertices, SimpleParticles.Particle i_particle, boolean i_needToAddParticleRestartFlag) {
		// Half-extent grows with the square of sizeFactor, from 0.001 up to 0.01. For example,
		// sizeFactor 0.5 gives 0.25 * 0.009 + 0.001 = 0.00325.
		float particleSize = ((i_particle.m_sizeFactor * i_particle.m_sizeFactor) * 0.009f) + 0.001f;
		float sparkleFactor = (float)Math.sin (i_particle.m_sparkle * Math.PI * 2.0);
		// sparkleFactor becomes sin² * 0.5, in the range 0 to 0.5. At phase 0.25, sin is 1, so
		// alpha is halved.
		sparkleFactor *= sparkleFactor * SparkleFactor;
		float alpha = Math.max (0.0f, Math.min (1.0f, i_particle.m_alpha * (1.0f - sparkleFactor)));

		//Vertex 0
		m_vertexBuffer.put (i_particle.m_positionX - particleSize);
		m_vertexBuffer.put (i_particle.m_positionY - particleSize);

		// All particles share one fixed RGB colour; only alpha differs per vertex.
		m_colourBuffer.put (0.9f);
		m_colourBuffer.put (0.7f);
		m_colourBuffer.put (0.5f);
		m_colourBuffer.put (alpha);

		m_uvBuffer.put (0.0f);
		m_uvBuffer.put (0.0f);

		// Vertices are appended in sequence, so each index equals its vertex number.
		m_indexBuffer.put (i_numberOfVertices++);

		//Vertex 1
		m_vertexBuffer.put (i_particle.m_positionX + particleSize);
		m_vertexBuffer.put (i_particle.m_positionY - particleSize);

		m_colourBuffer.put (0.9f);
		m_colourBuffer.put (0.7f);
		m_colourBuffer.put (0.5f);
		m_colourBuffer.put (alpha);

		m_uvBuffer.put (1.0f);
		m_uvBuffer.put (0.0f);

		m_indexBuffer.put (i_numberOfVertices++);

		//Vertex 2
		m_vertexBuffer.put (i_particle.m_positionX - particleSize);
		m_vertexBuffer.put (i_particle.m_positionY + particleSize);

		m_colourBuffer.put (0.9f);
		m_colourBuffer.put (0.7f);
		m_colourBuffer.put (0.5f);
		m_colourBuffer.put (alpha);

		m_uvBuffer.put (0.0f);
		m_uvBuffer.put (1.0f);

		m_indexBuffer.put (i_numberOfVertices++);

		//Vertex 3
		m_vertexBuffer.put (i_particle.m_positionX + particleSize);
		m_vertexBuffer.put (i_particle.m_positionY + particleSize);

		m_colourBuffer.put (0.9f);
		m_colourBuffer.put (0.7f);
		m_colourBuffer.put (0.5f);
		m_colourBuffer.put (alpha);

		m_uvBuffer.put (1.0f);
		m_uvBuffer.put (1.0f);

		m_indexBuffer.put (i_numberOfVertices++);

		m_noofElements += 4;

		if (i_needToAddParticleRestartFlag) {
			// i_numberOfVertices has already moved past this quad, so minus one is its last
			// vertex. Repeating it, with the repeat of the next quad's first vertex in
			// UpdateBuffers, creates zero-area triangles that bridge the quads.
			m_indexBuffer.put ((short)(i_numberOfVertices - 0x0001));
			++m_noofElements;
		}

		return i_numberOfVertices;
	}

	private static int CompileShader (int i_type, String i_shaderCode) {
		int shader = GLES20.glCreateShader (i_type);

		GLES20.glShaderSource (shader, i_shaderCode);
		GLES20.glCompileShader (shader);

		return shader;
	}

	private void InitColourBuffer () {
		// Four floats (RGBA) per vertex.
		final int bytesPerFloat = Float.SIZE / 8;
		int numberOfBytes = m_maxNoofVertices * bytesPerFloat * 4;
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect (numberOfBytes);
		// Native byte order is used because GL reads these bytes directly.
		byteBuffer.order (ByteOrder.nativeOrder ());
		m_colourBuffer = byteBuffer.asFloatBuffer ();
	}

	private void InitIndexBuffer () {
		final int bytesPerShort = Short.SIZE / 8;
		// Indices are 16-bit, matching GL_UNSIGNED_SHORT in glDrawElements.
		int numberOfBytes = m_maxNoofIndices * bytesPerShort;
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect (numberOfBytes);
		byteBuffer.order (ByteOrder.nativeOrder ());
		m_indexBuffer = byteBuffer.asShortBuffer ();
	}

	private void InitShaders () {
		int vertexShader = CompileShader (GLES20.GL_VERTEX_SHADER, VertexShaderCode);
		int fragmentShader = CompileShader (GLES20.GL_FRAGMENT_SHADER, FragmentShaderCode);

		m_shaderProgram = GLES20.glCreateProgram ();
		GLES20.glAttachShader (m_shaderProgram, vertexShader);
		GLES20.glAttachShader (m_shaderProgram, fragmentShader);
		GLES20.glLinkProgram (m_shaderProgram);

		// These names must match the uniform and attribute names in the shader strings above.
		m_mvpMatrixHandle = GLES20.glGetUniformLocation (m_shaderProgram, "u_mvp");           
		m_positionHandle = GLES20.glGetAttribLocation (m_shaderProgram, "a_position");
		m_colourHandle = GLES20.glGetAttribLocation (m_shaderProgram, "a_colour");
		m_uvHandle = GLES20.glGetAttribLocation (m_shaderProgram, "a_uv");
	}

	private void InitUVBuffer () {
		final int bytesPerFloat = Float.SIZE / 8;
		// Two floats (u, v) per vertex.
		int numberOfBytes = m_maxNoofVertices * bytesPerFloat * 2;
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect (numberOfBytes);
		byteBuffer.order (ByteOrder.nativeOrder ());
		m_uvBuffer = byteBuffer.asFloatBuffer ();
	}

	private void InitVertexBuffer () {
		final int bytesPerFloat = Float.SIZE / 8;
		// Two floats (x, y) per vertex; z and w of a_position take their GL defaults.
		int numberOfBytes = m_maxNoofVertices * bytesPerFloat * 2;
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect (numberOfBytes);
		byteBuffer.order (ByteOrder.nativeOrder ());
		m_vertexBuffer = byteBuffer.asFloatBuffer ();
	}

	private void LoadTexture (Resources i_resources) {
        int[] textureHandles = new int[1];

        GLES20.glGenTextures (1, textureHandles, 0);

        // A handle of 0 means no texture name was generated, and m_textureHandle is then left
        // unset.
        if (textureHandles[0] != 0) {
        	final BitmapFactory.Options options = new BitmapFactory.Options ();
            // Keeps the bitmap at the resource's pixel size instead of scaling it for screen
            // density.
            options.inScaled = false;

            final Bitmap bitmap = BitmapFactory.decodeResource (i_resources, R.drawable.sparkle, options);

            GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, textureHandles[0]);
            GLUtils.texImage2D (GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // texImage2D has already copied the pixels into GL, so the Java bitmap can be
            // released.
            bitmap.recycle ();

            m_textureHandle = textureHandles[0];
        }
    }

	private void UpdateBuffers (SimpleParticles i_particles) {
		// Element count and buffer positions are reset so each frame overwrites the previous one
		// from the start.
		m_noofElements = 0;
		m_vertexBuffer.position (0);
		m_colourBuffer.position (0);
		m_uvBuffer.position (0);
		m_indexBuffer.position (0);

		short numberOfVertices = 0;
		SimpleParticles.Particle[] particles = i_particles.GetParticles ();
		// Every slot is drawn, dead or alive. Alpha-0 quads add nothing under the additive blend.
		for (int iParticle = 0; iParticle < particles.length; ++iParticle) {
			boolean needToAddParticleRestartFlag = iParticle + 1 < particles.length;
			numberOfVertices = AddQuadToBuffers (numberOfVertices, particles[iParticle], needToAddParticleRestartFlag);
			if (needToAddParticleRestartFlag) {
				// Repeats the next quad's first index. For quads 0 and 1 the indices run
				// 0,1,2,3,3,4,4,5,6,7.
				m_indexBuffer.put (numberOfVertices);
				++m_noofElements;
			}
		}

		// Rewinds so GL reads each buffer from its first element.
		m_vertexBuffer.position (0);
		m_colourBuffer.position (0);
		m_uvBuffer.position (0);
		m_indexBuffer.position (0);
	}

	public void Render (SimpleParticles i_particles) {
		UpdateBuffers (i_particles);

		// The count is zero only when the particle array is empty.
		if (m_noofElements == 0) {
			return;
		}

		GLES20.glUseProgram (m_shaderProgram);
		GLES20.glUniformMatrix4fv (m_mvpMatrixHandle, 1, false, m_mvpMatrix, 0);

        GLES20.glEnableVertexAttribArray (m_positionHandle); 
        GLES20.glVertexAttribPointer (m_positionHandle, 2, GLES20.GL_FLOAT, false, 0, m_vertexBuffer);

        GLES20.glEnableVertexAttribArray (m_colourHandle); 
        GLES20.glVertexAttribPointer (m_colourHandle, 4, GLES20.GL_FLOAT, false, 0, m_colourBuffer);

        GLES20.glEnableVertexAttribArray (m_uvHandle); 
        GLES20.glVertexAttribPointer (m_uvHandle, 2, GLES20.GL_FLOAT, false, 0, m_uvBuffer);

        // Transparency.
        GLES20.glEnable (GLES20.GL_BLEND);     
		// Additive blending: source colour times alpha is added to the framebuffer, so overlapping
		// particles brighten.
		GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

		// Texture.
        GLES20.glBindTexture (GLES20.GL_TEXTURE_2D, m_textureHandle);
        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri (GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// Quads are joined into one strip by degenerate triangles.
		GLES20.glDrawElements (GLES20.GL_TRIANGLE_STRIP, m_noofElements, GLES20.GL_UNSIGNED_SHORT, m_indexBuffer);

		GLES20.glDisableVertexAttribArray (m_colourHandle);
		GLES20.glDisableVertexAttribArray (m_uvHandle);
		GLES20.glDisableVertexAttribArray (m_positionHandle);
    }

	public void SetDisplaySize (float i_width, float i_height) {
    	// Scales so the longer side spans -0.5 to 0.5. For example, 1080x1920 gives halfWidth
    	// 0.28125 and halfHeight 0.5, the same units TouchPosition produces.
    	float largerSize = Math.max (i_width, i_height);
    	float halfWidth = i_width * 0.5f / largerSize;
    	float halfHeight = i_height * 0.5f / largerSize;
		Matrix.orthoM (m_mvpMatrix, 0, -halfWidth, halfWidth, -halfHeight, halfHeight, -0.5f, 0.5f);
    }
}
