/*
 * Defaults shared by the particle proxies: three color icons paired by index with three names,
 * settings and color support on, music on, and an empty engine allocation. Subclasses override
 * whatever differs.
 */
package com.welteto.zz.base;

import com.tf.particlethink.R;

public abstract class AbstractGL2JNIViewProxy implements GL2JNIViewProxy{
	@Override
	public int[] getColorIcon() {
		int[] icon = {R.drawable.ic_particle_blue, R.drawable.ic_particle_green, R.drawable.ic_particle_red};
		return icon;
	}

	@Override
	public String[] getColorString() {
		String[] names = {"霓虹","水晶","自然"};
		return names;
	}

	@Override
	public boolean supportSetting(){
		return true;
	};
	@Override
	public boolean supportColor(){
		return true;
	};
	public boolean isMusicOpen(){
		return true;
	};
	@Override
	public void AllocStarEngine() {

	}




	
}
