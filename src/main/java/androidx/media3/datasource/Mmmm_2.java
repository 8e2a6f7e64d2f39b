package androidx.media3.datasource;

import android.net.Uri;

public final class Mmmm_2 {
  public static Uri Uuuuuuuuuuuu(ResolvingDataSource.Resolver resolver, Uri uri) {
    // The resolver is never consulted, so the URI comes back exactly as given.
    return uri;
  }
}
