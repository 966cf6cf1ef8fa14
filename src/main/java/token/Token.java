package token;

/**
 * Base of the tokens a list is printed from.
 */
public abstract class Token {
}
