/*
 * Creates a new platform decorated media custom-view notification style on every call, keeping no
 * shared state.
 */
package androidx.media.app;

import android.app.Notification;

public final class MediaStyleFactory {

  public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
    return new Notification.DecoratedMediaCustomViewStyle();
  }
}
