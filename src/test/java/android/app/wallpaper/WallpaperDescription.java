package android.app.wallpaper;

/**
 * Host shim, not part of the app: Robolectric 4.18.1's wallpaper shadow names this Android 16
 * class in its method signatures, and the SDK 35 jar lacks it, so without it the device's
 * WallpaperManager can't load. Never used on SDK 35.
 */
public final class WallpaperDescription {
}
