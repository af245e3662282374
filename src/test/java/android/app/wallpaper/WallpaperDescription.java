// Test host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36
// class, which the SDK 35 runtime lacks, so WallpaperManager fails to load without it.
package android.app.wallpaper;

/**
 * The class has no members because it only needs to exist for loading to succeed.
 */
public final class WallpaperDescription {
}
