package com.tf.particlethink.p.flock;

import android.content.Context;

import com.telrovik.RecordableSurfaceView;
import com.welteto.zz.base.GL2JNIViewProxy;

/**
 * The ae engine's view: a flock (MetaRenderer) that follows the proxy's touches.
 */
public class PreviewView extends RecordableSurfaceView {

	public PreviewView(Context context, GL2JNIViewProxy viewProxy) {
		super(context, new Renderer(new MetaRenderer(viewProxy.getTouchEvent(), context.getResources())));
	}

	/**
	 * Runs the MetaRenderer on the view's GL thread; it draws through GLES20, so no GL10 is passed.
	 */
	public static class Renderer implements RecordableSurfaceView.Renderer {
		private final MetaRenderer metaRenderer;

		private Renderer(MetaRenderer metaRenderer) {
			this.metaRenderer = metaRenderer;
		}

		@Override
		public void onSurfaceCreated() {
			metaRenderer.onSurfaceCreatedCustom(null, null);
		}

		@Override
		public void onSurfaceChanged(int width, int height) {
			metaRenderer.onSurfaceChangedCustom(null, width, height);
		}

		@Override
		public void onDrawFrame() {
			metaRenderer.onDrawFrameCustom(null);
		}
	}
}
