/*
 * Hosts a skin on a plain SurfaceView. It registers itself as the holder's callback and passes
 * each surface created, changed and destroyed event to the current BaseSkinRenderer.
 * setRendererType picks that renderer by type constant and builds each kind at most once. The view
 * starts on the star-war type.
 */
package com.tf.particlethink.p.skin;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tf.particlethink.p.flock.MetaRenderer;
import com.tf.particlethink.p.flock.TouchPosition;
import com.tf.particlethink.p.flock.colorsoft.MyClassRenderer;

public class CustomSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	public static final int BG_TYPE_FLOCK = 0;
	public static final int BG_TYPE_STARWAR = 1;

	private TouchPosition m_touchPosition = new TouchPosition();
	
	private int skinType = BG_TYPE_STARWAR;
	private BaseSkinRenderer baseSkinRenderer;
	private MetaRenderer flockRenderer;
	private MyClassRenderer starWarRenderer;

	private Resources resources;

	public CustomSurfaceView(Context context) {
		this(context, null);
	}

	public CustomSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Kept for the MetaRenderer constructor, which a later switch to the flock type needs.
		resources = context.getResources();

		setRendererType(skinType);
		// Registered only after a renderer is chosen, so the holder callbacks below never find
		// baseSkinRenderer null.
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		baseSkinRenderer.surfaceCreatedCustom(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		baseSkinRenderer.surfaceChangedCustom(holder, format, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		baseSkinRenderer.surfaceDestroyedCustom(holder);
	}

	/**
	 * A renderer switched in here only gets the holder events that come after the switch. A type
	 * other than the two constants leaves the current renderer unchanged.
	 */
	public void setRendererType(int type) {
		if (type == BG_TYPE_FLOCK) {
			if (flockRenderer == null) {
				flockRenderer = new MetaRenderer(m_touchPosition, resources);
			}

			baseSkinRenderer = flockRenderer;
		} else if (type == BG_TYPE_STARWAR) {
			if (starWarRenderer == null) {
				starWarRenderer = new MyClassRenderer();
			}

			baseSkinRenderer = starWarRenderer;
		}
	}

	@Override
	public void run() {

	}

}
