/*
 * Renders three stacked, animated, semi-transparent colour ribbons with OpenGL ES 2.0, and the
 * user orbits the camera by dragging horizontally. The constructor sizes every grid array and
 * direct buffer once. onSurfaceChangedCustom sets the projection and, when the screen size or
 * Quantity changes, calls ScreenChanged to re-lay the x/y grid. On every second frame
 * onDrawFrameCustom runs ColorSoft, getNormal and getVertex in that order, because each reads what
 * the previous one wrote: phases, heights and RGBA first, then normals from those heights, then
 * triangles uploaded to the buffers. onTouchEvent accumulates a drag offset that the draw loop
 * eases back and turns into a camera yaw.
 */
package com.tf.particlethink.p.flock.colorsoft;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.tf.particlethink.p.skin.BaseSkinRenderer;
import com.tf.particlethink.p.skin.CustomRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyClassRenderer extends BaseSkinRenderer implements CustomRenderer {
	/**
	 * X pixel where the current touch began; onTouchEvent measures each later event against it.
	 */
	private float x_down;
	/**
	 * Total horizontal drag offset used for the camera yaw, recomputed each frame as touch_x_0 +
	 * touch_x_1.
	 */
	private float touch_x=0;
	/**
	 * Offset from the latest touch event; onTouchEvent folds it into touch_x_1 and zeroes it
	 * straight away.
	 */
	private float touch_x_0=0;
	/**
	 * Accumulated drag offset; touch events add to it and onDrawFrameCustom pulls it back toward
	 * zero.
	 */
	private float touch_x_1=0;

	/**
	 * Last surface size seen by onSurfaceChangedCustom, zero until then; used for aspect ratios in
	 * ScreenChanged and ColorSoft and for the drag limit.
	 */
	private int width0;
	private int height0;

	/**
	 * These settings are static, so all instances share them, and the constructor resets them,
	 * overwriting values set for any earlier renderer. Image picks the pattern branch (0 to 17) in
	 * ColorSoft, Speed scales phase advance, Segment and Stripes tune normals, and Quantity sets
	 * the column count.
	 */
	static int Image;
	static int Speed;
	static int Segment;
	static int Stripes;
	static int Quantity;

	/**
	 * Highest layer index, giving three layers 0..2 stacked at heights near -0.5, 0 and 0.5.
	 */
	private int maxLayer=2;
	/**
	 * gridRows and gridCols count cells, and each side has one more point than cells. gridCols
	 * starts at 50 so the constructor sizes arrays for 51 columns. ScreenChanged later sets it to
	 * 2*gridBase+10, which must stay at most 50 (Quantity at most 20) to fit those arrays.
	 */
	private int gridRows=5;
	private int gridCols=50;
	private int gridBase=20;
	/**
	 * Holds the capacity in vertices used to size buffers, then, after getVertex, the exact number
	 * of vertices to draw.
	 */
	private int sizeindex;
	/**
	 * Hash of the thread that set up GL state; drawing happens only on a thread with the same
	 * hash.
	 */
	private int threadH=0;
	/**
	 * Frame toggle 0/1 that lets the mesh rebuild on every other frame.
	 */
	private int fps0=0;
	/**
	 * Colour phases in radians, each moving back and forth between about 0 and 4π at its own
	 * randomized rate.
	 */
	private float phase1;
	private float phase2;
	private float phase3;
	/**
	 * Light position passed to the fragment shader, far out on the +z axis in front of the
	 * ribbons.
	 */
	private float xLightPosition=0;
	private float yLightPosition=0;
	private float zLightPosition=100;
	private float phaseStep1;
	private float phaseStep2;
	private float phaseStep3;
	/**
	 * Flat per-vertex arrays filled by getVertex, with 3 floats per vertex for position and for
	 * normal and 4 for RGBA.
	 */
	private float[] vertex;
	private float[] normal;
	private float[] color;
	/**
	 * Grid x/y, indexed [row][col], is shared by every layer; only z, normals and colours vary per
	 * layer and are indexed [layer][row][col].
	 */
	private float[][] gridX;
	private float[][] gridY;
	private float[][][] gridZ;
	private float[][][] normalX;
	private float[][][] normalY;
	private float[][][] normalZ;
	private float[][][] colorR;
	private float[][][] colorG;
	private float[][][] colorB;
	private float[][][] colorA;
	/**
	 * The model matrix stays identity, so model-view equals view; projection is set in
	 * onSurfaceChangedCustom.
	 */
	private float[] modelMatrix=new float[16];
	private float[] viewMatrix=new float[16];
	private float[] modelViewMatrix=new float[16];
	private float[] projectionMatrix=new float[16];
	private float[] modelViewProjectionMatrix=new float[16];

	/**
	 * Created in onSurfaceCreatedCustom, or on the first draw if still null. Buffers are linked
	 * only when it is created, and getVertex refills those same buffer objects rather than
	 * replacing them.
	 */
	private Shader mShader;
	private FloatBuffer vertexBuffer;
	private FloatBuffer normalBuffer;
	private ShortBuffer indexBuffer;
	private FloatBuffer colorBuffer;

	/**
	 * Allocates everything at its largest size before any surface exists; ScreenChanged and
	 * getVertex later work inside these allocations.
	 */
	public MyClassRenderer(){
		super();

		// Defaults are pattern 5, Speed 10 (phase steps scaled by 0.5), Segment 30, Stripes off
		// and Quantity 10, which gives 30 columns after ScreenChanged.
		Image=5;
		Speed=10;
		Segment=30;
		Stripes=0;
		Quantity=10;

		Matrix.setIdentityM(modelMatrix,0);
		// Camera at z=2.5 looking at the origin; onDrawFrameCustom replaces this view every frame.
		Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 2.5f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
		Matrix.multiplyMM(modelViewMatrix,0,viewMatrix,0,modelMatrix,0);
		Random rnd=new Random();
		// nextInt(100) returns 0..99, so phaseStep1 starts between 0.005 and 0.0545; the other two
		// use slightly different bases and ranges so the phases drift apart.
		phaseStep1=0.005f+0.0005f*rnd.nextInt(100);
		phaseStep2=0.0052f+0.0005f*rnd.nextInt(110);
		phaseStep3=0.0054f+0.0005f*rnd.nextInt(120);

		// Capacity is 3 layers * 6 vertices * 6 row points * 51 column points = 5508. It counts
		// points rather than cells, so it exceeds the real maximum of 3*6*5*50 = 4500 vertices.
		sizeindex=(maxLayer+1)*6*(gridRows+1)*(gridCols+1);
		vertex=new float[sizeindex*3];
		normal=new float[sizeindex*3];
		color=new float[sizeindex*4];
		gridX=new float[gridRows+1][gridCols+1];
		gridY=new float[gridRows+1][gridCols+1];
		gridZ=new float[maxLayer+1][gridRows+1][gridCols+1];
		normalX=new float[maxLayer+1][gridRows+1][gridCols+1];
		normalY=new float[maxLayer+1][gridRows+1][gridCols+1];
		normalZ=new float[maxLayer+1][gridRows+1][gridCols+1];
		colorR=new float[maxLayer+1][gridRows+1][gridCols+1];
		colorG=new float[maxLayer+1][gridRows+1][gridCols+1];
		colorB=new float[maxLayer+1][gridRows+1][gridCols+1];
		colorA=new float[maxLayer+1][gridRows+1][gridCols+1];

		// Direct, native-order buffers that GL can read; sizes are in bytes, 4 per float and 2 per
		// short.
		ByteBuffer bb1 = ByteBuffer.allocateDirect(sizeindex * 3 * 4);
		bb1.order(ByteOrder.nativeOrder());
		vertexBuffer= bb1.asFloatBuffer();
		vertexBuffer.position(0);

		ByteBuffer bb2 = ByteBuffer.allocateDirect(sizeindex * 3 * 4);
		bb2.order(ByteOrder.nativeOrder());
		normalBuffer= bb2.asFloatBuffer();
		normalBuffer.position(0);

		// The index buffer starts filled with zeros; getVertex overwrites it with 0,1,2,... on
		// each rebuild.
		short[] indices=new short[sizeindex];
		ByteBuffer bb3 = ByteBuffer.allocateDirect(sizeindex * 2);
		bb3.order(ByteOrder.nativeOrder());
		indexBuffer= bb3.asShortBuffer();
		indexBuffer.put(indices);
		indexBuffer.position(0);

		ByteBuffer bb4 = ByteBuffer.allocateDirect(sizeindex * 4 * 4);
		bb4.order(ByteOrder.nativeOrder());
		colorBuffer= bb4.asFloatBuffer();

	    // Syncs gridBase with Quantity, so a later change of Quantity shows up as a mismatch in
	    // onSurfaceChangedCustom.
	    gridBase=Quantity;
	}

	// Advances the colour phases and recomputes layer heights and colours for the selected Image pattern.
	private void ColorSoft(){
		// Each phase reverses at its ends: above 4π its step becomes a random negative value, and
		// at or below 0 a random positive one, so it oscillates instead of growing without limit.
		Random rnd=new Random();
		if(phase1>4*Math.PI) phaseStep1=-0.005f-0.0005f*rnd.nextInt(110);
		if(phase1<=0) phaseStep1=0.0052f+0.0005f*rnd.nextInt(120);
		if(phase2>4*Math.PI) phaseStep2=-0.0055f-0.0005f*rnd.nextInt(130);
		if(phase2<=0) phaseStep2=0.0053f+0.0005f*rnd.nextInt(110);
		if(phase3>4*Math.PI) phaseStep3=-0.0057f-0.0005f*rnd.nextInt(140);
		if(phase3<=0) phaseStep3=0.0055f+0.0005f*rnd.nextInt(120);
		// Speed scales the step; with Speed 10 the factor is 0.5, so a step of 0.01 moves the
		// phase by 0.005 per call, and calls happen only on alternate frames.
		phase1+=phaseStep1*0.05f*Speed;
		phase2+=phaseStep2*0.05f*Speed;
		phase3+=phaseStep3*0.05f*Speed;

		// Image is read once for the whole pass. Values outside 0..17 match no branch and leave
		// the heights and colours from the previous pass in place.
		int Shape=Image;
		// Ripple frequency grows with aspect ratio. On a 1080x1920 surface ag = 1.6*1080/1920 =
		// 0.9, so layer 0 of pattern 0 spans about 5*0.9 = 4.5 half-waves across the columns, plus
		// 0.2*phase.
		float ag=(1.6f*width0)/height0;
		double rc, tc, nc;
		float pa1,pa2,pa3;
		float r1,r2,r3;
		// Pattern 0: each channel is |sin| of a column sweep shifted per layer and by its own
		// phase.
		if(Shape==0){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=layer*0.5f;
						rc=	(Math.PI+pa1)*cols/gridCols+phase1;
						tc=0.7f*layer;
						r1=(float) Math.abs(Math.sin(rc+tc));
						pa2=layer*0.6f;
						r2=(float) Math.abs(Math.sin((Math.PI+pa2)*cols/gridCols-Math.PI/2+phase2+pa2));
						r3=(float) Math.abs(Math.sin((Math.PI+tc)*cols/gridCols-Math.PI+phase3+pa1));
						// These run in order, so r2 mixes in the already updated r1, and r3 the
						// updated r2.
						r1 = r1*r1+r3*0.2f;
						r2 = r2*r2+r1*0.2f;
						r3 = r3*r3+r2*0.2f;
						// Layer heights are centred at -0.5, 0 and 0.5, each with a 0.1 ripple
						// along the columns that drifts as its phase changes; all rows of a layer
						// share the same height profile.
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((5*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((6*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						// Folds values above 1 back down, so 1.2 becomes 0.8.
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						// Alpha is half the RGB length, taken before the 0.9 fold, so (1,1,1) gets
						// about 0.87. With additive blending this sets how strongly the point
						// brightens the screen.
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						// After the first fold every channel is at most 1, so this second fold
						// keeps it at most 0.9; for example 0.95 becomes 0.85.
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						// Alpha is zeroed on the first and last column of every layer, and on the
						// top and bottom rows of layer 0 only. Under additive blending those
						// borders then add nothing to the image.
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 1: colours come from squared sines of a column term pa1 that grows with the
		// layer and a row term pa2. Heights use |sin|, so each ripple only rises above its layer's
		// base.
		if(Shape==1){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=(cols+1)*3.14f*(layer+1)/(gridCols*maxLayer);
						pa2=rows*1f/gridRows;
						pa3 = (float) Math.pow(Math.sin(pa1)*Math.sin(pa2), 2.0);
						r1 =(float) Math.abs(Math.pow(Math.sin(pa1+phase1), 2.0)+pa3);
						r2 =(float) Math.abs(Math.pow(Math.sin(pa2+phase2), 2.0)+pa1);
						r3 = (float) Math.abs(Math.pow(Math.sin(pa3+phase3), 2.0)+pa2);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.abs(Math.sin((5*ag+0.2f*phase1)*Math.PI*cols/gridCols)));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.abs(Math.sin((5*ag+0.2f*phase2)*Math.PI*cols/gridCols)));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.abs(Math.sin((5*ag+0.2f*phase3)*Math.PI*cols/gridCols)));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 2: three sines of a diagonal sweep (columns plus rows plus a layer offset) pass
		// through nested sines. Then r*r + 0.3*sqrt(r) reshapes each channel: 0.5 becomes 0.462,
		// and 1 becomes 1.3, which the fold turns into 0.7.
		if(Shape==2){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=layer*0.5f;
						rc=	cols*Math.PI/gridCols+rows*1f/gridRows+pa1;
						pa2=(float) Math.sin(rc);
						pa3=(float) Math.sin(cols*Math.PI/gridCols-Math.PI/4+rows*1f/gridRows+pa1);
						r3=(float) Math.sin(cols*Math.PI/gridCols-Math.PI/2+rows*1f/gridRows+pa1);
						r1=(float) Math.abs(Math.sin(pa2+layer+phase1+Math.sin(r3+pa3)))+0.0001f;
						r2=(float) Math.abs(Math.sin(pa3+layer+phase1+0.5f+Math.sin(pa2+r3)))+0.0001f;
						r3=(float) Math.abs(Math.sin(r3+layer+phase1+1f+Math.sin(pa3+pa2)))+0.0001f;
						r1 = (float) (r1*r1+Math.sqrt(r1)*0.3f);
						r2 = (float) (r2*r2+Math.sqrt(r2)*0.3f);
						r3 = (float) (r3*r3+Math.sqrt(r3)*0.3f);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.abs(Math.sin((4*ag+0.2f*phase1)*Math.PI*cols/gridCols)));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.abs(Math.sin((4.5f*ag+0.2f*phase2)*Math.PI*cols/gridCols)));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.abs(Math.sin((5*ag+0.2f*phase3)*Math.PI*cols/gridCols)));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 3: pa2 shrinks toward the top layer through the factor maxLayer-layer+1, and the
		// shared pa3 term adds the same offset to all three channels.
		if(Shape==3){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=3f*cols/gridCols;
						pa2=3f*(rows+1)*(maxLayer-layer+1)/((gridRows+1)*(maxLayer+1));
						pa3=(float) Math.pow(Math.sin(pa1)+Math.sin(pa2), 2.0)*0.2f;
						r1 =(float) Math.abs(Math.pow(Math.sin(phase1+pa1), 2.0)+pa3);
						r2 =(float) Math.abs(Math.pow(Math.sin(phase2+pa2), 2.0)+pa3);
						r3 = (float) Math.abs(Math.pow(Math.sin(pa1+pa2+phase3), 2.0)+pa3);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.abs(Math.sin((4*ag+0.2f*phase1)*Math.PI*cols/gridCols)));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.abs(Math.sin((5*ag+0.2f*phase2)*Math.PI*cols/gridCols)));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.abs(Math.sin((6*ag+0.2f*phase3)*Math.PI*cols/gridCols)));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 4 is pattern 2 with rows weighted five times as strongly and a 0.01 floor
		// instead of 0.0001.
		if(Shape==4){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						rc=cols*Math.PI/gridCols+rows*5f/gridRows+layer*0.5f;
						pa2=(float) Math.sin(rc);
						pa3=(float) Math.sin(cols*Math.PI/gridCols-Math.PI/4+rows*5f/gridRows+layer*0.5f);
						r3=(float) Math.sin(cols*Math.PI/gridCols-Math.PI/2+rows*5f/gridRows+layer*0.5f);
						r1=(float) Math.abs(Math.sin(pa2+layer+phase1+Math.sin(r3+pa3)))+0.01f;
						r2=(float) Math.abs(Math.sin(pa3+layer+phase1+0.5f+Math.sin(pa2+r3)))+0.01f;
						r3=(float) Math.abs(Math.sin(r3+layer+phase1+1f+Math.sin(pa3+pa2)))+0.01f;
						r1 = (float) (r1*r1+Math.sqrt(r1)*0.3f);
						r2 = (float) (r2*r2+Math.sqrt(r2)*0.3f);
						r3 = (float) (r3*r3+Math.sqrt(r3)*0.3f);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.abs(Math.sin((4*ag+0.2f*phase1)*Math.PI*cols/gridCols)));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.abs(Math.sin((4.5f*ag+0.2f*phase2)*Math.PI*cols/gridCols)));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.abs(Math.sin((5*ag+0.2f*phase3)*Math.PI*cols/gridCols)));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 5, the default: neither pa1 nor pa2 depends on the layer, so all layers get the
		// same colours. Heights wobble with amplitude 2.5/gridCols (0.083 with 30 columns) and an
		// offset of sin(phase1 + layer).
		if(Shape==5){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=3.14f*cols/gridCols;
						pa2=3.14f*(rows+1)/(gridRows*(maxLayer+1));
						pa3=(float) Math.sin(pa2);
						r1=(float) Math.pow(Math.sin(phase1+pa1+Math.sin(pa1-phase3)+pa3), 2.0);
						r2=(float) Math.pow(Math.sin(phase2+pa2+Math.sin(pa1-phase1)+pa3), 2.0);
						r3=(float) Math.pow(Math.sin(pa2+pa1+phase3+Math.sin(pa1-phase2)+pa3), 2.0);
						// Raises low red values, so 0.1 becomes 0.5; red never goes below 0.3
						// before the curve below.
						if(r1<=0.3f) r1=0.6f-r1;
						r1 = (float) (r1*r1+Math.sqrt(r1)*0.3f);
						r2 = (float) (r2*r2+Math.sqrt(r2)*0.3f);
						r3 = (float) (r3*r3+Math.sqrt(r3)*0.3f);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 2.5f/gridCols*Math.sin(8f*ag*Math.PI*cols/gridCols+Math.sin(phase1)));
						if (layer==1) gridZ[1][rows][cols]=(float) (2.5f/gridCols*Math.sin(8f*ag*Math.PI*cols/gridCols+Math.sin(phase1+1)));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 2.5f/gridCols*Math.sin(8f*ag*Math.PI*cols/gridCols+Math.sin(phase1+2)));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 6: pattern 5's colour formula, but pa1 grows with the layer and the row term is
		// linear; all layers ripple with |sin| at 4*ag.
		if(Shape==6){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=3.14f*(cols+1)*(layer+1)/(gridCols*maxLayer);
						pa2=rows*1f/gridRows;
						pa3=(float) Math.sin(pa2);
						r1=(float) Math.pow(Math.sin(phase1+pa1+Math.sin(pa1-phase3)+pa3), 2.0);
						r2=(float) Math.pow(Math.sin(phase2+pa2+Math.sin(pa1-phase1)+pa3), 2.0);
						r3=(float) Math.pow(Math.sin(pa2+pa1+phase3+Math.sin(pa1-phase2)+pa3), 2.0);
						r1=(float) (r1*r1+Math.sqrt(r1)*0.3f);
						r2=(float) (r2*r2+Math.sqrt(r2)*0.3f);
						r3=(float) (r3*r3+Math.sqrt(r3)*0.3f);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.abs(Math.sin((4*ag+0.2f*phase1)*Math.PI*cols/gridCols)));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.abs(Math.sin((4*ag+0.2f*phase2)*Math.PI*cols/gridCols)));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.abs(Math.sin((4*ag+0.2f*phase3)*Math.PI*cols/gridCols)));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 7: pa2 grows with the layer, and unlike patterns 5, 6 and 8 the squared sines
		// skip the r*r + 0.3*sqrt(r) curve.
		if(Shape==7){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=3.14f*cols/gridCols;
						pa2=3.14f*(rows+1)*(layer+1)/(gridRows*maxLayer);
						pa3=(float) Math.sin(pa2);
						r1=(float) Math.pow(Math.sin(phase1+pa1+Math.sin(pa1-phase3)+pa3), 2.0);
						r2=(float) Math.pow(Math.sin(phase2+pa2+Math.sin(pa1-phase1)+pa3), 2.0);
						r3=(float) Math.pow(Math.sin(pa2+pa1+phase3+Math.sin(pa1-phase2)+pa3), 2.0);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((7*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 8 uses pattern 7's inputs, adds that curve and ripples at a lower frequency of
		// 4*ag.
		if(Shape==8){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=3.14f*cols/gridCols;
						pa2=3.14f*(rows+1)*(layer+1)/(gridRows*maxLayer);
						pa3=(float) Math.sin(pa2);
						r1=(float) Math.pow(Math.sin(phase1+pa1+Math.sin(pa1-phase3)+pa3), 2.0);
						r2=(float) Math.pow(Math.sin(phase2+pa2+Math.sin(pa1-phase1)+pa3), 2.0);
						r3=(float) Math.pow(Math.sin(pa2+pa1+phase3+Math.sin(pa1-phase2)+pa3), 2.0);
						r1 = (float) (r1*r1+Math.sqrt(r1)*0.3f);
						r2 = (float) (r2*r2+Math.sqrt(r2)*0.3f);
						r3 = (float) (r3*r3+Math.sqrt(r3)*0.3f);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((4*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((4*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((4*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 9: squared sines mixing two phases each, plus a shared pa3 term.
		if(Shape==9){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1=3.14f*cols/gridCols;
						pa2=3.14f*(rows+1)*(layer+1)/((gridRows+1)*(maxLayer+1));
						pa3=(float) Math.pow(Math.sin(pa1)*Math.sin(pa2), 2.0);
						r1=(float) (Math.pow(Math.sin(phase1+pa1+phase3), 2.0)+pa3);
						r2=(float) (Math.pow(Math.sin(phase2+pa2+phase3), 2.0)+pa3);
						r3=(float) (Math.pow(Math.sin(pa1+pa2-phase2), 2.0)+pa3);
						// Values below 0.5 are darkened by r/(1.52-r)²; for example 0.4 becomes
						// 0.4/1.2544 ≈ 0.319.
						if(r1<0.5f){
							r1=r1/((1.52f-r1)*(1.52f-r1));
						}
						if(r2<0.5f){
							r2=r2/((1.52f-r2)*(1.52f-r2));
						}
						if(r3<0.5f){
							r3=r3/((1.52f-r3)*(1.52f-r3));
						}
						// Red is squared and green is multiplied by blue, while blue keeps its own
						// value.
						r1=r1*r1;
						r2=r2*r3;
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.abs(Math.sin((4*ag+0.2f*phase1)*Math.PI*cols/gridCols)));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.abs(Math.sin((4*ag+0.2f*phase2)*Math.PI*cols/gridCols)));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.abs(Math.sin((4*ag+0.2f*phase3)*Math.PI*cols/gridCols)));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 10: each channel adds sin(2*previous channel)*0.5, so red drives green and green
		// drives blue.
		if(Shape==10){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1 = (float) (cols*Math.PI/gridCols);
						pa2 = (float) (Math.PI*(rows+1)*(layer+1)/((gridRows+1)*(maxLayer+1)));
						r1=(float) (Math.cos(pa1+phase1)*Math.sin(phase2+pa2)+Math.sin((float) Math.sqrt(Math.pow(pa1, 2.0)+Math.pow(pa2, 2.0)+0.0001f)*2f)*0.5f);
						r1=Math.abs(r1);
						r2=(float) (Math.sin(pa1+phase1)*Math.sin(phase2+pa2)+Math.sin(r1*2f)*0.5f);
						r2=Math.abs(r2);
						r3=(float) (Math.cos(pa2+phase1)*Math.sin(pa2+phase2)+Math.sin(r2*2f)*0.5f);
						r3=Math.abs(r3);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((5*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((6*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 11: the column term shifts by one column per layer, and the channels chain
		// through r1 and r2.
		if(Shape==11){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1 = (float) (Math.PI*(cols+layer)/gridCols);
						pa2 = (float) (Math.PI*(rows+1)*(layer+1)/(gridRows*maxLayer));
						pa3=(float) Math.sqrt(Math.pow(pa1, 2.0)+Math.pow(pa2, 2.0)+0.0001f);
						r1=(float) (Math.abs(Math.sin(phase1+pa1-Math.sin(pa1*pa2))));
						r2=(float) (Math.abs(Math.sin(phase2+pa2-Math.sin(pa2*pa3+r1))));
						r3=(float) (Math.abs(Math.sin(phase3+pa3-Math.sin(pa3*pa1+r2+r1))));
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((7*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 12: |cos| of each term plus a small ripple, divided by 15, driven by the product
		// pa1*pa2.
		if(Shape==12){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1 = (float) (cols*Math.PI/gridCols);
						pa2 = (float) (Math.PI*(rows+1)*(layer+1)/((gridRows+1)*(maxLayer+1)));
						pa3=(float) Math.sqrt(Math.pow(pa1, 2.0)+Math.pow(pa2, 2.0)+0.0001f);
						r1=(float) (Math.abs(Math.cos(phase1+pa1)+Math.cos(Math.sin(pa1*pa2)*15.707963267948966)/15f));
						r2=(float) (Math.abs(Math.cos(pa2+phase2)+Math.sin(Math.sin(pa1*pa2)*15.707963267948966)/15f));
						r3=(float) (Math.abs(Math.cos(pa3+phase3)+Math.sin(Math.sin(pa1*pa2)*15.707963267948966)/15f));
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((7*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 13: |sin| channels with a ripple divided by 13 at 2, 3 and 4 times their inputs;
		// the three layers ripple at 6, 7 and 8 times ag.
		if(Shape==13){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1 = (float) (cols*Math.PI/gridCols);
						pa2 = (float) (Math.PI*(rows+1)*(layer+1)/((gridRows+1)*(maxLayer+1)));
						pa3=(float) Math.sqrt(Math.pow(pa1, 2.0)+Math.pow(pa2, 2.0)+0.0001f);
						r1=(float) (Math.abs(Math.sin(phase1+pa1)+Math.sin((pa3+phase1)*2f)/13f));
						r2=(float) (Math.abs(Math.sin(pa2+phase2)+Math.sin((3f*(pa1+phase2)))/13f));
						r3=(float) (Math.abs(Math.sin(pa3+phase3)+Math.sin((4f*(pa2+phase3)))/13f));
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((6*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((7*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((8*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 14: the channels are squared, so cos plus a 0.1 ripple can reach about 1.1² =
		// 1.21 before the fold.
		if(Shape==14){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1 = (float) (cols*Math.PI/gridCols+layer*0.5f);
						pa2 = (float) (Math.PI*(rows+1)*(layer+1)/((gridRows+1)*(maxLayer+1)));
						pa3=(float) Math.sqrt(Math.pow(pa1, 2.0)+Math.pow(pa2, 2.0)+0.0001f);
						r1=(float) (Math.cos(phase1+pa1)+Math.sin(pa1*(pa3*2f))*0.1f);
						r1=r1*r1;
						r2=(float) (Math.cos(phase2+pa1)+Math.sin(pa2*(pa3*2f))*0.1f);
						r2=r2*r2;
						r3=(float) (Math.cos(pa1+phase3)+Math.sin(pa3*(pa3*2f))*0.1f);
						r3=r3*r3;
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((7*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 15 applies a stronger 0.5*sqrt(r) lift, so r=1 gives 1.5, which folds to 0.5.
		if(Shape==15){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1 = (float) (cols*Math.PI/gridCols);
						pa2 = (float) (Math.PI*(rows+1)*(layer+1)/((gridRows+1)*(maxLayer+1)));
						pa3=(float) Math.sqrt(Math.pow(pa1, 2.0)+Math.pow(pa2, 2.0)+0.0001f);
						r1=(float) (Math.abs(Math.sin(pa1+layer+phase1+Math.sin(pa3+pa2))));
						r2=(float) (Math.abs(Math.sin(pa2+layer+phase2+Math.sin(pa1+pa3))));
						r3=(float) (Math.abs(Math.sin(pa3+layer+phase3+Math.sin(pa2+pa1))));
						r1=(float) (r1*r1+Math.sqrt(r1)*0.5f);
						r2=(float) (r2*r2+Math.sqrt(r2)*0.5f);
						r3=(float) (r3*r3+Math.sqrt(r3)*0.5f);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase1)*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((7*ag+0.2f*phase2)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((7*ag+0.2f*phase3)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 16 has no row term, so colour is constant down each column and varies only with
		// column, layer and phase.
		if(Shape==16){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						rc=cols*Math.PI/gridCols;
						pa1=(float) Math.sin(rc+layer);
						pa2=(float) Math.sin(rc-Math.PI/4+layer);
						pa3=(float) Math.sin(rc-Math.PI/2+layer);
						r1=(float) (Math.abs(Math.sin(pa1+layer+phase1+Math.sin(pa3+pa2))));
						r2=(float) (Math.abs(Math.sin(pa2+layer+phase2+Math.sin(pa1+pa3))));
						r3=(float) (Math.abs(Math.sin(pa3+layer+phase3+Math.sin(pa2+pa1))));
						r1=(float) (r1*r1+Math.sqrt(r1)*0.5f);
						r2=(float) (r2*r2+Math.sqrt(r2)*0.5f);
						r3=(float) (r3*r3+Math.sqrt(r3)*0.5f);
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.abs(Math.sin((7*ag+0.2f*phase1)*Math.PI*cols/gridCols)));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.abs(Math.sin((7*ag+0.2f*phase2)*Math.PI*cols/gridCols)));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.abs(Math.sin((7*ag+0.2f*phase3)*Math.PI*cols/gridCols)));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f;
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

		// Pattern 17: the heights ignore the phases, so the layers keep fixed shapes while only
		// the colours move.
		if(Shape==17){
			for (int layer=0; layer <= maxLayer; layer++){
				for (int rows=0;rows<=gridRows;rows++){
					for (int cols=0;cols<=gridCols;cols++){
						pa1 = (float) (cols*Math.PI/gridCols+layer*2f);
						pa2 = (float) (rows*Math.PI/gridRows);
						r1=(float) Math.abs(Math.cos(phase1+pa1)+Math.sin(phase2+pa2)+Math.sin((float) Math.sqrt(Math.pow(pa1, 2.0)+Math.pow(pa2, 2.0)+0.0001f)*2f)*0.5f);
						r2=(float) (Math.abs(Math.sin(pa1+phase1)+Math.sin(phase2+pa2)+Math.sin(r1*2f)*0.5f));
						r3=(float) (Math.abs(Math.cos(phase1+pa2)+Math.sin(pa2+phase2)+Math.sin(r2*2f)*0.5f));
						if (layer==0) gridZ[0][rows][cols]=(float) (-0.5f+ 0.1f*Math.sin(7*ag*Math.PI*cols/gridCols));
						if (layer==1) gridZ[1][rows][cols]=(float) (0.1f*Math.sin((7*ag+0.25f)*Math.PI*cols/gridCols));
						if (layer==2) gridZ[2][rows][cols]=(float) (0.5f+ 0.1f*Math.sin((7*ag+0.5f)*Math.PI*cols/gridCols));
						if(r1>1) r1=2-r1;
						if(r2>1) r2=2-r2;
						if(r3>1) r3=2-r3;
						nc=(float) (Math.sqrt(r1*r1+r2*r2+r3*r3)*0.5f);
						if(r1>0.9f) r1=1.8f-r1;
						if(r2>0.9f) r2=1.8f-r2;
						if(r3>0.9f) r3=1.8f-r3;
						if(layer==0 && (rows==0||rows==gridRows)) nc=0f;
						if(cols==0||cols==gridCols) nc=0f;
						colorR[layer][rows][cols]=r1;
						colorG[layer][rows][cols]=r2;
						colorB[layer][rows][cols]=r3;
						colorA[layer][rows][cols]=(float) nc;
					}
				}
			}
		}

	}

	/**
	 * Re-lays the x/y grid for the current surface size and Quantity; called from
	 * onSurfaceChangedCustom.
	 */
	private void ScreenChanged(){
		// With Quantity 10 this gives 30 columns. It must not exceed the 50 used to size the
		// arrays, which limits Quantity to 20.
		gridCols=2*gridBase+10;
		// Upper bound that getVertex uses to size its index array before it stores the exact
		// count.
		sizeindex=(maxLayer+1)*6*(gridRows+1)*(gridCols+1);
		// Plain width/height here, without the 1.6 factor ColorSoft uses.
		float ag=(float)width0/height0;
		for (int rows=0;rows<=gridRows;rows++){
			for (int cols=0;cols<=gridCols;cols++){
				// x spans ±1.5*ag; on 1080x1920 ag = 0.5625, so x runs from -0.84375 to 0.84375.
				gridX[rows][cols]=3f*ag*(cols*1f/gridCols-0.5f);
				// y runs from 1.7 at row 0 down to -1.7 at row gridRows, a step of 0.68 with 5
				// rows.
				gridY[rows][cols]=3.4f*(0.5f-rows*1f/gridRows);
			}
		}
	}

	/**
	 * Computes a normal at every grid point of every layer from gridX/gridY and the heights
	 * ColorSoft just wrote, as the cross product of two edges leaving the point. Interior points
	 * use the next row and the diagonal. The last column, the last row and the corner use
	 * neighbours on the other side, because no next point exists there. This needs gridRows and
	 * gridCols of at least 1.
	 */
	private void getNormal(){
		float dx1,dx2,dy1,dy2,dz1,dz2;
		float x0,x1,y0,y1,z0,z1;
		float sf=0;
		// sf scales only the z component, so a smaller sf tilts the normals more and exaggerates
		// relief. With Segment 30, sf is 0.25 when Stripes is on and 0.8 when it is off.
		if(Stripes>0) sf=0.005f*Segment+0.1f;
		else sf=0.025f*Segment+0.05f;
		for (int layer=0; layer <= maxLayer; layer++){
			for (int rows=0;rows<gridRows;rows++){
				for (int cols=0;cols<gridCols;cols++){
					x0=gridX[rows][cols];
					x1=gridX[rows+1][cols];
					dx1=x1-x0;
					dx2=gridX[rows+1][cols+1]-x0;
					y0=gridY[rows][cols];
					y1=gridY[rows+1][cols];
					dy1=y1-y0;
					dy2=gridY[rows+1][cols+1]-y0;
					z0=gridZ[layer][rows][cols];
					z1=gridZ[layer][rows+1][cols];
					dz1=z1-z0;
					dz2=gridZ[layer][rows+1][cols+1]-z0;
					// Cross product of the edge to (rows+1,cols) and the edge to (rows+1,cols+1).
					// For a flat layer only z is nonzero: 0.68 times the column step, pointing
					// toward +z where the light is.
					normalX[layer][rows][cols]=dy1*dz2-dz1*dy2;
					normalY[layer][rows][cols]=dz1*dx2-dz2*dx1;
					normalZ[layer][rows][cols]=(dx1*dy2-dy1*dx2)*sf;
				}
			}
		}
		// Last column: the edges go to the previous column and then to the next row. This order
		// keeps z positive, matching the interior normals.
		for (int layer=0; layer <= maxLayer; layer++){
			for (int rows=0;rows<gridRows;rows++){
				x0=gridX[rows][gridCols];
				x1=gridX[rows+1][gridCols];
				dx1=gridX[rows][gridCols-1]-x0;
				dx2=x1-x0;
				y0=gridY[rows][gridCols];
				y1=gridY[rows+1][gridCols];
				dy1=gridY[rows][gridCols-1]-y0;
				dy2=y1-y0;
				z0=gridZ[layer][rows][gridCols];
				z1=gridZ[layer][rows+1][gridCols];
				dz1=gridZ[layer][rows][gridCols-1]-z0;
				dz2=z1-z0;
				normalX[layer][rows][gridCols]=dy1*dz2-dz1*dy2;
				normalY[layer][rows][gridCols]=dz1*dx2-dz2*dx1;
				normalZ[layer][rows][gridCols]=(dx1*dy2-dy1*dx2)*sf;
			}
		}
		// Last row: the edges go to the next column and to the row above; the corner point is left
		// to the final pass.
		for (int layer=0; layer <= maxLayer; layer++){
			for (int cols=0;cols<gridCols;cols++){
				x0=gridX[gridRows][cols];
				x1=gridX[gridRows][cols+1];
				dx1=x1-x0;
				dx2=gridX[gridRows-1][cols]-x0;
				y0=gridY[gridRows][cols];
				y1=gridY[gridRows][cols+1];
				dy1=y1-y0;
				dy2=gridY[gridRows-1][cols]-y0;
				z0=gridZ[layer][gridRows][cols];
				z1=gridZ[layer][gridRows][cols+1];
				dz1=z1-z0;
				dz2=gridZ[layer][gridRows-1][cols]-z0;
				normalX[layer][gridRows][cols]=dy1*dz2-dz1*dy2;
				normalY[layer][gridRows][cols]=dz1*dx2-dz2*dx1;
				normalZ[layer][gridRows][cols]=(dx1*dy2-dy1*dx2)*sf;
			}
		}
		// Corner point (gridRows, gridCols): the edges go to the row above and the column to the
		// left, again giving a positive z on a flat layer.
		for (int layer=0; layer <= maxLayer; layer++){
			x0=gridX[gridRows][gridCols];
			x1=gridX[gridRows-1][gridCols];
			dx1=x1-x0;
			dx2=gridX[gridRows][gridCols-1]-x0;
			y0=gridY[gridRows][gridCols];
			y1=gridY[gridRows-1][gridCols];
			dy1=y1-y0;
			dy2=gridY[gridRows][gridCols-1]-y0;
			z0=gridZ[layer][gridRows][gridCols];
			z1=gridZ[layer][gridRows-1][gridCols];
			dz1=z1-z0;
			dz2=gridZ[layer][gridRows][gridCols-1]-z0;
			normalX[layer][gridRows][gridCols]=dy1*dz2-dz1*dy2;
			normalY[layer][gridRows][gridCols]=dz1*dx2-dz2*dx1;
			normalZ[layer][gridRows][gridCols]=(dx1*dy2-dy1*dx2)*sf;
		}
	}

	/**
	 * Expands each cell of each layer into two triangles of six separate, unshared vertices,
	 * copying positions, adjusted normals and colours into the flat arrays. It then uploads all
	 * four buffers and stores the vertex count. It reads the normals from getNormal, so it must
	 * run after it.
	 */
	private void getVertex(){
		// With the default Stripes 0, sf is 0 and n1..n3 vanish, so each vertex uses only its own
		// normal. Otherwise the sum of the cell's four corner normals, scaled by sf with x and y
		// negated, is added to every vertex of that cell.
		float sf=Stripes*0.05f;
		float n1,n2,n3;
		// Sized from sizeindex, which here is either ScreenChanged's upper bound or the previous
		// exact count; both are at least the number of entries written below.
		short[] indices=new short[sizeindex];
		int s=0;
		int v=0;
		int c=0;
		for (int layer=0; layer <= maxLayer; layer++){
			for (int rows=0;rows<gridRows;rows++){
				for (int cols=0;cols<gridCols;cols++){
					n1=-sf* ( normalX[layer][rows][cols]+ normalX[layer][rows+1][cols]+ normalX[layer][rows+1][cols+1]+ normalX[layer][rows][cols+1]);
					n2=-sf* ( normalY[layer][rows][cols]+ normalY[layer][rows+1][cols]+ normalY[layer][rows+1][cols+1]+ normalY[layer][rows][cols+1]);
					n3=sf* ( normalZ[layer][rows][cols]+ normalZ[layer][rows+1][cols]+ normalZ[layer][rows+1][cols+1]+ normalZ[layer][rows][cols+1]);
					// First triangle: (row,col), (row+1,col), (row+1,col+1).
					vertex[v]=gridX[rows][cols];
					normal[v]=n1+normalX[layer][rows][cols];
					v++;
					vertex[v]= gridY[rows][cols];
					normal[v]=n2+normalY[layer][rows][cols];
					v++;
					vertex[v]= gridZ[layer][rows][cols];
					normal[v]=n3+normalZ[layer][rows][cols];
					v++;
					color[c]=colorR[layer][rows][cols];
					c++;
					color[c]=colorG[layer][rows][cols];
					c++;
					color[c]=colorB[layer][rows][cols];
					c++;
					color[c]=colorA[layer][rows][cols];
					c++;
					// Indices are simply 0,1,2,..., so drawing walks the vertices in order; the
					// highest, 4499 with 50 columns, fits in a short.
					indices[s]=(short)(s);
					s++;
					vertex[v]=gridX[rows+1][cols];
					normal[v]=n1+normalX[layer][rows+1][cols];
					v++;
					vertex[v]=gridY[rows+1][cols];
					normal[v]=n2+normalY[layer][rows+1][cols];
					v++;
					vertex[v]=gridZ[layer][rows+1][cols];
					normal[v]=n3+normalZ[layer][rows+1][cols];
					v++;
					color[c]=colorR[layer][rows+1][cols];
					c++;
					color[c]=colorG[layer][rows+1][cols];
					c++;
					color[c]=colorB[layer][rows+1][cols];
					c++;
					color[c]=colorA[layer][rows+1][cols];
					c++;
					indices[s]=(short)(s);
					s++;
					vertex[v]=gridX[rows+1][cols+1];
					normal[v]=n1+normalX[layer][rows+1][cols+1];
					v++;
					vertex[v]=gridY[rows+1][cols+1];
					normal[v]=n2+normalY[layer][rows+1][cols+1];
					v++;
					vertex[v]=gridZ[layer][rows+1][cols+1];
					normal[v]=n3+normalZ[layer][rows+1][cols+1];
					v++;
					color[c]=colorR[layer][rows+1][cols+1];
					c++;
					color[c]=colorG[layer][rows+1][cols+1];
					c++;
					color[c]=colorB[layer][rows+1][cols+1];
					c++;
					color[c]=colorA[layer][rows+1][cols+1];
					c++;
					indices[s]=(short)(s);
					s++;
					// Second triangle: (row,col), (row+1,col+1), (row,col+1). It has the same
					// winding as the first, which matters because face culling is enabled.
					vertex[v]=gridX[rows][cols];
					normal[v]=n1+normalX[layer][rows][cols];
					v++;
					vertex[v]= gridY[rows][cols];
					normal[v]=n2+normalY[layer][rows][cols];
					v++;
					vertex[v]= gridZ[layer][rows][cols];
					normal[v]=n3+normalZ[layer][rows][cols];
					v++;
					color[c]=colorR[layer][rows][cols];
					c++;
					color[c]=colorG[layer][rows][cols];
					c++;
					color[c]=colorB[layer][rows][cols];
					c++;
					color[c]=colorA[layer][rows][cols];
					c++;
					indices[s]=(short)(s);
					s++;
					vertex[v]=gridX[rows+1][cols+1];
					normal[v]=n1+normalX[layer][rows+1][cols+1];
					v++;
					vertex[v]=gridY[rows+1][cols+1];
					normal[v]=n2+normalY[layer][rows+1][cols+1];
					v++;
					vertex[v]=gridZ[layer][rows+1][cols+1];
					normal[v]=n3+normalZ[layer][rows+1][cols+1];
					v++;
					color[c]=colorR[layer][rows+1][cols+1];
					c++;
					color[c]=colorG[layer][rows+1][cols+1];
					c++;
					color[c]=colorB[layer][rows+1][cols+1];
					c++;
					color[c]=colorA[layer][rows+1][cols+1];
					c++;
					indices[s]=(short)(s);
					s++;
					vertex[v]=gridX[rows][cols+1];
					normal[v]=n1+normalX[layer][rows][cols+1];
					v++;
					vertex[v]=gridY[rows][cols+1];
					normal[v]=n2+normalY[layer][rows][cols+1];
					v++;
					vertex[v]=gridZ[layer][rows][cols+1];
					normal[v]=n3+normalZ[layer][rows][cols+1];
					v++;
					color[c]=colorR[layer][rows][cols+1];
					c++;
					color[c]=colorG[layer][rows][cols+1];
					c++;
					color[c]=colorB[layer][rows][cols+1];
					c++;
					color[c]=colorA[layer][rows][cols+1];
					c++;
					indices[s]=(short)(s);
					s++;
				}
			}
		}
		// Each put writes from position 0, where the previous upload left it, and the rewind lets
		// GL read from the start. The vertex, normal and colour arrays are written in full,
		// including any tail left from a larger grid, but only the first sizeindex vertices are
		// drawn.
		indexBuffer.put(indices);
		indexBuffer.position(0);
		colorBuffer.put(color);
		colorBuffer.position(0);
		vertexBuffer.put(vertex);
		vertexBuffer.position(0);
		normalBuffer.put(normal);
		normalBuffer.position(0);
		// From here on sizeindex is the exact count: 3 layers * 5 rows * 30 columns * 6 = 2700 at
		// the defaults.
		sizeindex=s;
	}

	/**
	 * Per frame, this may rebuild the mesh, turns the drag offset into a camera orbit, updates the
	 * matrices and shader uniforms, and draws all triangles in one call.
	 */
	@Override
	public void onDrawFrameCustom(GL10 gl) {
		float yaw=0;
		float pitch=0;
		float Mx=0;
		float My=0;
		float Mz=2.5f;

		// The mesh is rebuilt on every second frame.
		if(fps0==0){
			ColorSoft();
			getNormal();
			getVertex();
		}
		// fps0 alternates 0,1,0,..., so the rebuild runs on frames 0, 2, 4, ...; the other frames
		// redraw the same buffers, possibly with a moved camera.
		fps0++;
		if(fps0>1) fps0=0;

		// Drag limit in touch_x units; on 1080x1920 it is 0.5*1920/1080 = 0.889.
		float dragLimit=0.5f*height0/width0;
		// Outside ±0.02 the offset creeps back toward 0 by 0.01 per frame, and past ±dragLimit the
		// overshoot is removed. These checks read the previous frame's touch_x, which is
		// recomputed just below.
		if(touch_x>0.02f) touch_x_1-=0.01f;
		if(touch_x<-0.02f) touch_x_1+=0.01f;
		if(touch_x>dragLimit) touch_x_1-=(touch_x-dragLimit);
		if(touch_x<-dragLimit) touch_x_1-=(touch_x+dragLimit);
		touch_x=touch_x_0+touch_x_1;
		// The yaw goes straight into Math.cos and Math.sin, so it is in radians, and a change of 1
		// in touch_x turns the camera by 1 radian.
		yaw=270f-touch_x;

		// Mx and My end as 0 whatever the rotation, so the camera always starts from (0, 0, 2.5).
		Mx=0*(float) (Math.cos(0)* Mx-Math.sin(0)* My);
		My=0*(float) (Math.sin(0)* Mx+Math.cos(0)* My);
		// The yaw rotates that start point about the y axis, so the camera moves on a circle of
		// radius 2.5 in the x-z plane around the origin. With pitch 0 the next two lines leave My2
		// at 0 and Mz2 unchanged.
		float Mx2=(float) (Math.cos(yaw)*Mx-Math.sin(yaw)*Mz);
		float Mz2=(float) (Math.sin(yaw)*Mx+Math.cos(yaw)*Mz);
		float My2=(float) (Math.cos(pitch)*My-Math.sin(pitch)*Mz2);
		Mz2=(float) (Math.sin(pitch)*My+Math.cos(pitch)*Mz2);
		// The view looks at the origin with +y up; with an identity model matrix, MVP is
		// projection times view.
		Matrix.setLookAtM(viewMatrix, 0, Mx2, My2, Mz2, 0, 0, 0, 0,1.0f,0.0f);
		Matrix.multiplyMM(modelViewMatrix,0,viewMatrix,0,modelMatrix,0);
		Matrix.multiplyMM(modelViewProjectionMatrix,0,projectionMatrix,0,modelViewMatrix,0);

		// Sets up GL if onSurfaceCreatedCustom has not created the shader, using the same state
		// and shader sources so both paths render identically.
		if(mShader==null){
			threadH=Thread.currentThread().hashCode();
			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glEnable(GLES20.GL_BLEND);
			// Additive blending weighted by source alpha: each fragment adds alpha*colour to what
			// is already drawn, so overlapping layers brighten and zero-alpha borders vanish.
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			// The vertex shader passes the untransformed position, the normalised normal and the
			// colour on. The fragment shader lights with ambient 0.1, diffuse 0.7 and specular 0.3
			// at exponent 40, and multiplies the total into all four colour channels, alpha
			// included.
			mShader=new Shader(
					"uniform mat4 u_modelViewProjectionMatrix;"+
							"attribute vec3 a_vertex;"+
							"attribute vec3 a_normal;"+
							"attribute vec4 a_color;"+
							"varying vec3 v_vertex;"+
							"varying vec3 v_normal;"+
							"varying vec4 v_color;"+
							"void main() {"+
							"v_vertex=a_vertex;"+
							"vec3 n_normal=normalize(a_normal);"+
							"v_normal=n_normal;"+
							"v_color=a_color;"+
							"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+
							"}",
					"precision mediump float;"+
							"uniform vec3 u_camera;"+
							"uniform vec3 u_lightPosition;"+
							"varying vec3 v_vertex;"+
							"varying vec3 v_normal;"+
							"varying vec4 v_color;"+
							"void main() {"+
							"vec3 n_normal=normalize(v_normal);"+
							"vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
							"vec3 lookvector = normalize(u_camera - v_vertex);"+
							"float ambient=0.1;"+
							"float k_diffuse=0.7;"+
							"float k_specular=0.3;"+
							"float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"+
							"vec3 reflectvector = reflect(-lightvector, n_normal);"+
							"float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"+
							"gl_FragColor = (ambient+diffuse+specular)*v_color;"+
							"}"
			);
			// Buffers are linked only here; getVertex keeps refilling these same buffer objects.
			mShader.linkVertexBuffer(vertexBuffer);
			mShader.linkNormalBuffer(normalBuffer);
			mShader.linkColorBuffer(colorBuffer);
		}
		// Matrix, camera and light are pushed every frame because the camera can move between
		// frames.
		mShader.linkModelViewProjectionMatrix(modelViewProjectionMatrix);
		mShader.linkCamera(Mx2, My2, Mz2);
		mShader.linkLightSource(xLightPosition, yLightPosition, zLightPosition);
		// Draws only on the thread whose hash was stored during setup.
		if(Thread.currentThread().hashCode()==threadH) {
			synchronized (Thread.currentThread()) {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
				// Clears, then draws sizeindex vertices from the last rebuild in one indexed call,
				// with each three forming a triangle.
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, sizeindex, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
			}
		}

	}

	/**
	 * Sets the viewport and a perspective frustum for the new size, and re-lays the grid when the
	 * size or Quantity has changed.
	 */
	@Override
	public void onSurfaceChangedCustom(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		float ratio = (float) width / height;
		// The frustum has half-height 0.055 at near 0.1 and a half-width scaled by aspect ratio;
		// on 1080x1920 the ratio is 0.5625, so left = -0.0309.
		float left=-0.055f*ratio;
		float right=0.055f*ratio;
		float bottom = -0.055f;
		float top = 0.055f;
		float near = 0.1f;
		float far = 10.0f;
		// The first call always re-lays the grid, because width0 and height0 start at 0. The new
		// gridCols reaches the drawn mesh at the next rebuild.
		if(width0!=width || height0!=height || gridBase!=Quantity){
			width0=width; height0=height;
			gridBase=Quantity;
			ScreenChanged();
		}
		Matrix.frustumM(projectionMatrix, 0, left, right, bottom, top, near, far);
		// Combines the new projection with the current view so the matrix is valid before the next
		// frame recomputes it.
		Matrix.multiplyMM(modelViewProjectionMatrix,0,projectionMatrix,0,modelViewMatrix,0);
	}

	/**
	 * Sets up GL state and compiles the shader for a new context, recording the GL thread's hash
	 * so that onDrawFrameCustom draws only on it.
	 */
	@Override
	public void onSurfaceCreatedCustom(GL10 gl, EGLConfig config) {
		threadH=Thread.currentThread().hashCode();
		// With culling enabled, triangle winding decides which side of the ribbons is visible.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		mShader=new Shader(
				"uniform mat4 u_modelViewProjectionMatrix;"+
						"attribute vec3 a_vertex;"+
						"attribute vec3 a_normal;"+
						"attribute vec4 a_color;"+
						"varying vec3 v_vertex;"+
						"varying vec3 v_normal;"+
						"varying vec4 v_color;"+
						"void main() {"+
						"v_vertex=a_vertex;"+
						"vec3 n_normal=normalize(a_normal);"+
						"v_normal=n_normal;"+
						"v_color=a_color;"+
						"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);"+
						"}",
				"precision mediump float;"+
						"uniform vec3 u_camera;"+
						"uniform vec3 u_lightPosition;"+
						"varying vec3 v_vertex;"+
						"varying vec3 v_normal;"+
						"varying vec4 v_color;"+
						"void main() {"+
						"vec3 n_normal=normalize(v_normal);"+
						"vec3 lightvector = normalize(u_lightPosition - v_vertex);"+
						"vec3 lookvector = normalize(u_camera - v_vertex);"+
						"float ambient=0.1;"+
						"float k_diffuse=0.7;"+
						"float k_specular=0.3;"+
						"float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"+
						"vec3 reflectvector = reflect(-lightvector, n_normal);"+
						"float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"+
						"gl_FragColor = (ambient+diffuse+specular)*v_color;"+
						"}");
		// Links the buffers that the constructor allocated and getVertex refills.
		mShader.linkVertexBuffer(vertexBuffer);
		mShader.linkNormalBuffer(normalBuffer);
		mShader.linkColorBuffer(colorBuffer);		
	}
	
	// Touch Event

	public void onTouchEvent(MotionEvent motionEvent) {
		// Every event except UP adds (x_down - current x)*0.0025 to touch_x_1. A finger held 100
		// pixels left of the down point adds 0.25 on each move event, and this keeps adding while
		// the finger stays away from the down point.
		int action=motionEvent.getAction();
		if(action!=MotionEvent.ACTION_UP){
			// Any action other than MOVE or UP, such as DOWN, resets the reference point, so that
			// event contributes 0.
			if(action!=MotionEvent.ACTION_MOVE){
				x_down=motionEvent.getX();
			}
			touch_x_0=(x_down-motionEvent.getX())*0.0025f;
		}
		// touch_x_0 is folded in and cleared straight away, so onDrawFrameCustom normally sees it
		// as 0; on UP it is already 0 and nothing is added.
		touch_x_1+=touch_x_0;
		touch_x_0=0;
	}

}
