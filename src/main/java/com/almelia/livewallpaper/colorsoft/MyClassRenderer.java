/*
 * Renders an animated wallpaper of three translucent, wavy ribbon layers with OpenGL ES 2.0. On
 * every second frame, ColorSoft advances three bouncing phases and rewrites each grid point's
 * height and RGBA for the selected pattern. getNormal then derives face normals from those
 * heights, and getVertex expands every grid cell into two triangles in flat arrays that are copied
 * into direct buffers. onDrawFrame orbits the camera around the vertical axis by an external angle
 * plus a touch offset, and draws additively blended triangles. onSurfaceChanged fixes the screen
 * size and the x/y grid that all three steps read, and onTouchEvent only moves the shared drag
 * offsets.
 */
package com.almelia.livewallpaper.colorsoft;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL thread calls onSurfaceCreated, then onSurfaceChanged, then onDrawFrame repeatedly.
 * onTouchEvent is a plain public method that only updates the drag fields onDrawFrame reads.
 */
public class MyClassRenderer implements GLSurfaceView.Renderer{
	/**
	 * Created in onSurfaceCreated; onDrawFrame calls into it every frame, so it is null until a
	 * surface exists.
	 */
	private Shader mShader;

	/**
	 * Loops run ly<=layers, so the value 2 gives three layers (0, 1, 2); every pattern centres
	 * them at z -0.5, 0 and +0.5.
	 */
	private int layers=2; //图层数目
	/**
	 * There are gridCols+1 = 6 points along index j, which ScreenChanged maps to screen y from top
	 * to bottom.
	 */
	private int gridCols = 5;
	/**
	 * There are gridRows+1 points along index i, mapped to screen x. The starting value 50 sizes
	 * every array and buffer in the constructor; ScreenChanged later resets it to gridBase*2+10
	 * without reallocating.
	 */
	private int gridRows = 50;
	/**
	 * Copy of Quantity; onSurfaceChanged compares the two to detect a quality change and rebuild
	 * the grid.
	 */
	private int gridBase = 20;
	/**
	 * Starts as a capacity count of six vertices per grid point per layer; getVertex overwrites it
	 * with the number of indices actually emitted, which glDrawElements draws.
	 */
	private int sizeindex;

	/**
	 * x and y are shared by all layers and indexed [j][i]; only the heights in gridZ0 differ per
	 * layer ([layer][j][i]).
	 */
	private float[][] gridX0;
	private float[][] gridY0;
	private float[][][] gridZ0;

	/**
	 * Each entry holds the face normal of the cell whose first corner is that point, filled by
	 * getNormal and read by getVertex.
	 */
	private float[][][] normalX; //x-方向n分量
	private float[][][] normalY; 
	private float[][][] normalZ;

	/**
	 * Per-point RGBA written by ColorSoft; alpha is forced to 0 on the ribbon edges.
	 */
	private float[][][] colorR; //颜色
	private float[][][] colorG;
	private float[][][] colorB;
	private float[][][] colorA;

	/**
	 * Flat staging arrays with 3 floats per vertex for position and normal, and 4 for color; each
	 * cell contributes six vertices.
	 */
	private float[] normal;//法线
	private float[] vertex;//顶点

	private float[] color;

	/**
	 * Direct native-order buffers handed to the shader once in onSurfaceCreated and refilled in
	 * place by getVertex.
	 */
	private FloatBuffer vertexBuffer;
	private FloatBuffer normalBuffer;
	private ShortBuffer indexBuffer;
	private FloatBuffer colorBuffer;

	/**
	 * Last surface size. Both are 0 until the first onSurfaceChanged, so that first call always
	 * takes the rebuild branch.
	 */
	private int width0;
	private int height0;
	/**
	 * Hash code of the thread that ran onSurfaceCreated; onDrawFrame only issues draw calls when
	 * its own thread hashes the same.
	 */
	private int threadH=0;

	/**
	 * touch_x_1 is the offset kept from finished drags, touch_x_0 the offset of the drag in
	 * progress, x_down the drag's start x, and touch_x their sum, used as a camera angle.
	 */
	private float touch_x_1;
	private float touch_x_0;
	private float x_down;
	private float touch_x;


	/**
	 * Toggles 0,1,0,1 so the mesh is recomputed on every second frame only.
	 */
	private int fps0=0;
	/**
	 * The light stays fixed at (0, 0, 100), far in front of the layers along +z.
	 */
	private float xLightPosition=0f;
	private float yLightPosition=0f;
	private float zLightPosition = 100f;

	/**
	 * modelMatrix stays identity; the view and projection matrices are rebuilt in onDrawFrame and
	 * onSurfaceChanged.
	 */
	private float[] modelMatrix = new float[16];
	private float[] viewMatrix = new float[16];
	private float[] modelViewMatrix = new float[16];
	private float[] projectionMatrix = new float[16];
	private float[] modelViewProjectionMatrix = new float[16];

	/**
	 * Settings read on each update: Quantity sets gridRows, Segment and Stripes scale the normals,
	 * Image picks pattern 0 to 17, and Speed multiplies the phase step.
	 */
	static int Quantity;
	static int Segment;
	static int Stripes;
	static int Image;
	static int Speed;

	/**
	 * The phases start at 0 and bounce between 0 and 4π in ColorSoft; the speeds are their signed
	 * per-update increments before scaling.
	 */
	private float speedA,speedB,speedC;
	private float phaseA, phaseB, phaseC;

	public MyClassRenderer() {
		Matrix.setIdentityM(modelMatrix, 0);
		// Camera at (0, 0, 2.5) looking at the origin with y up. onDrawFrame computes this same
		// position when the orbit angle is 0.
		Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 2.5f, 0f, 0f, 0f, 0f, 1f, 0f);
		Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		
		Random rand = new Random();
		// nextInt(100) returns 0 to 99, so speedA starts in [0.005, 0.0545]; all three start
		// positive, so the phases first increase.
		speedA=0.005f+rand.nextInt(100)*0.0005f; //随机速度
		speedB=0.0052f+rand.nextInt(110)*0.0005f;
		speedC=0.0054f+rand.nextInt(120)*0.0005f;

		// With the starting values this is 3*6*6*51 = 5508. getVertex emits only 6 indices per
		// cell, and there are fewer cells than points, so this is an upper bound.
		sizeindex=(layers+1)*6*(gridCols+1)*(gridRows+1); //序号数,6表示每次2个三角形
		normal=new float[3*sizeindex];
		vertex=new float[3*sizeindex];

		color=new float[4*sizeindex];

		// The grids are allocated once with 51 entries along i; ScreenChanged reuses them at
		// whatever size gridRows then has.
		gridX0=new float[gridCols+1][gridRows+1];
		gridY0=new float[gridCols+1][gridRows+1];
		gridZ0=new float[layers+1][gridCols+1][gridRows+1];

		normalX=new float[layers+1][gridCols+1][gridRows+1]; //x-方向n分量
		normalY=new float[layers+1][gridCols+1][gridRows+1];
		normalZ=new float[layers+1][gridCols+1][gridRows+1];

		colorR=new float[layers+1][gridCols+1][gridRows+1]; //颜色
		colorG=new float[layers+1][gridCols+1][gridRows+1];
		colorB=new float[layers+1][gridCols+1][gridRows+1];
		colorA=new float[layers+1][gridCols+1][gridRows+1];

