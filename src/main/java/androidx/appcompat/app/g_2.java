package androidx.appcompat.app;

/**
 * Status of the new-ride stop lookup, kept in the ride time options: f is 1 while loading, 2 once
 * the area has service ("Has Service") and 3 on an error; g_3 is the message to show.
 */
public final class g_2 {

    /**
     * Both fields are final, so a new status needs a new instance.
     */
    public final int f;
    public final Object g_3;

    public g_2(int f, Object g_3) {
        this.f = f;
        this.g_3 = g_3;
    }
}
