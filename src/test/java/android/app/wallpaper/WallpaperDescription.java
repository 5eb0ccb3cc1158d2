/*
 * Stand-in for an SDK 36 class that the host lacks. Robolectric 4.18.1's WallpaperManager shadow
 * names it in its method signatures, and without it WallpaperManager cannot load on SDK 35.
 * The shadow only stores and hands back null references of it on this SDK.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
