/*
 * String literals whose rawText is quoted; serialize gives length, '$' tag and the bare text.
 */
package app.value;

public final class StringValue extends BaseValue {
	
	public static BaseValue of(String s) {
		// Null gives Symbol.falseValue instead of a StringValue.
		return (s != null) ?new StringValue(s) : Symbol.falseValue;
	}
	
	public static final String STRING_TAG = String.valueOf('$');
	
	public final String text;
	
	public StringValue(String text) {
		this.text = text;
	}
	
	@Override
	public final String serialize() {
		final String s = text;
		// The length counts UTF-16 chars, so "hi" gives "2$hi".
		return s.length() + STRING_TAG + s;
	}

	@Override
	public final String rawText() {
		// Inner quotes are not escaped.
		return '"' + text + '"';
	}
	
}
