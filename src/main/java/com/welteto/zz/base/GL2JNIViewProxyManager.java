/*
 * Maps a particle type string to a new proxy instance; each call creates a fresh object.
 */
package com.welteto.zz.base;

public class GL2JNIViewProxyManager {

	public static final String PARTICLE_TYPE = "particleType";

	public static final String PARTICLE_TYPE_FLAS = "flas";
	public static final String PARTICLE_TYPE_TRIPLEA = "triplea";
	public static final String PARTICLE_TYPE_FIREWORK = "firework";
	public static final String PARTICLE_TYPE_LINE = "line";
	public static final String PARTICLE_TYPE_GEOART = "geoart";
	public static final String PARTICLE_TYPE_BIGBANG = "bigbang";
	/**
	 * Never compared below; this type is served by the fallback branch.
	 */
	public static final String PARTICLE_TYPE_NEOARTHD = "neoarthd";

	/**
	 * Checks run in order and call equals on the constant, so null never throws; any unmatched
	 * value, including null and "neoarthd", falls through to GL2JNIViewNeoArtHD.
	 */
	public static GL2JNIViewProxy newInstance(String particleType) {
		if (PARTICLE_TYPE_GEOART.equals(particleType))
			return new GL2JNIViewGeoArt();
		if (PARTICLE_TYPE_LINE.equals(particleType))
			return new GL2JNIViewLine();
		if (PARTICLE_TYPE_FLAS.equals(particleType))
			return new GL2JNIViewFlas();
		if (PARTICLE_TYPE_TRIPLEA.equals(particleType))
			return new GL2JNIViewTriplea();
		if (PARTICLE_TYPE_FIREWORK.equals(particleType))
			return new GL2JNIViewFirework();
		if (PARTICLE_TYPE_BIGBANG.equals(particleType))
			return new GL2JNIViewBigBang();
		// These two types have no named constant and are matched by literal.
		if ("ae".equals(particleType))
			return new GL2JNIViewAe();
		if ("space".equals(particleType))
			return new GL2JNIViewSpace();
		else
			return new GL2JNIViewNeoArtHD();
	}

}
