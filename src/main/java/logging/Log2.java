package logging;

import android.util.Log;
import android.widget.Toast;

import com.calneto.selnonor.SelnoNorActivity;

import java.io.Closeable;
import java.util.LinkedHashMap;

import password.ValidationResult;

/**
 * The app's log calls, on android.util.Log, plus the small toast and check helpers kept with them.
 */
public final class Log2
{
    /**
     * The many names map onto five levels: d, v, i, w and e.
     */
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void verbose(String tag, String msg) { Log.v(tag, msg); }
    public static void trace(String tag, String msg) { Log.v(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void log(String tag, String msg) { Log.i(tag, msg); }
    public static void logInfo(String tag, String msg) { Log.i(tag, msg); }
    public static void logMessage(String tag, String msg) { Log.i(tag, msg); }
    public static void event(String tag, String msg) { Log.i(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    /**
     * String.valueOf gives the text "null" for a null throwable, so the log call does not fail.
     */
    public static void error(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }
    public static void error(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }
    public static void exception(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }
    public static void logError(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }
    public static void logException(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }

    /**
     * A long toast on the activity, not yet shown.
     */
    public static Toast makeToast(String text) { return Toast.makeText(SelnoNorActivity.instance, text, Toast.LENGTH_LONG); }
    public static Toast createAlert(String text) { return makeToast(text); }

    /**
     * Shows a long toast and returns it; showing it again does not repeat it.
     */
    public static Toast toast(String text) { Toast t = makeToast(text); t.show(); return t; }
    public static void showError(String text) { toast(text); }
    public static void showMessage(String text) { toast(text); }

    /**
     * Password strength: at least 8 characters with a lower-case letter, an upper-case letter and a
     * digit, and no whitespace.
     */
    public static ValidationResult checkPassword(String pw)
    {
        ValidationResult result = new ValidationResult();
        // Every failed rule adds its own detail, so one password can collect several.
        if(pw.length() < 8) result.addDetail("TOO_SHORT", new LinkedHashMap());
        // \p{Ll} and \p{Lu} are Unicode classes, so letters outside ASCII count too. pw must not
        // be null.
        if(!pw.matches(".*\\p{Ll}.*")) result.addDetail("INSUFFICIENT_LOWERCASE", new LinkedHashMap());
        if(!pw.matches(".*\\p{Lu}.*")) result.addDetail("INSUFFICIENT_UPPERCASE", new LinkedHashMap());
        if(!pw.matches(".*\\d.*")) result.addDetail("INSUFFICIENT_DIGIT", new LinkedHashMap());
        // (?s) lets the dots span line breaks, so a password with several lines still matches.
        if(pw.matches("(?s).*\\s.*")) result.addDetail("ILLEGAL_WHITESPACE", new LinkedHashMap());
        return result;
    }

    /**
     * Closes after a failure, keeping a close error as suppressed by the first one.
     */
    public static void closeFinally(Closeable c, Throwable cause)
    {
        try
        {
            c.close();
        }
        catch(Throwable t)
        {
            // With no earlier failure, the close error is thrown instead, wrapped as unchecked.
            if(cause == null) throw new RuntimeException(t);
            // The first failure stays the primary one, and the close error is attached to it.
            cause.addSuppressed(t);
        }
    }
}
