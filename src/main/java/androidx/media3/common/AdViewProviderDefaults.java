/*
 * Gives the default ad overlay list for any provider: an empty immutable list.
 */
package androidx.media3.common;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class AdViewProviderDefaults {

  public static List<AdOverlayInfo> getAdOverlayInfos(AdViewProvider provider) {
    // The list is immutable, so a caller that tries to add to it gets an
    // UnsupportedOperationException.
    return ImmutableList.of();
  }
}
