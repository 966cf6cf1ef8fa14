/*
 * An int literal serialized with a decimal length prefix and the '%' tag.
 */
package app.value;

public final class IntValue extends BaseValue {
	
	public static final String INT_TAG = String.valueOf('%');
	
	public final int value;
	
	public IntValue(Integer value) {
		// A null argument becomes 0 rather than failing.
		this.value = (value == null) ? 0 : value.intValue();
	}
	
	public IntValue(int value) {
		this.value = value;
	}
	
	@Override
	public final String serialize() {
		final String s = Long.toString(value);
		// For example, -42 gives "-42", whose length is 3, so the result is "3%-42".
		return s.length() + INT_TAG + s;
	}

	@Override
	public final String rawText() {
		return Long.toString(value);
	}
	
}