		// 5508 vertices * 3 floats * 4 bytes = 66096 bytes. Native byte order is required so GL
		// reads the floats correctly.
		ByteBuffer vbb1 = ByteBuffer.allocateDirect(3*sizeindex*4); //sizeindex vertices, 3 coords 每顶点, 4 byte 每数值
		vbb1.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb1.asFloatBuffer();
		vertexBuffer.position(0);

		ByteBuffer vbb2 = ByteBuffer.allocateDirect(3*sizeindex*4); //sizeindex vertices, 3 coords 每顶点, 4 byte 每数值
		vbb2.order(ByteOrder.nativeOrder());
		normalBuffer = vbb2.asFloatBuffer();
		normalBuffer.position(0);

		// All-zero placeholder indices until the first getVertex writes the real sequence.
		short indices[] =new short [sizeindex]; //预设各端点为单独三角形
		ByteBuffer ibb = ByteBuffer.allocateDirect(2*sizeindex); //每数值2 Bytes
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb.asShortBuffer();//转换为Short型缓冲
		indexBuffer.put(indices); //向缓冲区中放入顶点坐标数据
		indexBuffer.position(0); //设置缓冲区起始位置
		
		ByteBuffer vbb3 = ByteBuffer.allocateDirect(4*sizeindex*4); //sizeindex vertices, 4 coords 每顶点, 4 byte 每数值
		vbb3.order(ByteOrder.nativeOrder());
		colorBuffer = vbb3.asFloatBuffer();
		
