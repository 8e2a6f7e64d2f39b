package androidx.media3.common.audio;

public final class Uuuuuuuuuuuu_2 {

  public static long Uuuuuuuuuuuu(AudioProcessor processor, long inputTimeUs) {
    // The processor is ignored, so the input time is always returned unchanged.
    return inputTimeUs;
  }
}
