package brasano.eyeshadow.fr.blueyes.app;

/** Switches for the actions of the gallery screens. */
public final class FeatureFlags {

    /** The long-press menu offers "Set as wallpaper" unless this is true. */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
