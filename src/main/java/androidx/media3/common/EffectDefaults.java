/*
 * Reports an effect's output time as unchanged, returning the given time.
 */
package androidx.media3.common;

public final class EffectDefaults {

  public static long getDurationAfterEffectApplied(Effect effect, long timeUs) {
    return timeUs;
  }
}
