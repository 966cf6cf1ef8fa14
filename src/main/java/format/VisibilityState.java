package format;

/**
 * Small shared helpers: joining two parts onto a builder, and turning a 1-based state code into a
 * 0-based index.
 */
public final class VisibilityState {

    public static String appendParts(StringBuilder sb, String first, String second) {
        // Returns the builder's whole text, including anything already in it.
        return sb.append(first).append(second).toString();
    }

    /** State codes start at 1, so code 1 gives index 0. */
    public static int indexOf(int state) {
        // No range check: code 0 gives -1.
        return state - 1;
    }
}
