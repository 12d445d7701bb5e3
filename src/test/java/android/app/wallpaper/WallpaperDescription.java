package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this class, which android-all 15 lacks; without it
 * setting a wallpaper throws NoClassDefFoundError under the host. Test class path only.
 */
public class WallpaperDescription {
}
