/*
 * A single shared instance, INSTANCE, marks a space among the tokens.
 */
package token;

public final class Space extends Token {
    public static final Space INSTANCE = new Space();
}
