package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * method signatures, and android-all for SDK 35 lacks it, so WallpaperManager could not initialize
 * under the tests without it. Nothing on SDK 35 calls it.
 */
public final class WallpaperDescription {
}
