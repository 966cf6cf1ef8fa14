/*
 * State literals built by intern, which records each one in a shared Hashtable keyed by its text;
 * they serialize as length, '|' tag and text.
 */
package app.value;

import java.util.Hashtable;

public final class StateValue extends BaseValue {
	
	public static final String STATE_TAG = String.valueOf('|');
	
	public static final Hashtable REGISTRY = new Hashtable();
	
	/**
	 * Static initializers run in textual order, so EMPTY is registered before the states in the
	 * block below.
	 */
	public static final StateValue EMPTY = intern("");

	// Pre-register the known states.
	static {
		intern("Starting Shift");
		intern("Pre-Run");
		intern("In Stop");
		intern("Available");
		intern("Ended Shift");
		intern("Post Run");
		intern("Break");
		intern("End Truck Check");
		intern("Start Truck Check");
		intern("In Pre-Run Check");
	}
	
	public final String text;
	
	public StateValue(String text) {
		this.text = text;
	}
	
	public static StateValue intern(final String textValue) {
		// Each call makes a new instance and replaces any earlier entry with the same text.
		final StateValue v = new StateValue(textValue);
		REGISTRY.put(textValue, v);
		return v;
	}
	
	@Override
	public final String serialize() {
		// For example, "Break" gives "5|Break".
		return text.length() + STATE_TAG + text;
	}
	
	@Override
	public final String rawText() {
		return text;
	}
	
}
