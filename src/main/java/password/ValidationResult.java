package password;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;

/**
 * The results of validating a password. If the result is flagged as invalid,
 * {@link #details} and {@link #metadata} tell what went wrong.
 */
public final class ValidationResult {
	/**
	 * Metadata for the validation in its entirety.
	 */
	public EnumMap<PasswordRule, Integer> metadata;
	/**
	 * Flag indicating the validity of the password.
	 */
	public boolean valid;
	/**
	 * Results for sub-validations.
	 */
	public ArrayList details;

	/**
	 * A new result starts valid with no details. Only addDetail changes the flag.
	 */
	public ValidationResult() {
		this.details = new ArrayList();
		this.metadata = new EnumMap<>(PasswordRule.class);
		this.valid = true;
	}

	/**
	 * Add detail to the log.
	 * 
	 * @param code		The error code.
	 * @param metadata	Any information relevant to the error code.
	 */
	public final void addDetail(final String code, final LinkedHashMap metadata) {
		// Any detail, whatever its code, marks the whole result invalid. Nothing here sets the
		// flag back to true.
		this.valid = false;
		this.details.add(new ValidationError(code, metadata));
	}

	@Override
	public String toString() {
		return String.format("%s@%h::valid=%s,details=%s,metadata=%s",
			getClass().getName(), hashCode(), this.valid, this.details,
			this.metadata);
	}

	/**
	 * Creates a result whose fields are left unset.
	 */
	public ValidationResult(int ignored) {}
}
