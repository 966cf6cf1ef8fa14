package password;

/**
 * Enum that represents different rules for a password.
 *
 */
public enum PasswordRule
{
    /**
     *  Rule for the length of the password.
     */
    Length,

    /**
     *  Rule for the lower-case letters
     */
    LowerCase,

    /**
     * Rule for the upper-case letters
     */
    UpperCase,

    /**
     * Rule for the digits
     */
    Digit,

    /**
     * Rule for special characters
     */
    Special,

    /**
     * Rule for whitespace characters, such as " " and "\t"
     */
    Whitespace,

    /**
     * Rule for allowed characters.
     */
    Allowed,

    /**
     * Rule for illegal characters.
     */
    Illegal,

    /**
     * Rule for breached passwords.
     */
    Pwned
}
