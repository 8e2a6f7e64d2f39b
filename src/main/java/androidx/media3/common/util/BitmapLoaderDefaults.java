package androidx.media3.common.util;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaMetadata;

import com.google.common.util.concurrent.ListenableFuture;

/** Loaders for {@link Bitmap} artwork. */
public final class BitmapLoaderDefaults {

  /**
   * Loads the given {@link MediaMetadata#artworkData} or {@link MediaMetadata#artworkUri}.
   *
   * @param bitmapLoader The {@link BitmapLoader} to use.
   * @param mediaMetadata The {@link MediaMetadata} holding the artwork to be loaded.
   * @return A future with the {@link Bitmap} holding the loaded artwork, or null if the metadata
   *     doesn't contain any artwork info.
   */
  @Nullable
  public static ListenableFuture<Bitmap> loadBitmapFromMetadata(
      BitmapLoader bitmapLoader, MediaMetadata mediaMetadata) {
    // Embedded data wins: when both fields are set, the URI is never loaded.
    if (mediaMetadata.artworkData != null) {
      // An empty array is still not null, so it goes to decodeBitmap and the URI is skipped.
      return bitmapLoader.decodeBitmap(mediaMetadata.artworkData);
    }
    if (mediaMetadata.artworkUri != null) {
      // The loader alone decides how the URI is fetched; this method adds no caching or timeout.
      return bitmapLoader.loadBitmap(mediaMetadata.artworkUri);
    }
    // When there is no artwork, this returns null rather than a failed future, so callers must
    // null-check the result.
    return null;
  }
}
