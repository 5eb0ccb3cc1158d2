package brasano.eyeshadow.fr.blueyes.app;

import android.content.Context;
import android.preference.PreferenceManager;

/** The app's settings, kept in its default SharedPreferences. */
public final class AppConfig {

    /** The app's int setting, 0 when nothing is stored. */
    public static int getPrefValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_value", 0);
    }
}
