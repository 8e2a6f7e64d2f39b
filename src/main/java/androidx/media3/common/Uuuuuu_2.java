package androidx.media3.common;

public final class Uuuuuu_2 {

  public static long Uuuuuuuuuuuu(Effect effect, long timeUs) {
    // The effect is ignored, so the input time is always returned unchanged.
    return timeUs;
  }
}
