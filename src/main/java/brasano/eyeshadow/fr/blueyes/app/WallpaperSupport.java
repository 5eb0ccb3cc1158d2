package brasano.eyeshadow.fr.blueyes.app;

import android.app.Activity;
import android.content.Intent;

/** How "Set as wallpaper" reaches the system. */
public final class WallpaperSupport {

    /** True sends the photo to the "set as" chooser even where it could be set directly. */
    public static boolean useChooser() {
        return false;
    }

    /**
     * When no app takes the "set as" chooser: true opens the system's wallpaper picker, false sets
     * the photo through WallpaperManager.
     */
    public static boolean hasFallback() {
        return false;
    }

    public static void runFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
