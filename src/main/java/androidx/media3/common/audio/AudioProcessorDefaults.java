/*
 * Treats an audio processor as leaving time unchanged, returning the input time.
 */
package androidx.media3.common.audio;

public final class AudioProcessorDefaults {

  public static long getDurationAfterProcessorApplied(AudioProcessor processor, long inputTimeUs) {
    return inputTimeUs;
  }
}
