/*
 * A single shared instance, INSTANCE, marks a closing parenthesis among tokens.
 */
package token;

public final class CloseParen extends Token {
    public static final CloseParen INSTANCE = new CloseParen();
}
