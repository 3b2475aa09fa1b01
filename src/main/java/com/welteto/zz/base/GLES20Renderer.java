/*
 * Drives a native particle engine through a view proxy as a GLSurfaceView renderer. The
 * constructor picks the proxy for a particle type. onSurfaceChanged starts the engine at the
 * surface size, reads the saved count, tail, thickness and color from the per-type preferences
 * file, converts them to engine values and uploads textures. onDrawFrame then advances the engine
 * once per frame. Firework proxies take a separate path that uploads their own textures and
 * applies only the color, and the preferences file name is built the same way the settings dialog
 * builds it.
 */
package com.welteto.zz.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.welteto.DeviceUtils;
import com.tf.particlethink.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A Renderer for OpenGL ES 2.0. This class is responsible to init and start the
 * native code
 *
 */
public class GLES20Renderer implements GLSurfaceView.Renderer {
	public static int number;
	public static float tail;
	public static float thick;
	/**
	 * Screen density, read once from the system resources when the class is loaded.
	 */
	public static final float DENSITY = Resources.getSystem()
            .getDisplayMetrics().density;
	public static int colors=0;
	public static int mBump=20;
	float FPS=50.0f;
	Context mContext;
	int Nrenderedframe=0;
	/**
	 * FPS is declared above this field, so it already holds 50 here and the frame period is 1/50 =
	 * 0.02.
	 */
	float Tc=1.0f/FPS;
    Bitmap mBitmap1 = null;
    Bitmap mBitmap2 = null;
    Bitmap mBitmap3 = null;
    boolean preferencesChanged = false;
    boolean reloadedTextures = false;
    private SettingsUpdater settingsUpdater_;
    private SharedPreferences preferences_;
    private GL2JNIViewProxy mViewProxy;
    private String particleType;
    static final String TAG = "GLES20Renderer";
    public GLES20Renderer(Context contex,String pt) {
       this.mContext=contex;
       this.particleType= pt;
       // The proxy is chosen by particle type here, and every later engine call goes through it.
       mViewProxy=GL2JNIViewProxyManager.newInstance(particleType);
       initialize();
    }

    public void initialize() {
    	
    }

    public void onDrawFrame(GL10 gl) {
    	
        // GLSurfaceView calls onSurfaceChanged before the first onDrawFrame, so the engine has
        // been turned on by the time this runs on the render thread.
        mViewProxy.UpdateStarEngine();
    }

    /**
     * This can run again whenever the surface size changes, for example on rotation, which repeats
     * the engine start, the settings and the texture uploads.
     */
    public void onSurfaceChanged(GL10 gl, int width, int height) {

        // Only the BigBang proxy gets an explicit allocation, and it happens before
        // TurnOnStarEngine receives the new width and height.
        if(mViewProxy instanceof GL2JNIViewBigBang){
            mViewProxy.AllocStarEngine();
        }
        mViewProxy.TurnOnStarEngine(width, height);

        SharedPreferences sp = mContext.getSharedPreferences(particleType+"wallpaperSet", Context.MODE_PRIVATE);
        // Defaults stay 0 for proxy types that no check below matches. The checks are independent
        // ifs, so for a proxy that matches several, the last match wins.
        int thickDefault = 0, tailDefault = 0, numberDefault = 0;

        if(mViewProxy instanceof GL2JNIViewNeoArtHD)
        {
            thickDefault = 4;
            tailDefault = 7;
            numberDefault = 5999;
        }
        if(mViewProxy instanceof GL2JNIViewGeoArt)
        {
            thickDefault = 5;
            tailDefault = 7;
            numberDefault = 4999;
        }
        if(mViewProxy instanceof GL2JNIViewLine)
        {
            thickDefault = 2;
            tailDefault = 7;
            numberDefault = 2499;
        }
        if(mViewProxy instanceof GL2JNIViewFlas)
        {
            thickDefault = 0;
            tailDefault = 3;
            numberDefault = 4999;
        }

        if(mViewProxy instanceof GL2JNIViewTriplea){
            thickDefault = 5;
            tailDefault = 7;
            numberDefault = 9999;
        }

        if(mViewProxy instanceof GL2JNIViewBigBang){
            thickDefault = 5;
            tailDefault= 7;
            numberDefault = 4999;
        }

        // These locals thick, tail and colors shadow the static fields of the same names, so those
        // statics are not changed here.
        float thick = sp.getInt("THICK", thickDefault);
        float tail = sp.getInt("TAIL", tailDefault);
        int num = sp.getInt("NUMBER", numberDefault);
        int colors= sp.getInt("COLORS", 0);


        if(mViewProxy instanceof GL2JNIViewFirework)
        {
            /*
             * Setup the firework textures
             */

            Bitmap map1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.star1);        
            // Each bitmap is copied into an int array row by row, with the stride equal to its
            // width, and handed to the engine with its own final argument.
            int[] buffer = new int[map1.getWidth() * map1.getHeight()];
            map1.getPixels(buffer, 0, map1.getWidth(), 0, 0, map1.getWidth(), map1.getHeight());
            mViewProxy.SetupTexture(buffer, map1.getWidth(), map1.getHeight(),0);
            
            Bitmap map2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.smoke);        
            buffer = new int[map2.getWidth() * map2.getHeight()];
            map2.getPixels(buffer, 0, map2.getWidth(), 0, 0, map2.getWidth(), map2.getHeight());
            mViewProxy.SetupTexture(buffer, map2.getWidth(), map2.getHeight(),2);
                        
