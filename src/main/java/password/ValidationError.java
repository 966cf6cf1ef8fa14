package password;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * A more detailed encapsulation of a password validation error.
 * 
 */
public final class ValidationError {
	/**
	 * The error codes for this condition.
	 */
	public final String[] codes;
	/**
	 * Any associated metadata (key-value pairs), if any.
	 */
	public final LinkedHashMap metadata;

	/**
	 * Create a new validation error with the specified error code.
	 * 
	 * @param code 	The error code. Cannot be null or empty.
	 * @param metadata	Any error details. May be empty (but not null).
	 */
	public ValidationError(final String code, final LinkedHashMap metadata) {
		// Rejects an empty code. The metadata map is copied, so later changes to the caller's map
		// do not reach this error.
		if (code.length() == 0) {
			throw new IllegalArgumentException(
				"Code cannot be null or empty.");
		}
		this.codes = new String[] {code};
		this.metadata = new LinkedHashMap(metadata);
	}

	/**
	 * Create a new validation error with one or more of the specified error codes.
	 * 
	 * @param codes 	Error codes. Cannot be null or empty.
	 * @param metadata	Any error details. May be empty (but not null).
	 */
	public ValidationError(final String[] codes, final LinkedHashMap metadata) {
		if (codes.length == 0) {
			throw new IllegalArgumentException(
				"Must specify at least one error code.");
		}
		// Every code is checked, scanning from the last element to the first.
		for (int i = codes.length; --i >= 0;) {
			final String code = codes[i];
			if ((code == null) || (code.length() == 0)) {
				throw new IllegalArgumentException(
					"Code cannot be null or empty.");
			}
		}
		// The array itself is kept, not copied, so a caller that changes it afterwards changes
		// this error's codes.
		this.codes = codes;
		this.metadata = new LinkedHashMap(metadata);
	}

	@Override
	public String toString() {
		return String.format("%s:%s", Arrays.toString(this.codes), this.metadata);
	}
}
