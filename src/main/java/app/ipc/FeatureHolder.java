/*
 * Holds one shared default Feature and a one-element array that contains that same instance.
 */
package app.ipc;

import com.google.android.gms.common.Feature;

public abstract class FeatureHolder {

	public static final Feature DEFAULT_FEATURE = new Feature();
	public static final Feature[] FEATURES;

	static {
		FEATURES = new Feature[] { DEFAULT_FEATURE };
	}
}