            //set test
            Bitmap map6 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.test);        
            buffer = new int[map6.getWidth() * map6.getHeight()];
            map6.getPixels(buffer, 0, map6.getWidth(), 0, 0, map6.getWidth(), map6.getHeight());
            mViewProxy.SetupTexture(buffer, map6.getWidth(), map6.getHeight(),6);
              
            //set shine
            Bitmap map7 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.shine);        
            buffer = new int[map7.getWidth() * map7.getHeight()];
            map7.getPixels(buffer, 0, map7.getWidth(), 0, 0, map7.getWidth(), map7.getHeight());
            mViewProxy.SetupTexture(buffer, map7.getWidth(), map7.getHeight(),7);
            
            
            //set city
            Bitmap map8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.city);        
            buffer = new int[map8.getWidth() * map8.getHeight()];
            map8.getPixels(buffer, 0, map8.getWidth(), 0, 0, map8.getWidth(), map8.getHeight());
            mViewProxy.SetupTexture(buffer, map8.getWidth(), map8.getHeight(),8);
            
            
            //set empty
            Bitmap map9 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_empty);        
            buffer = new int[map9.getWidth() * map9.getHeight()];
            map9.getPixels(buffer, 0, map9.getWidth(), 0, 0, map9.getWidth(), map9.getHeight());
            mViewProxy.SetupTexture(buffer, map9.getWidth(), map9.getHeight(),9);
            
            
            //set button
            Bitmap map10 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.button);        
            buffer = new int[map10.getWidth() * map10.getHeight()];
            map10.getPixels(buffer, 0, map10.getWidth(), 0, 0, map10.getWidth(), map10.getHeight());
            mViewProxy.SetupTexture(buffer, map10.getWidth(), map10.getHeight(),10);
            // The same button pixels are uploaded a second time under the argument 99.
            mViewProxy.SetupTexture(buffer, map10.getWidth(), map10.getHeight(),99);

            // On this path colors is forwarded without the <= 2 check used further down.
            mViewProxy.JNIColor(colors);
            if(colors==2)
            {
            	DisplayMetrics metrics = new DisplayMetrics();
            	WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);  
            	
            	wm.getDefaultDisplay().getMetrics(metrics);
            	int[] ret=DeviceUtils.getScreenWidthAndHeight(mContext);            	
            	Log.d(TAG, "thk onSurfaceChanged: w="+ret[0]+" h="+ret[1]);

            	// With colors 2, a touch move, down and up is fed to the engine at half the screen
            	// width and 40% of its height, for example 540, 768 on a 1080x1920 screen.
            	mViewProxy.TouchMoveNumber(ret[0]/2,ret[1]*0.4f,0, 1);
            	mViewProxy.TouchDown();
        		mViewProxy.TouchUp();
      
            }
            // Returning here means firework proxies never receive the count, tail or thickness
            // values or the star texture.
            return;
        }
        
        // The engine count is one more than the stored value, so a stored 5999 becomes 6000.
        int numtemp=num+1;
        // Tail maps linearly to 0.79 + 0.02*tail. For example, tail 7 gives 0.99 - (0.2 - 0.14) =
        // 0.93, and tail 0 gives 0.79.
        float tailtemp=0.99f - (0.2f-tail*0.02f);
        // Thickness 4 gives 1.0 + 1.6 = 2.6, and thickness 5 gives 3.0.
        float thicktemp=1.0f+0.4f*thick;

        // This is skipped only when the stored count is -1. The tail and thickness checks below
        // fail only at -39.5 and -2.5, which getInt cannot return.
        if(numtemp!=0){        	
        	mViewProxy.JNINumber(numtemp);
        }
        if(tailtemp!=0)
        {  
        	mViewProxy.JNITail(tailtemp);
        }
        if(thicktemp!=0)
        {  
        	mViewProxy.JNIThick(thicktemp);
        }
        // Color values above 2 are not forwarded, so the engine's color is left as it was.
        if(colors<=2){        	
        	mViewProxy.JNIColor(colors);
        }

        // Only NeoArtHD and GeoArt get the star texture, and it is uploaded after the numeric
        // settings.
        if(mViewProxy instanceof GL2JNIViewNeoArtHD || mViewProxy instanceof GL2JNIViewGeoArt){
            Bitmap map1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.star);
            int[] buffer = new int[map1.getWidth() * map1.getHeight()];
            map1.getPixels(buffer, 0, map1.getWidth(), 0, 0, map1.getWidth(), map1.getHeight());
            mViewProxy.SetupTexture(buffer, map1.getWidth(), map1.getHeight(),0);
        }
    }


    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    /**
     * A preferences listener class to know when the user has changed the
     * settings
     *
     */
    private class SettingsUpdater
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        private GLES20Renderer renderer_;

        public SettingsUpdater(GLES20Renderer renderer) {
            renderer_ = renderer;
        }

        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {
        }
    }

    /**
     * Set the preferences to listen to
     *
     * @param preferences The preferences
     */
    public void setSharedPreferences(SharedPreferences preferences) {
        // SharedPreferences keeps listeners only weakly, so the listener is held in a field to
        // stay registered.
        settingsUpdater_ = new SettingsUpdater(this);
        preferences_ = preferences;
        preferences_.registerOnSharedPreferenceChangeListener(settingsUpdater_);
        // Besides registering for future changes, the listener is invoked once directly with a
        // null key.
        settingsUpdater_.onSharedPreferenceChanged(preferences_, null);
    }
}
