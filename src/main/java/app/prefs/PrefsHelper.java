package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file of the session values (TOKEN, PASSWORD, REQ_SEQ, ...); the theme keeps
 * its own "myPrefsKey" file.
 */
public final class PrefsHelper
{
    public static SharedPreferences getPrefs(Context context)
    {
        // This is the name the default preferences use, so both read one file.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
