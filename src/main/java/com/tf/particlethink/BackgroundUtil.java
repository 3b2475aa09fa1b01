/*
 * Configures a GLSurfaceView to draw with a SkinRenderer under OpenGL ES 2 and lets the renderer
 * type be changed later. The renderer kept is the one from the latest initSurfaceView call, so
 * changeBgType must follow that call and acts on that renderer.
 */
package com.tf.particlethink;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.tf.particlethink.p.skin.SkinRenderer;

/**
 * 背景工具类
 */
public class BackgroundUtil {
    private Context mContext;
    private SkinRenderer skinRenderer;
    private static BackgroundUtil backgroundUtil;
    /**
     * Lazy singleton without synchronization. The first caller's application context is kept for
     * good, and later contexts are ignored.
     */
    public static BackgroundUtil getInstant(Context mContext){
        if(backgroundUtil==null){
            backgroundUtil = new BackgroundUtil(mContext.getApplicationContext());
        }
        return backgroundUtil;
    }

    /**
     * Public, so callers can also build instances outside the shared one; these keep the context
     * as passed.
     */
    public BackgroundUtil(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 初始化背景场景
     * @param surfaceView 渲染图片的控件
     */
    public void initSurfaceView(GLSurfaceView surfaceView,int rendererNameResId) {
        if(surfaceView==null)
            return;
        //opengles版本2
        surfaceView.setEGLContextClientVersion(2);
        //设置renderer
        skinRenderer = new SkinRenderer(surfaceView,mContext.getResources());
        // setRenderer follows setEGLContextClientVersion, and setRenderMode follows setRenderer,
        // as GLSurfaceView requires.
        surfaceView.setRenderer(skinRenderer);
        skinRenderer.setRendererType(rendererNameResId);
        //设置为连续绘制
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public void changeBgType(GLSurfaceView surfaceView, int type ) {
        skinRenderer.setRendererType(type);
    }
}
