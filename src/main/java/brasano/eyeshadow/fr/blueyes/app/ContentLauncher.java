/*
 * Starts the given intent from the given activity, passing it on unchanged.
 */
package brasano.eyeshadow.fr.blueyes.app;

import android.app.Activity;
import android.content.Intent;

/** Opens a gallery's detail screen. */
public final class ContentLauncher {

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
