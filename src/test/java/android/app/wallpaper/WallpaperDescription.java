package android.app.wallpaper;

/**
 * Host fix for the tests: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the SDK 35
 * android-all jar lacks, so WallpaperManager cannot load without it. Nothing here uses it.
 */
public final class WallpaperDescription {
}
