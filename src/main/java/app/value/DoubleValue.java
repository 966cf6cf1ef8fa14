/*
 * A double literal serialized as length, tag and the text from Double.toString.
 */
package app.value;

public final class DoubleValue extends BaseValue {
	
	public static final String DOUBLE_TAG = String.valueOf('#');
	
	public final double value;
	
	public DoubleValue(Double value) {
		// Unboxing means a null argument throws NullPointerException.
		this.value = value;
	}

	@Override
	public final String serialize() {
		final String s = Double.toString(value);
		// For example, 1.5 gives "1.5", whose length is 3, so the result is "3#1.5".
		return s.length() + DOUBLE_TAG + s;
	}

	@Override
	public final String rawText() {
		return Double.toString(value);
	}
	
	@Override
	public final int hashCode() {
		long temp = Double.doubleToLongBits(value);
		return 31 + (int)(temp ^ (temp >>> 32));
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		Class c = obj.getClass();
		if (DoubleValue.class != c)
			return false;
		final DoubleValue other = (DoubleValue)obj;
		return Double.doubleToLongBits(value) == Double.doubleToLongBits(other.value);
	}
	
}
