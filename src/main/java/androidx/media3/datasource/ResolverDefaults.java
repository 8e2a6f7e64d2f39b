/*
 * Resolves a reported URI to itself and ignores the resolver passed in.
 */
package androidx.media3.datasource;

import android.net.Uri;

public final class ResolverDefaults {
  public static Uri resolveReportedUri(ResolvingDataSource.Resolver resolver, Uri uri) {
    return uri;
  }
}
