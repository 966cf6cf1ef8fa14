package token;

import app.sexp.Message2;

/**
 * A value to print at its place in the list.
 */
public final class ValueToken extends Token {
    public final Message2 value;

    /**
     * The value is stored as given, with no copy or null check.
     */
    public ValueToken(Message2 value) {
        this.value = value;
    }
}
