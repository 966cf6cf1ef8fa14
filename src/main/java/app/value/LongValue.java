/*
 * A long literal serialized with a decimal length prefix and the '!' tag.
 */
package app.value;

public final class LongValue extends BaseValue {
	
	public static final String LONG_TAG = String.valueOf('!');
	
	public final long value;
	
	public LongValue(Long value) {
		// A null argument throws NullPointerException.
		this.value = value.longValue();
	}
	
	public LongValue(long value) {
		this.value = value;
	}

	@Override
	public final String serialize() {
		final String s = Long.toString(value);
		// For example, 12345 gives "5!12345".
		return s.length() + LONG_TAG + s;
	}

	@Override
	public final String rawText() {
		return Long.toString(value);
	}
	
}
