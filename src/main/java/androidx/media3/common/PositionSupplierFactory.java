/*
 * Makes position suppliers for a simple player. One kind holds a fixed position, and the other
 * moves forward from a base position at a given speed, driven by the elapsed-realtime clock.
 */
package androidx.media3.common;

import android.os.SystemClock;

public final class PositionSupplierFactory {
  // Reads PositionSupplier.ZERO when this class is initialized.
  static {
    SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
  }

  public static SimpleBasePlayer.PositionSupplier getExtrapolating(
      long basePositionMs, float speed) {
    // The start time is read once, when the supplier is made, so each later call measures from
    // that moment. For example, base 1000 and speed 2.0, polled 500 ms later, gives 1000 + 1000 =
    // 2000. The long cast drops any fraction.
    long baseElapsedMs = SystemClock.elapsedRealtime();
    return () -> basePositionMs + (long) ((SystemClock.elapsedRealtime() - baseElapsedMs) * speed);
  }

  public static SimpleBasePlayer.PositionSupplier getConstant(long positionMs) {
    return () -> positionMs;
  }
}