		// Takes the quality setting at construction; onSurfaceChanged compares it again and
		// rebuilds the grid when it differs.
		gridBase=Quantity; //网格质量
	}


	/**
	 * Advances the three phases, then fills gridZ0 and the color arrays for every layer and point
	 * using the block that matches Image. Every block uses the same post-processing: fold, alpha
	 * from brightness, second fold, and transparent edges. An Image outside 0 to 17 matches no
	 * block and leaves last frame's heights and colors unchanged.
	 */
	private void ColorSoft() {
		
		Random rand = new Random(); //随机生成器
		// Bounce: once phaseA passes 4π (about 12.566) it gets a new negative speed, and once it
		// reaches 0 a new positive one. Each magnitude is picked at random again on every update
		// the phase spends beyond a bound.
		if (phaseA>4f*Math.PI) {
			speedA=(-0.005f-rand.nextInt(110)*0.0005f); //随机方向
		}
		if (phaseA<=0) {
			speedA=(0.0052f+rand.nextInt(120)*0.0005f);
		}
		if (phaseB>4f*Math.PI) speedB=(-0.0055f-rand.nextInt(130)*0.0005f);
		if (phaseB<=0) speedB=(0.0053f+rand.nextInt(110)*0.0005f);
		if (phaseC>4f*Math.PI) speedC=(-0.0057f-rand.nextInt(140)*0.0005f);
		if (phaseC<=0) speedC=(0.0055f+rand.nextInt(120)*0.0005f);

		// Step example: speedA 0.01 with Speed 10 gives 0.01*0.05*10 = 0.005 per update. A Speed
		// of 0 freezes all three phases.
		phaseA+=speedA*0.05f*Speed; //随机运动
		phaseB+=speedB*0.05f*Speed;
		phaseC+=speedC*0.05f*Speed;
		// Image is read once, so a whole pass writes a single pattern.
		int image=Image; //图形样式
		// Unlike ScreenChanged, this ratio is scaled by 1.6. A 1080x1920 surface gives 0.9, which
		// then sets how many ripples fit along the rows.
		float aspectRatio=1.6f*width0/height0;

		if (image==0) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						// |sin| keeps each base channel in [0, 1]. The layer index shifts both
						// frequency and phase, so the three ribbons differ in color.
						float cR=(float)(Math.abs(Math.sin((ly*.5f+Math.PI)*i/gridRows+phaseA+0.7f*ly)));
						float cG=(float)(Math.abs(Math.sin((ly*.6f+Math.PI)*i/gridRows-Math.PI*0.5f+phaseB+ly*.6f)));
						float cB=(float)(Math.abs(Math.sin((0.7f*ly+Math.PI)*i/gridRows-Math.PI+phaseC+ly*.5f)));
						// The order matters because green uses the updated red and blue uses the
						// updated green. For example, cR=cG=cB=1 gives 1.2, then 1.24, then 1.248.
						cR=cR*cR+cB*.2f;
						cG=cG*cG+cR*.2f;
						cB=cB*cB+cG*.2f;
						if (ly==0) { //底层
							// sin(π*k*i/gridRows) makes k half-waves across the rows. With
							// aspectRatio 0.9 and phaseA 0, k is 4.5. The amplitude of 0.1 keeps
							// layer 0 within [-0.6, -0.4], and at i=0 the height is exactly -0.5.
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*5f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*6f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=cR; //颜色
						aG=cG;
						aB=cB;
						
						// First fold reflects values above 1 back down, so 1.3 becomes 0.7. Inputs
						// up to 2 end up in [0, 1].
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight;
						
						// Alpha is half the length of the folded RGB, taken before the second
						// fold, so its largest value is sqrt(3)/2 ≈ 0.866 when all channels are 1.
						aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						// Second fold reflects around 0.9, so 0.95 becomes 0.85. Channels that
						// came out of the first fold at up to 1 end at 0.8 or above.
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						// Because blending adds color scaled by alpha, zero-alpha vertices add
						// nothing. This fades every layer at the first and last rows (left and
						// right), and the bottom layer also at its top and bottom.
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0; //边缘透明
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 1 drives color from XI1 and YJ2, and its heights use |sin|, so every layer only
		// rises above its centre.
		if (image==1) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						// XI1 grows with both row and layer. At i=gridRows=50 and ly=2 it reaches
						// 3.14*51*3/100 ≈ 4.8.
						float XI1=3.14f*(i+1)*(ly+1)/(gridRows*layers);
						float YJ2=1f*j/(1f*gridCols);
						float cL=(float)Math.pow(Math.sin(XI1)*Math.sin(YJ2),2);
						float cLR=(float)Math.abs(cL+Math.pow(Math.sin(XI1+phaseA),2));
						// Green adds XI1 directly instead of a bounded sine, so it keeps growing
						// along the rows and toward the upper layers.
						float cLG=(float)Math.abs(XI1+Math.pow(Math.sin(YJ2+phaseB),2));
						float cLB=(float)Math.abs(YJ2+Math.pow(Math.sin(cL+phaseC),2));
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*5f+phaseA*.2f)*(i)/gridRows)))*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*5f+0.2f*phaseB)*(i)/gridRows)))*0.1f);	
						if (ly==2) gridZ0[2][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*5f+0.2f*phaseC)*(i)/gridRows)))*0.1f +0.5f);	 //顶层

						float aR, aG, aB;
						aR=cLR;
						aG=cLG;
						aB=cLB;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 2 builds three phase-shifted waves fx, fy, fz over row, column and layer, and
		// nests them inside sines driven by phaseA only.
		if (image==2) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)Math.sin(Math.PI*i/gridRows+1f*j/gridCols+ly*0.5f);
						float fy=(float)Math.sin(Math.PI*i/gridRows-Math.PI/4f+1f*j/gridCols+ly*0.5f);
						float fz=(float)Math.sin(Math.PI*i/gridRows-Math.PI/2+1f*j/gridCols+ly*0.5f);
						// The small offset keeps each value at least 0.0001 before the shaping
						// step.
						float f1=(float)Math.abs(Math.sin(fx+ly+phaseA+Math.sin(fz+fy)))+0.0001f;
						float f2=(float)Math.abs(Math.sin(fy+ly+phaseA+0.5f+Math.sin(fx+fz)))+0.0001f;
						float f3=(float)Math.abs(Math.sin(fz+ly+phaseA+1f+Math.sin(fy+fx)))+0.0001f; 
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+phaseA*.2f)*(i)/gridRows)))*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.abs((Math.sin(Math.PI*(4.5f*aspectRatio+0.2f*phaseB)*(i)/gridRows)))*0.1f);	
						if (ly==2) gridZ0[2][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*5f+0.2f*phaseC)*(i)/gridRows)))*0.1f +0.5f);	
						float cLR, cLG, cLB;
						// f*f + 0.3*sqrt(f) brightens mid values. For example, 0.5 becomes
						// 0.25+0.212 = 0.462, and 1 becomes 1.3 and is then folded to 0.7.
						f1=(float)(f1*f1+Math.sqrt(f1)*0.3f);
						f2=(float)(f2*f2+Math.sqrt(f2)*0.3f);
						f3=(float)(f3*f3+Math.sqrt(f3)*0.3f);
						cLR=f1;
						cLG=f2;
						cLB=f3;
						if (cLR>1f) cLR=2f-cLR;
						if (cLG>1f) cLG=2f-cLG;
						if (cLB>1f) cLB=2f-cLB;
						float cLight=(float)Math.sqrt(cLR*cLR+cLG*cLG+cLB*cLB)*0.5f;
						if (cLR>.9f) cLR=1.8f-cLR;
						if (cLG>.9f) cLG=1.8f-cLG;
						if (cLB>.9f) cLB=1.8f-cLB;
						if ((ly==0) && ((j==0) || (j==gridCols))) cLight=0;
						if ((i==0) || (i==gridRows)) cLight=0;
						colorR[ly][j][i]=cLR; //颜色
						colorG[ly][j][i]=cLG;
						colorB[ly][j][i]=cLB;
						colorA[ly][j][i]=cLight;
					};
				};
			}
		}
		// Pattern 3 shares a base F1 built from row and column sines, and gives each channel its
		// own phased sine squared on top.
		if (image==3) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float XI2=i*3f/gridRows;
						// YJ2 shrinks as ly rises because of the (layers-ly+1) factor. At j=5 it
						// is 3*6*3/18 = 3 for layer 0 and 3*6*1/18 = 1 for layer 2.
						float YJ2=3f*(j+1)*(layers-ly+1)/((gridCols+1)*(layers+1));

						float F1=(float)Math.pow((Math.sin(XI2)+Math.sin(YJ2)),2f)*.2f;
						float F2=(float)Math.abs(F1+Math.pow(Math.sin(XI2+phaseA),2f));
						float F3=(float)Math.abs(F1+Math.pow(Math.sin(YJ2+phaseB),2f));
						float F4=(float)Math.abs(F1+Math.pow(Math.sin(XI2+YJ2+phaseC),2f));
						if (ly==0) {//底层
							gridZ0[0][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+phaseA*.2f)*(i)/gridRows)))*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*5f+0.2f*phaseB)*(i)/gridRows)))*0.1f);	
						if (ly==2) gridZ0[2][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*6f+0.2f*phaseC)*(i)/gridRows)))*0.1f +0.5f);	 //顶层

						float aR, aG, aB;
						aR=F2;
						aG=F3;
						aB=F4;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Same structure as pattern 2, but the column term is five times stronger and the floor is
		// 0.01, so colors change faster from top to bottom.
		if (image==4) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)Math.sin(Math.PI*i/gridRows+5f*j/gridCols+ly*0.5f);
						float fy=(float)Math.sin(Math.PI*i/gridRows-Math.PI/4f+5f*j/gridCols+ly*0.5f);
						float fz=(float)Math.sin(Math.PI*i/gridRows-Math.PI/2+5f*j/gridCols+ly*0.5f);
						float f1=(float)Math.abs(Math.sin(fx+ly+phaseA+Math.sin(fz+fy)))+0.01f;
						float f2=(float)Math.abs(Math.sin(fy+ly+phaseA+0.5f+Math.sin(fx+fz)))+0.01f; 
						float f3=(float)Math.abs(Math.sin(fz+ly+phaseA+1f+Math.sin(fy+fx)))+0.01f; 	
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+phaseA*.2f)*(i)/gridRows)))*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.abs((Math.sin(Math.PI*(4.5f*aspectRatio+0.2f*phaseB)*(i)/gridRows)))*0.1f);	
						if (ly==2) gridZ0[2][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*5f+0.2f*phaseC)*(i)/gridRows)))*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						f1=(float)(f1*f1+Math.sqrt(f1)*0.3f);
						f2=(float)(f2*f2+Math.sqrt(f2)*0.3f);
						f3=(float)(f3*f3+Math.sqrt(f3)*0.3f);
						aR=f1;
						aG=f2;
						aB=f3;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Here j is the layer and h is the column, the reverse of the other blocks. Indexing stays
		// [layer][column][row].
		if (image==5){
			for (int j=0; j<=layers;j++) {
				for (int h=0; h<=gridCols; h++) {
					for (int i=0; i<=gridRows;i++) { 
						float fx=3.14f*i/gridRows;
						// fy depends only on the column. The layer appears only in the fixed
						// divisor gridCols*(layers+1), so all layers share the same column
						// mapping.
						float fy=3.14f*(h+1)/(gridCols*(layers+1));
						float sy=(float)Math.sin(fy);
						float hz=(float)Math.pow(Math.sin((fx+phaseA+Math.sin(fx-phaseC))+sy),2f);
						float cgreen=(float)Math.pow(Math.sin(phaseB+fy+Math.sin(fx-phaseA)+sy),2f);
						float cblue=(float)Math.pow(Math.sin((fx+fy+phaseC+Math.sin(fx-phaseB))+sy),2f);
						// Raises dark red: a value of 0.1 becomes 0.5, so red never stays below
						// 0.3 before shaping.
						if (hz<=.3f) hz=.6f-hz;
						hz=(float)(hz*hz+Math.sqrt(hz)*.3f);
						cgreen=(float)(cgreen*cgreen+Math.sqrt(cgreen)*.3f);
						cblue=(float)(cblue*cblue+Math.sqrt(cblue)*.3f);
						if (j==0) {
							// The amplitude 2.5/gridRows shrinks as quality rises (0.05 at
							// gridRows 50). The wave count 8*aspectRatio is fixed, and phases only
							// slide it sideways through sin(phaseA).
							gridZ0[0][h][i]=(float)(2.5f/gridRows*Math.sin(8f*aspectRatio*Math.PI*i/gridRows+Math.sin(phaseA))-0.5f);
						}
						if (j==1){
							gridZ0[1][h][i]=(float)(2.5f/gridRows*Math.sin(8f*aspectRatio*Math.PI*i/gridRows+Math.sin(phaseA+1f)));
						}
						if (j==2) {
							gridZ0[2][h][i]=(float)(2.5f/gridRows*Math.sin(8f*aspectRatio*Math.PI*i/gridRows+Math.sin(phaseA+2f))+0.5f);
						}
						float aR, aG, aB;
						aR=hz;
						aG=cgreen;
						aB=cblue;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((j==0) && ((h==0) || (h==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[j][h][i]=aR; //颜色
						colorG[j][h][i]=aG;
						colorB[j][h][i]=aB;
						colorA[j][h][i]=aLight;
					};
				};			
			}
		}

		// Pattern 6 uses the row and layer mapping of pattern 1 with the color formulas of pattern
		// 5, but without raising dark red.
		if (image==6) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) { 
						float XI1=3.14f*(i+1)*(ly+1)/(gridRows*layers);
						float YJ2=1f*j/(1f*gridCols);

						float fx=XI1;
						float fy=YJ2; 
						float sy=(float)Math.sin(fy);
						float hz=(float)Math.pow(Math.sin((fx+phaseA+Math.sin(fx-phaseC))+sy),2f);
						float cgreen=(float)Math.pow(Math.sin(phaseB+fy+Math.sin(fx-phaseA)+sy),2f);
						float cblue=(float)Math.pow(Math.sin((fy+fx+phaseC+Math.sin(fx-phaseB))+sy),2f);
						hz=(float)(hz*hz+Math.sqrt(hz)*.3f);
						cgreen=(float)(cgreen*cgreen+Math.sqrt(cgreen)*.3f);
						cblue=(float)(cblue*cblue+Math.sqrt(cblue)*.3f);
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+phaseA*.2f)*(i)/gridRows)))*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+0.2f*phaseB)*(i)/gridRows)))*0.1f);	
						if (ly==2) gridZ0[2][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+0.2f*phaseC)*(i)/gridRows)))*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=hz;
						aG=cgreen;
						aB=cblue;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 7 spreads fy over column and layer and uses the color formulas of pattern 5
		// without the shaping step, so channels stay raw squared sines in [0, 1].
		if (image==7) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float XI1=3.14f*(i)/gridRows;
						float YJ2=3.14f*(j+1)*(ly+1)/(1f*gridCols*layers);
						float fx=XI1;
						float fy=YJ2;
						float sy=(float)Math.sin(fy);
						float hz=(float)Math.pow(Math.sin((fx+phaseA+Math.sin(fx-phaseC))+sy),2f);
						float cgreen=(float)Math.pow(Math.sin(phaseB+fy+Math.sin(fx-phaseA)+sy),2f);
						float cblue=(float)Math.pow(Math.sin((fy+fx+phaseC+Math.sin(fx-phaseB))+sy),2f);
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=hz;
						aG=cgreen;
						aB=cblue;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Same as pattern 7 with the f*f + 0.3*sqrt(f) shaping applied, and with lower-frequency
		// waves (4 instead of 7 times aspectRatio).
		if (image==8) {
			for (int ly=0; ly<=layers;ly++) { 
				for (int j=0; j<=gridCols; j++) { 
					for (int i=0; i<=gridRows;i++) {
						float XI1=3.14f*(i)/gridRows;
						float YJ2=3.14f*(1f+j)*(ly+1)/(1f*gridCols*layers);
						float fx=XI1;
						float fy=YJ2;
						float sy=(float)Math.sin(fy);
						float hz=(float)Math.pow(Math.sin(((fx+phaseA+Math.sin(fx-phaseC)))+sy),2f);
						float cgreen=(float)Math.pow(Math.sin(phaseB+fy+Math.sin(fx-phaseA)+sy),2f);
						float cblue=(float)Math.pow(Math.sin((fy+fx+phaseC+Math.sin(fx-phaseB))+sy),2f);
						hz=(float)(hz*hz+Math.sqrt(hz)*.3f);
						cgreen=(float)(cgreen*cgreen+Math.sqrt(cgreen)*.3f);
						cblue=(float)(cblue*cblue+Math.sqrt(cblue)*.3f);
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*4f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*4f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*4f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=hz;
						aG=cgreen;
						aB=cblue;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 9 adds a shared term hz0 to three phased squared sines, so each channel lies in
		// [0, 2] before remapping.
		if (image==9) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=3.14f*i/gridRows;
						float fy=3.14f*(j+1)*(ly+1)/((gridCols+1)*(layers+1));
						float hz0=(float)Math.pow((Math.sin((fx))*Math.sin((fy))),2f);
						float hz=(float)(Math.pow(Math.sin((phaseA+fx+phaseC)),2)+hz0);
						float cgreen=(float)(Math.pow(Math.sin((phaseB+fy+phaseC)),2)+hz0);
						float cblue=(float)(Math.pow(Math.sin((fx+fy-phaseB)),2)+hz0);
						// Values below 0.5 are pushed darker by x/((1.52-x)^2). For example, 0.25
						// becomes 0.25/1.613 ≈ 0.155, while 0.5 would become about 0.48, close to
						// unchanged.
						if (hz<.5f){
							hz=hz/((1.52f-hz)*(1.52f-hz));
						}
						if (cgreen<.5f) {
							cgreen=cgreen/((1.52f-cgreen)*(1.52f-cgreen));
						}
						if (cblue<.5f) {
							cblue=cblue/((1.52f-cblue)*(1.52f-cblue));
						}
						hz=hz*hz;
						// Green becomes the product of green and blue, and red is squared. Blue is
						// left as it is.
						cgreen=cgreen*cblue;
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+phaseA*.2f)*(i)/gridRows)))*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+0.2f*phaseB)*(i)/gridRows)))*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.abs((Math.sin(Math.PI*(aspectRatio*4f+0.2f*phaseC)*(i)/gridRows)))*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=hz;
						aG=cgreen;
						aB=cblue;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 10 chains its channels: green depends on red through aa, and blue on green
		// through bb.
		if (image==10) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)(Math.PI*i/gridRows);
						float fy=(float)(Math.PI*(1f+j)*(1f+ly)/((1f+gridCols)*(1f+layers)));
						// fsq is the distance of (fx, fy) from the origin. The 0.0001 term keeps
						// it above zero.
						float fsq=(float)Math.sqrt(Math.pow(fx,2)+Math.pow(fy,2)+.0001f);
						float aa=(float)Math.abs(Math.cos(phaseA+fx)*Math.sin(phaseB+fy)+Math.sin(fsq*2f)*.5f);
						float bb=(float)Math.abs(Math.sin(fx+phaseA)*Math.sin(phaseB+fy)+Math.sin(aa*2f)*.5f);
						float cc=(float)Math.abs(Math.cos(phaseA+fy)*Math.sin(fy+phaseB)+Math.sin(bb*2f)*.5f);

						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*5f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*6f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=aa;
						aG=bb;
						aB=cc;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 11 shifts fx by the layer index, so each layer's color bands start one row step
		// later.
		if (image==11) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)((i+ly)*Math.PI/gridRows);
						float fy=(float)((j+1)*Math.PI*(ly+1)/(gridCols*layers));
						float fsq=(float)Math.sqrt(Math.pow(fx,2)+Math.pow(fy,2)+.0001f);
						float aa=(float)Math.abs(Math.sin(phaseA+fx-Math.sin(fx*fy)));
						float bb=(float)Math.abs(Math.sin(phaseB+fy-Math.sin(fy*fsq+aa)));
						float cc=(float)Math.abs(Math.sin(phaseC+fsq-Math.sin(fsq*fx+bb+aa))); 
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=aa;
						aG=bb;
						aB=cc;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 12 gives each channel a large phased cosine plus a small ripple term divided by
		// 15, all taken from the same sin(fx*fy).
		if (image==12) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)(Math.PI*(i)/gridRows);
						float fy=(float)(Math.PI*(1f+j)*(1f+ly)/((1f+gridCols)*(1f+layers)));
						float fsq=(float)Math.sqrt(Math.pow(fx,2)+Math.pow(fy,2)+.0001f);
						float aa=(float)Math.abs(Math.cos(phaseA+fx)+Math.cos(Math.sin(fx*fy)*15.707963267948966)/15f);
						float bb=(float)Math.abs(Math.cos(fy+phaseB)+Math.sin(Math.sin(fx*fy)*15.707963267948966)/15f);
						float cc=(float)Math.abs(Math.cos(fsq+phaseC)+Math.sin(Math.sin(fx*fy)*15.707963267948966)/15f);
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=aa;
						aG=bb;
						aB=cc;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 13 uses one phased sine per channel plus a small harmonic divided by 13, with
		// the harmonic at 2x, 3x and 4x for red, green and blue.
		if (image==13) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)(Math.PI*(i)/gridRows);
						float fy=(float)(Math.PI*(1f+j)*(1f+ly)/((1f+gridCols)*(1f+layers)));
						float fsq=(float)Math.sqrt(Math.pow(fx,2)+Math.pow(fy,2)+.0001f);
						float aa=(float)Math.abs(Math.sin(phaseA+fx)+Math.sin((phaseA+fsq)*2f)/13f);
						float bb=(float)Math.abs(Math.sin(phaseB+fy)+Math.sin((fx+phaseB)*3f)/13f);
						float cc=(float)Math.abs(Math.sin(fsq+phaseC)+Math.sin((fy+phaseC)*4f)/13f);

						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*6f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*8f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=aa;
						aG=bb;
						aB=cc;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 14 leaves out abs() and squares instead. Since cos plus 0.1*sin can reach 1.1,
		// channels reach 1.21 before the fold.
		if (image==14) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)(Math.PI*(i)/gridRows+ly*.5f); 
						float fy=(float)(Math.PI*(1f+j)*(1f+ly)/((1f+gridCols)*(1f+layers)));
						float fsq=(float)Math.sqrt(Math.pow(fx,2)+Math.pow(fy,2)+.0001f);
						float fsq2=fsq*2f;
						float aa=(float)(Math.cos(phaseA+fx)+Math.sin(fx*fsq2)*.1f);
						float bb=(float)(Math.cos(phaseB+fx)+Math.sin(fy*fsq2)*.1f);
						float cc=(float)(Math.cos(fx+phaseC)+Math.sin(fsq*fsq2)*.1f);

						aa=aa*aa;
						bb=bb*bb;
						cc=cc*cc;
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=aa;
						aG=bb;
						aB=cc;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 15 nests sines of row, column and distance, and shapes with a 0.5 square-root
		// weight, so peaks reach 1.5 before the fold.
		if (image==15) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)(Math.PI*(i)/gridRows);
						float fy=(float)(Math.PI*(1f+j)*(1f+ly)/((1f+gridCols)*(1f+layers)));
						float fsq=(float)Math.sqrt(Math.pow(fx,2)+Math.pow(fy,2)+.0001f); 
						float aa=(float)(Math.abs(Math.sin(fx+ly+phaseA+Math.sin(fsq+fy))));
						float bb=(float)(Math.abs(Math.sin(fy+ly+phaseB+Math.sin(fx+fsq))));
						float cc=(float)(Math.abs(Math.sin(fsq+ly+phaseC+Math.sin(fy+fx)))); 
						aa=(float)(aa*aa+Math.sqrt(aa)*0.5f); 
						bb=(float)(bb*bb+Math.sqrt(bb)*0.5f);
						cc=(float)(cc*cc+Math.sqrt(cc)*0.5f);
						if (ly==0) { //底层
							gridZ0[0][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+phaseA*.2f)*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseB)*i/gridRows)*0.1f);	//中间
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseC)*i/gridRows)*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=aa; 
						aG=bb;
						aB=cc;
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; //颜色
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 16 uses no column term in color or height, so all columns of a layer are
		// identical and colors vary only along the rows and between layers.
		if (image==16) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)Math.sin(Math.PI*(i)/gridRows+ly);
						float fy=(float)Math.sin(Math.PI*(i)/gridRows-Math.PI/4+ly);
						float fz=(float)Math.sin(Math.PI*(i)/gridRows-Math.PI/2+ly);
						float aa=(float)(Math.abs(Math.sin(fx+ly+phaseA+Math.sin(fz+fy))));
						float bb=(float)(Math.abs(Math.sin(fy+ly+phaseB+Math.sin(fx+fz))));
						float cc=(float)(Math.abs(Math.sin(fz+ly+phaseC+Math.sin(fy+fx)))); 
						aa=(float)(aa*aa+Math.sqrt(aa)*0.5f); 
						bb=(float)(bb*bb+Math.sqrt(bb)*0.5f);
						cc=(float)(cc*cc+Math.sqrt(cc)*0.5f);

						if (ly==0) {
							gridZ0[0][j][i]=(float)(Math.abs(Math.sin(Math.PI*(aspectRatio*7f+phaseA*.2f)*i/gridRows))*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.abs(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseB)*i/gridRows))*0.1f);	
						if (ly==2) gridZ0[2][j][i]=(float)(Math.abs(Math.sin(Math.PI*(aspectRatio*7f+0.2f*phaseC)*i/gridRows))*0.1f +0.5f);	 //顶层
						float aR, aG, aB;
						aR=aa; 
						aG=bb; 
						aB=cc; 
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; 
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}

		// Pattern 17 heights contain no phase, so the ribbons stay fixed in shape while only the
		// colors animate.
		if (image==17) {
			for (int ly=0; ly<=layers;ly++) {
				for (int j=0; j<=gridCols; j++) {
					for (int i=0; i<=gridRows;i++) {
						float fx=(float)(Math.PI*(i)/gridRows+ly*2f);
						float fy=(float)(Math.PI*(j)/gridCols);
						float fz=(float)Math.sqrt(Math.pow(fx,2)+Math.pow(fy,2)+0.0001f); 
						float aa=(float)(Math.abs(Math.cos(phaseA+fx)+Math.sin(phaseB+fy)+Math.sin(fz*2f)*.5f)); 
						float bb=(float)(Math.abs(Math.sin(fx+phaseA)+Math.sin(phaseB+fy)+Math.sin(aa*2f)*.5f)); 
						float cc=(float)(Math.abs(Math.cos(phaseA+fy)+Math.sin(fy+phaseB)+Math.sin(bb*2f)*.5f)); 
						if (ly==0) {
							// Layers 1 and 2 add 0.25 and 0.5 half-waves, so the three ribbons are
							// offset from each other.
							gridZ0[0][j][i]=(float)(Math.sin(aspectRatio*7f*Math.PI*i/gridRows)*0.1f -0.5f);	 //底层
						}
						if (ly==1) gridZ0[1][j][i]=(float)(Math.sin((aspectRatio*7f+0.25f)*Math.PI*i/gridRows)*0.1f);	
						if (ly==2) gridZ0[2][j][i]=(float)(Math.sin((aspectRatio*7f+0.5f)*Math.PI*i/gridRows)*0.1f +0.5f);
						float aR, aG, aB;
						aR=aa; 
						aG=bb; 
						aB=cc; 
						if (aR>1f) aR=2f-aR;
						if (aG>1f) aG=2f-aG;
						if (aB>1f) aB=2f-aB;
						float aLight=(float)Math.sqrt(aR*aR+aG*aG+aB*aB)*0.5f;
						if (aR>.9f) aR=1.8f-aR;
						if (aG>.9f) aG=1.8f-aG;
						if (aB>.9f) aB=1.8f-aB;
						if ((ly==0) && ((j==0) || (j==gridCols))) aLight=0;
						if ((i==0) || (i==gridRows)) aLight=0;
						colorR[ly][j][i]=aR; 
						colorG[ly][j][i]=aG;
						colorB[ly][j][i]=aB;
						colorA[ly][j][i]=aLight;
					};
				};
			}
		}
	}


	/**
	 * Rebuilds the flat x/y grid after a size or quality change. onSurfaceChanged calls it before
	 * the first frame, and ColorSoft, getNormal and getVertex all read the resulting grid.
	 */
	private void ScreenChanged() {
		// Quality maps to rows linearly: Quantity 20 gives 50 rows, the same as the starting
		// value.
		gridRows=gridBase*2+10;
		// Capacity estimate for the new row count; getVertex later replaces it with the number of
		// indices actually emitted.
		sizeindex=(layers+1)*6*(gridCols+1)*(gridRows+1); 
		float aspectRatio=(float)width0/height0;
		for (int j=0; j<=gridCols; j++) {
			for (int i=0; i<=gridRows; i++) {
				// x runs from -1.5*aspect to +1.5*aspect across the rows. For a 1080x1920 surface
				// (aspect 0.5625) that is about ±0.84.
				gridX0[j][i]=(3f*aspectRatio*(i*1f/gridRows-.5f)); 
				// y runs from +1.7 at j=0 down to -1.7 at j=gridCols, so j increases downward on
				// screen.
				gridY0[j][i]=((0.5f-j*1f/gridCols)*3.4f); 
			}
		}
	}

	/**
	 * Computes one face normal per grid point from the cross product of two edges leaving that
	 * point toward its neighbours, with the z component scaled by gP. Interior points use the next
	 * column and row; the last column, last row and corner use earlier neighbours in an order that
	 * keeps the same winding.
	 */
	private void getNormal() { //法线
		// gP scales only z, so a small gP tilts the normals toward the surface slope. Segment 4
		// gives 0.15, or 0.12 when Stripes is positive.
		float gP=(0.05f+ (+Segment)*0.025f)*1f;
		if (Stripes>0) { 
			gP=0.1f+Segment*0.005f; 
		}
		for(int ly=0; ly<=layers;ly++) {
			for(int j=0; j<gridCols; j++) {
				for(int i=0; i<gridRows; i++) {   
					// Here v is x, u is y and w is z. The normal is (p1-p0)×(p2-p0), where p1 is
					// the next column and p2 the diagonal neighbour.
					float v0=gridX0[j][i];//n平面 u=x2-x1 v=y2-y1 w=z2-z1
					float v1=gridX0[j+1][i];
					float v2=gridX0[j+1][i+1];
					float u0=gridY0[j][i];
					float u1=gridY0[j+1][i];
					float u2=gridY0[j+1][i+1];
					float w0=gridZ0[ly][j][i];
					float w1=gridZ0[ly][j+1][i];
					float w2=gridZ0[ly][j+1][i+1];
					normalX[ly][j][i]=(u1-u0)*(w2-w0)-(w1-w0)*(u2-u0);
					normalY[ly][j][i]=(w1-w0)*(v2-v0)-(w2-w0)*(v1-v0);
					// On a flat grid only z is non-zero: dx*dy*gP. With dx = 3*0.5625/50 = 0.03375
					// and dy = 3.4/5 = 0.68, that is 0.02295*gP, pointing toward the camera at +z.
					normalZ[ly][j][i]=((v1-v0)*(u2-u0)-(u1-u0)*(v2-v0))*gP;
				};
			};
		};

		// Points on the last row index i=gridRows have no i+1 neighbour. Using the i-1 point
		// reverses one edge, and the order is swapped so the normal still points the same way as
		// in the interior.
		for(int ly=0; ly<=layers;ly++) { //最后一列
			for(int j=0; j<gridCols; j++) {
				float v0=gridX0[j][gridRows];
				float v1=gridX0[j][gridRows-1];
				float v2=gridX0[j+1][gridRows];
				float u0=gridY0[j][gridRows];
				float u1=gridY0[j][gridRows-1];
				float u2=gridY0[j+1][gridRows];
				float w0=gridZ0[ly][j][gridRows];
				float w1=gridZ0[ly][j][gridRows-1];
				float w2=gridZ0[ly][j+1][gridRows];
				normalX[ly][j][gridRows]=(u1-u0)*(w2-w0)-(w1-w0)*(u2-u0);
				normalY[ly][j][gridRows]=(w1-w0)*(v2-v0)-(w2-w0)*(v1-v0);
				normalZ[ly][j][gridRows]=((v1-v0)*(u2-u0)-(u1-u0)*(v2-v0))*gP;
			};
		};

		// The same treatment applies to the last j: edge to i+1 and edge back to j-1, giving the
		// same sign as the interior.
		for(int ly=0; ly<=layers;ly++) { //最后一行
			for(int i=0; i<gridRows; i++) {
				float v0=gridX0[gridCols][i];
				float v1=gridX0[gridCols][i+1];
				float v2=gridX0[gridCols-1][i];
				float u0=gridY0[gridCols][i];
				float u1=gridY0[gridCols][i+1];
				float u2=gridY0[gridCols-1][i];
				float w0=gridZ0[ly][gridCols][i];
				float w1=gridZ0[ly][gridCols][i+1];
				float w2=gridZ0[ly][gridCols-1][i];
				normalX[ly][gridCols][i]=(u1-u0)*(w2-w0)-(w1-w0)*(u2-u0);
				normalY[ly][gridCols][i]=(w1-w0)*(v2-v0)-(w2-w0)*(v1-v0);
				normalZ[ly][gridCols][i]=((v1-v0)*(u2-u0)-(u1-u0)*(v2-v0))*gP;
			};
		};

		// The corner uses both earlier neighbours; reversing both edges again keeps the interior
		// orientation.
		for(int ly=0; ly<=layers;ly++) { //角点
			float v0=gridX0[gridCols][gridRows];
			float v1=gridX0[gridCols-1][gridRows];
			float v2=gridX0[gridCols][gridRows-1];
			float u0=gridY0[gridCols][gridRows];
			float u1=gridY0[gridCols-1][gridRows];
			float u2=gridY0[gridCols][gridRows-1];
			float w0=gridZ0[ly][gridCols][gridRows];
			float w1=gridZ0[ly][gridCols-1][gridRows];
			float w2=gridZ0[ly][gridCols][gridRows-1];
			normalX[ly][gridCols][gridRows]=(u1-u0)*(w2-w0)-(w1-w0)*(u2-u0);
			normalY[ly][gridCols][gridRows]=(w1-w0)*(v2-v0)-(w2-w0)*(v1-v0);
			normalZ[ly][gridCols][gridRows]=((v1-v0)*(u2-u0)-(u1-u0)*(v2-v0))*gP;		
		}
	}

	/**
	 * Expands every cell of every layer into two triangles of separate vertices, fills the staging
	 * arrays, copies them into the buffers, and records the vertex count in sizeindex. It must
	 * follow getNormal, whose normals it reads.
	 */
	private void getVertex() {
		short indices[] =new short [sizeindex]; 
		// lP weights the shared corner-sum term. With Stripes 0 it is 0, and each vertex keeps
		// only its own point's normal.
		float lP=+Stripes*0.05f;
		int i=0;
		int j0=0; //每端点坐标个数3
		int j1=0; //颜色各端点为4
		for(int ly=0; ly<=layers;ly++) {
			for(int j=0; j<gridCols; j++) {
				for(int i0=0; i0<gridRows; i0++) {
					//四角法线之和
					float nX=-lP*(normalX[ly][j][i0]+normalX[ly][j+1][i0]+normalX[ly][j+1][i0+1]+normalX[ly][j][i0+1]);
					// Each vertex's normal is its point's normal plus this four-corner sum, with x
					// and y negated and z kept, so neighbouring cells share a common tilt scaled
					// by lP.
					float nY=-lP*(normalY[ly][j][i0]+normalY[ly][j+1][i0]+normalY[ly][j+1][i0+1]+normalY[ly][j][i0+1]);
					float nZ=lP*(normalZ[ly][j][i0]+normalZ[ly][j+1][i0]+normalZ[ly][j+1][i0+1]+normalZ[ly][j][i0+1]);

					// First triangle: (j,i), (j+1,i), (j+1,i+1). Since j moves down and i moves
					// right on screen, it winds counter-clockwise when seen from +z, so back-face
					// culling keeps it from the camera side.
					vertex[j0]=gridX0[j][i0]; //第1三角形第1顶点
					normal[j0]=nX+normalX[ly][j][i0];
					vertex[1+j0]=gridY0[j][i0];
					normal[1+j0]=nY+normalY[ly][j][i0];
					vertex[2+j0]=gridZ0[ly][j][i0];
					normal[2+j0]=nZ+normalZ[ly][j][i0];
					color[j1]=colorR[ly][j][i0];
					color[j1+1]=colorG[ly][j][i0];
					color[j1+2]=colorB[ly][j][i0];
					color[j1+3]=colorA[ly][j][i0];
					indices[i]=(short)i; i++;

					vertex[3+j0]=gridX0[j+1][i0]; //第2顶点
					normal[3+j0]=nX+normalX[ly][j+1][i0];
					vertex[4+j0]=gridY0[j+1][i0];
					normal[4+j0]=nY+normalY[ly][j+1][i0];
					vertex[5+j0]=gridZ0[ly][j+1][i0];
					normal[5+j0]=nZ+normalZ[ly][j+1][i0];
					color[j1+4]=colorR[ly][j+1][i0];
					color[j1+5]=colorG[ly][j+1][i0];
					color[j1+6]=colorB[ly][j+1][i0];
					color[j1+7]=colorA[ly][j+1][i0];
					indices[i]=(short)i; i++;

					vertex[6+j0]=gridX0[j+1][i0+1]; //第3顶点
					normal[6+j0]=normalX[ly][j+1][i0+1]+nX;
					vertex[7+j0]=gridY0[j+1][i0+1];
					normal[7+j0]=nY+normalY[ly][j+1][i0+1];
					vertex[8+j0]=gridZ0[ly][j+1][i0+1];
					normal[8+j0]=nZ+normalZ[ly][j+1][i0+1];
					color[8+j1]=colorR[ly][j+1][i0+1];
					color[9+j1]=colorG[ly][j+1][i0+1];
					color[10+j1]=colorB[ly][j+1][i0+1];
					color[11+j1]=colorA[ly][j+1][i0+1];
					indices[i]=(short)i; i++;

					// Second triangle: (j,i), (j+1,i+1), (j,i+1). It also winds counter-clockwise
					// from +z, completing the cell.
					vertex[9+j0]=gridX0[j][i0]; //第2三角形第1顶点
					normal[9+j0]=normalX[ly][j][i0]+nX;
					vertex[10+j0]=gridY0[j][i0];
					normal[10+j0]=nY+normalY[ly][j][i0];
					vertex[11+j0]=gridZ0[ly][j][i0];
					normal[11+j0]=nZ+normalZ[ly][j][i0];
					color[j1+12]=colorR[ly][j][i0];
					color[j1+13]=colorG[ly][j][i0]; 
					color[j1+14]=colorB[ly][j][i0];
					color[j1+15]=colorA[ly][j][i0];
					indices[i]=(short)i; i++;

					vertex[12+j0]=gridX0[j+1][i0+1]; //第2顶点
					normal[12+j0]=normalX[ly][j+1][i0+1]+nX;
					vertex[13+j0]=gridY0[j+1][i0+1];
					normal[13+j0]=nY+normalY[ly][j+1][i0+1];
					vertex[14+j0]=gridZ0[ly][j+1][i0+1];
					normal[14+j0]=nZ+normalZ[ly][j+1][i0+1];
					color[j1+16]=colorR[ly][j+1][i0+1];
					color[j1+17]=colorG[ly][j+1][i0+1];
					color[j1+18]=colorB[ly][j+1][i0+1];
					color[j1+19]=colorA[ly][j+1][i0+1];
					indices[i]=(short)i; i++;

					vertex[15+j0]=gridX0[j][i0+1]; //第3顶点
					normal[15+j0]=nX+normalX[ly][j][i0+1];
					vertex[16+j0]=gridY0[j][i0+1];
					normal[16+j0]=nY+normalY[ly][j][i0+1];
					vertex[17+j0]=gridZ0[ly][j][i0+1];
					normal[17+j0]=nZ+normalZ[ly][j][i0+1];
					color[20+j1]=colorR[ly][j][i0+1];
					color[21+j1]=colorG[ly][j][i0+1];
					color[22+j1]=colorB[ly][j][i0+1];
					color[23+j1]=colorA[ly][j][i0+1];
					indices[i]=(short)i; i++;		

					// Six vertices per cell advance the position/normal offset by 6*3 = 18 floats
					// and the color offset by 6*4 = 24.
					j0=j0+18; 
					j1=j1+24;
				};
			};
		}
		// Each put starts at position 0 because every buffer is rewound after filling. Rewinding
		// again lets GL read from the start.
		indexBuffer.put(indices); 
		indexBuffer.position(0); //设置缓冲区起始位置
		colorBuffer.put(color); 
		colorBuffer.position(0); 
		vertexBuffer.put(vertex); 
		vertexBuffer.position(0); 
		normalBuffer.put(normal); 
		normalBuffer.position(0); 
		// The draw count becomes the emitted total: 3 layers * 5 * 50 cells * 6 = 4500 at gridRows
		// 50.
		sizeindex=i;
	}

	/**
	 * Per frame: rebuild the mesh on every other frame, ease and clamp the touch offset, place the
	 * camera on a circle of radius 2.5, upload the matrices and light, then draw.
	 */
	@Override
	public void onDrawFrame(GL10 gl0) {
		if (fps0==0) {
			ColorSoft(); //更新网格和色彩
			getNormal(); //法线
			getVertex();
		}
		fps0++;
		// fps0 goes 0→1→0, so the CPU mesh work runs on alternate frames and the frames between
		// redraw the previous mesh.
		if (fps0>1) fps0=0;
		// Limit for the touch offset: height*0.5/width, which is about 0.889 for a 1080x1920
		// surface.
		float wRatio=height0*.5f/width0;
		// Spring-back: outside ±0.02, the kept offset moves 0.01 per frame toward zero.
		if (touch_x>.02f) touch_x_1-=.01f;
		if (touch_x<-.02f) touch_x_1+=.01f;
		// Uses last frame's touch_x. If it was 1.0 with limit 0.889, touch_x_1 drops by the 0.111
		// excess; the negative side mirrors this.
		if (touch_x>wRatio) touch_x_1-=(touch_x-wRatio); //范围
		if (touch_x<-wRatio) touch_x_1-=(touch_x+wRatio);
		touch_x=touch_x_1+touch_x_0;
		// LwpService.ay is used as it stands, together with the drag offset.
		float angle=-LwpService.ay-touch_x;
		double rot=0f;
		// With rot at 0, cx0 and cy0 are both 0, cz equals cy, and cyRot is 0, so the camera stays
		// at height 0.
		float cx0=(float)(Math.cos(rot)*rot-Math.sin(rot)*rot);
		float cy0=(float)(Math.sin(rot)*rot+Math.cos(rot)*rot);
		// The camera sits at (-2.5*sin(angle), 0, 2.5*cos(angle)). For angle 0.3 that is about
		// (-0.739, 0, 2.388), always 2.5 from the origin.
		float cx=(float)(Math.cos(angle)*cx0-Math.sin(angle)*2.5f);
		float cy=(float)(cx0*Math.sin(angle)+2.5f*Math.cos(angle));
		float cz=(float)(Math.cos(rot)*cy-Math.sin(rot)*cy0);
		float cyRot=(float)(cy*Math.sin(rot)+cy0*Math.cos(rot));
		Matrix.setLookAtM(viewMatrix, 0, cx, cyRot, cz, 0f, 0f, 0f, 0f, 1f, 0f);
		Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0); //设定摄景方式
		// Order is projection × view × model, as column-major matrices from android.opengl.Matrix
		// require.
		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
		mShader.linkModelViewProjectionMatrix(modelViewProjectionMatrix); //连接总变换矩阵
		// The fragment shader uses the camera position for the specular view vector, so it must
		// match the eye passed to setLookAtM.
		mShader.linkCamera(cx,cyRot,cz);
		mShader.linkLightSource(xLightPosition,yLightPosition,zLightPosition);  //光源位置

		// Clears and draws only when called on the thread that created the surface; otherwise the
		// uniforms are set but nothing is drawn.
		if (Thread.currentThread().hashCode()==threadH) {
			synchronized (Thread.currentThread()) {
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);       
				GLES20.glDrawElements(GLES20.GL_TRIANGLES, sizeindex, GLES20.GL_UNSIGNED_SHORT, indexBuffer);//以三角形为单位执行绘制
			}
		}
	}

	/**
	 * Sets the viewport and a perspective frustum for the new size. The grid is rebuilt only when
	 * the size or Quantity changed, so repeated calls with the same values keep the mesh.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl0, int width, int height) {
		GLES20.glViewport(0, 0, width, height); //开启视口
		float ratio = (float) width / height; //屏幕长宽比
		// The half-height 0.055 at near 0.1 gives a vertical half-angle of atan(0.55) ≈ 28.8°. At
		// the camera distance 2.5 this shows ±1.375 units in y and ±1.375*ratio in x, slightly
		// less than the grid's ±1.7 and ±1.5*ratio.
		float left1 = -0.055f*ratio;
		float right1 = 0.055f*ratio;
		float bottom1 = -0.055f;
		float top1 = 0.055f;
		float near1 = 0.1f;
		float far1 = 10f;
		// Resets gridBase here too, so a changed Quantity is adopted together with the rebuild
		// that uses it.
		if (this.width0!=width||this.height0!=height||gridBase!=Quantity){ //判断屏幕宽高是否改变或 质量改变，如大小改变则重新设定顶点坐标
			this.width0=width;
			this.height0=height;
			gridBase=Quantity;
			ScreenChanged();
		}
		// The projection is rebuilt on every call, even when the grid was kept, because the
		// viewport ratio may still have changed.
		Matrix.frustumM(projectionMatrix, 0, left1, right1, bottom1, top1,near1, far1);
		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
	}


	/**
	 * Records the GL thread, sets culling and blending, compiles the shader pair, and binds the
	 * three attribute buffers. This runs before any onDrawFrame, which needs mShader.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl0, EGLConfig config) {  //初始化surface
		threadH = Thread.currentThread().hashCode();		
		// With default GL state, back faces are culled and counter-clockwise is front, which
		// matches the winding in getVertex.
		GLES20.glEnable(GLES20.GL_CULL_FACE);  //开启剪裁
		GLES20.glEnable(GLES20.GL_BLEND);	  //OPEN Blend
		// Additive blending: each fragment adds its color times alpha, so overlapping layers
		// brighten and zero-alpha edges vanish.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);
		// The vertex stage passes position, normalized normal and color through and projects with
		// the MVP matrix. The fragment stage multiplies the color, including alpha, by ambient 0.1
		// + diffuse 0.7*max(N·L,0) + specular 0.3*max(V·R,0)^40.
		mShader = new Shader(
				"uniform mat4 u_modelViewProjectionMatrix;"
						+"attribute vec3 a_vertex;"
						+"attribute vec3 a_normal;"
						+"attribute vec4 a_color;"
						+"varying vec3 v_vertex;"
						+"varying vec3 v_normal;"
						+"varying vec4 v_color;"
						+"void main() {"
						+"v_vertex=a_vertex;"
						+"vec3 n_normal=normalize(a_normal);"
						+"v_normal=n_normal;"
						+"v_color=a_color;"
						+"gl_Position = u_modelViewProjectionMatrix * vec4(a_vertex,1.0);}",
				"precision mediump float;"                                    				
						+"uniform vec3 u_camera;"                                                                        
						+"uniform vec3 u_lightPosition;"                          							            
						+"varying vec3 v_vertex;"                                                                  
						+"varying vec3 v_normal;"                                                                
						+"varying vec4 v_color;"                                                                  
						+"void main() {"   									
						+"vec3 n_normal=normalize(v_normal);"
						+"vec3 lightvector = normalize(u_lightPosition - v_vertex);"
						+"vec3 lookvector = normalize(u_camera - v_vertex);"
						+"float ambient=0.1;"
						+"float k_diffuse=0.7;"
						+"float k_specular=0.3;"
						+"float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"
						+"vec3 reflectvector = reflect(-lightvector, n_normal);"
						+"float specular = k_specular * pow( max(dot(lookvector,reflectvector),0.0), 40.0 );"
						+"gl_FragColor = (ambient+diffuse+specular)*v_color;}");

		// Bound only once here; getVertex refills these same buffer objects in place rather than
		// replacing them.
		mShader.linkVertexBuffer(vertexBuffer);
		mShader.linkNormalBuffer(normalBuffer);
		mShader.linkColorBuffer(colorBuffer);
	}

	/**
	 * Horizontal drags become an angle offset: only x is used, and ACTION_DOWN fixes the reference
	 * point for the whole gesture.
	 */
	public void onTouchEvent(MotionEvent e) {
		switch (e.getAction()){
		case MotionEvent.ACTION_DOWN:
			x_down = e.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			// The offset is measured from the drag's start, not accumulated per move. Dragging 200
			// px left gives 0.0025*200 = 0.5, which onDrawFrame turns into an angle of -0.5 before
			// the external term.
			touch_x_0=.0025f*(x_down-e.getX());
			break;

		case MotionEvent.ACTION_UP:
			// On release the live offset is kept in touch_x_1, where the spring-back in
			// onDrawFrame eases it toward zero.
			touch_x_1+=touch_x_0;
			touch_x_0=0;
			break;
		}
	}
}
