/*
 * A single shared instance, INSTANCE, marks a dot among the tokens.
 */
package token;

public final class Dot extends Token {
    public static final Dot INSTANCE = new Dot();
}
