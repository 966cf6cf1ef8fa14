/*
 * A single shared instance, INSTANCE, marks an opening parenthesis among tokens.
 */
package token;

public final class OpenParen extends Token {
    public static final OpenParen INSTANCE = new OpenParen();
}
