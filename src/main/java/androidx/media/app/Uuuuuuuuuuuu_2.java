package androidx.media.app;

import android.app.Notification;

public final class Uuuuuuuuuuuu_2 {

  /**
   * Each call builds a new style object, so callers never share an instance.
   */
  public static Notification.DecoratedMediaCustomViewStyle Uuuuuuuuuuuu() {
    return new Notification.DecoratedMediaCustomViewStyle();
  }
}
